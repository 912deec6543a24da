/*
 * Reads an image file packaged in the app's assets through AssetManager. The key puts "asset:"
 * before the path, so it differs from a FileImageSource key for the same path.
 */
package com.examples.imageloaderlibrary.imagesource;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * A file in the app's assets; one whose name ends in "svg" is read as a vector image.
 */
public class AssetImageSource extends ImageSource {
    private final AssetManager assetManager;
    private final String path;

    public AssetImageSource(AssetManager assetManager, String path) {
        this.assetManager = assetManager;
        this.path = path;
    }

    @Override
    public String getKey() {
        return "asset:" + path;
    }

    @Override
    public InputStream openStream() throws IOException {
        return assetManager.open(path);
    }

    @Override
    public boolean isVector() {
        // Only the end of the name is tested, with case counted: "icon.svg" is vector, "icon.SVG"
        // is not.
        return path.endsWith("svg");
    }
}
