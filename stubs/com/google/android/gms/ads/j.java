// Stand-in for the ad SDK's interstitial ad: never loads, so no ad is ever ready to show.
package com.google.android.gms.ads;

import android.content.Context;

public class j {
    public j(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(AdRequest request) {
    }

    public void a(a_2 listener) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
