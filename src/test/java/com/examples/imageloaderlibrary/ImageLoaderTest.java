/*
 * Robolectric test of ImageLoader.display on one ImageView. The placeholder appears before display
 * returns, and the decoded 4 px image then replaces it. Of two later bindings, the older one, held
 * back by a latch, must not overwrite the newer. Native graphics mode makes PNG encoding and
 * decoding real.
 */
package com.examples.imageloaderlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.examples.imageloaderlibrary.imagesource.ByteArrayImageSource;
import com.examples.imageloaderlibrary.task.ImageLoadingOptions;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A view shows its place holder, then the decoded image; a view bound again shows only its latest image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class ImageLoaderTest {

    /**
     * A blank PNG whose width shows which source ended up in the view.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static int shownWidth(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    /** Runs the main thread's callbacks until the view shows an image of the given width. */
    private static void waitForWidth(ImageView view, int width) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about 5 s, and leaves the next assertion to report
        // the timeout.
        for (int i = 0; i < 500 && shownWidth(view) != width; i++) {
            Thread.sleep(10);
            // Robolectric's paused main looper runs posted tasks only when idled, so the view
            // cannot change without this.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void display_placeHolderThenImage_latestBindingWins() throws InterruptedException {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Bitmap placeHolder = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // The memory cache is skipped so every display call loads its own source.
        ImageLoadingOptions options = new ImageLoadingOptions.Builder().skipMemoryCache().placeHolder(placeHolder).build();

        ImageLoader.getInstance().display(new ByteArrayImageSource(png(4, 2)), options, view, view.getResources());
        assertSame(placeHolder, ((BitmapDrawable) view.getDrawable()).getBitmap());
        waitForWidth(view, 4);
        assertEquals(4, shownWidth(view));

        // The first of two bindings finishes loading last.
        final CountDownLatch secondShown = new CountDownLatch(1);
        // openStream waits on the latch, so this 6 px load cannot finish before the 8 px one is
        // shown.
        ImageLoader.getInstance().display(new ByteArrayImageSource(png(6, 2)) {
            @Override
            public InputStream openStream() {
                try {
                    secondShown.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return super.openStream();
            }
        }, options, view, view.getResources());
        ImageLoader.getInstance().display(new ByteArrayImageSource(png(8, 2)), options, view, view.getResources());
        waitForWidth(view, 8);
        // Releases the stale load only after the newer image is in place; the sleep and idle give
        // its result time to arrive.
        secondShown.countDown();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Still 8 wide: the late 6 px result did not replace the latest binding.
        assertEquals(8, shownWidth(view));
    }
}
