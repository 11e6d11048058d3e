/*
 * Reloads the favourites list from the activity's albumStore in the background. doInBackground
 * reads every stored row and keeps only those whose file still exists, building a VideoItem with a
 * fresh thumbnail for each. It then sorts favouriteAlbums with the activity's albumComparator; the
 * cursor and store are closed in finally whatever happens. onPostExecute shows either the
 * empty-favourites text or binds a VideoAdapter to favouriteRecycler. That adapter gets a
 * FavouriteCheckListener holding this task, so later removals can reach its progress dialog and
 * the activity's views.
 */
package com.syvitix.VideoCutter.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.syvitix.VideoCutter.R;
import com.syvitix.VideoCutter.Custom.DividerItemDecoration;
import com.syvitix.VideoCutter.albums.VideoAdapter;
import com.syvitix.VideoCutter.model.VideoItem;

import java.io.File;
import java.util.Collections;

@SuppressLint("StaticFieldLeak")
public class LoadFavouritesTask extends AsyncTask<Void, Void, Void> {

  final MyAlbumActivity activity;
  /**
   * Created in onPreExecute. FavouriteCheckListener may dismiss it again when a removal empties
   * the list.
   */
  ProgressDialog progressDialog;

  public LoadFavouritesTask(MyAlbumActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Void doInBackground(Void... params) {
    Cursor cursor = null;
    try {
      activity.albumStore.open();
      cursor = activity.albumStore.queryAll();
      // The list is cleared only after the store opens and the query succeeds, so a failure there
      // leaves the previous favourites in place.
      MyAlbumActivity.favouriteAlbums.clear();

      while (cursor.moveToNext()) {
        VideoItem videoItem = new VideoItem();
        // Column order is fixed as name, date, size, duration, path, and these indexes must follow
        // the query.
        String name = cursor.getString(0);
        String date = cursor.getString(1);
        String size = cursor.getString(2);
        String duration = cursor.getString(3);
        String path = cursor.getString(4);

        File file = new File(path);
        // Rows whose file no longer exists are skipped here but are not removed from the store.
        if (file.exists()) {
          videoItem.setName(name);
          videoItem.setDuration(duration);
          videoItem.setSize(size);
          videoItem.setDate(date);
          videoItem.setUri(Uri.fromFile(file));
          videoItem.setThumbnail(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND));
          MyAlbumActivity.favouriteAlbums.add(videoItem);
        }
      }

      // Sorting runs once, after all rows are read, using the comparator held by MyAlbumActivity.
      Collections.sort(MyAlbumActivity.favouriteAlbums, MyAlbumActivity.albumComparator);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      // The store is closed even when the query failed, matching the open at the top of the try.
      activity.albumStore.close();
    }
    return null;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    progressDialog = new ProgressDialog(activity);
    progressDialog.setCancelable(false);
    progressDialog.setMessage(activity.getString(R.string.load_albums));
    progressDialog.show();
  }

  @Override
  protected void onPostExecute(Void result) {
    try {
      // An empty result hides both recyclers, so only the empty-favourites text is visible.
      if (MyAlbumActivity.favouriteAlbums.size() == 0) {
        progressDialog.dismiss();
        activity.favouriteRecycler.setVisibility(View.GONE);
        activity.allVideosRecycler.setVisibility(View.GONE);
        activity.noAlbumText.setText(activity.getString(R.string.fav_list_empty));
        activity.noAlbumText.setVisibility(View.VISIBLE);
      } else {
        // Only favouriteRecycler is left visible in this branch.
        activity.allVideosRecycler.setVisibility(View.GONE);
        activity.favouriteRecycler.setVisibility(View.VISIBLE);
        activity.noAlbumText.setVisibility(View.GONE);
        activity.favouriteAdapter = new VideoAdapter(activity,MyAlbumActivity.favouriteAlbums,new FavouriteCheckListener(this));
        if (activity.favouriteRecycler.getItemDecorationCount() == 0) {
          activity.favouriteRecycler.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        }
        activity.favouriteRecycler.setAdapter(activity.favouriteAdapter);
        progressDialog.dismiss();
      }
    } catch (Exception e) {
      // Exceptions are only logged. If one happens before the dismiss calls, the progress dialog
      // stays on screen.
      e.printStackTrace();
    }
  }
}
