/*
 * Reads the default display's size from the activity passed to initializeWithActivity and hands it
 * out through width() and height().
 */
package mobi.cylerix.instaweather.utils;

import android.util.DisplayMetrics;

import mobi.cylerix.instaweather.activity.MainActivity;

/**
 * Screen size in pixels, taken from the main activity's display.
 */
public class ScreenUtils
{
	private static int sWidth;
	private static int sHeight;

	/**
	 * Both sizes stay 0 until this runs, and they are only set here, so a later rotation is not
	 * reflected until it is called again.
	 */
	public static void initializeWithActivity(MainActivity activity)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		sWidth = metrics.widthPixels;
		sHeight = metrics.heightPixels;
	}

	public static int width()
	{
		return sWidth;
	}

	public static int height()
	{
		return sHeight;
	}
}
