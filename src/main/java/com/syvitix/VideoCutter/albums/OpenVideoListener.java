/*
 * Opens the video player for a row of VideoAdapter. On click it reads the item at the captured
 * position from the static shared list and copies its fields into VideoAdapter's static song
 * fields. It then starts the player with the same values as intent extras.
 */
package com.syvitix.VideoCutter.albums;

import android.content.Intent;
import android.view.View;

import com.syvitix.VideoCutter.Activity.VideoPlayer;
import com.syvitix.VideoCutter.model.VideoItem;

class OpenVideoListener implements View.OnClickListener {
    final VideoAdapter adapter;
    final int position;

    OpenVideoListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position was fixed at bind time, so the list must not have shrunk since then without
        // a rebind.
        VideoItem videoItem = VideoAdapter.videoItems.get(position);
        VideoAdapter.songUri = videoItem.getUri();
        VideoAdapter.songTitle = videoItem.getName();
        VideoAdapter.songSize = videoItem.getSize();
        VideoAdapter.songDuration = videoItem.getDuration();
        VideoAdapter.songDate = videoItem.getDate();
        VideoAdapter.songPath = videoItem.getPath();
        VideoAdapter.isFavorite = videoItem.isSelected();
        // A null URI makes toString throw here, before any activity starts; isFavorite comes from
        // the item's selected flag, not from the favourites database.
        Intent goToPlayer = new Intent(adapter.activity, VideoPlayer.class)
                .putExtra("song_URI", VideoAdapter.songUri.toString())
                .putExtra("song_Title", VideoAdapter.songTitle)
                .putExtra("song_size", VideoAdapter.songSize)
                .putExtra("song_Duration", VideoAdapter.songDuration)
                .putExtra("song_Date", VideoAdapter.songDate)
                .putExtra("song_Path", VideoAdapter.songPath)
                .putExtra("isFavorite", VideoAdapter.isFavorite)
                .putExtra("position", position);
        adapter.activity.startActivity(goToPlayer);
    }
}
