/*
 * Builds a search-bar strip. The left label reads as a query of the city followed by "weather",
 * and the temperature sits in a different colour on the right. The LEFT_OF rule keeps a long query
 * from running under the temperature.
 */
package mobi.cylerix.instaweather.skin.winter;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Winter #3 (google): The place and weather in a search bar.
 */
public class Winter_3 extends SkinsBase {

	/**
	 * Query-style label, id 1; tapping it edits the city.
	 */
	private TextView mSearch;
	private TextView mTemperature;

	public Winter_3(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// A thin strip: 16 % of the width, 172 px at 1080 px.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.16f), R.color.transparent_white_80);
		addViews();
	}

	private void addViews() {
		mSearch = addSideLabel(RelativeLayout.ALIGN_PARENT_LEFT, 1, 18, FontUtils.getHelveticaLightTypeface(mContext), false);
		// Text colour is set after addSideLabel, so it overrides the label's default colour.
		mSearch.setTextColor(Color.parseColor("#424242"));
		// stops before the temperature; the label shrinks a long name to fit
		((RelativeLayout.LayoutParams) mSearch.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, 2);

		// Id 2 is the target of mSearch's LEFT_OF rule.
		mTemperature = addSideLabel(RelativeLayout.ALIGN_PARENT_RIGHT, 2, 20, FontUtils.getHelveticaLightTypeface(mContext), false);
		mTemperature.setTextColor(Color.parseColor("#4285f4"));
	}

	@Override
	public void displayText() {
		// Appends a fixed English word rather than a string resource, so it is not localized.
		mSearch.setText((mLocalizationModel.getCity() + " weather"));
		// The temperature uses the true flag.
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mSearch, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
