/*
 * Sends two Google requests for one position on a worker thread. The geocoding answer fills the
 * localization model along with the coordinates, and the elevation answer adds to it. The task's
 * result says only whether geocoding succeeded. Afterwards the position is stored in Settings as
 * the last location.
 */
package mobi.cylerix.instaweather.tasks;

import android.content.Context;
import android.location.Location;

import mobi.cylerix.instaweather.data.google.GoogleURLRequest;
import mobi.cylerix.instaweather.model.ModelFacade;
import mobi.cylerix.instaweather.service.NetworkService;
import mobi.cylerix.instaweather.settings.Settings;

import org.json.JSONObject;

/**
 * Names the place of a location (Google geocoding) and adds its elevation. A place from an
 * imported picture (isImport) is not kept as the last location.
 */
public class GetGeocodeFromLocationTask extends AbstractTask<Boolean> {

	static final String GEOCODE_PROVIDER = "maps.google.com/maps/api/geocode/";
	static final String ELEVATION_PROVIDER = "maps.google.com/maps/api/elevation/";
	/**
	 * Offline mode takes a stored answer from within this many metres.
	 */
	static final int OFFLINE_DISTANCE = 5000;
	/**
	 * Seven days in milliseconds: 7*24*60*60*1000 = 604,800,000, which still fits in an int.
	 */
	private static final int CACHE_TIME = 7 * 24 * 60 * 60 * 1000;

	private final Location mLocation;
	private final boolean mIsImport;

	public GetGeocodeFromLocationTask(Context context, Location location, boolean isImport) {
		mLocation = location;
		mIsImport = isImport;
	}

	static int offlineDistance() {
		// OFFLINE_DISTANCE is used only when offline mode is on; otherwise -1 is passed.
		return Settings.isOfflineModeEnabled() ? OFFLINE_DISTANCE : -1;
	}

	@Override
	protected Boolean doInBackground() throws Exception {
		double latitude = mLocation.getLatitude();
		double longitude = mLocation.getLongitude();
		JSONObject json = NetworkService.getJSONFromURL(
				GoogleURLRequest.getGoogleMapsGeocode(latitude, longitude, Settings.getLanguage()),
				latitude, longitude, GEOCODE_PROVIDER, true, false, true, offlineDistance(), CACHE_TIME);
		// A bad geocode answer, or a release during that request, returns false before the model
		// is touched. Release is not checked again afterwards, so a release during the elevation
		// request still updates the model and the settings.
		if (!NetworkService.isValidResponse(GEOCODE_PROVIDER, json) || isReleased()) {
			return false;
		}
		ModelFacade.initializeLocationWithGoogle(json);
		ModelFacade.getLocalizationModel().setLatitude(latitude);
		ModelFacade.getLocalizationModel().setLongitude(longitude);

		json = NetworkService.getJSONFromURL(
				GoogleURLRequest.getGoogleMapsElevation(latitude, longitude, Settings.getLanguage()),
				latitude, longitude, ELEVATION_PROVIDER, true, false, true, offlineDistance(), CACHE_TIME);
		// The elevation is optional: a bad answer leaves the model's elevation unchanged, and the
		// task still returns true.
		if (NetworkService.isValidResponse(ELEVATION_PROVIDER, json)) {
			ModelFacade.getLocalizationModel().initializeWithGoogleMapsElevation(json);
		}
		if (!mIsImport) {
			// The coordinates are stored as floats, so they lose precision beyond about seven
			// significant digits.
			Settings.setLastLatLng((float) latitude, (float) longitude);
		}
		return true;
	}
}
