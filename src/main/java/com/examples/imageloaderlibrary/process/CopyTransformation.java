/*
 * Makes a new bitmap in the given config with Bitmap.copy, mutable when asked.
 */
package com.examples.imageloaderlibrary.process;

import android.graphics.Bitmap;

/**
 * A copy of the image in another pixel format (RGB_565 drops the alpha channel, for instance).
 */
public class CopyTransformation implements BitmapTransformation {
    private final Bitmap.Config config;
    private final boolean mutable;

    public CopyTransformation(Bitmap.Config config, boolean mutable) {
        this.config = config;
        this.mutable = mutable;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        // Bitmap.copy returns null when the conversion is not supported, and that null is passed
        // on.
        return bitmap.copy(config, mutable);
    }
}
