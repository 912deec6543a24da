/*
 * Fetches the weather for the coordinates already held in ModelFacade's localization model and
 * hands the answer to ModelFacade.initializeWeatherWithWunderground. For a dated task with the
 * static useHistoryWeather flag set, it first tries to spend a history credit and fetch that day's
 * history. Any path that leaves no answer falls back to the current-weather request. The result is
 * false when the answer is invalid or the task was released, and true after the model is filled
 * and notifyBackground is called.
 */
package mobi.cylerix.instaweather.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

import mobi.cylerix.instaweather.data.wunderground.WundergroundURLRequest;
import mobi.cylerix.instaweather.managers.IABManager;
import mobi.cylerix.instaweather.model.ModelFacade;
import mobi.cylerix.instaweather.service.NetworkService;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.utils.ParseLanguage;

import org.json.JSONObject;

/**
 * Weather for the place in the localization model: the current weather and forecast, or, for a
 * given day with useHistoryWeather set, that day's history, which costs one history credit.
 * Without a credit the no-credits dialog shows and the current weather is used.
 */
public class GetWeatherForLocationTask extends AbstractTask<Boolean> {

	/**
	 * Provider key for current weather; the validity check always uses it, even when the answer
	 * came from the history request.
	 */
	public static final String PROVIDER = "api.wunderground.com/api/alerts/forecast/forecast10day/conditions/astronomy/hourly/geolookup/";
	static final String HISTORY_PROVIDER = "api.wunderground.com/api/history/geolookup/";
	/**
	 * The feature names in the same order as the path segments of PROVIDER, joined into the
	 * request by WundergroundURLRequest.
	 */
	static final String[] FEATURES = {"alerts", "forecast", "forecast10day", "conditions", "astronomy", "hourly", "geolookup"};
	/**
	 * 30 * 60 * 1000 = 1,800,000 ms, thirty minutes.
	 */
	private static final int CACHE_TIME = 30 * 60 * 1000;

	/**
	 * Set by an import whose picture was not taken today.
	 */
	public static boolean useHistoryWeather = false;

	/**
	 * False for the no-argument constructor, so that task never takes the history branch, whatever
	 * useHistoryWeather says.
	 */
	private final boolean mHasDate;
	private final int mYear, mMonth, mDay, mHour;

	public GetWeatherForLocationTask() {
		mHasDate = false;
		mYear = mMonth = mDay = mHour = -1;
	}

	/**
	 * month is 1..12.
	 */
	public GetWeatherForLocationTask(int year, int month, int day, int hour) {
		mHasDate = true;
		mYear = year;
		mMonth = month;
		mDay = day;
		mHour = hour;
	}

	@Override
	protected Boolean doInBackground() throws Exception {
		double latitude = ModelFacade.getLocalizationModel().getLatitude();
		double longitude = ModelFacade.getLocalizationModel().getLongitude();
		// A language missing from ParseLanguage.languageMap gives null here.
		String language = ParseLanguage.languageMap.get(Settings.getLanguageWundeground());
		JSONObject json = null;
		// Stays -1 unless a history answer arrives; initializeWeatherWithWunderground receives the
		// requested hour only in that case.
		int hour = -1;

		// Both conditions are needed: a date alone, or the static flag alone, still fetches
		// current weather.
		if (mHasDate && useHistoryWeather) {
			// The credit is used before the request, so a history request that returns null has
			// still spent it, and the code falls through to current weather.
			if (IABManager.useCredit()) {
				// Zero-padded to four, two and two digits: month 3 and day 7 give "03" and "07".
				// The month is used as given, so a zero-based Calendar month would ask for the
				// month before.
				String day = String.format(Locale.US, "history_%04d%02d%02d", mYear, mMonth, mDay);
				json = NetworkService.getJSONFromURL(
						WundergroundURLRequest.getURLRequest(latitude, longitude, language, new String[]{day, "geolookup"}),
						latitude, longitude, HISTORY_PROVIDER, true, false, false, -1, -1);
				// A null answer leaves hour at -1 and json null, which sends the code to the
				// current-weather request below.
				if (json != null) {
					hour = mHour;
				}
			} else {
				// Records in Settings that credits ran out during an import, before the dialog is
				// shown.
				Settings.setNoCreditsDuringImport();
				// doInBackground runs off the main thread, so the dialog is posted to the main
				// looper rather than shown from here.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						IABManager.showNoCreditsDialog();
					}
				});
			}
		}
		// Reached with no date, with the flag off, with no credit, or when the history request
		// returned null.
		if (json == null) {
			json = NetworkService.getJSONFromURL(
					WundergroundURLRequest.getURLRequest(latitude, longitude, language, FEATURES),
					latitude, longitude, PROVIDER, true, false, true, GetGeocodeFromLocationTask.offlineDistance(), CACHE_TIME);
		}
		// isReleased is checked after the network wait, so a task released meanwhile does not
		// overwrite the model.
		if (!NetworkService.isValidResponse(PROVIDER, json) || isReleased()) {
			return false;
		}
		ModelFacade.initializeWeatherWithWunderground(json, hour);
		// Called only after the model holds the new weather.
		notifyBackground();
		return true;
	}
}
