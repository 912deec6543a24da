/*
 * Static wrappers over android.util.Log at error and info level; the tag is the simple name of the
 * class passed in.
 */
package mobi.cylerix.photoweather.util;

import android.util.Log;

/**
 * Log lines tagged with the simple name of the class that writes them.
 */
public final class Console {

	private Console() {
	}

	public static void error(Class<?> source, String message) {
		Log.e(source.getSimpleName(), message);
	}

	public static void info(Class<?> source, String message) {
		Log.i(source.getSimpleName(), message);
	}
}
