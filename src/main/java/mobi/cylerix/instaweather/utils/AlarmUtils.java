/*
 * Schedules, and cancels, RTC_WAKEUP alarms that fire a broadcast PendingIntent at the next
 * occurrence of a time of day, either daily with a random spread or once at the exact time.
 */
package mobi.cylerix.instaweather.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Random;

/**
 * Alarms that deliver a broadcast intent at a time of day.
 */
public class AlarmUtils
{
	private static PendingIntent getPendingIntent(Context context, Intent intent)
	{
		// Request code 0 for every intent: intents that are equal by Intent.filterEquals (extras
		// are ignored) share one PendingIntent, so cancelAlarm finds an alarm when given such an
		// intent. FLAG_UPDATE_CURRENT replaces the extras, and FLAG_IMMUTABLE is required on
		// recent Android versions.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Today at hour:minute:00.000, or tomorrow when that time has passed. For example, at 14:30,
	 * nextAt(9, 0) gives tomorrow at 09:00, while nextAt(18, 0) gives today at 18:00. A time equal
	 * to now also moves to tomorrow.
	 */
	private static Calendar nextAt(int hour, int minute)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		if(calendar.getTimeInMillis() <= System.currentTimeMillis())
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		return calendar;
	}

	/**
	 * Daily at hour:minute, moved by a random number of minutes up to spreadMinutes either way so
	 * that devices do not all wake at once.
	 */
	public static void setAlarmRTCWakeupAtHourAndDistribute(Context context, int hour, int minute, int spreadMinutes, Intent intent)
	{
		Calendar calendar = nextAt(hour, minute);
		// For spreadMinutes 30, nextInt(61) - 30 gives an offset from -30 to +30 minutes, and 0
		// gives no offset. A negative spreadMinutes makes nextInt throw IllegalArgumentException.
		// The offset is added after nextAt has chosen the day.
		calendar.add(Calendar.MINUTE, new Random().nextInt(2 * spreadMinutes + 1) - spreadMinutes);
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// Inexact repeating lets the system batch deliveries, so each alarm can come later than
		// the computed time.
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, getPendingIntent(context, intent));
	}

	public static void setAlarmExactRTCWakeupAtHour(Context context, int hour, int minute, Intent intent)
	{
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// A single alarm with no spread; it does not repeat, so the caller must set it again for
		// the next day.
		alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextAt(hour, minute).getTimeInMillis(), getPendingIntent(context, intent));
	}

	public static void cancelAlarm(Context context, Intent intent)
	{
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// Cancels whichever of the two alarm kinds was set with an equal intent, since both build
		// the PendingIntent the same way.
		alarmManager.cancel(getPendingIntent(context, intent));
	}
}
