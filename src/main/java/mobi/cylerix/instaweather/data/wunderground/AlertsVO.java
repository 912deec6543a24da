package mobi.cylerix.instaweather.data.wunderground;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "alerts" array of a Wunderground answer; the first alert is the one shown.
 */
public class AlertsVO implements Parcelable {

	private final String json;
	private String type, description;

	public AlertsVO(JSONArray alerts) throws JSONException {
		json = alerts.toString();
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
		return description != null;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(json);
	}

	public static final Parcelable.Creator<AlertsVO> CREATOR = new Parcelable.Creator<AlertsVO>() {
		@Override
		public AlertsVO createFromParcel(Parcel in) {
			try {
				return new AlertsVO(new JSONArray(in.readString()));
			} catch (JSONException e) {
				return null;
			}
		}

		@Override
		public AlertsVO[] newArray(int size) {
			return new AlertsVO[size];
		}
	};
}
