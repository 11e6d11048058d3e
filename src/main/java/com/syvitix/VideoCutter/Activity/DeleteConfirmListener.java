/*
 * Runs when the delete confirmation is accepted. It walks the activity's selectedVideos, deletes
 * each file whose path is resolved from its URI, and removes the item from the static allAlbums
 * list. When the store also reports a deleted row, the item is removed from favouriteAlbums. It
 * then shows either the empty-list text or a new MultiChoiceVideoAdapter over allAlbums, and
 * dismisses the dialog on each path that ends without an exception.
 */
package com.syvitix.VideoCutter.Activity;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.syvitix.VideoCutter.R;
import com.syvitix.VideoCutter.Custom.DividerItemDecoration;
import com.syvitix.VideoCutter.albums.MultiChoiceVideoAdapter;
import com.syvitix.VideoCutter.tasks.PathUtils;

import java.io.File;

/**
 * Deletes every entry of selectedVideos from disk and the favourites store, then rebuilds the
 * list.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

  final MyAlbumActivity activity;
  final int menuItemId;

  DeleteConfirmListener(MyAlbumActivity activity, int menuItemId) {
    this.activity = activity;
    this.menuItemId = menuItemId;
  }

  @Override
  public void onClick(final DialogInterface dialog, int which) {
    try {
      // When allAlbums is null there is nothing to remove, so the else branch only shows the
      // empty-state text.
      if (MyAlbumActivity.allAlbums != null) {
        int i = 0;
        // The loop never changes selectedVideos, so each selected entry is visited once, in
        // selection order.
        while (i < activity.selectedVideos.size()) {
          // PathUtils turns the item's URI into a file path so the file can be deleted directly.
          File deleteFile = new File(PathUtils.getPathFromUri(activity, (activity.selectedVideos.get(i).getUri())));
          // Check if file deleted successfully
          if (deleteFile.delete()) {
            // The selection listener fills selectedVideos with objects taken from allAlbums, so
            // this remove can match them.
            MyAlbumActivity.allAlbums.remove(activity.selectedVideos.get(i));
            activity.allVideosRecycler.w();

            // The delete item is disabled after each attempt, whether or not the file was removed.
            MyAlbumActivity.deleteMenuItem.setEnabled(false);
            MyAlbumActivity.deleteMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.delete_disable));
            // The store is opened and closed around each single delete, keyed by file name. A
            // positive row count means the video was stored as a favourite, so it is also dropped
            // from favouriteAlbums.
            activity.albumStore.open();
            int result = activity.albumStore.deleteAlbum(activity.selectedVideos.get(i).getName());
            activity.albumStore.close();
            if (result > 0) {
              MyAlbumActivity.favouriteAlbums.remove(activity.selectedVideos.get(i));
            }
          } else {
            MyAlbumActivity.deleteMenuItem.setEnabled(false);
            MyAlbumActivity.deleteMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.delete_disable));
            activity.allVideosRecycler.w();
          }
          i++;
        }
        // The list is shown first, then hidden again below if the deletions left allAlbums empty.
        activity.videoListContainer.setVisibility(View.VISIBLE);
        activity.noAlbumText.setVisibility(View.GONE);
        if (MyAlbumActivity.allAlbums.size() == 0) {
          activity.videoListContainer.setVisibility(View.GONE);
          activity.noAlbumText.setText(activity.getString(R.string.no_album));
          activity.noAlbumText.setVisibility(View.VISIBLE);
          dialog.dismiss();
        } else {
          // The adapter is rebuilt over the reduced list instead of being updated. Its
          // DeleteDoneCallback carries this listener and the dialog.
          MultiChoiceVideoAdapter adapter = new MultiChoiceVideoAdapter(activity,MyAlbumActivity.allAlbums,new DeleteDoneCallback(this,dialog));
          // The divider is added only when the recycler has none, so repeated deletes do not stack
          // dividers.
          if (activity.allVideosRecycler.getItemDecorationCount() == 0) {
            activity.allVideosRecycler.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
          }
          activity.allVideosRecycler.setAdapter(adapter);
          dialog.dismiss();
        }

      } else {
        activity.videoListContainer.setVisibility(View.GONE);
        activity.noAlbumText.setVisibility(View.VISIBLE);
        dialog.dismiss();
      }
    } catch (Exception e) {
      // Any exception is only logged. The dialog then stays open, and later entries in the loop
      // are not processed.
      e.printStackTrace();
    }
  }
}
