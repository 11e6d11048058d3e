/*
 * Forwards a click on its view to the helper's saveTrim and prints the stack trace of any
 * exception, so the exception never reaches the click dispatcher.
 */
package com.syvitix.VideoCutter.Custom;

import android.view.View;

class CutClickListener implements View.OnClickListener
{
    final VideoTrimmerHelper helper;

    CutClickListener(VideoTrimmerHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        try {
            helper.saveTrim();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
