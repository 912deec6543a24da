/*
 * Resolves a place reference into coordinates, a place name and a country, then starts a weather
 * lookup for that spot. The constructor records the reference in the shared LocalizationModel.
 * doInBackground fetches the place details JSON and copies location, vicinity and the last address
 * component into the model. onPostExecute then runs WeatherGoogle with the fetched latitude and
 * longitude, or shows a timeout toast on failure.
 */
package mobi.cylerix.instaweather.service;

import air.byss.mobi.instaweatherpro.R;

import android.os.AsyncTask;
import android.widget.Toast;

import mobi.cylerix.instaweather.Settings;
import mobi.cylerix.instaweather.activity.ActivityCamera;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleVenuesDetailsService extends AsyncTask<Void, Void, Boolean> {

    private ActivityCamera mActivityCamera;
    private WeatherModel mWeatherModel;
    private LocalizationModel mLocalizationModel;

    // VARIABLES
    private String mReference;

    private Double lng, lat;

    public GoogleVenuesDetailsService(final ActivityCamera activityCamera,
                                      final WeatherModel weatherModel,
                                      final String reference, LocalizationModel localizationModel) {
        mActivityCamera = activityCamera;
        mWeatherModel = weatherModel;
        mReference = reference;
        // Stored at construction, before execute, so GpsLocationListener.getLocation later sees a
        // non-empty reference and repeats this lookup.
        localizationModel.mGoogleReference = reference;
        mLocalizationModel = localizationModel;
    }


    @Override
    protected Boolean doInBackground(Void... params) {
        // NETWORK
        JSONObject json = NetworkService.getJSONFromURL("https://maps.googleapis.com/maps/api/place/details/json?reference=" + mReference + "&sensor=true&language=" + Settings.getLanguage() + "&key=YOUR_API_KEY");

        // A null response returns false, so onPostExecute shows the error toast.
        if (json == null) {
            return false;
        } else {
            json.toString();

            try {


                lng = json.getJSONObject("result").getJSONObject("geometry").getJSONObject("location").getDouble("lng");
                lat = json.getJSONObject("result").getJSONObject("geometry").getJSONObject("location").getDouble("lat");
                // Model fields are written one at a time. A JSONException after this point leaves
                // the new coordinates in place while city or country keep their previous values.
                mLocalizationModel.mGoogleLatitude = lat;
                mLocalizationModel.mGoogleLongitude = lng;
                mLocalizationModel.mGoogleCity = json.getJSONObject("result").getString("vicinity");

                int address_length = json.getJSONObject("result").getJSONArray("address_components").length();

                // The last address component is taken as the country: with 4 components, index 3
                // is read. An empty array gives index -1, which throws JSONException and returns
                // false.
                mLocalizationModel.mGoogleCountry = json.getJSONObject("result").getJSONArray("address_components").getJSONObject(address_length - 1).getString("long_name");
                mLocalizationModel.mGoogleCountryCode = json.getJSONObject("result").getJSONArray("address_components").getJSONObject(address_length - 1).getString("short_name");

                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    protected void onPostExecute(Boolean result) {
        if (result) {
            String cordinates = "Wspolrzedne:" + lat + " " + lng;
            // lat and lng were filled in doInBackground; AsyncTask makes them visible here on the
            // main thread.
            new WeatherGoogle(mActivityCamera, lat, lng, mWeatherModel).execute();
        } else {
            Toast.makeText(mActivityCamera, mActivityCamera.getString(R.string.error_google_venues_timeout), Toast.LENGTH_SHORT).show();
        }
    }

}
