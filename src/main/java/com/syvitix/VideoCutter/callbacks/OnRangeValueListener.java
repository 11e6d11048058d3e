package com.syvitix.VideoCutter.callbacks;

/**
 * Reports the playback position and the duration in ms, and the position's percent of the duration.
 */
public interface OnRangeValueListener {
    void onRangeChanged(int position, int duration, float percent);
}
