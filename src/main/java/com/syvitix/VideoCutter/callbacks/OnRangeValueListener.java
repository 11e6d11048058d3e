package com.syvitix.VideoCutter.callbacks;

/**
 * Reports one thumb's new value together with its raw seek-bar position.
 */
public interface OnRangeValueListener {
    void onRangeChanged(int index, int value, float seekBarValue);
}
