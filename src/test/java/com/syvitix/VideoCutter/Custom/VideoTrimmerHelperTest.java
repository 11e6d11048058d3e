/*
 * Unit tests of VideoTrimmerHelper's time formatting and of its one-second minimum for trim
 * selections. The helper is built on the application context. A 6000 ms duration is fed in through
 * the VideoView shadow's onPrepared listener, and trimCommand is read after each saveTrim.
 */
package com.syvitix.VideoCutter.Custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;

import com.syvitix.VideoCutter.TestVideos;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoTrimmerHelperTest {

    @Test
    public void formatTime() {
        // 999 ms is cut down to 00:00. From 3600000 ms on, an hour field with no leading zero is
        // added.
        assertEquals("00:00", VideoTrimmerHelper.formatTime(999));
        assertEquals("01:05", VideoTrimmerHelper.formatTime(65000));
        assertEquals("59:59", VideoTrimmerHelper.formatTime(3599999));
        assertEquals("1:00:00", VideoTrimmerHelper.formatTime(3600000));
        // 3723500 ms is 1 h, 2 min and 3.5 s, shown as 1:02:03.
        assertEquals("1:02:03", VideoTrimmerHelper.formatTime(3723500));
    }

    @Test
    public void shortSelectionIsStretchedToOneSecond() {
        // A source in a missing folder: the command is built, but ffmpeg is not run.
        File source = new File("/absent/clip.mp4");
        TestVideos.register(source, 6000);
        VideoTrimmerHelper helper = new VideoTrimmerHelper(RuntimeEnvironment.getApplication(), null);
        helper.setVideoURI(Uri.parse(source.getPath()));
        shadowOf(helper.videoView).setDuration(6000);
        shadowOf(helper.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());

        // With 6000 ms, this leaves a 600 ms selection from 0, yet the command still asks for -t
        // 1.
        helper.applyRangeChange(1, 10);
        helper.saveTrim();
        // The command is the failure message, so a mismatch prints it.
        assertTrue(helper.trimCommand, helper.trimCommand.contains("-ss:0:") && helper.trimCommand.contains("-t:1:"));

        helper.applyRangeChange(0, 90);
        helper.applyRangeChange(1, 100);
        // The selection runs from 5.4 s to 6 s, and the command carries -ss 5 with -t 1.
        helper.saveTrim();
        assertTrue(helper.trimCommand, helper.trimCommand.contains("-ss:5:") && helper.trimCommand.contains("-t:1:"));
    }
}
