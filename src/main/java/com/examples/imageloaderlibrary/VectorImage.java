/*
 * Wraps an android.graphics.Picture so that ImageLoader can cache it and show it through a
 * PictureDrawable.
 */
package com.examples.imageloaderlibrary;

import android.graphics.Picture;

/**
 * An image drawn from an SVG file, kept as drawing commands.
 */
public class VectorImage extends Image {
    private final Picture picture;

    public VectorImage(Picture picture) {
        this.picture = picture;
    }

    public Picture getImageObject() {
        return picture;
    }
}
