/*
 * Runnable that leaves the splash screen for MainActivity with a slide animation.
 */
package com.syvitix.VideoCutter.Activity;

import android.content.Intent;

import com.syvitix.VideoCutter.R;

class SplashNavigator implements Runnable {

    final SplashScreen screen;

    SplashNavigator(SplashScreen screen){
        this.screen = screen;

    }

    @Override
    public void run() {
        final Intent intent = new Intent(screen, MainActivity.class);
        screen.startActivity(intent);
        // Called right after startActivity so the slide applies to this switch; finish keeps the
        // splash screen off the back stack.
        screen.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        screen.finish();

    }
}
