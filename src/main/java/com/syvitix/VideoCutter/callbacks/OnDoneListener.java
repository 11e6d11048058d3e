/*
 * Single no-argument callback that signals a piece of work has finished.
 */
package com.syvitix.VideoCutter.callbacks;

public interface OnDoneListener
{
	void onDone();
}
