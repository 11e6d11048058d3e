/*
 * Subclass of a_2 whose a() override calls showInterstitial on the album activity.
 */
package com.syvitix.VideoCutter.Activity;

class MyAlbumAdListener extends com.google.android.gms.ads.a_2 {

  final MyAlbumActivity activity;

  MyAlbumAdListener(MyAlbumActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a() {
    activity.showInterstitial();
  }
}
