/*
 * When playback reaches the end, asks the helper to seek back to the start.
 */
package com.syvitix.VideoCutter.Custom;

import android.media.MediaPlayer;

class VideoTrimmerCompletionListener implements MediaPlayer.OnCompletionListener
{
    final VideoTrimmerHelper helper;

    VideoTrimmerCompletionListener(VideoTrimmerHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        helper.seekToStart();
    }
}
