/*
 * Plain JUnit tests, without Robolectric, of TaskExecutor running DelayedTask subclasses on worker
 * threads. Each task made by task() logs its name with TaskExecutor.currentGroup as seen while
 * doWork runs. The log is a synchronized list because several threads append to it, and latches
 * tell the test thread when the expected tasks have run.
 */
package com.syvitix.VideoCutter.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskExecutorTest {
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private DelayedTask task(String name, String tag, long delay, String group, CountDownLatch done) {
        return new DelayedTask(tag, delay, group) {
            @Override
            public void doWork() {
                log.add(name + "@" + TaskExecutor.currentGroup.get());
                // "blocking" signals its latch first, then sleeps so that cancel can interrupt it;
                // the interruption is logged.
                if (name.equals("blocking")) {
                    done.countDown();
                    try {
                        Thread.sleep(60_000);
                    } catch (InterruptedException e) {
                        log.add("interrupted");
                    }
                } else {
                    done.countDown();
                }
            }
        };
    }

    @Test
    public void groupRunsOnceInOrder() throws Exception {
        CountDownLatch done = new CountDownLatch(3);
        // a waits 50 ms, while b and c, in the same group, have no delay. The log a, b, c shows
        // that a group runs its tasks in the order they were submitted.
        DelayedTask first = task("a", "", 50, "g", done);
        TaskExecutor.execute(first);
        TaskExecutor.execute(task("b", "", 0, "g", done));
        TaskExecutor.execute(task("c", "", 0, "g", done));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Running a again adds nothing to the log, so a task does its work only once.
        first.run();
        assertEquals(List.of("a@g", "b@g", "c@g"), log);
    }

    @Test
    public void cancelStopsTheTagsTasks() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(2);
        // blocking, waiting and scheduled share tag ""; after (tag x, group g) and next (tag y,
        // group h) do not.
        TaskExecutor.execute(task("blocking", "", 0, "g", started));
        TaskExecutor.execute(task("waiting", "", 0, "g", done));
        TaskExecutor.execute(task("after", "x", 0, "g", done));
        DelayedTask scheduled = task("scheduled", "", 60_000, "h", done);
        TaskExecutor.execute(scheduled);
        TaskExecutor.execute(task("next", "y", 0, "h", done));
        assertTrue(started.await(10, TimeUnit.SECONDS));

        // This interrupts blocking and drops waiting and scheduled. The latch of 2 is then counted
        // down only by after and next.
        TaskExecutor.cancel("", true);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // A cancelled task run by hand does nothing, and its future reports cancelled.
        scheduled.run();
        assertTrue(scheduled.future.isCancelled());
        List<String> ran = new ArrayList<>(log);
        Collections.sort(ran);
        assertEquals(List.of("after@g", "blocking@g", "interrupted", "next@h"), ran);
        // after@g is logged only after the interruption, so g's next task waits for the
        // interrupted one to return.
        assertTrue(log.indexOf("interrupted") < log.indexOf("after@g"));
    }
}
