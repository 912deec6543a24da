/*
 * Carries two flags: whether offline mode is enabled and whether offline weather is available.
 */
package mobi.cylerix.instaweather.events;

import android.content.Intent;

/**
 * Local broadcast "EVENT_OFFLINE_MODE"; receivers filter on the action and read the extras with the static getters.
 */
public class OfflineModeEvent extends Intent
{
	public static final String EVENT_OFFLINE_MODE = "mobi.cylerix.instaweather.events.OfflineModeEvent.EVENT_OFFLINE_MODE";

	public OfflineModeEvent(boolean enabled, boolean offlineWeather)
	{
		super(EVENT_OFFLINE_MODE);
		putExtra("enabled", enabled);
		putExtra("offlineWeather", offlineWeather);
	}

	public static boolean isEnabled(Intent intent)
	{
		// Returns false when the extra is absent.
		return intent.getBooleanExtra("enabled", false);
	}

	public static boolean hasOfflineWeather(Intent intent)
	{
		// Returns false when the extra is absent, as isEnabled does.
		return intent.getBooleanExtra("offlineWeather", false);
	}
}
