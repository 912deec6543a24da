/*
 * Stores one share-in-progress flag as a boolean extra on the given intent, so every wrapper
 * around that same intent sees the same value.
 */
package mobi.cylerix.photoweather.tools.share.extras;

import android.content.Intent;

/**
 * Share state kept in the host activity's intent extras, so it outlives the share manager.
 */
public class ExtrasShare {
	private static final String IS_SHARE_PROCESSING = "is_share_processing";

	private final Intent intent;

	public ExtrasShare(Intent intent) {
		this.intent = intent;
	}

	public boolean getIsShareProcessing() {
		// Reads false until the extra is first written.
		return intent.getBooleanExtra(IS_SHARE_PROCESSING, false);
	}

	public void setIsShareProcessing(boolean isShareProcessing) {
		intent.putExtra(IS_SHARE_PROCESSING, isShareProcessing);
	}
}
