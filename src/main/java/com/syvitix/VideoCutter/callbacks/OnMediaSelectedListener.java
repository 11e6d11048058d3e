package com.syvitix.VideoCutter.callbacks;

import android.net.Uri;

/**
 * A selection arrives as either a Uri or a plain path; onCancel means nothing was chosen.
 */
public interface OnMediaSelectedListener
{
	void onFileSelected(Uri path);
	
	void onPathSelected(String path);

	void onCancel();
}
