/*
 * Reads DelayedTaskScheduler's private static taggedTasks map through reflection to check its tag
 * bookkeeping. A tag's refCount counts its pending tasks and drops as each one runs. cancel stops
 * the tag's remaining tasks, and a tag's entry goes away once its last task has run.
 */
package com.syvitix.VideoCutter.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DelayedTaskSchedulerTest {

    @Test
    public void cancelAndTagRelease() throws Exception {
        Field field = DelayedTaskScheduler.class.getDeclaredField("taggedTasks");
        field.setAccessible(true);
        // The field is static, so it is read with a null receiver.
        Map<?, ?> tags = (Map<?, ?>) field.get(null);
        List<String> ran = new ArrayList<>();
        DelayedTaskScheduler.postDelayed("t", () -> ran.add("a"), 0);
        DelayedTaskScheduler.postDelayed("t", () -> ran.add("b"), 100);
        DelayedTaskScheduler.postDelayed("u", () -> ran.add("c"), 100);
        assertEquals(2, ((TagRef) tags.get("t")).refCount);

        // A plain idle runs only the tasks already due, so the 0 ms "a" runs and "t" falls to 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((TagRef) tags.get("t")).refCount);
        DelayedTaskScheduler.cancel("t");
        // "b" was cancelled and never runs, while "c" runs and releases "u", leaving the order a,
        // c.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("a", "c"), ran);
        assertFalse(tags.containsKey("u"));
    }
}
