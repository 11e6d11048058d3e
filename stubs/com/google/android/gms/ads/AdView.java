// Stand-in for the ad SDK's banner view: serves no ad and draws nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // With no ad, the banner takes no room.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /**
     * Empty here, while the real AdView fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(a_2 listener) {
    }
}
