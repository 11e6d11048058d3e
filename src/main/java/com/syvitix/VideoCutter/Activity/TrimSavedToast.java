/*
 * Runnable that shows the short video-saved toast over TrimVideoActivity without finishing it.
 */
package com.syvitix.VideoCutter.Activity;

import android.widget.Toast;

import com.syvitix.VideoCutter.R;

class TrimSavedToast implements Runnable {

    final TrimVideoActivity activity;

    TrimSavedToast(TrimVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, activity.getString(R.string.video_saved), Toast.LENGTH_SHORT).show();
    }
}
