/*
 * Static wrapper over one LocalBroadcastManager. initializeWithApplicationContext must run before
 * any register, unregister or send call, since each of them uses sManager directly.
 */
package mobi.cylerix.instaweather.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The application's events are intents sent inside the process through a LocalBroadcastManager.
 */
public class BroadcastManager
{
	private static LocalBroadcastManager sManager;

	public static void initializeWithApplicationContext(Context context)
	{
		sManager = LocalBroadcastManager.getInstance(context);
	}

	public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter)
	{
		sManager.registerReceiver(receiver, filter);
	}

	public static void unregisterReceiver(BroadcastReceiver receiver)
	{
		sManager.unregisterReceiver(receiver);
	}

	public static void sendBroadcast(Intent event)
	{
		sManager.sendBroadcast(event);
	}

	public static void release()
	{
		// After release, every other method throws a NullPointerException until
		// initializeWithApplicationContext is called again.
		sManager = null;
	}
}
