package mobi.cylerix.instaweather.data.wunderground;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "forecast" block of a Wunderground answer; the skins read its day by day part.
 */
public class ForecastVO implements Parcelable {

	private final String json;
	private SimpleForecastVO simpleForecast;

	public ForecastVO(JSONObject forecast) throws JSONException {
		json = forecast.toString();
		if (forecast.has("simpleforecast")) {
			simpleForecast = new SimpleForecastVO(forecast.getJSONObject("simpleforecast"));
		}
	}

	public SimpleForecastVO getSimpleForecast() {
		return simpleForecast;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(json);
	}

	public static final Parcelable.Creator<ForecastVO> CREATOR = new Parcelable.Creator<ForecastVO>() {
		@Override
		public ForecastVO createFromParcel(Parcel in) {
			try {
				return new ForecastVO(new JSONObject(in.readString()));
			} catch (JSONException e) {
				return null;
			}
		}

		@Override
		public ForecastVO[] newArray(int size) {
			return new ForecastVO[size];
		}
	};
}
