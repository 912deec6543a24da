/*
 * Reuses the Animated_1_2 layout with four numeric settings of its own and replaces the headline
 * with a fixed phrase, which the user's custom text overrides whenever one is set. Taps on the
 * headline, the felt temperature and the city are each sent to mDetectTouchSkin with a different
 * action.
 */
package mobi.cylerix.instaweather.skin.animated_2;

import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.animated_1.Animated_1_2;

/**
 * Skin Animated #8 (_anim_winteriscoming): "Winter is coming" with the felt cold.
 */
public class Animated_2_8 extends Animated_1_2 {

	public Animated_2_8(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		// The four trailing numbers go to Animated_1_2 unchanged. Apart from these, this class
		// differs from its parent only in headline() and detectOnTouch().
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, 0.32f, 28, 0.03f, 20);
	}

	@Override
	protected String headline() {
		return hasCustomText() ? getCustomText() : "WINTER IS COMING";
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mHeadline, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mFeels, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
