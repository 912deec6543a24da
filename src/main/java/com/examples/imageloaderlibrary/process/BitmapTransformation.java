package com.examples.imageloaderlibrary.process;

import android.graphics.Bitmap;

/**
 * Turns a bitmap into another (a filter, a rotation, a copy).
 */
public interface BitmapTransformation {

    /**
     * The transformed image; the given bitmap is left as it is unless the result is that same
     * bitmap.
     */
    Bitmap transform(Bitmap bitmap);
}
