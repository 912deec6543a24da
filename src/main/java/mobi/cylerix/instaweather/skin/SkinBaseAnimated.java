/*
 * Each animate() call replaces the whole list of views, so only the last list given is started or
 * cleared.
 */
package mobi.cylerix.instaweather.skin;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;

/**
 * Base of the animated skins: while shown, the views given to animate() fade in and out in turn,
 * one step every AnimationSkin.STEP ms; resetAnimations() stops and shows them all.
 */
public abstract class SkinBaseAnimated extends SkinsBase {

	/**
	 * Empty until animate() runs, so animations() and resetAnimations() do nothing before then.
	 */
	private View[] mAnimatedViews = new View[0];

	public SkinBaseAnimated(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel,
			int widthScreen, int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
	}

	protected void animate(View... views) {
		mAnimatedViews = views;
	}

	@Override
	public void animations() {
		// No fades start before AnimationSkin.init or after its onDestroy.
		if (!AnimationSkin.isRunning()) {
			return;
		}
		for (int i = 0; i < mAnimatedViews.length; i++) {
			Animation fade = new AlphaAnimation(0.2f, 1f);
			fade.setDuration(AnimationSkin.STEP);
			// Offsets are i × 600 ms: with three views, the fades start at 0, 600 and 1200 ms,
			// then each pulses from 0.2 to 1 and back forever.
			fade.setStartOffset(i * AnimationSkin.STEP / 2);
			fade.setRepeatMode(Animation.REVERSE);
			fade.setRepeatCount(Animation.INFINITE);
			mAnimatedViews[i].startAnimation(fade);
		}
	}

	@Override
	public void resetAnimations() {
		for (View view : mAnimatedViews) {
			view.clearAnimation();
		}
	}
}
