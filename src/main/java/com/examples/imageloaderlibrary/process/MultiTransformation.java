/*
 * Chains transformations in array order, feeding each the previous result. With no
 * transformations, the input is returned unchanged.
 */
package com.examples.imageloaderlibrary.process;

import android.graphics.Bitmap;

/**
 * Runs the transformations one after another, each on the previous one's result.
 */
public class MultiTransformation implements BitmapTransformation {
    private final BitmapTransformation[] transformations;

    public MultiTransformation(BitmapTransformation... transformations) {
        this.transformations = transformations;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        Bitmap result = bitmap;
        for (BitmapTransformation transformation : transformations) {
            // A step that returns its input, like None, passes that same bitmap on to the next
            // step.
            result = transformation.transform(result);
        }
        return result;
    }
}
