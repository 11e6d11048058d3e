package com.syvitix.VideoCutter.db;

import android.annotation.SuppressLint;

import com.syvitix.VideoCutter.Activity.SplashScreen;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressLint("SdCardPath")
public class DatabaseCopier
{
	/**
	 * Copies the database stream held by the splash screen into the app's
	 * databases folder.
	 */
	public static void copyDatabase()
	{
		try
		{
			// The file name must match DATABASE_NAME in VideoCutterDbHelper so the helper opens
			// the copied file.
			OutputStream databaseOutputStream = new FileOutputStream("/data/data/com.syvitix.VideoCutter/databases/" + "VideoCutter.sql");
			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			// SplashScreen.databaseStream must be set before this is called.
			InputStream databaseInputStream = SplashScreen.databaseStream;
			int length;
			// read returns -1 at end of stream, which ends the loop.
			while ((length = databaseInputStream.read(buffer)) > 0)
			{
				databaseOutputStream.write(buffer, 0, length);
			}

			// Close the streams
			databaseInputStream.close();
			databaseOutputStream.flush();
			databaseOutputStream.close();
		}
		catch (Exception e)
		{
		}
	}
}
