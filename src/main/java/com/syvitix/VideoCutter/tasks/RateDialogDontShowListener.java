/*
 * Click handler for No Thanks: stores the opt-out flag that showRateDialogIfNeeded checks, commits
 * it, and dismisses the dialog; a null editor skips the save but still dismisses.
 */
package com.syvitix.VideoCutter.tasks;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class RateDialogDontShowListener implements View.OnClickListener {
    final SharedPreferences.Editor editor;
    final Dialog dialog;

    RateDialogDontShowListener(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
        dialog.dismiss();
    }
}
