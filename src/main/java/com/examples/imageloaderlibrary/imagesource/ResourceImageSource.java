/*
 * Opens a drawable resource's file with openRawResource, keyed as "resource:" plus its numeric id.
 */
package com.examples.imageloaderlibrary.imagesource;

import android.content.res.Resources;

import java.io.InputStream;

/**
 * A drawable resource's file, read as it is (no density scaling).
 */
public class ResourceImageSource extends ImageSource {
    private final Resources resources;
    private final int resId;

    public ResourceImageSource(Resources resources, int resId) {
        this.resources = resources;
        this.resId = resId;
    }

    @Override
    public String getKey() {
        return "resource:" + resId;
    }

    @Override
    public InputStream openStream() {
        return resources.openRawResource(resId);
    }
}
