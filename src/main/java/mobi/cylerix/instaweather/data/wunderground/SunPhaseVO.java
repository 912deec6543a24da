package mobi.cylerix.instaweather.data.wunderground;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "sun_phase" block of a Wunderground answer: local sunrise and sunset.
 */
public class SunPhaseVO implements Parcelable {

	private final String json;
	private String sunrise, sunset;

	public SunPhaseVO(JSONObject sunPhase) throws JSONException {
		json = sunPhase.toString();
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
		return WundergroundWeatherVO.getIntFromString(time, "hour") + ":"
				+ String.format(java.util.Locale.US, "%02d", WundergroundWeatherVO.getIntFromString(time, "minute"));
	}

	public String getSunrise() {
		return sunrise;
	}

	public String getSunset() {
		return sunset;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(json);
	}

	public static final Parcelable.Creator<SunPhaseVO> CREATOR = new Parcelable.Creator<SunPhaseVO>() {
		@Override
		public SunPhaseVO createFromParcel(Parcel in) {
			try {
				return new SunPhaseVO(new JSONObject(in.readString()));
			} catch (JSONException e) {
				return null;
			}
		}

		@Override
		public SunPhaseVO[] newArray(int size) {
			return new SunPhaseVO[size];
		}
	};
}
