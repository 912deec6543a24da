/*
 * Builds a diagonal colour matrix from two packed RGB ints; the identity last row leaves alpha
 * unchanged.
 */
package com.examples.imageloaderlibraryfilters.android;

/**
 * As android.graphics.LightingColorFilter: each colour channel is multiplied by mul's (as a
 * fraction of 255), then add's is added; the alpha bytes of mul and add are not used.
 */
public class ColorLightingFilter extends ColorMatrixFilter {

    public ColorLightingFilter(int mul, int add) {
        // For example, mul 0x808080 scales each channel by 128/255, and add 0x100000 then adds 16
        // to red only.
        super(new float[] {
                ((mul >> 16) & 0xFF) / 255f, 0, 0, 0, (add >> 16) & 0xFF,
                0, ((mul >> 8) & 0xFF) / 255f, 0, 0, (add >> 8) & 0xFF,
                0, 0, (mul & 0xFF) / 255f, 0, add & 0xFF,
                0, 0, 0, 1, 0});
    }
}
