/*
 * The weights add to 0, so a flat area of 120 gives 8 * 120 - 8 * 120 = 0, while a lone bright
 * centre stands out.
 */
package com.examples.imageloaderlibraryfilters.rs;

import android.content.Context;

/**
 * Edges: the Laplacian kernel leaves flat areas black and makes changes bright.
 */
public class RsConvolve3x3EdgeDetection extends Convolve3x3 {

    public RsConvolve3x3EdgeDetection(Context context) {
        super(new float[] {
                -1, -1, -1,
                -1, 8, -1,
                -1, -1, -1});
    }
}
