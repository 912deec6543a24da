/*
 * Holds a width and a height fixed at construction; ORIGINAL is one shared 0 x 0 instance.
 */
package com.examples.imageloaderlibrary.util;

/**
 * The size an image is wanted at, in pixels. ORIGINAL keeps the image's own size.
 */
public class ImageSize {
    public static final ImageSize ORIGINAL = new ImageSize(0, 0);

    private final int width;
    private final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        // Width first, then height, so new ImageSize(640, 480) prints 640x480.
        return width + "x" + height;
    }
}
