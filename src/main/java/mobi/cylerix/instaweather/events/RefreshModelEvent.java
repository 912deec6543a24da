/*
 * Asks for a model refresh and carries one flag, lastLocation.
 */
package mobi.cylerix.instaweather.events;

import android.content.Intent;

/**
 * Local broadcast "EVENT_REFRESH"; receivers filter on the action and read the extras with the static getters.
 */
public class RefreshModelEvent extends Intent
{
	public static final String EVENT_REFRESH = "mobi.cylerix.instaweather.events.RefreshModelEvent.EVENT_REFRESH";

	public RefreshModelEvent(boolean lastLocation)
	{
		super(EVENT_REFRESH);
		putExtra("lastLocation", lastLocation);
	}

	public static boolean isLastLocation(Intent intent)
	{
		// Returns false when the extra is absent.
		return intent.getBooleanExtra("lastLocation", false);
	}
}
