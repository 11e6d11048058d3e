/*
 * Adapter callback for the list rebuilt after a delete, holding the delete listener and the
 * confirmation dialog that built it.
 */
package com.syvitix.VideoCutter.Activity;

import android.content.DialogInterface;

import com.syvitix.VideoCutter.albums.AlbumCallback;

class DeleteDoneCallback implements AlbumCallback {

  final DeleteConfirmListener deleteListener;
  final DialogInterface dialog;

  DeleteDoneCallback(DeleteConfirmListener deleteListener, DialogInterface dialog) {
    this.deleteListener = deleteListener;
    this.dialog = dialog;
  }
}
