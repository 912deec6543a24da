/*
 * Fetches a place's details by its reference, stores the place and its coordinates in the shared
 * model through ModelFacade, then fetches the weather at those coordinates and stores that too.
 * The two requests run one after the other in doInBackground, because the second needs the first's
 * latitude and longitude. The task returns false when either answer fails
 * NetworkService.isValidResponse, or when it has been released after the first request. It returns
 * true once the weather is stored.
 */
package mobi.cylerix.instaweather.tasks;

import android.content.Context;

import mobi.cylerix.instaweather.data.wunderground.WundergroundURLRequest;
import mobi.cylerix.instaweather.model.ModelFacade;
import mobi.cylerix.instaweather.net.HTTPGetConnection;
import mobi.cylerix.instaweather.service.NetworkService;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.utils.ParseLanguage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A place picked from Google's list: its details (reference) give the place and its position,
 * then the weather there.
 */
public class GetWeatherForGooglePlaceTask extends AbstractTask<Boolean> {

	/**
	 * Provider key for the details request and its validity check; the weather request below uses
	 * GetWeatherForLocationTask.PROVIDER instead.
	 */
	static final String PLACE_PROVIDER = "maps.googleapis.com/maps/api/place/details/";
	private static final String KEY = "YOUR_API_KEY";

	private final String mReference;

	public GetWeatherForGooglePlaceTask(Context context, String reference) {
		mReference = reference;
	}

	@Override
	protected Boolean doInBackground() throws Exception {
		// The reference, the language from Settings.getLanguage and KEY are joined into the query
		// string as they stand, after the base that HTTPGetConnection.baseURL gives for the places
		// service.
		String url = HTTPGetConnection.baseURL("google.places.url", "https://maps.googleapis.com/maps/api/place/") + "details/json?reference="
				+ mReference + "&sensor=true&language=" + Settings.getLanguage() + "&key=" + KEY;
		JSONObject json = NetworkService.getJSONFromURL(url, 0, 0, PLACE_PROVIDER, true, false, false, -1, -1);
		// Checked before anything is written to the model, so a failed or released lookup leaves
		// the stored place and weather as they were.
		if (!NetworkService.isValidResponse(PLACE_PROVIDER, json) || isReleased()) {
			return false;
		}
		JSONObject result = json.getJSONObject("result");
		// getJSONObject and getDouble throw JSONException when a key is missing, and that
		// exception then ends doInBackground.
		JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
		double latitude = location.getDouble("lat");
		double longitude = location.getDouble("lng");

		// The details carry the same address parts as a geocoding answer, so the place is read the
		// same way.
		ModelFacade.initializeLocationWithGoogle(new JSONObject().put("status", "OK").put("results", new JSONArray().put(result)));
		// Written after initializeLocationWithGoogle, so the model is left with these coordinates
		// from geometry.location, whatever that call stored.
		ModelFacade.getLocalizationModel().setLatitude(latitude);
		ModelFacade.getLocalizationModel().setLongitude(longitude);

		// Uses the same features, provider key and last argument (30 * 60 * 1000 = 1,800,000 ms,
		// the value of GetWeatherForLocationTask.CACHE_TIME) as that task's current-weather
		// request, so both tasks ask for the same answer.
		json = NetworkService.getJSONFromURL(
				WundergroundURLRequest.getURLRequest(latitude, longitude,
						ParseLanguage.languageMap.get(Settings.getLanguageWundeground()), GetWeatherForLocationTask.FEATURES),
				latitude, longitude, GetWeatherForLocationTask.PROVIDER, true, false, true, -1, 30 * 60 * 1000);
		if (!NetworkService.isValidResponse(GetWeatherForLocationTask.PROVIDER, json)) {
			return false;
		}
		// -1 is the hour that GetWeatherForLocationTask passes when no history answer was used.
		ModelFacade.initializeWeatherWithWunderground(json, -1);
		return true;
	}
}
