/*
 * Dialog button handler whose onClick dismisses the dialog it was called from, keeping a reference
 * to the album activity.
 */
package com.syvitix.VideoCutter.Activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

  final MyAlbumActivity activity;

  CancelDialogListener(MyAlbumActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
