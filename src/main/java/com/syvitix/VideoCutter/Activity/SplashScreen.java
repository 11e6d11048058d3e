/*
 * Startup screen shown full screen without a title bar. onCreate starts a SplashDbTask and
 * schedules a SplashNavigator on the main thread after one second. onDestroy removes that pending
 * callback so it cannot run after the screen is gone. onPause starts another SplashDbTask, so the
 * task also runs each time the screen is paused.
 */
package com.syvitix.VideoCutter.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.syvitix.VideoCutter.R;
import com.syvitix.VideoCutter.db.FavAlbumDb;

import java.io.InputStream;

public class SplashScreen extends AppCompatActivity {
    public static InputStream databaseStream;

    final FavAlbumDb database = new FavAlbumDb(this);
    private Handler handler;
    private com.google.firebase.a.a_2 analytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature and full-screen flags are set before setContentView, because Android
        // requires window features to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        // Obtain the analytics instance.
        analytics =com.google.firebase.a.a_2.a(this);

        new SplashDbTask(this).execute();

        // The main-thread handler runs the navigator after 1000 ms, whether or not the database
        // task has finished, unless the screen is destroyed first.
        handler = new Handler();
        handler.postDelayed(new SplashNavigator(this), 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler, including the
        // delayed navigator.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        new SplashDbTask(this).execute();
    }

}
