/*
 * decode returns a ready bitmap when the source has one. Otherwise it opens the source twice: once
 * to read only the image's bounds, and once to decode with the sample size from sampleSize.
 * decodeVector renders an SVG document to a Picture. ImageLoader calls both from doInBackground.
 */
package com.examples.imageloaderlibrary.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Picture;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.examples.imageloaderlibrary.imagesource.ImageSource;
import com.examples.imageloaderlibrary.util.ImageSize;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes with BitmapFactory, skipping rows and columns (a power-of-two sample size) while the
 * image stays at least as large as the target size; SVG documents are read with AndroidSVG.
 */
public class ImageDecoderImpl implements ImageDecoder {

    @Override
    public Bitmap decode(ImageSource source, ImageSize targetSize, Bitmap.Config config) throws IOException {
        // BitmapImageSource and TextImageSource return a bitmap here and no stream, so this check
        // must come before openStream.
        final Bitmap ready = source.getBitmap();
        if (ready != null) {
            return ready;
        }
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds set, BitmapFactory only fills outWidth and outHeight and returns
        // no bitmap. For data it cannot read, both stay -1, and sampleSize then yields 1.
        bounds.inJustDecodeBounds = true;
        // Each pass opens a new stream, since the first pass uses its stream up.
        // try-with-resources closes both streams.
        try (InputStream inputStream = source.openStream()) {
            BitmapFactory.decodeStream(inputStream, null, bounds);
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, targetSize);
        final Bitmap bitmap;
        try (InputStream inputStream = source.openStream()) {
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        }
        // decodeStream returns null for data it cannot decode rather than throwing, so the null
        // becomes the IOException the interface promises.
        if (bitmap == null) {
            throw new IOException("No image in " + source.getKey());
        }
        return bitmap;
    }

    /**
     * The SVG document of source as a picture, at targetSize or, for ORIGINAL, at the document's
     * own size.
     */
    public Picture decodeVector(ImageSource source, ImageSize targetSize) throws IOException {
        try (InputStream inputStream = source.openStream()) {
            final SVG svg = SVG.getFromInputStream(inputStream);
            // When either side is zero or less, the picture is rendered at the document's own
            // size.
            return targetSize.getWidth() > 0 && targetSize.getHeight() > 0
                    ? svg.renderToPicture(targetSize.getWidth(), targetSize.getHeight())
                    : svg.renderToPicture();
        } catch (SVGParseException e) {
            // A parse failure is wrapped so that callers catch one exception type. The try closes
            // the stream either way.
            throw new IOException("No SVG in " + source.getKey(), e);
        }
    }

    /**
     * The largest power of two that keeps both sides at least as long as the target's; 1 for
     * ORIGINAL or an unknown image size.
     */
    static int sampleSize(int width, int height, ImageSize targetSize) {
        int sampleSize = 1;
        if (targetSize.getWidth() > 0 && targetSize.getHeight() > 0) {
            // Integer division, halving while both sides still cover the target. Take 4000x3000
            // for a 1000x700 target: 2000x1500 and 1000x750 pass, 500x375 fails, so the result is
            // 4.
            while (width / (sampleSize * 2) >= targetSize.getWidth()
                    && height / (sampleSize * 2) >= targetSize.getHeight()) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }
}
