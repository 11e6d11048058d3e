/*
 * Forwards any click on its view to the helper's stopPlayback, whichever view was clicked.
 */
package com.syvitix.VideoCutter.Custom;

import android.view.View;

class PlayClickListener implements View.OnClickListener
{
    final VideoTrimmerHelper helper;

    PlayClickListener(VideoTrimmerHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.stopPlayback();
    }
}
