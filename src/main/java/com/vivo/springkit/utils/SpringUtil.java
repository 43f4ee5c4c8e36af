/*
 * Static helpers only; the private constructor blocks instances.
 */
package com.vivo.springkit.utils;

/**
 * Maps spring values between ranges; the kits run their springs from 0 to 1 and map the result
 * onto the real start and end.
 */
public final class SpringUtil {
    private SpringUtil() {
    }

    /**
     * Linear map of value from [fromLow, fromHigh] onto [toLow, toHigh]; for example 0.25 of
     * [0, 1] onto [1080, 0] gives 810.
     */
    public static double mapValueFromRangeToRange(double value, double fromLow, double fromHigh, double toLow, double toHigh) {
        // Equal fromLow and fromHigh divide by zero and give infinity or NaN rather than an
        // exception; values outside the range extrapolate linearly.
        double fraction = (value - fromLow) / (fromHigh - fromLow);
        return toLow + fraction * (toHigh - toLow);
    }

    /**
     * A velocity measured along [start, end] expressed in units of the 0..1 spring range.
     */
    public static double mapVelocityFromRangeToRange(double velocity, double start, double end) {
        // For example, 540 px/s along a move from 1080 to 0 gives 540 / -1080 = -0.5 range units
        // per second.
        return velocity / (end - start);
    }
}
