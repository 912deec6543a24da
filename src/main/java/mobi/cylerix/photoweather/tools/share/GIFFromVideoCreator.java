/*
 * Converts a video file into an animated GIF by running an FFmpeg command and reports start,
 * progress, success, failure or stop to an IShareCreatorGIFVideo listener. start sets the
 * base-class busy flag and builds the command line, and FFmpeg's callbacks then drive the rest.
 * Success, failure and stop all pass through onFinishedGIF, which kills the task if it is still
 * running, calls the base onFinish and deletes the input video. The inherited stop flag is checked
 * before launching and again on every progress line.
 */
package mobi.cylerix.photoweather.tools.share;

import android.content.Context;
import android.widget.Toast;

import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.util.Console;
import mobi.cylerix.photoweather.util.Numbers;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;
import nl.bravobit.ffmpeg.FFtask;

public class GIFFromVideoCreator extends GIFCreatorBase {
	private Context mContext;
	private String mPathIn;
	private String mPathOut;

	private FFtask ffTask;

	private long mStart;
	private FFmpeg mFFmpeg;

	private String mFPS = "5";
	private String mDefaultSize = "320";
	private String mHDSize = "640";

	private IShareCreatorGIFVideo mIShareCreatorGIFVideo;

	public GIFFromVideoCreator(Context context,
			IShareCreatorGIFVideo iShareCreatorGIFVideo) {
		mContext = context;
		mIShareCreatorGIFVideo = iShareCreatorGIFVideo;
	}

	/**
	 * A call made while a previous conversion is still marked as processing is ignored; otherwise
	 * the input and output paths are recorded for the completion handlers.
	 */
	public void start(String srcFileMovie, String dstGIF, boolean isSizeHD) {
		if (isProcessing()) {
			return;
		}

		mIsProcessing = true;

		mPathIn = srcFileMovie;
		mPathOut = dstGIF;

		// ffmpeg -i nyan.mov -vf "fps=5,scale=320:-1:flags=lanczos" -gifflags
		// -transdiff -y nyan-2.gif

		createAnimatedGIF(srcFileMovie, dstGIF, getSizeLimit(isSizeHD));
	}

	/**
	 * This value becomes the scale width; the height is given as -1 so FFmpeg keeps the aspect
	 * ratio.
	 */
	private String getSizeLimit(boolean isSizeHD) {
		return isSizeHD ? mHDSize : mDefaultSize;
	}

	public void setDefaultSize(int defaultSize) {
		// Sizes and frame rate are kept as strings because they are spliced straight into the
		// FFmpeg filter argument.
		mDefaultSize = Numbers.toString(defaultSize, mDefaultSize);
	}

	public void setHDSize(int hdSize) {
		mHDSize = Numbers.toString(hdSize, mHDSize);
	}

	public void setFPS(int fps) {
		mFPS = Numbers.toString(fps, mFPS);
	}

	private void createAnimatedGIF(String fileMovie, String gifToCreate,
			String sizelimit) {
		if (mIsStop) {
			onStop();
			return;
		}

		// With mFPS "5" and a size of "320", the filter argument becomes
		// "fps=5,scale=320:-1:flags=lanczos"; -y lets FFmpeg overwrite an existing output file.
		String fps = "fps=" + mFPS;
		String scale = "scale=" + sizelimit + ":-1:flags=lanczos";
		// ffmpeg -i fileMovie -vf "fps=mFPS,scale=sizelimit:-1:flags=lanczos"
		// -gifflags -transdiff -y gifToCreate
		String[] ffmpegCommand = { "-i", fileMovie, "-vf", fps + "," + scale,
				"-gifflags", "-transdiff", "-y", gifToCreate };

		mStart = System.currentTimeMillis();

		mFFmpeg = FFmpeg.getInstance(mContext);
		// When FFmpeg is unsupported, only a toast is shown and no listener callback is made.
		if (mFFmpeg.isSupported()) {
			execFFmpegBinary(ffmpegCommand);
		} else {
			String notSupported = mContext
					.getString(R.string.error_ffmpeg_not_supported);
			Toast.makeText(mContext.getApplicationContext(), notSupported,
					Toast.LENGTH_LONG).show();
		}
	}

	private void execFFmpegBinary(final String[] command) {
		try {
			// The returned task is kept so killFFmpegProcess can check and kill this particular
			// run.
			ffTask = mFFmpeg.execute(command, new ExecuteBinaryResponseHandler() {
				@Override
				public void onFailure(String s) {
					Console.error(getClass(), "ANIMATED GIF: Failure. " + s);
					String errorMsg = mContext.getString(R.string.error_ffmpeg_execute);
					onFailureFinishedGIF(errorMsg + ": " + s, null);
				}

				@Override
				public void onSuccess(String s) {
					long now = System.currentTimeMillis();
					// Elapsed milliseconds are converted to seconds, so 2500 ms is logged as 2.5.
					float dt = (now - mStart) / 1000.0f;
					Console.info(getClass(), "ANIMATED GIF: Created. Time: "
							+ dt);
					onSuccesFinishedGIF();
				}

				@Override
				public void onProgress(String s) {
					// A stop request is acted on at the next progress line, which tears down the
					// process through onStop.
					if (mIsStop) {
						onStop();
					} else {
						sendPercentagePrepareAGIF(s);
					}
				}

				@Override
				public void onStart() {
					if (mIShareCreatorGIFVideo != null) {
						mIShareCreatorGIFVideo.onStart();
					}
				}

				@Override
				public void onFinish() {
				}
			});
		} catch (Exception e) {
			// do nothing
		}
	}

	/**
	 * Shared teardown for the success, failure and stop paths, run before the listener is
	 * notified.
	 */
	private void onFinishedGIF() {
		killFFmpegProcess();
		onFinish();
		deleteFile(mContext, 3, mPathIn);
	}

	private void onSuccesFinishedGIF() {
		onFinishedGIF();
		if (mIShareCreatorGIFVideo != null) {
			mIShareCreatorGIFVideo.onCreated(mPathOut);
		}
	}

	private void onFailureFinishedGIF(String msg, Exception e) {
		onFinishedGIF();
		if (mIShareCreatorGIFVideo != null) {
			mIShareCreatorGIFVideo.onFailure(msg, e);
		}
	}

	private void onStop() {
		onFinishedGIF();
		if (mIShareCreatorGIFVideo != null) {
			mIShareCreatorGIFVideo.onStop();
		}
	}
	
	private void killFFmpegProcess() {
		// mFFmpeg stays null until createAnimatedGIF has run, so a stop before launch skips the
		// kill.
		if (mFFmpeg != null) {
			if (mFFmpeg.isCommandRunning(ffTask)) {
				mFFmpeg.killRunningProcesses(ffTask);
			}
		}
	}

	/**
	 * The progress line is turned into a percentage by getPercentFromProgress, and only positive
	 * results reach the listener.
	 */
	private void sendPercentagePrepareAGIF(String s) {
		// frame=   60 fps=0.0 q=0.0 size=       0kB time=00:00:02.40 bitrate=   1.7kbits/s    dup=54 drop=0 speed= 4.7x
		if (mIShareCreatorGIFVideo != null) {
			int percent = getPercentFromProgress(s);
			if (percent > 0) {
                mIShareCreatorGIFVideo.onProgressPrepareAGIF(percent);
            }
		}
	}

}
