/*
 * Feeds every touch on its view to the gesture detector and always returns true. This claims the
 * whole gesture, so later events keep arriving and the view's own onTouchEvent is skipped.
 */
package com.syvitix.VideoCutter.Custom;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class VideoTrimmerTouchListener implements View.OnTouchListener {

    final VideoTrimmerHelper helper;
    final GestureDetector detector;

    VideoTrimmerTouchListener(VideoTrimmerHelper helper, GestureDetector detector)
    {
        this.helper = helper;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return true;
    }
}
