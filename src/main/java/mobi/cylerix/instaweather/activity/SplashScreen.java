/*
 * Launch screen that records where the launch came from for analytics, checks the app license, and
 * then opens MainActivity, passing on any shared image or widget share. A valid license stored
 * locally skips the online check. Otherwise a Google Play license check runs and, on success,
 * stores that result locally. Either way the launch is held back so the splash lasts about 400 ms,
 * through a handler that posts mThread as a plain Runnable. release tears down the dialog, the
 * pending launch and both license helpers, and both onPause and back release and finish, so the
 * splash does not stay in the back stack.
 */
package mobi.cylerix.instaweather.activity;

import air.byss.mobi.instaweatherpro.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.parse.ParseAnalytics;

import java.util.Date;

import mobi.cylerix.instaweather.appwidget.CustomAppWidgetUpdateService;
import mobi.cylerix.instaweather.fragments.MainFragment;
import mobi.cylerix.instaweather.intents.SetSkinIntent;
import mobi.cylerix.instaweather.interfaces.IReleaseable;
import mobi.cylerix.instaweather.other.GooglePlayLicense;
import mobi.cylerix.instaweather.receivers.AlarmRemindWeatherReceiver;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.sql.OfflineLicenseSQLHelper;
import mobi.cylerix.instaweather.utils.AnalyticsUtils;
import mobi.cylerix.instaweather.utils.CustomAction;
import mobi.cylerix.instaweather.utils.DialogUtils;

public class SplashScreen extends Activity implements IReleaseable
{
	/*
	 * License
	 */
	GooglePlayLicense mGooglePlayLicense;
	/**
	 * Local record of passed license checks. isValidLicense decides whether the online check is
	 * needed at all.
	 */
	OfflineLicenseSQLHelper mOfflineLicense;

	/**
	 * Start time of the current online check, reset on each retry. allow uses it to work out how
	 * much of the 400 ms splash is left.
	 */
	long mStart;

	/*
	 * Delay handler/thread
	 */
	private Handler mHandler;
	/**
	 * Not started as a thread here. mHandler, created on the main thread, posts it as a Runnable,
	 * so runApplication runs on the main thread after the delay.
	 */
	private Thread mThread;

	/*
	 * Dialogs
	 */
	private AlertDialog mAlertDialog;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		boolean fromNoti = false;
		if(intent != null)
		{
			ParseAnalytics.trackAppOpenedInBackground(intent);

			String sender = intent.getStringExtra("sender");
			// A sender extra marks a launch from a notification or widget. The last push time is
			// cleared and the analytics source is picked by the sender's class name; an
			// unrecognised sender sets no source.
			if(sender != null)
			{
				Settings.setLastTimeSendPush(0L);
				fromNoti = true;
				if(sender.equals(AlarmRemindWeatherReceiver.class.getSimpleName()))
				{
					String type = intent.getStringExtra("notification");
					if(type.equals("blue_sky"))
					{
						AnalyticsUtils.setShareSource("blue_sky");
						AnalyticsUtils.sendScreenStatistic("SplashScreen Blue Sky");
					} else if(type.equals("sunset"))
					{
						AnalyticsUtils.setShareSource("sunset");
						AnalyticsUtils.sendScreenStatistic("SplashScreen Sunset");
					}
				} else if(sender.equals(ActivityWhatNewPush.class.getSimpleName()))
				{
					AnalyticsUtils.setShareSource("whats_new_push");
					AnalyticsUtils.sendScreenStatistic("SplashScreen WhatsNew");
				} else if(sender.equals(CustomAppWidgetUpdateService.class.getSimpleName()))
				{
					AnalyticsUtils.setShareSource("widget");
					AnalyticsUtils.sendScreenStatistic("SplashScreen Widget");
				}
			}
			if(!fromNoti)
			{
				AnalyticsUtils.setShareSource("normal");
				checkRunAfterSendNotification();
			}

			String method = intent.getStringExtra("method");
			// A skin-set request is stored in CustomAction, where MainActivity.onResume applies it
			// once.
			if(method != null && method.equals("skinSet"))
			{
				CustomAction.setCustomAction(new SetSkinIntent(intent));
			}
		} else
		{
			AnalyticsUtils.setShareSource("normal");
			checkRunAfterSendNotification();
		}
		setContentView(R.layout.splash_screen);

		mHandler = new Handler();
		mThread = new Thread()
		{
			@Override public void run()
			{
				runApplication();
			}
		};

		mOfflineLicense = new OfflineLicenseSQLHelper(getApplicationContext());

		if(mOfflineLicense.isValidLicense(1))
			licenseAllowed(400);
		else
		{
			releaseGooglePlayLicence();
			mStart = System.currentTimeMillis();
			mGooglePlayLicense = new GooglePlayLicense(getApplicationContext(), new LicenseCheckerCallback()
			{
				@Override public void allow(int reason)
				{
					final long time = System.currentTimeMillis() - mStart;
					// Pads the splash to 400 ms: a check that took 150 ms leaves 250 ms of delay,
					// and one that took 600 ms leaves 0.
					final long delay = time > 400 ? 0 : 400 - time;
					if(mOfflineLicense != null)
						mOfflineLicense.addValidLicense(1);
					licenseAllowed(delay);
				}

				@Override public void dontAllow(int reason)
				{
					licenceNotAllowed(reason);
				}

				@Override public void applicationError(int reason)
				{
					licenceNotAllowed(reason);
				}
			});
			mGooglePlayLicense.check();
		}

		AnalyticsUtils.sendStatistic("User Tap", "Normal", "");
	}

	final void licenseAllowed(long delayMillis)
	{
		// After release has cleared mHandler, the launch is not posted but runs at once.
		if(mHandler != null && mThread != null)
			mHandler.postDelayed(mThread, delayMillis);
		else
			runApplication();
	}

	final void licenceNotAllowed(int reason)
	{
		// Only RETRY, the licensing library's result when no definite answer could be obtained,
		// offers a retry dialog, and any earlier dialog is dismissed first. Other refusals show a
		// toast, and the splash stays without launching.
		if(reason == Policy.RETRY)
		{
			if(mAlertDialog != null)
				mAlertDialog.dismiss();

			// Skipped while the activity is finishing, since a dialog cannot be shown over a
			// closing window.
			if(!isFinishing())
			{
				mAlertDialog = DialogUtils.createAlertDialog(this, getString(R.string.network_alert), getString(R.string.application_is_not_licensed_offline), getString(R.string.try_to_refresh), new DialogInterface.OnClickListener()
				{
					@Override public void onClick(DialogInterface dialog, int which)
					{
						if(mGooglePlayLicense != null)
						{
							// mStart is reset so the padding delay counts from the retried check.
							mStart = System.currentTimeMillis();
							mGooglePlayLicense.check();
						}
					}
				}, R.style.CustomDialogThemeRate, false);
				mAlertDialog.show();
			}
		} else
			Toast.makeText(getApplicationContext(), getString(R.string.application_is_not_licensed), Toast.LENGTH_LONG).show();
	}

	@Override protected void onStop()
	{
		super.onStop();

		releaseGooglePlayLicence();
	}

	@Override protected void onPause()
	{
		super.onPause();

		// The splash finishes whenever it loses the foreground, including when MainActivity
		// starts.
		release();
		finish();
	}

	@Override public void onBackPressed()
	{
		release();
		finish();
	}

	private void releaseGooglePlayLicence()
	{
		if(mGooglePlayLicense != null)
		{
			mGooglePlayLicense.release();
			mGooglePlayLicense = null;
		}
	}

	private Uri getAndroidShareMenuUri()
	{
		Intent intent = getIntent();
		if(intent != null && Intent.ACTION_SEND.equals(intent.getAction()))
		{
			Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
			if(imageUri != null)
				return imageUri;
		}
		return null;
	}

	final void runApplication()
	{
		try
		{
			Intent intent = new Intent();
			intent.setClassName(getPackageName(), "mobi.cylerix.instaweather.activity.MainActivity");

			Uri imageUri = getAndroidShareMenuUri();
			if(imageUri != null)
			{
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_STREAM, imageUri);
			}
			// Checked after the shared image, so a widget share overrides the action.
			// replaceExtras copies all of the launching intent's extras.
			if(MainFragment.hasWidgetShareIntent(getIntent()))
			{
				intent.setAction("widget_share");
				intent.replaceExtras(getIntent());
			}

			// If MainActivity is not found, the exception skips finish, and the splash stays and
			// shows a toast.
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		} catch(ActivityNotFoundException e)
		{
			Toast.makeText(getApplicationContext(), R.string.main_activity_not_found, Toast.LENGTH_LONG).show();
		}
	}

	private void checkRunAfterSendNotification()
	{
		// Launched within one hour of the last notification being sent
		if(new Date().getTime() - Settings.getLastTimeSendPush() < 1000 * 60 * 60)
		{
			Settings.setLastTimeSendPush(0L);
			AnalyticsUtils.setShareSource("blue_sky");
			AnalyticsUtils.sendScreenStatistic("SplashScreen Blue Sky");
		} else
			AnalyticsUtils.sendScreenStatistic("SplashScreen");
	}

	@Override public void release()
	{
		if(mAlertDialog != null)
		{
			mAlertDialog.dismiss();
			mAlertDialog = null;
		}

		if(mThread != null)
		{
			// Removes any launch still waiting in the handler before mHandler is dropped.
			if(mHandler != null)
			{
				mHandler.removeCallbacks(mThread);
				mThread.interrupt();
				mHandler = null;
			}
		}

		if(mOfflineLicense != null)
		{
			mOfflineLicense.release();
			// Nulled so that an allow callback arriving after release skips storing the license.
			mOfflineLicense = null;
		}

		releaseGooglePlayLicence();
	}
}
