/*
 * Handler that hands a post's TagRef back to DelayedTaskScheduler after the post has run.
 */
package com.syvitix.VideoCutter.tasks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * DelayedTaskScheduler's Handler. A tagged post carries its TagRef as the message's obj; once the
 * post has run, that reference is released, once per post.
 */
final class MainThreadHandler extends Handler {
    MainThreadHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        Object token = msg.obj;
        // The release comes after the callback, so the tag stays held for as long as the post
        // runs.
        super.dispatchMessage(msg);
        if (token instanceof TagRef) {
            DelayedTaskScheduler.releaseTag((TagRef) token);
        }
    }
}
