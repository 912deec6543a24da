/*
 * Stacks three centred lines on a horizontal gradient drawable background: a title showing either
 * fixed text or the user's custom text, the UV index with an icon, and the temperature. The
 * constructor sizes the background to 0.32 of the screen width, builds the labels top to bottom
 * with each one linked to the one above by id, and animates only the title. The title and
 * temperature are touch targets; the UV line is not.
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
 * Skin Animated #2 (_anim_walkingonsunshine): "Walking on sunshine" with the UV.
 */
public class Animated_2_2 extends SkinBaseAnimated {

	private TextView mTitle;
	private TextView mUv;
	private TextView mTemperature;

	public Animated_2_2(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 0.32 of the width, which is (int) 345.6 = 345 px on a 1080 px screen.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.32f), R.drawable.skin_bg_gradient_horizontal);
		addViews();
		animate(mTitle);
	}

	private void addViews() {
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The top margin is 0.03 of the width, which is 32 px on 1080.
		titleParams.setMargins(0, (int) (mWidthScreen * 0.03f), 0, 0);
		mTitle = initSkinLabel(24, Gravity.NO_GRAVITY, FontUtils.getLibreBaskervilleItalicTypeface(mContext), titleParams, false, true, 0, 0, 0, 0);
		mTitle.setId(1);
		mSkinBackground.addView(mTitle);

		RelativeLayout.LayoutParams uvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		uvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		uvParams.addRule(RelativeLayout.BELOW, 1);
		mUv = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), uvParams, false, true, 0, 0, 0, 0);
		// The icon is a square sized to the label's text size, so it must follow initSkinLabel.
		// The gap is 0.02 of the width.
		setDrawableIcons(mUv, R.drawable.skin_uv_icon, (int) mUv.getTextSize(), (int) mUv.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		// Id 2 is what the temperature's BELOW rule refers to.
		mUv.setId(2);
		mSkinBackground.addView(mUv);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		temperatureParams.addRule(RelativeLayout.BELOW, 2);
		mTemperature = initSkinLabel(24, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		// Custom text from the user replaces the fixed title when hasCustomText() is true.
		mTitle.setText((hasCustomText() ? getCustomText() : "WALKING ON SUNSHINE"));
		// When isValueNotAvailable reports the UV as missing, the line shows a bare "-" with no
		// unit. Otherwise it shows the value followed by " UV".
		mUv.setText((WeatherModel.isValueNotAvailable(mWeatherModel.getUV()) ? "-" : mWeatherModel.getUV() + " UV"));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		// Touching the title leads to SET_TEXT, so the user can replace the text shown there.
		mDetectTouchSkin.onDetectTouchSkin(mTitle, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
