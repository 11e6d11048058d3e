/*
 * Receives range value changes and passes only the position to the helper's onPlaybackProgress;
 * duration and percent are ignored.
 */
package com.syvitix.VideoCutter.Custom;

import com.syvitix.VideoCutter.callbacks.OnRangeValueListener;

class VideoTrimmerPositionListener implements OnRangeValueListener {

    final VideoTrimmerHelper helper;

    VideoTrimmerPositionListener(VideoTrimmerHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onRangeChanged(int position, int duration, float percent) {
        helper.onPlaybackProgress(position);
    }
}
