/*
 * Returns its input unchanged, so it can stand in a chain without any effect.
 */
package com.examples.imageloaderlibrary.process;

import android.graphics.Bitmap;

/**
 * Leaves the image as it is (the same bitmap is returned).
 */
public class None implements BitmapTransformation {

    @Override
    public Bitmap transform(Bitmap bitmap) {
        return bitmap;
    }
}
