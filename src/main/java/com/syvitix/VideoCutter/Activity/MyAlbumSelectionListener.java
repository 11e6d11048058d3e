/*
 * Keeps activity.selectedVideos and the delete menu item in step with selections in the
 * multi-choice list. The three-argument a and b overrides get an item index and the current
 * selection count. The count decides whether delete is enabled with its active icon, and the index
 * picks the entry from MyAlbumActivity.allAlbums to add or remove. List positions must therefore
 * match allAlbums.
 */
package com.syvitix.VideoCutter.Activity;

import android.util.Log;

import com.syvitix.VideoCutter.R;

class MyAlbumSelectionListener implements com.davidecirillo.multichoicerecyclerview.f {

  final MyAlbumActivity activity;

  MyAlbumSelectionListener(MyAlbumActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(int index, int selectionCount) {

  }

  @Override
  public void a(int index, int selectionCount, int maxSelectionCount) {
    Log.e("Item Select : ", index + "");

    if (selectionCount > 0) {
      MyAlbumActivity.deleteMenuItem.setEnabled(true);
      MyAlbumActivity.deleteMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.delete));
    } else {
      MyAlbumActivity.deleteMenuItem.setEnabled(false);
      MyAlbumActivity.deleteMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.delete_disable));
    }
    // selectedVideos holds the same objects as allAlbums, which lets DeleteConfirmListener later
    // remove them from allAlbums.
    activity.selectedVideos.add(MyAlbumActivity.allAlbums.get(index));
  }

  @Override
  public void b(int index, int selectionCount) {

  }

  @Override
  public void b(int index, int selectionCount, int maxSelectionCount) {
    Log.e("Item Deselect : ", selectionCount + "");

    if (selectionCount == 0) {
      MyAlbumActivity.deleteMenuItem.setEnabled(false);
      MyAlbumActivity.deleteMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.delete_disable));
    } else {
      MyAlbumActivity.deleteMenuItem.setEnabled(true);
      MyAlbumActivity.deleteMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.delete));
    }
    // The entry is looked up by the same index used when it was added, so allAlbums must not be
    // reordered while items are selected.
    activity.selectedVideos.remove(MyAlbumActivity.allAlbums.get(index));
  }
}
