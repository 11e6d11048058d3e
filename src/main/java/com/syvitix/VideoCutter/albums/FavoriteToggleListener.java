/*
 * Adds or removes a video's favourite row in the database when its checkbox is clicked in the
 * multi-choice list, inserting or deleting by name to match the box's new state.
 */
package com.syvitix.VideoCutter.albums;

import android.view.View;

import com.syvitix.VideoCutter.model.VideoItem;
import com.syvitix.VideoCutter.tasks.PathUtils;

class FavoriteToggleListener implements View.OnClickListener {
    final MultiChoiceVideoAdapter adapter;
    final AlbumViewHolder holder;
    final VideoItem item;

    FavoriteToggleListener(MultiChoiceVideoAdapter adapter, AlbumViewHolder holder, VideoItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A CheckBox flips its own state before its click listener runs, so checked here means the
        // user has just ticked it.
        if (holder.favoriteCheckBox.isChecked()) {
            adapter.database.open();
            long inserted = adapter.database.insertAlbum(item.getName(), item.getDate(), item.getSize(), item.getDuration(), PathUtils.getPathFromUri(adapter.activity, item.getUri()));
            adapter.database.close();
            if (inserted > 0) holder.favoriteCheckBox.setChecked(true);
        } else {
            adapter.database.open();
            int deleted = adapter.database.deleteAlbum(item.getName());
            adapter.database.close();
            if (deleted > 0) {
                holder.favoriteCheckBox.setChecked(false);
                // Rebinding re-reads every row's favourite state from the database.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
