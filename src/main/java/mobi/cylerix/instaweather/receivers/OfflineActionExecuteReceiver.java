/*
 * Runs the queued offline actions when its alarm fires. It also keeps, in its own preferences
 * file, whether that alarm has been set, so callers can avoid setting it again.
 */
package mobi.cylerix.instaweather.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.cylerix.instaweather.managers.OfflineActionManager;
import mobi.cylerix.instaweather.settings.Settings;

/**
 * The daily alarm of offline mode: runs the shares queued while offline. The alarm is set once;
 * wasAlarmSet remembers it across starts.
 */
public class OfflineActionExecuteReceiver extends BroadcastReceiver
{
	/**
	 * A preferences file private to this receiver, holding only the alarm flag.
	 */
	private static final String STORAGE_NAME = "mobi.cylerix.instaweather.receivers.OfflineActionExecuteReceiver";
	private static final String KEY_WAS_ALARM_SET = "KEY_WAS_ALARM_SET";

	@Override public void onReceive(Context context, Intent intent)
	{
		// The alarm can still fire when the app is not pro or offline mode is off; then nothing
		// runs.
		if(Settings.isVersionPro() && Settings.isOfflineModeEnabled())
			OfflineActionManager.execute(context);
	}

	public static boolean wasAlarmSet(Context context)
	{
		// False until setWasAlarmSet has been called once for this app's data.
		return context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE).getBoolean(KEY_WAS_ALARM_SET, false);
	}

	public static void setWasAlarmSet(Context context)
	{
		// commit writes synchronously, so the flag is stored before this returns; nothing in this
		// class clears it again.
		context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_WAS_ALARM_SET, true).commit();
	}
}
