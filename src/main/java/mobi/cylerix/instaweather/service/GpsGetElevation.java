/*
 * Fetches the ground elevation for the model's coordinates on a new, untracked thread and stores
 * it, rounded, in model.mElevation. Nothing is returned or signalled, and a null response or
 * unexpected JSON leaves the old value.
 */
package mobi.cylerix.instaweather.service;

import mobi.cylerix.instaweather.Settings;
import mobi.cylerix.instaweather.model.LocalizationModel;

import org.json.JSONException;
import org.json.JSONObject;

public class GpsGetElevation {

    public void getElevation(final LocalizationModel model) {
        new Thread(new Runnable() {
            public void run() {
// NETWORK
                JSONObject json = NetworkService.getJSONFromURL("http://maps.google.com/maps/api/elevation/json?locations="
                        + model.mLatitude + "," + model.mLongitude + "&sensor=false" + "&language="
                        + Settings.getLanguage());

                if (json != null) {
                    try {
                        // Math.round returns a long, cast to int, so 123.6 becomes 124.
                        model.mElevation = (int) Math.round(json.getJSONArray("results").getJSONObject(0).getDouble("elevation"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        }).start();
    }

}
