/*
 * Builds a left-aligned skin of three stacked labels: a greeting from SkinsUtils.getDaytimeName,
 * the city with its country, and the temperature. Other skins pass an R colour or drawable for the
 * background, but this one passes 0. The constructor builds the labels, displayText fills them,
 * and detectOnTouch makes the city and temperature labels touchable.
 */
package mobi.cylerix.instaweather.skin.winter_2015;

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
 * Skin Winter #7 (Winter_2015_7): Winter greeting for the time of day.
 */
public class Winter_2015_7 extends SkinsBase {

	private TextView mGreeting;
	private TextView mCity;
	private TextView mTemperature;

	public Winter_2015_7(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 32 percent of the width, truncated: a 1080-pixel-wide screen gives
		// (int)(1080 * 0.32f) = 345.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.32f), 0);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams greetingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		greetingParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		greetingParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		greetingParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.03f), 0, 0);
		mGreeting = initSkinLabel(48, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface(mContext), greetingParams, true, true, 0, 0, 0, 0);
		mGreeting.setTextColor(Color.parseColor("#eceff1"));
		// Id 1 anchors the city label and id 2 anchors the temperature label. The chain of
		// greeting, city and temperature depends on these ids matching the BELOW rules.
		mGreeting.setId(1);
		mSkinBackground.addView(mGreeting);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		cityParams.addRule(RelativeLayout.BELOW, 1);
		mCity = initSkinLabel(26, Gravity.NO_GRAVITY, FontUtils.getHelveticaNeueUltralightTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
		mCity.setTextColor(Color.parseColor("#e3f2fd"));
		mCity.setId(2);
		mSkinBackground.addView(mCity);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		temperatureParams.addRule(RelativeLayout.BELOW, 2);
		mTemperature = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getLibreBaskervilleItalicTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		mTemperature.setTextColor(Color.parseColor("#b3e5fc"));
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		// The greeting takes no model data, only the flag true. The city comes from the
		// localization model and the temperature from the weather model.
		mGreeting.setText(SkinsUtils.getDaytimeName(true));
		mCity.setText(mLocalizationModel.getCityAndCountry());
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		// The greeting label is not registered, so touching it does nothing. City maps to SET_CITY
		// and temperature to SET_TEMP.
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
