/*
 * Overwrites the array in place, keeping each pixel's alpha byte and setting the three colour
 * bytes to all ones or all zeros.
 */
package com.examples.imageloaderlibraryfilters.android;

import com.examples.imageloaderlibrary.process.PixelTransformation;

/**
 * Black and white only: white where the luma is at least half (128), black below; alpha stays.
 */
public class Binary extends PixelTransformation {

    @Override
    protected int[] transform(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            // A clamped luma of 127 gives black and one of 128 gives white.
            pixels[i] = (pixels[i] & 0xFF000000) | (clamp(luma(pixels[i])) >= 128 ? 0xFFFFFF : 0);
        }
        return pixels;
    }
}
