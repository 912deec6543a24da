/*
 * Signals that history credits were bought. It carries no extras, so the action alone identifies
 * it.
 */
package mobi.cylerix.instaweather.events;

import android.content.Intent;

/**
 * Local broadcast "EVENT_BOUGHT"; receivers filter on the action and read the extras with the static getters.
 */
public class HistoryCreditsBoughtEvent extends Intent
{
	public static final String EVENT_BOUGHT = "mobi.cylerix.instaweather.events.HistoryCreditsBoughtEvent.EVENT_BOUGHT";

	public HistoryCreditsBoughtEvent()
	{
		super(EVENT_BOUGHT);
	}
}
