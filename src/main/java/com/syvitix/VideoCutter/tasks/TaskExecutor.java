/*
 * Schedules DelayedTasks on a shared pool of four threads. Tagged or grouped tasks are tracked in
 * tasks, so cancel can find them and each group runs one task at a time. All access to tasks goes
 * through the class lock: execute and cancel are synchronized, and takeNextInGroup expects its
 * caller to hold the lock.
 */
package com.syvitix.VideoCutter.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs each DelayedTask in the background once its delay has passed. Tasks of one group run one
 * at a time in the order given: while one of them is scheduled or running, the others wait in
 * tasks, and its finish() starts the next.
 */
public final class TaskExecutor {
    static final ThreadLocal<String> currentGroup = new ThreadLocal<>();
    /**
     * Tasks with a tag or group, from execute until they finish. A waiting one has no future yet.
     */
    static final List<DelayedTask> tasks = new ArrayList<>();
    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(4);

    public static synchronized void execute(DelayedTask task) {
        // Tasks with neither tag nor group are not kept, as finish() skips them.
        if (task.tag != null || task.group != null) {
            boolean groupBusy = false;
            for (DelayedTask other : tasks) {
                // A group is busy when another of its tasks has a future, that is, when it is
                // scheduled or running.
                groupBusy |= task.group != null && task.group.equals(other.group) && other.future != null;
            }
            // Added even when it runs at once, so cancel can reach it and finish can remove it.
            tasks.add(task);
            if (groupBusy) {
                return;
            }
        }
        task.future = executor.schedule(task, task.delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Removes and returns the first task waiting in the group, or null. Callers hold the class lock.
     */
    static DelayedTask takeNextInGroup(String group) {
        // List order is execute order, so the first match is the oldest waiting task.
        for (DelayedTask task : tasks) {
            if (group.equals(task.group) && task.future == null) {
                tasks.remove(task);
                return task;
            }
        }
        return null;
    }

    /**
     * Cancels the tasks made under the tag. DelayedTask keeps an empty tag as null, so "" cancels
     * those made with "". A waiting task is dropped; a scheduled one never runs and its group goes
     * on; a running one is interrupted if mayInterruptIfRunning, and finishes itself.
     */
    public static synchronized void cancel(String tag, boolean mayInterruptIfRunning) {
        if ("".equals(tag)) {
            tag = null;
        }
        // Iterates a copy because removal and finish() both change tasks.
        for (DelayedTask task : new ArrayList<>(tasks)) {
            if (tag == null ? task.tag == null : tag.equals(task.tag)) {
                if (task.future == null) {
                    tasks.remove(task);
                } else {
                    task.future.cancel(mayInterruptIfRunning);
                    // Claims a task that has not started, so run() will skip it.
                    if (!task.started.getAndSet(true)) {
                        // finish() also starts the group's next waiting task, so cancelling one
                        // does not stall the rest.
                        task.finish();
                    }
                }
            }
        }
    }
}
