/*
 * Builds a band showing the temperature, pressure, wind speed, humidity and "city, country" text;
 * the three measures each carry a small icon on their left. The constructor sizes the band and
 * lets addTop place the top pair with ids 1 and 2. It then hangs the wind (id 3) below id 2 and
 * aligned with its left edge, and the humidity (id 4) the same way under the wind. Finally it puts
 * the city in a bottom corner chosen by cityOnRight. The typeface argument styles only the wind,
 * humidity and city, because addTop always uses Helvetica Light.
 */
package mobi.cylerix.instaweather.skin.atmosphere;

import air.byss.mobi.instaweatherpro.R;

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
 * Skin Atmosphere #5 (PANELIK_01): A panel with pressure, wind and humidity.
 */
public class Atmosphere_5 extends SkinsBase {

	protected TextView mTemperature;
	/**
	 * mPressure is private and assigned only in addTop, yet displayText and detectOnTouch here
	 * dereference it. A subclass that replaces addTop must therefore also replace those two
	 * methods.
	 */
	private TextView mPressure;
	protected TextView mWind;
	protected TextView mHumidity;
	protected TextView mCity;

	public Atmosphere_5(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		this(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, R.color.transparent_dark_blue_50, FontUtils.getHelveticaLightTypeface(layout.getContext()), false);
	}

	/**
	 * The panel of another skin: its background, font, top views (addTop) and the city on the left or right.
	 */
	protected Atmosphere_5(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline, int background, Typeface typeface, boolean cityOnRight) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.36f), background);
		// addTop runs inside this constructor, before any subclass constructor body, and must give
		// some view id 2, because the wind and humidity column aligns to it.
		addTop();

		RelativeLayout.LayoutParams windParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		windParams.addRule(RelativeLayout.ALIGN_LEFT, 2);
		windParams.addRule(RelativeLayout.BELOW, 2);
		mWind = initSkinLabel(16, Gravity.NO_GRAVITY, typeface, windParams, false, true, 0, 0, 0, 0);
		// The icon is a square as large as the text size in pixels, so this call must come after
		// initSkinLabel has applied size 16. getTextSize() is truncated to int, and the gap
		// between icon and text is 2% of the width.
		setDrawableIcons(mWind, R.drawable.skin_windspeed_icon, (int) mWind.getTextSize(), (int) mWind.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mWind.setId(3);
		mSkinBackground.addView(mWind);

		RelativeLayout.LayoutParams humidityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		humidityParams.addRule(RelativeLayout.ALIGN_LEFT, 3);
		humidityParams.addRule(RelativeLayout.BELOW, 3);
		mHumidity = initSkinLabel(16, Gravity.NO_GRAVITY, typeface, humidityParams, false, true, 0, 0, 0, 0);
		setDrawableIcons(mHumidity, R.drawable.skin_humidity_icon, (int) mHumidity.getTextSize(), (int) mHumidity.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mHumidity.setId(4);
		mSkinBackground.addView(mHumidity);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// cityOnRight picks the corner, and the next line puts mBackgroundMargin only on that
		// side. With false on a 1080 px screen, the city gets a left margin of mBackgroundMargin
		// and a bottom margin of 21 px.
		cityParams.addRule(cityOnRight ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
		cityParams.setMargins(cityOnRight ? 0 : mBackgroundMargin, 0, cityOnRight ? mBackgroundMargin : 0, (int) (mWidthScreen * 0.02f));
		mCity = initSkinLabel(18, Gravity.NO_GRAVITY, typeface, cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(5);
		mSkinBackground.addView(mCity);
	}

	/**
	 * The views on top, with ids 1 and 2 (the wind stands below 2): the temperature and the pressure.
	 */
	protected void addTop() {
		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		temperatureParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.02f), 0, 0);
		mTemperature = initSkinLabel(50, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(1);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams pressureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pressureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		pressureParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		pressureParams.setMargins(0, (int) (mWidthScreen * 0.03f), mBackgroundMargin, 0);
		mPressure = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface(mContext), pressureParams, false, true, 0, 0, 0, 0);
		setDrawableIcons(mPressure, R.drawable.skin_pressure_icon, (int) mPressure.getTextSize(), (int) mPressure.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mPressure.setId(2);
		mSkinBackground.addView(mPressure);
	}

	@Override
	public void displayText() {
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mPressure.setText(SkinsUtils.setPressureUnit(mWeatherModel.getPressure(), true));
		mWind.setText(SkinsUtils.setSpeedUnit(mWeatherModel.getWindSpeed(), true));
		// Humidity is shown as the model's raw string, without a unit helper, unlike the pressure
		// and wind.
		mHumidity.setText(mWeatherModel.getHumidity());
		mCity.setText(mLocalizationModel.getCityAndCountry());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		// Pressure and wind both lead to SET_UNITS. Humidity has no handler.
		mDetectTouchSkin.onDetectTouchSkin(mPressure, Constants.detectClickSkin.SET_UNITS);
		mDetectTouchSkin.onDetectTouchSkin(mWind, Constants.detectClickSkin.SET_UNITS);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
