/*
 * Turns the sunrise and sunset sub-objects of the sun phase block into display strings once, at
 * construction, and keeps the raw block for parcelling. A missing sub-object, or one without an
 * hour, gives "-".
 */
package mobi.cylerix.instaweather.data.wunderground;

import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "sun_phase" block of a Wunderground answer: local sunrise and sunset.
 */
public class SunPhaseVO extends JsonBlockVO {

	private String sunrise, sunset;

	public SunPhaseVO(JSONObject sunPhase) throws JSONException {
		super(sunPhase);
		sunrise = time(sunPhase.optJSONObject("sunrise"));
		sunset = time(sunPhase.optJSONObject("sunset"));
	}

	/**
	 * "H:MM" from a {"hour","minute"} block, or "-" when it is missing.
	 */
	static String time(JSONObject time) throws JSONException {
		if (time == null || !WundergroundWeatherVO.hasValue(time, "hour")) {
			return "-";
		}
		// The hour is not padded, while the minute is padded to two digits: hour 6 and minute 5
		// give "6:05". Locale.US keeps the digits ASCII whatever the device locale is.
		return WundergroundWeatherVO.getIntFromString(time, "hour") + ":"
				+ String.format(java.util.Locale.US, "%02d", WundergroundWeatherVO.getIntFromString(time, "minute"));
	}

	public String getSunrise() {
		return sunrise;
	}

	public String getSunset() {
		return sunset;
	}

	public static final Parcelable.Creator<SunPhaseVO> CREATOR = creator(json -> new SunPhaseVO(new JSONObject(json)), SunPhaseVO[]::new);
}
