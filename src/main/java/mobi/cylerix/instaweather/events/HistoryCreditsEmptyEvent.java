/*
 * Signals that the history credits ran out. It carries no extras, so the action alone identifies
 * it.
 */
package mobi.cylerix.instaweather.events;

import android.content.Intent;

/**
 * Local broadcast "EVENT_EMPTY"; receivers filter on the action and read the extras with the static getters.
 */
public class HistoryCreditsEmptyEvent extends Intent
{
	public static final String EVENT_EMPTY = "mobi.cylerix.instaweather.events.HistoryCreditsEmptyEvent.EVENT_EMPTY";

	public HistoryCreditsEmptyEvent()
	{
		super(EVENT_EMPTY);
	}
}
