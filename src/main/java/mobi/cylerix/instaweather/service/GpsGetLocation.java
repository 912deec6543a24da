/*
 * Reverse-geocodes a location into city, street, country and province in the shared
 * LocalizationModel, then starts the weather and elevation lookups. doInBackground queries the
 * geocode web service. On status OK it walks address_components; on ZERO_RESULTS it skips address
 * parsing; on any other status it falls back to the platform Geocoder in geocoder(). Each of those
 * three paths starts Weather and GpsGetElevation and returns true. onPostExecute may clear
 * GpsLocationListener's busy flag on success, or schedule a retry on failure.
 */
package mobi.cylerix.instaweather.service;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

import mobi.cylerix.instaweather.Settings;
import mobi.cylerix.instaweather.activity.ActivityCamera;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.utils.Logs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GpsGetLocation extends AsyncTask<Location, Void, Boolean> {

    ActivityCamera mActivityCamera;
    LocalizationModel mLocalizationModel;
    WeatherModel mWeatherModel;
    /**
     * Set to true when no address is found (ZERO_RESULTS, no Geocoder match or a Geocoder
     * IOException). This class only ever sets it to true, never back to false.
     */
    public static boolean mZeroResult = false;

    public GpsGetLocation(final ActivityCamera activityCamera,
                          final LocalizationModel model,
                          final WeatherModel weatherModel) {
        mActivityCamera = activityCamera;
        mLocalizationModel = model;
        mWeatherModel = weatherModel;
    }

    @Override
    protected Boolean doInBackground(Location... params) {
// CHECK IF A LOCATION IS GIVEN
        if (params == null || params.length == 0) {
            // With no location to read, false triggers the delayed retry in onPostExecute.
            return false;
        } else {

            double latitude = params[0].getLatitude();
            double longitude = params[0].getLongitude();

            String status;

            try {
                String url2 = "http://maps.google.com/maps/api/geocode/json?latlng=" + latitude + "," + longitude + "&sensor=false" + "&language="
                        + Settings.getLanguage();
                Logs.appendLog("Url: " + url2);

                JSONObject json = NetworkService.getJSONFromURL(url2);
                // A null response also returns false and so schedules a retry.
                if (json == null) {
                    return false;
                } else {

                    status = json.getString("status");

                    // The address fields keep whatever the model already held. Weather and
                    // elevation still start, and the task counts as a success.
                    if (status.equals("ZERO_RESULTS")) {
                        mZeroResult = true;
                        new Weather(mActivityCamera, mWeatherModel, mLocalizationModel).execute();
                        new GpsGetElevation().getElevation(mLocalizationModel);
                        return true;
                    } else if (!status.equals("OK")) {
                        Logs.appendLog("Download geocoder");
                        geocoder();
                        new Weather(mActivityCamera, mWeatherModel, mLocalizationModel).execute();
                        new GpsGetElevation().getElevation(mLocalizationModel);
                        return true;
                    } else {

                        // Reading results[0].address_components here throws JSONException when
                        // results is empty or that key is missing; the catch then returns false
                        // and a retry follows.
                        String json_language = "Język: " + Settings.getLanguage() + " " + ((JSONArray) json.get("results")).getJSONObject(0).getJSONArray("address_components").toString();
                        if (((JSONArray) json.get("results")).getJSONObject(0).has("address_components")) {
                            JSONArray address_components = ((JSONArray) json.get("results")).getJSONObject(0).getJSONArray("address_components");
                            final int length = address_components.length();

                            // City search by priority: the first component whose first type is
                            // locality wins. The blocks below then try route,
                            // administrative_area_level_3, administrative_area_level_2 and
                            // administrative_area_level_1, each only while the city is still
                            // empty. Only types[0] is compared, so types ["locality","political"]
                            // match but ["political","locality"] do not.
                            for (int i = 0; i < length; i++) {
                                final JSONObject component = address_components.getJSONObject(i);
                                // isNull is true for a missing or JSON-null types key. isNull(0)
                                // below is also true for an empty types array, so such components
                                // are skipped.
                                boolean zeroTypes = component.isNull("types");
                                if (!zeroTypes) {
                                    boolean route = component.getJSONArray("types").isNull(0);
                                    if (!route) {
                                        if ((component.getJSONArray("types").get(0).equals("locality"))) {
                                            // break keeps the first matching component rather than
                                            // the last.
                                            mLocalizationModel.setmCity(component.get("long_name").toString());
                                            break;
                                        }
                                    }
                                }
                            }
                            // The model is shared across lookups, so a city left over from an
                            // earlier run makes getmCity() non-empty and skips every fallback.
                            // Only the locality search above can overwrite it.
                            if (mLocalizationModel.getmCity().equals("")) {
                                for (int i = 0; i < length; i++) {
                                    final JSONObject component = address_components.getJSONObject(i);
                                    boolean zeroTypes = component.isNull("types");
                                    if (!zeroTypes) {

                                        boolean route = component.getJSONArray("types").isNull(0);
                                        if (!route) {
                                            if ((component.getJSONArray("types").get(0).equals("route"))) {
                                                mLocalizationModel.setmCity(component.get("long_name").toString());
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (mLocalizationModel.getmCity().equals("")) {
                                for (int i = 0; i < length; i++) {
                                    final JSONObject component = address_components.getJSONObject(i);
                                    boolean zeroTypes = component.isNull("types");
                                    if (!zeroTypes) {

                                        boolean route = component.getJSONArray("types").isNull(0);
                                        if (!route) {
                                            if ((component.getJSONArray("types").get(0).equals("administrative_area_level_3"))) {
                                                mLocalizationModel.setmCity(component.get("long_name").toString());
                                                break;
                                            }
                                        }

                                    }
                                }
                            }
                            if (mLocalizationModel.getmCity().equals("")) {
                                for (int i = 0; i < length; i++) {
                                    final JSONObject component = address_components.getJSONObject(i);

                                    boolean zeroTypes = component.isNull("types");
                                    if (!zeroTypes) {

                                        boolean route = component.getJSONArray("types").isNull(0);
                                        if (!route) {
                                            if ((component.getJSONArray("types").get(0).equals("administrative_area_level_2"))) {
                                                mLocalizationModel.setmCity(component.get("long_name").toString());
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (mLocalizationModel.getmCity().equals("")) {
                                for (int i = 0; i < length; i++) {
                                    final JSONObject component = address_components.getJSONObject(i);
                                    boolean zeroTypes = component.isNull("types");
                                    if (!zeroTypes) {
                                        boolean route = component.getJSONArray("types").isNull(0);
                                        if (!route) {
                                            if ((component.getJSONArray("types").get(0).equals("administrative_area_level_1"))) {
                                                mLocalizationModel.setmCity(component.get("long_name").toString());
                                                break;


                                            }
                                        }
                                    }
                                }
                            }

                            // mCurrentCity takes the chosen city only after all fallbacks have
                            // run.
                            mLocalizationModel.mCurrentCity = mLocalizationModel.getmCity();


                            // Street is the first route component; without one, the previous
                            // street stays.
                            for (int i = 0; i < length; i++) {
                                final JSONObject component = address_components.getJSONObject(i);
                                boolean zeroTypes = component.isNull("types");
                                if (!zeroTypes) {

                                    boolean route = component.getJSONArray("types").isNull(0);
                                    if (!route) {
                                        if ((component.getJSONArray("types").get(0).equals("route"))) {
                                            mLocalizationModel.setmStreet(component.get("long_name").toString());
                                            break;
                                        }
                                    }
                                }

                            }


                            // Must run before the administrative_area_level_1 loop below, which
                            // reads the country code set here.
                            for (int i = 0; i < length; i++) {
                                final JSONObject component = address_components.getJSONObject(i);
                                boolean zeroTypes = component.isNull("types");
                                if (!zeroTypes) {
                                    boolean route = component.getJSONArray("types").isNull(0);
                                    if (!route) {
                                        if ((component.getJSONArray("types").get(0).equals("country"))) {
                                            mLocalizationModel.setmCountry(component.get("long_name").toString());
                                            mLocalizationModel.setmCountryCode(component.get("short_name").toString());
                                            break;

                                        }
                                    }
                                }
                            }

                            for (int i = 0; i < length; i++) {
                                final JSONObject component = address_components.getJSONObject(i);

                                boolean zeroTypes = component.isNull("types");
                                if (!zeroTypes) {

                                    boolean route = component.getJSONArray("types").isNull(0);
                                    if (!route) {
                                        if ((component.getJSONArray("types").get(0).equals("administrative_area_level_1"))) {

                                            String country = (mLocalizationModel.getmCountryCode() != null ? mLocalizationModel.getmCountryCode() : "");
                                            // For the US, both country and country code become the
                                            // state's short name. Example: country code US and a
                                            // state with long_name California and short_name CA
                                            // leave country CA, code CA and province California.
                                            if (country.equals("US")) {
                                                mLocalizationModel.setmCountry(component.get("short_name").toString());

                                                mLocalizationModel.setmCountryCode(component.get("short_name").toString());
                                            }

                                            // Province is set for every country, from the level-1
                                            // long name.
                                            mLocalizationModel.mProvince = component.get("long_name").toString();
                                            break;
                                        }
                                    }
                                }
                            }

                            String message = "LOCATION LISTENER - Wczytalem miasto: " + mLocalizationModel.getmCity();
                            // Weather and the elevation thread start from this background thread,
                            // and both read the model just filled in.
                            new Weather(mActivityCamera, mWeatherModel, mLocalizationModel).execute();

                            new GpsGetElevation().getElevation(mLocalizationModel);
                            return true;


                        } else {
                            return false;
                        }
                    }

                }
            } catch (JSONException e) {

                // Any JSONException from unexpected structure or missing keys returns false, so
                // the retry in onPostExecute runs.
                String message = "Upss geocoder nie odczytal, Blad: " + e.toString();
                return false;
            }
        }
    }


    protected void onPostExecute(Boolean result) {
        if (result) {
            // GpsLocationListener sets mIsQueque before starting this task. It is cleared here
            // only while the camera activity's mSkinsManager is null. Otherwise this method leaves
            // it set, and while it stays set GpsLocationListener.onLocationChanged starts no new
            // lookup.
            if (mActivityCamera.mSkinsManager == null) {
                GpsLocationListener.mIsQueque = false;
            }
        } else {
            // The retry waits 2000 ms without blocking the UI thread, then starts a new task with the model's
            // stored coordinates rather than the original location. Retries repeat with no limit
            // while lookups keep failing.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Location loc = new Location("");
                    loc.setLatitude(mLocalizationModel.mLatitude);
                    loc.setLongitude(mLocalizationModel.mLongitude);
                    new GpsGetLocation(mActivityCamera, mLocalizationModel, mWeatherModel).execute(loc);
                }
            }, 2000);

        }
    }

    /**
     * Fallback that asks the platform Geocoder for the model's coordinates and keeps only the
     * first match; getFromLocation blocks, and it runs here on doInBackground's thread. Each field
     * is written only when the Address has it, so missing parts keep their earlier values. No
     * match, or an IOException, sets mZeroResult instead of failing the task.
     */
    private void geocoder() {
        Address address = null;
        Geocoder geocoder = new Geocoder(mActivityCamera);
        try {

            List<Address> addresses = geocoder.getFromLocation(mLocalizationModel.mLatitude, mLocalizationModel.mLongitude, 1);

            if (addresses != null && addresses.size() != 0) {
                address = addresses.get(0);
            }

            if (address != null) {
                // CITY
                if (address.getLocality() != null) {
                    // City falls back from locality to thoroughfare; with neither, the city is
                    // left as it was.
                    mLocalizationModel.setmCity(address.getLocality());
                } else if (address.getThoroughfare() != null) {
                    mLocalizationModel.setmCity(address.getThoroughfare());
                }
                // COUNTRY
                if (address.getCountryName() != null) {
                    mLocalizationModel.setmCountry(address.getCountryName());
                }
                // COUNTRY CODE
                if (address.getCountryCode() != null) {
                    mLocalizationModel.setmCountryCode(address.getCountryCode());
                }
                // STREET
                if (address.getThoroughfare() != null) {
                    mLocalizationModel.setmStreet(address.getThoroughfare());
                }
                // PROVINCE
                if (address.getAdminArea() != null) {
                    mLocalizationModel.mProvince = address.getAdminArea();
                }


                // Copied even when no city was found, so mCurrentCity mirrors whatever getmCity()
                // holds.
                mLocalizationModel.mCurrentCity = mLocalizationModel.getmCity();

                // SUCCESS
                String address3 = address.getCountryName() + " " + address.getCountryCode() + " " + address.getAdminArea() + " " + address.getAddressLine(0) + "  " + address.getLocality() + " " + address.getFeatureName() + " " + address.getThoroughfare();
                Logs.appendLog("Download Success");

            } else {
                mZeroResult = true;
                Logs.appendLog("0 address");

            }
        } catch (IOException e) {

            mZeroResult = true;
            Logs.appendLog("Can not Download Geocode");
        }
    }

}
