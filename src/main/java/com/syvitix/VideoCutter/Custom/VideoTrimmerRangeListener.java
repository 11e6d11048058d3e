/*
 * Connects the range seek bar to the helper. While a thumb changes, it asks the helper to pause
 * for the touch; on release, it applies the thumb's final value. Down and move events are ignored.
 */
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
    public void onRangeDown(RangeSeekBarView seekBar, int thumb, float value) {

    }

    @Override
    public void onRangeUp(RangeSeekBarView seekBar, int thumb, float value) {
        helper.applyRangeChange(thumb, value);
    }

    @Override
    public void onRangeMove(RangeSeekBarView seekBar, int thumb, float value) {

    }

    @Override
    public void onRangeChange(RangeSeekBarView seekBar, int thumb, float value) {
        helper.pauseForTouch();
    }
}
