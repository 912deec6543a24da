/*
 * Starts MainActivity the way the host starts it, then follows what the skin on screen shows. It
 * reads the skin by walking the foreground layout and collecting the text of every visible
 * TextView. One test loads a place's weather onto the skin and then redraws it in Fahrenheit
 * through a RefreshModelEvent broadcast. Another leaves both providers off, so the location
 * timeout raises the fragment's GPS alert, whose positive button opens the location settings. A
 * third finds the date stamp among the layout's direct children and checks that the minute tick
 * rewrites it.
 */
package mobi.cylerix.instaweather.controllers;

import static mobi.cylerix.instaweather.OlderTestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import mobi.cylerix.instaweather.OlderTestHost;
import mobi.cylerix.instaweather.activity.MainActivity;
import mobi.cylerix.instaweather.events.RefreshModelEvent;
import mobi.cylerix.instaweather.managers.BroadcastManager;
import mobi.cylerix.instaweather.model.ModelFacade;
import mobi.cylerix.instaweather.settings.Settings;
import air.byss.mobi.instaweatherpro.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * From the main screen the licence check leads to (it refuses here, so the screen is started
 * as the host starts it): weather for the current place on the skin, and a settings change.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherForCurrentPlaceTest extends OlderTestHost {

    /**
     * Runs before each test so that a location listener left by an earlier test's application does
     * not receive this test's simulated fix.
     */
    @Before
    public void aFreshLocationListener() throws Exception {
        OlderTestHost.freshLocationListener();
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Collects texts depth first, in child order. A TextView counts only while isShown() is true,
     * so text inside a hidden parent is skipped even though the recursion still walks that parent.
     * A View that is neither a TextView nor a ViewGroup adds nothing. The same list is filled and
     * returned, so callers can pass a fresh one.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Joins the skin's visible texts with "|", for example "WARSAW|21°". Substring checks
     * therefore match within a single label but never across the boundary between two labels.
     */
    private static String skinText(MainActivity activity) {
        return String.join("|", texts(activity.findViewById(R.id.layoutForeground), new ArrayList<String>()));
    }

    /**
     * The whole path from a fix to a redrawn skin: a GPS fix, the city and weather in the models,
     * the same values on screen, then a unit change followed by a refresh broadcast.
     */
    @Test
    public void aFix_namesThePlaceAndLoadsItsWeather_andASettingsChangeRefreshesTheSkin() throws Exception {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is enabled before setup, so the activity's first location request finds a provider
        // that is on.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity activity = controller.get();

        Location warsaw = new Location(LocationManager.GPS_PROVIDER);
        warsaw.setLatitude(52.23);
        warsaw.setLongitude(21.01);
        warsaw.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(warsaw);
        // The condition waits for both the geocoded city and valid weather data, because the
        // screen checks below depend on both.
        await(() -> "Warsaw".equals(ModelFacade.getLocalizationModel().getCity()) && ModelFacade.getWeatherModel().isValidWeatherData());

        // The skin is expected to show the rounded temperature: a model value of 20.6, for
        // example, is looked for as "21°".
        String temperature = Math.round(ModelFacade.getWeatherModel().getTemperature()) + "°";
        // The city is compared in upper case, so the check holds however the skin capitalises the
        // name.
        await(() -> skinText(activity).toUpperCase().contains("WARSAW") && skinText(activity).contains(temperature));

        Settings.setTemperatureCelsius(false);
        // Changing the setting alone is not waited on. The RefreshModelEvent(true) broadcast is
        // what the condition below relies on to redraw the skin with "°F".
        BroadcastManager.sendBroadcast(new RefreshModelEvent(true));
        await(() -> skinText(activity).contains("°F"));
        // The unit is set back to Celsius, so the changed setting does not remain for whatever
        // reads Settings next.
        Settings.setTemperatureCelsius(true);
        controller.pause().stop().destroy();
    }

    /** With no provider on, the controller's timeout brings the fragment's own GPS alert, whose Settings button opens the location settings. */
    @Test
    public void noLocation_showsTheGpsAlert() throws Exception {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Advances one second at a time, for at most 20 seconds. The loop stops as soon as two
        // dialogs have been shown: one from the start of the screen and then the fragment's alert.
        for (int second = 0; second < 20 && ShadowAlertDialog.getShownDialogs().size() < 2; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Checked in this order: there is an alert, it is showing, and it cannot be cancelled.
        // Together these mark it as the fragment's alert rather than the first one.
        assertTrue("the fragment's alert (not cancelable) after the start's", alert != null && alert.isShowing() && !shadowOf(alert).isCancelable());
        assertEquals(activity.getString(R.string.error_geolocation_timeout), shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A short idle lets any work posted by the click run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** The timestamp label beside the skin: the TextView that shows today's date. */
    private static TextView timestamp(ViewGroup layout, String today) {
        // Only the layout's direct children are searched, not nested ones. The first TextView
        // whose text starts with today's medium-format date is taken, and null is returned when
        // there is none.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().startsWith(today)) {
                return (TextView) child;
            }
        }
        return null;
    }

    /** Once the weather is in, the timer model's minute tick reaches the fragment, which rewrites the stamp. */
    @Test
    public void theTimestampOnTheSkin_isRewrittenEachMinute() throws Exception {
        // Turned on before the activity starts, so the skin is built with its date stamp.
        Settings.setHasTimestamp(true);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Location warsaw = new Location(LocationManager.GPS_PROVIDER);
        warsaw.setLatitude(52.23);
        warsaw.setLongitude(21.01);
        warsaw.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(warsaw);
        await(() -> ModelFacade.getWeatherModel().isValidWeatherData());
        ViewGroup layout = activity.findViewById(R.id.layoutForeground);
        // The same medium date format that timestamp() compares against. It is computed once, so
        // the test's checks all use one date string.
        String today = DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date());
        await(() -> timestamp(layout, today) != null && timestamp(layout, today).isShown());

        for (int i = 0; i < 10; i++) { // the weather task's result reaches the screen after the model
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The label is looked up again after the weather result has reached the screen. It is then
        // emptied, so that only a new write by the tick can refill it.
        TextView label = timestamp(layout, today);
        label.setText("");
        // After 30 seconds the label must still be empty. After 31 more, 61 in all, a full minute
        // has passed and the tick must have written the date back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue("not before the minute", label.getText().length() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue("the tick rewrites it", label.getText().toString().startsWith(today));
    }
}
