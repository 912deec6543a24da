/*
 * Holds one place for the whole app. Coordinates are set directly; the address and elevation are
 * parsed from Google geocode and elevation JSON; and whole copies come from another model or a
 * Parcel. initializeWithGoogle fills both the shown and the current city, and setCity later
 * changes only the shown one, so getCurrentCity keeps the geocoded name. The combined getters join
 * the filled parts with a comma.
 */
package mobi.cylerix.instaweather.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The place: coordinates, elevation, and the street, city, province and country from a Google
 * geocode answer. The city shown can be renamed (a picked venue); the geocoded one stays as the
 * current city.
 */
public class LocalizationModel implements Parcelable
{
	private double mLatitude;
	private double mLongitude;
	/**
	 * Integer.MAX_VALUE until an elevation answer is read, the same not-available mark
	 * WeatherModel tests for.
	 */
	private int mElevation = Integer.MAX_VALUE;
	private String mStreet = "";
	private String mCity = "";
	private String mCurrentCity = "";
	private String mProvince = "";
	private String mCountry = "";
	private String mCountryCode = "";
	/**
	 * Null means no reference; hasGoogleReference tests exactly that.
	 */
	private String mGoogleReference;

	public LocalizationModel()
	{
	}

	/**
	 * Reads the first result's address components; false leaves the model as it was.
	 */
	public boolean initializeWithGoogle(JSONObject json)
	{
		JSONArray results = json.optJSONArray("results");
		if(results == null || results.length() == 0)
			return false;
		// Only the first result is read. Each component is matched on the JSON text of its types
		// array, quotes included, so "\"locality\"" does not match a "sublocality" type.
		JSONArray components = results.optJSONObject(0).optJSONArray("address_components");
		String street = "", city = "", province = "", country = "", countryCode = "";
		// Within one component the checks run route, locality, province, country and the first
		// match wins; a later component of the same kind overwrites an earlier one.
		for(int i = 0; components != null && i < components.length(); i++)
		{
			JSONObject component = components.optJSONObject(i);
			String types = component.optJSONArray("types") == null ? "" : component.optJSONArray("types").toString();
			if(types.contains("\"route\""))
				street = component.optString("long_name");
			else if(types.contains("\"locality\""))
				city = component.optString("long_name");
			else if(types.contains("\"administrative_area_level_1\""))
				province = component.optString("long_name");
			else if(types.contains("\"country\""))
			{
				country = component.optString("long_name");
				countryCode = component.optString("short_name");
			}
		}
		// Without a locality the province is used as the city, e.g. a result with only an
		// administrative_area_level_1 of "Mazowieckie" and a country gives the city "Mazowieckie".
		if(city.length() == 0)
			city = province;
		// Fields are assigned only after parsing, so the early false return leaves the model
		// untouched; a true result with no matching components still resets the address parts to
		// empty strings.
		mStreet = street;
		mCity = city;
		mCurrentCity = city;
		mProvince = province;
		mCountry = country;
		mCountryCode = countryCode;
		return true;
	}

	public boolean initializeWithGoogleMapsElevation(JSONObject json)
	{
		JSONArray results = json.optJSONArray("results");
		// Rounded to whole metres, e.g. 113.6 becomes 114; without an elevation key the previous
		// value, at first Integer.MAX_VALUE, stays.
		if(results == null || results.length() == 0 || !results.optJSONObject(0).has("elevation"))
			return false;
		mElevation = (int)Math.round(results.optJSONObject(0).optDouble("elevation"));
		return true;
	}

	/**
	 * Copies every field, including the geocoded current city and the reference; ModelFacade uses
	 * it both to cache the place and to restore it into the shared instance.
	 */
	public void initializeWithModel(LocalizationModel model)
	{
		mLatitude = model.mLatitude;
		mLongitude = model.mLongitude;
		mElevation = model.mElevation;
		mStreet = model.mStreet;
		mCity = model.mCity;
		mCurrentCity = model.mCurrentCity;
		mProvince = model.mProvince;
		mCountry = model.mCountry;
		mCountryCode = model.mCountryCode;
		mGoogleReference = model.mGoogleReference;
	}

	public boolean hasResults()
	{
		// True when either the shown city or the country is non-empty, so a renamed city counts
		// too.
		return mCity.length() > 0 || mCountry.length() > 0;
	}

	public double getLatitude()
	{
		return mLatitude;
	}

	public void setLatitude(double latitude)
	{
		mLatitude = latitude;
	}

	public double getLongitude()
	{
		return mLongitude;
	}

	public void setLongitude(double longitude)
	{
		mLongitude = longitude;
	}

	public int getElevation()
	{
		return mElevation;
	}

	public String getCity()
	{
		return mCity;
	}

	public void setCity(String city)
	{
		mCity = city;
	}

	public String getCurrentCity()
	{
		return mCurrentCity;
	}

	public String getCountry()
	{
		return mCountry;
	}

	public String getCountryCode()
	{
		return mCountryCode;
	}

	public String getCityAndCountry()
	{
		// Example: city "Warsaw" and country "Poland" give "Warsaw, Poland"; no country gives
		// "Warsaw" alone, while an empty city with a country gives ", Poland".
		return mCountry.length() == 0 ? mCity : mCity + ", " + mCountry;
	}

	public String getCityAndCountryCode()
	{
		return mCountryCode.length() == 0 ? mCity : mCity + ", " + mCountryCode;
	}

	public String getStreetAndCity()
	{
		return mStreet.length() == 0 ? mCity : mStreet + ", " + mCity;
	}

	public boolean hasGoogleReference()
	{
		return mGoogleReference != null;
	}

	public String getGoogleReference()
	{
		return mGoogleReference;
	}

	public void setGoogleReference(String reference)
	{
		mGoogleReference = reference;
	}

	@Override public int describeContents()
	{
		return 0;
	}

	@Override public void writeToParcel(Parcel parcel, int flags)
	{
		parcel.writeDouble(mLatitude);
		parcel.writeDouble(mLongitude);
		parcel.writeInt(mElevation);
		// The strings go as one array in a fixed order that createFromParcel reads back by index,
		// so adding a field means changing both sides; a null reference travels as a null element.
		parcel.writeStringArray(new String[] {mStreet, mCity, mCurrentCity, mProvince, mCountry, mCountryCode, mGoogleReference});
	}

	public static final Parcelable.Creator<LocalizationModel> CREATOR = new Parcelable.Creator<LocalizationModel>()
	{
		@Override public LocalizationModel createFromParcel(Parcel in)
		{
			LocalizationModel model = new LocalizationModel();
			// Reads in exactly the write order: two doubles, an int, then the string array.
			model.mLatitude = in.readDouble();
			model.mLongitude = in.readDouble();
			model.mElevation = in.readInt();
			String[] texts = in.createStringArray();
			model.mStreet = texts[0];
			model.mCity = texts[1];
			model.mCurrentCity = texts[2];
			model.mProvince = texts[3];
			model.mCountry = texts[4];
			model.mCountryCode = texts[5];
			model.mGoogleReference = texts[6];
			return model;
		}

		@Override public LocalizationModel[] newArray(int size)
		{
			return new LocalizationModel[size];
		}
	};
}
