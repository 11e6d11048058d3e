/*
 * Counts app launches in shared preferences and shows a rate dialog on the fifth launch, or once
 * three days have passed since the recorded first launch, unless the user opted out. The editor is
 * handed to the dialog so its No Thanks button can set the opt-out flag later.
 */
package com.syvitix.VideoCutter.tasks;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syvitix.VideoCutter.R;

/**
 * Helper for showing the rate dialog when the app starts
 */
public class RateAppHelper {

    /**
     * Show dialog if needed.
     */
    public static void showRateDialogIfNeeded(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        // Set by the No Thanks button; once true, nothing is counted or shown again.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        int launch_count = prefs.getInt("launch_count", 0) + 1;
        editor.putInt("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no first launch is recorded yet, or it was cleared after the dialog showed by
        // date.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Counts 1 to 4 fall through; the fifth launch shows the dialog and resets the count, so
        // the next launch counts 1 again.
        if (launch_count > 4) {
            showRateDialog(context, editor);
            // Overrides the incremented count put above, since the later put on the same key wins
            // at commit.
            editor.putInt("launch_count", 0);
        }
        // Otherwise show again once three days have passed since the first launch
        else if (System.currentTimeMillis() >= date_firstLaunch +
                (3 * 24 * 60 * 60 * 1000)) {
            // Three days is 259,200,000 ms, which fits in an int.
            showRateDialog(context, editor);
            // Clearing it makes the next launch record a new first-launch time, restarting the
            // three-day wait.
            editor.putLong("date_firstlaunch", 0);
        }

        editor.commit();
    }

    /**
     * Show rate dialog
     */
    public static void showRateDialog(final Context context,
                                       final SharedPreferences.Editor editor) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setTitle("Rate "
                + context.getResources().getString(R.string.app_name));
        dialog.setContentView(R.layout.dialog_exit);

        Button rating = dialog.findViewById(R.id.btnRating);
        Button ok = dialog.findViewById(R.id.btnYes);
        Button cancel = dialog.findViewById(R.id.btnNo);
        TextView dialogMsg=dialog.findViewById(R.id.alert_message);
        dialogMsg.setText(context.getString(R.string.dialog_rate));

        ok.setText("Later");
        cancel.setText("No Thanks");

        rating.setOnClickListener(new RateDialogRateListener(context));

        ok.setOnClickListener(new RateDialogDismissListener(dialog));
        cancel.setOnClickListener(new RateDialogDontShowListener(editor, dialog));

        dialog.show();
    }
}
