/*
 * Shows a title at the top left, the wind speed in large text with an icon under it, and the wind
 * direction to the right of the speed. The constructor sizes the background to 0.32 of the screen
 * width, adds the labels and animates the speed and direction together. The title and speed labels
 * are touch targets, for text and units.
 */
package mobi.cylerix.instaweather.skin.animated_2;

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
 * Skin Animated #5 (_anim_blowininthewind): "Blowin' in the wind" with the wind's speed.
 */
public class Animated_2_5 extends SkinBaseAnimated {

	private TextView mTitle;
	private TextView mWind;
	private TextView mDirection;

	public Animated_2_5(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 0.32 of the width, which is 345 px on a 1080 px screen.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.32f), R.color.transparent_black_20);
		addViews();
		animate(mWind, mDirection);
	}

	private void addViews() {
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The top margin is 0.03 of the width (32 px on 1080), and the left margin is
		// mBackgroundMargin.
		titleParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.03f), 0, 0);
		mTitle = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getLibreBaskervilleItalicTypeface(mContext), titleParams, false, true, 0, 0, 0, 0);
		mTitle.setId(1);
		mSkinBackground.addView(mTitle);

		RelativeLayout.LayoutParams windParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		windParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		windParams.addRule(RelativeLayout.BELOW, 1);
		// There is only a left margin, so the speed sits directly under the title.
		windParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mWind = initSkinLabel(36, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), windParams, false, true, 0, 0, 0, 0);
		// The icon is a square of the label's text size, so it must follow initSkinLabel.
		setDrawableIcons(mWind, R.drawable.skin_windspeed_icon, (int) mWind.getTextSize(), (int) mWind.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mWind.setId(2);
		mSkinBackground.addView(mWind);

		RelativeLayout.LayoutParams directionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// RIGHT_OF and ALIGN_BOTTOM both point at id 2, so the size 22 direction text sits beside
		// the size 36 speed with its bottom edge level with the speed's. The left gap is 0.03 of
		// the width (32 px on 1080).
		directionParams.addRule(RelativeLayout.RIGHT_OF, 2);
		directionParams.addRule(RelativeLayout.ALIGN_BOTTOM, 2);
		directionParams.setMargins((int) (mWidthScreen * 0.03f), 0, 0, 0);
		mDirection = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), directionParams, false, true, 0, 0, 0, 0);
		mDirection.setId(3);
		mSkinBackground.addView(mDirection);
	}

	@Override
	public void displayText() {
		mTitle.setText((hasCustomText() ? getCustomText() : "BLOWIN' IN THE WIND"));
		// Speed and direction go to separate labels; the speed carries its unit from SkinsUtils.
		mWind.setText(SkinsUtils.setSpeedUnit(mWeatherModel.getWindSpeed(), true));
		// The direction is uppercased with the default locale.
		mDirection.setText(mWeatherModel.getWindDir().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		// Touching the title opens text editing, and touching the speed opens the units action;
		// the direction has no action.
		mDetectTouchSkin.onDetectTouchSkin(mTitle, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mWind, Constants.detectClickSkin.SET_UNITS);
	}
}
