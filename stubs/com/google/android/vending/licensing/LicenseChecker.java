// Stands in for the LVL LicenseChecker (com.google.android.vending.licensing). There is no licence server
// here, so every check is refused: the callback always gets dontAllow(Policy.NOT_LICENSED), on the main
// thread, and no call or setting makes it allow.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker
{
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * This stub ignores its arguments; the LVL checker throws IllegalArgumentException on a bad
	 * key.
	 */
	public LicenseChecker(Context context, Policy policy, String encodedPublicKey)
	{
	}

	public synchronized void checkAccess(final LicenseCheckerCallback callback)
	{
		mHandler.post(new Runnable()
		{
			@Override public void run()
			{
				callback.dontAllow(Policy.NOT_LICENSED);
			}
		});
	}

	public synchronized void onDestroy()
	{
		mHandler.removeCallbacksAndMessages(null);
	}
}
