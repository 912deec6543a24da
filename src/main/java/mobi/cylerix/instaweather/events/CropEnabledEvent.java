/*
 * Broadcast that carries whether cropping is enabled, as one boolean extra.
 */
package mobi.cylerix.instaweather.events;

import android.content.Intent;

/**
 * Local broadcast "EVENT_CROP"; receivers filter on the action and read the extras with the static getters.
 */
public class CropEnabledEvent extends Intent
{
	public static final String EVENT_CROP = "mobi.cylerix.instaweather.events.CropEnabledEvent.EVENT_CROP";

	public CropEnabledEvent(boolean enabled)
	{
		super(EVENT_CROP);
		putExtra("enabled", enabled);
	}

	public static boolean isEnabled(Intent intent)
	{
		// A missing extra reads as false, that is, disabled.
		return intent.getBooleanExtra("enabled", false);
	}
}
