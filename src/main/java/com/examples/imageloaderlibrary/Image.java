package com.examples.imageloaderlibrary;

/**
 * A loaded image: a bitmap (BitmapImage) or a vector picture (VectorImage).
 */
public abstract class Image {
}
