/*
 * Posts a short toast through runOnUiThread, which runs it at once on the UI thread and queues it
 * from any other thread.
 */
package mobi.cylerix.photoweather.util;

import android.app.Activity;
import android.widget.Toast;

public final class Toasts {

	private Toasts() {
	}

	/**
	 * Shows a short toast from the UI thread, whichever thread calls.
	 */
	public static void showOnCurrentThread(final Activity activity, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
