/*
 * Feeds hand-built Wunderground JSON to WeatherModel and checks its getters: current observation
 * values picked by the unit settings, history values used when a matching hour is given, and
 * not-available marks on an empty model. The json helper turns a malformed literal into an
 * assertion failure.
 */
package mobi.cylerix.instaweather.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import mobi.cylerix.instaweather.OlderTestHost;
import mobi.cylerix.instaweather.settings.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Which part of a Wunderground answer the skins show: a past day's history before the current observation, the
 * current observation in the unit of the settings, and the not-available marks when there is no answer.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherModelTest extends OlderTestHost
{
	/**
	 * Temperature comes in both units and wind in kph and mph, so the settings choose between
	 * them; 10.6 kph reads as 11 and 6.6 mph as 7.
	 */
	private static final String CURRENT = "\"current_observation\":{\"weather\":\"Clear\",\"icon\":\"clear\",\"temp_c\":21,\"temp_f\":70,\"wind_kph\":10.6,\"wind_mph\":6.6}";
	/**
	 * One observation at hour "11" plus one daily summary, each value given in metric and imperial
	 * fields.
	 */
	private static final String HISTORY = "\"history\":{\"observations\":[{\"date\":{\"hour\":\"11\"},\"tempm\":\"4\",\"tempi\":\"39\",\"conds\":\"Snow\"}],"
			+ "\"dailysummary\":[{\"maxtempm\":\"6\",\"maxtempi\":\"43\",\"mintempm\":\"-1\",\"mintempi\":\"30\"}]}";

	@Test
	public void currentObservation_inTheUnitsOfTheSettings()
	{
		WeatherModel model = new WeatherModel();
		// With no history in the JSON the model falls back to the current observation; the history
		// test passes 11 here instead of -1.
		model.initializeWithWunderground(json("{" + CURRENT + "}"), -1);

		Settings.setTemperatureCelsius(true);
		Settings.setUnitsMetric(true);
		assertEquals(21, model.getTemperature(), 0);
		assertEquals(11, model.getWindSpeed());
		Settings.setTemperatureCelsius(false);
		Settings.setUnitsMetric(false);
		assertEquals(70, model.getTemperature(), 0);
		assertEquals(7, model.getWindSpeed());
		assertTrue(model.hasResults());
		assertTrue(model.isValidWeatherData());
		assertEquals("Clear", model.getWeather());
	}

	@Test
	public void historyOfAPastDay_comesBeforeTheCurrentObservation()
	{
		Settings.setTemperatureCelsius(true);
		WeatherModel model = new WeatherModel();
		// Hour 11 is the observation's hour, so its 4 and Snow are shown in place of the current
		// 21 and Clear, and max 6 and min -1 come from the daily summary.
		model.initializeWithWunderground(json("{" + CURRENT + "," + HISTORY + "}"), 11);

		assertTrue(model.hasHistoryWeather());
		assertEquals(4, model.getTemperature(), 0);
		assertEquals(6, model.getTemperatureMax(), 0);
		assertEquals(-1, model.getTemperatureMin(), 0);
		assertEquals("Snow", model.getWeather());
	}

	@Test
	public void noAnswer_givesTheNotAvailableMarks()
	{
		WeatherModel model = new WeatherModel();

		assertFalse(model.hasResults());
		// A model that was never initialized reports -1 as its creation time.
		assertEquals(-1, model.getCreatedAt());
		assertTrue(WeatherModel.isValueNotAvailable(model.getTemperature()));
		assertTrue(WeatherModel.isValueNotAvailable(model.getWindSpeed()));
		assertTrue(WeatherModel.isValueNotAvailable(model.getWeather()));
	}

	private static JSONObject json(String text)
	{
		try
		{
			return new JSONObject(text);
		} catch(Exception e)
		{
			throw new AssertionError(e);
		}
	}
}
