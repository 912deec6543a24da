/*
 * Holds one VideoView, made once inside the given surface, then resized or re-pointed as sizes and
 * paths change. Sharing is a chain: mergeVideoAndView writes the overlay PNG to the cache, runs
 * ffmpeg asynchronously into mPathOut, and on success either reports the video or hands that file
 * to a GIFFromVideoCreator writing mPathOutGIF. Every outcome reaches IShareCreator, through
 * onCreated with its type or through fail. stopMergeVideoAndView cancels whichever stage is
 * running.
 */
package mobi.cylerix.photoweather.tools.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Location;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.cylerix.photoweather.R;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;
import nl.bravobit.ffmpeg.FFtask;

/**
 * Plays the picked video under the overlay, and shares it with the overlay burnt in: ffmpeg
 * draws the overlay (rendered at the video's size) over every frame into an MP4 (type 3), which
 * for a GIF (type 2) is then turned into the GIF.
 */
public class ShareVideo extends ShareBase {
	/**
	 * Sizes passed on to the GIF creator.
	 */
	private int mDefaultSize = 320;
	private int mHDSize = 800;
	private int mEncoderWidthMax = 720;
	/**
	 * Upper bounds for the overlay and output size.
	 */
	private int mEncoderHeightMax = 1280;
	private int mBackgroundColor;
	private BitmapReceiveAdapter mAdapter;
	private String mPathIn;
	private String mPathOut;
	private String mPathOutGIF;
	private float mHRatio = 1f;
	private float mVRatio = 1f;

	private VideoView mVideoView;
	private FFmpeg mFFmpeg;
	private FFtask mTask;
	private GIFFromVideoCreator mGIFCreator;

	public ShareVideo(Activity activity, IShareCreator iShareCreator) {
		super(activity, iShareCreator);
		// 3 is the video type, matching the type codes of mergeVideoAndView.
		mShareType = 3;
	}

	public void setDefaultSize(int defaultSize) {
		mDefaultSize = defaultSize;
	}

	public void setHDSize(int hdSize) {
		mHDSize = hdSize;
	}

	public void setEncoderSizesMax(int width, int height) {
		mEncoderWidthMax = width;
		mEncoderHeightMax = height;
	}

	public void setBackgroundColor(int color) {
		mBackgroundColor = color;
		if (mVideoView != null) {
			mVideoView.setBackgroundColor(color);
		}
	}

	public void setShareVideoAdapter(BitmapReceiveAdapter adapter) {
		mAdapter = adapter;
	}

	public void setPathOut(String pathOut) {
		mPathOut = pathOut;
	}

	public void setPathOutGIF(String pathOutGIF) {
		mPathOutGIF = pathOutGIF;
	}

	public void setPathIn(String pathIn) {
		mPathIn = pathIn;
		// If the view does not exist yet, initVideoView applies the stored path, so setPathIn and
		// initVideoView can be called in either order.
		if (mVideoView != null && pathIn != null) {
			mVideoView.setVideoPath(pathIn);
		}
	}

	public void setContainerRatio(float hRatio, float vRatio) {
		mHRatio = hRatio;
		mVRatio = vRatio;
	}

	public void initVideoView(int videoWidth, int videoHeight, int ratioWidth, int ratioHeight,
			ViewGroup surface, ViewGroup overlay, ViewGroup overlay2) {
		if (mVideoView == null) {
			mVideoView = new VideoView(mActivity);
			// Index 0 draws the video first, behind the surface's other children.
			surface.addView(mVideoView, 0);
		}
		onRatioChange(videoWidth, videoHeight, ratioWidth, ratioHeight);
		if (mPathIn != null) {
			mVideoView.setVideoPath(mPathIn);
		}
	}

	public void onRatioChange(int videoWidth, int videoHeight, int ratioWidth, int ratioHeight) {
		if (mVideoView != null) {
			// A size of 0 or less fills the parent. The params are FrameLayout's, so the centre
			// gravity takes effect only in a FrameLayout surface.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					videoWidth > 0 ? videoWidth : ViewGroup.LayoutParams.MATCH_PARENT,
					videoHeight > 0 ? videoHeight : ViewGroup.LayoutParams.MATCH_PARENT);
			params.gravity = android.view.Gravity.CENTER;
			mVideoView.setLayoutParams(params);
		}
	}

	public void playVideo() {
		if (mVideoView != null) {
			mVideoView.start();
		}
	}

	public void stopVideo() {
		if (mVideoView != null) {
			mVideoView.pause();
		}
	}

	public boolean isVideoPlaying() {
		return mVideoView != null && mVideoView.isPlaying();
	}

	public void stopMergeVideoAndView() {
		// The process is killed only while the command still runs; a null task means nothing was
		// started.
		if (mFFmpeg != null && mTask != null && mFFmpeg.isCommandRunning(mTask)) {
			mFFmpeg.killRunningProcesses(mTask);
		}
		if (mGIFCreator != null) {
			mGIFCreator.stop();
		}
	}

	/**
	 * @param type 3 for the video, 2 for a GIF of it
	 */
	public void mergeVideoAndView(final int type, Location location, ViewGroup overlayContainer) {
		if (mIShareCreator != null) {
			// onStart is sent before any check, so every failure below follows an onStart.
			mIShareCreator.onStart();
		}
		if (mPathIn == null || mPathOut == null) {
			fail("no video", null);
			return;
		}
		// Clamped to 2 at least and the cap at most, then rounded down to even. For example, a
		// 601x401 container gives 600x400, and a 1081-wide one with a 720 cap gives 720.
		int width = Math.min(mEncoderWidthMax, Math.max(2, overlayContainer.getWidth())) & ~1;
		int height = Math.min(mEncoderHeightMax, Math.max(2, overlayContainer.getHeight())) & ~1;
		// A fixed cache name, overwritten on each merge.
		File overlayFile = new File(mContext.getCacheDir(), "video_overlay.png");
		try {
			Bitmap overlay = mAdapter == null ? null : mAdapter.getBitmap(width, height);
			if (overlay == null) {
				// A blank transparent bitmap keeps the second ffmpeg input present even without an
				// overlay.
				overlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}
			try (FileOutputStream out = new FileOutputStream(overlayFile)) {
				overlay.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		} catch (IOException e) {
			fail(e.getMessage(), e);
			return;
		}

		List<String> command = new ArrayList<>();
		command.add("-i");
		command.add(mPathIn);
		command.add("-i");
		command.add(overlayFile.getPath());
		command.add("-filter_complex");
		// The video is scaled to the overlay's size, so the PNG drawn at the top-left covers it
		// exactly.
		command.add("[0:v]scale=" + width + ":" + height + "[v];[v][1:v]overlay=0:0");
		if (location != null) {
			command.add("-metadata");
			// Locale.US keeps a dot as the decimal separator, and %+ forces the signs. Latitude
			// 52.52 and longitude -0.1 give "location=+52.5200-0.1000/".
			command.add(String.format(Locale.US, "location=%+.4f%+.4f/", location.getLatitude(), location.getLongitude()));
		}
		// -y overwrites an existing output file without asking.
		command.add("-y");
		command.add(mPathOut);

		mFFmpeg = FFmpeg.getInstance(mContext);
		// An unsupported device fails before anything runs.
		if (!mFFmpeg.isSupported()) {
			fail(getString(R.string.error_ffmpeg_not_supported), null);
			return;
		}
		onProcessStage(getString(R.string.merging_photo_with_overlay));
		mTask = mFFmpeg.execute(command.toArray(new String[0]), new ExecuteBinaryResponseHandler() {
			@Override
			public void onSuccess(String message) {
				// Type 2 goes on to the GIF stage; any other type is reported as the video type 3.
				if (type == 2) {
					makeGIF();
				} else if (mIShareCreator != null) {
					mIShareCreator.onCreated(3, mPathOut);
				}
			}

			@Override
			public void onFailure(String message) {
				fail(getString(R.string.error_ffmpeg_execute) + ": " + message, null);
			}
		});
	}

	private void makeGIF() {
		mGIFCreator = new GIFFromVideoCreator(mContext, new IShareCreatorGIFVideo() {
			@Override
			public void onStart() {
			}

			@Override
			public void onStop() {
				if (mIShareCreator != null) {
					mIShareCreator.onStop();
				}
			}

			@Override
			public void onFailure(String msg, Exception e) {
				fail(msg, e);
			}

			@Override
			public void onCreated(String fileName) {
				if (mIShareCreator != null) {
					mIShareCreator.onCreated(2, fileName);
				}
			}

			@Override
			public void onProgressPrepareAGIF(int percentage) {
				onProcessStage("GIF: " + percentage + " %");
			}
		});
		mGIFCreator.setDefaultSize(mDefaultSize);
		mGIFCreator.setHDSize(mHDSize);
		// The MP4 just written at mPathOut becomes the GIF source.
		mGIFCreator.start(mPathOut, mPathOutGIF, isHD());
	}

	private void fail(String message, Exception e) {
		if (mIShareCreator != null) {
			mIShareCreator.onFailure(message, e);
		}
	}
}
