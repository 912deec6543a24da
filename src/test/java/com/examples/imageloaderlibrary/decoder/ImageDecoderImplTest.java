/*
 * Robolectric tests of ImageDecoderImpl with in-memory PNGs. One 400x200 red source, decoded at
 * three target sizes, checks power-of-two subsampling and the pixel colour. Two unreadable sources
 * check that decoding throws IOException.
 */
package com.examples.imageloaderlibrary.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.examples.imageloaderlibrary.imagesource.ByteArrayImageSource;
import com.examples.imageloaderlibrary.imagesource.FileImageSource;
import com.examples.imageloaderlibrary.util.ImageSize;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Decoding: the sample size keeps the image at least as large as asked, the pixels survive, bad input fails. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class ImageDecoderImplTest {

    /**
     * A solid-colour PNG, so any sampled pixel has a known value.
     */
    private static byte[] png(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void samplesDownByPowersOfTwo_neverBelowTheTarget() throws IOException {
        ImageDecoder decoder = new ImageDecoderImpl();
        ByteArrayImageSource source = new ByteArrayImageSource(png(400, 200, Color.RED));

        // 100x50 is exactly a quarter, so a sample size of 4 gives 400/4 = 100 by 200/4 = 50.
        Bitmap quarter = decoder.decode(source, new ImageSize(100, 50), Bitmap.Config.ARGB_8888);
        assertEquals(100, quarter.getWidth());
        assertEquals(50, quarter.getHeight());
        assertEquals(Color.RED, quarter.getPixel(10, 10));

        // 150 wide is more than a quarter of 400, so only every second pixel is skipped.
        Bitmap half = decoder.decode(source, new ImageSize(150, 50), Bitmap.Config.ARGB_8888);
        // Height alone would allow a sample of 4 (200/4 = 50), yet the result is 200 wide, so the
        // dimension that needs more pixels decides.
        assertEquals(200, half.getWidth());

        // ORIGINAL decodes at full size with no subsampling.
        Bitmap original = decoder.decode(source, ImageSize.ORIGINAL, Bitmap.Config.ARGB_8888);
        assertEquals(400, original.getWidth());
        assertEquals(200, original.getHeight());
    }

    @Test
    public void unreadableSources_fail() {
        ImageDecoder decoder = new ImageDecoderImpl();
        try {
            // Three bytes hold no image, so decoding must throw rather than return a bitmap.
            decoder.decode(new ByteArrayImageSource(new byte[] {1, 2, 3}), ImageSize.ORIGINAL, Bitmap.Config.ARGB_8888);
            fail("no image in three bytes");
        } catch (IOException expected) {
        }
        try {
            // A missing path must also surface as IOException, not as some other exception.
            decoder.decode(new FileImageSource("/no/such/file.png"), ImageSize.ORIGINAL, Bitmap.Config.ARGB_8888);
            fail("missing file");
        } catch (IOException expected) {
        }
    }
}
