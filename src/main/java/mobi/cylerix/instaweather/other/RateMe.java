/*
 * Asks the user now and then to rate the app. checkRate counts calls in Settings, but only while
 * online and while the rating flag is unset, and opens a three-button dialog on certain counts.
 * The rate button sets that flag, so later calls stop counting and prompting. The neutral button
 * opens a mail chooser with a prefilled subject and body. The cancel button only logs an analytics
 * event.
 */
package mobi.cylerix.instaweather.other;

import air.byss.mobi.instaweatherpro.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import mobi.cylerix.instaweather.data.google.GoogleURLRequest;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.utils.AnalyticsUtils;
import mobi.cylerix.instaweather.utils.Logs;
import mobi.cylerix.instaweather.utils.NetworkUtils;

public class RateMe {

	public void checkRate(final Context context) {
		if (NetworkUtils.isOnline(context)) {
			if (!Settings.canRateMe()) {
				Settings.setRunningAppCount(Settings.getRunningAppCounter() + 1);
				// Starting from 0, calls 1 to 3 only count. The 4th call shows the dialog and
				// resets the counter to 0, so the prompt appears on every fourth online call. The
				// multiple-of-8 branch shows it without resetting the counter.
				if (Settings.getRunningAppCounter() % 8 == 0) {
					showDialog(context);
				} else if (Settings.getRunningAppCounter() % 4 == 0) {
					Settings.setRunningAppCount(0);
					showDialog(context);
				}
			}
		}
	}

	private void showDialog(final Context context) {
		// The (Context, theme) builder constructor needs API 11, so the custom theme is applied
		// only above GINGERBREAD_MR1 (API 10).
		AlertDialog.Builder alertDialogBuilder = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) ? new AlertDialog.Builder(
				context) : new AlertDialog.Builder(context, R.style.CustomDialogThemeRate);
		alertDialogBuilder
				.setTitle(context.getString(R.string.rate_title2))
				.setMessage(context.getString(R.string.rate_message2))
				.setNegativeButton(context.getString(R.string.negative_button), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						AnalyticsUtils.sendStatistic("User Tap",
								"Rate",
								"Cancel");
					}
				})
				.setNeutralButton(context.getString(R.string.rate_neutral), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						mobi.cylerix.instaweather.utils.AnalyticsUtils.sendStatistic("User Tap",
								"Rate",
								"Mail");
						// Any failure to build or start the mail chooser is caught and ignored, so
						// the tap only closes the dialog.
						try {
							Intent email = new Intent(Intent.ACTION_SENDTO,
									Uri.fromParts("mailto", context.getString(R.string.contact_us_to), null));
							email.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.contact_us_subject));
							email.putExtra(Intent.EXTRA_TEXT, Logs.getContactUsBody(context));
							context.startActivity(Intent.createChooser(email, context.getString(R.string.contact_us)));
						} catch (Exception e) {
						}
					}
				})
				.setPositiveButton(context.getString(R.string.rate_positive), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						String packageName = context.getPackageName();
						// The flag is set before leaving the app, so checkRate stops prompting
						// even if the store never opens.
						Settings.setCanRateMe(true);
						AnalyticsUtils.sendStatistic("User Tap",
								"Rate",
								"Rate");
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// NEW_TASK lets the store open even when context is not an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(Uri.parse("market://details?id=" + packageName));
						if (intent.resolveActivity(context.getPackageManager()) != null) {
							context.startActivity(intent);
						} else {
							intent.setData(Uri.parse(GoogleURLRequest.getGooglePlayApplicationRequest(packageName)));
							context.startActivity(intent);
						}
					}
				});
		alertDialogBuilder.show();
	}
}
