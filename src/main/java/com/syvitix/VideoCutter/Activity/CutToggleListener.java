/*
 * Click handler for the favourite toggle in VideoPlayer: each branch opens the player's database,
 * does one write from VideoPlayer's static song fields, closes it, and only then touches the
 * toggle.
 */
package com.syvitix.VideoCutter.Activity;

import android.view.View;

import com.syvitix.VideoCutter.tasks.PathUtils;

/**
 * Keeps the favorites table in step with the toggle. Checked inserts the current video; unchecked
 * deletes it by name.
 */
class CutToggleListener implements View.OnClickListener {

    final VideoPlayer player;

    CutToggleListener(VideoPlayer player){
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // Reads the state the click has just produced, so checked here means the user is adding
        // the current video.
        if (player.favouriteCheck.isChecked()) {
            player.database.open();
            long id = player.database.insertAlbum(VideoPlayer.songTitle, VideoPlayer.songDate, VideoPlayer.songSize,
                    VideoPlayer.songDuration, PathUtils.getPathFromUri(player, VideoPlayer.songUri));

            player.database.close();
            if (id > 0) {
                player.favouriteCheck.setChecked(true);
            }
        } else {
            player.database.open();

            int isDeleted = player.database.deleteAlbum(VideoPlayer.songTitle);

            player.database.close();

            if (isDeleted > 0) {
                player.favouriteCheck.setChecked(false);
            }
        }

    }
}
