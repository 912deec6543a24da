/*
 * Decodes an encoded image held in a byte array. Each openStream gives a fresh stream over the
 * whole array, which the decoder needs for its two passes.
 */
package com.examples.imageloaderlibrary.imagesource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * An encoded image held in memory.
 */
public class ByteArrayImageSource extends ImageSource {
    private final byte[] data;

    public ByteArrayImageSource(byte[] data) {
        this.data = data;
    }

    @Override
    public String getKey() {
        return "bytes@" + System.identityHashCode(data);
    }

    @Override
    public InputStream openStream() {
        return new ByteArrayInputStream(data);
    }
}
