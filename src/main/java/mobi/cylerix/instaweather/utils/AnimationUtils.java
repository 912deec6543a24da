/*
 * Starts property animations (a vertical slide, a colour fade given to a listener, and a fade of a
 * layout) and returns without waiting for them to finish.
 */
package mobi.cylerix.instaweather.utils;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Property animations used by the main screen and the skins.
 */
public class AnimationUtils
{
	/**
	 * Moves the view from fromY to toY; false when it could not be animated.
	 */
	public static boolean animateMoveLayersY(View view, long duration, float fromY, float toY)
	{
		// Returns false on devices below API 11, where ObjectAnimator does not exist, so the
		// caller must move or show the view itself.
		if(!APIUtils.hasAPI_11())
			return false;
		// Made visible first so that a hidden view appears while it slides; translationY is an
		// offset from the view's laid-out position.
		view.setVisibility(View.VISIBLE);
		ObjectAnimator.ofFloat(view, "translationY", fromY, toY).setDuration(duration).start();
		return true;
	}

	public static void animateColor(long duration, int fromColor, int toColor, ValueAnimator.AnimatorUpdateListener listener)
	{
		// ArgbEvaluator blends each ARGB channel separately, and the listener reads the Integer
		// colour from getAnimatedValue on every frame.
		ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
		animator.setDuration(duration);
		animator.addUpdateListener(listener);
		animator.start();
	}

	/**
	 * Fades the layout (and so every layer in it) from one alpha to another, 0 to 1.
	 */
	public static void animateAlphaWithLayers(RelativeLayout layout, int duration, int fromAlpha, int toAlpha)
	{
		// A hardware layer lets the layout and its children be faded as one texture. The int
		// alphas become floats, so only whole values such as 0 and 1 can be passed.
		layout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		ObjectAnimator.ofFloat(layout, "alpha", fromAlpha, toAlpha).setDuration(duration).start();
	}
}
