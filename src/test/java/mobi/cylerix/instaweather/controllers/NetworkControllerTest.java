/*
 * Drives NetworkController through Robolectric's location manager and records each NetworkListener
 * callback as a short string, so the tests can check which callbacks arrived and in what order.
 * Setup runs the application's initialisers and then installs the recording listener. The test
 * first turns off both providers and advances the main looper until the controller reports that it
 * has no location. It then turns GPS on and simulates a fix. Finally it checks that location,
 * geocoding and weather were reported in that order, and that the localization model, the weather
 * model and the saved last position were filled from the answers of the server that
 * WithStandinServer provides.
 */
package mobi.cylerix.instaweather.controllers;

import static mobi.cylerix.instaweather.OlderTestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import mobi.cylerix.instaweather.OlderTestHost;
import mobi.cylerix.instaweather.managers.BroadcastManager;
import mobi.cylerix.instaweather.model.ModelFacade;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.utils.NetworkUtils;
import mobi.cylerix.instaweather.utils.OfflineUtils;
import mobi.cylerix.instaweather.utils.ParseLanguage;
import mobi.cylerix.instaweather.utils.ResourcesUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.WithStandinServer;

/**
 * The chain from a fix to the weather as the location provider drives it: a fix, the place named by geocoding, the
 * weather there, each told to the controller's listener (the one MainFragment installs); and no
 * fix at all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkControllerTest extends WithStandinServer {

    /**
     * The Robolectric application context: every initialiser receives it, and locationManager()
     * fetches the system service from it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each callback appends one entry, such as "location:false" or "geocode:true". Its toString()
     * gives the "[a, b]" form that the first assertion compares whole, and indexOf gives the order
     * that the later assertions compare.
     */
    private final List<String> calls = new ArrayList<String>();

    /**
     * Initialises in this sequence: settings, broadcasts, offline and network utilities,
     * resources, models and language, and only after them the controller. The listener is set
     * last, so it sees every callback from the test's first getLocation() on.
     */
    @Before
    public void startTheControllerAsTheApplicationDoes() throws Exception {
        // Drops the location listener left behind by an earlier test's application, so the fix
        // simulated here reaches only this test's controller.
        OlderTestHost.freshLocationListener();
        Settings.initializeWithContext(context);
        BroadcastManager.initializeWithApplicationContext(context);
        OfflineUtils.initializeWithContext(context);
        NetworkUtils.initializeWithContext(context);
        ResourcesUtils.initializeWithResources(context.getResources());
        ModelFacade.initializeWithContext(context);
        ParseLanguage.init(context);
        NetworkController.initializeWithContext(context);
        // Every callback only records its name and its boolean argument. The isRefresh flag of
        // onLocationComplete is not recorded, so a refresh and a first fix produce the same entry.
        NetworkController.setListener(new NetworkController.NetworkListener() {
            @Override public void onLocationStarted() { calls.add("locationStarted"); }
            @Override public void onLocationComplete(boolean isRefresh, boolean hasLocation) { calls.add("location:" + hasLocation); }
            @Override public void onLocationRefresh() { calls.add("refresh"); }
            @Override public void onGeocodeStarted() { calls.add("geocodeStarted"); }
            @Override public void onGeocodeComplete(boolean isCompleted) { calls.add("geocode:" + isCompleted); }
            @Override public void onWeatherForLocationInBackground() { calls.add("weatherInBackground"); }
            @Override public void onWeatherForLocationComplete(boolean isCompleted) { calls.add("weather:" + isCompleted); }
            @Override public void onGetWeatherForPlaceComplete(boolean isCompleted) { calls.add("place:" + isCompleted); }
        });
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void noFix_isReportedAsNoLocation_thenAFixIsNamedByGeocodingAndItsWeatherFillsTheModels() throws Exception {
        // With both providers off, getLocation() has no way to obtain a fix.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        NetworkController.getLocation();
        // Thirteen seconds of main-looper time is enough for the controller to give up. The list
        // must then hold exactly the start and a "location:false", and no geocode or weather
        // entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertEquals("[locationStarted, location:false]", calls.toString());

        Location krakow = new Location(LocationManager.GPS_PROVIDER);
        krakow.setLatitude(50.06);
        krakow.setLongitude(19.94);
        krakow.setTime(System.currentTimeMillis());
        // GPS is enabled before simulateLocation, so the fix comes from a provider that is
        // switched on.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager()).simulateLocation(krakow);
        // The await condition is the "weather:true" entry, the last step of the chain. Because of
        // this, the order checks below always see all three steps recorded.
        await(() -> calls.contains("weather:true"));

        // Geocoding must be reported after the fix, and weather after geocoding. The message
        // prints the whole list when the order is wrong.
        assertTrue(calls.toString(), calls.indexOf("location:true") < calls.indexOf("geocode:true"));
        assertTrue(calls.toString(), calls.indexOf("geocode:true") < calls.indexOf("weather:true"));
        assertTrue(calls.contains("weatherInBackground"));
        assertEquals("Krakow", ModelFacade.getLocalizationModel().getCity());
        assertEquals(219, ModelFacade.getLocalizationModel().getElevation());
        assertTrue(ModelFacade.getWeatherModel().isValidWeatherData());
        assertFalse("-".equals(ModelFacade.getWeatherModel().getWeather()));
        // The fix's latitude, 50.06, must also be kept in Settings as the last position, to within
        // 0.001.
        assertEquals(50.06, Settings.getLastLatLng().getLatitude(), 0.001);
    }
}
