/*
 * Builds a past day in the shape of SimpleForecastDayVO, so skins can show history like a forecast
 * day. It writes the parent's package-visible fields directly instead of going through the
 * parent's JSON constructor. It first picks the observation whose hour is closest to the requested
 * hour and takes temperature, conditions, icon, humidity, wind and pressure from it. It then takes
 * high, low and precipitation from the first daily summary. The parent's date and average wind
 * fields are not set here, and fields whose source is missing keep "-" for text or 0 for numbers.
 */
package mobi.cylerix.instaweather.data.wunderground;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "history" block of a Wunderground answer for a past day: a day whose high, low and
 * precipitation come from the day's summary and whose conditions and icon from the observation
 * taken nearest to the asked hour, with that observation's temperature, humidity, wind and pressure.
 */
public class HistoryVO extends SimpleForecastDayVO {

	private final int hour;
	private double tempC, tempF;
	private String humidity = "-";
	private double windKph, windMph;
	private String windDir = "-";
	private int windDegrees;
	private double pressureMb, pressureIn;

	/**
	 * hour is the hour of day (0..23) whose observation is used; a negative one takes noon.
	 */
	public HistoryVO(JSONObject history, int hour) throws JSONException {
		// Set before parsing, so a day with no observations shows "-" instead of null.
		conditions = icon = "-";
		this.hour = hour < 0 ? 12 : hour;
		JSONArray observations = history.optJSONArray("observations");
		JSONObject nearest = null;
		int distance = Integer.MAX_VALUE;
		for (int i = 0; observations != null && i < observations.length(); i++) {
			JSONObject observation = observations.getJSONObject(i);
			JSONObject date = observation.optJSONObject("date");
			// An observation without a date block counts as hour 0.
			int observed = date == null ? 0 : WundergroundWeatherVO.getIntFromString(date, "hour");
			// The strict less-than keeps the first observation on a tie. For hour 12 with
			// observations at 11 and then 13, the one at 11 stays, because the later one at the
			// same distance never replaces it.
			if (Math.abs(observed - this.hour) < distance) {
				distance = Math.abs(observed - this.hour);
				nearest = observation;
			}
		}
		if (nearest != null) {
			tempC = WundergroundWeatherVO.getDoubleFromString(nearest, "tempm");
			tempF = WundergroundWeatherVO.getDoubleFromString(nearest, "tempi");
			// The icon is taken as it stands from the observation's icon field, not through
			// parseIcon, so no night form is read from a URL.
			conditions = nearest.optString("conds", "-");
			icon = nearest.optString("icon", "-");
			humidity = nearest.optString("hum", "-");
			windKph = WundergroundWeatherVO.getDoubleFromString(nearest, "wspdm");
			windMph = WundergroundWeatherVO.getDoubleFromString(nearest, "wspdi");
			windDir = nearest.optString("wdire", "-");
			windDegrees = WundergroundWeatherVO.getIntFromString(nearest, "wdird");
			pressureMb = WundergroundWeatherVO.getDoubleFromString(nearest, "pressurem");
			pressureIn = WundergroundWeatherVO.getDoubleFromString(nearest, "pressurei");
		}
		JSONArray summaries = history.optJSONArray("dailysummary");
		// Only the first daily summary is read; without one, high, low and precipitation stay 0.
		if (summaries != null && summaries.length() > 0) {
			JSONObject summary = summaries.getJSONObject(0);
			highC = WundergroundWeatherVO.getDoubleFromString(summary, "maxtempm");
			highF = WundergroundWeatherVO.getDoubleFromString(summary, "maxtempi");
			lowC = WundergroundWeatherVO.getDoubleFromString(summary, "mintempm");
			lowF = WundergroundWeatherVO.getDoubleFromString(summary, "mintempi");
			qpfAlldayMm = WundergroundWeatherVO.getDoubleFromString(summary, "precipm");
			qpfAlldayIn = WundergroundWeatherVO.getDoubleFromString(summary, "precipi");
		}
	}

	public int getHour() {
		return hour;
	}

	public double getTempC() {
		return tempC;
	}

	public double getTempF() {
		return tempF;
	}

	public String getHumidity() {
		return humidity;
	}

	public double getWindKph() {
		return windKph;
	}

	public double getWindMph() {
		return windMph;
	}

	public String getWindDir() {
		return windDir;
	}

	public int getWindDegrees() {
		return windDegrees;
	}

	public double getPressureMb() {
		return pressureMb;
	}

	public double getPressureIn() {
		return pressureIn;
	}
}
