/*
 * Screen that trims one video. onCreate reads EXTRA_VIDEO_PATH from the launching intent and
 * passes it as a URI to the VideoTrimmerHelper in the layout, registering this activity as both of
 * its listeners. The helper reports back through onTrimComplete, which queues a saved toast and
 * opens MyAlbumActivity. It can also call onError, which posts a TrimFinishRunnable with the
 * failing path, or onCancel. The action bar offers back navigation and a share action.
 */
package com.syvitix.VideoCutter.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.syvitix.VideoCutter.Custom.VideoTrimmerHelper;
import com.syvitix.VideoCutter.R;
import com.syvitix.VideoCutter.callbacks.OnDoneListener;
import com.syvitix.VideoCutter.callbacks.OnMediaSelectedListener;
import com.syvitix.VideoCutter.util.AppUtils;

public class TrimVideoActivity extends AppCompatActivity implements OnMediaSelectedListener, OnDoneListener{

    private VideoTrimmerHelper videoTrimmer;
    private com.google.firebase.a.a_2 analytics;
    /**
     * Built in onCreate as a non-cancelable dialog with the trimming message; onCreate itself does
     * not show it.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trim_video);

        // Obtain the analytics instance.
        analytics = com.google.firebase.a.a_2.a(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back);

        // get the extras that are returned from the intent
        final Intent extraIntent = getIntent();
        // A missing extra leaves videoPath null, so Uri.parse throws inside the try below and the
        // error is only logged.
        String videoPath = "";
        if (extraIntent != null) {
            videoPath = extraIntent.getStringExtra("EXTRA_VIDEO_PATH");
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.trimming_progress));

        try {
            videoTrimmer = findViewById(R.id.timeLine);
            // The helper is configured only if the layout contains the timeLine view.
            if (videoTrimmer != null) {
                videoTrimmer.setOnTrimVideoListener(this);
                videoTrimmer.setOnK4LVideoListener(this);
                videoTrimmer.setVideoURI(Uri.parse(videoPath));
                videoTrimmer.setVideoInformationVisibility(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.trim_video_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            onBackPressed();
        }

        // The share item passes only this activity to AppUtils.shareApp, not the trimmed video.
        if (itemId == R.id.action_share) {
            AppUtils.shareApp(this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDone() {

    }

    @Override
    public void onTrimComplete(Uri path) {
        // The toast is posted through runOnUiThread so it is shown on the main thread, whichever
        // thread reports completion.
        runOnUiThread(new TrimSavedToast(this));

        Intent intent = new Intent(TrimVideoActivity.this, MyAlbumActivity.class);
        startActivity(intent);
        // Finishing removes the trim screen, so Back from the album list does not return to it.
        finish();
    }

    @Override
    public void onError(String path) {
        // The failing path goes to TrimFinishRunnable, which runs on the main thread.
        runOnUiThread(new TrimFinishRunnable(this,path));
    }

    @Override
    public void onCancel() {
        // The timeline's pending frame work is cancelled before the screen closes.
        videoTrimmer.clearFfmpegLog();
        finish();
    }
}
