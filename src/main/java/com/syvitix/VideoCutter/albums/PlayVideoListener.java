/*
 * Opens the video player for a row of MultiChoiceVideoAdapter, as OpenVideoListener does, but
 * reads the adapter's own items list. It writes MultiChoiceVideoAdapter's static song fields and
 * then passes the same values as intent extras.
 */
package com.syvitix.VideoCutter.albums;

import android.content.Intent;
import android.view.View;

import com.syvitix.VideoCutter.Activity.VideoPlayer;
import com.syvitix.VideoCutter.model.VideoItem;

class PlayVideoListener implements View.OnClickListener {
    final MultiChoiceVideoAdapter adapter;
    final int position;

    PlayVideoListener(MultiChoiceVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Uses the position captured when the listener was created; if items shrank without a
        // rebind, get throws IndexOutOfBoundsException.
        VideoItem videoItem = adapter.items.get(position);
        MultiChoiceVideoAdapter.songUri = videoItem.getUri();
        MultiChoiceVideoAdapter.songTitle = videoItem.getName();
        MultiChoiceVideoAdapter.songSize = videoItem.getSize();
        MultiChoiceVideoAdapter.songDuration = videoItem.getDuration();
        MultiChoiceVideoAdapter.songDate = videoItem.getDate();
        MultiChoiceVideoAdapter.songPath = videoItem.getPath();
        // The favourite flag sent to the player is the item's selected flag, not the database
        // state shown by the checkbox.
        MultiChoiceVideoAdapter.isFavorite = videoItem.isSelected();
        // A null URI makes toString throw, so the player is not started.
        Intent goToPlayer = new Intent(adapter.activity, VideoPlayer.class)
                .putExtra("song_URI", MultiChoiceVideoAdapter.songUri.toString())
                .putExtra("song_Title", MultiChoiceVideoAdapter.songTitle)
                .putExtra("song_size", MultiChoiceVideoAdapter.songSize)
                .putExtra("song_Duration", MultiChoiceVideoAdapter.songDuration)
                .putExtra("song_Date", MultiChoiceVideoAdapter.songDate)
                .putExtra("song_Path", MultiChoiceVideoAdapter.songPath)
                .putExtra("isFavorite", MultiChoiceVideoAdapter.isFavorite)
                .putExtra("position", position);
        adapter.activity.startActivity(goToPlayer);
    }
}
