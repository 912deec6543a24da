/*
 * Checks the image transformations on tiny bitmaps through TestBitmaps.apply, which takes a
 * transformation, a row width and the pixels, and returns the pixels after the transform. The
 * first test chains filters and pre-draws a background colour, and checks the no-op and copying
 * transformations. The second writes a JPEG and runs ExifOrientationTransformation on its path,
 * first with no orientation tag and then after a quarter-turn tag is saved into the same file.
 */
package com.examples.imageloaderlibrary.process;

import static com.examples.imageloaderlibrary.process.TestBitmaps.apply;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.exifinterface.media.ExifInterface;

import com.examples.imageloaderlibraryfilters.android.ColorLightingFilter;
import com.examples.imageloaderlibraryfilters.android.Invert;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The transformations the filters are chained with, and the EXIF turn of imported photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class TransformationsTest {

    @Test
    public void chainsRunInOrder_andTheBackgroundShowsThroughTransparency() {
        ColorLightingFilter redOnly = new ColorLightingFilter(Color.RED, 0);
        // Invert runs first and turns white into black, and multiplying black by red still gives
        // black.
        assertArrayEquals(new int[] {Color.BLACK}, apply(new MultiTransformation(new Invert(), redOnly), 1, Color.WHITE));
        // With the order swapped, white times red gives red, and then Invert turns red into cyan,
        // so the list order is the run order.
        assertArrayEquals(new int[] {Color.CYAN}, apply(new MultiTransformation(redOnly, new Invert()), 1, Color.WHITE));

        // Of the two pixels, the transparent one takes the red background and the opaque blue one
        // covers it.
        assertArrayEquals(new int[] {Color.RED, Color.BLUE}, apply(new PreDrawColor(Color.RED), 2, Color.TRANSPARENT, Color.BLUE));

        Bitmap bitmap = TestBitmaps.of(1, Color.GREEN);
        // None hands back the very same instance.
        assertSame(bitmap, new None().transform(bitmap));
        // The result is a bitmap in RGB_565 that is mutable, as its two arguments ask.
        Bitmap copy = new CopyTransformation(Bitmap.Config.RGB_565, true).transform(bitmap);
        assertEquals(Bitmap.Config.RGB_565, copy.getConfig());
        assertTrue(copy.isMutable());
    }

    @Test
    public void exifOrientation_turnsThePhotoUpright() throws Exception {
        // The photo is 20 wide and 10 high, with the left square (x 0 to 9) red and the rest blue,
        // so a turn shows as which half ends on top.
        Bitmap photo = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        for (int x = 0; x < 10; x++)
            for (int y = 0; y < 10; y++)
                photo.setPixel(x, y, Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Without the tag, the same instance comes back untouched.
        assertSame("no orientation tag", photo, new ExifOrientationTransformation(file.getPath()).transform(photo));

        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // The tag is written into the file in place, and a new transformation is made on the same
        // path after the save.
        exif.saveAttributes();
        Bitmap upright = new ExifOrientationTransformation(file.getPath()).transform(photo);

        // A quarter turn clockwise: the left (red) half ends on top.
        assertEquals(10, upright.getWidth());
        // Width and height swap, so 20 x 10 becomes 10 x 20.
        assertEquals(20, upright.getHeight());
        // The probe points sit well inside each half, at rows 3 and 16 of 20, away from the
        // boundary at row 10.
        assertEquals(Color.RED, upright.getPixel(5, 3));
        assertEquals(Color.BLUE, upright.getPixel(5, 16));
    }
}
