package mobi.cylerix.photoweather.tools.share;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The GIF the share writes decodes to the picture, its colours the nearest of its palette. */
@RunWith(RobolectricTestRunner.class)
public class GifRulesTest {

    @Test
    public void gif_decodesToThePicture() throws Exception {
        // Large enough that the codes grow past 9 bits and the table is cleared.
        int width = 300, height = 200;
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                picture.setPixel(x, y, Color.rgb((x * 7) % 256, (y * 13) % 256, ((x + y) * 3) % 256));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GIFFromImageCreator.writeGif(picture, out);

        BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(width, decoded.getWidth());
        assertEquals(height, decoded.getHeight());
        for (int y = 0; y < height; y += 7) {
            for (int x = 0; x < width; x += 5) {
                int expected = picture.getPixel(x, y);
                int actual = decoded.getRGB(x, y);
                assertEquals(Color.red(expected), (actual >> 16) & 0xFF, 26);
                assertEquals(Color.green(expected), (actual >> 8) & 0xFF, 26);
                assertEquals(Color.blue(expected), actual & 0xFF, 26);
            }
        }
    }
}
