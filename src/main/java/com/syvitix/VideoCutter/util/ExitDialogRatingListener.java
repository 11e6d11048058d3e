/*
 * Click handler that closes the given dialog, then opens this package's store page.
 */
package com.syvitix.VideoCutter.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Closes the exit dialog and opens this app's page in the store app.
 */
final class ExitDialogRatingListener implements View.OnClickListener
{
	final Dialog dialog;
	final Activity activity;

	ExitDialogRatingListener(Dialog dialog, Activity activity)
	{
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// As in ExitDialogMarketListener, the catch keeps a missing store app from crashing the click.
		try
		{
			dialog.dismiss();
			// Runs after dismiss, so if the launch fails the dialog is already closed and the
			// exception is swallowed.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
		}
		catch (Exception ex)
		{
		}
	}
}
