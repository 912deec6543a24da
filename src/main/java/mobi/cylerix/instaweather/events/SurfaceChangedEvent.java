/*
 * Carries a surface's bounds as four int extras: left, top, right and bottom.
 */
package mobi.cylerix.instaweather.events;

import android.content.Intent;

/**
 * Local broadcast "EVENT_SURFACE_CHANGED"; receivers filter on the action and read the extras with the static getters.
 */
public class SurfaceChangedEvent extends Intent
{
	public static final String EVENT_SURFACE_CHANGED = "mobi.cylerix.instaweather.events.SurfaceChangedEvent.EVENT_SURFACE_CHANGED";

	public SurfaceChangedEvent(int left, int top, int right, int bottom)
	{
		super(EVENT_SURFACE_CHANGED);
		putExtra("left", left);
		putExtra("top", top);
		putExtra("right", right);
		putExtra("bottom", bottom);
	}

	public static int getLeft(Intent intent)
	{
		// Each getter returns 0 for a missing extra, so an event without any of the four reads as
		// an empty rectangle at the origin.
		return intent.getIntExtra("left", 0);
	}

	public static int getTop(Intent intent)
	{
		return intent.getIntExtra("top", 0);
	}

	public static int getRight(Intent intent)
	{
		return intent.getIntExtra("right", 0);
	}

	public static int getBottom(Intent intent)
	{
		return intent.getIntExtra("bottom", 0);
	}
}
