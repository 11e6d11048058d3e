package com.syvitix.VideoCutter;

/**
 * The styleables that aapt generates, under the name SegmentedGroup reads them by.
 */
public final class Styleable {
    public static final int[] SegmentedGroup = R.styleable.SegmentedGroup;
}
