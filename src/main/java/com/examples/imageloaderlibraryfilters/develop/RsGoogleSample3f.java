/*
 * Turns each pixel grey in place by writing one clamped luma into all three colour bytes while
 * keeping the alpha byte.
 */
package com.examples.imageloaderlibraryfilters.develop;

import android.content.Context;

import com.examples.imageloaderlibrary.process.PixelTransformation;

/**
 * Monochrome by the Rec. 601 weights (0.299, 0.587, 0.114) as one float3 dot product, the
 * computation of the RenderScript "mono" sample; alpha stays.
 */
public class RsGoogleSample3f extends PixelTransformation {

    public RsGoogleSample3f(Context context) {
    }

    @Override
    protected int[] transform(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            final int grey = clamp(luma(pixels[i]));
            // Shifts of 16, 8 and 0 put the grey into red, green and blue, so a grey of 90 gives
            // 0x5A5A5A under the original alpha.
            pixels[i] = (pixels[i] & 0xFF000000) | grey << 16 | grey << 8 | grey;
        }
        return pixels;
    }
}
