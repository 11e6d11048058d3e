// Stand-in for the video-player library's callback interface; only a(player, exception), the error, is called here.
package com.afollestad.easyvideoplayer;

import android.net.Uri;

public interface a_2 {
    void a(EasyVideoPlayer player);

    void b(EasyVideoPlayer player);

    void c(EasyVideoPlayer player);

    void d(EasyVideoPlayer player);

    void a_(int percent);

    void a(EasyVideoPlayer player, Exception e);

    void e(EasyVideoPlayer player);

    void a(EasyVideoPlayer player, Uri source);

    void b(EasyVideoPlayer player, Uri source);
}
