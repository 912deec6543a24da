/*
 * Carries the network state as the boolean extra "online".
 */
package mobi.cylerix.instaweather.events;

import android.content.Intent;

/**
 * Local broadcast "EVENT_NETWORK_CHANGE"; receivers filter on the action and read the extras with the static getters.
 */
public class NetworkChangeEvent extends Intent
{
	public static final String EVENT_NETWORK_CHANGE = "mobi.cylerix.instaweather.events.NetworkChangeEvent.EVENT_NETWORK_CHANGE";

	public NetworkChangeEvent(boolean online)
	{
		super(EVENT_NETWORK_CHANGE);
		putExtra("online", online);
	}

	public static boolean isOnline(Intent intent)
	{
		// A missing extra reads as false, so receivers treat the device as offline.
		return intent.getBooleanExtra("online", false);
	}
}
