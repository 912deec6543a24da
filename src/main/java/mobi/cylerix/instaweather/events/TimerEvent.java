/*
 * A tick broadcast with no extras; receivers act on the action alone.
 */
package mobi.cylerix.instaweather.events;

import android.content.Intent;

/**
 * Local broadcast "EVENT_TICK"; receivers filter on the action and read the extras with the static getters.
 */
public class TimerEvent extends Intent
{
	public static final String EVENT_TICK = "mobi.cylerix.instaweather.events.TimerEvent.EVENT_TICK";

	public TimerEvent()
	{
		super(EVENT_TICK);
	}
}
