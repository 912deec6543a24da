/*
 * Alpha is 255 minus the weighted luma, so a grey of 100 gives alpha 155; red and green are 0 and
 * blue is always 255.
 */
package com.examples.imageloaderlibraryfilters.android;

/**
 * Blue ink whose opacity follows darkness: black becomes opaque blue, white becomes transparent.
 */
public class AlphaBlue extends ColorMatrixFilter {

    public AlphaBlue() {
        super(new float[] {
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 255,
                -0.299f, -0.587f, -0.114f, 0, 255});
    }
}
