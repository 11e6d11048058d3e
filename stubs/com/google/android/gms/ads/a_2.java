// Stand-in for the ad SDK's ad-listener base class; a() is the ad-loaded callback, never called here.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }
}
