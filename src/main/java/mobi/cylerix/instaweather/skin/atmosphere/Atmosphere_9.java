/*
 * Builds a translucent strip as wide as the screen, with a large temperature at the left and three
 * labels down the right: the weather at the top, the wind under it and the city at the bottom. The
 * constructor sizes the background first and then creates every label in addViews, so displayText
 * and detectOnTouch can rely on all four fields being set. displayText fills the labels from the
 * weather and localization models. detectOnTouch maps the temperature, wind and city labels to the
 * temperature, units and city actions.
 */
package mobi.cylerix.instaweather.skin.atmosphere;

import air.byss.mobi.instaweatherpro.R;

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
 * Skin Atmosphere #9 (BIG_LEFT): A big temperature on the left, the details on the right.
 */
public class Atmosphere_9 extends SkinsBase {

	private TextView mTemperature;
	private TextView mWeather;
	private TextView mWind;
	private TextView mCity;

	public Atmosphere_9(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The strip's height is 36% of the screen width, so on a 1080-pixel screen it is (int)
		// 388.8 = 388 pixels tall.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.36f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		mTemperature = addSideLabel(RelativeLayout.ALIGN_PARENT_LEFT, 1, 100, FontUtils.getHelveticaNeueUltralightTypeface(mContext), false);

		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The top margin scales with the screen, 0.05 × 1080 = 54 pixels; the right margin uses
		// the shared background margin, so the right column keeps to the strip's edge.
		weatherParams.setMargins(0, (int) (mWidthScreen * 0.05f), mBackgroundMargin, 0);
		mWeather = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface(mContext), weatherParams, false, true, 0, 0, 0, 0);
		mWeather.setId(2);
		mSkinBackground.addView(mWeather);

		RelativeLayout.LayoutParams windParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Wind is placed from the view with id 2, so mWeather must keep id 2, and that id must be
		// unique among mSkinBackground's children, because RelativeLayout resolves these rules by
		// id.
		windParams.addRule(RelativeLayout.ALIGN_RIGHT, 2);
		windParams.addRule(RelativeLayout.BELOW, 2);
		mWind = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface(mContext), windParams, false, true, 0, 0, 0, 0);
		mWind.setId(3);
		mSkinBackground.addView(mWind);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cityParams.setMargins(0, 0, mBackgroundMargin, (int) (mWidthScreen * 0.04f));
		mCity = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(4);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), false));
		mWeather.setText(mWeatherModel.getWeather());
		// The wind text is the formatted speed, a space, then the direction exactly as the model
		// returns it.
		mWind.setText((SkinsUtils.setSpeedUnit(mWeatherModel.getWindSpeed(), true) + " " + mWeatherModel.getWindDir()));
		// toUpperCase uses the default locale, so the city's casing can differ between device
		// languages, and a null city would throw here.
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mWind, Constants.detectClickSkin.SET_UNITS);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
