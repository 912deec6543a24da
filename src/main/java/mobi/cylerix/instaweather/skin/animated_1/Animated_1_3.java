/*
 * Stacks three copies of the temperature in one spot: a red copy and a blue copy with opposite
 * one-percent margins, and a plain copy on top, with the upper-cased city along the bottom edge.
 * Only the red and blue copies go to animate, so the plain temperature stays fixed while the
 * coloured copies are animated behind it. displayText writes the same string into all three
 * copies. The plain temperature and the city are the touch targets.
 */
package mobi.cylerix.instaweather.skin.animated_1;

import android.graphics.Color;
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
 * Skin Animated #3 (_anim_colorshadows): Coloured shadows of the temperature.
 */
public class Animated_1_3 extends SkinBaseAnimated {

	private TextView mShadowRed;
	private TextView mShadowBlue;
	private TextView mTemperature;
	private TextView mCity;

	public Animated_1_3(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// 0.4 of the width: 432 px tall on a 1080 px screen.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.4f), 0);
		addViews();
		animate(mShadowRed, mShadowBlue);
	}

	private void addViews() {
		RelativeLayout.LayoutParams shadowRedParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		shadowRedParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Left and top margins of 1 % of the width, 10 px at 1080 px; the blue copy takes the same
		// amount on its right and bottom instead.
		shadowRedParams.setMargins((int) (mWidthScreen * 0.01f), (int) (mWidthScreen * 0.01f), 0, 0);
		mShadowRed = initSkinLabel(100, Gravity.NO_GRAVITY, FontUtils.getFuturaCondensedExtraBoldTypeface(mContext), shadowRedParams, false, true, 0, 0, 0, 0);
		mShadowRed.setTextColor(Color.parseColor("#ff1744"));
		mShadowRed.setId(1);
		mSkinBackground.addView(mShadowRed);

		RelativeLayout.LayoutParams shadowBlueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		shadowBlueParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		shadowBlueParams.setMargins(0, 0, (int) (mWidthScreen * 0.01f), (int) (mWidthScreen * 0.01f));
		mShadowBlue = initSkinLabel(100, Gravity.NO_GRAVITY, FontUtils.getFuturaCondensedExtraBoldTypeface(mContext), shadowBlueParams, false, true, 0, 0, 0, 0);
		mShadowBlue.setTextColor(Color.parseColor("#2979ff"));
		mShadowBlue.setId(2);
		mSkinBackground.addView(mShadowBlue);

		// Added after both coloured copies; a ViewGroup draws its children in the order they were
		// added, so this plain copy lies on top of them.
		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTemperature = initSkinLabel(100, Gravity.NO_GRAVITY, FontUtils.getFuturaCondensedExtraBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Only the city passes true for shadow; the three temperature copies pass false.
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
		mCity.setId(4);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// All three copies must get identical text, or the coloured ones no longer line up behind
		// the plain one.
		mShadowRed.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), false));
		mShadowBlue.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), false));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), false));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		// Touches go to the plain copy, which covers the coloured ones.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
