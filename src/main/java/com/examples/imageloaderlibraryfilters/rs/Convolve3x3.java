/*
 * Base class for the 3x3 filters. Subclasses pass nine weights, and transform writes each
 * convolved pixel into a new array while reading only the unchanged input.
 */
package com.examples.imageloaderlibraryfilters.rs;

import com.examples.imageloaderlibrary.process.PixelTransformation;

/**
 * Each colour channel replaced by the weighted sum of its 3x3 neighbourhood (weights row by row);
 * border pixels use their nearest neighbours; alpha stays.
 */
abstract class Convolve3x3 extends PixelTransformation {
    /**
     * Index k is column k % 3 - 1 and row k / 3 - 1 relative to the pixel, so k = 4 is the centre.
     */
    private final float[] weights;

    Convolve3x3(float[] weights) {
        this.weights = weights;
    }

    @Override
    protected int[] transform(int[] pixels, int width, int height) {
        final int[] result = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float r = 0, g = 0, b = 0;
                for (int k = 0; k < 9; k++) {
                    // Clamping repeats edge pixels; at x = 0 the left column reads x = 0 again.
                    final int sx = Math.min(Math.max(x + k % 3 - 1, 0), width - 1);
                    final int sy = Math.min(Math.max(y + k / 3 - 1, 0), height - 1);
                    final int pixel = pixels[sy * width + sx];
                    r += weights[k] * ((pixel >> 16) & 0xFF);
                    g += weights[k] * ((pixel >> 8) & 0xFF);
                    b += weights[k] * (pixel & 0xFF);
                }
                // Alpha comes from the centre pixel only. The sums are not divided, so weights
                // that add to 1 leave flat areas unchanged.
                result[y * width + x] = (pixels[y * width + x] & 0xFF000000) | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
            }
        }
        return result;
    }
}
