/*
 * Copies a bitmap's pixels into an int array, lets a subclass compute new ARGB values, and writes
 * them into a new ARGB_8888 bitmap. clamp and luma help subclasses work on single channels.
 */
package com.examples.imageloaderlibrary.process;

import android.graphics.Bitmap;

/**
 * A transformation computed from the ARGB pixels alone. The result is a new mutable ARGB_8888
 * bitmap of the same size.
 */
public abstract class PixelTransformation implements BitmapTransformation {

    @Override
    public Bitmap transform(Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // One int per pixel: a 1000x1000 bitmap needs a 4-million-byte array, besides the result
        // bitmap.
        final int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        final Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The returned array must hold at least width*height values, laid out row after row with
        // stride width.
        result.setPixels(transform(pixels, width, height), 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * The result's pixels, row after row; pixels may be changed and returned.
     */
    protected abstract int[] transform(int[] pixels, int width, int height);

    /**
     * A channel value rounded and clamped to 0..255.
     */
    protected static int clamp(float value) {
        // Rounds first, then bounds: 255.6 becomes 256, then 255, and -3.2 becomes -3, then 0.
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /**
     * Rec. 601 luma of an ARGB pixel, 0..255.
     */
    protected static float luma(int pixel) {
        // Alpha is ignored. White gives 0.299*255 + 0.587*255 + 0.114*255 = 255.
        return 0.299f * ((pixel >> 16) & 0xFF) + 0.587f * ((pixel >> 8) & 0xFF) + 0.114f * (pixel & 0xFF);
    }
}
