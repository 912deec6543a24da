package mobi.cylerix.photoweather.tools.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import mobi.cylerix.commonjava.math.Rectangle;
import mobi.cylerix.photoweather.application.WeatherShotApplication;
import mobi.cylerix.photoweather.data.repository.OverBitmapToShareProvider;
import mobi.cylerix.photoweather.data.repository.UnderBitmapToShareProvider;

import com.examples.imageloaderlibrary.process.BitmapTransformation;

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
		if (isProcessing()) {
			return;
		}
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
						throw new IOException("no picture");
					}
					picture = filtered(picture);
					Bitmap frame = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(frame);
					canvas.drawBitmap(picture, 0, 0, null);
					Bitmap overlay = over.getBitmap(frame.getWidth(), frame.getHeight());
					if (overlay != null) {
						canvas.drawBitmap(overlay, 0, 0, null);
					}
					post(1);
					try (OutputStream out = new BufferedOutputStream(new FileOutputStream(mPathOut))) {
						writeGif(frame, out);
					}
					post(2);
				} catch (final Exception | OutOfMemoryError e) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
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
		return ((BitmapTransformation) application.getPhotoFilterRepository().getPhotoFilterList()
				.get(mGfxFilterId)).transform(bitmap);
	}

	/**
	 * One frame, global 256-colour table (the 216 web colours), LZW with 8-bit codes.
	 */
	static void writeGif(Bitmap frame, OutputStream out) throws IOException {
		int width = frame.getWidth();
		int height = frame.getHeight();
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);

		out.write("GIF89a".getBytes("US-ASCII"));
		writeShort(out, width);
		writeShort(out, height);
		out.write(0xF7); // global table, 8 bits per colour, 256 entries
		out.write(0);
		out.write(0);
		for (int i = 0; i < 256; i++) {
			int r = i < 216 ? (i / 36) * 51 : 0;
			int g = i < 216 ? ((i / 6) % 6) * 51 : 0;
			int b = i < 216 ? (i % 6) * 51 : 0;
			out.write(r);
			out.write(g);
			out.write(b);
		}
		out.write(0x2C);
		writeShort(out, 0);
		writeShort(out, 0);
		writeShort(out, width);
		writeShort(out, height);
		out.write(0);

		byte[] indices = new byte[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			int r = (((p >> 16) & 0xFF) + 25) / 51;
			int g = (((p >> 8) & 0xFF) + 25) / 51;
			int b = ((p & 0xFF) + 25) / 51;
			indices[i] = (byte) (r * 36 + g * 6 + b);
		}
		out.write(8);
		writeSubBlocks(out, lzw(indices));
		out.write(0);
		out.write(0x3B);
	}

	private static byte[] lzw(byte[] indices) {
		final int clear = 256;
		final int end = 257;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Lzw lzw = new Lzw(bytes);
		java.util.HashMap<Integer, Integer> table = new java.util.HashMap<>();
		lzw.output(clear);
		int prefix = -1;
		for (byte value : indices) {
			int k = value & 0xFF;
			if (prefix < 0) {
				prefix = k;
				continue;
			}
			Integer code = table.get((prefix << 8) | k);
			if (code != null) {
				prefix = code;
				continue;
			}
			lzw.output(prefix);
			if (lzw.free < 4096) {
				table.put((prefix << 8) | k, lzw.free++);
			} else {
				lzw.output(clear);
				table.clear();
				lzw.reset();
			}
			prefix = k;
		}
		if (prefix >= 0) {
			lzw.output(prefix);
		}
		lzw.output(end);
		lzw.flush();
		return bytes.toByteArray();
	}

	private static void writeSubBlocks(OutputStream out, byte[] data) throws IOException {
		for (int i = 0; i < data.length; i += 255) {
			int n = Math.min(255, data.length - i);
			out.write(n);
			out.write(data, i, n);
		}
	}

	private static void writeShort(OutputStream out, int value) throws IOException {
		out.write(value & 0xFF);
		out.write((value >> 8) & 0xFF);
	}

	/**
	 * Variable-width code output: the width grows once the next free code no longer fits.
	 */
	private static final class Lzw {
		private final ByteArrayOutputStream out;
		private int buffer;
		private int count;
		private int bits = 9;
		int free = 258;

		Lzw(ByteArrayOutputStream out) {
			this.out = out;
		}

		void reset() {
			bits = 9;
			free = 258;
		}

		void output(int code) {
			buffer |= code << count;
			count += bits;
			while (count >= 8) {
				out.write(buffer & 0xFF);
				buffer >>>= 8;
				count -= 8;
			}
			if (free > (1 << bits) - 1 && bits < 12) {
				bits++;
			}
		}

		void flush() {
			if (count > 0) {
				out.write(buffer & 0xFF);
			}
			buffer = 0;
			count = 0;
		}
	}
}
