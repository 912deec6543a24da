/*
 * Reads an image from a file path, keyed as "file:" plus the path. FileInputStream throws
 * FileNotFoundException, an IOException, when the path cannot be opened.
 */
package com.examples.imageloaderlibrary.imagesource;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileImageSource extends ImageSource {
    private final String path;

    public FileImageSource(String path) {
        this.path = path;
    }

    @Override
    public String getKey() {
        return "file:" + path;
    }

    @Override
    public InputStream openStream() throws IOException {
        return new FileInputStream(path);
    }
}
