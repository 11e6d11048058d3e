package com.syvitix.VideoCutter.Custom;

import android.view.animation.Interpolator;

public class DampedOscillationInterpolator implements Interpolator {

    double damping = 0.1;
    double frequency = 10;

    /**
     * @param damp damping factor of the exponential decay
     * @param freq oscillation frequency
     */
    public DampedOscillationInterpolator(final double damp, final double freq) {
        this.damping = damp;
        this.frequency = freq;
    }

    public float getInterpolation(float input) {
        // At input 0 this gives 0; the cosine swing shrinks by e^(-input/damping), so output
        // settles toward 1.
        return (float) (-1 * Math.pow(Math.E, -input / damping) * Math.cos(frequency * input) + 1);
    }
}
