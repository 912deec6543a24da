/*
 * Maps names to files in the responses folder of the app's cache directory.
 */
package mobi.cylerix.instaweather.utils;

import android.content.Context;

import java.io.File;

/**
 * Files of the response cache, in the application's cache folder. A request URL is stored under its
 * hash.
 */
public class FileStorageUtils
{
	private static File sCacheDir;

	public static void initializeWithContext(Context context)
	{
		// Must run before getCacheFile. Until then sCacheDir is null, and new File(null, name)
		// resolves against the working directory.
		sCacheDir = new File(context.getCacheDir(), "responses");
		sCacheDir.mkdirs();
	}

	public static File getCacheFile(String name, boolean isRequest)
	{
		// Request names become the hex of String.hashCode, so a hash of -1 gives "ffffffff", and
		// names with equal hash codes share a file. Other names are used as they are, which is how
		// OfflineUtils.deleteUnused finds the stored file names.
		return new File(sCacheDir, isRequest ? Integer.toHexString(name.hashCode()) : name);
	}

	public static boolean isExistsInCache(String name, boolean isRequest)
	{
		return getCacheFile(name, isRequest).exists();
	}
}
