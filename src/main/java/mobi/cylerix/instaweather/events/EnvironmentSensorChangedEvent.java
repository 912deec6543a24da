/*
 * Carries no extras. It only signals that a sensor reading changed, so receivers fetch the values
 * themselves.
 */
package mobi.cylerix.instaweather.events;

import android.content.Intent;

/**
 * Local broadcast "EVENT_CHANGED"; receivers filter on the action and read the extras with the static getters.
 */
public class EnvironmentSensorChangedEvent extends Intent
{
	public static final String EVENT_CHANGED = "mobi.cylerix.instaweather.events.EnvironmentSensorChangedEvent.EVENT_CHANGED";

	public EnvironmentSensorChangedEvent()
	{
		super(EVENT_CHANGED);
	}
}
