/*
 * Turns the sunset alarm's broadcast into a notification that shows the sunset time and
 * temperature, and opens the splash screen when it is tapped.
 */
package mobi.cylerix.instaweather.receivers;

import air.byss.mobi.instaweatherpro.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Locale;

import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.utils.NotificationUtils;

/**
 * The weather reminder's sunset alarm (set by AlarmRemindWeatherReceiver on a weekend with a
 * partly cloudy sunset): the sunset notification, which opens the app.
 */
public class WeatherNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast with any other "notification" value, or with none, produces nothing.
		if (!"sunset".equals(intent.getStringExtra("notification"))) {
			return;
		}
		Intent activityIntent = new Intent();
		activityIntent.setClassName(context.getPackageName(), "mobi.cylerix.instaweather.activity.SplashScreen");
		// The sender extra carries AlarmRemindWeatherReceiver's name, not this class's.
		activityIntent.putExtra("sender", AlarmRemindWeatherReceiver.class.getSimpleName());
		activityIntent.putExtra("notification", "sunset");
		// The alarm carries both units, and the one matching the user's unit setting is shown; a
		// missing extra gives null.
		String temperature = intent.getStringExtra(Settings.isTemperatureCelsius(context) ? "temperatureC" : "temperatureF");
		// Hour 19 and minute 5 give "19:05", and missing extras default to 0, giving "0:00".
		// Locale.US keeps the digits Western.
		String time = String.format(Locale.US, "%d:%02d", intent.getIntExtra("hour", 0), intent.getIntExtra("minute", 0));
		NotificationUtils.createNotification(context, true, 1, R.drawable.ic_launcher, null,
				context.getString(R.string.weather_reminder_sunset_title),
				context.getString(R.string.weather_reminder_sunset_text, time), temperature, true,
				NotificationUtils.createPendingIntentForActivity(context, activityIntent));
	}
}
