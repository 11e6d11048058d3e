/*
 * Lets a MediaPlayer's prepared event reach the helper. The listener keeps no state besides the
 * helper given at construction.
 */
package com.syvitix.VideoCutter.Custom;

import android.media.MediaPlayer;

/**
 * Passes the ready player to the helper's onVideoPrepared.
 */
class VideoTrimmerPreparedListener implements MediaPlayer.OnPreparedListener
{
    final VideoTrimmerHelper helper;

    VideoTrimmerPreparedListener(VideoTrimmerHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
            helper.onVideoPrepared(mp);
    }
}
