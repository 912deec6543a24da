/*
 * Holds one day of the daily forecast. The public constructor fills it from the date, high, low,
 * qpf_allday and avewind sub-objects and from the top-level conditions, icon and average humidity.
 * Each sub-object is optional, and a missing one leaves its fields at 0 or null. The no-argument
 * constructor and the package-visible high, low, conditions, icon and precipitation fields let
 * HistoryVO fill the same shape from a history block, so the getters serve either source.
 */
package mobi.cylerix.instaweather.data.wunderground;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One "forecastday" of the simple forecast.
 */
public class SimpleForecastDayVO {

	private int year, month, day;
	private String weekday, weekdayShort;
	/**
	 * These are package-visible, unlike the rest, because HistoryVO writes them directly.
	 */
	double highC, highF, lowC, lowF;
	String conditions, icon;
	double qpfAlldayMm, qpfAlldayIn;
	private double aveWindKph, aveWindMph;
	private String aveWindDir;
	private int aveWindDegrees;
	private int aveHumidity;

	/**
	 * A day that a subclass fills from another block.
	 */
	SimpleForecastDayVO() {
	}

	public SimpleForecastDayVO(JSONObject o) throws JSONException {
		JSONObject date = o.optJSONObject("date");
		if (date != null) {
			year = WundergroundWeatherVO.getIntFromString(date, "year");
			// Months count from 1; SimpleForecastVO.getForecastForDay matches this against
			// Calendar.MONTH + 1.
			month = WundergroundWeatherVO.getIntFromString(date, "month");
			day = WundergroundWeatherVO.getIntFromString(date, "day");
			weekday = date.optString("weekday", "-");
			weekdayShort = date.optString("weekday_short", "-");
		}
		JSONObject high = o.optJSONObject("high"), low = o.optJSONObject("low");
		if (high != null) {
			highC = WundergroundWeatherVO.getDoubleFromString(high, "celsius");
			highF = WundergroundWeatherVO.getDoubleFromString(high, "fahrenheit");
		}
		if (low != null) {
			lowC = WundergroundWeatherVO.getDoubleFromString(low, "celsius");
			lowF = WundergroundWeatherVO.getDoubleFromString(low, "fahrenheit");
		}
		conditions = o.optString("conditions", "-");
		// The icon keeps the night form when icon_url carries one, while conditions stays plain
		// text.
		icon = WundergroundWeatherIcons.parseIcon(o);
		JSONObject qpf = o.optJSONObject("qpf_allday");
		if (qpf != null) {
			qpfAlldayMm = WundergroundWeatherVO.getDoubleFromString(qpf, "mm");
			qpfAlldayIn = WundergroundWeatherVO.getDoubleFromString(qpf, "in");
		}
		JSONObject wind = o.optJSONObject("avewind");
		if (wind != null) {
			aveWindKph = WundergroundWeatherVO.getDoubleFromString(wind, "kph");
			aveWindMph = WundergroundWeatherVO.getDoubleFromString(wind, "mph");
			aveWindDir = wind.optString("dir", "-");
			aveWindDegrees = WundergroundWeatherVO.getIntFromString(wind, "degrees");
		}
		aveHumidity = WundergroundWeatherVO.getIntFromString(o, "avehumidity");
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

	public int getDateDay() {
		return day;
	}

	public String getDateWeekday() {
		return weekday;
	}

	public String getDateWeekdayShort() {
		return weekdayShort;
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

	public String getConditions() {
		return conditions;
	}

	public String getParsedIcon() {
		return icon;
	}

	public double getQpfAlldayMm() {
		return qpfAlldayMm;
	}

	public double getQpfAlldayIn() {
		return qpfAlldayIn;
	}

	public double getAveWindKph() {
		return aveWindKph;
	}

	public double getAveWindMph() {
		return aveWindMph;
	}

	public String getAveWindDir() {
		return aveWindDir;
	}

	public int getAveWindDegrees() {
		return aveWindDegrees;
	}

	public int getAveHumidity() {
		return aveHumidity;
	}
}
