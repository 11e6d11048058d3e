/*
 * Click handler that animates the rate button on MainActivity and then calls its rateApp method.
 */
package com.syvitix.VideoCutter.Activity;

import android.view.View;

class RateClickListener implements View.OnClickListener {

  final MainActivity activity;

  RateClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.animateButton(activity.rateUsButton);
    activity.rateApp();
  }
}
