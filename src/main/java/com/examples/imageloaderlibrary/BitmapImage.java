/*
 * Wraps a decoded Bitmap so that ImageLoader can cache it and show it as an Image.
 */
package com.examples.imageloaderlibrary;

import android.graphics.Bitmap;

public class BitmapImage extends Image {
    private final Bitmap bitmap;

    public BitmapImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getImageObject() {
        return bitmap;
    }
}
