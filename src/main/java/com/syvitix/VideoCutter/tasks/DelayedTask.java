/*
 * Base for queued work that runs at most once and, when it has a tag or group, hands off to the
 * next task waiting in its group. run() sets the executor's current group, calls doWork and always
 * calls finish, even if doWork throws. finish removes the task from the executor's task set and
 * starts the group's next task, all under the executor class lock.
 */
package com.syvitix.VideoCutter.tasks;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DelayedTask implements Runnable {
    boolean finished;
    String tag;
    String group;
    long delay;
    private long deadline;
    Future<?> future;

    AtomicBoolean started = new AtomicBoolean();

    public DelayedTask(String tag, long delay, String group) {
        if (!"".equals(tag)) {
            this.tag = tag;
        }
        if (delay > 0L) {
            this.delay = delay;
            this.deadline = System.currentTimeMillis() + delay;
        }
        if (!"".equals(group)) {
            this.group = group;
        }
    }

    @Override
    public void run() {
        if (!started.getAndSet(true)) {
            try {
                TaskExecutor.currentGroup.set(group);
                doWork();
            } finally {
                finish();
            }
        }
    }

    public abstract void doWork();

    final void finish() {
        if (tag != null || group != null) {
            TaskExecutor.currentGroup.set(null);
            synchronized (TaskExecutor.class) {
                TaskExecutor.tasks.remove(this);
                if (group != null) {
                    // Start the next task waiting in the same group
                    DelayedTask sequenceTask = TaskExecutor.takeNextInGroup(group);
                    if (sequenceTask != null) {
                        if (sequenceTask.delay != 0) {
                            // The remaining wait comes from this task's deadline: created at 1000
                            // with delay 500, finishing at 1300 gives 200, and finishing at 1600
                            // gives 0.
                            sequenceTask.delay = Math.max(0, deadline - System.currentTimeMillis());
                        }
                        TaskExecutor.execute(sequenceTask);
                    }
                }
            }
        }
    }
}
