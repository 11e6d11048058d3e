/*
 * Toggles playback on a confirmed single tap, which the gesture detector reports only after ruling
 * out a double tap; returning true consumes the tap.
 */
package com.syvitix.VideoCutter.Custom;

import android.view.GestureDetector;
import android.view.MotionEvent;

class VideoTrimmerTapListener extends GestureDetector.SimpleOnGestureListener
{
    final VideoTrimmerHelper helper;

    VideoTrimmerTapListener(VideoTrimmerHelper helper)
    {
        super();
        this.helper = helper;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        helper.togglePlayback();
        return true;
    }
}
