/*
 * Switches the album screen between its all-videos and favourites tabs when the radio group
 * changes. Each branch swaps which recycler is visible, starts the matching background load task
 * and updates the static delete menu item. Delete starts disabled in both tabs but is visible only
 * for all videos, where a later selection enables it.
 */
package com.syvitix.VideoCutter.Activity;

import android.view.View;
import android.widget.RadioGroup;

import com.syvitix.VideoCutter.R;

class MyAlbumFilterListener implements RadioGroup.OnCheckedChangeListener {

  final MyAlbumActivity activity;

  MyAlbumFilterListener(MyAlbumActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    switch (checkedId) {
      case R.id.rb_albumsAll:
        activity. allVideosRecycler.setVisibility(View.VISIBLE);
        activity. favouriteRecycler.setVisibility(View.GONE);
        // A new task is created on every switch, because an AsyncTask instance can be executed
        // only once.
        new LoadAlbumsTask(activity).execute();

        MyAlbumActivity.deleteMenuItem.setEnabled(false);
        MyAlbumActivity.deleteMenuItem.setVisible(true);
        MyAlbumActivity.deleteMenuItem.setIcon(activity. getResources().getDrawable(R.drawable.delete_disable));
        break;

      case R.id.rb_albumsFavourite:
        activity.allVideosRecycler.setVisibility(View.GONE);
        activity.favouriteRecycler.setVisibility(View.VISIBLE);

        MyAlbumActivity.deleteMenuItem.setEnabled(false);
        // The favourites view hides delete and clears selectedVideos, which the delete dialog
        // acts on.
        MyAlbumActivity.deleteMenuItem.setVisible(false);

        activity.selectedVideos.clear();
        activity.allVideosRecycler.w();
        new LoadFavouritesTask(activity).execute();
        break;
    }
  }
}
