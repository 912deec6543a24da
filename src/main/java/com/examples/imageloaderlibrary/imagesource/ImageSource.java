/*
 * The decoder works from this type. Subclasses give a cache key and either a stream of encoded
 * bytes or, by overriding getBitmap, a finished bitmap. The defaults here describe plain encoded
 * raster data: getBitmap gives null and isVector gives false, so decoding always goes through
 * openStream.
 */
package com.examples.imageloaderlibrary.imagesource;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where an image comes from: an encoded file (PNG, JPEG, WebP, or SVG where isVector says so) to
 * decode, or a bitmap that is ready.
 */
public abstract class ImageSource {

    /**
     * Names the image; equal keys mean the same image, for the memory cache.
     */
    public abstract String getKey();

    /**
     * A new stream of the encoded image, which the caller closes.
     */
    public abstract InputStream openStream() throws IOException;

    /**
     * The bitmap of a source that needs no decoding, else null.
     */
    public Bitmap getBitmap() {
        return null;
    }

    /**
     * True when the encoded image is an SVG document.
     */
    public boolean isVector() {
        return false;
    }
}
