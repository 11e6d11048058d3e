// Stand-in for ffmpeg4android's setup and licence helper; the licence check always refuses.
package com.netcompss.ffmpeg4android;

import android.app.Activity;
import android.content.Context;

import java.io.File;

public class b {
    public static void a(Activity activity, boolean flag) {
    }

    // Readies the work folder.
    public static void a(Context context, String workFolder) {
        new File(workFolder).mkdirs();
    }

    // Licence check: always a refusal code.
    public static int b(Context context, String workFolder) {
        return -1;
    }

    public static boolean c(String path) {
        return new File(path).isDirectory();
    }
}
