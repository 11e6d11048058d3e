/*
 * Handles the Yes button of the unfavourite dialog by deleting the album row named after the item.
 * Only if a row was deleted does it drop the item from VideoAdapter's static shared list, redraw
 * the list and report the removal.
 */
package com.syvitix.VideoCutter.albums;

import android.content.DialogInterface;
import android.view.View;

class ConfirmUnfavoriteListener implements DialogInterface.OnClickListener {
    final UnfavoriteClickListener listener;
    final View view;

    ConfirmUnfavoriteListener(UnfavoriteClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.adapter.database.open();
        int deleted = listener.adapter.database.deleteAlbum(listener.item.getName());
        listener.adapter.database.close();
        if (deleted > 0) {
            listener.adapter.videoItems.remove(listener.position);
            listener.holder.favoriteCheckBox.setChecked(false);
            // Rebinding every row also refreshes the positions that the row listeners captured at
            // bind time, which shifted by one after the removal.
            listener.adapter.notifyDataSetChanged();
            listener.adapter.callback.onItemRemoved(view, listener.position);
            dialog.dismiss();
        }
    }
}
