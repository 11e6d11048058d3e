/*
 * Static helpers for video files and app dialogs: file-type checks and extension lookup through
 * the platform MIME map, metadata reading, sharing the store link, and an exit dialog whose
 * buttons are wired to separate click listener classes.
 */
package com.syvitix.VideoCutter.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.syvitix.VideoCutter.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AppUtils
{
	/**
	 * Takes the text after the last dot and looks up its MIME type in lowercase; only types
	 * starting with video/ count. Example: clip.MP4 gives mp4, then video/mp4, then true; a path
	 * with no dot uses the whole path as the extension.
	 */
	public static Boolean isVideoFile(Context context, String path)
	{
		Boolean videoFile = false;

		String[] videoExt = path.split("\\.");
		String ext = videoExt[videoExt.length - 1];

		if (ext != null)
		{
			String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());

			if (mimetype == null)
			{
				videoFile = false;
			}
			else
			{
				if (mimetype.startsWith("video/"))
				{
					videoFile = true;
				}
				else
				{
					videoFile = false;
				}

			}
		}

		return videoFile;
	}

	public static Boolean isBlank(String str)
	{
		// Whitespace-only strings count as blank; a null string throws NullPointerException.
		return str.trim().isEmpty();
	}

	/**
	 * Returns Duration, Title, Height, Width and Date entries, where a value is null when the
	 * source lacks that field; Title is read from the album key.
	 */
	public static Map<String, String> getVideoMetadata(Context context, Uri uri) throws IOException
	{
		Map<String, String> videoMetadata = new HashMap<>();
		MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
		try
		{
			mediaMetadataRetriever.setDataSource(context, uri);

			String videoDuration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			String videoTitle = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
			String videoHeight = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
			String videoWidth = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
			String videoDate = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);

			videoMetadata.put("Duration", videoDuration);
			videoMetadata.put("Title", videoTitle);
			videoMetadata.put("Height", videoHeight);
			videoMetadata.put("Width", videoWidth);
			videoMetadata.put("Date", videoDate);
		}
		finally
		{
			// Runs even when setDataSource throws, so the retriever is released before the
			// exception leaves.
			mediaMetadataRetriever.release();
		}

		return videoMetadata;
	}

	public static void shareApp(Activity activity)
	{
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		// Share text is the share_App string followed by the store page link built from this
		// package name.
		String shareText = activity.getString(R.string.share_App) + "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
		i.putExtra(Intent.EXTRA_TEXT, shareText);
		activity.startActivity(Intent.createChooser(i, activity.getResources().getText(R.string.share_via)));
	}

	public static String getFileExtension(String path)
	{
		File file = new File(path);
		// The path becomes a file URI before the extension is extracted, and the result is
		// lowercased.
		return MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase();
	}

	/**
	 * No closes the dialog and finishes the activity, Yes dismisses it and opens a store search,
	 * and the rating button goes to its own listener.
	 */
	public static void showExitDialog(final Activity activity)
	{
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_exit);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView title = dialog.findViewById(R.id.alert_title);
		TextView rating = dialog.findViewById(R.id.btnRating);
		TextView ok = dialog.findViewById(R.id.btnYes);
		TextView cancel = dialog.findViewById(R.id.btnNo);
		title.setText(activity.getString(R.string.exit_app_title));

		cancel.setOnClickListener(new ExitDialogCancelListener(dialog, activity));

		ok.setOnClickListener(new ExitDialogMarketListener(dialog, activity));

		rating.setOnClickListener(new ExitDialogRatingListener(dialog, activity));

		if (dialog.isShowing())
			dialog.cancel();
		else
			dialog.show();
	}

}
