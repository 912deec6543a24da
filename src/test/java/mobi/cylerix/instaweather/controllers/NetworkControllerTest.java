package mobi.cylerix.instaweather.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import mobi.cylerix.instaweather.managers.BroadcastManager;
import mobi.cylerix.instaweather.model.ModelFacade;
import mobi.cylerix.instaweather.service.GPSLocationListener;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.utils.NetworkUtils;
import mobi.cylerix.instaweather.utils.OfflineUtils;
import mobi.cylerix.instaweather.utils.ParseLanguage;
import mobi.cylerix.instaweather.utils.ResourcesUtils;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.StandinServer;

/**
 * Job 2's chain as the location provider drives it: a fix, the place named by geocoding, the
 * weather there, each told to the controller's listener (the one MainFragment installs); and no
 * fix at all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkControllerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<String>();

    @BeforeClass
    public static void startServer() throws Exception {
        StandinServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandinServer.stop();
    }

    @Before
    public void startTheControllerAsTheApplicationDoes() throws Exception {
        // The controller keeps its location listener for the process; a test's fresh Application
        // needs a fresh one, as a fresh process would have.
        Field listener = NetworkController.class.getDeclaredField("mGPSLocationListener");
        listener.setAccessible(true);
        listener.set(null, null);
        GPSLocationListener.setIsInQueue(false);
        Settings.initializeWithContext(context);
        BroadcastManager.initializeWithApplicationContext(context);
        OfflineUtils.initializeWithContext(context);
        NetworkUtils.initializeWithContext(context);
        ResourcesUtils.initializeWithResources(context.getResources());
        ModelFacade.initializeWithContext(context);
        ParseLanguage.init(context);
        NetworkController.initializeWithContext(context);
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

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void noFix_isReportedAsNoLocation_thenAFixIsNamedByGeocodingAndItsWeatherFillsTheModels() throws Exception {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        NetworkController.getLocation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertEquals("[locationStarted, location:false]", calls.toString());

        Location krakow = new Location(LocationManager.GPS_PROVIDER);
        krakow.setLatitude(50.06);
        krakow.setLongitude(19.94);
        krakow.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager()).simulateLocation(krakow);
        await(() -> calls.contains("weather:true"));

        assertTrue(calls.toString(), calls.indexOf("location:true") < calls.indexOf("geocode:true"));
        assertTrue(calls.toString(), calls.indexOf("geocode:true") < calls.indexOf("weather:true"));
        assertTrue(calls.contains("weatherInBackground"));
        assertEquals("Krakow", ModelFacade.getLocalizationModel().getCity());
        assertEquals(219, ModelFacade.getLocalizationModel().getElevation());
        assertTrue(ModelFacade.getWeatherModel().isValidWeatherData());
        assertFalse("-".equals(ModelFacade.getWeatherModel().getWeather()));
        assertEquals(50.06, Settings.getLastLatLng().getLatitude(), 0.001);
    }
}
