/*
 * Stacks a large temperature, the upper-cased weather and the city in a band half as tall as the
 * screen is wide, all centred horizontally. The public constructor fixes the sizes and fonts and
 * delegates to the protected one, which subclasses call with their own values. The weather and the
 * city share one typeface, while the temperature gets its own. Ids 1 to 3 chain each label BELOW
 * the previous one, displayText fills them, and taps are taken on the temperature and the city.
 */
package mobi.cylerix.instaweather.skin.atmosphere;

import android.graphics.Typeface;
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
 * Skin Atmosphere #2 (BIG_TEMP_2): A big thin temperature with the weather below.
 */
public class Atmosphere_2 extends SkinsBase {

	/**
	 * These fields are protected so subclasses can reach the labels. They stay null until the
	 * protected constructor has built them.
	 */
	protected TextView mTemperature;
	protected TextView mWeather;
	protected TextView mCity;

	public Atmosphere_2(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		// Defaults: 140 for the temperature in Helvetica Neue Ultralight, then 20 for the weather
		// and 18 for the city, both in Helvetica Light.
		this(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline,
				140, FontUtils.getHelveticaNeueUltralightTypeface(layout.getContext()), 20, 18, FontUtils.getHelveticaLightTypeface(layout.getContext()));
	}

	/**
	 * The big temperature over the weather and the city of another skin, with its sizes and fonts.
	 */
	protected Atmosphere_2(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline,
			float temperatureSize, Typeface temperatureTypeface, float weatherSize, float citySize, Typeface typeface) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// Height is half the screen width, 540 px on a 1080 px screen.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.5f), 0);
		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mTemperature = initSkinLabel(temperatureSize, Gravity.NO_GRAVITY, temperatureTypeface, temperatureParams, true, true, 0, 0, 0, 0);
		// Id 1 anchors the weather line and id 2 anchors the city. A subclass that adds its own
		// views to mSkinBackground should avoid ids 1 to 3, so these BELOW rules keep finding the
		// intended labels.
		mTemperature.setId(1);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		weatherParams.addRule(RelativeLayout.BELOW, 1);
		mWeather = initSkinLabel(weatherSize, Gravity.NO_GRAVITY, typeface, weatherParams, true, true, 0, 0, 0, 0);
		mWeather.setId(2);
		mSkinBackground.addView(mWeather);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.BELOW, 2);
		mCity = initSkinLabel(citySize, Gravity.NO_GRAVITY, typeface, cityParams, true, true, 0, 0, 0, 0);
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), false));
		mWeather.setText(mWeatherModel.getWeather().toUpperCase());
		// Only the weather is upper-cased; the city keeps the case the localization model gives
		// it.
		mCity.setText(mLocalizationModel.getCity());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
