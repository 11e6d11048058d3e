/*
 * Fills a strip with frames taken at even spacing through a video. setVideo extracts them off the
 * UI thread as a grouped DelayedTask. Grouped tasks run one at a time in order, so repeated calls
 * extract one after another. The finished list is posted back and swapped into frames before
 * invalidating, and onDraw then crops each frame to an equal slot.
 */
package com.syvitix.VideoCutter.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.syvitix.VideoCutter.tasks.DelayedTask;
import com.syvitix.VideoCutter.tasks.DelayedTaskScheduler;
import com.syvitix.VideoCutter.tasks.TaskExecutor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of frames from the video. setVideo takes them off the UI thread in a DelayedTask and posts
 * them back through DelayedTaskScheduler, both under the tag "", which the trim screen cancels
 * when it closes.
 */
public class TimeLineView extends View {
    private static final int FRAME_COUNT = 8;
    // Width in px a frame is scaled down to when taken; onDraw fits it to its slot.
    private static final int FRAME_WIDTH = 160;
    /**
     * Replaced whole by the posted runnable and never changed in place, so onDraw sees either the
     * old list or the complete new one.
     */
    private List<Bitmap> frames = new ArrayList<>();

    public TimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes one frame from the middle of each of FRAME_COUNT equal parts of the video. The task's
     * group keeps TaskExecutor tracking it, so cancel("") finds it; an interrupt stops it early.
     */
    public void setVideo(final Uri uri) {
        TaskExecutor.execute(new DelayedTask("", 0L, "TimeLineView") {
            @Override
            public void doWork() {
                final List<Bitmap> taken = new ArrayList<>();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(getContext(), uri);
                    // The duration metadata is in ms; multiplying by 1000 gives the µs that
                    // getFrameAtTime takes.
                    long durationUs = 1000L * Long.parseLong(
                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    for (int i = 0; i < FRAME_COUNT && !Thread.currentThread().isInterrupted(); i++) {
                        // Takes the centre of part i. For 8,000,000 µs and 8 parts, i 0 gives
                        // 500,000 µs and i 7 gives 7,500,000 µs; multiplying before dividing keeps
                        // the result exact.
                        Bitmap frame = retriever.getFrameAtTime(durationUs * (2 * i + 1) / (2 * FRAME_COUNT),
                                MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (frame != null) {
                            // Height keeps the aspect, so 1920 by 1080 becomes 160 by 90; a null
                            // frame is skipped, so fewer than eight can show.
                            taken.add(Bitmap.createScaledBitmap(frame, FRAME_WIDTH,
                                    FRAME_WIDTH * frame.getHeight() / frame.getWidth(), true));
                        }
                    }
                } finally {
                    // In finally, so the retriever is released even when reading the source or the
                    // metadata throws.
                    try {
                        retriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                DelayedTaskScheduler.postDelayed("", new Runnable() {
                    @Override
                    public void run() {
                        frames = taken;
                        invalidate();
                    }
                }, 0);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each frame fills an equal slot, cropped about its centre to the slot's shape.
        float slot = (float) getWidth() / frames.size();
        // With no frames, slot is infinite but this loop does not run.
        for (int i = 0; i < frames.size(); i++) {
            Bitmap frame = frames.get(i);
            // Finds the largest centred region with the slot's shape. A 160 by 90 frame in a 100
            // by 50 slot gives w 160, h 80, left 0 and top 5, so 5 px are cut from both top and
            // bottom.
            int w = (int) Math.min(frame.getWidth(), frame.getHeight() * slot / getHeight());
            int h = (int) Math.min(frame.getHeight(), frame.getWidth() * getHeight() / slot);
            int left = (frame.getWidth() - w) / 2;
            int top = (frame.getHeight() - h) / 2;
            canvas.drawBitmap(frame, new Rect(left, top, left + w, top + h),
                    new RectF(i * slot, 0, (i + 1) * slot, getHeight()), null);
        }
    }
}
