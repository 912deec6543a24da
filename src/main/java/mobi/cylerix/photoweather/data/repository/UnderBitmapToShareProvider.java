/*
 * Declares decoding of a bitmap at the given x and y size, which may throw IOException or
 * OutOfMemoryError.
 */
package mobi.cylerix.photoweather.data.repository;

import android.graphics.Bitmap;

import java.io.IOException;

public interface UnderBitmapToShareProvider {

    Bitmap getBitmap(int x, int y) throws IOException, OutOfMemoryError;

}
