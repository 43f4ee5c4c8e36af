/*
 * Maps animation progress to a damped sine wave, amp·sin(2π·freq·t)·e^(−decay·t). The output
 * starts at 0, oscillates and dies away instead of running from 0 to 1. setValue stores scaled
 * copies of its inputs, and getInterpolation reads them.
 */
package com.vivo.springkit.interpolator;

import android.view.animation.Interpolator;

import com.vivo.springkit.utils.LogKit;

public class AeInterpolator implements Interpolator {

    private static final String TAG = "AeInterpolator";
    public float mAmp;
    public float mFreq;
    public float mDecay;

    public AeInterpolator() {
        this(1, 1, 2);
    }

    public AeInterpolator(float amp, float freq, float decay) {
        setValue(amp, freq, decay);
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (mAmp * Math.sin(2 * mFreq * Math.PI * input) * Math.exp(-mDecay * input));
    }

    public void setValue(float amp, float freq, float decay) {
        // The defaults (1, 1, 2) become an amplitude of 9, a frequency of 2.5 and a decay of 4.4.
        this.mAmp = amp * 9;
        this.mFreq = freq * 2.5f;
        this.mDecay = decay * 2.2f;

        LogKit.d(TAG, "mAmp:" + mAmp + " , mFreq:" + mFreq + " , mDecay:" + mDecay);
    }
}
