/*
 * The weights add to 1; a centre of 100 among neighbours of 80 becomes 5 * 100 - 4 * 80 = 180.
 */
package com.examples.imageloaderlibraryfilters.rs;

import android.content.Context;

/**
 * Sharper edges; flat areas stay as they are.
 */
public class RsConvolve3x3Sharpen extends Convolve3x3 {

    public RsConvolve3x3Sharpen(Context context) {
        super(new float[] {
                0, -1, 0,
                -1, 5, -1,
                0, -1, 0});
    }
}
