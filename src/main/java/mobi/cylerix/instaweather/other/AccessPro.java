/*
 * Decides on each call whether a feature stays blocked and, if it does, shows a dialog offering
 * the way in. The edition comes from Settings. Every block is counted in analytics before the
 * fragment is checked, and with no attached activity the call returns true without a dialog. The
 * dialog's positive button either replays the fragment's own share-page click or opens the store
 * page of the chosen package.
 */
package mobi.cylerix.instaweather.other;

import air.byss.mobi.instaweatherpro.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import mobi.cylerix.instaweather.fragments.MainFragment;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.utils.AnalyticsUtils;

/**
 * Gate of what the free edition lacks. isFreeVersion is true when the feature is blocked, and then
 * offers the way to it: the pro edition in the store (reason 0 or 1, a pro-only skin), or sharing
 * the app's Facebook page (reason 2, a skin unlocked by sharing). Reason 3, a skin that needs the
 * InstaPlace app, is blocked in every edition and offers InstaPlace in the store.
 */
public class AccessPro
{
	public static final String PRO_PACKAGE = "air.byss.mobi.instaweatherpro";
	public static final String INSTAPLACE_PACKAGE = "air.byss.mobi.instaplace";

	public static boolean isFreeVersion(MainFragment fragment)
	{
		return isFreeVersion(fragment, 0);
	}

	public static boolean isFreeVersion(final MainFragment fragment, int reason)
	{
		// Reason 3 skips the edition check, so it blocks the paid edition too; any other reason
		// returns false here without sending analytics.
		if(reason != 3 && !Settings.isVersionFree())
			return false;
		AnalyticsUtils.sendStatistic("AccessPro", "blocked", String.valueOf(reason));
		// With no activity there is nothing to build the dialog on, yet the caller still treats
		// the feature as blocked.
		if(fragment.getActivity() == null)
			return true;
		int message;
		final String store;
		if(reason == 3)
		{
			message = R.string.access_pro_instaplace_message;
			store = INSTAPLACE_PACKAGE;
		} else if(reason == 2)
		{
			message = R.string.access_pro_share_to_unlock_message;
			store = null;
		} else
		{
			message = R.string.access_pro_message;
			store = PRO_PACKAGE;
		}
		new AlertDialog.Builder(fragment.getActivity()).setMessage(message).setNegativeButton(R.string.access_pro_cancel, null).setPositiveButton(store == null ? R.string.share_page_facebook : R.string.access_pro_get, new DialogInterface.OnClickListener()
		{
			@Override public void onClick(DialogInterface dialog, int which)
			{
				// A null store marks the sharing case; the fragment's onClick receives its
				// share-page view as if the user had tapped it.
				if(store == null)
					fragment.onClick(fragment.findViewById(R.id.sharePageFacebook));
				else
				{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + store));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// startActivity throws when no app handles the market link; the exception is
					// only printed.
					try
					{
						fragment.startActivity(intent);
					} catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}).show();
		return true;
	}
}
