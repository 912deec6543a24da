/*
 * One shared loader hands out AsyncTasks that turn an ImageSource into an Image. Each task checks
 * a shared LRU cache under a key built from the source key, target size and config. On a miss it
 * decodes through ImageDecoderImpl, then reports to a listener on the main thread. display builds
 * on load: it records which source each ImageView waits for, shows the place holder and starts the
 * task on the thread pool. The listener then sets a BitmapDrawable or PictureDrawable, but only if
 * the view still waits for that same source.
 */
package com.examples.imageloaderlibrary;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PictureDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.examples.imageloaderlibrary.decoder.ImageDecoderImpl;
import com.examples.imageloaderlibrary.imagesource.ImageSource;
import com.examples.imageloaderlibrary.listener.SimpleImageLoadingListener;
import com.examples.imageloaderlibrary.task.ImageLoadingOptions;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images off the main thread and keeps recent ones in a memory cache (an eighth of the heap).
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static ImageLoader instance;

    private final ImageDecoderImpl decoder = new ImageDecoderImpl();
    /**
     * The cache counts bitmaps in bytes, so maxMemory/8 caps bitmap bytes; a 256 MB heap gives 32
     * MB. Math.min keeps the int cast within range.
     */
    private final LruCache<String, Image> memoryCache =
            new LruCache<String, Image>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Image image) {
                    // Each picture counts 1, so only bitmaps use up the byte limit.
                    return image instanceof BitmapImage ? ((BitmapImage) image).getImageObject().getByteCount() : 1;
                }
            };
    /**
     * The source each view waits for, so that a view bound again meanwhile does not get an older
     * result. Touched on the main thread only.
     */
    private final Map<ImageView, ImageSource> displayedSources = new WeakHashMap<>();

    /**
     * synchronized makes concurrent first calls create a single instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * A task, not started yet, that loads source and tells listener.
     */
    public AsyncTask<Void, Void, Image> load(ImageSource source, ImageLoadingOptions options,
                                            SimpleImageLoadingListener listener) {
        // The caller must execute the returned task. The listener is called from onPostExecute, on
        // the main thread.
        return new LoadTask(source, options, listener);
    }

    /**
     * Shows the place holder of options (if any) in imageView, then the image once it is loaded.
     * A source that cannot be loaded leaves the view as it is.
     */
    public void display(final ImageSource source, ImageLoadingOptions options, final ImageView imageView,
                        final Resources resources) {
        // Recorded before the load starts. A completion for an earlier display call on the same
        // view then finds another source and is dropped.
        displayedSources.put(imageView, source);
        if (options.getPlaceHolder() != null) {
            imageView.setImageBitmap(options.getPlaceHolder());
        }
        load(source, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(Image image) {
                // This compares references, so a different ImageSource object with the same key
                // also counts as stale.
                if (displayedSources.get(imageView) != source) {
                    return;
                }
                // Removing the entry once it is used keeps finished views out of the map.
                displayedSources.remove(imageView);
                // A null image from a failed load matches neither branch, so the place holder or
                // earlier drawable stays.
                if (image instanceof BitmapImage) {
                    imageView.setImageDrawable(new BitmapDrawable(resources, ((BitmapImage) image).getImageObject()));
                } else if (image instanceof VectorImage) {
                    // Pictures draw only on a software layer.
                    imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    imageView.setImageDrawable(new PictureDrawable(((VectorImage) image).getImageObject()));
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class LoadTask extends AsyncTask<Void, Void, Image> {
        private final ImageSource source;
        private final ImageLoadingOptions options;
        private final SimpleImageLoadingListener listener;

        LoadTask(ImageSource source, ImageLoadingOptions options, SimpleImageLoadingListener listener) {
            this.source = source;
            this.options = options;
            this.listener = listener;
        }

        @Override
        protected Image doInBackground(Void... voids) {
            // Target size and config are part of the key, so the same source asked for at two
            // sizes fills two cache entries.
            final String key = source.getKey() + "|" + options.getTargetSize() + "|" + options.getConfig();
            // Skipping the cache means it is neither read here nor written below.
            Image image = options.isSkipMemoryCache() ? null : memoryCache.get(key);
            if (image != null) {
                return image;
            }
            try {
                if (source.isVector()) {
                    // Config plays no part for vector sources; only the target size shapes the
                    // picture.
                    image = new VectorImage(decoder.decodeVector(source, options.getTargetSize()));
                } else {
                    final Bitmap bitmap = decoder.decode(source, options.getTargetSize(), options.getConfig());
                    image = new BitmapImage(bitmap);
                }
            } catch (Exception e) {
                // Any exception, a runtime one from a source or decoder included, ends in a logged
                // warning and a null result for the listener.
                Log.w(TAG, "Cannot load " + source.getKey(), e);
                return null;
            }
            if (!options.isSkipMemoryCache()) {
                // LruCache.put evicts least recently used entries until the total size fits the
                // limit again.
                memoryCache.put(key, image);
            }
            return image;
        }

        @Override
        protected void onPostExecute(Image image) {
            // Runs on the main thread after doInBackground; a null image means the load failed.
            listener.onLoadingComplete(image);
        }
    }
}
