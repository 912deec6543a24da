/*
 * Keeps offline mode's data in offline.db through one static SQLiteOpenHelper. The cache table
 * records answer files by place, provider and time, so that a later request near the same place
 * can reuse them. The actions table queues shares made while offline, to be read in order and
 * deleted one by one. initializeWithContext must run before any other call, and release closes the
 * database until the next initialize.
 */
package mobi.cylerix.instaweather.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Offline mode's store: cached server answers by place (a file per answer, found again near the
 * same place), and shares queued while offline.
 */
public class OfflineUtils
{
	/**
	 * One week in milliseconds: 604,800,000.
	 */
	private static final long WEEK = 7L * 24 * 60 * 60 * 1000;

	private static Context sContext;
	private static SQLiteOpenHelper sHelper;

	public static void initializeWithContext(Context context)
	{
		// The application context is kept so that the static field does not hold an activity.
		sContext = context.getApplicationContext();
		// A second initialize keeps the open helper and only refreshes the context.
		if(sHelper != null)
			return;
		sHelper = new SQLiteOpenHelper(sContext, "offline.db", null, 1)
		{
			@Override public void onCreate(SQLiteDatabase db)
			{
				db.execSQL("CREATE TABLE cache (file TEXT, request TEXT, latitude REAL, longitude REAL, provider TEXT, time INTEGER)");
				db.execSQL("CREATE TABLE actions (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, latitude REAL, longitude REAL, skin_set INTEGER, skin INTEGER, skin_up INTEGER, share TEXT, matrix TEXT, rect TEXT, crop_scale REAL)");
			}

			@Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
			{
			}
		};
	}

	public static void release()
	{
		if(sHelper != null)
			sHelper.close();
		// Nulled so that the next initializeWithContext builds a fresh helper.
		sHelper = null;
	}

	public static Location getLastKnownLocation()
	{
		return LocationUtils.getLastKnownLocation(sContext);
	}

	public static void insertToOfflineCache(String fileName, String request, double latitude, double longitude, String provider)
	{
		// A null file name is skipped, since the row would point at no file.
		if(fileName == null)
			return;
		ContentValues values = new ContentValues();
		values.put("file", fileName);
		values.put("request", request);
		values.put("latitude", latitude);
		values.put("longitude", longitude);
		values.put("provider", provider);
		values.put("time", System.currentTimeMillis());
		sHelper.getWritableDatabase().insert("cache", null, values);
	}

	/**
	 * The newest cached answer of the provider within minDistance metres and, unless maxAge is -1,
	 * no older than maxAge milliseconds; null when there is none.
	 */
	public static String selectFromOfflineCache(String request, double latitude, double longitude, String provider, int minDistance, int maxAge)
	{
		// maxAge -1 gives a lower bound of 0, so any age matches. maxAge 1,800,000 keeps only rows
		// from the last thirty minutes.
		long oldest = maxAge == -1 ? 0 : System.currentTimeMillis() - maxAge;
		Cursor cursor = sHelper.getReadableDatabase().rawQuery("SELECT file, latitude, longitude FROM cache WHERE provider = ? AND time >= ? ORDER BY time DESC", new String[] {provider, String.valueOf(oldest)});
		try
		{
			float[] distance = new float[1];
			while(cursor.moveToNext())
			{
				// distanceBetween writes the distance in metres into distance[0].
				Location.distanceBetween(latitude, longitude, cursor.getDouble(1), cursor.getDouble(2), distance);
				// Rows come newest first, so the first one in range is the newest. A negative
				// minDistance never matches and gives null.
				if(distance[0] <= minDistance)
					return cursor.getString(0);
			}
			return null;
		} finally
		{
			cursor.close();
		}
	}

	/**
	 * Forgets cached answers older than a week and deletes their files.
	 */
	public static void deleteUnused()
	{
		// Rows older than now minus one week are the ones removed.
		String limit = String.valueOf(System.currentTimeMillis() - WEEK);
		SQLiteDatabase db = sHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT file FROM cache WHERE time < ?", new String[] {limit});
		// Files are deleted before the rows, while their names can still be read. A file that
		// cannot be deleted still loses its row.
		while(cursor.moveToNext())
			FileStorageUtils.getCacheFile(cursor.getString(0), false).delete();
		cursor.close();
		db.delete("cache", "time < ?", new String[] {limit});
	}

	public static void addOfflinePictureAction(String path, double latitude, double longitude, int skinSet, int skin, boolean skinUp, String share, String matrix, String rect, float cropScale)
	{
		ContentValues values = new ContentValues();
		values.put("path", path);
		values.put("latitude", latitude);
		values.put("longitude", longitude);
		values.put("skin_set", skinSet);
		values.put("skin", skin);
		// Stored as 1 or 0, since SQLite has no boolean column.
		values.put("skin_up", skinUp ? 1 : 0);
		values.put("share", share);
		values.put("matrix", matrix);
		values.put("rect", rect);
		values.put("crop_scale", cropScale);
		sHelper.getWritableDatabase().insert("actions", null, values);
	}

	/**
	 * The queued shares, oldest first; each holds the columns given to addOfflinePictureAction and
	 * its "_id".
	 */
	public static List<ContentValues> getOfflinePictureActions()
	{
		List<ContentValues> actions = new ArrayList<ContentValues>();
		// Ordered by the AUTOINCREMENT _id, which is insertion order.
		Cursor cursor = sHelper.getReadableDatabase().query("actions", null, null, null, null, null, "_id");
		while(cursor.moveToNext())
		{
			ContentValues values = new ContentValues();
			// Non-blob columns come back as strings, so _id must be parsed, for example with
			// getAsLong, before it is passed to deleteOfflinePictureAction.
			android.database.DatabaseUtils.cursorRowToContentValues(cursor, values);
			actions.add(values);
		}
		cursor.close();
		return actions;
	}

	public static void deleteOfflinePictureAction(long id)
	{
		sHelper.getWritableDatabase().delete("actions", "_id = ?", new String[] {String.valueOf(id)});
	}
}
