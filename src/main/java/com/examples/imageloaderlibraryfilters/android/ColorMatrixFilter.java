/*
 * Base class for the fixed-matrix filters. Each subclass passes a 20-float row-major matrix, and
 * transform applies it to every packed ARGB pixel, overwriting the input array.
 */
package com.examples.imageloaderlibraryfilters.android;

import com.examples.imageloaderlibrary.process.PixelTransformation;

/**
 * Each pixel times a 4x5 colour matrix, as android.graphics.ColorMatrix reads one: row by row,
 * R' = m[0]*R + m[1]*G + m[2]*B + m[3]*A + m[4], then G', B' and A', on 0..255 channel values.
 */
abstract class ColorMatrixFilter extends PixelTransformation {
    /**
     * Kept by reference, not copied, and it needs at least 20 entries: the last row reads index
     * 19.
     */
    private final float[] matrix;

    ColorMatrixFilter(float[] matrix) {
        this.matrix = matrix;
    }

    @Override
    protected int[] transform(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            final int pixel = pixels[i];
            // The unsigned shift makes an opaque pixel read as 255 rather than a negative value.
            final float a = pixel >>> 24;
            final float r = (pixel >> 16) & 0xFF;
            final float g = (pixel >> 8) & 0xFF;
            final float b = pixel & 0xFF;
            int result = 0;
            for (int row = 0; row < 4; row++) {
                final int m = row * 5;
                final float value = matrix[m] * r + matrix[m + 1] * g + matrix[m + 2] * b + matrix[m + 3] * a + matrix[m + 4];
                // Rows 0, 1 and 2 go to bits 16, 8 and 0 (R, G, B) and row 3 goes to bit 24 (A),
                // the same packing as the input.
                result |= clamp(value) << (row == 3 ? 24 : 16 - 8 * row);
            }
            pixels[i] = result;
        }
        return pixels;
    }
}
