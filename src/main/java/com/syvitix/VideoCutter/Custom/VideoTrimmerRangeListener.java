package com.syvitix.VideoCutter.Custom;

import com.syvitix.VideoCutter.Views.RangeSeekBarView;
import com.syvitix.VideoCutter.callbacks.RangeSeekBarListener;

class VideoTrimmerRangeListener implements RangeSeekBarListener {

    final VideoTrimmerHelper helper;

    VideoTrimmerRangeListener(VideoTrimmerHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onRangeDown(RangeSeekBarView rangeSeekBarView, int leftThumb, float rightThumb) {

    }

    /**
     * The new range is applied only when the thumb is released, not during the drag.
     */
    @Override
    public void onRangeUp(RangeSeekBarView thumb, int leftPressed, float rightPressed) {
        helper.applyRangeChange(leftPressed, rightPressed);
    }

    @Override
    public void onRangeMove(RangeSeekBarView rangeSeekBarView, int leftThumb, float rightThumb) {

    }

    /**
     * Any range change pauses playback first, so playback stops while a thumb is being dragged.
     */
    @Override
    public void onRangeChange(RangeSeekBarView rangeSeekBarView, int leftThumb, float rightThumb) {
        helper.pauseForTouch();
    }
}
