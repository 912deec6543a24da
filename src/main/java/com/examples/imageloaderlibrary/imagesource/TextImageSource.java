/*
 * Draws a string into a bitmap instead of decoding a file. getBitmap draws anew on each call and
 * openStream gives nothing, so the decoder takes the bitmap as it is.
 */
package com.examples.imageloaderlibrary.imagesource;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.InputStream;

/**
 * A text (an emoji, for instance) drawn at the given text size in pixels, in a bitmap just large
 * enough to hold it.
 */
public class TextImageSource extends ImageSource {
    private final String key;
    private final String text;
    private final float size;
    private final Typeface typeface;

    public TextImageSource(String key, String text, float size, Typeface typeface) {
        this.key = key;
        this.text = text;
        this.size = size;
        this.typeface = typeface;
    }

    @Override
    public String getKey() {
        // Text and typeface are not part of the key, so the caller's key has to tell different
        // texts apart.
        return "text:" + key + "@" + size;
    }

    @Override
    public InputStream openStream() {
        return null;
    }

    @Override
    public Bitmap getBitmap() {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(size);
        paint.setTypeface(typeface);
        final Paint.FontMetrics metrics = paint.getFontMetrics();
        // The width is the measured advance rounded up, and at least 1 because createBitmap
        // rejects zero sizes. An empty text gives a bitmap 1 pixel wide.
        final int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        // Ascent is negative, so descent minus ascent is the full line height. For ascent -37.1
        // and descent 9.8, the height is 47.
        final int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Drawing at y = -ascent places the baseline low enough that the tallest glyph reaches the
        // top edge.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
