/*
 * Static helper that hands one absolute path to MediaScannerConnection.scanFile, with no MIME type
 * and no completion callback, so nothing reports when scanning ends.
 */
package mobi.cylerix.photoweather.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public final class ExternalStorage {

	private ExternalStorage() {
	}

	/**
	 * Has the media store scan a written file, so galleries list it.
	 */
	public static void updateFileInDataBase(Context context, File file) {
		MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
	}
}
