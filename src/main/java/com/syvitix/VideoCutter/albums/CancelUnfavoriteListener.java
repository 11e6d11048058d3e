/*
 * Handles the No button of the unfavourite dialog. The click that opened the dialog unchecked the
 * box, so this listener checks it again and closes the dialog.
 */
package com.syvitix.VideoCutter.albums;

import android.content.DialogInterface;

class CancelUnfavoriteListener implements DialogInterface.OnClickListener {
    final UnfavoriteClickListener listener;

    CancelUnfavoriteListener(UnfavoriteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.holder.favoriteCheckBox.setChecked(true);
        dialog.dismiss();
    }
}
