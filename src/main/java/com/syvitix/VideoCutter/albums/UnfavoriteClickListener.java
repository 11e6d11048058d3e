/*
 * Asks for confirmation before a video leaves the favourites in VideoAdapter's list. It holds the
 * adapter, item, bound position and row so that the dialog's button listeners can read them
 * through it.
 */
package com.syvitix.VideoCutter.albums;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.syvitix.VideoCutter.R;
import com.syvitix.VideoCutter.model.VideoItem;

class UnfavoriteClickListener implements View.OnClickListener {
    final VideoAdapter adapter;
    final VideoItem item;
    final int position;
    final VideoViewHolder holder;

    UnfavoriteClickListener(VideoAdapter adapter, VideoItem item, int position, VideoViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity, R.style.MyAlertDialog);
        builder.setMessage(adapter.activity.getString(R.string.confirm_unfavorite_album));
        // The dialog is not cancelable, so back or an outside touch cannot close it; only Yes or
        // No ends it, and No restores the checkbox.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new ConfirmUnfavoriteListener(this, v));
        builder.setNegativeButton("No", new CancelUnfavoriteListener(this));
        builder.show();
    }
}
