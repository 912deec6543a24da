/*
 * First builds a luma plane scaled to 0..1. Then, for each pixel, it takes horizontal and vertical
 * Sobel sums over the 3x3 neighbourhood with coordinates clamped to the image. It writes grey = (1
 * - magnitude) * 255 into a new array, and the input array is only read.
 */
package com.examples.imageloaderlibraryfilters.gpu;

import android.content.Context;

import com.examples.imageloaderlibrary.process.PixelTransformation;

/**
 * A pencil sketch, as the GPU sketch shader: the Sobel edge strength of the luma, inverted, so
 * edges are dark lines on white. Border pixels use their nearest neighbours; alpha stays.
 */
public class Sketch extends PixelTransformation {

    public Sketch(Context context) {
    }

    @Override
    protected int[] transform(int[] pixels, int width, int height) {
        // On this 0..1 scale a black-to-white step gives a sum of 4, well past the 1 that already
        // makes a black line.
        final float[] luma = new float[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            luma[i] = luma(pixels[i]) / 255f;
        }
        final int[] result = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            // Row offsets are clamped at the top and bottom, so on the first row up equals row and
            // the edge row is repeated.
            final int up = Math.max(y - 1, 0) * width;
            final int row = y * width;
            final int down = Math.min(y + 1, height - 1) * width;
            for (int x = 0; x < width; x++) {
                final int left = Math.max(x - 1, 0);
                final int right = Math.min(x + 1, width - 1);
                // h compares the row below with the row above, and v the right column with the
                // left; a flat area gives 0 for both and so white.
                final float h = -luma[up + left] - 2 * luma[up + x] - luma[up + right]
                        + luma[down + left] + 2 * luma[down + x] + luma[down + right];
                final float v = -luma[up + left] - 2 * luma[row + left] - luma[down + left]
                        + luma[up + right] + 2 * luma[row + right] + luma[down + right];
                final int grey = clamp((1 - (float) Math.sqrt(h * h + v * v)) * 255);
                result[row + x] = (pixels[row + x] & 0xFF000000) | grey << 16 | grey << 8 | grey;
            }
        }
        return result;
    }
}
