/*
 * Checks the app's scheduled local notifications and its handling of remote pushes under
 * Robolectric. Each test gets its own WorkManager that runs work on the calling thread. localTime
 * moves the default time zone so the device clock shows a chosen hour; runWhenDue then starts one
 * waiting work by hand and reports whether it finished or was put back to wait. Results are read
 * back from the notification manager, the logs and WorkManager's own database. The after method
 * tears down both the WorkManager and the time zone.
 */
package mobi.cylerix.photoweather.features.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.UUID;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import mobi.cylerix.photoweather.StartNewerProgram;
import mobi.cylerix.photoweather.analytics.batch.BatchPushService;
import mobi.cylerix.photoweather.analytics.batch.MyFcmListenerService;
import mobi.cylerix.photoweather.application.WeatherShotApplication;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import mobi.cylerix.photowheater.data.weather.models.WeatherData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.WithStandinServer;

/** The scheduled local notifications, run by WorkManager; a tap opens the app, a dismissal is logged; remote pushes. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsJobTest extends WithStandinServer {

    private final WeatherShotApplication app = (WeatherShotApplication) RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Read when the test instance is built, before localTime changes it, so restore can put the
     * device's zone back.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();
    private WorkManagerImpl workManager;

    /** WorkManager keeps one instance per process: each test gets its own, running the work on the calling thread. */
    @Before
    public void workManagerOfThisApp() {
        // Both the work executor and the task executor run each Runnable immediately on the
        // caller, not on background threads.
        workManager = new WorkManagerImpl(app, new Configuration.Builder().setExecutor(Runnable::run).build(),
                new WorkManagerTaskExecutor(Runnable::run), true);
        // setDelegate makes WorkManager.getInstance hand this instance to the app's code.
        WorkManagerImpl.setDelegate(workManager);
    }

    /** The view model factory keeps the Application it was made for: the next test makes its own. */
    @After
    public void restore() {
        StartNewerProgram.freshViewModelFactory();
        WorkManagerImpl.setDelegate(null);
        // This test's work database is closed; the next test's instance opens its own.
        workManager.getWorkDatabase().close();
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void forecast_postsTomorrowsWeatherInTheEvening_aTapOpensTheApp_aDismissalIsLogged() throws Exception {
        // 18:30 local time lies in the forecast's evening hours, so the work below runs instead of
        // waiting.
        localTime(18, 30);
        WeatherData weather = fetchWeather();
        new NotificationScheduler(app).schedule(WeatherForecastNotificationWorker.TYPE);

        assertTrue(runWhenDue(WeatherForecastNotificationWorker.TYPE));
        Notification notification = notifications.getActiveNotifications()[0].getNotification();
        assertEquals("Weathershot", notification.extras.getString(Notification.EXTRA_TITLE));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 1);
        WeatherData.Daily.Day tomorrow = null;
        for (WeatherData.Daily.Day forecast : weather.getForecast().getData()) {
            // The first forecast entry whose local time falls on day 1, tomorrow, is the one the
            // text must describe; later entries of that day are skipped.
            if (tomorrow == null && dayOf(at(forecast.getLocalTime())) == 1) {
                tomorrow = forecast;
            }
        }
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text, text.contains(tomorrow.getSummary()) && text.contains("Possibly up to " + tomorrow.getTemperatureHigh() + " degrees."));

        // Clears earlier log lines, so only the tap and dismissal events are counted.
        ShadowLog.clear();
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Opening the activity with the tap intent logs the click; sending the delete intent then
        // logs the dismissal.
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        notification.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> logged = answers();
        assertEquals(2, logged.size());
        assertTrue(logged.get(0), logged.get(0).startsWith("push_response{") && logged.get(0).contains("content_name=Weathershot") && logged.get(0).contains("type=click"));
        assertTrue(logged.get(1), logged.get(1).contains("type=dismiss"));
    }

    @Test
    public void window_outsideItsHoursOrWithTheAppOnScreenTheWorkWaits() throws Exception {
        // At 16:00 the forecast work, and at 07:00 the scenario work, are put back to wait, so
        // neither posts anything.
        localTime(16, 0);
        fetchWeather();
        new NotificationScheduler(app).schedule(WeatherForecastNotificationWorker.TYPE);
        assertFalse(runWhenDue(WeatherForecastNotificationWorker.TYPE));
        localTime(7, 0);
        new NotificationScheduler(app).schedule(ScenarioNotificationWorker.TYPE);
        assertFalse(runWhenDue(ScenarioNotificationWorker.TYPE));
        assertEquals(0, notifications.getActiveNotifications().length);

        // Each scenario schedule enqueues five works, so each runWhenDue below finds another one
        // not yet tried.
        localTime(12, 0);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(runWhenDue(ScenarioNotificationWorker.TYPE));
        main.pause().stop();
        assertTrue(runWhenDue(ScenarioNotificationWorker.TYPE));
        assertEquals(1, notifications.getActiveNotifications().length);
    }

    @Test
    public void scenario_rainChoosesTheBadWeatherPush() throws Exception {
        localTime(12, 0);
        WeatherData rain = new WeatherData();
        rain.setCurrently(new WeatherData.Currently());
        rain.getCurrently().setIcon(WeatherData.Icon.RAIN);
        ((MutableLiveData<WeatherData>) app.getWeatherRepository().getWeather("default")).setValue(rain);
        new NotificationScheduler(app).schedule(ScenarioNotificationWorker.TYPE);

        assertTrue(runWhenDue(ScenarioNotificationWorker.TYPE));
        Notification notification = notifications.getActiveNotifications()[0].getNotification();
        // The bad-weather push uses the cloudy icon, looked up by name.
        assertEquals(app.getResources().getIdentifier("ic_wb_cloudy_24dp", "drawable", app.getPackageName()),
                notification.getSmallIcon().getResId());
    }

    @Test
    public void schedule_fiveScenarioPushesOverAMonthInDaytime_lateStartsMoveToTomorrow() throws Exception {
        // Schedules once at 10:00 and again at 19:00; the second round cancels the first, so five
        // works are enqueued each time.
        for (int hour : new int[]{10, 19}) {
            localTime(hour, 0);
            new NotificationScheduler(app).schedule(ScenarioNotificationWorker.TYPE);
            List<Calendar> slots = new ArrayList<>();
            for (WorkInfo work : workManager.getWorkInfosByTag(ScenarioNotificationWorker.TYPE).get()) {
                if (work.getState() != WorkInfo.State.ENQUEUED) {
                    continue;
                }
                WorkSpec spec = workManager.getWorkDatabase().workSpecDao().getWorkSpec(work.getId().toString());
                // A slot's time is now plus the work's initial delay, read in the zone set above.
                slots.add(at(System.currentTimeMillis() + spec.initialDelay));
            }
            assertEquals("the earlier ones are cancelled", 5, slots.size());
            slots.sort(null);
            // At 10:00 the first slot is later the same day, at noon or after; at 19:00 it moves
            // to the next day, from 09:00.
            int firstDay = hour == 10 ? 0 : 1;
            assertEquals(firstDay, dayOf(slots.get(0)));
            assertTrue(hour == 10 ? slots.get(0).get(Calendar.HOUR_OF_DAY) >= 12 : slots.get(0).get(Calendar.HOUR_OF_DAY) >= 9);
            int[] gaps = {1, 2, 4};
            for (int i = 1; i < 5; i++) {
                int gap = dayOf(slots.get(i)) - dayOf(slots.get(i - 1));
                // Gaps of 1, 2 and 4 days, then 22 or 23, put the fifth slot 29 or 30 days after
                // the first, each slot's hour between 9 and 19.
                assertTrue(i < 4 ? gap == gaps[i - 1] : gap == 22 || gap == 23);
                int slotHour = slots.get(i).get(Calendar.HOUR_OF_DAY);
                assertTrue(slotHour >= 9 && slotHour <= 19);
            }
        }
        // Scheduling the forecast twice keeps one unique work, repeating every 24 hours
        // (86,400,000 ms).
        new NotificationScheduler(app).schedule(WeatherForecastNotificationWorker.TYPE);
        new NotificationScheduler(app).schedule(WeatherForecastNotificationWorker.TYPE);
        List<WorkInfo> forecast = workManager.getWorkInfosForUniqueWork(WeatherForecastNotificationWorker.TYPE).get();
        assertEquals(1, forecast.size());
        assertEquals(86_400_000L, workManager.getWorkDatabase().workSpecDao().getWorkSpec(forecast.get(0).getId().toString()).intervalDuration);
    }

    @Test
    public void remotePush_aBatchMessageShowsItsNotification_anOtherMessageShowsNone_theOlderBatchPathToo() {
        MyFcmListenerService service = Robolectric.setupService(MyFcmListenerService.class);
        Bundle other = new Bundle();
        other.putString("title", "Hello");
        // A message without the com.batch key posts no notification.
        service.onMessageReceived(new RemoteMessage(other));
        assertEquals(0, notifications.getActiveNotifications().length);

        Bundle batch = new Bundle(other);
        batch.putString("com.batch", "{}");
        batch.putString("msg", "News from the app");
        // With the key, the title and msg values become the notification's title and text.
        service.onMessageReceived(new RemoteMessage(batch));
        Notification notification = notifications.getActiveNotifications()[0].getNotification();
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("News from the app", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // the tap carries the push's Batch data (opt-out, open tracking, deep link), and Batch is told of the display
        assertEquals("{}", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("com.batch"));
        assertTrue(ShadowLog.getLogsForTag("Batch").stream().anyMatch(item -> item.msg.startsWith("onNotificationDisplayed")));
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));

        // The older Batch path: the push broadcast reaches BatchPushReceiver, which hands it on to BatchPushService.
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("com.batch", "{}").putExtra("title", "Sale").putExtra("msg", "Half price"), null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent push = shadowOf(app).getNextStartedService();
        assertEquals(BatchPushService.class.getName(), push.getComponent().getClassName());
        Robolectric.buildIntentService(BatchPushService.class, push).create().handleIntent();
        List<String> titles = new ArrayList<>();
        // The earlier notification is still active, so the new one is looked for by title among
        // all of them.
        for (android.service.notification.StatusBarNotification shown : notifications.getActiveNotifications()) {
            titles.add(shown.getNotification().extras.getString(Notification.EXTRA_TITLE));
        }
        assertTrue(titles.toString(), titles.contains("Sale"));
    }

    /** The host runs a work of this tag, not run before, when its delay is over (as the job scheduler does): done, or to be tried again later. */
    private boolean runWhenDue(String tag) throws Exception {
        // The loop keeps the last enqueued work of the tag that has never been tried, so a work
        // that was put back to wait is not picked again.
        UUID id = null;
        for (WorkInfo work : workManager.getWorkInfosByTag(tag).get()) {
            if (work.getState() == WorkInfo.State.ENQUEUED && work.getRunAttemptCount() == 0) {
                id = work.getId();
            }
        }
        // startWork runs the work at once, whatever its initial delay; idling the main looper then
        // delivers what it posted.
        workManager.startWork(id.toString());
        shadowOf(Looper.getMainLooper()).idle();
        WorkInfo after = workManager.getWorkInfoById(id).get();
        assertNotEquals(WorkInfo.State.FAILED, after.getState());
        // True when the work succeeded or its run was not counted as an attempt; false when it ran
        // and was put back to wait, which the tests read as falling outside its window.
        return after.getState() == WorkInfo.State.SUCCEEDED || after.getRunAttemptCount() == 0;
    }

    /** The weather the app keeps for its place, from the forecast server. */
    private WeatherData fetchWeather() throws Exception {
        // runBlocking waits for the suspending fetch of the weather at 48.85, 2.35 in English; the
        // callback ignores the code it is given and returns Unit.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                app.getWeatherRepository().fetchLocalWeather("default", 48.85, 2.35, "en", code -> Unit.INSTANCE, continuation));
        // The value may reach the live data through the main looper, so the loop idles and sleeps
        // up to 100 times, about two seconds, before reading it.
        for (int i = 0; i < 100 && app.getWeatherRepository().getWeather("default").getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return app.getWeatherRepository().getWeather("default").getValue();
    }

    /** Sets the device's time zone so that its clock reads this local time now. */
    private static void localTime(int hour, int minute) {
        // Example: at 10:00 UTC (minute 600), asking for 18:30 (minute 1110) gives an offset of
        // 510 minutes, UTC+8:30. Asking for 07:00 at 20:00 UTC gives ((420 - 1200) % 1440 + 1440)
        // % 1440 = 660, UTC+11:00.
        long utcMinute = System.currentTimeMillis() / 60_000 % 1440;
        long offset = ((hour * 60 + minute - utcMinute) % 1440 + 1440) % 1440;
        // Offsets over 12 hours are taken as negative, so 900 minutes becomes -540, UTC-9:00,
        // keeping the zone within twelve hours of UTC.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 720 ? offset - 1440 : offset) * 60_000, "local"));
    }

    private static Calendar at(long time) {
        // Uses the default zone, so the fields follow whatever localTime set.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    private static int dayOf(Calendar slot) {
        Calendar today = Calendar.getInstance();
        // Dividing the difference between the two midnights by a day and rounding turns 23- or
        // 25-hour days into whole counts: 0 is today, 1 is tomorrow.
        return (int) Math.round((startOfDay(slot) - startOfDay(today)) / 86_400_000.0);
    }

    private static long startOfDay(Calendar calendar) {
        // Works on a clone, so the caller's calendar keeps its time.
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private static List<String> answers() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Answers")) {
            // Drops everything up to and including the first space, so "x push_response{…}" yields
            // "push_response{…}". A message with no space stays whole, since indexOf gives -1.
            events.add(item.msg.substring(item.msg.indexOf(' ') + 1));
        }
        return events;
    }
}
