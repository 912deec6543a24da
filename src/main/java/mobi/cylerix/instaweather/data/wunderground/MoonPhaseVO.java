package mobi.cylerix.instaweather.data.wunderground;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "moon_phase" block of a Wunderground answer.
 */
public class MoonPhaseVO implements Parcelable {

	private final String json;
	private int percentIlluminated, ageOfMoon;

	public MoonPhaseVO(JSONObject moonPhase) throws JSONException {
		json = moonPhase.toString();
		percentIlluminated = WundergroundWeatherVO.getIntFromString(moonPhase, "percentIlluminated");
		ageOfMoon = WundergroundWeatherVO.getIntFromString(moonPhase, "ageOfMoon");
	}

	public int getPercentIlluminated() {
		return percentIlluminated;
	}

	public int getAgeOfMoon() {
		return ageOfMoon;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(json);
	}

	public static final Parcelable.Creator<MoonPhaseVO> CREATOR = new Parcelable.Creator<MoonPhaseVO>() {
		@Override
		public MoonPhaseVO createFromParcel(Parcel in) {
			try {
				return new MoonPhaseVO(new JSONObject(in.readString()));
			} catch (JSONException e) {
				return null;
			}
		}

		@Override
		public MoonPhaseVO[] newArray(int size) {
			return new MoonPhaseVO[size];
		}
	};
}
