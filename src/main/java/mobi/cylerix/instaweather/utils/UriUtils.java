/*
 * Reads one column of a content Uri's row through the content resolver, and turns a video Uri into
 * a file path.
 */
package mobi.cylerix.instaweather.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Columns of a picked picture or video in the media store.
 */
public class UriUtils
{
	/**
	 * Queries with a one-column projection and returns the first row's value. No cursor, no rows
	 * or any exception (which is printed) gives null, and the finally block closes the cursor in
	 * every case.
	 */
	public static String getFromMediaStore(Context context, Uri uri, String column)
	{
		Cursor cursor = null;
		try
		{
			cursor = context.getContentResolver().query(uri, new String[] {column}, null, null, null);
			if(cursor != null && cursor.moveToFirst())
				return cursor.getString(0);
		} catch(Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if(cursor != null)
				cursor.close();
		}
		return null;
	}

	public static String getVideoFilePathFromUri(Context context, Uri uri)
	{
		// A file: Uri already holds the path; any other scheme is looked up in the media store's
		// DATA column.
		if(ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
			return uri.getPath();
		return getFromMediaStore(context, uri, MediaStore.Video.Media.DATA);
	}
}
