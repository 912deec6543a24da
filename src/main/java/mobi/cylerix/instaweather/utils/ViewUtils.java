/*
 * Converts density-independent pixels to whole pixels. applyDimension multiplies by
 * metrics.density and the cast drops the fraction, so 10.5 at density 1.5 gives 15.75, then 15.
 */
package mobi.cylerix.instaweather.utils;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public class ViewUtils
{
	/**
	 * Pixels for a size in density-independent pixels.
	 */
	public static int toDIP(DisplayMetrics metrics, float dip)
	{
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
	}
}
