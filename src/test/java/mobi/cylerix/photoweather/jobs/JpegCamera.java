/*
 * Stands in for the device camera in Robolectric tests, so that taking a picture always yields a
 * 64x48 JPEG filled with one known colour. The picture is built and handed back synchronously,
 * inside takePicture itself.
 */
package mobi.cylerix.photoweather.jobs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** The device's camera for the tests: its picture is a 64x48 JPEG of one known colour. */
@Implements(Camera.class)
public class JpegCamera extends ShadowCamera {
    /**
     * Every pixel of the picture gets this colour before JPEG coding, so a test can compare the
     * photo's pixels with it.
     */
    static final int COLOR = Color.rgb(0, 128, 255);

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(COLOR);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Only the JPEG callback is answered, with a null camera; the shutter and raw callbacks
        // never fire.
        if (jpeg != null) {
            jpeg.onPictureTaken(bytes.toByteArray(), null);
        }
    }
}
