/*
 * Applies the contrast factor in place to the red, green and blue of each pixel, copying alpha
 * unchanged.
 */
package com.examples.imageloaderlibraryfilters.gpu;

import android.content.Context;

import com.examples.imageloaderlibrary.process.PixelTransformation;

/**
 * Contrast around mid grey, as the GPU contrast shader: with channels from 0 to 1,
 * c' = (c - 0.5) * contrast + 0.5. 1 leaves the image as it is, 2 doubles the contrast.
 */
public class Contrast extends PixelTransformation {
    private final float contrast;

    public Contrast(Context context, float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected int[] transform(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int result = pixels[i] & 0xFF000000;
            // Shifts 0, 8 and 16 cover blue, green and red; alpha at 24 is left out because it was
            // copied above.
            for (int shift = 0; shift <= 16; shift += 8) {
                // 127.5 is the 0.5 pivot on the 0..255 scale. With contrast 2, a channel of 200
                // becomes 272.5 before clamping and 100 becomes 72.5.
                result |= clamp((((pixels[i] >> shift) & 0xFF) - 127.5f) * contrast + 127.5f) << shift;
            }
            pixels[i] = result;
        }
        return pixels;
    }
}
