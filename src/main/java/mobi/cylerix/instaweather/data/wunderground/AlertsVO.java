/*
 * Wraps the alerts array so it can cross a parcel as text, and keeps the type and description of
 * only its first element. An empty array leaves both fields null, which hasAlert reports.
 */
package mobi.cylerix.instaweather.data.wunderground;

import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "alerts" array of a Wunderground answer; the first alert is the one shown.
 */
public class AlertsVO extends JsonBlockVO {

	private String type, description;

	public AlertsVO(JSONArray alerts) throws JSONException {
		super(alerts);
		if (alerts.length() > 0) {
			JSONObject first = alerts.getJSONObject(0);
			type = first.optString("type", null);
			description = first.optString("description", null);
		}
	}

	/**
	 * True when the answer carried at least one alert.
	 */
	public boolean hasAlert() {
		// optString with a null fallback leaves description null when the first alert has no
		// description key, so such an alert counts as none.
		return description != null;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public static final Parcelable.Creator<AlertsVO> CREATOR = creator(json -> new AlertsVO(new JSONArray(json)), AlertsVO[]::new);
}
