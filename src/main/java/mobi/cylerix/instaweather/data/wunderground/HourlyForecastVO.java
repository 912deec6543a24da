/*
 * Turns the hourly forecast array into a list of HourlyForecastHourVO, one per element in array
 * order, and keeps the raw array text for parcelling. getForecastForHour then finds the entry for
 * a given local date and hour.
 */
package mobi.cylerix.instaweather.data.wunderground;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * "hourly_forecast": one entry an hour.
 */
public class HourlyForecastVO extends JsonBlockVO {

	private final List<HourlyForecastHourVO> forecast = new ArrayList<HourlyForecastHourVO>();

	public HourlyForecastVO(JSONArray hours) throws JSONException {
		super(hours);
		// An element that is not an object makes getJSONObject throw, which aborts the whole
		// block.
		for (int i = 0; i < hours.length(); i++) {
			forecast.add(new HourlyForecastHourVO(hours.getJSONObject(i)));
		}
	}

	public boolean hasForecast() {
		return !forecast.isEmpty();
	}

	public List<HourlyForecastHourVO> getForecast() {
		return forecast;
	}

	/**
	 * The entry for the day and hour of the given time, or null when the forecast lacks it.
	 */
	public HourlyForecastHourVO getForecastForHour(Calendar time) {
		for (HourlyForecastHourVO hour : forecast) {
			// Calendar.MONTH counts from 0, so March (2) is compared with FCTTIME month 3. The
			// first match in list order wins.
			if (hour.getYear() == time.get(Calendar.YEAR) && hour.getMonth() == time.get(Calendar.MONTH) + 1
					&& hour.getFCTTIME_mday() == time.get(Calendar.DAY_OF_MONTH)
					&& hour.getFCTTIME_hour() == time.get(Calendar.HOUR_OF_DAY)) {
				return hour;
			}
		}
		return null;
	}

	public static final Parcelable.Creator<HourlyForecastVO> CREATOR = creator(json -> new HourlyForecastVO(new JSONArray(json)), HourlyForecastVO[]::new);
}
