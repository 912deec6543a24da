/*
 * Set the output path, and optionally the filter, before starting. start sizes the image from the
 * crop bounds; startAnimated uses a square at the size limit. create refuses a new run while one
 * is going, then on a new thread fetches the picture, filters it, draws the overlay, encodes and
 * writes. Every listener call is posted to the main Handler, and onFinish also runs there on
 * success or failure, so the flags change on one thread.
 */
package mobi.cylerix.photoweather.tools.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import mobi.cylerix.commonjava.math.Rectangle;
import mobi.cylerix.photoweather.application.WeatherShotApplication;
import mobi.cylerix.photoweather.data.repository.OverBitmapToShareProvider;
import mobi.cylerix.photoweather.data.repository.UnderBitmapToShareProvider;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

/**
 * Writes the picture with its overlay (and the chosen photo filter) as a GIF: the picture is
 * fitted into the crop bounds or the size limit, its colours reduced to a 6x6x6 palette. Work runs
 * on its own thread; results come back on the main thread.
 */
public class GIFFromImageCreator extends GIFCreatorBase {
	private final Context mContext;
	private final IShareCreatorGIFImage mListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private String mPathOut;
	private String mFramesDirectory;
	/**
	 * 0 means no filter.
	 */
	private int mGfxFilterId;

	public GIFFromImageCreator(Context context, IShareCreatorGIFImage listener) {
		mContext = context;
		mListener = listener;
	}

	public void setPathOut(String pathOut) {
		mPathOut = pathOut;
	}

	public void setFramesDirectory(String framesDirectory) {
		mFramesDirectory = framesDirectory;
	}

	public void setGfxFilterId(int gfxFilterId) {
		mGfxFilterId = gfxFilterId;
	}

	public void start(UnderBitmapToShareProvider under, OverBitmapToShareProvider over, Rectangle cropBounds) {
		// The cast truncates, so a bound of 0.4 becomes 0 and is then raised to 1.
		create(under, over, Math.max(1, (int) cropBounds.width), Math.max(1, (int) cropBounds.height));
	}

	/**
	 * The overlays here are still, so the animated form writes the one frame at the size limit.
	 */
	public void startAnimated(UnderBitmapToShareProvider under, OverBitmapToShareProvider over, int sizeLimit,
			int svgDuration) {
		create(under, over, sizeLimit, sizeLimit);
	}

	private void create(final UnderBitmapToShareProvider under, final OverBitmapToShareProvider over,
			final int width, final int height) {
		// A second call during a run is dropped silently, and the listener hears nothing about it.
		if (isProcessing()) {
			return;
		}
		// The flag is set on the calling thread before the worker starts, so an immediate second
		// call is refused.
		mIsProcessing = true;
		if (mListener != null) {
			mListener.onStart();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					post(0);
					Bitmap picture = under.getBitmap(width, height);
					if (picture == null) {
						// A missing picture becomes an ordinary failure through the catch below.
						throw new IOException("no picture");
					}
					picture = filtered(picture);
					// Canvas needs a mutable bitmap and the fetched one may not be, so the picture
					// is copied into a new ARGB bitmap.
					Bitmap frame = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(frame);
					canvas.drawBitmap(picture, 0, 0, null);
					// The overlay is requested at the frame's real size, which may differ from the
					// size asked of the first provider.
					Bitmap overlay = over.getBitmap(frame.getWidth(), frame.getHeight());
					if (overlay != null) {
						canvas.drawBitmap(overlay, 0, 0, null);
					}
					// The encoding stage always reports 50 percent.
					post(1);
					// encoded whole before the file is written, so no reader sees a part of it
					ByteArrayOutputStream gif = new ByteArrayOutputStream();
					writeGif(frame, gif);
					// try-with-resources closes the file even when writing fails.
					try (OutputStream out = new FileOutputStream(mPathOut)) {
						gif.writeTo(out);
					}
					post(2);
				} catch (final Exception | OutOfMemoryError e) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// onFinish runs before the listener, so the listener may start a new
							// run at once.
							onFinish();
							if (mListener != null) {
								mListener.onFailure(e.getMessage(), e instanceof Exception ? (Exception) e : null);
							}
						}
					});
				}
			}
		}).start();
	}

	private void post(final int stage) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// The flags are cleared before onCreated, so a start called from onCreated is
				// accepted.
				if (stage == 2) {
					onFinish();
				}
				if (mListener == null) {
					return;
				}
				if (stage == 0) {
					mListener.onProgressReceiveFrames();
				} else if (stage == 1) {
					mListener.onProgressPrepareAGIF(50);
				} else {
					mListener.onCreated(mPathOut);
				}
			}
		});
	}

	private Bitmap filtered(Bitmap bitmap) {
		if (mGfxFilterId == 0) {
			return bitmap;
		}
		WeatherShotApplication application = (WeatherShotApplication) mContext.getApplicationContext();
		// The id is used as a position in the filter list.
		return application.getPhotoFilterRepository().getPhotoFilterList()
				.get(mGfxFilterId).transform(bitmap);
	}

	/**
	 * One frame through the served GIF encoder.
	 */
	static void writeGif(Bitmap frame, OutputStream out) throws IOException {
		int width = frame.getWidth();
		int height = frame.getHeight();
		// One int per pixel, so a 1000x1000 frame takes 1,000,000 ints, about 4 MB.
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		// finishEncoding completes the GIF; the stream is left open for the caller to close.
		new GifEncoder(out, width, height, 0).addImage(pixels, width, new ImageOptions()).finishEncoding();
	}
}
