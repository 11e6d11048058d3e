package com.syvitix.VideoCutter.callbacks;

import android.net.Uri;

/**
 * Outcome of the trim screen: the saved clip, an error message to show, or the user leaving.
 */
public interface OnMediaSelectedListener
{
	void onTrimComplete(Uri path);
	
	void onError(String message);

	void onCancel();
}
