/*
 * Robolectric tests of the trim screen on a 6-second clip made by ffmpeg. open passes the file
 * path as "EXTRA_VIDEO_PATH". Robolectric's VideoView never prepares by itself, so open sets a
 * 6000 ms duration and fires the activity's onPrepared listener by hand. This must happen before
 * any range drag, since selection times are read against that duration. drag and tap send raw
 * touch sequences, and selectMiddle places them using the range bar's thumb offset. The tests
 * cover saving the cut, a failing source, cancel, and preview playback limited to the selection.
 */
package com.syvitix.VideoCutter.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.syvitix.VideoCutter.R;
import com.syvitix.VideoCutter.TestVideos;
import com.syvitix.VideoCutter.Views.RangeSeekBarView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrimVideoActivityTest {
    private TrimVideoActivity activity;
    private VideoView video;

    private File clip() throws Exception {
        return TestVideos.make(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4"), 6);
    }

    private void open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrimVideoActivity.class)
                .putExtra("EXTRA_VIDEO_PATH", file.getAbsolutePath());
        activity = Robolectric.buildActivity(TrimVideoActivity.class, intent).setup().get();
        video = activity.findViewById(R.id.videoLoader);
        shadowOf(video).setDuration(6000);
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
    }

    private static void drag(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // Only x matters to the thumbs, so y is simply the vertical middle of the view.
        float y = view.getHeight() / 2f;
        // One DOWN, a single MOVE to the target and an UP, all with one timestamp, make up the
        // whole drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, to, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, to, y, 0));
    }

    // Moves the range bar's thumbs from 0 % and 100 % to 25 % and 75 %: 1500 to 4500 ms.
    private void selectMiddle() {
        RangeSeekBarView bar = activity.findViewById(R.id.SeekRangeCut);
        int off = bar.getThumbs().get(0).getOffset();
        // The track runs from off to width - off. For example, a width of 1080 with off 40 gives w
        // 1000, so the thumbs move from 40 to 290 and from 1040 to 790.
        float w = bar.getWidth() - 2 * off;
        drag(bar, off, off + w / 4);
        drag(bar, off + w, off + w * 3 / 4);
    }

    private void tap() {
        long t = SystemClock.uptimeMillis();
        // A DOWN then UP at (1,1) is one tap on the video.
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        // The half-second idle lets work posted by the tap run, such as a play or pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void trimSavesTheSelection() throws Exception {
        File source = clip();
        open(source);
        TextView range = activity.findViewById(R.id.txtTimeSelectCut);
        // The size is the byte length divided by 1024 with integer division, followed by " KB".
        assertEquals(source.length() / 1024 + " KB", ((TextView) activity.findViewById(R.id.txtSize)).getText().toString());
        assertEquals("00:00 sec - 00:06 sec", range.getText().toString());
        selectMiddle();
        // 1500 and 4500 ms show as 00:01 and 00:04, so seconds are cut off, not rounded.
        assertEquals("00:01 sec - 00:04 sec", range.getText().toString());

        activity.findViewById(R.id.btnSave).performClick();
        // The cut runs off the main thread, so the looper is pumped until the activity finishes.
        TestVideos.waitFor("the cut", activity::isFinishing);
        assertEquals(activity.getString(R.string.video_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(MyAlbumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        File[] clips = TestVideos.clipFolder().listFiles();
        assertEquals(1, clips.length);
        // ffprobe measures the saved file and expects 4500 - 1500 = 3000 ms, within 200 ms.
        assertEquals(3000, TestVideos.probeMillis(clips[0]), 200);
    }

    @Test
    public void unreadableSourceFailsAndCloses() throws Exception {
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.mp4");
        // Four bytes are not a playable video. Registering a 6000 ms duration lets the screen open
        // normally, so the failure comes from the cut itself.
        Files.write(junk.toPath(), new byte[] {1, 2, 3, 4});
        TestVideos.register(junk, 6000);
        open(junk);
        activity.findViewById(R.id.btnSave).performClick();
        TestVideos.waitFor("the failure", activity::isFinishing);
        assertEquals("Video cut Failure", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelCloses() throws Exception {
        open(clip());
        activity.findViewById(R.id.btnCancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewPlaysTheSelection() throws Exception {
        open(clip());
        selectMiddle();
        tap();
        assertTrue(video.isPlaying());
        tap();
        assertFalse(video.isPlaying());
        tap();
        // Playback reaches the selection's end; the next play starts again from its start.
        video.seekTo(4500);
        // The 20 ms idle lets the activity's playback check see that the position has reached the
        // selection end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertFalse(video.isPlaying());
        tap();
        assertTrue(video.isPlaying());
        // After stopping at the end, playing again restarts at 1500 ms, the selection start.
        assertEquals(1500, video.getCurrentPosition());

        SeekBar handle = activity.findViewById(R.id.SeekHandlePlay);
        drag(handle, handle.getWidth() / 2f, 0);
        // Handle progress is in thousandths of the duration: 1500 / 6000 gives 250. Dragging past
        // either end keeps it at the selection's edge.
        assertEquals(250, handle.getProgress());
        assertEquals(1500, video.getCurrentPosition());
        drag(handle, handle.getWidth() / 2f, handle.getWidth());
        assertEquals(750, handle.getProgress());
        assertEquals(4500, video.getCurrentPosition());
        // Seeking with the handle does not start playback.
        assertFalse(video.isPlaying());
    }
}
