/*
 * Composites each pixel over a fixed colour by the source-over rule, on unpremultiplied channels,
 * and writes the results back into the same array.
 */
package com.examples.imageloaderlibrary.process;

/**
 * The image drawn over a background of one colour: transparent parts show the colour.
 */
public class PreDrawColor extends PixelTransformation {
    private final int color;

    public PreDrawColor(int argb) {
        this.color = argb;
    }

    @Override
    protected int[] transform(int[] pixels, int width, int height) {
        final float backgroundAlpha = (color >>> 24) / 255f;
        for (int i = 0; i < pixels.length; i++) {
            final int pixel = pixels[i];
            final float alpha = (pixel >>> 24) / 255f;
            // under is the share of background that shows through. A pixel with alpha 0.25 over an
            // opaque colour gives under 0.75 and outAlpha 1.
            final float under = backgroundAlpha * (1 - alpha);
            final float outAlpha = alpha + under;
            int result = clamp(outAlpha * 255) << 24;
            // Shifts 0, 8 and 16 cover blue, green and red; alpha is set above.
            for (int shift = 0; shift <= 16; shift += 8) {
                // Each channel is weighted by its coverage and divided by outAlpha to stay
                // unpremultiplied. When both pixel and colour are transparent, outAlpha is 0 and
                // the channel is set to 0, which avoids a division by zero.
                final float channel = outAlpha == 0 ? 0
                        : (((pixel >> shift) & 0xFF) * alpha + ((color >> shift) & 0xFF) * under) / outAlpha;
                result |= clamp(channel) << shift;
            }
            pixels[i] = result;
        }
        return pixels;
    }
}
