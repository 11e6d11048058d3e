/*
 * Holds one thumb's percent value, written directly by RangeSeekBarView through the
 * package-private field, and its fixed half-width in px.
 */
package com.syvitix.VideoCutter.Views;

/**
 * One thumb of a RangeSeekBarView. value is in percent of the video, 0 to 100.
 */
public class Thumb {
    float value;
    private final int offset;

    Thumb(float value, int offset) {
        this.value = value;
        this.offset = offset;
    }

    /**
     * Half the thumb's width, in px: the thumbs' range starts this far in from each edge of the
     * bar, so a thumb at 0 or 100 is drawn whole.
     */
    public int getOffset() {
        return offset;
    }
}
