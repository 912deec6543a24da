package mobi.cylerix.instaweather.skin.hipster;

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
import mobi.cylerix.instaweather.utils.StringUtils;

/**
 * Skin Hipster #10 (HIPSTER_10): A hipster line of year, weather and place.
 */
public class Hipster_10 extends SkinsBase {

	private TextView mYear;
	private TextView mWeather;
	private TextView mTemperature;

	public Hipster_10(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// On a 1080-pixel screen the strip is 216 pixels tall.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.2f), R.color.transparent_white_80);
		addViews();
	}

	private void addViews() {
		mYear = addSideLabel(RelativeLayout.ALIGN_PARENT_LEFT, 1, 18, FontUtils.getGothamBookTypeface(mContext), false);
		mYear.setTextColor(Color.parseColor("#00d473"));

		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT centres the weather on both axes of the strip, without reference to the
		// side labels.
		weatherParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mWeather = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), weatherParams, false, true, 0, 0, 0, 0);
		mWeather.setTextColor(Color.parseColor("#00d473"));
		mWeather.setId(2);
		mSkinBackground.addView(mWeather);

		mTemperature = addSideLabel(RelativeLayout.ALIGN_PARENT_RIGHT, 3, 18, FontUtils.getGothamBookTypeface(mContext), false);
		mTemperature.setTextColor(Color.parseColor("#00d473"));
	}

	@Override
	public void displayText() {
		// The year comes from the base class's date formatting, already as text.
		mYear.setText(getFormattedDate(SkinsBase.FormattedDate.YEAR));
		// The weather goes through kerningOn and is then upper-cased.
		mWeather.setText(StringUtils.kerningOn(mWeatherModel.getWeather()).toUpperCase());
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
