/*
 * Runs WeatherRepository and PlacesRepository end to end. Their suspend fetch, store and restore
 * functions are called from Java through runBlocking, with answers coming over HTTP from the
 * server WithStandinServer sets up. Place names come from Robolectric's shadow Geocoder. Results
 * are published through LiveData, so await idles the main looper and polls until a value appears.
 * Every HTTP response code a fetch sees is appended to codes, which lets each test check how many
 * requests were made and how they ended.
 */
package mobi.cylerix.photowheater.data.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import mobi.cylerix.photowheater.data.places.PlaceData;
import mobi.cylerix.photowheater.data.places.PlacesRepository;
import mobi.cylerix.photowheater.data.places.datasources.GeocoderRemoteDataSource;
import mobi.cylerix.photowheater.data.weather.models.WeatherData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.WithStandinServer;

/** Current and past weather and the place, from the stand-in server and the host's Geocoder, through the repositories. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherRepositoryTest extends WithStandinServer {

    /**
     * These coordinates match the Address given to the Geocoder in the first test.
     */
    private static final double LAT = 48.85, LON = 2.35;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> codes = new ArrayList<>();
    /**
     * This callback is passed to every fetch. A Kotlin Function1 used from Java must return Unit,
     * hence Unit.INSTANCE.
     */
    private final Function1<Integer, Unit> codeCallback = code -> { codes.add(code); return Unit.INSTANCE; };

    @Test
    public void currentWeatherAndPlaceFromAFix_comeBackFromTheCachesOnTheNextStart() throws Exception {
        WeatherRepository weather = new WeatherRepository(app);
        PlacesRepository places = new PlacesRepository(app);
        Address paris = new Address(Locale.FRANCE);
        paris.setThoroughfare("Rue de Rivoli");
        paris.setLocality("Paris");
        paris.setCountryName("France");
        paris.setLatitude(LAT);
        paris.setLongitude(LON);
        // The Geocoder lives inside PlacesRepository, so geocoderOf reaches it by reflection to
        // set the address it returns for a fix.
        geocoderOf(places).setFromLocation(Collections.singletonList(paris));

        // Weather is stored per key, here fr and en, each fetched in its own language, so the two
        // results can be compared below.
        run(c -> weather.fetchLocalWeather("fr", LAT, LON, "fr", codeCallback, c));
        run(c -> weather.fetchLocalWeather("en", LAT, LON, "en", codeCallback, c));
        run(c -> places.fetch("default", LAT, LON, c));
        WeatherData fr = await(() -> weather.getWeather("fr").getValue());
        WeatherData en = await(() -> weather.getWeather("en").getValue());

        assertEquals(Arrays.asList(200, 200), codes);
        WeatherData.Currently now = fr.getCurrently();
        // The current temperature must lie within the day's low and high.
        assertTrue(now.getTemperatureLow() <= now.getTemperature() && now.getTemperature() <= now.getTemperatureHigh());
        assertNotEquals(WeatherData.Icon.UNKNOWN, now.getIcon());
        assertNotEquals("the language reaches the server", en.getCurrently().getSummary(), now.getSummary());
        // The forecast holds eight entries.
        assertEquals(8, fr.getForecast().getData().size());
        assertTrue(now.getSunriseTime() < now.getSunsetTime());
        List<PlaceData> found = await(() -> places.getPlaces("default").getValue());
        assertEquals("[thoroughfare Rue de Rivoli, locality Paris, countryName France]", names(found));

        // store writes the current values to the caches that a fresh repository's restore reads
        // back.
        weather.store();
        places.store();
        WeatherRepository weatherAgain = new WeatherRepository(app);
        PlacesRepository placesAgain = new PlacesRepository(app);
        // Both restores repeat on every poll, places first, until the places list is present. Only
        // then is the weather returned, so a null keeps await waiting.
        WeatherData restored = await(() -> {
            run(c -> placesAgain.restore(c));
            run(c -> weatherAgain.restore(c));
            return placesAgain.getPlaces("default").getValue() == null ? null : weatherAgain.getWeather("fr").getValue();
        });
        assertEquals(now.getTemperature(), restored.getCurrently().getTemperature());
        assertEquals(now.getSunsetTime(), restored.getCurrently().getSunsetTime());
        assertEquals(names(found), names(placesAgain.getPlaces("default").getValue()));
    }

    @Test
    public void pastWeather_isThatOfTheDayAsked() throws Exception {
        WeatherRepository weather = new WeatherRepository(app);
        Date threeDaysAgo = new Date(System.currentTimeMillis() - 3 * 86_400_000L);

        // Past weather for a date three days back is kept under the key "picture".
        run(c -> weather.fetchPastWeather("picture", LAT, LON, threeDaysAgo, codeCallback, c));
        WeatherData past = await(() -> weather.getWeather("picture").getValue());

        assertEquals(Arrays.asList(200), codes);
        WeatherData.Currently then = past.getCurrently();
        assertTrue(then.getTemperatureLow() <= then.getTemperature() && then.getTemperature() <= then.getTemperatureHigh());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The sunrise falls on the day asked for, compared as yyyy-MM-dd in the default zone.
        assertEquals(day.format(threeDaysAgo), day.format(new Date(then.getSunriseTime())));
        assertTrue(then.getSunriseTime() < then.getSunsetTime());
        assertNotNull(then.getIcon());
        assertNull("past weather has no forecast", past.getForecast());

        // A device in Arabic, whose digits and AM/PM markers are not the service's, gets the same day.
        Locale device = Locale.getDefault();
        // The default locale is process-wide, so finally puts it back even if the assertion fails.
        Locale.setDefault(new Locale("ar"));
        try {
            run(c -> weather.fetchPastWeather("arabic", LAT, LON, threeDaysAgo, codeCallback, c));
            assertEquals(then.getSunriseTime(), await(() -> weather.getWeather("arabic").getValue()).getCurrently().getSunriseTime());
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void errorAnswers_leaveNoWeather() throws Exception {
        WeatherRepository weather = new WeatherRepository(app);

        // Dark Sky answers an impossible place with HTTP 400: the fetch fails and nothing is set.
        try {
            // runBlocking passes on the fetch's exception, whose message starts with the response
            // code.
            run(c -> weather.fetchLocalWeather("default", 91, LON, "en", codeCallback, c));
            fail();
        } catch (Exception expected) {
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("responseCode=400"));
        }
        // World Weather Online answers a date before its records with an error body (HTTP 200): no conditions.
        run(c -> weather.fetchPastWeather("old", LAT, LON, new Date(0), codeCallback, c));
        WeatherData old = await(() -> weather.getWeather("old").getValue());

        // Failed and successful requests both report their code, in call order.
        assertEquals(Arrays.asList(400, 200), codes);
        assertNull(weather.getWeather("default").getValue());
        assertNull(old.getCurrently());
    }

    /**
     * Lets a Java lambda call a Kotlin suspend function by passing the coroutine's Continuation
     * through as its last argument.
     */
    interface Suspending {
        Object call(Continuation<? super Unit> continuation);
    }

    /**
     * runBlocking holds the test thread until the suspend call finishes, and rethrows anything it
     * throws. The scope argument goes unused.
     */
    private static void run(Suspending block) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> block.call(continuation));
    }

    /** The repositories set their LiveData on the main looper: run it until the value is there. */
    private static <T> T await(Callable<T> value) throws Exception {
        // Polls up to 100 rounds of 50 ms, about 5 s, before failing with "no value".
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null) return result;
            Thread.sleep(50);
        }
        throw new AssertionError("no value");
    }

    /**
     * Renders each place as its type then its name, such as "thoroughfare Rue de Rivoli", in list
     * order.
     */
    private static String names(List<PlaceData> places) {
        List<String> names = new ArrayList<>();
        for (PlaceData place : places) names.add(place.getType() + " " + place.getName());
        return names.toString();
    }

    /**
     * Follows PlacesRepository.remoteDataSource to its GeocoderRemoteDataSource.geocoder field and
     * returns the Robolectric shadow of that Geocoder. It throws if either field is renamed, or if
     * remoteDataSource holds another type.
     */
    private static org.robolectric.shadows.ShadowGeocoder geocoderOf(PlacesRepository places) throws Exception {
        Field remote = PlacesRepository.class.getDeclaredField("remoteDataSource");
        remote.setAccessible(true);
        Field geocoder = GeocoderRemoteDataSource.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        return shadowOf((Geocoder) geocoder.get(remote.get(places)));
    }
}
