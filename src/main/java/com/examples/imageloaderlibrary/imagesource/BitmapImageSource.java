/*
 * Hands an already decoded bitmap to the decoder, which returns it unchanged without opening a
 * stream. The caller's key is used as given for the cache.
 */
package com.examples.imageloaderlibrary.imagesource;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * A bitmap that is already decoded, under the caller's key.
 */
public class BitmapImageSource extends ImageSource {
    private final Bitmap bitmap;
    private final String key;

    public BitmapImageSource(Bitmap bitmap, String key) {
        this.bitmap = bitmap;
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public InputStream openStream() {
        // ImageDecoderImpl.decode never reaches this, because getBitmap is checked first.
        return null;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }
}
