/*
 * Click handler that animates the start button on MainActivity and then calls pickVideo on it.
 */
package com.syvitix.VideoCutter.Activity;

import android.view.View;

class StartClickListener implements View.OnClickListener {

  final MainActivity activity;

  StartClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.animateButton(activity.startButton);
    activity.pickVideo();
  }
}
