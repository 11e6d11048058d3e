/*
 * Stores favourite videos in the fav_album table, one row per unique name with date, size,
 * duration and path strings. The helper and the open database are static, so all instances share
 * them, and each new instance replaces the helper for every other one. open(), queryByName and
 * queryAll assign the shared database; deleteAlbum and insertAlbum use it as already set, so one
 * of those must run first.
 */
package com.syvitix.VideoCutter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class FavAlbumDb
{
	private final Context context;
	private static VideoCutterDbHelper dbHelper;
	private static SQLiteDatabase database;

	public FavAlbumDb(Context context)
	{
		this.context = context;
		dbHelper = new VideoCutterDbHelper(this.context);
	}

	public int deleteAlbum(String album)
	{
		return database.delete("fav_album", "name=?", new String[] { album });
	}

	public long insertAlbum(String album, String date, String size, String duration, String path)
	{
		Log.e("DB ", "Data inserted..");

		ContentValues values = new ContentValues();
		values.put("name", album);
		values.put("date", date);
		values.put("size", size);
		values.put("duration", duration);
		values.put("path", path);

		return database.insert("fav_album", null, values);
	}

	public FavAlbumDb open()
	{
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public Cursor queryByName(String name)
	{
		open();
		Cursor cursor = database.rawQuery("select * FROM fav_album where name=?", new String[] { String.valueOf(name) });
		if (cursor != null)
		{
			// An empty result leaves the cursor past the end; name is unique, so at most one row
			// comes back.
			cursor.moveToFirst();
		}

		return cursor;
	}

	public void close()
	{
		dbHelper.close();
	}

	public Cursor queryAll()
	{
		database = dbHelper.getReadableDatabase();

		return database.query("fav_album", null, null, null, null, null, null);
	}

}
