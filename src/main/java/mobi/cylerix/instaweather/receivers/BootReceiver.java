/*
 * Re-arms the weather reminder's alarm when the boot-completed broadcast arrives and the reminder
 * setting is on.
 */
package mobi.cylerix.instaweather.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.cylerix.instaweather.activity.Application;
import mobi.cylerix.instaweather.settings.Settings;

/**
 * After a reboot, sets the weather reminder's alarm again when the reminder is on. The application
 * enables this receiver only while the reminder is set.
 */
public class BootReceiver extends BroadcastReceiver
{
	@Override public void onReceive(Context context, Intent intent)
	{
		// Both checks are needed: any other broadcast reaching this receiver is ignored, and a
		// reminder turned off since its alarm was last set is not re-armed.
		if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && Settings.isWeatherReminderEnabled(context))
			Application.setWeatherReminderAlarm(context);
	}
}
