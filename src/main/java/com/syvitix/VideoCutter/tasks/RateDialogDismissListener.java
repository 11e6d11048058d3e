/*
 * Click handler for the rate dialog's Later button: it only dismisses the dialog, saving no
 * preference.
 */
package com.syvitix.VideoCutter.tasks;

import android.app.Dialog;
import android.view.View;

final class RateDialogDismissListener implements View.OnClickListener {
    final Dialog dialog;

    RateDialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();

    }
}
