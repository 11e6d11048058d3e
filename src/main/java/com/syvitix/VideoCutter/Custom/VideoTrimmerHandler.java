/*
 * Drives periodic position updates. Each message makes the helper notify its listeners, then
 * reposts itself after 10 ms while the video is still playing. The weak reference lets the helper
 * be collected even while messages are pending.
 */
package com.syvitix.VideoCutter.Custom;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class VideoTrimmerHandler extends Handler
{

    private final WeakReference<VideoTrimmerHelper> helperRef;

    VideoTrimmerHandler(VideoTrimmerHelper helper)
    {
        helperRef = new WeakReference<>(helper);
    }

    @Override
    public void handleMessage(Message msg)
    {
        VideoTrimmerHelper helper = helperRef.get();
        if (helper != null)
        {
            if (helper.videoView != null)
            {
                helper.notifyListeners(true);

                if (helper.videoView.isPlaying())
                {
                    sendEmptyMessageDelayed(0, 10);
                }
            }
        }
    }
}
