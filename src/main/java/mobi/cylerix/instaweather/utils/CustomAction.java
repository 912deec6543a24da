/*
 * Holds one launch action in a static field, shared process-wide, until dispose clears it.
 */
package mobi.cylerix.instaweather.utils;

import android.content.Intent;

import mobi.cylerix.instaweather.intents.SetSkinIntent;

/**
 * Holds one pending action from the launch until MainActivity.onResume consumes it.
 */
public class CustomAction
{
	/**
	 * Only a SetSkinIntent can be stored, though callers read it back as a plain Intent; null
	 * means no action is pending.
	 */
	private static Intent sCustomAction;

	public static void setCustomAction(SetSkinIntent intent)
	{
		sCustomAction = intent;
	}

	public static Intent getCustomAction()
	{
		return sCustomAction;
	}

	public static void dispose()
	{
		sCustomAction = null;
	}
}
