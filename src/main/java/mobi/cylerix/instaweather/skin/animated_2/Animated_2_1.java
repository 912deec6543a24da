/*
 * Shows a thin divider across the top of the strip, the city in large text centred in the strip
 * and the temperature under the city. The constructor sizes the background to 0.36 of the screen
 * width, builds the views and animates only the temperature label. displayText() fills both
 * labels, and both are touch targets, for the city and temperature actions.
 */
package mobi.cylerix.instaweather.skin.animated_2;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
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
 * Skin Animated #1 (_anim_rainbow1): A rainbow of coloured lines over the place.
 */
public class Animated_2_1 extends SkinBaseAnimated {

	private TextView mCity;
	private TextView mTemperature;

	public Animated_2_1(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 0.36 of the width, which is 388 px on a 1080 px screen; the background
		// argument here is 0.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.36f), 0);
		addViews();
		animate(mTemperature);
	}

	private void addViews() {
		// The divider is 0.9 of the width by 0.012 of it, which is 972 by 12 px on a 1080 px
		// screen, with mBackgroundMargin on both sides. The cast on the next line needs
		// skinDivider to return RelativeLayout.LayoutParams; any other type throws
		// ClassCastException.
		View red = skinDivider((int) (mWidthScreen * 0.9f), (int) (mWidthScreen * 0.012f), mBackgroundMargin, 0, mBackgroundMargin, 0, 0, false);
		((RelativeLayout.LayoutParams) red.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
		red.setId(1);
		mSkinBackground.addView(red);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// CENTER_VERTICAL centres the city in the strip independently of the divider. The
		// temperature then hangs below the city through id 2.
		cityParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mCity = initSkinLabel(40, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
		mCity.setTextColor(Color.parseColor("#ffeb3b"));
		mCity.setId(2);
		mSkinBackground.addView(mCity);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Ties the temperature to the city's id 2, so the two move together.
		temperatureParams.addRule(RelativeLayout.BELOW, 2);
		mTemperature = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		mTemperature.setTextColor(Color.parseColor("#69f0ae"));
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		// Uppercased with the default locale.
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		// Touching the city opens the city action, and touching the temperature opens the
		// temperature action.
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
