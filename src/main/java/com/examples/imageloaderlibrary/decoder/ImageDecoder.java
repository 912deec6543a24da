/*
 * Turns an ImageSource into a Bitmap at a wanted size and pixel format. Failures reach the caller
 * as IOException, not as a null result.
 */
package com.examples.imageloaderlibrary.decoder;

import android.graphics.Bitmap;

import com.examples.imageloaderlibrary.imagesource.ImageSource;
import com.examples.imageloaderlibrary.util.ImageSize;

import java.io.IOException;

public interface ImageDecoder {

    /**
     * The image of source, at least targetSize where the image is that large, in config.
     *
     * @throws IOException when the source cannot be read or holds no image
     */
    Bitmap decode(ImageSource source, ImageSize targetSize, Bitmap.Config config) throws IOException;
}
