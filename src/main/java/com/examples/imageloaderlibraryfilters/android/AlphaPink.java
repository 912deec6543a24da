/*
 * The colour channels are set to 255, 192 and 203 whatever the input; alpha is 255 minus the luma,
 * so white (255) gives 0.
 */
package com.examples.imageloaderlibraryfilters.android;

/**
 * Pink (#FFC0CB) ink whose opacity follows darkness: black becomes opaque pink, white becomes
 * transparent.
 */
public class AlphaPink extends ColorMatrixFilter {

    public AlphaPink() {
        super(new float[] {
                0, 0, 0, 0, 255,
                0, 0, 0, 0, 192,
                0, 0, 0, 0, 203,
                -0.299f, -0.587f, -0.114f, 0, 255});
    }
}
