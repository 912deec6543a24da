/*
 * Subclasses set mIsProcessing when work starts and call onFinish when it ends, which clears both
 * flags and the stored duration. stop only raises mIsStop, for a subclass to check. Progress
 * parsing keeps state: a duration read from one line is used for later time lines until onFinish.
 */
package mobi.cylerix.photoweather.tools.share;

import android.content.Context;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.cylerix.photoweather.util.ExternalStorage;

/**
 * State and helpers shared by the GIF creators: the processing and stop flags, removal of
 * intermediate files, and ffmpeg's progress ("Duration:" then "time=" lines) as a percentage.
 */
public abstract class GIFCreatorBase {
	private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
	private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

	protected boolean mIsProcessing;
	protected boolean mIsStop;

	private double mDurationSeconds;

	public boolean isProcessing() {
		return mIsProcessing;
	}

	public void stop() {
		mIsStop = true;
	}

	protected void onFinish() {
		mIsProcessing = false;
		mIsStop = false;
		mDurationSeconds = 0;
	}

	/**
	 * Deletes an intermediate file and has the media store forget it.
	 */
	protected void deleteFile(Context context, int type, String path) {
		if (path == null) {
			return;
		}
		File file = new File(path);
		// The media store is updated only when the delete really succeeded.
		if (file.exists() && file.delete()) {
			ExternalStorage.updateFileInDataBase(context, file);
		}
	}

	/**
	 * Remembers the input's duration from ffmpeg's header line; for a progress line, the share of
	 * that duration done so far (0 when unknown).
	 */
	protected int getPercentFromProgress(String line) {
		if (line == null) {
			return 0;
		}
		Matcher duration = DURATION.matcher(line);
		// For example, "Duration: 00:00:10.00" stores 10 seconds.
		if (duration.find()) {
			mDurationSeconds = seconds(duration);
		}
		Matcher time = TIME.matcher(line);
		if (time.find() && mDurationSeconds > 0) {
			// With 10 seconds stored, "time=00:00:04.00" gives 40. Values above 100 are capped,
			// and without a duration the result is 0.
			return (int) Math.min(100, Math.round(100 * seconds(time) / mDurationSeconds));
		}
		return 0;
	}

	private static double seconds(Matcher matcher) {
		// For example, "01:02:03.5" gives 3600 + 120 + 3.5 = 3723.5 seconds.
		return Integer.parseInt(matcher.group(1)) * 3600 + Integer.parseInt(matcher.group(2)) * 60
				+ Double.parseDouble(matcher.group(3));
	}
}
