/*
 * Builds the request URL from a base URL that HTTPGetConnection.baseURL resolves for the
 * wunderground.url name, with the given default. The key, each feature, an optional lang segment
 * and the coordinates are appended in that order.
 */
package mobi.cylerix.instaweather.data.wunderground;

import mobi.cylerix.instaweather.net.HTTPGetConnection;

/**
 * Address of one Wunderground answer holding the given features ("conditions", "hourly",
 * "history_YYYYMMDD", ...) for a place, in a Wunderground language code.
 */
public class WundergroundURLRequest {

	private static final String KEY = "YOUR_API_KEY";

	public static String getURLRequest(double latitude, double longitude, String language, String[] features) {
		StringBuilder url = new StringBuilder(HTTPGetConnection.baseURL("wunderground.url", "http://api.wunderground.com/api/")).append(KEY).append('/');
		for (String feature : features) {
			url.append(feature).append('/');
		}
		if (language != null) {
			url.append("lang:").append(language).append('/');
		}
		// Features {"conditions","hourly"}, language "EN", latitude 48.1 and longitude 11.5 give
		// the base, the key, then "/conditions/hourly/lang:EN/q/48.1,11.5.json".
		return url.append("q/").append(latitude).append(',').append(longitude).append(".json").toString();
	}
}
