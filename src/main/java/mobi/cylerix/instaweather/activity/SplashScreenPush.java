/*
 * Shows a splash layout when the app is opened from a push notification, records analytics, then
 * checks the app's license before launching MainActivity. A stored offline license skips the
 * network check. Otherwise a Google Play license check runs, and its callback either schedules the
 * launch or reports the refusal. The launch is posted through mHandler with mThread used as a
 * plain Runnable, so runApplication runs on the main thread and release() can still cancel it.
 * Pausing, stopping or pressing back tears down the handler, the dialog and the license helpers,
 * and finishing the activity ends the splash.
 */
package mobi.cylerix.instaweather.activity;

import air.byss.mobi.instaweatherpro.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.parse.ParseAnalytics;

import mobi.cylerix.instaweather.interfaces.IReleaseable;
import mobi.cylerix.instaweather.other.GooglePlayLicense;
import mobi.cylerix.instaweather.sql.OfflineLicenseSQLHelper;
import mobi.cylerix.instaweather.utils.AnalyticsUtils;
import mobi.cylerix.instaweather.utils.DialogUtils;

public class SplashScreenPush extends Activity implements IReleaseable {
	
	// GooglePlay License
	GooglePlayLicense mGooglePlayLicense;
	OfflineLicenseSQLHelper mOfflineLicense;
	/**
	 * Time the current license check began; allow() uses it to keep the splash visible for at
	 * least 400 ms in total.
	 */
	long mStart;
	
	// Alert Dialog
	private AlertDialog mAlertDialog;
	
	// Handler & Thread
	private Handler mHandler;
	private Thread mThread;
	
	@Override
	protected void onCreate(Bundle inState) {
		super.onCreate(inState);
		
		// Parse Analitics
		ParseAnalytics.trackAppOpenedInBackground(getIntent());
		AnalyticsUtils.sendScreenStatistic("SplashScreen");
		AnalyticsUtils.setShareSource("push");
		
		setContentView(R.layout.splash_screen);
		
		mHandler = new Handler();
		// Only run() of this Thread is used, through mHandler.postDelayed, so it is never started
		// as a separate thread and release() can remove it from the queue.
		mThread = new Thread() {
			
			@Override
			public void run() {
				synchronized (this) {
					runApplication();
				}
			};
		};
		
		mOfflineLicense = new OfflineLicenseSQLHelper(getApplicationContext());
		if (mOfflineLicense.isValidLicense(1) == false) {
			
			releaseGooglePlayLicence();
			
			mStart = System.currentTimeMillis();
			mGooglePlayLicense = new GooglePlayLicense(getApplicationContext(), new LicenseCheckerCallback() {
				
				@Override
				public void allow(int reason) {
					long now = System.currentTimeMillis();
					long diff = now - mStart;
					// Pads the splash to 400 ms: a check that took 150 ms waits 250 ms more, and
					// one that took 500 ms launches at once.
					long time = diff > 400 ? 0 : 400 - diff;
					// release() may already have cleared the helper when this callback arrives.
					if (mOfflineLicense != null) {
						mOfflineLicense.addValidLicense(1);
					}
					licenseAllowed(time);
				}

				@Override
				public void dontAllow(int reason) {
					licenceNotAllowed(reason);
				}

				@Override
				public void applicationError(int reason) {
					licenceNotAllowed(reason);
				}
			});
			mGooglePlayLicense.check();
		}
		else {
			licenseAllowed(400);
		}
		
		AnalyticsUtils.sendStatistic("User Tap", "Push: main", "");
	}
	
	final void licenseAllowed(long time) {
		// After release() has cleared mHandler, a late allow launches at once instead of posting.
		if (mHandler != null && mThread != null) {
			mHandler.postDelayed(mThread, time);
		}
		else {
			runApplication();
		}
	}
	
	final void licenceNotAllowed(int reason) {
		// Reason 291 shows a dialog whose button reruns the same check. Any other reason only
		// shows a toast and leaves the splash in place.
		if (reason == 291) {
			// Dismissing the previous dialog keeps repeated failures from stacking dialogs.
			if (mAlertDialog != null) {
				mAlertDialog.dismiss();
			}
			if (isFinishing() == false) {
				mAlertDialog = DialogUtils.createAlertDialog(this, getString(R.string.network_alert), getString(R.string.application_is_not_licensed_offline), getString(R.string.try_to_refresh), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mGooglePlayLicense != null) {
							// Restarting the timer makes the 400 ms padding count from the retry.
							mStart = System.currentTimeMillis();
							mGooglePlayLicense.check();
						}
					}
				}, R.style.CustomDialogThemeRate, false);
				mAlertDialog.show();
			}
		}
		else {
			Toast.makeText(getApplicationContext(), getString(R.string.application_is_not_licensed), Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		releaseGooglePlayLicence();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Leaving the screen ends the splash for good, and the pending launch is cancelled before
		// finishing.
		release();
		
		finish();
	}
	
	@Override
	public void onBackPressed() {
		release();
		
		finish();
	}
	
	@Override
	public void release() {
		if (mAlertDialog != null) {
			mAlertDialog.dismiss();
			mAlertDialog = null;
		}
		if (mHandler != null && mThread != null) {
			mHandler.removeCallbacks(mThread);
			mThread.interrupt();
			mHandler = null;
		}
		if (mOfflineLicense != null) {
			mOfflineLicense.release();
			mOfflineLicense = null;
		}
		
		releaseGooglePlayLicence();
	}
	
	private void releaseGooglePlayLicence() {
		if (mGooglePlayLicense != null) {
			mGooglePlayLicense.release();
			mGooglePlayLicense = null;
		}
	}

	final void runApplication() {
		try {
			Intent intent = new Intent();
			intent.setClassName(getPackageName(), "mobi.cylerix.instaweather.activity.MainActivity");
			startActivity(intent);
			finish();
			// The fade transition follows startActivity and finish so that it applies to this
			// switch.
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getApplicationContext(), R.string.main_activity_not_found, Toast.LENGTH_LONG).show();
		}
	}
}
