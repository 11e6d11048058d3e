package com.syvitix.VideoCutter.tasks;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts runnables to the main thread, optionally grouped under a tag so they
 * can be cancelled together.
 */
public final class DelayedTaskScheduler {
    /**
     * Maps each tag to one shared TagRef. That object is the Handler token, and Handler matches
     * tokens by identity.
     */
    private static final Map<String, TagRef> taggedTasks = new HashMap<>();
    private static final Handler handler = new MainThreadHandler(Looper.getMainLooper());

    /**
     * Lets tasks in this package drop their hold on a tag once they have run.
     */
    static void releaseTag(TagRef tagRef) {
        release(tagRef);
    }

    /**
     * Removes all pending runnables that were posted with the given tag.
     */
    public static void cancel(String tag) {
        TagRef tagRef;
        synchronized (taggedTasks) {
            // Removing the tag under the lock means a later post with the same tag gets a new
            // TagRef, so this cancel does not affect it.
            tagRef = taggedTasks.remove(tag);
        }
        if (tagRef != null) {
            handler.removeCallbacksAndMessages(tagRef);
        }
    }

    /**
     * Runs the runnable on the main thread after the given delay. An empty tag
     * posts it untagged; otherwise it is posted under the tag's shared reference.
     * The time-base is {@link android.os.SystemClock#uptimeMillis}.
     *
     * @param tag     tag to post under, or an empty string for none
     * @param r       The Runnable that will be executed.
     * @param delayMs The delay (in milliseconds) until the Runnable
     *                will be executed.
     */
    public static void postDelayed(String tag, Runnable r, long delayMs) {
        if ("".equals(tag)) {
            // Untagged posts cannot be removed through cancel.
            handler.postDelayed(r, delayMs);
        } else {
            // Uses the uptime clock, which stops during deep sleep. Example: delayMs 500 runs 500
            // ms of uptime from now.
            long uptimeMillis = SystemClock.uptimeMillis() + delayMs;
            // Every tagged post adds one reference, and release must be called once per post.
            handler.postAtTime(r, acquire(tag), uptimeMillis);
        }
    }

    private static TagRef acquire(String tag) {
        synchronized (taggedTasks) {
            TagRef tagRef = taggedTasks.get(tag);
            if (tagRef == null) {
                tagRef = new TagRef(tag);
                taggedTasks.put(tag, tagRef);
            }
            tagRef.refCount = tagRef.refCount + 1;
            return tagRef;
        }
    }

    private static void release(TagRef tagRef) {
        synchronized (taggedTasks) {
            tagRef.refCount = tagRef.refCount - 1;
            // Drops the map entry only when no references remain. If cancel already replaced the
            // entry with a newer TagRef, that newer one is put back.
            if (tagRef.refCount == 0) {
                String tag = tagRef.tag;
                TagRef removed = taggedTasks.remove(tag);
                if (removed != tagRef) {
                    // A different reference was stored under this tag; put it back.
                    taggedTasks.put(tag, removed);
                }
            }
        }
    }
}
