/*
 * Signals that a history credit was used. It carries no extras, so the action alone identifies it.
 */
package mobi.cylerix.instaweather.events;

import android.content.Intent;

/**
 * Local broadcast "EVENT_USED"; receivers filter on the action and read the extras with the static getters.
 */
public class HistoryCreditUsedEvent extends Intent
{
	public static final String EVENT_USED = "mobi.cylerix.instaweather.events.HistoryCreditUsedEvent.EVENT_USED";

	public HistoryCreditUsedEvent()
	{
		super(EVENT_USED);
	}
}
