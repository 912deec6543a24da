/*
 * All three outputs get the same weighted sum, and the weights add to 1, so white 255 stays 255.
 */
package com.examples.imageloaderlibraryfilters.android;

/**
 * Grey of the same luminance (ColorMatrix.setSaturation(0)).
 */
public class GrayScale extends ColorMatrixFilter {

    public GrayScale() {
        super(new float[] {
                0.213f, 0.715f, 0.072f, 0, 0,
                0.213f, 0.715f, 0.072f, 0, 0,
                0.213f, 0.715f, 0.072f, 0, 0,
                0, 0, 0, 1, 0});
    }
}
