/*
 * For example, red 200 becomes 55, and applying the filter twice gives back the original image.
 */
package com.examples.imageloaderlibraryfilters.android;

/**
 * The negative: each colour channel c becomes 255 - c; alpha stays.
 */
public class Invert extends ColorMatrixFilter {

    public Invert() {
        super(new float[] {
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
    }
}
