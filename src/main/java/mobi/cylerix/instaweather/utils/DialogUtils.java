/*
 * Builds alert and progress dialogs with a given theme, and shows short toasts. The dialogs are
 * returned unshown, so callers must call show().
 */
package mobi.cylerix.instaweather.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Themed dialogs and toasts.
 */
public class DialogUtils
{
	public static AlertDialog createAlertDialog(Activity activity, String title, String message, String accept, DialogInterface.OnClickListener acceptListener, int theme, boolean cancelable)
	{
		// The one-button form; with cancelable false, the dialog closes only through its button or
		// the listener.
		return new AlertDialog.Builder(activity, theme).setTitle(title).setMessage(message).setPositiveButton(accept, acceptListener).setCancelable(cancelable).create();
	}

	public static AlertDialog createAlertDialog(Activity activity, String title, String message, String accept, DialogInterface.OnClickListener acceptListener, String cancel, DialogInterface.OnClickListener cancelListener, int theme, boolean cancelable)
	{
		return new AlertDialog.Builder(activity, theme).setTitle(title).setMessage(message).setPositiveButton(accept, acceptListener).setNegativeButton(cancel, cancelListener).setCancelable(cancelable).create();
	}

	public static ProgressDialog createProgressDialog(Context context, String title, String message, int theme)
	{
		ProgressDialog dialog = new ProgressDialog(context, theme);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		// Indeterminate and not cancelable, so the caller must dismiss it when the work ends.
		dialog.setCancelable(false);
		return dialog;
	}

	public static void showToast(Context context, String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
