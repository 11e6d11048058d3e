/*
 * Maps a video Uri to a file path. A file Uri gives its path directly. A picker media document is
 * looked up by its id in the external video table. Any other content Uri is queried for its DATA
 * column.
 */
package com.syvitix.VideoCutter.tasks;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class PathUtils {

    /**
     * A file Uri gives its path; a content Uri gives the file path the media store records for it.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Uri queryUri = uri;
        String selection = null;
        String[] selectionArgs = null;
        // A media document from the system picker has an id such as "video:123".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Video.Media._ID + "=?";
            // "video:123" splits to "123", which is matched against the table's _ID.
            selectionArgs = new String[]{DocumentsContract.getDocumentId(uri).split(":")[1]};
        }
        // Try-with-resources closes the cursor and accepts a null one.
        try (Cursor cursor = context.getContentResolver().query(queryUri,
                new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null)) {
            // Null when the query gives no cursor or no row.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
