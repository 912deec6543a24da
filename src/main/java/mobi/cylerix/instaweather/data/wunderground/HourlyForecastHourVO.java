/*
 * Parses one element of the hourly forecast array into plain fields. The time parts come from
 * FCTTIME, each measured value comes from a nested object with metric and english members, and
 * humidity, UV, condition and icon come from the top level. Every nested object is optional: a
 * missing one leaves its fields at 0 or null, while text read from a present object falls back to
 * "-". HourlyForecastVO builds one instance per element and matches it against a Calendar by year,
 * month, day of month and hour, so those four fields must hold the values FCTTIME gives.
 */
package mobi.cylerix.instaweather.data.wunderground;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One hour of the hourly forecast; "FCTTIME" gives its time.
 */
public class HourlyForecastHourVO {

	private int year, month, mday, hour;
	private String weekdayName;
	private double tempMetric, tempEnglish, feelslikeMetric, feelslikeEnglish;
	private double qpfMetric, qpfEnglish;
	private double wspdMetric, wspdEnglish;
	private String wdirDir;
	private int wdirDegrees;
	private int humidity;
	private double uv;
	private String condition, icon;

	public HourlyForecastHourVO(JSONObject o) throws JSONException {
		// Without FCTTIME the four time fields stay 0 and weekdayName stays null, so this hour
		// never matches a current date in HourlyForecastVO.getForecastForHour.
		JSONObject time = o.optJSONObject("FCTTIME");
		if (time != null) {
			year = WundergroundWeatherVO.getIntFromString(time, "year");
			// FCTTIME counts months from 1, which is why the lookup adds 1 to Calendar.MONTH
			// before comparing.
			month = WundergroundWeatherVO.getIntFromString(time, "mon");
			mday = WundergroundWeatherVO.getIntFromString(time, "mday");
			hour = WundergroundWeatherVO.getIntFromString(time, "hour");
			weekdayName = time.optString("weekday_name", "-");
		}
		// One variable is reused for each nested block; each condition both fetches and tests it,
		// so an absent block skips its pair of fields.
		JSONObject value;
		if ((value = o.optJSONObject("temp")) != null) {
			tempMetric = WundergroundWeatherVO.getDoubleFromString(value, "metric");
			tempEnglish = WundergroundWeatherVO.getDoubleFromString(value, "english");
		}
		if ((value = o.optJSONObject("feelslike")) != null) {
			feelslikeMetric = WundergroundWeatherVO.getDoubleFromString(value, "metric");
			feelslikeEnglish = WundergroundWeatherVO.getDoubleFromString(value, "english");
		}
		if ((value = o.optJSONObject("qpf")) != null) {
			qpfMetric = WundergroundWeatherVO.getDoubleFromString(value, "metric");
			qpfEnglish = WundergroundWeatherVO.getDoubleFromString(value, "english");
		}
		if ((value = o.optJSONObject("wspd")) != null) {
			wspdMetric = WundergroundWeatherVO.getDoubleFromString(value, "metric");
			wspdEnglish = WundergroundWeatherVO.getDoubleFromString(value, "english");
		}
		if ((value = o.optJSONObject("wdir")) != null) {
			wdirDir = value.optString("dir", "-");
			wdirDegrees = WundergroundWeatherVO.getIntFromString(value, "degrees");
		}
		humidity = WundergroundWeatherVO.getIntFromString(o, "humidity");
		uv = WundergroundWeatherVO.getDoubleFromString(o, "uvi");
		condition = o.optString("condition", "-");
		// Unlike condition, the icon goes through parseIcon, so a night form such as nt_rain in
		// icon_url is kept instead of rain.
		icon = WundergroundWeatherIcons.parseIcon(o);
	}

	public int getYear() {
		return year;
	}

	/**
	 * 1..12.
	 */
	public int getMonth() {
		return month;
	}

	public int getFCTTIME_mday() {
		return mday;
	}

	public int getFCTTIME_hour() {
		return hour;
	}

	public String getFCTTIME_weekday_name() {
		return weekdayName;
	}

	public double getTempMetric() {
		return tempMetric;
	}

	public double getTempEnglish() {
		return tempEnglish;
	}

	public double getFeelslikeMetric() {
		return feelslikeMetric;
	}

	public double getFeelslikeEnglish() {
		return feelslikeEnglish;
	}

	public double getQpfMetric() {
		return qpfMetric;
	}

	public double getQpfEnglish() {
		return qpfEnglish;
	}

	public double getWspdMetric() {
		return wspdMetric;
	}

	public double getWspdEnglish() {
		return wspdEnglish;
	}

	public String getWdirDir() {
		return wdirDir;
	}

	public int getWdirDegrees() {
		return wdirDegrees;
	}

	public int getHumidity() {
		return humidity;
	}

	public double getUV() {
		return uv;
	}

	public String getCondition() {
		return condition;
	}

	public String getParsedIcon() {
		return icon;
	}
}
