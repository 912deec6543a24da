/*
 * Opens an image through a ContentResolver by URI, keyed by the URI's text.
 */
package com.examples.imageloaderlibrary.imagesource;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * An image behind a content:// (or file://) URI.
 */
public class ContentResolverImageSource extends ImageSource {
    private final ContentResolver contentResolver;
    private final Uri uri;

    public ContentResolverImageSource(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    @Override
    public String getKey() {
        return uri.toString();
    }

    @Override
    public InputStream openStream() throws FileNotFoundException {
        final InputStream inputStream = contentResolver.openInputStream(uri);
        // openInputStream can return null. Turning that into FileNotFoundException makes the
        // failure an exception, which ImageLoader logs before reporting null.
        if (inputStream == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return inputStream;
    }
}
