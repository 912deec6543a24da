/*
 * Reads the current observation block into plain fields once, in the constructor, and keeps the
 * raw JSON in JsonBlockVO so the object can be parcelled. CREATOR rebuilds a parcelled copy by
 * running the same constructor on the saved text. Numbers are read through WundergroundWeatherVO's
 * string helpers, and text fields fall back to "-" when their key is missing. The icon comes from
 * WundergroundWeatherIcons.parseIcon, which prefers the name carried in icon_url.
 */
package mobi.cylerix.instaweather.data.wunderground;

import android.os.Parcelable;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "current_observation" block of a Wunderground answer: the weather measured now.
 */
public class CurrentObservationVO extends JsonBlockVO {

	private Date localTime;
	private String weather;
	private String icon;
	private double tempC, tempF, feelsLikeC, feelsLikeF;
	private String relativeHumidity;
	private String windDir;
	private int windDegrees;
	private double windKph, windMph, windGustKph, windGustMph;
	private double pressureMb, pressureIn;
	private double uv;
	private double precipTodayMetric, precipTodayIn;

	public CurrentObservationVO(JSONObject o) throws JSONException {
		super(o);
		// Prefers the local epoch and falls back to the observation epoch; when neither key is
		// present the value is 0.
		long epoch = o.optLong("local_epoch", o.optLong("observation_epoch", 0));
		// Date takes milliseconds, so epoch seconds are multiplied by 1000: 1400000000 becomes
		// 1400000000000. A zero or negative epoch leaves localTime null, so callers must check it.
		localTime = epoch > 0 ? new Date(epoch * 1000L) : null;
		weather = o.optString("weather", "-");
		// parseIcon keeps the night form found in icon_url, for example nt_rain, while weather
		// stays plain text.
		icon = WundergroundWeatherIcons.parseIcon(o);
		tempC = WundergroundWeatherVO.getDoubleFromString(o, "temp_c");
		tempF = WundergroundWeatherVO.getDoubleFromString(o, "temp_f");
		feelsLikeC = WundergroundWeatherVO.getDoubleFromString(o, "feelslike_c");
		feelsLikeF = WundergroundWeatherVO.getDoubleFromString(o, "feelslike_f");
		relativeHumidity = o.optString("relative_humidity", "-");
		windDir = o.optString("wind_dir", "-");
		windDegrees = WundergroundWeatherVO.getIntFromString(o, "wind_degrees");
		windKph = WundergroundWeatherVO.getDoubleFromString(o, "wind_kph");
		windMph = WundergroundWeatherVO.getDoubleFromString(o, "wind_mph");
		windGustKph = WundergroundWeatherVO.getDoubleFromString(o, "wind_gust_kph");
		windGustMph = WundergroundWeatherVO.getDoubleFromString(o, "wind_gust_mph");
		pressureMb = WundergroundWeatherVO.getDoubleFromString(o, "pressure_mb");
		pressureIn = WundergroundWeatherVO.getDoubleFromString(o, "pressure_in");
		// This key is written in upper case, unlike the others, and JSONObject lookups are
		// case-sensitive.
		uv = WundergroundWeatherVO.getDoubleFromString(o, "UV");
		precipTodayMetric = WundergroundWeatherVO.getDoubleFromString(o, "precip_today_metric");
		precipTodayIn = WundergroundWeatherVO.getDoubleFromString(o, "precip_today_in");
	}

	public Date getLocalTime() {
		return localTime;
	}

	public String getWeather() {
		return weather;
	}

	public String getParsedIcon() {
		return icon;
	}

	public double getTempC() {
		return tempC;
	}

	public double getTempF() {
		return tempF;
	}

	public double getFeelsLikeC() {
		return feelsLikeC;
	}

	public double getFeelsLikeF() {
		return feelsLikeF;
	}

	public String getRelativeHumidity() {
		return relativeHumidity;
	}

	public String getWindDir() {
		return windDir;
	}

	public int getWindDegrees() {
		return windDegrees;
	}

	public double getWindKph() {
		return windKph;
	}

	public double getWindMph() {
		return windMph;
	}

	public double getWindGustKph() {
		return windGustKph;
	}

	public double getWindGustMph() {
		return windGustMph;
	}

	public double getPressureMb() {
		return pressureMb;
	}

	public double getPressureIn() {
		return pressureIn;
	}

	public double getUV() {
		return uv;
	}

	public double getPrecipTodayMetric() {
		return precipTodayMetric;
	}

	public double getPrecipTodayIn() {
		return precipTodayIn;
	}

	/**
	 * The saved text is parsed into a JSONObject and passed to the constructor; JsonBlockVO's
	 * creator turns a parse failure into null.
	 */
	public static final Parcelable.Creator<CurrentObservationVO> CREATOR = creator(json -> new CurrentObservationVO(new JSONObject(json)), CurrentObservationVO[]::new);
}
