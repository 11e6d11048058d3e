/*
 * Main-screen click handler that animates the album button, then opens MyAlbumActivity with an
 * explicit intent, leaving MainActivity on the back stack.
 */
package com.syvitix.VideoCutter.Activity;

import android.content.Intent;
import android.view.View;

class MyAlbumClickListener implements View.OnClickListener {

  final MainActivity activity;

  MyAlbumClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.animateButton(activity.myAlbumButton);
    Intent intent=new Intent(activity, MyAlbumActivity.class);
    activity.startActivity(intent);

  }
}
