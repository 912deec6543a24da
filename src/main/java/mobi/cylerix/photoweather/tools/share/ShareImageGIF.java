/*
 * Drives GIF creation from images through a GIFFromImageCreator, for either a single cropped frame
 * or an animated sequence. It translates that creator's callbacks into IShareCreator events. The
 * size limit is the default or the HD value, depending on the HD setting. isManyFrames, set by
 * whichever start method ran last, decides whether frame and percentage progress are shown as
 * stage messages.
 */
package mobi.cylerix.photoweather.tools.share;

import android.app.Activity;

import mobi.cylerix.commonjava.math.Rectangle;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.data.repository.OverBitmapToShareProvider;
import mobi.cylerix.photoweather.data.repository.UnderBitmapToShareProvider;

public class ShareImageGIF extends ShareBase {

	// Size of GIF if HD sharing is off.
	private int mDefaultSize = 512;

	// HD size of GIF (higher quality) if HD sharing is on.
	private int mHDSize = 1024;

	private GIFFromImageCreator mGIFFromImageCreator;

	private boolean isManyFrames;
	private String mStringImageToGIF;
	private String mStringGIFFrames;
	private String mStringReceiveMessage;

	private int mGfxFilterId;

	public ShareImageGIF(Activity activity, IShareCreator iShareCreator) {
		super(activity, iShareCreator);

		// Share-type code reported through onCreated.
		mShareType = 1;

		// mIShareCreatorGIFImage is a field initializer, so it is already assigned when the
		// constructor body runs after super().
		mGIFFromImageCreator = new GIFFromImageCreator(mContext,
				mIShareCreatorGIFImage);

		mStringImageToGIF = mContext
				.getString(R.string.share_convert_image_to_gif);
	}

	public void setDefaultSize(int defaultSize) {
		mDefaultSize = defaultSize;
	}

	public void setHDSize(int maxSizeLimit) {
		mHDSize = maxSizeLimit;
	}

	public void setPathOut(String pathOut) {
		mGIFFromImageCreator.setPathOut(pathOut);
	}

	public void setFramesDirectory(String framesDirectory) {
		mGIFFromImageCreator.setFramesDirectory(framesDirectory);
	}

	public void start(UnderBitmapToShareProvider underBitmapToShareProvider,
			OverBitmapToShareProvider overBitmapToShareProvider,
			Rectangle bitmapBounds, int gfxFilterId) {
		mGfxFilterId = gfxFilterId;
		isManyFrames = false;
		mStringReceiveMessage = mContext
				.getString(R.string.share_gif_receive_frame);

		if (mIShareCreator != null) {
			mIShareCreator.onStart();
		}

		mGIFFromImageCreator.setGfxFilterId(gfxFilterId);

		// A crop the size of the source bounds, anchored at the origin, is fitted into a square
		// whose side is the active size limit.
		Rectangle limitBounds = isHD() ? new Rectangle(0, 0, mHDSize, mHDSize)
				: new Rectangle(0, 0, mDefaultSize, mDefaultSize);
		Rectangle cropBounds = new Rectangle(0, 0, bitmapBounds.getWidth(),
				bitmapBounds.getHeight());
		cropBounds.fitInside(limitBounds);
		mGIFFromImageCreator.start(underBitmapToShareProvider,
				overBitmapToShareProvider, cropBounds);
	}

	/**
	 * Passed unchanged as the duration argument of startAnimated; nothing in this class assigns
	 * it.
	 */
	private int mSVGDuration = -1;

	public void startAnimated(
			UnderBitmapToShareProvider underBitmapToShareProvider,
			OverBitmapToShareProvider overBitmapToShareProvider) {

		isManyFrames = true;
		mStringReceiveMessage = mContext
				.getString(R.string.share_gif_receive_frames);
		// Set only in this method; onProgressPrepareFrames reads it only when isManyFrames is
		// true, which is also set only here.
		mStringGIFFrames = mContext.getString(R.string.share_gif_frames);

		if (mIShareCreator != null) {
			mIShareCreator.onStart();
		}

		mGIFFromImageCreator.startAnimated(underBitmapToShareProvider,
				overBitmapToShareProvider, getSizeLimit(), mSVGDuration);
	}

	private int getSizeLimit() {
		return isHD() ? mHDSize : mDefaultSize;
	}

	/**
	 * Adapter from GIF-image events to the IShareCreator listener. The creator's start is shown as
	 * the conversion message. Stop and failure pass straight through, and creation adds
	 * mShareType.
	 */
	private IShareCreatorGIFImage mIShareCreatorGIFImage = new IShareCreatorGIFImage() {

		@Override
		public void onStart() {
			if (mIShareCreator != null) {
				mIShareCreator.onProcess(mStringImageToGIF);
			}
		}

		@Override
		public void onStop() {
			if (mIShareCreator != null) {
				mIShareCreator.onStop();
			}
		}

		@Override
		public void onCreated(String fileName) {
			if (mIShareCreator != null) {
				mIShareCreator.onCreated(mShareType, fileName);
			}
		}

		@Override
		public void onFailure(String msg, Exception e) {
			if (mIShareCreator != null) {
				mIShareCreator.onFailure(msg, e);
			}
		}

		@Override
		public void onProgressReceiveFrames() {
			onProcessStage(mStringReceiveMessage);
		}

		@Override
		public void onProgressPrepareFrames(int numberOfFrames) {
			// Frame and percentage progress are shown only for animated runs; single-frame runs
			// report only the receive message.
			if (isManyFrames) {
				onProcessStage(mStringGIFFrames + ": " + numberOfFrames + " %");
			}
		}

		@Override
		public void onProgressPrepareAGIF(int percentage) {
			if (isManyFrames) {
				// A percentage of 40 is shown as "GIF: 40 %".
				onProcessStage("GIF: " + percentage + " %");
			}
		}
	};
}
