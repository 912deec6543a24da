/*
 * Walks the queued offline picture actions and retries each share while the device is online. Each
 * action is a row with path, share and _id.
 */
package mobi.cylerix.instaweather.managers;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.io.File;

import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.utils.NetworkUtils;
import mobi.cylerix.instaweather.utils.OfflineUtils;
import mobi.cylerix.instaweather.utils.ShareUtils;

/**
 * Runs the shares queued while offline, once the network is back; a share that starts is taken
 * off the queue.
 */
public class OfflineActionManager
{
	private static boolean sIsRunning;

	public static void execute(Context context)
	{
		// sIsRunning stops a repeated call from walking the queue while a walk is already in
		// progress. The finally block clears the flag even when a share throws.
		if(sIsRunning || !NetworkUtils.isOnline(context))
			return;
		sIsRunning = true;
		try
		{
			for(ContentValues action : OfflineUtils.getOfflinePictureActions())
			{
				File file = new File(action.getAsString("path"));
				// valueOf throws IllegalArgumentException for an unknown name, which ends the run.
				Constants.shareAction share = Constants.shareAction.valueOf(action.getAsString("share"));
				// A missing file is dropped from the queue, since it can never be shared;
				// otherwise the row is deleted only when share returns true.
				if(!file.exists() || ShareUtils.share(context, share, Uri.fromFile(file), null))
					OfflineUtils.deleteOfflinePictureAction(action.getAsLong("_id"));
			}
		} finally
		{
			sIsRunning = false;
		}
	}

	public static void release()
	{
		sIsRunning = false;
	}
}
