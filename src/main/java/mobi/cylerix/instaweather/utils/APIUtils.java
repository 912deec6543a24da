/*
 * Tells whether the device runs API level 11 or later.
 */
package mobi.cylerix.instaweather.utils;

import android.os.Build;

public class APIUtils
{
	public static boolean hasAPI_11()
	{
		return Build.VERSION.SDK_INT >= 11;
	}
}
