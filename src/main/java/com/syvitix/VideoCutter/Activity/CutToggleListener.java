package com.syvitix.VideoCutter.Activity;

import android.view.View;

/**
 * Keeps the favorites table in step with the toggle. Checked inserts the current video; unchecked
 * deletes it by path.
 */
class CutToggleListener implements View.OnClickListener {

    final VideoPlayer player;

    CutToggleListener(VideoPlayer player){
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (player.favoriteToggle.isChecked()) {
            player.dbHelper.open();
            long id = player.dbHelper.insert(VideoPlayer.videoPath, VideoPlayer.videoName, VideoPlayer.videoDuration,
                    VideoPlayer.videoSize, com.syvitix.VideoCutter.utils.PathUtils.getPath(player, VideoPlayer.videoUri));

            player.dbHelper.close();
            // Only a positive row id re-confirms the checked state.
            if (id > 0) {
                player.favoriteToggle.setChecked(true);
            }
        } else {
            player.dbHelper.open();

            int isDeleted = player.dbHelper.delete(VideoPlayer.videoPath);

            player.dbHelper.close();

            // When no rows were removed, the toggle is left as it is.
            if (isDeleted > 0) {
                player.favoriteToggle.setChecked(false);
            }
        }

    }
}
