/*
 * Runnable that closes TrimVideoActivity, first showing a short toast when it was given a message.
 */
package com.syvitix.VideoCutter.Activity;

import android.widget.Toast;

class TrimFinishRunnable implements Runnable {

    final TrimVideoActivity activity;
    final String           message;

    TrimFinishRunnable(TrimVideoActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // A null message skips the toast and only finishes the activity.
        if (this.message != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
        activity.finish();
    }
}
