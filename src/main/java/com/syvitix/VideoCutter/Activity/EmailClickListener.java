/*
 * Button handler on the main screen that animates the email button and then calls
 * sendFeedbackEmail on the activity.
 */
package com.syvitix.VideoCutter.Activity;

import android.view.View;

class EmailClickListener implements View.OnClickListener {

  final MainActivity activity;

  EmailClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.animateButton(activity.emailUsButton);
    activity.sendFeedbackEmail();
  }
}
