/*
 * Every stage passes the same string-keyed map, so one implementation can read title and message
 * in the same way at start, progress, error and finish.
 */
package mobi.cylerix.photoweather.presentation.ui.listeners;

import java.util.Map;

/**
 * Progress of a background task (keys "title" and "message").
 */
public interface AsyncTaskListener {
	void onPreExecute(Map<String, Object> data);

	void onProgress(Map<String, Object> data);

	void onError(Map<String, Object> data);

	void onPostExecute(Map<String, Object> data);
}
