/*
 * Carries one int, visibility, which the sender passes in and receivers read back.
 */
package mobi.cylerix.instaweather.events;

import android.content.Intent;

/**
 * Local broadcast "EVENT_VISIBLE"; receivers filter on the action and read the extras with the static getters.
 */
public class CameraFlashVisibilityEvent extends Intent
{
	public static final String EVENT_VISIBLE = "mobi.cylerix.instaweather.events.CameraFlashVisibilityEvent.EVENT_VISIBLE";

	public CameraFlashVisibilityEvent(int visibility)
	{
		super(EVENT_VISIBLE);
		putExtra("visibility", visibility);
	}

	public static int getVisibility(Intent intent)
	{
		// Returns 0 when the extra is absent, which is the same value as View.VISIBLE.
		return intent.getIntExtra("visibility", 0);
	}
}
