/*
 * Handles a scheduled broadcast that may produce a weather reminder. onReceive skips the work if
 * the reminder setting is off or a dispatch is already recorded for today's weekday and week of
 * year. Otherwise a background thread takes the last known location, fetches forecast, astronomy
 * and hourly data, and parses it into a WeatherVO. A Handler brings a match back to the receiver's
 * thread. A clear or sunny day posts a notification that opens the splash screen. On weekends, a
 * partly cloudy sunset hour instead schedules a sunset alarm for WeatherNotificationReceiver.
 */
package mobi.cylerix.instaweather.receivers;

import air.byss.mobi.instaweatherpro.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mobi.cylerix.instaweather.data.wunderground.WundergroundURLRequest;
import mobi.cylerix.instaweather.net.HTTPGetConnection;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.utils.AlarmUtils;
import mobi.cylerix.instaweather.utils.AnalyticsUtils;
import mobi.cylerix.instaweather.utils.LocationUtils;
import mobi.cylerix.instaweather.utils.NotificationUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmRemindWeatherReceiver extends BroadcastReceiver {

	private static final String KEY_DAY_WHEN_NOTIFICATION_WAS_DISPATCHED = "KEY_DAY_WHEN_NOTIFICATION_WAS_DISPATCHED";
	private static final String KEY_WEEK_OF_YEAR_WHEN_NOTIFICATION_WAS_DISPATCHED = "KEY_WEEK_OF_YEAR_WHEN_NOTIFICATION_WAS_DISPATCHED";
	private static final String KEY_TIMESTAMP_WHEN_NOTIFICATION_WAS_DISPATCHED = "KEY_TIMESTAMP_WHEN_NOTIFICATION_WAS_DISPATCHED";
	private static final String KEY_IS_ACTION_PENDING = "KEY_IS_ACTION_PENDING";
	private static final String STORAGE_NAME = "mobi.cylerix.instaweather.receivers.AlarmRemindWeatherReceiver";
	private static final String KEY_ALARM_VERSION = "KEY_ALARM_VERSION";
	private static final String KEY_WAS_ALARM_SET = "KEY_WAS_ALARM_SET";
	/**
	 * wasAlarmSet trusts the stored flag only when the stored version is at least this value.
	 * Raising it makes every install report the alarm as not set until setWasAlarmSet runs again.
	 */
	private static final int ALARM_VERSION = 2;

	/**
	 * Set in onReceive and read later by the worker thread and the posted runnable, so execute
	 * relies on onReceive setting it first.
	 */
	boolean mIsWeekendToday;

	/**
	 * The reminder's alarm: at most one reminder a day, and only while the setting is on.
	 */
	@Override
	public void onReceive(Context context, final Intent intent) {
		int weekDay = getWeekDay();
		mIsWeekendToday = isWeekend(weekDay);
		// Weekday alone repeats every week, so the stored week of year must match too. For
		// example, a Tuesday dispatch in week 10 does not block Tuesday of week 11. Missing keys
		// read as -1 and never match.
		boolean notifiedToday = getDayWhenNotificationWasDispatched(context) == weekDay
				&& getSharedPreferences(context).getInt(KEY_WEEK_OF_YEAR_WHEN_NOTIFICATION_WAS_DISPATCHED, -1) == getWeekOfTheYear();
		if (Settings.isWeatherReminderEnabled(context) && !notifiedToday) {
			setActionPending(context, true);
			execute(context);
		}
	}

	private void execute(final Context context) {
		// The Handler is created while onReceive runs, so the runnable posted later runs on the
		// receiver's thread, not on the worker.
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean error = true;
				boolean isPatternMatched = false;
				WeatherVO weather = null;
				try {
					// With no known location, error becomes false but isPatternMatched stays
					// false, so nothing is dispatched.
					Location location = LocationUtils.getLastKnownLocation(context);
					if (location != null) {

						JSONObject jsonObject = getWeather(location.getLatitude(), location.getLongitude());
						if (jsonObject == null) {
							return;
						}
						weather = parseWeather(jsonObject);
						// Blue sky qualifies on any day; the sunset match counts only on Saturday
						// or Sunday.
						isPatternMatched = weather != null && (weather.hasBlueSky() || (mIsWeekendToday && weather.hasSunset()));
					}
					error = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
				setActionPending(context, false);
				if (!error && isPatternMatched) {
					final WeatherVO result = weather;
					handler.post(new Runnable() {
						@Override
						public void run() {
							Date date = new Date();
							Settings.setLastTimeSendPush(context, date.getTime());

							// The analytics label follows the same order of checks as
							// dispatchNotification, so it names the notification actually chosen.
							if (result.hasBlueSky()) {
								AnalyticsUtils.sendStatistic(context, "Notification", "blue_sky_notification", result.skyicon);
							} else if (mIsWeekendToday && result.hasSunset()) {
								AnalyticsUtils.sendStatistic(context, "Notification", "sunset_notification", result.sunsetIcon);
							}
							dispatchNotification(context, result);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Returns null when the HTTP request fails or the body is not valid JSON; execute treats null
	 * as no data.
	 */
	final JSONObject getWeather(double latitude, double longitude) {
		JSONObject jsonObject = null;
		final String[] features = { "forecast", "astronomy", "hourly" };
		final String request = WundergroundURLRequest.getURLRequest(latitude, longitude, "EN", features);
		String data = getServerResponse(request);
		if (data != null) {
			try {
				jsonObject = new JSONObject(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	/**
	 * Exceptions from execute are ignored, and the connection's own error flag decides the result;
	 * null means failure.
	 */
	private static String getServerResponse(String request) {
		HTTPGetConnection httpGetConnection = new HTTPGetConnection(request, true);
		try {
			httpGetConnection.execute();
		} catch (Exception e) {
		}
		return httpGetConnection.isError() ? null : httpGetConnection.getResponse();
	}

	/**
	 * Each JSON section is optional. Absent sections leave the WeatherVO defaults ("" and -1),
	 * which make hasBlueSky, hasSunset and hasSunsetHour false. A present section missing an inner
	 * key throws JSONException to the caller.
	 */
	final WeatherVO parseWeather(JSONObject jsonObject) throws JSONException {
		WeatherVO vo = new WeatherVO(this);
		if (jsonObject.has("forecast")) {
			JSONObject forecast = jsonObject.getJSONObject("forecast");
			if (forecast.has("simpleforecast")) {
				JSONArray forecastday = forecast.getJSONObject("simpleforecast").getJSONArray("forecastday");
				if (forecastday.length() > 0) {
					JSONObject today = forecastday.getJSONObject(0);
					String skyicon = today.getString("skyicon");
					// When skyicon is blank, icon is used instead. Lower-casing lets hasBlueSky
					// compare against "clear" and "sunny".
					vo.skyicon = ((skyicon == null || skyicon.trim().equals("")) ? today.getString("icon") : skyicon).toLowerCase();
					JSONObject high = today.getJSONObject("high");
					vo.tempF = high.getString("fahrenheit") + "°F";
					vo.tempC = high.getString("celsius") + "°C";
				}
			}
		}
		if (jsonObject.has("moon_phase")) {
			JSONObject moonPhase = jsonObject.getJSONObject("moon_phase");
			if (moonPhase.has("sunset")) {
				JSONObject sunset = moonPhase.getJSONObject("sunset");
				vo.sunsetHour = sunset.getInt("hour");
				vo.sunsetMinute = sunset.getInt("minute");
			}
		}
		// Sunset conditions come from the first hourly entry whose FCTTIME hour equals the sunset
		// hour. For example, a sunset at 19:42 matches the hour-19 entry. If no entry has that
		// hour, sunsetIcon stays "" and hasSunset is false.
		if (jsonObject.has("hourly_forecast") && vo.hasSunsetHour()) {
			JSONArray hourly_forecast = jsonObject.getJSONArray("hourly_forecast");
			int hourlyForecastSize = hourly_forecast.length();
			for (int i = 0; i < hourlyForecastSize; i++) {
				JSONObject hour = hourly_forecast.getJSONObject(i);
				int hour1 = hour.getJSONObject("FCTTIME").getInt("hour");
				if (hour1 == vo.sunsetHour) {
					String icon = hour.getString("icon");
					vo.sunsetIcon = icon.toLowerCase();
					vo.sunsetTempC = hour.getJSONObject("temp").getString("metric") + "°C";
					vo.sunsetTempF = hour.getJSONObject("temp").getString("english") + "°F";
					break;
				}
			}
		}
		return vo;
	}

	final void dispatchNotification(Context context, WeatherVO vo) {
		// The dispatch is recorded before either branch runs, so a scheduled sunset alarm also
		// counts as today's reminder and blocks later broadcasts this day.
		setWhenNotificationWasDispatched(context, getWeekDay());

		if (vo.hasBlueSky()) {
			// Creating the large icon is optional; if it fails, null is passed and the
			// notification is still built.
			Bitmap foregroundBitmap = null;
			try {
				foregroundBitmap = NotificationUtils.createNotificationLargeIcon(context, R.drawable.ic_weather_reminder_notification_blue_sky);
			} catch (Exception e) {
			}
			Intent activityIntent = new Intent();
			activityIntent.setClassName(context.getPackageName(), "mobi.cylerix.instaweather.activity.SplashScreen");
			activityIntent.putExtra("sender", AlarmRemindWeatherReceiver.class.getSimpleName());
			activityIntent.putExtra("notification", "blue_sky");
			// The high temperature is shown in the unit chosen in Settings.
			String temperature = Settings.isTemperatureCelsius(context) ? vo.tempC : vo.tempF;
			NotificationUtils.createNotification(context, true, 0, R.drawable.ic_launcher, foregroundBitmap, context.getString(R.string.alarm_get_weather_notification_blue_sky_title),
					context.getString(R.string.alarm_get_weather_notification_blue_sky_text), temperature, true, NotificationUtils.createPendingIntentForActivity(context, activityIntent));
		} else if (mIsWeekendToday && vo.hasSunset()) {
			Intent activityIntent = new Intent();
			activityIntent.setClassName(context.getPackageName(), "mobi.cylerix.instaweather.receivers.WeatherNotificationReceiver");
			activityIntent.putExtra("notification", "sunset");
			activityIntent.putExtra("temperatureC", vo.sunsetTempC);
			activityIntent.putExtra("temperatureF", vo.sunsetTempF);
			activityIntent.putExtra("hour", vo.sunsetHour);
			activityIntent.putExtra("minute", vo.sunsetMinute);
			AlarmUtils.setAlarmExactRTCWakeupAtHour(context, vo.sunsetHour, vo.sunsetMinute, activityIntent);
		}
	}

	/**
	 * Among enabled providers, this picks the one whose last fix is newest, by smallest
	 * currentTime minus fix time. For example, a GPS fix 120 s old loses to a network fix 30 s
	 * old. That provider is then queried again for the returned fix. It returns null when no
	 * provider is enabled or none has a fix.
	 */
	private Location getLastKnownLocation(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = locationManager.getProviders(true);
		Location bestLocation = null;
		if (providers.size() > 0) {
			String bestKey = null;
			long bestDateTime = 0;
			long currentTime = System.currentTimeMillis();
			int providerCount = providers.size();
			for (int i = 0; i < providerCount; i++) {
				String providerKey = providers.get(i);
				Location temp = locationManager.getLastKnownLocation(providerKey);
				if (temp != null) {
					if (bestKey == null) {
						bestKey = providerKey;
						bestDateTime = currentTime - temp.getTime();
					} else if (currentTime - temp.getTime() < bestDateTime) {
						bestKey = providerKey;
						bestDateTime = currentTime - temp.getTime();
					}
				}
			}
			if (bestKey != null) {
				bestLocation = locationManager.getLastKnownLocation(bestKey);
			}
		}
		return bestLocation;
	}

	final void setActionPending(Context context, boolean isActionPending) {
		SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferencesEditor(context);
		sharedPreferencesEditor.putBoolean(KEY_IS_ACTION_PENDING, isActionPending);
		// commit() writes before returning, so the flag is persisted when this method ends,
		// including when it is called from the worker thread.
		sharedPreferencesEditor.commit();
	}

	private boolean isActionPending(Context context) {
		return getSharedPreferences(context).getBoolean(KEY_IS_ACTION_PENDING, false);
	}

	private int getDayWhenNotificationWasDispatched(Context context) {
		return getSharedPreferences(context).getInt(KEY_DAY_WHEN_NOTIFICATION_WAS_DISPATCHED, -1);
	}

	private void setWhenNotificationWasDispatched(Context context, int weekDay) {
		SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferencesEditor(context);
		sharedPreferencesEditor.putInt(KEY_DAY_WHEN_NOTIFICATION_WAS_DISPATCHED, weekDay);
		sharedPreferencesEditor.putLong(KEY_TIMESTAMP_WHEN_NOTIFICATION_WAS_DISPATCHED, System.currentTimeMillis());
		sharedPreferencesEditor.putInt(KEY_WEEK_OF_YEAR_WHEN_NOTIFICATION_WAS_DISPATCHED, getWeekOfTheYear());
		sharedPreferencesEditor.commit();
	}

	public static boolean wasAlarmSet(Context context) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		boolean wasAlarmSet = false;
		// A missing version reads as 1, below ALARM_VERSION, so a flag stored without a version is
		// ignored.
		if (sharedPreferences.getInt(KEY_ALARM_VERSION, 1) >= ALARM_VERSION) {
			wasAlarmSet = sharedPreferences.getBoolean(KEY_WAS_ALARM_SET, false);
		}
		return wasAlarmSet;
	}

	public static void setWasAlarmSet(Context context) {
		SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferencesEditor(context);
		sharedPreferencesEditor.putBoolean(KEY_WAS_ALARM_SET, true);
		// Storing the current version together with the flag is what makes wasAlarmSet accept it.
		sharedPreferencesEditor.putInt(KEY_ALARM_VERSION, ALARM_VERSION);
		sharedPreferencesEditor.commit();
	}

	private static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(STORAGE_NAME, 0);
	}

	private static SharedPreferences.Editor getSharedPreferencesEditor(Context context) {
		return getSharedPreferences(context).edit();
	}

	private Calendar getCalendar() {
		Calendar calendar = Calendar.getInstance();
		// Monday as first day shapes WEEK_OF_YEAR, so the stored and compared week numbers roll
		// over on Monday.
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.setTimeInMillis(System.currentTimeMillis());
		return calendar;
	}

	private int getHour() {
		return getCalendar().get(Calendar.HOUR_OF_DAY);
	}

	private int getWeekDay() {
		return getCalendar().get(Calendar.DAY_OF_WEEK);
	}

	private int getWeekOfTheYear() {
		return getCalendar().get(Calendar.WEEK_OF_YEAR);
	}

	private boolean isWeekend(int weekDay) {
		// DAY_OF_WEEK values do not depend on the first-day setting: SATURDAY is 7 and SUNDAY is
		// 1.
		return weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
	}

	/**
	 * Holds today's high and sky icon, plus sunset time and conditions. Strings default to "" and
	 * ints to -1, so the has* checks return false for data that was never parsed.
	 */
	class WeatherVO {

		final AlarmRemindWeatherReceiver receiver;
		String tempC;
		String tempF;
		String skyicon;
		int sunsetHour;
		int sunsetMinute;
		String sunsetTempC;
		String sunsetTempF;
		String sunsetIcon;

		public WeatherVO(AlarmRemindWeatherReceiver r) {
			this.receiver = r;
			this.tempC = "";
			this.tempF = "";
			this.skyicon = "";
			this.sunsetHour = -1;
			this.sunsetMinute = -1;
			this.sunsetTempC = "";
			this.sunsetTempF = "";
			this.sunsetIcon = "";
		}

		public boolean hasBlueSky() {
			return skyicon.equals("clear") || skyicon.equals("sunny");
		}

		/**
		 * Only the exact lower-cased hourly icon "partlycloudy" counts as a sunset worth
		 * reporting.
		 */
		public boolean hasSunset() {
			return sunsetIcon.equals("partlycloudy");
		}

		public boolean hasSunsetHour() {
			return sunsetHour != -1 && sunsetMinute != -1;
		}

		public String getSkyIcon() {
			// Returns the icon that matched, checking the sky first, then sunset, and otherwise an
			// empty string.
			return hasBlueSky() ? skyicon : hasSunset() ? sunsetIcon : "";
		}
	}
}
