/*
 * Calls the app's receivers and sensor manager directly, as the system would, and checks the
 * alarms, notifications, queued offline shares and model temperature they leave. Every test reads
 * Robolectric shadows of system services taken from the application context in mContext. The
 * reminder test first calls the receiver's own weather fetch and parse to find a place with a blue
 * sky, then fires the receiver there.
 */
package mobi.cylerix.instaweather.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.byss.mobi.instaweatherpro.R;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;
import mobi.cylerix.instaweather.OlderTestHost;
import mobi.cylerix.instaweather.managers.EnvironmentSensorManager;
import mobi.cylerix.instaweather.model.ModelFacade;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import mobi.cylerix.instaweather.activity.ActivityWhatNewPush;
import mobi.cylerix.instaweather.activity.SplashScreen;
import mobi.cylerix.instaweather.activity.SplashScreenPush;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.utils.OfflineUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * From the host's own call: the boot broadcast re-arms the weather reminder and its alarm posts the notification, the daily
 * offline alarm runs the queued shares once online, a sensor event sets the skin's temperature, and the push splash stands behind the licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderHostJobsTest extends OlderTestHost
{
	/**
	 * Every system service in these tests is looked up through this application context.
	 */
	private final Context mContext = RuntimeEnvironment.getApplication();

	@Test
	public void bootReArmsTheReminderOnlyWhenItIsOn()
	{
		AlarmManager alarms = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		Settings.setWeatherReminderEnabled(false);
		new BootReceiver().onReceive(mContext, new Intent(Intent.ACTION_BOOT_COMPLETED));
		// reminders() counts only alarms aimed at AlarmRemindWeatherReceiver, so the offline alarm
		// set at start can't make this nonzero.
		assertEquals(0, reminders(alarms));

		Settings.setWeatherReminderEnabled(true);
		new BootReceiver().onReceive(mContext, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(1, reminders(alarms));
	}

	@Test
	public void theReminderAlarmPostsTheBlueSkyNotification_whichOpensTheSplash() throws Exception
	{
		AlarmRemindWeatherReceiver receiver = new AlarmRemindWeatherReceiver();
		// a place where the stand-in server's forecast has a blue sky today
		double latitude = 52.0;
		// Steps north 0.05 degrees at a time from 52.0 and fails if no blue sky is found below 53.
		while(!receiver.parseWeather(receiver.getWeather(latitude, 21.01)).hasBlueSky())
		{
			latitude += 0.05;
			assertTrue(latitude < 53);
		}
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(21.01);
		// The current time keeps the last known location fresh.
		location.setTime(System.currentTimeMillis());
		LocationManager locations = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
		Settings.setWeatherReminderEnabled(true);

		receiver.onReceive(mContext, new Intent());
		NotificationManager notifications = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification may be posted later, so the loop sleeps and drains the looper up to 100
		// times, about five seconds, until one appears.
		for(int i = 0; i < 100 && shadowOf(notifications).size() == 0; i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(mContext.getString(R.string.alarm_get_weather_notification_blue_sky_title), shadowOf(notification).getContentTitle().toString());
		// Tapping the notification opens SplashScreen with this receiver's simple name in the
		// "sender" extra.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SplashScreen.class.getName(), opens.getComponent().getClassName());
		assertEquals(AlarmRemindWeatherReceiver.class.getSimpleName(), opens.getStringExtra("sender"));
	}

	/** The scheduled alarms that fire the weather reminder (the application sets the offline one at start). */
	private static long reminders(AlarmManager alarms)
	{
		// Matches each alarm by the component class of the intent saved in its PendingIntent.
		return shadowOf(alarms).getScheduledAlarms().stream().filter(alarm -> AlarmRemindWeatherReceiver.class.getName()
			.equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())).count();
	}

	@Test
	public void theOfflineAlarmKeepsTheQueueOffline_andRunsItOnline()
	{
		Settings.setOfflineModeEnabled(true);
		// Queues one Facebook share of a picture file in the cache directory that the test never
		// creates.
		OfflineUtils.addOfflinePictureAction(mContext.getCacheDir() + "/gone.jpg", 52.23, 21.01, 0, 0, true, "FACEBOOK", "", "", 1f);
		ConnectivityManager connectivity = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
		// A null active network makes the device look offline, so the receiver must leave the
		// share queued.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		new OfflineActionExecuteReceiver().onReceive(mContext, new Intent());
		assertEquals(1, OfflineUtils.getOfflinePictureActions().size());

		// Restores the network info read before going offline.
		shadowOf(connectivity).setActiveNetworkInfo(online);
		new OfflineActionExecuteReceiver().onReceive(mContext, new Intent());
		assertEquals("a share whose picture is gone leaves the queue", 0, OfflineUtils.getOfflinePictureActions().size());
	}

	@Test
	public void anAmbientTemperatureReadingBecomesTheSkinsTemperature_unlessUnreliable()
	{
		SensorManager sensors = (SensorManager)mContext.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE);
		// Adding the sensor lets registerTemperatureSensor find an ambient temperature sensor and
		// register its listener.
		shadowOf(sensors).addSensor(sensor);
		Settings.setEnvironmentTemperatureSensorEnabled(true);
		Settings.setTemperatureCelsius(true);
		EnvironmentSensorManager.registerTemperatureSensor();
		SensorEventListener listener = shadowOf(sensors).getListeners().get(0);
		listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {21.7f}).build());
		// The 21.7 reading must come back as exactly 21.
		assertEquals(21, ModelFacade.getWeatherModel().getTemperature(), 0);

		// After the accuracy turns unreliable, the 40 reading must not reach the model.
		listener.onAccuracyChanged(sensor, SensorManager.SENSOR_STATUS_UNRELIABLE);
		listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {40f}).build());
		assertNotEquals(40, ModelFacade.getWeatherModel().getTemperature(), 0);
		// Unregisters so the listener doesn't outlive this test.
		EnvironmentSensorManager.unregisterTemperatureSensor();
	}

	@Test
	public void aParsePushPostsItsText_whichOpensTheWhatsNewPage_andThePushSplashStandsBehindTheLicenceCheck()
	{
		// the host's part: Parse's push service hands the push to the app as a broadcast
		mContext.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(mContext.getPackageName())
			.putExtra("com.parse.Channel", "What_New").putExtra("com.parse.Data", "{\"alert\":\"New skins are here\"}"));
		// Lets the broadcast's receiver run before the notification is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The push's alert text becomes the notification title, and tapping it opens
		// ActivityWhatNewPush.
		Notification notification = shadowOf((NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("New skins are here", shadowOf(notification).getContentTitle().toString());
		assertEquals(ActivityWhatNewPush.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// With the licence check failing, the push splash only shows the not-licensed toast and
		// starts no activity.
		SplashScreenPush splash = Robolectric.buildActivity(SplashScreenPush.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(mContext.getString(R.string.application_is_not_licensed), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
