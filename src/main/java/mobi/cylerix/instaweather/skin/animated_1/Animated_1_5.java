/*
 * Stacks three short labels down the centre of the band, each hung under the one before through
 * ids 1 and 2. They are filled with the three entries of the weather's animated description. All
 * three go to animate in top-to-bottom order, and only the third reacts to touch.
 */
package mobi.cylerix.instaweather.skin.animated_1;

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
 * Skin Animated #5 (_anim_3napisy): Three words for the weather, one after another.
 */
public class Animated_1_5 extends SkinBaseAnimated {

	private TextView mWord1;
	private TextView mWord2;
	private TextView mWord3;

	public Animated_1_5(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// 0.42 of the width, 453 px on a 1080 px screen.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.42f), 0);
		addViews();
		animate(mWord1, mWord2, mWord3);
	}

	private void addViews() {
		RelativeLayout.LayoutParams word1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		word1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		word1Params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// All three words share size, font, shadow and single-line settings, so they differ only
		// by position.
		mWord1 = initSkinLabel(40, Gravity.NO_GRAVITY, FontUtils.getFuturaCondensedExtraBoldTypeface(mContext), word1Params, true, true, 0, 0, 0, 0);
		mWord1.setId(1);
		mSkinBackground.addView(mWord1);

		RelativeLayout.LayoutParams word2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		word2Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		word2Params.addRule(RelativeLayout.BELOW, 1);
		mWord2 = initSkinLabel(40, Gravity.NO_GRAVITY, FontUtils.getFuturaCondensedExtraBoldTypeface(mContext), word2Params, true, true, 0, 0, 0, 0);
		mWord2.setId(2);
		mSkinBackground.addView(mWord2);

		RelativeLayout.LayoutParams word3Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		word3Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		word3Params.addRule(RelativeLayout.BELOW, 2);
		mWord3 = initSkinLabel(40, Gravity.NO_GRAVITY, FontUtils.getFuturaCondensedExtraBoldTypeface(mContext), word3Params, true, true, 0, 0, 0, 0);
		mWord3.setId(3);
		mSkinBackground.addView(mWord3);
	}

	@Override
	public void displayText() {
		// getAnimatedWeatherDescription is called twice per label, six times in all. When it
		// returns null, every label shows "-". Otherwise the array needs at least three entries,
		// since index 2 is read.
		mWord1.setText((SkinsUtils.getAnimatedWeatherDescription(mWeatherModel.getWeatherIcon()) == null ? "-" : SkinsUtils.getAnimatedWeatherDescription(mWeatherModel.getWeatherIcon())[0]));
		mWord2.setText((SkinsUtils.getAnimatedWeatherDescription(mWeatherModel.getWeatherIcon()) == null ? "-" : SkinsUtils.getAnimatedWeatherDescription(mWeatherModel.getWeatherIcon())[1]));
		mWord3.setText((SkinsUtils.getAnimatedWeatherDescription(mWeatherModel.getWeatherIcon()) == null ? "-" : SkinsUtils.getAnimatedWeatherDescription(mWeatherModel.getWeatherIcon())[2]));
	}

	@Override
	public void detectOnTouch() {
		// Only the last word takes touches, and they are routed as SET_TEMP.
		mDetectTouchSkin.onDetectTouchSkin(mWord3, Constants.detectClickSkin.SET_TEMP);
	}
}
