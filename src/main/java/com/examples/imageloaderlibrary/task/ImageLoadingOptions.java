/*
 * Holds loading choices made step by step with a Builder. Its setters chain and build passes the
 * builder to the private constructor, which copies each field once into final fields. Later
 * builder calls therefore leave an options object that was already built unchanged. An untouched
 * builder gives ImageSize.ORIGINAL, ARGB_8888, the memory cache in use and a null placeholder.
 */
package com.examples.imageloaderlibrary.task;

import android.graphics.Bitmap;

import com.examples.imageloaderlibrary.util.ImageSize;

/**
 * How an image is loaded: at which size and pixel format, whether the memory cache is used, and
 * what a view shows while it loads.
 */
public class ImageLoadingOptions {
    /**
     * Set to true only by skipMemoryCache, and no setter sets it back to false.
     */
    private final boolean skipMemoryCache;
    private final ImageSize targetSize;
    private final Bitmap.Config config;
    /**
     * Null unless the builder was given a placeholder bitmap.
     */
    private final Bitmap placeHolder;

    private ImageLoadingOptions(Builder builder) {
        skipMemoryCache = builder.skipMemoryCache;
        targetSize = builder.targetSize;
        config = builder.config;
        placeHolder = builder.placeHolder;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public ImageSize getTargetSize() {
        return targetSize;
    }

    public Bitmap.Config getConfig() {
        return config;
    }

    public Bitmap getPlaceHolder() {
        return placeHolder;
    }

    public static class Builder {
        private boolean skipMemoryCache;
        private ImageSize targetSize = ImageSize.ORIGINAL;
        private Bitmap.Config config = Bitmap.Config.ARGB_8888;
        private Bitmap placeHolder;

        public Builder skipMemoryCache() {
            skipMemoryCache = true;
            return this;
        }

        /**
         * The loader keeps no disk cache, so every load reads its source; this is accepted for
         * callers that say so.
         */
        public Builder skipDiskCache() {
            return this;
        }

        /**
         * Null is stored as given; only a builder that never calls this keeps ORIGINAL.
         */
        public Builder targetSize(ImageSize targetSize) {
            this.targetSize = targetSize;
            return this;
        }

        public Builder config(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        public Builder placeHolder(Bitmap placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        /**
         * Each call makes a new options object from the builder's current state, so one builder
         * can yield several variants.
         */
        public ImageLoadingOptions build() {
            return new ImageLoadingOptions(this);
        }
    }
}
