package mobi.cylerix.instaweather.skin.winter;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
import android.view.Gravity;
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

	private TextView mSearch;
	private TextView mTemperature;

	public Winter_3(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.16f), R.color.transparent_white_80);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams searchParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		searchParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		searchParams.addRule(RelativeLayout.CENTER_VERTICAL);
		searchParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mSearch = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface(mContext), searchParams, false, true, 0, 0, 0, 0);
		mSearch.setTextColor(Color.parseColor("#424242"));
		mSearch.setId(1);
		mSkinBackground.addView(mSearch);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		temperatureParams.addRule(RelativeLayout.CENTER_VERTICAL);
		temperatureParams.setMargins(0, 0, mBackgroundMargin, 0);
		mTemperature = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setTextColor(Color.parseColor("#4285f4"));
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		mSearch.setText((mLocalizationModel.getCity() + " weather"));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mSearch, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
