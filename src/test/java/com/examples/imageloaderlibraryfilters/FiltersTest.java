/*
 * Runs each photo filter over one to nine pixels built by TestBitmaps.apply and compares the
 * output with colours worked out by hand. The colour-matrix filters need no context. The
 * convolution, blur, blend, lookup-table and GPU filters take the application context, with native
 * graphics so that real pixels are drawn. Blend and lookup-table filters get their second image as
 * a BitmapImageSource wrapping a bitmap made in the test.
 */
package com.examples.imageloaderlibraryfilters;

import static com.examples.imageloaderlibrary.process.TestBitmaps.apply;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import com.examples.imageloaderlibrary.imagesource.BitmapImageSource;
import com.examples.imageloaderlibrary.process.TestBitmaps;
import com.examples.imageloaderlibraryfilters.android.AlphaBlue;
import com.examples.imageloaderlibraryfilters.android.AlphaPink;
import com.examples.imageloaderlibraryfilters.android.Binary;
import com.examples.imageloaderlibraryfilters.android.ColorLightingFilter;
import com.examples.imageloaderlibraryfilters.android.ContrastBrightness;
import com.examples.imageloaderlibraryfilters.android.GrayScale;
import com.examples.imageloaderlibraryfilters.android.Invert;
import com.examples.imageloaderlibraryfilters.android.Sepia;
import com.examples.imageloaderlibraryfilters.develop.RsGoogleSample3f;
import com.examples.imageloaderlibraryfilters.gpu.Contrast;
import com.examples.imageloaderlibraryfilters.gpu.Sketch;
import com.examples.imageloaderlibraryfilters.rs.Rs3DLUT;
import com.examples.imageloaderlibraryfilters.rs.RsBlend;
import com.examples.imageloaderlibraryfilters.rs.RsBlur;
import com.examples.imageloaderlibraryfilters.rs.RsConvolve3x3EdgeDetection;
import com.examples.imageloaderlibraryfilters.rs.RsConvolve3x3Sharpen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Each photo filter on pixels whose result is known. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class FiltersTest {
    /**
     * This is the Application Robolectric makes for each test, and every context-taking filter is
     * built with it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void colourMatrixFilters() {
        assertArrayEquals(new int[] {0xFF363636}, apply(new GrayScale(), 1, Color.RED));
        assertArrayEquals(new int[] {0xFFFFFFEF}, apply(new Sepia(), 1, Color.WHITE));
        // Each channel becomes 255 minus itself, so 0x10, 0x20 and 0x30 go to 0xEF, 0xDF and 0xCF.
        assertArrayEquals(new int[] {0xFFEFDFCF}, apply(new Invert(), 1, 0xFF102030));
        // Contrast 1 leaves only the offset at work: 255 minus 127.5 rounds to 0x80, and 0 minus
        // 127.5 clamps to black.
        assertArrayEquals(new int[] {0xFF808080, Color.BLACK}, apply(new ContrastBrightness(1f, -127.5f), 2, Color.WHITE, Color.BLACK));
        // Contrast 4 with no offset scales each channel: 0x20 (32) times 4 is 0x80 (128), while
        // 0x64 (100) times 4 is 400, which clamps to white.
        assertArrayEquals(new int[] {0xFF808080, Color.WHITE}, apply(new ContrastBrightness(4f, 0f), 2, 0xFF202020, 0xFF646464));
        // The first colour multiplies, so white times red is red.
        assertArrayEquals(new int[] {Color.RED}, apply(new ColorLightingFilter(Color.RED, 0), 1, Color.WHITE));
        // The second colour is added, so black plus red is red.
        assertArrayEquals(new int[] {Color.RED}, apply(new ColorLightingFilter(0, Color.RED), 1, Color.BLACK));
        // Ink whose opacity follows darkness.
        assertArrayEquals(new int[] {Color.BLUE, Color.TRANSPARENT}, apply(new AlphaBlue(), 2, Color.BLACK, Color.WHITE));
        // Black gives opaque pink, and white gives a fully transparent pixel.
        assertArrayEquals(new int[] {0xFFFFC0CB, Color.TRANSPARENT}, apply(new AlphaPink(), 2, Color.BLACK, Color.WHITE));
        // The threshold is half way.
        assertArrayEquals(new int[] {Color.WHITE, Color.BLACK}, apply(new Binary(), 2, 0xFF808080, 0xFF7F7F7F));
    }

    @Test
    public void convolutionsAndBlur() {
        // This flat grey has 0x64 in each channel, well inside the range, so neither clamp can
        // hide a change.
        int g = 0xFF646464;
        // Sharpening a flat 2 x 2 image gives it back unchanged.
        assertArrayEquals(new int[] {g, g, g, g}, apply(new RsConvolve3x3Sharpen(context), 2, g, g, g, g));
        // A flat image has no edges, so every pixel goes black.
        assertArrayEquals(new int[] {Color.BLACK, Color.BLACK}, apply(new RsConvolve3x3EdgeDetection(context), 2, g, g));
        // The input is a 3 x 3 black square with one white pixel in the middle, at index 4 of the
        // row-major grid.
        int[] edge = apply(new RsConvolve3x3EdgeDetection(context), 3,
                Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK);
        // The lone white pixel stays white.
        assertEquals(Color.WHITE, edge[4]);
        // Index 1 is the pixel directly above the centre, and it comes out black.
        assertEquals(Color.BLACK, edge[1]);

        // Blurring a flat row leaves it flat.
        assertArrayEquals(new int[] {g, g, g}, apply(new RsBlur(context, 1f), 3, g, g, g));
        // The input is one white pixel in the middle of a five-pixel black row.
        int[] blurred = apply(new RsBlur(context, 1f), 5, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, Color.BLACK);
        // The blur spreads evenly, so the pixels one step left and one step right of the centre
        // match.
        assertEquals(blurred[1], blurred[3]);
        // A radius of 1 reaches the next pixel only.
        assertTrue(Color.red(blurred[2]) < 255 && Color.red(blurred[1]) > 0 && blurred[0] == Color.BLACK);
    }

    @Test
    public void blendAndLookupTables() {
        // A 1 x 1 mid-grey image serves as the second input of the multiply blend.
        BitmapImageSource grey = new BitmapImageSource(TestBitmaps.of(1, 0xFF808080), "grey");
        // Multiplying by 0x80 grey drops white to 0x80 and leaves black as black.
        assertArrayEquals(new int[] {0xFF808080, Color.BLACK},
                apply(new RsBlend(context, grey, RsBlend.Mode.MULTIPLY), 2, Color.WHITE, Color.BLACK));

        // Tables of 4 x 4 x 4 entries: a 16 x 4 strip and an 8 x 8 square (2 tiles a row).
        int[] strip = new int[16 * 4], inverted = new int[16 * 4], square = new int[8 * 8];
        // Each channel has the levels 0, 85, 170 and 255. In the strip an entry sits at row g and
        // column b * 4 + r. In the square, tile b sits at tile row b / 2 and tile column b % 2,
        // and inside the tile the entry sits at row g and column r.
        for (int r = 0; r < 4; r++)
            for (int g = 0; g < 4; g++)
                for (int b = 0; b < 4; b++) {
                    strip[g * 16 + b * 4 + r] = Color.rgb(r * 85, g * 85, b * 85);
                    inverted[g * 16 + b * 4 + r] = Color.rgb(255 - r * 85, 255 - g * 85, 255 - b * 85);
                    square[((b / 2) * 4 + g) * 8 + (b % 2) * 4 + r] = Color.rgb(r * 85, g * 85, b * 85);
                }
        // The values 0x33, 0x66, 0x99 and 0x80 fall between the table's levels, so the lookup must
        // interpolate between entries to give them back unchanged.
        int[] colours = {0xFF336699, 0xFFFF8000, Color.WHITE};
        assertArrayEquals(colours, apply(new Rs3DLUT(context, new BitmapImageSource(TestBitmaps.of(16, strip), "strip")), 3, colours));
        // The square layout holds the same table as the strip, so it must give the same colours.
        assertArrayEquals(colours, apply(new Rs3DLUT(context, new BitmapImageSource(TestBitmaps.of(8, square), "square")), 3, colours));
        // The inverted table maps each channel to 255 minus itself: 0x33, 0x66 and 0x99 give 0xCC,
        // 0x99 and 0x66, and 0x80 gives 0x7F.
        assertArrayEquals(new int[] {0xFFCC9966, 0xFF007FFF, Color.BLACK},
                apply(new Rs3DLUT(context, new BitmapImageSource(TestBitmaps.of(16, inverted), "inverted")), 3, colours));
    }

    @Test
    public void contrastSketchAndMono() {
        // Factor 2 pushes each channel away from the middle: 0xC0 clips to 0xFF, 0x64 drops to
        // 0x49, and 0x40 drops to 0x01.
        assertArrayEquals(new int[] {0xFFFF4901}, apply(new Contrast(context, 2), 1, 0xFFC06440));
        // Factor 1 leaves the colour unchanged.
        assertArrayEquals(new int[] {0xFFC06440}, apply(new Contrast(context, 1), 1, 0xFFC06440));
        // A dark line where black meets white, white elsewhere.
        assertArrayEquals(new int[] {Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE},
                apply(new Sketch(context), 4, Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE));
        // Pure red comes out as the grey 0x4C in every channel.
        assertArrayEquals(new int[] {0xFF4C4C4C}, apply(new RsGoogleSample3f(context), 1, Color.RED));
    }
}
