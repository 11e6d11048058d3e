/*
 * Helpers shared by the tests. clipFolder finds the app's clip folder on external storage. make
 * runs ffmpeg to build a clip, then register records its duration with
 * ShadowMediaMetadataRetriever. waitFor pumps the main looper while polling a condition, and
 * probeMillis measures a result with ffprobe. ffmpeg and ffprobe must be on the PATH.
 */
package com.syvitix.VideoCutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Test helper: real clips made with Debian's ffmpeg, and waiting on the app's background work. */
public final class TestVideos {

    private TestVideos() {
    }

    /** The folder the app saves its clips in. */
    public static File clipFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), "Video_Cutter");
        // The result of mkdirs is ignored, so an existing folder is fine.
        folder.mkdirs();
        return folder;
    }

    /** Makes a real clip of the given length with sound, and tells Robolectric's MediaMetadataRetriever its length. */
    public static File make(File file, int seconds) throws Exception {
        // Two lavfi inputs are used, a 160x120 test pattern at 25 fps and a sine tone, and
        // -shortest ends at the shorter one. -y lets a name be overwritten.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=160x120:rate=25",
                "-f", "lavfi", "-i", "sine=duration=" + seconds, "-shortest", file.getAbsolutePath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals("ffmpeg made " + file, 0, ffmpeg.waitFor());
        // seconds * 1000L multiplies in long, so 2 gives 2000.
        register(file, seconds * 1000L);
        return file;
    }

    /** Registers a file's duration under the names the app reads it by: its path and its file Uri. */
    public static void register(File file, long millis) {
        // A retriever source matches only the same string, so the path and the Uri form each need
        // their own entry.
        for (String source : new String[] {file.getAbsolutePath(), Uri.fromFile(file).toString()}) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION,
                    String.valueOf(millis));
        }
    }

    /** Runs the main looper until the condition holds, so that background tasks can report back. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is a 60-second wall-clock limit; fail throws and ends the loop.
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives background threads time to finish before the next poll.
            Thread.sleep(10);
        }
    }

    /** Length in milliseconds of a real media file, as ffprobe reads it. */
    public static long probeMillis(File file) throws Exception {
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", file.getAbsolutePath()).start();
        // stdout is read before waitFor, so a full pipe cannot block the process. csv=p=0 prints
        // bare seconds, for example 3.04 becomes 3040.
        String out = new String(ffprobe.getInputStream().readAllBytes()).trim();
        assertEquals(0, ffprobe.waitFor());
        return Math.round(Double.parseDouble(out) * 1000);
    }
}
