/*
 * Keeps a single-table SQLite database of licence ids marked valid. addValidLicense writes a row,
 * isValidLicense reads it back, and release closes whatever database the helper has open.
 */
package mobi.cylerix.instaweather.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local record of licences that the licence server allowed, so a later start needs no check.
 */
public class OfflineLicenseSQLHelper extends SQLiteOpenHelper
{
	private static final String TABLE = "license";

	public OfflineLicenseSQLHelper(Context context)
	{
		super(context, "offline_license.db", null, 1);
	}

	@Override public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, valid INTEGER NOT NULL)");
	}

	@Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	public boolean isValidLicense(int id)
	{
		// The id is bound as a ? argument rather than pasted into the SQL. The result is true only
		// when a row exists and its valid column is 1, so an unknown id gives false.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT valid FROM " + TABLE + " WHERE id = ?", new String[] {String.valueOf(id)});
		try
		{
			return cursor.moveToFirst() && cursor.getInt(0) == 1;
		} finally
		{
			cursor.close();
		}
	}

	public void addValidLicense(int id)
	{
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("valid", 1);
		// CONFLICT_REPLACE turns the insert into an upsert: adding id 7 twice leaves one row (7,
		// 1), never a duplicate-key failure.
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void release()
	{
		close();
	}
}
