/*
 * Sets up the app process once at start: each helper and manager receives the application context,
 * crash reports are tagged with device details, the Parse installation record and push channel
 * subscriptions are brought in line with the current settings, and the alarms are arranged. The
 * static mContext is the shared context that cancelWeatherReminderAlarm reads, so onCreate must
 * have run before that static method is used. onTerminate releases OfflineUtils, BroadcastManager
 * and OfflineActionManager.
 */
package mobi.cylerix.instaweather.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.crashlytics.android.Crashlytics;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.ParsePush;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import mobi.cylerix.instaweather.controllers.NetworkController;
import mobi.cylerix.instaweather.managers.BroadcastManager;
import mobi.cylerix.instaweather.managers.EnvironmentSensorManager;
import mobi.cylerix.instaweather.managers.OfflineActionManager;
import mobi.cylerix.instaweather.model.ModelFacade;
import mobi.cylerix.instaweather.net.HTTPGetConnection;
import mobi.cylerix.instaweather.receivers.BootReceiver;
import mobi.cylerix.instaweather.receivers.OfflineActionExecuteReceiver;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.utils.AlarmUtils;
import mobi.cylerix.instaweather.utils.AnalyticsUtils;
import mobi.cylerix.instaweather.utils.FileStorageUtils;
import mobi.cylerix.instaweather.utils.NetworkUtils;
import mobi.cylerix.instaweather.utils.OfflineUtils;
import mobi.cylerix.instaweather.utils.StorageUtils;

public class Application extends android.app.Application
{
	public static final boolean IS_DEVELOPER_MODE = false;
	/**
	 * Application context kept from onCreate. cancelWeatherReminderAlarm reads it, so it stays
	 * null until onCreate has stored it.
	 */
	private static Context mContext;

	@Override public void onCreate()
	{
		super.onCreate();

		mContext = getApplicationContext();
		Settings.initializeWithContext(getApplicationContext());
		BroadcastManager.initializeWithApplicationContext(getApplicationContext());
		StorageUtils.initializeWithContext(getApplicationContext());
		AnalyticsUtils.initializeWithContext(getApplicationContext());
		FileStorageUtils.initializeWithContext(getApplicationContext());
		OfflineUtils.initializeWithContext(getApplicationContext());
		NetworkUtils.initializeWithContext(getApplicationContext());
		ModelFacade.initializeWithContext(getApplicationContext());
		NetworkController.initializeWithContext(getApplicationContext());
		EnvironmentSensorManager.initializeWithContext(getApplicationContext());

		Crashlytics.start(this);
		// An exception while attaching these device keys is only printed, and startup carries on.
		try
		{
			Crashlytics.setString("VERSION", Build.VERSION.RELEASE);
			Crashlytics.setString("MODEL", Build.MANUFACTURER + " " + Build.MODEL);
			Crashlytics.setInt("SDK_INT", Build.VERSION.SDK_INT);
			Crashlytics.setString("LOCALE", Locale.getDefault().toString());
			Crashlytics.setString("UUID", Settings.getUUID());
			Crashlytics.setString("STORE", Settings.getAppStoreString());
		} catch(Exception e)
		{
			e.printStackTrace();
		}

		// Set whenever the installation record changes below, so the single background save at the
		// end runs only when there is something new to store.
		boolean save = false;
		// The push server's address comes from a setting, so that it can point at a local stand-in.
		Parse.initialize(new Parse.Configuration.Builder(this).applicationId("YOUR_PARSE_APPLICATION_ID").clientKey("YOUR_PARSE_CLIENT_KEY")
				.server(HTTPGetConnection.baseURL("parse.url", "https://api.parse.com/1/")).build());
		Parse.setLogLevel(Parse.LOG_LEVEL_VERBOSE);
		ParseInstallation installationCurrent = ParseInstallation.getCurrentInstallation();
		// The store name is written once, when the record has none yet.
		if(installationCurrent.getString("appStore") == null)
		{
			installationCurrent.put("appStore", Settings.getAppStoreString());
			save = true;
		}

		Date lastOpenAppDate = installationCurrent.getDate("lastOpenApp");
		Calendar calendarNow = Calendar.getInstance();
		String language = Locale.getDefault().toString();
		if(lastOpenAppDate != null)
		{
			Calendar calendarLastOpenApp = Calendar.getInstance();
			calendarLastOpenApp.setTime(lastOpenAppDate);
			// Refreshes lastOpenApp and language about once a week. Within the same year, the day
			// of year must exceed the stored one by more than 6: stored day 10 updates on day 17
			// but not on day 16. Any change of year updates at once.
			if(calendarNow.get(Calendar.YEAR) != calendarLastOpenApp.get(Calendar.YEAR) ||
					calendarNow.get(Calendar.DAY_OF_YEAR) > calendarLastOpenApp.get(Calendar.DAY_OF_YEAR) + 6)
			{
				installationCurrent.put("lastOpenApp", calendarNow.getTime());
				installationCurrent.put("language", language);
				save = true;
			}
		} else
		{
			// No stored date yet, as on a first run, so both values are recorded now.
			installationCurrent.put("lastOpenApp", calendarNow.getTime());
			installationCurrent.put("language", language);
			save = true;
		}

		Boolean subWhatsNew = Settings.canSubscribeWhatsNew();
		Boolean subInstaweather = Settings.canSubscribeInstaWeather();
		// The What_New channel follows its own setting, whatever the edition.
		if(subWhatsNew)
			ParsePush.subscribeInBackground("What_New");
		else
			ParsePush.unsubscribeInBackground("What_New");
		// Only one of Pro or Free is touched, chosen by edition. The other channel's subscription
		// is left as it is.
		if(Settings.isVersionPro())
		{
			if(subInstaweather)
				ParsePush.subscribeInBackground("Pro");
			else
				ParsePush.unsubscribeInBackground("Pro");
		} else
		{
			if(subInstaweather)
				ParsePush.subscribeInBackground("Free");
			else
				ParsePush.unsubscribeInBackground("Free");
		}

		if(save)
			installationCurrent.saveInBackground();

		// Every start cancels the weather reminder alarm and disables BootReceiver.
		cancelWeatherReminderAlarm();
		// The flag is stored before the alarm is set, so later starts that find the flag skip
		// scheduling the offline-actions alarm.
		if(!OfflineActionExecuteReceiver.wasAlarmSet(getApplicationContext()))
		{
			OfflineActionExecuteReceiver.setWasAlarmSet(getApplicationContext());
			setOfflineActionsExecuteAlarm(getApplicationContext());
		}

		OfflineUtils.deleteUnused();
	}

	@Override public void onTerminate()
	{
		super.onTerminate();

		OfflineUtils.release();
		BroadcastManager.release();
		OfflineActionManager.release();
	}

	private static void enableBootReceiver(Context context)
	{
		ComponentName receiver = new ComponentName(context, BootReceiver.class);
		// DONT_KILL_APP changes the component state without the platform stopping the running
		// process.
		context.getPackageManager().setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}

	private static void disableBootReceiver(Context context)
	{
		ComponentName receiver = new ComponentName(context, BootReceiver.class);
		context.getPackageManager().setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}

	public static void setWeatherReminderAlarm(Context context)
	{
		AlarmUtils.setAlarmRTCWakeupAtHourAndDistribute(context, 12, 0, 30, getWeatherReminderIntent(context));
	}

	public static void setOfflineActionsExecuteAlarm(Context context)
	{
		AlarmUtils.setAlarmRTCWakeupAtHourAndDistribute(context, 20, 0, 30, getOfflineActionsExecuteIntent(context));
	}

	/**
	 * Needs no argument because it uses mContext, so Application.onCreate must have run first. It
	 * also turns BootReceiver off.
	 */
	public static void cancelWeatherReminderAlarm()
	{
		AlarmUtils.cancelAlarm(mContext, getWeatherReminderIntent(mContext));
		disableBootReceiver(mContext);
	}

	/**
	 * Explicit intent naming the receiver class as a string. Setting and cancelling both build it
	 * here, so both refer to the same receiver.
	 */
	private static Intent getWeatherReminderIntent(Context context)
	{
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), "mobi.cylerix.instaweather.receivers.AlarmRemindWeatherReceiver");
		return intent;
	}

	private static Intent getOfflineActionsExecuteIntent(Context context)
	{
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), "mobi.cylerix.instaweather.receivers.OfflineActionExecuteReceiver");
		return intent;
	}
}
