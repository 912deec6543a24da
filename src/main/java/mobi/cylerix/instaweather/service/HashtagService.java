/*
 * Downloads the basic and advanced hashtag lists for the current language on a new thread and
 * saves them to the settings; release interrupts that thread.
 */
package mobi.cylerix.instaweather.service;

import android.content.Context;

import mobi.cylerix.instaweather.net.HTTPGetConnection;
import mobi.cylerix.instaweather.settings.Settings;

import org.json.JSONObject;

/**
 * Fetches the day's hashtag lists ({"basic": "...", "advanced": "..."}) on a worker and keeps
 * them in the settings; without an answer the stored lists stay. The lists' server is the one
 * the "hashtags.url" setting names.
 */
public class HashtagService {

	private Thread mThread;

	public void getHashtag(Context context) {
		// With no base URL for "hashtags.url", no request is made and no thread starts.
		final String base = HTTPGetConnection.baseURL("hashtags.url", null);
		if (base == null) {
			return;
		}
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				String response = NetworkService.getServerResponse(base + "hashtags.json?language=" + Settings.getLanguage());
				if (response == null) {
					return;
				}
				try {
					JSONObject json = new JSONObject(response);
					// release prevents saving only when its interrupt lands before this check.
					if (!Thread.currentThread().isInterrupted()) {
						// If "basic" is present but "advanced" is missing, basic is saved and the
						// JSONException thrown for the second key is caught.
						Settings.setHashtagBasic(json.getString("basic"));
						Settings.setHashtagAdvanced(json.getString("advanced"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Each call replaces mThread, so release interrupts only the latest download.
		mThread.start();
	}

	public void release() {
		if (mThread != null) {
			mThread.interrupt();
		}
	}
}
