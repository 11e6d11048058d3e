/*
 * Opens the VideoCutter.sql database at schema version 1 and creates the fav_album table, where
 * name is unique and path is required. An upgrade only reruns the create, which IF NOT EXISTS
 * makes leave an existing table unchanged; SQL errors there are swallowed.
 */
package com.syvitix.VideoCutter.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoCutterDbHelper extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "VideoCutter.sql";
	private static final int SCHEMA_VERSION = 1;

	VideoCutterDbHelper(Context context)
	{
		super(context, DATABASE_NAME, null, SCHEMA_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		try
		{
			db.execSQL("CREATE TABLE IF NOT EXISTS fav_album (" + "name TEXT UNIQUE NOT NULL," + "date TEXT NULL," + "size TEXT NULL," + "duration TEXT NULL," + "path TEXT NOT NULL);");
		}
		catch (SQLException e)
		{
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		if (newVersion > oldVersion)
		{
			onCreate(db);
		}

	}

}
