/*
 * Shows the temperature in very large type centred at the top, with the city and country centred
 * beneath it, on a card half the screen width tall. Only one id rule is used: the city hangs below
 * id 1. Unlike the other skins here, it passes true as the first flag to initSkinLabel for both
 * labels and 0 where others pass a background resource.
 */
package mobi.cylerix.instaweather.skin.oxygen;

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
 * Skin Oxygen #11 (BIG_TEMP): A big temperature over the place.
 */
public class Oxygen_11 extends SkinsBase {

	private TextView mTemperature;
	private TextView mCity;

	public Oxygen_11(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 50% of width, for example 540 px at 1080.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.5f), 0);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mTemperature = initSkinLabel(150, Gravity.NO_GRAVITY, FontUtils.getDinProCondBoldTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		// Id 1 is what the city's BELOW rule looks up.
		mTemperature.setId(1);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// BELOW 1 keeps the place line under the temperature whatever height the 150-size number
		// renders at.
		cityParams.addRule(RelativeLayout.BELOW, 1);
		mCity = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
		mCity.setId(2);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// The second flag is false here, as it is for the other large numbers in these skins.
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), false));
		// Uses the combined city-and-country string, upper-cased, instead of the city alone.
		mCity.setText(mLocalizationModel.getCityAndCountry().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		// Both labels are touchable: the number maps to SET_TEMP and the place line to SET_CITY.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
