/*
 * Stacks three centred labels on a strip 40% of the screen width tall: the weather at the top, the
 * city larger and bold below it, and the temperature below the city. Each label is placed below
 * the previous one through ids 1 and 2, so those ids must stay on the weather and city labels.
 * displayText passes the weather and the city through kerningOn and upper-cases them. Taps on the
 * city and the temperature go to the city and temperature actions.
 */
package mobi.cylerix.instaweather.skin.hipster;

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
 * Skin Hipster #3 (HIPSTER_03): A triangle of words: weather, place, temperature.
 */
public class Hipster_3 extends SkinsBase {

	private TextView mWeather;
	private TextView mCity;
	private TextView mTemperature;

	public Hipster_3(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// 0.4 of a 1080-pixel width gives a strip 432 pixels tall.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.4f), 0);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// A top margin of 2% of the screen width, 21 pixels at 1080, keeps the first line off the
		// strip's top edge.
		weatherParams.setMargins(0, (int) (mWidthScreen * 0.02f), 0, 0);
		mWeather = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), weatherParams, true, true, 0, 0, 0, 0);
		mWeather.setId(1);
		mSkinBackground.addView(mWeather);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.BELOW, 1);
		// The city gets the largest size of the three, 30 against 16 and 20, in the bold face.
		mCity = initSkinLabel(30, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
		mCity.setId(2);
		mSkinBackground.addView(mCity);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		temperatureParams.addRule(RelativeLayout.BELOW, 2);
		// The temperature hangs below the city through id 2 and uses the medium weight, between
		// the other two.
		mTemperature = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getGothamMediumTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		mWeather.setText(StringUtils.kerningOn(mWeatherModel.getWeather()).toUpperCase());
		// Like the weather, the city goes through kerningOn and then toUpperCase, which uses the
		// default locale.
		mCity.setText(StringUtils.kerningOn(mLocalizationModel.getCity()).toUpperCase());
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
