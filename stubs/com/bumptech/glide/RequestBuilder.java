// Stands in for Glide 4's com.bumptech.glide.RequestBuilder: loads an image from a file path or file:// URI
// (file:///android_asset/... from the assets), a content:// or android.resource:// URI, an http(s) URL, a File,
// a resource id, bytes, a Bitmap or a Drawable, scaled down to the target size, into an ImageView or a Future.
// Local images are decoded at once on the calling thread; http(s) images on a loader thread, and the result is
// posted to the main thread, first at the thumbnail size when one is asked for. A later into() on the same
// view wins over an earlier one still loading. A failed load leaves the view empty.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Future;

public class RequestBuilder<T> {

	private static final String TAG = "Glide";
	private static final String ASSET_PATH = "/android_asset/";

	private final Context context;
	private final Class<T> type;
	private Object model;
	private boolean skipMemoryCache;
	private float thumbnail;

	RequestBuilder(Context context, Class<T> type) {
		this.context = context;
		this.type = type;
	}

	public RequestBuilder<T> load(Object model) {
		this.model = model;
		return this;
	}

	/**
	 * Only skipMemoryCache is taken from the options, and a later apply() replaces it; Glide
	 * merges every option, such as placeholders and transformations.
	 */
	public RequestBuilder<T> apply(RequestOptions options) {
		skipMemoryCache = options.isSkipMemoryCacheSet();
		return this;
	}

	public RequestBuilder<T> thumbnail(float sizeMultiplier) {
		thumbnail = sizeMultiplier;
		return this;
	}

	/**
	 * No main-thread check, unlike Glide, whose into() throws IllegalArgumentException off the
	 * main thread.
	 */
	public void into(final ImageView view) {
		final Object request = new Object();
		Glide.TARGETS.put(view, request);
		view.setImageDrawable(null);
		if (model == null) {
			return;
		}
		final int width = view.getWidth();
		final int height = view.getHeight();
		if (!isRemote()) {
			try {
				show(view, result(null, width, height, 1f));
			} catch (IOException | RuntimeException e) {
				Log.w(TAG, "Load failed: " + model, e);
			}
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		Glide.EXECUTOR.execute(() -> {
			try {
				byte[] bytes = read();
				if (thumbnail > 0f && thumbnail < 1f) {
					T small = result(bytes, width, height, thumbnail);
					main.post(() -> {
						if (Glide.TARGETS.get(view) == request && view.getDrawable() == null) {
							show(view, small);
						}
					});
				}
				T full = result(bytes, width, height, 1f);
				main.post(() -> {
					if (Glide.TARGETS.get(view) == request) {
						show(view, full);
					}
				});
			} catch (IOException | RuntimeException e) {
				Log.w(TAG, "Load failed: " + model, e);
			}
		});
	}

	/** Loads on a loader thread at the given size; get() throws when the load fails. */
	public Future<T> submit(final int width, final int height) {
		return Glide.EXECUTOR.submit(() -> result(null, width, height, 1f));
	}

	private boolean isRemote() {
		String s = model instanceof String || model instanceof Uri ? model.toString() : "";
		return s.startsWith("http://") || s.startsWith("https://");
	}

	private void show(ImageView view, T result) {
		if (result instanceof Bitmap) {
			view.setImageBitmap((Bitmap) result);
		} else {
			view.setImageDrawable((Drawable) result);
		}
	}

	/** The image in the asked type; bytes are read from the model when not given. */
	private T result(byte[] bytes, int width, int height, float scale) throws IOException {
		Object image;
		if (model instanceof Bitmap || model instanceof Drawable) {
			image = model;
		} else if (model instanceof Integer) {
			image = context.getResources().getDrawable((Integer) model, context.getTheme());
		} else {
			// Only this memory cache exists, so an evicted remote image is fetched again, where
			// Glide would also look in its disk cache.
			boolean cacheable = model instanceof String || model instanceof Uri || model instanceof File;
			String key = model + "@" + width + "x" + height + "x" + scale;
			Bitmap bitmap = cacheable && !skipMemoryCache ? Glide.MEMORY_CACHE.get(key) : null;
			if (bitmap == null) {
				bitmap = decode(bytes != null ? bytes : read(), width, height, scale);
				if (cacheable && !skipMemoryCache) {
					Glide.MEMORY_CACHE.put(key, bitmap);
				}
			}
			image = bitmap;
		}
		if (type == Bitmap.class && image instanceof Drawable) {
			Drawable drawable = (Drawable) image;
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
					Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
			drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			drawable.draw(new Canvas(bitmap));
			image = bitmap;
		} else if (type == Drawable.class && image instanceof Bitmap) {
			image = new BitmapDrawable(context.getResources(), (Bitmap) image);
		}
		return type.cast(image);
	}

	/** Decodes at the smallest power-of-two reduction that still covers the target size times scale. */
	private Bitmap decode(byte[] bytes, int width, int height, float scale) throws IOException {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			throw new IOException("Not an image: " + model);
		}
		int targetWidth = (int) ((width > 0 ? width : bounds.outWidth) * scale);
		int targetHeight = (int) ((height > 0 ? height : bounds.outHeight) * scale);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		while (bounds.outWidth / (options.inSampleSize * 2) >= targetWidth
				&& bounds.outHeight / (options.inSampleSize * 2) >= targetHeight) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		if (bitmap == null) {
			throw new IOException("Cannot decode: " + model);
		}
		return bitmap;
	}

	private byte[] read() throws IOException {
		if (model instanceof byte[]) {
			return (byte[]) model;
		}
		try (InputStream in = open()) {
			if (in == null) {
				throw new IOException("No stream: " + model);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[16384];
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}

	private InputStream open() throws IOException {
		if (model instanceof File) {
			return new FileInputStream((File) model);
		}
		Uri uri;
		if (model instanceof Uri) {
			uri = (Uri) model;
		} else {
			// Like Glide: a string without a scheme is a file path.
			String s = model.toString();
			uri = s.startsWith("/") ? null : Uri.parse(s);
			if (uri == null || uri.getScheme() == null) {
				uri = Uri.fromFile(new File(s));
			}
		}
		String scheme = uri.getScheme();
		if ("file".equals(scheme)) {
			String path = uri.getPath();
			if (path.startsWith(ASSET_PATH)) {
				return context.getAssets().open(path.substring(ASSET_PATH.length()));
			}
			return new FileInputStream(path);
		}
		if ("http".equals(scheme) || "https".equals(scheme)) {
			// Redirects are left to HttpURLConnection, which won't cross between http and https,
			// while Glide follows up to five redirects itself; Glide's default timeout is also 2.5
			// s, not 15 s.
			HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() >= 400) {
				throw new IOException("HTTP " + connection.getResponseCode() + ": " + uri);
			}
			return connection.getInputStream();
		}
		return context.getContentResolver().openInputStream(uri);
	}
}
