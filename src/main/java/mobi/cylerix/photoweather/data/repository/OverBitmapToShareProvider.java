/*
 * Composes a list of views into a bitmap of a requested size; views can be added or cleared.
 */
package mobi.cylerix.photoweather.data.repository;

import android.graphics.Bitmap;
import android.view.View;

public interface OverBitmapToShareProvider {
    Bitmap getBitmap(final int width, final int height)
            throws OutOfMemoryError;

    void addAllView(final View... views);

    void removeAllViews();
}
