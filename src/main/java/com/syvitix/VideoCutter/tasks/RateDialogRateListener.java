/*
 * Click handler that sends a view intent for this package's store page.
 */
package com.syvitix.VideoCutter.tasks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Rate: opens this app's store page, or its web page when no store app is there.
 */
final class RateDialogRateListener implements View.OnClickListener {
    final Context context;

    RateDialogRateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        try {
            // Only ActivityNotFoundException leads to the https fallback; if nothing handles that
            // either, its exception is not caught here.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
