package mobi.cylerix.instaweather.data.wunderground;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "history" block of a Wunderground answer for a past day: the observation taken nearest to
 * the asked hour, and the day's summary.
 */
public class HistoryVO {

	private final int hour;
	private double tempC, tempF;
	private String weather = "-", icon = "-";
	private String humidity = "-";
	private double windKph, windMph;
	private String windDir = "-";
	private int windDegrees;
	private double pressureMb, pressureIn;
	private double highC, highF, lowC, lowF;
	private double precipMm, precipIn;

	/**
	 * hour is the hour of day (0..23) whose observation is used; a negative one takes noon.
	 */
	public HistoryVO(JSONObject history, int hour) throws JSONException {
		this.hour = hour < 0 ? 12 : hour;
		JSONArray observations = history.optJSONArray("observations");
		JSONObject nearest = null;
		int distance = Integer.MAX_VALUE;
		for (int i = 0; observations != null && i < observations.length(); i++) {
			JSONObject observation = observations.getJSONObject(i);
			JSONObject date = observation.optJSONObject("date");
			int observed = date == null ? 0 : WundergroundWeatherVO.getIntFromString(date, "hour");
			if (Math.abs(observed - this.hour) < distance) {
				distance = Math.abs(observed - this.hour);
				nearest = observation;
			}
		}
		if (nearest != null) {
			tempC = WundergroundWeatherVO.getDoubleFromString(nearest, "tempm");
			tempF = WundergroundWeatherVO.getDoubleFromString(nearest, "tempi");
			weather = nearest.optString("conds", "-");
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
		if (summaries != null && summaries.length() > 0) {
			JSONObject summary = summaries.getJSONObject(0);
			highC = WundergroundWeatherVO.getDoubleFromString(summary, "maxtempm");
			highF = WundergroundWeatherVO.getDoubleFromString(summary, "maxtempi");
			lowC = WundergroundWeatherVO.getDoubleFromString(summary, "mintempm");
			lowF = WundergroundWeatherVO.getDoubleFromString(summary, "mintempi");
			precipMm = WundergroundWeatherVO.getDoubleFromString(summary, "precipm");
			precipIn = WundergroundWeatherVO.getDoubleFromString(summary, "precipi");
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

	public String getWeather() {
		return weather;
	}

	public String getParsedIcon() {
		return icon;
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

	public double getHighC() {
		return highC;
	}

	public double getHighF() {
		return highF;
	}

	public double getLowC() {
		return lowC;
	}

	public double getLowF() {
		return lowF;
	}

	public double getPrecipMm() {
		return precipMm;
	}

	public double getPrecipIn() {
		return precipIn;
	}
}
