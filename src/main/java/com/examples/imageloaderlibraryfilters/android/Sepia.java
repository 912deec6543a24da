/*
 * Each output mixes all three inputs. On white the sums before clamping are about 344 for red, 307
 * for green and 239 for blue.
 */
package com.examples.imageloaderlibraryfilters.android;

/**
 * Brownish old-photo tones.
 */
public class Sepia extends ColorMatrixFilter {

    public Sepia() {
        super(new float[] {
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }
}
