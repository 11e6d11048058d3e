/*
 * Holds the LoadAlbumsTask that created it and is passed to the all-videos MultiChoiceVideoAdapter
 * as its callback.
 */
package com.syvitix.VideoCutter.Activity;

import com.syvitix.VideoCutter.albums.AlbumCallback;

class AlbumItemCallback implements AlbumCallback {

  final LoadAlbumsTask albumsTask;

  AlbumItemCallback(LoadAlbumsTask albumsTask) {
    this.albumsTask = albumsTask;
  }
}
