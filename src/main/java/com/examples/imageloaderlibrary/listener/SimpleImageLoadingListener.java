package com.examples.imageloaderlibrary.listener;

import com.examples.imageloaderlibrary.Image;

/**
 * Told on the main thread when a load ends. Override what you need.
 */
public class SimpleImageLoadingListener {

    /**
     * @param image the loaded image, or null when the source could not be read or decoded
     */
    public void onLoadingComplete(Image image) {
    }
}
