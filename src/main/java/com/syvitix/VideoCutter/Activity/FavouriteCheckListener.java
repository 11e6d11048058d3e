/*
 * Removal callback given to the favourites VideoAdapter. When a removal leaves favouriteAlbums
 * empty, it hides both recyclers, shows the empty-favourites text and dismisses the progress
 * dialog of the task that built the list.
 */
package com.syvitix.VideoCutter.Activity;

import android.view.View;

import com.syvitix.VideoCutter.R;
import com.syvitix.VideoCutter.albums.ItemRemovalCallback;

class FavouriteCheckListener implements ItemRemovalCallback {

  final LoadFavouritesTask favouritesTask;

  FavouriteCheckListener(LoadFavouritesTask favouritesTask) {
    this.favouritesTask = favouritesTask;
  }

  @Override
  public void onItemRemoved(View view, int index) {
    // Only removals that come from the favourite checkbox view are handled; other views are
    // ignored.
    if (view.getId() == R.id.cb_favorite) {
      if (MyAlbumActivity.favouriteAlbums.size() == 0) {
        favouritesTask.activity.allVideosRecycler.setVisibility(View.GONE);
        favouritesTask.activity.favouriteRecycler.setVisibility(View.GONE);
        favouritesTask.activity.noAlbumText.setText(favouritesTask.activity.getString(R.string.fav_list_empty));
        favouritesTask.activity.noAlbumText.setVisibility(View.VISIBLE);
        favouritesTask.progressDialog.dismiss();
      }
    }
  }
}
