/*
 * Callbacks a RangeSeekBarView fires while a thumb is used: each passes the bar, the thumb index
 * and its value, for changes, drags, and touch down and up.
 */
package com.syvitix.VideoCutter.callbacks;

import com.syvitix.VideoCutter.Views.RangeSeekBarView;

public interface RangeSeekBarListener {
    void onRangeChange(final RangeSeekBarView seekBar, final int thumb, final float value);
    void onRangeMove(final RangeSeekBarView seekBar, final int thumb, final float value);
    void onRangeUp(final RangeSeekBarView seekBar, final int thumb, final float value);
    void onRangeDown(final RangeSeekBarView seekBar, final int thumb, final float value);
}
