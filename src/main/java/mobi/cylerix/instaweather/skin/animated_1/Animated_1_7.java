/*
 * Places an uncoloured weather icon at the top left and the precipitation, with a drop icon, at
 * the top right of a translucent dark blue band. The upper-cased weather text sits at the bottom
 * left and the temperature at the bottom right. The icon and the precipitation go to animate.
 * displayText fills all four views from the weather model, and the precipitation and temperature
 * react to touch.
 */
package mobi.cylerix.instaweather.skin.animated_1;

import air.byss.mobi.instaweatherpro.R;

import android.view.Gravity;
import android.widget.ImageView;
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
 * Skin Animated #7 (_anim_deszcz): Rain: drops of the precipitation falling.
 */
public class Animated_1_7 extends SkinBaseAnimated {

	private ImageView mIcon;
	private TextView mPrecip;
	private TextView mWeather;
	private TextView mTemperature;

	public Animated_1_7(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// 0.34 of the width, 367 px tall on a 1080 px screen.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.34f), R.color.transparent_dark_blue_50);
		addViews();
		animate(mIcon, mPrecip);
	}

	private void addViews() {
		// initSkinWeatherIcon supplies the layout params. The casts below need them to be
		// RelativeLayout.LayoutParams, and the rules go onto that same object before addView so
		// they apply from the first layout.
		mIcon = initSkinWeatherIcon(0.14f, 0, 0.05f, 0.03f, 0f, 0f);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mIcon.setId(1);
		mSkinBackground.addView(mIcon);

		RelativeLayout.LayoutParams precipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		precipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		precipParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Top margin of 4 % of the width, 43 px at 1080 px, with mBackgroundMargin as the right
		// inset, matching the temperature below.
		precipParams.setMargins(0, (int) (mWidthScreen * 0.04f), mBackgroundMargin, 0);
		mPrecip = initSkinLabel(36, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), precipParams, false, true, 0, 0, 0, 0);
		// The drop icon is as wide and tall as the text in pixels, sits on the left, and is 2 % of
		// the width away from the text.
		setDrawableIcons(mPrecip, R.drawable.skin_precip2_icon, (int) mPrecip.getTextSize(), (int) mPrecip.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mPrecip.setId(2);
		mSkinBackground.addView(mPrecip);

		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The left inset mirrors the temperature's right inset; both sit 2 % of the width above
		// the bottom edge.
		weatherParams.setMargins(mBackgroundMargin, 0, 0, (int) (mWidthScreen * 0.02f));
		mWeather = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), weatherParams, false, true, 0, 0, 0, 0);
		mWeather.setId(3);
		mSkinBackground.addView(mWeather);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		temperatureParams.setMargins(0, 0, mBackgroundMargin, (int) (mWidthScreen * 0.02f));
		mTemperature = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(4);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		mIcon.setImageResource(SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.UNCOLORED, mContext));
		mPrecip.setText(SkinsUtils.setPrecipUnit(mWeatherModel.getPrecip(), true));
		// getWeather must not return null, or toUpperCase throws.
		mWeather.setText(mWeatherModel.getWeather().toUpperCase());
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		// A touch on the precipitation opens the unit settings; the icon and the weather text take
		// no touches.
		mDetectTouchSkin.onDetectTouchSkin(mPrecip, Constants.detectClickSkin.SET_UNITS);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
