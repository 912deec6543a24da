package mobi.cylerix.instaweather.data.wunderground;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "location" block of a Wunderground answer (geolookup): city and country of the station.
 */
public class LocationVO implements Parcelable {

	private final String json;
	private String city;
	private String countryName;

	public LocationVO(JSONObject location) throws JSONException {
		json = location.toString();
		city = WundergroundWeatherVO.hasValue(location, "city") ? location.getString("city") : null;
		countryName = WundergroundWeatherVO.hasValue(location, "country_name") ? location.getString("country_name") : null;
	}

	public boolean hasCity() {
		return city != null;
	}

	public String getCity() {
		return city;
	}

	public boolean hasCountryName() {
		return countryName != null;
	}

	public String getCountryName() {
		return countryName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(json);
	}

	public static final Parcelable.Creator<LocationVO> CREATOR = new Parcelable.Creator<LocationVO>() {
		@Override
		public LocationVO createFromParcel(Parcel in) {
			try {
				return new LocationVO(new JSONObject(in.readString()));
			} catch (JSONException e) {
				return null;
			}
		}

		@Override
		public LocationVO[] newArray(int size) {
			return new LocationVO[size];
		}
	};
}
