/*
 * Reads the orientation tag once, in a constructor, from a file path or a content URI, and keeps
 * only that number. transform later builds a matrix for it and draws the bitmap through the
 * matrix. Read failures are logged and leave the orientation undefined, which transform treats as
 * no change.
 */
package com.examples.imageloaderlibrary.process;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Turns and mirrors a decoded photo as its EXIF orientation tag says, so that it shows upright.
 * A photo without the tag, or whose file cannot be read, is left as it is.
 */
public class ExifOrientationTransformation implements BitmapTransformation {
    private static final String TAG = "ExifOrientation";
    private final int orientation;

    public ExifOrientationTransformation(String path) {
        // Starting from UNDEFINED means a failed read ends in the default branch of transform.
        int value = ExifInterface.ORIENTATION_UNDEFINED;
        try {
            value = orientationOf(new ExifInterface(path));
        } catch (IOException e) {
            Log.w(TAG, "Cannot read " + path, e);
        }
        // Assigned once after the try, so the final field is set on both paths.
        orientation = value;
    }

    public ExifOrientationTransformation(Context context, Uri uri) {
        int value = ExifInterface.ORIENTATION_UNDEFINED;
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            // A null stream from the resolver leaves the orientation undefined, without any log
            // entry.
            if (inputStream != null) {
                value = orientationOf(new ExifInterface(inputStream));
            }
        } catch (IOException e) {
            Log.w(TAG, "Cannot read " + uri, e);
        }
        orientation = value;
    }

    private static int orientationOf(ExifInterface exifInterface) {
        // A missing tag yields the default, UNDEFINED.
        return exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        final Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                // TRANSPOSE means a 90-degree turn and then a horizontal mirror. postScale applies
                // the mirror after the rotation set just before.
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                // TRANSVERSE means a -90-degree turn and then a horizontal mirror.
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                // NORMAL, UNDEFINED and any unknown value return the input itself, not a copy.
                return bitmap;
        }
        // The sides swap for quarter turns, so 4000x3000 becomes 3000x4000. filter true smooths
        // the resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
