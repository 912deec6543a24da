/*
 * Reads and writes a panel's x or y position for the tween engine, one value per tween.
 */
package mobi.cylerix.instaweather.skin;

import android.widget.RelativeLayout;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Lets the tween engine move a skin's panel: type X (7) and Y (8).
 */
public class SkinAccessor implements TweenAccessor<RelativeLayout> {

	public static final int X = 7;
	public static final int Y = 8;

	@Override
	public int getValues(RelativeLayout target, int tweenType, float[] returnValues) {
		// Any type other than Y is treated as X; returning 1 tells the engine that one value is
		// used.
		returnValues[0] = tweenType == Y ? target.getY() : target.getX();
		return 1;
	}

	@Override
	public void setValues(RelativeLayout target, int tweenType, float[] newValues) {
		if (tweenType == Y) {
			target.setY(newValues[0]);
		} else {
			target.setX(newValues[0]);
		}
	}
}
