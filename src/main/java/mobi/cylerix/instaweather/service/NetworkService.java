/*
 * Fetches JSON answers from the providers and keeps each valid answer in a cache file named after
 * the MD5 hex of the request URL. getJSONFromURL ties the steps together: first the fresh cache,
 * then the offline cache chosen by distance, then the server. The cache directory is a static
 * shared by all callers; it is set from any Context passed in, and otherwise a folder under the
 * JVM's temp directory is used. The instance side only shows dialogs that open the system
 * settings.
 */
package mobi.cylerix.instaweather.service;

import air.byss.mobi.instaweatherpro.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;

import mobi.cylerix.instaweather.net.HTTPGetConnection;
import mobi.cylerix.instaweather.utils.NetworkUtils;
import mobi.cylerix.instaweather.utils.OfflineUtils;

import org.json.JSONObject;

/**
 * Fetches the providers' JSON answers, keeps them in a local cache of files named after the
 * request, and tells the user when there is no network or no location provider.
 */
public class NetworkService {

	private static final String WUNDERGROUND = "api.wunderground.com";
	/**
	 * Shared by every caller; the last context given decides it.
	 */
	private static File sCacheDir;

	private final Context mContext;

	public NetworkService(Context context) {
		mContext = context;
		setCacheDir(context);
	}

	private static void setCacheDir(Context context) {
		// A null context, or one with no cache dir, leaves the previous value in place.
		if (context != null && context.getCacheDir() != null) {
			sCacheDir = new File(context.getCacheDir(), "network");
		}
	}

	private static File getCacheDir() {
		if (sCacheDir == null) {
			sCacheDir = new File(System.getProperty("java.io.tmpdir"), "instaweather-network");
		}
		// mkdirs runs on every call, so the folder is recreated if it has been deleted.
		sCacheDir.mkdirs();
		return sCacheDir;
	}

	public void showDialogInternet() {
		if (!NetworkUtils.isOnline(mContext)) {
			showSettingsDialog(R.string.network_alert, R.string.check_your_internet_connection, Settings.ACTION_WIRELESS_SETTINGS);
		}
	}

	public void showDialogGps() {
		if (!NetworkUtils.hasLocationProviderEnabled()) {
			showSettingsDialog(R.string.gps_alert, R.string.error_geolocation_timeout, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		}
	}

	private void showSettingsDialog(int title, int message, final String settingsAction) {
		new AlertDialog.Builder(mContext)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mContext.startActivity(new Intent(settingsAction));
					}
				})
				.setNegativeButton(R.string.ignore, null)
				.show();
	}

	public static String getServerResponse(Context context, String url) {
		// Refreshes the cache directory before fetching, although the fetch itself does not touch
		// the cache.
		setCacheDir(context);
		return getServerResponse(url);
	}

	/**
	 * The body of the answer, or null when the request failed.
	 */
	public static String getServerResponse(String url) {
		HTTPGetConnection connection = new HTTPGetConnection(url, false);
		try {
			connection.execute();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return connection.isError() ? null : connection.getResponse();
	}

	/**
	 * Wunderground answers are valid unless their "response" block holds an "error"; Google's
	 * need "status" OK.
	 */
	public static boolean isValidResponse(String provider, JSONObject json) {
		if (json == null) {
			return false;
		}
		// The provider is matched by prefix. Example: {"response":{"error":{}}} is invalid, while
		// an answer with no "response" block is valid.
		if (provider.startsWith(WUNDERGROUND)) {
			JSONObject response = json.optJSONObject("response");
			return response == null || !response.has("error");
		}
		// Every other provider needs status exactly "OK"; a missing status gives "" and fails.
		return "OK".equals(json.optString("status"));
	}

	private static String fileName(String request) {
		try {
			StringBuilder name = new StringBuilder();
			// The 16 digest bytes give 32 hex characters; "%02x" prints a byte of -1 as "ff".
			for (byte b : MessageDigest.getInstance("MD5").digest(request.getBytes("UTF-8"))) {
				name.append(String.format("%02x", b));
			}
			return name.toString();
		} catch (Exception e) {
			// Without MD5 or UTF-8, the name falls back to the decimal hashCode, which may be
			// negative.
			return String.valueOf(request.hashCode());
		}
	}

	/**
	 * Stores the answer to request and returns the path of its file, or null when it cannot be
	 * written.
	 */
	public static String writeToLocalCache(String request, String content) {
		// The same request always maps to the same file, so a new answer overwrites the old one.
		File file = new File(getCacheDir(), fileName(request));
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(content.getBytes("UTF-8"));
			out.close();
			// This absolute path is what goes to the offline cache and what readFromLocalCache
			// takes with isRequest false.
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads a stored answer: name is the request itself when isRequest, else a path
	 * writeToLocalCache returned. With checkAge an answer older than maxAge ms counts as absent.
	 */
	public static JSONObject readFromLocalCache(String name, boolean isRequest, boolean checkAge, int maxAge) {
		if (name == null) {
			return null;
		}
		File file = isRequest ? new File(getCacheDir(), fileName(name)) : new File(name);
		// A negative maxAge turns the age check off. Example: with maxAge 60000, a file written 90
		// s ago gives 90000 > 60000, so null is returned.
		if (!file.exists() || (checkAge && maxAge >= 0 && System.currentTimeMillis() - file.lastModified() > maxAge)) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] content = new byte[(int) file.length()];
			int read = 0;
			// read may return fewer bytes than asked for, hence the loop; a stream that ends early
			// keeps only what was read.
			while (read < content.length) {
				int n = in.read(content, read, content.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			in.close();
			// Content that is not valid JSON throws, and the catch returns null.
			return new JSONObject(new String(content, 0, read, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The answer to url: first a stored one no older than maxAge (useLocalCache), then, with
	 * minDistance not negative, an offline one taken within minDistance metres of the place; then,
	 * unless onlyLocalCache or offline, the server's, stored when valid (and kept for offline use
	 * with saveOffline). Null when none is found or the answer cannot be read.
	 */
	public static JSONObject getJSONFromURL(String url, double latitude, double longitude, String provider,
			boolean useLocalCache, boolean onlyLocalCache, boolean saveOffline, int minDistance, int maxAge) {
		JSONObject json;
		// json keeps whatever was read here even when it is invalid; later steps reassign it
		// before anything is returned.
		if (useLocalCache && isValidResponse(provider, json = readFromLocalCache(url, true, true, maxAge))) {
			return json;
		}
		if (minDistance >= 0) {
			String fileName = OfflineUtils.selectFromOfflineCache(url, latitude, longitude, provider, minDistance, maxAge);
			// The offline file's own age is not checked here; maxAge goes only to
			// selectFromOfflineCache.
			if (isValidResponse(provider, json = readFromLocalCache(fileName, false, false, maxAge))) {
				return json;
			}
		}
		// onlyLocalCache stops after the caches even when the device is online.
		if (onlyLocalCache || !NetworkUtils.isOnline()) {
			return null;
		}
		String response = getServerResponse(url);
		if (response == null) {
			return null;
		}
		try {
			json = new JSONObject(response);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// An invalid answer is still returned but never cached, so a caller that needs a usable
		// answer checks it with isValidResponse.
		if (isValidResponse(provider, json)) {
			String fileName = writeToLocalCache(url, response);
			// Saving offline needs the file to have been written, because the offline cache stores
			// its path.
			if (saveOffline && fileName != null) {
				OfflineUtils.insertToOfflineCache(fileName, url, latitude, longitude, provider);
			}
		}
		return json;
	}
}
