/*
 * Builds ARGB_8888 bitmaps from row-major pixel arrays and reads them back in the same order, so
 * transformation tests can compare int arrays.
 */
package com.examples.imageloaderlibrary.process;

import android.graphics.Bitmap;

/** Small ARGB bitmaps from pixel values, and their pixels back, for the transformation tests. */
public final class TestBitmaps {

    public static Bitmap of(int width, int... pixels) {
        // Height is pixels.length / width: 6 pixels at width 3 make a 3x2 bitmap, and any
        // remainder is dropped.
        Bitmap bitmap = Bitmap.createBitmap(width, pixels.length / width, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, pixels.length / width);
        return bitmap;
    }

    public static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    public static int[] apply(BitmapTransformation transformation, int width, int... pixels) {
        return pixels(transformation.transform(of(width, pixels)));
    }
}
