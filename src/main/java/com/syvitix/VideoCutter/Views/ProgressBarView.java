/*
 * Draws the played part of the selected range as a filled bar. The range bar sets start and end
 * through onRangeChange. Playback sets played through onRangeChanged. Each call invalidates, so
 * onDraw repaints from the three percent fields.
 */
package com.syvitix.VideoCutter.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.syvitix.VideoCutter.callbacks.OnRangeValueListener;
import com.syvitix.VideoCutter.callbacks.RangeSeekBarListener;

/**
 * Played-progress bar under the range bar: it fills from the start thumb to the playback
 * position, never past the end thumb. Its margins line it up with the thumbs' range, so a percent
 * maps onto its whole width.
 */
public class ProgressBarView extends View implements RangeSeekBarListener, OnRangeValueListener {
    private final Paint paint = new Paint();
    /**
     * All three fields are percents of the video, 0 to 100, on the same scale as the thumbs'
     * values; start and end begin at the full range.
     */
    private float start = 0;
    private float end = 100;
    private float played = 0;

    public ProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFFFF9800);
    }

    /**
     * From playback: position and duration in ms, percent the position's share of the duration.
     */
    @Override
    public void onRangeChanged(int position, int duration, float percent) {
        played = percent;
        invalidate();
    }

    @Override
    public void onRangeChange(RangeSeekBarView seekBar, int thumb, float value) {
        // Thumb 0 moves the start; any other index is taken as the end.
        if (thumb == 0) {
            start = value;
        } else {
            end = value;
        }
        invalidate();
    }

    @Override
    public void onRangeMove(RangeSeekBarView seekBar, int thumb, float value) {
    }

    @Override
    public void onRangeUp(RangeSeekBarView seekBar, int thumb, float value) {
    }

    @Override
    public void onRangeDown(RangeSeekBarView seekBar, int thumb, float value) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Capping at end keeps the fill inside the end thumb, and when played is at or before
        // start nothing is drawn. For example, width 500, start 20, end 60 and played 75 give to
        // 60 and a rect from 100 to 300 px.
        float to = Math.min(played, end);
        if (to > start) {
            canvas.drawRect(getWidth() * start / 100, 0, getWidth() * to / 100, getHeight(), paint);
        }
    }
}
