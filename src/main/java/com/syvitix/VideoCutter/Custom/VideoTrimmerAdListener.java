/*
 * Subclass of a_2 that only stores the VideoTrimmerHelper given at construction.
 */
package com.syvitix.VideoCutter.Custom;

class VideoTrimmerAdListener extends com.google.android.gms.ads.a_2
{
    final VideoTrimmerHelper helper;

    VideoTrimmerAdListener(VideoTrimmerHelper helper)
    {
        this.helper = helper;
    }
}
