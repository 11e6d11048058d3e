/*
 * Connects the seek bar to the helper. Every progress change, from the user or from code, goes to
 * seekToFraction with the fromUser flag. Playback pauses when a drag starts, and the release goes
 * to onSeekBarChanged.
 */
package com.syvitix.VideoCutter.Custom;

import android.widget.SeekBar;

class VideoTrimmerSeekListener implements SeekBar.OnSeekBarChangeListener {

    final VideoTrimmerHelper helper;

    VideoTrimmerSeekListener(VideoTrimmerHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        helper.seekToFraction(progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        helper.pausePlayback();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        helper.onSeekBarChanged(seekBar);
    }
}
