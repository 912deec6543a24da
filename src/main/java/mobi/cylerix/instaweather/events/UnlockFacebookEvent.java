/*
 * Carries no extras; the action string is its whole message.
 */
package mobi.cylerix.instaweather.events;

import android.content.Intent;

/**
 * Local broadcast "UNLOCK_SKIN"; receivers filter on the action and read the extras with the static getters.
 */
public class UnlockFacebookEvent extends Intent
{
	public static final String UNLOCK_SKIN = "mobi.cylerix.instaweather.events.UnlockFacebookEvent.UNLOCK_SKIN";

	public UnlockFacebookEvent()
	{
		super(UNLOCK_SKIN);
	}
}
