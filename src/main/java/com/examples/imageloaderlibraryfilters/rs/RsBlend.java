/*
 * Multiplies each pixel by a pixel of a second image chosen by nearest-neighbour scaling, so the
 * second image covers the whole picture whatever its size. The second bitmap is decoded once and
 * kept in the blend field. Its pixels are copied out again on every transform call, and the
 * results overwrite the input array.
 */
package com.examples.imageloaderlibraryfilters.rs;

import android.content.Context;
import android.graphics.Bitmap;

import com.examples.imageloaderlibrary.decoder.ImageDecoderImpl;
import com.examples.imageloaderlibrary.imagesource.ImageSource;
import com.examples.imageloaderlibrary.process.PixelTransformation;
import com.examples.imageloaderlibrary.util.ImageSize;

import java.io.IOException;

/**
 * Blends a second image, stretched over the whole picture, into it. The second image is decoded
 * at its first use.
 */
public class RsBlend extends PixelTransformation {

    public enum Mode {
        /** Each channel (alpha too) times the other's, as a fraction of 255: darkens, white keeps. */
        MULTIPLY
    }

    private final ImageSource source;
    private final Mode mode;
    /**
     * Null until the first successful decode; a failed decode leaves it null, so the next call
     * tries again.
     */
    private Bitmap blend;

    public RsBlend(Context context, ImageSource source, Mode mode) {
        this.source = source;
        this.mode = mode;
    }

    @Override
    protected int[] transform(int[] pixels, int width, int height) {
        if (blend == null) {
            try {
                blend = new ImageDecoderImpl().decode(source, ImageSize.ORIGINAL, Bitmap.Config.ARGB_8888);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read the blend image " + source.getKey(), e);
            }
        }
        final int blendWidth = blend.getWidth();
        final int blendHeight = blend.getHeight();
        final int[] blendPixels = new int[blendWidth * blendHeight];
        blend.getPixels(blendPixels, 0, blendWidth, 0, 0, blendWidth, blendHeight);
        for (int y = 0; y < height; y++) {
            // Integer division picks the source row: for a 100-high picture and a 50-high blend
            // image, y = 99 maps to row 49.
            final int blendRow = y * blendHeight / height * blendWidth;
            for (int x = 0; x < width; x++) {
                // Columns map the same way, and x * blendWidth / width stays below blendWidth
                // because x is less than width.
                final int other = blendPixels[blendRow + x * blendWidth / width];
                final int pixel = pixels[y * width + x];
                int result = 0;
                // The loop runs to shift 24, so alpha is multiplied as well.
                for (int shift = 0; shift <= 24; shift += 8) {
                    // Adding 127 before dividing by 255 rounds to the nearest value, so 255 * 128
                    // gives 128 and 128 * 128 gives 64.
                    result |= (((pixel >>> shift) & 0xFF) * ((other >>> shift) & 0xFF) + 127) / 255 << shift;
                }
                pixels[y * width + x] = result;
            }
        }
        return pixels;
    }
}
