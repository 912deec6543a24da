/*
 * Lays a band on the transparent_white_80 colour resource with the temperature as a side label at
 * the left and two labels at the right: the weather at the top and the city at the bottom, all in
 * one text colour. The public constructor fixes the height factor, sizes, fonts and colour. The
 * protected one takes these values from subclasses, which can also override weatherParams and
 * cityParams to move the two right-hand labels. displayText upper-cases the weather and the city,
 * and taps are taken on the temperature and the city.
 */
package mobi.cylerix.instaweather.skin.atmosphere;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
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
 * Skin Atmosphere #4 (B&W_TEMP): The temperature in black on white.
 */
public class Atmosphere_4 extends SkinsBase {

	protected TextView mTemperature;
	protected TextView mWeather;
	protected TextView mCity;

	public Atmosphere_4(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		this(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, 0.26f,
				60, FontUtils.getFuturaComExtraBoldTypeface(layout.getContext()), 18, 18, FontUtils.getFFDinProMediumTypeface(layout.getContext()), "#000000");
	}

	/**
	 * The temperature on the left with two labels of another skin on white: its height, sizes, fonts, colour and the labels' places.
	 */
	protected Atmosphere_4(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline, float height,
			float temperatureSize, Typeface temperatureTypeface, float weatherSize, float citySize, Typeface typeface, String color) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// Height is the given factor times the screen width; the default 0.26f gives 280 px on a
		// 1080 px screen.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * height), R.color.transparent_white_80);
		// addSideLabel gives the temperature id 1, so the two labels below take ids 2 and 3.
		mTemperature = addSideLabel(RelativeLayout.ALIGN_PARENT_LEFT, 1, temperatureSize, temperatureTypeface, false);
		// Color.parseColor accepts only forms such as "#RRGGBB" or "#AARRGGBB" and throws
		// IllegalArgumentException otherwise. The same string colours all three labels.
		mTemperature.setTextColor(Color.parseColor(color));

		// weatherParams() and cityParams() are called from inside this constructor, so a subclass
		// override runs before that subclass's own constructor body and field initialisers. An
		// override may use mWidthScreen and mBackgroundMargin, which are ready once super returns,
		// but not fields of its own class.
		mWeather = initSkinLabel(weatherSize, Gravity.NO_GRAVITY, typeface, weatherParams(), false, true, 0, 0, 0, 0);
		mWeather.setTextColor(Color.parseColor(color));
		mWeather.setId(2);
		mSkinBackground.addView(mWeather);

		mCity = initSkinLabel(citySize, Gravity.NO_GRAVITY, typeface, cityParams(), false, true, 0, 0, 0, 0);
		mCity.setTextColor(Color.parseColor(color));
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	protected RelativeLayout.LayoutParams weatherParams() {
		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The weather is pinned to the top-right with a 4% top gap, and cityParams mirrors this
		// with the same gap at the bottom-right. The two labels frame the right side of the band
		// whatever its height.
		weatherParams.setMargins(0, (int) (mWidthScreen * 0.04f), mBackgroundMargin, 0);
		return weatherParams;
	}

	protected RelativeLayout.LayoutParams cityParams() {
		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cityParams.setMargins(0, 0, mBackgroundMargin, (int) (mWidthScreen * 0.04f));
		return cityParams;
	}

	@Override
	public void displayText() {
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mWeather.setText(mWeatherModel.getWeather().toUpperCase());
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		// The weather label is not registered for taps.
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
