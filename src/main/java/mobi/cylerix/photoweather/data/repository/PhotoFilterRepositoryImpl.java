/*
 * Builds the fixed catalogue of photo filters once, in the constructor, as a list of
 * BitmapTransformation objects, and hands that same list to every caller. Entries are single
 * filters or MultiTransformation chains that combine several steps in the order written. Many take
 * the Context, and the Rs3DLUT and RsBlend steps take a drawable resource as an image source. The
 * order of the add calls is the order of the returned list.
 */
package mobi.cylerix.photoweather.data.repository;

import android.content.Context;
import android.graphics.Bitmap;

import com.examples.imageloaderlibrary.imagesource.ResourceImageSource;
import com.examples.imageloaderlibrary.process.BitmapTransformation;
import com.examples.imageloaderlibrary.process.CopyTransformation;
import com.examples.imageloaderlibrary.process.MultiTransformation;
import com.examples.imageloaderlibrary.process.None;
import com.examples.imageloaderlibrary.process.PreDrawColor;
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

import java.util.ArrayList;
import java.util.List;

import mobi.cylerix.photoweather.R;

public class PhotoFilterRepositoryImpl implements PhotoFilterRepository {
    /**
     * Holds the 47 entries in insertion order; within this class only add() writes to it.
     */
    private final List<BitmapTransformation> data= new ArrayList<>();

    public PhotoFilterRepositoryImpl(final Context context) {
        // None sits at index 0; inserting or removing an entry anywhere shifts the index of every
        // entry after it.
        add(new None());
        // This and the next six entries share one shape: GrayScale followed by Rs3DLUT, with a
        // different lookup drawable each time.
        add(new MultiTransformation(
                new GrayScale(),
                new Rs3DLUT(context, new ResourceImageSource(context.getResources(), R.drawable.lookup_amatorka256))));
        add(new MultiTransformation(
                new GrayScale(),
                new Rs3DLUT(context, new ResourceImageSource(context.getResources(), R.drawable.lookup_miss_etikate256))));
        add(new MultiTransformation(
                new GrayScale(),
                new Rs3DLUT(context, new ResourceImageSource(context.getResources(), R.drawable.lookup_soft_elegance_1_256))));
        add(new MultiTransformation(
                new GrayScale(),
                new Rs3DLUT(context, new ResourceImageSource(context.getResources(), R.drawable.lookup_soft_elegance_2_256))));
        add(new MultiTransformation(
                new GrayScale(),
                new Rs3DLUT(context, new ResourceImageSource(context.getResources(), R.drawable.lookup_test_bwlowcontrast256))));
        add(new MultiTransformation(
                new GrayScale(),
                new Rs3DLUT(context, new ResourceImageSource(context.getResources(), R.drawable.lookup_test_cold256))));
        add(new MultiTransformation(
                new GrayScale(),
                new Rs3DLUT(context, new ResourceImageSource(context.getResources(), R.drawable.lookup_test_coldcross256))));
        add(new GrayScale());
        add(new Sepia());
        add(new Binary());
        add(new Invert());
        // In these four, the first ARGB argument has full alpha plus full red, red and green,
        // blue, or green in turn, and the second argument is zero.
        add(new ColorLightingFilter(0xFF_FF_00_00, 0x00_00_00_00));
        add(new ColorLightingFilter(0xFF_FF_FF_00, 0x00_00_00_00));
        add(new ColorLightingFilter(0xFF_00_00_FF, 0x00_00_00_00));
        add(new ColorLightingFilter(0xFF_00_FF_00, 0x00_00_00_00));
        add(new RsConvolve3x3Sharpen(context));
        // Blends the photo with the summer_gradient drawable using RsBlend.Mode.MULTIPLY.
        add(new RsBlend(context, new ResourceImageSource(context.getResources(), R.drawable.summer_gradient), RsBlend.Mode.MULTIPLY));
        add(new RsGoogleSample3f(context));
        // Pairs AlphaBlue with PreDrawColor in opaque red; two later entries repeat this shape
        // with opaque white, one using AlphaBlue and one using AlphaPink.
        add(new MultiTransformation(
                new AlphaBlue(),
                new PreDrawColor(0xFF_FF_00_00)));
        // Chain of edge detection, a copy to RGB_565 (16 bits per pixel, no alpha),
        // ContrastBrightness(4f, 0f), Invert, GrayScale and RsBlur with 1f. A later entry is this
        // same chain without the blur.
        add(new MultiTransformation(
                new RsConvolve3x3EdgeDetection(context),
                new CopyTransformation(Bitmap.Config.RGB_565, true),
                new ContrastBrightness(4f, 0f),
                new Invert(),
                new GrayScale(),
                new RsBlur(context, 1f)));
        add(new MultiTransformation(
                new AlphaBlue(),
                new PreDrawColor(0xFF_FF_FF_FF)));
        add(new MultiTransformation(
                new AlphaPink(),
                new PreDrawColor(0xFF_FF_FF_FF)));
        // AlphaBlue, then ColorLightingFilter with opaque red as the first argument and zero as
        // the second; the next entry swaps those two arguments, and the rest of the chain is
        // identical.
        add(new MultiTransformation(
                new AlphaBlue(),
                new ColorLightingFilter(0xFF_FF_00_00, 0x00_00_00_00),
                new PreDrawColor(0xFF_FF_FF_FF)));
        add(new MultiTransformation(
                new AlphaBlue(),
                new ColorLightingFilter(0x00_00_00_00, 0xFF_FF_00_00),
                new PreDrawColor(0xFF_FF_FF_FF)));
        // Edge detection, an RGB_565 copy, then GrayScale; the next entry runs GrayScale before
        // edge detection and ends with Invert instead.
        add(new MultiTransformation(
                new RsConvolve3x3EdgeDetection(context),
                new CopyTransformation(Bitmap.Config.RGB_565, true),
                new GrayScale()));
        add(new MultiTransformation(
                new GrayScale(),
                new RsConvolve3x3EdgeDetection(context),
                new CopyTransformation(Bitmap.Config.RGB_565, true),
                new Invert()));
        // This and the next entry share edge detection, the RGB_565 copy, ContrastBrightness(4f,
        // 0f) and Invert; the next one adds a final GrayScale.
        add(new MultiTransformation(
                new RsConvolve3x3EdgeDetection(context),
                new CopyTransformation(Bitmap.Config.RGB_565, true),
                new ContrastBrightness(4f, 0f),
                new Invert()));
        add(new MultiTransformation(
                new RsConvolve3x3EdgeDetection(context),
                new CopyTransformation(Bitmap.Config.RGB_565, true),
                new ContrastBrightness(4f, 0f),
                new Invert(),
                new GrayScale()));
        // ContrastBrightness with 1f and -127.5f, the only ContrastBrightness entry here whose
        // second argument is not zero.
        add(new ContrastBrightness(1f, -127.5f));
        // Contrast and Sketch come from the gpu package, unlike the android and rs filters around
        // them.
        add(new Contrast(context, 2));
        add(new Sketch(context));
        // The remaining fifteen entries are plain Rs3DLUT filters, each reading one lookup
        // drawable; some of these drawables also appear in the GrayScale chains at the top.
        add(new Rs3DLUT(context, new ResourceImageSource(context.getResources(), R.drawable.lookup_amatorka256)));
        add(new Rs3DLUT(context, new ResourceImageSource(context.getResources(), R.drawable.lookup_test_instantsunset256)));
        add(new Rs3DLUT(context, new ResourceImageSource(context.getResources(), R.drawable.lookup_soft_elegance_1_256)));
        add(new Rs3DLUT(context, new ResourceImageSource(context.getResources(), R.drawable.lookup_soft_elegance_2_256)));
        add(new Rs3DLUT(context, new ResourceImageSource(context.getResources(), R.drawable.lookup_test_bwlowcontrast256)));
        add(new Rs3DLUT(context, new ResourceImageSource(context.getResources(), R.drawable.lookup_test_cold256)));
        add(new Rs3DLUT(context, new ResourceImageSource(context.getResources(), R.drawable.lookup_test_coldcross256)));
        add(new Rs3DLUT(context, new ResourceImageSource(context.getResources(), R.drawable.lookup_test_highkey_bw256)));
        add(new Rs3DLUT(context, new ResourceImageSource(context.getResources(), R.drawable.lookup_test_highkey_color256)));
        add(new Rs3DLUT(context, new ResourceImageSource(context.getResources(), R.drawable.lookup_test_instantsunset256)));
        add(new Rs3DLUT(context, new ResourceImageSource(context.getResources(), R.drawable.lookup_test_landscape1_256)));
        add(new Rs3DLUT(context, new ResourceImageSource(context.getResources(), R.drawable.lookup_test_landscape2_256)));
        add(new Rs3DLUT(context, new ResourceImageSource(context.getResources(), R.drawable.lookup_test_vintagecold256)));
        add(new Rs3DLUT(context, new ResourceImageSource(context.getResources(), R.drawable.lookup_test_vintagewarm256)));
        add(new Rs3DLUT(context, new ResourceImageSource(context.getResources(), R.drawable.lookup_test_warmcross256)));
    }

    /**
     * Single entry point for filling data, so the constructor stays at one call per filter.
     */
    private void add(final BitmapTransformation bitmapTransformation) {
        data.add(bitmapTransformation);
    }

    @Override
    public List<BitmapTransformation> getPhotoFilterList() {
        return data;
    }
}
