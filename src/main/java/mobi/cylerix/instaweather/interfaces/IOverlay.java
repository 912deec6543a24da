/*
 * Implemented for video encoding: createOverlay supplies the bitmap at the size asked for, and the
 * other methods report the start, the progress and the output uri.
 */
package mobi.cylerix.instaweather.interfaces;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Draws the skin overlay for video encoding and follows the encoding's progress.
 */
public interface IOverlay
{
	Bitmap createOverlay(int width, int height);

	void onProcessingStarted();

	void onProcessingProgress(int progress);

	void onProcessingFinished(Uri uri);
}
