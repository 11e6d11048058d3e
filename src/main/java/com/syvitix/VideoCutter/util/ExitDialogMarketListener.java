/*
 * Exit dialog's Yes button: dismisses the dialog, then opens a market search for the publisher's
 * apps. Any exception, such as no app handling the market URI, is swallowed after the dialog is
 * already gone.
 */
package com.syvitix.VideoCutter.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ExitDialogMarketListener implements View.OnClickListener
{

	final Dialog dialog;
	final Activity activity;

	ExitDialogMarketListener(Dialog dialog, Activity activity)
	{
		this.dialog = dialog;
		this.activity = activity;

	}

	@Override
	public void onClick(View v)
	{
		try
		{
			dialog.dismiss();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://search?q=pub:Example+Developer"));
			activity.startActivity(intent);
		}
		catch (Exception ex)
		{
		}
	}
}
