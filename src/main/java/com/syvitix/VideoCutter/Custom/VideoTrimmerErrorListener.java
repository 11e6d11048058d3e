/*
 * Reports any media player error to the helper's trim listener as the localized file-open error.
 * Returning false means the player also calls its completion listener.
 */
package com.syvitix.VideoCutter.Custom;

import android.media.MediaPlayer;

import com.syvitix.VideoCutter.R;

class VideoTrimmerErrorListener implements MediaPlayer.OnErrorListener
{
    final VideoTrimmerHelper helper;

    VideoTrimmerErrorListener(VideoTrimmerHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
                if (helper.trimListener != null) {
                    helper.trimListener.onError(helper.getContext().getString(R.string.file_open_error));
                }
        return false;
    }
}
