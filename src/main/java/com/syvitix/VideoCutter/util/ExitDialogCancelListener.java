/*
 * Exit dialog's No button: dismisses the dialog, then finishes the activity, so choosing No leaves
 * the screen.
 */
package com.syvitix.VideoCutter.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class ExitDialogCancelListener implements View.OnClickListener
{
	final Dialog dialog;
	final Activity activity;

	ExitDialogCancelListener(Dialog dialog, Activity activity)
	{
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		activity.finish();
	}
}
