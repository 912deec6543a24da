/*
 * Builds a normalised one-dimensional Gaussian kernel once, in the constructor. transform runs
 * that kernel along rows and then along columns, each pass writing a new array, instead of
 * applying one square kernel.
 */
package com.examples.imageloaderlibraryfilters.rs;

import android.content.Context;

import com.examples.imageloaderlibrary.process.PixelTransformation;

/**
 * A Gaussian blur of the given radius in pixels, with the RenderScript blur's sigma
 * (0.4 * radius + 0.6); all four channels are blurred, border pixels use their nearest neighbours.
 */
public class RsBlur extends PixelTransformation {
    private final float[] kernel;

    public RsBlur(Context context, float radius) {
        // At least 1, so a radius of 0 still gives three taps; a radius of 2.5 gives half 3 and
        // seven taps.
        final int half = Math.max(1, (int) Math.ceil(radius));
        // A radius of 2.5 gives sigma 1.6.
        final float sigma = 0.4f * radius + 0.6f;
        kernel = new float[2 * half + 1];
        float sum = 0;
        for (int i = -half; i <= half; i++) {
            kernel[i + half] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + half];
        }
        // Dividing by the sum makes the weights add to 1, so a flat area keeps its value.
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
    }

    @Override
    protected int[] transform(int[] pixels, int width, int height) {
        // The inner pass uses step 1 along a row, with across = width jumping to the next row. The
        // outer pass uses step = width down a column, with across 1 moving to the next column.
        return pass(pass(pixels, width, height, 1, width), width, height, width, 1);
    }

    /**
     * One direction of the blur: step is the index distance between neighbours along it, and
     * across the one to the next line.
     */
    private int[] pass(int[] pixels, int width, int height, int step, int across) {
        final int length = step == 1 ? width : height;
        final int lines = step == 1 ? height : width;
        final int half = kernel.length / 2;
        final int[] result = new int[pixels.length];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                final float[] sums = new float[4];
                for (int k = -half; k <= half; k++) {
                    // Clamping the index repeats the edge pixel for taps that fall beyond either
                    // end of the line.
                    final int pixel = pixels[line * across + Math.min(Math.max(i + k, 0), length - 1) * step];
                    for (int c = 0; c < 4; c++) {
                        // c = 0 is the lowest byte (blue) and c = 3 is alpha; the unsigned shift
                        // stops alpha from reading as negative.
                        sums[c] += kernel[k + half] * ((pixel >>> (8 * c)) & 0xFF);
                    }
                }
                // Rebuilds the ARGB int from sums[3] down to sums[0], the reverse of the order
                // used when reading.
                result[line * across + i * step] = clamp(sums[3]) << 24 | clamp(sums[2]) << 16 | clamp(sums[1]) << 8 | clamp(sums[0]);
            }
        }
        return result;
    }
}
