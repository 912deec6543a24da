/*
 * Saves the last gallery photo and video, each as a file path and as a Uri string, in the private
 * preferences file "storage". initializeWithContext must run first; until then sPreferences is
 * null and every accessor throws NullPointerException. The getters turn the stored string back
 * into a File or Uri, or return null when nothing is stored.
 */
package mobi.cylerix.instaweather.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;

/**
 * Remembers the last photo and video taken from the gallery, across restarts.
 */
public class StorageUtils
{
	private static SharedPreferences sPreferences;

	public static void initializeWithContext(Context context)
	{
		sPreferences = context.getSharedPreferences("storage", Context.MODE_PRIVATE);
	}

	private static String get(String key)
	{
		return sPreferences.getString(key, null);
	}

	private static void put(String key, String value)
	{
		// apply() updates the in-memory copy at once and writes to disk in the background, so a
		// get right after a put already sees the new value.
		sPreferences.edit().putString(key, value).apply();
	}

	public static File getStoredPhotoGalleryFile()
	{
		String path = get("photo_file");
		return path == null ? null : new File(path);
	}

	public static void storePhotoGalleryFile(File file)
	{
		// Storing null passes null to putString, which SharedPreferences treats as removing the
		// key, so the getter then returns null.
		put("photo_file", file == null ? null : file.getAbsolutePath());
	}

	public static Uri getStoredPhotoGalleryUri()
	{
		String uri = get("photo_uri");
		return uri == null ? null : Uri.parse(uri);
	}

	public static void storePhotoGalleryUri(Uri uri)
	{
		put("photo_uri", uri == null ? null : uri.toString());
	}

	public static File getStoredVideoGalleryFile()
	{
		String path = get("video_file");
		return path == null ? null : new File(path);
	}

	public static void storeVideoGalleryFile(File file)
	{
		put("video_file", file == null ? null : file.getAbsolutePath());
	}

	public static Uri getStoredVideoGalleryUri()
	{
		String uri = get("video_uri");
		return uri == null ? null : Uri.parse(uri);
	}

	public static void storeVideoGalleryUri(Uri uri)
	{
		put("video_uri", uri == null ? null : uri.toString());
	}
}
