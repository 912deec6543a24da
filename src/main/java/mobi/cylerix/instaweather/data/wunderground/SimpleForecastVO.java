/*
 * Builds the list of forecast days from the forecastday array, one SimpleForecastDayVO per element
 * in order, and lets callers pick the day that matches a Calendar. A missing array leaves the list
 * empty, which hasForecast reports.
 */
package mobi.cylerix.instaweather.data.wunderground;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "simpleforecast": one entry a day ("forecastday").
 */
public class SimpleForecastVO {

	private final List<SimpleForecastDayVO> forecast = new ArrayList<SimpleForecastDayVO>();

	public SimpleForecastVO(JSONObject simpleForecast) throws JSONException {
		JSONArray days = simpleForecast.optJSONArray("forecastday");
		for (int i = 0; days != null && i < days.length(); i++) {
			forecast.add(new SimpleForecastDayVO(days.getJSONObject(i)));
		}
	}

	public boolean hasForecast() {
		return !forecast.isEmpty();
	}

	public List<SimpleForecastDayVO> getForecast() {
		return forecast;
	}

	/**
	 * The entry for the calendar day of the given time, or null when the forecast lacks it.
	 */
	public SimpleForecastDayVO getForecastForDay(Calendar time) {
		for (SimpleForecastDayVO day : forecast) {
			// Compares only year, 1-based month and day of month, so any time of day finds its
			// date. A Calendar in March (MONTH 2) matches month 3, and the first matching day
			// wins.
			if (day.getYear() == time.get(Calendar.YEAR) && day.getMonth() == time.get(Calendar.MONTH) + 1
					&& day.getDateDay() == time.get(Calendar.DAY_OF_MONTH)) {
				return day;
			}
		}
		return null;
	}
}
