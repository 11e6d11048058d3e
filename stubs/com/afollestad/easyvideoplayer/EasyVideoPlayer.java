// Stand-in for the video-player library's view: plays its source with Android's MediaPlayer
// on a SurfaceView and reports any playback error through the callback.
package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class EasyVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {
    private final MediaPlayer player = new MediaPlayer();
    private a_2 callback;

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub adds only a bare SurfaceView, whereas the library's view also lays out its own
        // playback controls, such as a play/pause button and a seek bar.
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface);
    }

    public void setCallback(a_2 callback) {
        this.callback = callback;
    }

    public void setSource(Uri source) {
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnErrorListener((mp, what, extra) -> {
            callback.a(this, new Exception("MediaPlayer error " + what + ", " + extra));
            return true;
        });
        try {
            player.setDataSource(getContext(), source);
            player.prepareAsync();
        } catch (Exception e) {
            callback.a(this, e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        player.setDisplay(null);
    }

    // The SurfaceView child detaches (surfaceDestroyed) before this runs.
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        player.release();
    }
}
