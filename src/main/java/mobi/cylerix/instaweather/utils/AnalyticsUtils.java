/*
 * Writes screen and event statistics to the Android log under the tag "Analytics", each tagged
 * with the current session's source. The source is kept in a static field and shared by every call
 * until setShareSource changes it.
 */
package mobi.cylerix.instaweather.utils;

import android.content.Context;
import android.util.Log;

/**
 * Usage statistics: screens and events are written to the log with the source of the current
 * session (normal start, notification, widget, push).
 */
public class AnalyticsUtils
{
	private static final String TAG = "Analytics";
	/**
	 * Starts as "normal" and keeps the last value set for the rest of the process.
	 */
	private static String sShareSource = "normal";

	public static void initializeWithContext(Context context)
	{
	}

	public static void setShareSource(String source)
	{
		sShareSource = source;
	}

	public static String getShareSource()
	{
		return sShareSource;
	}

	public static void sendScreenStatistic(String screen)
	{
		Log.i(TAG, "screen " + screen + " (" + sShareSource + ")");
	}

	public static void sendStatistic(String category, String action, String label)
	{
		Log.i(TAG, category + " / " + action + " / " + label + " (" + sShareSource + ")");
	}

	public static void sendStatistic(Context context, String category, String action, String label)
	{
		// The context is not used; the call gives the same log line as the three-argument form.
		sendStatistic(category, action, label);
	}
}
