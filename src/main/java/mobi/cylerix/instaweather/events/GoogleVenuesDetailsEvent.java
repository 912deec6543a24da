/*
 * Carries the reference string of the place whose details are wanted.
 */
package mobi.cylerix.instaweather.events;

import android.content.Intent;

/**
 * Local broadcast "EVENT_DETAILS"; receivers filter on the action and read the extras with the static getters.
 */
public class GoogleVenuesDetailsEvent extends Intent
{
	public static final String EVENT_DETAILS = "mobi.cylerix.instaweather.events.GoogleVenuesDetailsEvent.EVENT_DETAILS";

	public GoogleVenuesDetailsEvent(String reference)
	{
		super(EVENT_DETAILS);
		putExtra("reference", reference);
	}

	public static String getReference(Intent intent)
	{
		// Returns null when the intent has no reference extra.
		return intent.getStringExtra("reference");
	}
}
