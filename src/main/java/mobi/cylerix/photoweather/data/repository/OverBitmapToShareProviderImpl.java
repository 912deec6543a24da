/*
 * Renders the held views, in list order, into a new ARGB_8888 bitmap, so each later view draws
 * over the earlier ones. The list is set at construction and can be extended or cleared between
 * renders.
 */
package mobi.cylerix.photoweather.data.repository;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import mobi.cylerix.commonjava.math.Math2;

public class OverBitmapToShareProviderImpl implements OverBitmapToShareProvider {
    private final List<View> viewList = new ArrayList<>();

    public OverBitmapToShareProviderImpl(final View... viewsLevels) {
        for (final View view : viewsLevels) {
            viewList.add(view);
        }
    }

    @Override
    public Bitmap getBitmap(final int width, final int height) {
        final Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(result);
        for (final View v: viewList) {
            // INVISIBLE and GONE views are skipped entirely.
            if (v.getVisibility() != View.VISIBLE) continue;

            // The view's alpha becomes a 0 to 255 layer alpha, truncated, so an alpha of 0.5 gives
            // 127.
            final int layerLevel = (int) (Math2.clamp(v.getAlpha(), 0f, 1f) * 255);


            // Each view is stretched on its own to fill the whole bitmap: a 540-pixel-wide view
            // drawn into a width of 1080 gets scaleX 2.
            final float scaleX = width / (float) v.getWidth();
            final float scaleY = height / (float) v.getHeight();
            canvas.saveLayerAlpha(null, layerLevel, Canvas.ALL_SAVE_FLAG);
            canvas.scale(scaleX, scaleY);
            v.draw(canvas);
            // Restore composites the layer at layerLevel and drops the scale, so the next view
            // starts unscaled.
            canvas.restore();
        }

        return result;
    }

    @Override
    public void removeAllViews() {
        viewList.clear();
    }

    @Override
    public void addAllView(final View... views) {
        for (final View v: views) {
            viewList.add(v);
        }
    }
}
