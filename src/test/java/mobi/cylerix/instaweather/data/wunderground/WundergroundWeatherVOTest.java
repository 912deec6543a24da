/*
 * Requests Wunderground answers through HTTPGetConnection and parses them with
 * WundergroundWeatherVO. The answers come from the server that WithStandinServer provides. The
 * first test checks the current conditions, the hourly and daily forecasts, and sunrise, then
 * round-trips the parsed object through a Parcel. The second checks that a history answer yields
 * the observation at the requested hour, and that an error answer leaves every block null. The
 * last test checks the static helpers that read numbers from JSON text.
 */
package mobi.cylerix.instaweather.data.wunderground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;
import java.util.Calendar;
import mobi.cylerix.instaweather.net.HTTPGetConnection;
import mobi.cylerix.instaweather.settings.Settings;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.WithStandinServer;

/** The Wunderground blocks as the older program requests, parses and parcels them (stand-in server answers). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WundergroundWeatherVOTest extends WithStandinServer {

    /**
     * The feature names passed to getURLRequest for a full answer. The error test reuses the same
     * list, so only the coordinates differ between the two requests.
     */
    private static final String[] FEATURES = {"alerts", "forecast", "forecast10day", "conditions", "astronomy", "hourly", "geolookup"};

    /**
     * Settings is initialised before the connection is built. The body is read straight after
     * execute(), so this helper relies on execute() having finished the request by the time it
     * returns.
     */
    private static JSONObject answer(String url) throws Exception {
        Settings.initializeWithContext(RuntimeEnvironment.getApplication());
        HTTPGetConnection connection = new HTTPGetConnection(url, false);
        connection.execute();
        return new JSONObject(connection.getResponse());
    }

    @Test
    public void currentAnswer_parsesEveryBlock_andSurvivesAParcel() throws Exception {
        // The second constructor argument is the hour to take from a history block. -1 is used for
        // answers that carry no history.
        WundergroundWeatherVO vo = new WundergroundWeatherVO(answer(WundergroundURLRequest.getURLRequest(52.23, 21.01, "EN", FEATURES)), -1);
        assertFalse(vo.hasErrors());
        assertEquals("Warsaw", vo.getLocation().getCity());
        CurrentObservationVO now = vo.getCurrentObservation();
        // both are given to a tenth: the Celsius value's rounding grows by 9/5 in Fahrenheit
        assertEquals(now.getTempC() * 9 / 5 + 32, now.getTempF(), 0.05 * 9 / 5 + 0.05);
        assertTrue(now.getRelativeHumidity().endsWith("%"));
        // The current hour and day are looked up in the hourly and daily forecasts and must match
        // the entry they return.
        Calendar calendar = Calendar.getInstance();
        HourlyForecastHourVO hour = vo.getHourlyForecast().getForecastForHour(calendar);
        assertEquals(calendar.get(Calendar.HOUR_OF_DAY), hour.getFCTTIME_hour());
        SimpleForecastDayVO today = vo.getForecast().getSimpleForecast().getForecastForDay(calendar);
        assertEquals(calendar.get(Calendar.DAY_OF_MONTH), today.getDateDay());
        // The forecast10day feature must yield ten simple forecast days.
        assertEquals(10, vo.getForecast().getSimpleForecast().getForecast().size());
        assertTrue(vo.getSunPhase().getSunrise().matches("\\d{1,2}:\\d\\d"));
        assertEquals(WundergroundWeatherVO.FORECAST_TYPE_HOURLY, vo.getOfflineForecastType());

        // Writes the whole object and then rewinds to position 0, because reading starts at the
        // current data position. The parcel is recycled only after the copy has been read.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(vo, 0);
        parcel.setDataPosition(0);
        WundergroundWeatherVO copy = parcel.readParcelable(WundergroundWeatherVO.class.getClassLoader());
        parcel.recycle();
        assertEquals("Warsaw", copy.getLocation().getCity());
        assertEquals(now.getTempC(), copy.getCurrentObservation().getTempC(), 0);
        assertEquals(now.getParsedIcon(), copy.getCurrentObservation().getParsedIcon());
        // The hourly block must keep all 36 entries through the parcel, not only the hour looked
        // up above.
        assertEquals(36, copy.getHourlyForecast().getForecast().size());
        assertEquals(vo.getOfflineTemperature(), copy.getOfflineTemperature(), 0);
    }

    /**
     * The history request asks for the day's observations. Hour 15 must pick the observation at
     * index 15 of the raw array, as compared below.
     */
    @Test
    public void historyTakesTheObservationNearestTheHour_andAnErrorAnswerKeepsNoBlock() throws Exception {
        JSONObject json = answer(WundergroundURLRequest.getURLRequest(40.71, -74.01, "EN", new String[]{"history_20150704", "geolookup"}));
        WundergroundWeatherVO vo = new WundergroundWeatherVO(json, 15);
        assertTrue(vo.hasHistory());
        // The expected values are read from the same raw JSON, so the check holds for whatever
        // observations the server returns.
        JSONObject at15 = json.getJSONObject("history").getJSONArray("observations").getJSONObject(15);
        assertEquals(at15.getDouble("tempm"), vo.getHistory().getTempC(), 0.001);
        assertEquals(at15.getString("icon"), vo.getHistory().getParsedIcon());
        // The day's high must be at least the temperature at the chosen hour.
        assertTrue(vo.getHistory().getHighC() >= vo.getHistory().getTempC());

        // A NaN latitude gives an answer with errors. The parsed object must then have no
        // location, no current observation and no offline weather.
        WundergroundWeatherVO error = new WundergroundWeatherVO(answer(WundergroundURLRequest.getURLRequest(Double.NaN, 0, "EN", FEATURES)), -1);
        assertTrue(error.hasErrors());
        assertNull(error.getLocation());
        assertNull(error.getCurrentObservation());
        assertFalse(error.hasOfflineWeather());
    }

    /**
     * The number readers on text fields: spaces are trimmed, "--" reads as Integer.MAX_VALUE,
     * -9999 and -999.5 read as 0, and empty or non-numeric text also reads as 0.
     */
    @Test
    public void numbersInText_followTheNotAvailableRules() throws Exception {
        JSONObject o = new JSONObject("{\"a\":\" 12 \",\"b\":\"--\",\"c\":\"-9999\",\"d\":\"\",\"e\":\"-999.5\",\"f\":\"abc\"}");
        assertEquals(12, WundergroundWeatherVO.getIntFromString(o, "a"));
        assertEquals(Integer.MAX_VALUE, WundergroundWeatherVO.getIntFromString(o, "b"));
        assertEquals(0, WundergroundWeatherVO.getIntFromString(o, "c"));
        assertEquals(0, WundergroundWeatherVO.getIntFromString(o, "d"));
        assertEquals(0, WundergroundWeatherVO.getDoubleFromString(o, "e"), 0);
        assertEquals(0, WundergroundWeatherVO.getIntFromString(o, "f"));
    }
}
