/*
 * Turns touches into two percent values and reports them to listeners. A down picks the nearer
 * thumb into pressed. Each move converts x back to percent, clamps it and notifies listeners. Up
 * or cancel reports the final value and clears pressed. Drawing and touch share one mapping: the
 * thumbs' track is the width less one offset at each side.
 */
package com.syvitix.VideoCutter.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.VideoCutter.callbacks.RangeSeekBarListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-thumb range bar: thumb 0 is the start and thumb 1 the end, each in percent of the video.
 * Dragging a thumb reports it to every listener; the thumbs never cross.
 */
public class RangeSeekBarView extends View {
    private final List<Thumb> thumbs = new ArrayList<>();
    private final List<RangeSeekBarListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint();
    // Index of the thumb being dragged, -1 for none.
    private int pressed = -1;

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Offset is 8 dp in px, for example 16 px at density 2; both thumbs share it.
        int offset = (int) (8 * getResources().getDisplayMetrics().density);
        thumbs.add(new Thumb(0, offset));
        thumbs.add(new Thumb(100, offset));
    }

    /**
     * The list itself is returned, so callers read and change the same values that onDraw and
     * onTouchEvent use.
     */
    public List<Thumb> getThumbs() {
        return thumbs;
    }

    /**
     * Sets the value with no clamping, no listener call and no redraw; call refresh afterwards to
     * show it.
     */
    public void setThumbValue(int index, float value) {
        thumbs.get(index).value = value;
    }

    public void refresh() {
        invalidate();
    }

    public void addOnRangeListener(RangeSeekBarListener listener) {
        listeners.add(listener);
    }

    /**
     * Percent to px: 0 lies one offset in from the left edge, 100 one offset in from the right.
     */
    private float toPx(int index) {
        Thumb thumb = thumbs.get(index);
        // Example: width 532, offset 16 and value 50 give 16 + 50 * 500 / 100 = 266 px.
        return thumb.getOffset() + thumb.value * (getWidth() - 2 * thumb.getOffset()) / 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = toPx(0);
        float end = toPx(1);
        int offset = thumbs.get(0).getOffset();
        // Shades what lies outside the selection, then draws each thumb centred on its value.
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, start, getHeight(), paint);
        canvas.drawRect(end, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xFF1565C0);
        canvas.drawRect(start - offset, 0, start + offset, getHeight(), paint);
        canvas.drawRect(end - offset, 0, end + offset, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        float x = event.getX();
        if (action == MotionEvent.ACTION_DOWN) {
            // The nearer thumb is taken; where both sit together, the side touched decides.
            float toStart = Math.abs(x - toPx(0));
            float toEnd = Math.abs(x - toPx(1));
            // When both thumbs sit at one x, a touch to its right takes the end thumb and anything
            // else takes the start, so the pair can be pulled apart either way.
            pressed = toEnd < toStart || (toEnd == toStart && x > toPx(1)) ? 1 : 0;
            for (RangeSeekBarListener listener : listeners) {
                listener.onRangeDown(this, pressed, thumbs.get(pressed).value);
            }
        } else if (pressed < 0) {
            // Moves, ups and cancels with no thumb pressed are left unhandled.
            return false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            Thumb thumb = thumbs.get(pressed);
            // The inverse of toPx: x 266 with width 532 and offset 16 gives (266 - 16) * 100 / 500
            // = 50.
            float value = (x - thumb.getOffset()) * 100 / (getWidth() - 2 * thumb.getOffset());
            // Kept on the bar and on its own side of the other thumb.
            float min = pressed == 0 ? 0 : thumbs.get(0).value;
            float max = pressed == 0 ? thumbs.get(1).value : 100;
            // Example: with the end thumb at 40, dragging the start thumb to 55 leaves it at 40.
            thumb.value = Math.max(min, Math.min(max, value));
            for (RangeSeekBarListener listener : listeners) {
                // Each listener gets move before change, with the same clamped value.
                listener.onRangeMove(this, pressed, thumb.value);
                listener.onRangeChange(this, pressed, thumb.value);
            }
            invalidate();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            for (RangeSeekBarListener listener : listeners) {
                listener.onRangeUp(this, pressed, thumbs.get(pressed).value);
            }
            pressed = -1;
        }
        return true;
    }
}
