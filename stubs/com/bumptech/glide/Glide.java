// Stands in for Glide 4 (com.bumptech.glide.Glide), which no registry serves here: the entry point that
// hands out a RequestManager for a Context or a View, and the loader threads and memory cache the requests share.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide {

	/** Remote loads and submit() run here. */
	static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, r -> {
		Thread thread = new Thread(r, "glide-stand-in");
		thread.setDaemon(true);
		return thread;
	});

	/** Decoded bitmaps by model and size, 8 MB at most. */
	static final LruCache<String, Bitmap> MEMORY_CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	/** The latest request of each view: a later into() on the same view cancels the earlier one. */
	static final Map<ImageView, Object> TARGETS = new WeakHashMap<>();

	/**
	 * A new manager per call, bound to no lifecycle, while Glide pauses and clears requests with
	 * the activity or fragment.
	 */
	public static RequestManager with(Context context) {
		return new RequestManager(context);
	}

	public static RequestManager with(View view) {
		return new RequestManager(view.getContext());
	}
}
