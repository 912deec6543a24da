/*
 * Keeps the city and country name of the location block, each only when
 * WundergroundWeatherVO.hasValue accepts it and otherwise null; hasCity and hasCountryName report
 * which are present. The raw block is kept for parcelling.
 */
package mobi.cylerix.instaweather.data.wunderground;

import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "location" block of a Wunderground answer (geolookup): city and country of the station.
 */
public class LocationVO extends JsonBlockVO {

	private String city;
	private String countryName;

	public LocationVO(JSONObject location) throws JSONException {
		super(location);
		// The hasValue check guards getString, which throws when the key is missing.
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

	public static final Parcelable.Creator<LocationVO> CREATOR = creator(json -> new LocationVO(new JSONObject(json)), LocationVO[]::new);
}
