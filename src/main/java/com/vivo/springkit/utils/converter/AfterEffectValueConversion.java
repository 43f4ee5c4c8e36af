/*
 * Converts a spring given as stiffness and damping ratio into a decay and a frequency, scaled down
 * by fixed factors 2.2 and 2.5. The static decay field is shared state: decayFromGoogle stores
 * into it and the one-argument freqFromGoogle reads it, so that overload must be called
 * afterwards.
 */
package com.vivo.springkit.utils.converter;

import android.util.Log;

/**
 * After Effect 的value的转换
 */
public class AfterEffectValueConversion {

    public static double decay = 0;
    private static final double decayScale = 2.2;
    private static final double hzScale = 2.5;


    /**
     * Example: stiffness 400, ratio 0.5 gives 0.5 * 20 / 2.2 ≈ 4.545.
     */
    public static double decayFromGoogle(double stiffness, double dampingRatio) {
        decay = dampingRatio * Math.sqrt(stiffness) / decayScale;
        return decay;
    }

    public static double freqFromGoogle(double stiffness, double dampingRatio) {
        double value = 0;
        // Non-zero only while the ratio is below 1; e.g. 400 and 0.5 give sqrt(300) / 2π / 2.5 ≈
        // 1.10.
        if (stiffness > (dampingRatio * dampingRatio * stiffness)) {
            value = (Math.sqrt(stiffness - (dampingRatio * dampingRatio * stiffness)) / (2.0 * Math.PI)) / hzScale;
        }
        return value;
    }

    public static double freqFromGoogle(double stiffness) {
        if (decay == 0) {
            Log.e("AEValueConversion", "Please get decay first!!");
        }
        double value = 0;
        // decay * 2.2 equals ratio * sqrt(stiffness), so this matches the two-argument overload.
        if (stiffness > (decay * decayScale) * (decay * decayScale)) {
            value = (Math.sqrt(stiffness - (decay * decayScale) * (decay * decayScale)) / (2.0 * Math.PI)) / hzScale;
        }
        return value;
    }

}
