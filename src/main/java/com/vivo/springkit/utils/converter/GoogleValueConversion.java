/*
 * Converts a frequency and decay pair, or a tension and friction pair, into stiffness and damping
 * ratio, reversing the 2.2 and 2.5 scaling of the other converter. The static stiffness field is
 * set by stiffnessFromAfterEffect and read by the one-argument dampingRatioFromAfterEffect, which
 * only logs if it is still 0.
 */
package com.vivo.springkit.utils.converter;

import android.util.Log;

/**
 * Google的value的转换
 *   dampingRatio = friction/(2*sqrt(tension))
 */
public class GoogleValueConversion {

    private static final double decayScale = 2.2;
    public static double stiffness = 0;

    public static double stiffnessFromAfterEffect(double hz, double decay) {
        // Narrowed through float, so the result loses double precision; e.g. 1.10 Hz and decay
        // 4.545 give about 299 + 100 ≈ 399.
        stiffness = (float) (Math.pow((hz * 2.5 * 2 * Math.PI), 2)
                + (decay * decayScale) * (decay * decayScale));
        return stiffness;
    }

    /**
     * 将after effect的decay转换为google的阻尼比
     */
    public static double dampingRatioFromAfterEffect(double decay, double stiffness) {
        double damping = (float) (decay * 2.2 / Math.sqrt(stiffness));
        return damping;
    }

    public static double dampingRatioFromAfterEffect(double decay) {
        if (stiffness == 0) {
            Log.e("GoogleValueConversion", "Please get stiffness first!!");
        }
        double damping = (float) (decay * 2.2 / Math.sqrt(stiffness));
        return damping;
    }

    public static double dampingRatioFromRebound(double tension, double friction) {
        return friction / (2 * Math.sqrt(tension));
    }

    public static double stiffnessFromRebound(double tension) {
        return tension;
    }

}
