/*
 * View click listener that holds the MainActivity reference passed to its constructor.
 */
package com.syvitix.VideoCutter.Activity;

import android.view.View;

class MoreAppsClickListener implements View.OnClickListener {

  final MainActivity activity;

  MoreAppsClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
  }
}
