/*
 * Builds the add-photo broadcast, which carries one flag, useExifData.
 */
package mobi.cylerix.instaweather.events;

import android.content.Intent;

/**
 * Local broadcast "EVENT_ADD"; receivers filter on the action and read the extras with the static getters.
 */
public class AddPhotoEvent extends Intent
{
	public static final String EVENT_ADD = "mobi.cylerix.instaweather.events.AddPhotoEvent.EVENT_ADD";

	public AddPhotoEvent(boolean useExifData)
	{
		super(EVENT_ADD);
		putExtra("useExifData", useExifData);
	}

	public static boolean useExifData(Intent intent)
	{
		// Reads false when the extra is missing.
		return intent.getBooleanExtra("useExifData", false);
	}
}
