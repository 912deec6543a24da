/*
 * A missing provider gives null instead of a crash; ShareVideo then uses a blank overlay.
 */
package mobi.cylerix.photoweather.tools.share;

import android.graphics.Bitmap;

import mobi.cylerix.photoweather.data.repository.OverBitmapToShareProvider;

/**
 * Hands the video merge the overlay drawn at the video's size.
 */
public class BitmapReceiveAdapter {
	private final OverBitmapToShareProvider provider;

	public BitmapReceiveAdapter(OverBitmapToShareProvider provider) {
		this.provider = provider;
	}

	public Bitmap getBitmap(int width, int height) {
		return provider == null ? null : provider.getBitmap(width, height);
	}
}
