/*
 * Feeds hand-written JSON answers to DarkSkyParser and WorldWeatherOnlineParser and checks the
 * WeatherData they build. The checks cover icon mapping, rounding of units, conversion of service
 * times to local wall-clock times, sunrise and sunset, and behaviour on malformed or error
 * answers. The answers rely on org.json's lenient syntax of unquoted keys and single quotes. One
 * test changes the default time zone, so restoreZone puts back the zone captured when the test
 * object was created.
 */
package mobi.cylerix.photowheater.data.weather;

import static mobi.cylerix.photowheater.data.weather.models.WeatherData.Icon.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import mobi.cylerix.photowheater.data.weather.models.WeatherData;
import mobi.cylerix.photowheater.data.weather.parsers.DarkSkyParser;
import mobi.cylerix.photowheater.data.weather.parsers.WorldWeatherOnlineParser;
import org.json.JSONException;
import org.junit.After;
import org.junit.Test;

/** The rules of the two parsers the program uses: icons, units, local time, sun times, and malformed answers. */
public class WeatherParsersTest {

    /**
     * This is captured at construction, before any test method changes the default zone.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void icons_fromDarkSkyNamesAndWorldWeatherOnlineCodes() throws Exception {
        // Day and night variants fold into one icon. A name with no mapping, such as hail, gives
        // UNKNOWN.
        String[] names = {"clear-day", "clear-night", "partly-cloudy-day", "partly-cloudy-night", "cloudy", "fog",
                "rain", "snow", "sleet", "wind", "hail"};
        WeatherData.Icon[] icons = {CLEAR, CLEAR, PARTLY_CLOUDY, PARTLY_CLOUDY, CLOUDY, FOG, RAIN, SNOW, SLEET, WIND, UNKNOWN};
        for (int i = 0; i < names.length; i++)
            assertEquals(names[i], icons[i], new DarkSkyParser().parse("{currently: {icon: '" + names[i] + "'}}").getCurrently().getIcon());

        // The numeric codes come in the same groups as the expected icons. The last one, 999, has
        // no mapping and gives UNKNOWN.
        int[] codes = {113, 116, 119, 122, 143, 248, 260, 176, 200, 296, 311, 389, 179, 314, 365, 227, 230, 338, 395, 999};
        WeatherData.Icon[] wwo = {CLEAR, PARTLY_CLOUDY, CLOUDY, CLOUDY, FOG, FOG, FOG, RAIN, RAIN, RAIN, RAIN, RAIN, SLEET,
                SLEET, SLEET, SNOW, SNOW, SNOW, SNOW, UNKNOWN};
        // Each code goes into a single hourly slot at time 0. With only one slot, that slot
        // supplies the current conditions.
        for (int i = 0; i < codes.length; i++)
            assertEquals("code " + codes[i], wwo[i], new WorldWeatherOnlineParser().parse("{data: {weather: [{hourly: "
                    + "[{time: '0', weatherCode: " + codes[i] + "}]}]}}").getCurrently().getIcon());
    }

    @Test
    public void darkSky_roundsUnits_andGivesLocalWallClockTimes() throws Exception {
        // With UTC as the default zone, a wall-clock time stored as milliseconds reads directly as
        // time since the epoch's midnight. The expected values below rely on this.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        WeatherData data = new DarkSkyParser().parse("{timezone: 'America/New_York',"
                + " currently: {time: 0, temperature: 12.5, humidity: 0.634, windSpeed: 10.4, pressure: 1013.6},"
                + " daily: {data: [{time: 0, sunriseTime: 43200, sunsetTime: 79200, temperatureHigh: 20.2, temperatureLow: 5.7}]}}");

        WeatherData.Currently now = data.getCurrently();
        // Values are rounded to the nearest whole number, so 12.5 rounds up to 13. Humidity
        // arrives as a fraction and becomes a percentage: 0.634 becomes 63.
        assertEquals(13, (int) now.getTemperature());
        assertEquals(63, (int) now.getHumidity());
        assertEquals(10, (int) now.getWindSpeed());
        assertEquals(1014, (int) now.getPressure());
        // 00:00 UTC is 19:00 the day before in New York, read as a wall-clock time.
        assertEquals(-5 * 3600_000L, (long) now.getLocalTime());
        // The first day gives today's high, low, sunrise (12:00 UTC, 07:00 local) and sunset (22:00 UTC, 17:00 local).
        assertEquals(20, (int) now.getTemperatureHigh());
        assertEquals(6, (int) now.getTemperatureLow());
        assertEquals(7 * 3600_000L, (long) now.getSunriseTime());
        assertEquals(17 * 3600_000L, (long) now.getSunsetTime());
        // The forecast's first day carries the same local sunrise as the current conditions.
        assertEquals(7 * 3600_000L, data.getForecast().getData().get(0).getSunriseTime());
    }

    @Test
    public void worldWeatherOnline_sunTimesHumidity_andTheSlotNearestTheTimeOfDay() throws Exception {
        // This builds eight slots at times 0, 300, ..., 2100, three hours apart. Each slot's tempC
        // equals its index, so the reported temperature shows which slot was chosen.
        StringBuilder hourly = new StringBuilder();
        for (int i = 0; i < 8; i++)
            hourly.append(i == 0 ? "" : ",").append("{time: '").append(i * 300).append("', tempC: ").append(i).append(", humidity: 70}");
        WeatherData data = new WorldWeatherOnlineParser().parse("{data: {weather: [{date: '2020-06-01',"
                + " astronomy: [{sunrise: '05:48 AM', sunset: '09:55 PM'}], hourly: [" + hourly + "]}]}}");

        // Sun times are read on the answer's date in the default zone, so 09:55 PM becomes 21:55.
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals(local.parse("2020-06-01 05:48").getTime(), (long) data.getCurrently().getSunriseTime());
        assertEquals(local.parse("2020-06-01 21:55").getTime(), (long) data.getCurrently().getSunsetTime());
        assertEquals(70, (int) data.getCurrently().getHumidity());
        Calendar now = Calendar.getInstance();
        // This is milliseconds since local midnight. Slot i starts at i x 10,800,000 ms (3 hours),
        // and the loop keeps the slot nearest to now, the earlier one on a tie.
        long millis = ((now.get(Calendar.HOUR_OF_DAY) * 60L + now.get(Calendar.MINUTE)) * 60 + now.get(Calendar.SECOND)) * 1000
                + now.get(Calendar.MILLISECOND);
        int nearest = 0;
        for (int i = 1; i < 8; i++)
            if (Math.abs(i * 10_800_000L - millis) < Math.abs(nearest * 10_800_000L - millis)) nearest = i;
        assertEquals(nearest, (int) data.getCurrently().getTemperature());
    }

    @Test
    public void malformedAnswers_throw_andAnErrorAnswerGivesNoConditions() throws Exception {
        // A non-JSON page and a number field holding text both throw JSONException.
        for (String answer : new String[] {"<html>Service Unavailable</html>", "{currently: {temperature: 'warm'}}"}) {
            try {
                new DarkSkyParser().parse(answer);
                fail(answer);
            } catch (JSONException expected) {
            }
        }
        try {
            new WorldWeatherOnlineParser().parse("<html>Service Unavailable</html>");
            fail();
        } catch (JSONException expected) {
        }
        // An answer carrying only an error list parses without throwing, but leaves the current
        // conditions null.
        assertNull(new WorldWeatherOnlineParser().parse("{data: {error: [{msg: 'Unable to find any matching weather location'}]}}").getCurrently());
    }
}
