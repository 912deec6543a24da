/*
 * Builds a storm skin: a full-width strip holding a wind line with an icon at the top left, the
 * weather description under it and the temperature in the bottom-right corner. The constructor
 * sizes the background, adds the three labels and only then passes the wind and weather labels to
 * animate(), so the views must exist before that call. displayText() fills the labels from the
 * weather model, and detectOnTouch() registers the wind and temperature labels as touch targets.
 */
package mobi.cylerix.instaweather.skin.animated_1;

import air.byss.mobi.instaweatherpro.R;

import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinBaseAnimated;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Animated #8 (_anim_burza): Storm: the wind and the gusts flash.
 */
public class Animated_1_8 extends SkinBaseAnimated {

	private TextView mWind;
	private TextView mWeather;
	private TextView mTemperature;

	public Animated_1_8(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The strip's height is 0.34 of the screen width, truncated by the int cast: a 1080 px
		// wide screen gives (int) 367.2 = 367 px.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.34f), R.color.transparent_black_20);
		addViews();
		animate(mWind, mWeather);
	}

	private void addViews() {
		RelativeLayout.LayoutParams windParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		windParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		windParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The left margin matches mBackgroundMargin, and the top margin is 0.03 of the width,
		// which is 32 px on a 1080 px screen.
		windParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.03f), 0, 0);
		mWind = initSkinLabel(34, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), windParams, false, true, 0, 0, 0, 0);
		// The icon is a square as large as the label's text size in pixels, so this call must come
		// after initSkinLabel has set that size. The gap is 0.02 of the width, which is (int) 21.6
		// = 21 px on 1080.
		setDrawableIcons(mWind, R.drawable.skin_wind_icon, (int) mWind.getTextSize(), (int) mWind.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		// Ids 1 to 3 identify these siblings inside mSkinBackground. The weather label's BELOW
		// rule points at id 1, so renumbering would break the stacking.
		mWind.setId(1);
		mSkinBackground.addView(mWind);

		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		weatherParams.addRule(RelativeLayout.BELOW, 1);
		weatherParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mWeather = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), weatherParams, false, true, 0, 0, 0, 0);
		mWeather.setId(2);
		mSkinBackground.addView(mWeather);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		temperatureParams.setMargins(0, 0, mBackgroundMargin, (int) (mWidthScreen * 0.02f));
		mTemperature = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		// Gives the speed with its unit from SkinsUtils, a space, then the wind direction exactly
		// as the model returns it.
		mWind.setText((SkinsUtils.setSpeedUnit(mWeatherModel.getWindSpeed(), true) + " " + mWeatherModel.getWindDir()));
		// toUpperCase() without a locale argument uses the device's default locale.
		mWeather.setText(mWeatherModel.getWeather().toUpperCase());
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		// Only the wind and temperature labels react to touch; the weather description has no
		// action.
		mDetectTouchSkin.onDetectTouchSkin(mWind, Constants.detectClickSkin.SET_UNITS);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
