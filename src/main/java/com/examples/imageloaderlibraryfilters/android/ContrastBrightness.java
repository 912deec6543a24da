/*
 * Alpha passes through unchanged; for example, contrast 1.2 with brightness -20 turns a channel of
 * 100 into 100.
 */
package com.examples.imageloaderlibraryfilters.android;

/**
 * Each colour channel c becomes c * contrast + brightness (brightness on the 0..255 scale).
 */
public class ContrastBrightness extends ColorMatrixFilter {

    public ContrastBrightness(float contrast, float brightness) {
        super(new float[] {
                contrast, 0, 0, 0, brightness,
                0, contrast, 0, 0, brightness,
                0, 0, contrast, 0, brightness,
                0, 0, 0, 1, 0});
    }
}
