/*
 * Estimates a fling whose speed decays as startVelocity·e^(−friction·t) until it falls to a
 * threshold. setParams stores the speed as a magnitude and its sign in direction.
 * getEstimatedDuration solves for the stop time and caches it in estimatedTime, and
 * getEstimatedValue passes that cached time to getX. The duration must therefore be computed
 * first, or the distance comes out 0.
 */
package com.vivo.springkit.rebound.duration;

import com.vivo.springkit.utils.LogKit;

/**
 * Estimates the duration and the travelled value of a fling.
 */
public class FlingEstimateUtils {

    public float estimatedTime;

    public float estimatedValue;

    public float threshold = Float.MIN_VALUE;

    public float startVelocity = Float.MIN_VALUE;
    public float direction;
    public float friction = 2.2f;

    public FlingEstimateUtils() {

    }

    public float getEstimatedDuration() {

        if (startVelocity == 0) {
            LogKit.e("FlingEstimateUtils", "StartVelocity shouldn't be 0");
            return 0f;
        }

        if (friction == 0) {
            LogKit.e("FlingEstimateUtils", "Friction shouldn't be 0");
            return 0f;
        }

        // This is the time at which startVelocity·e^(−friction·t) equals threshold. For example,
        // velocity 1000, threshold 25 and friction 2.2 give |ln(0.025)|/2.2 ≈ 1.677 s, which is
        // returned as about 1677 ms.
        estimatedTime = (float) (Math.log(this.threshold / startVelocity) / (friction));

        estimatedTime = Math.abs(estimatedTime);
        return estimatedTime * 1000;

    }

    public float getEstimatedValue() {

        if (startVelocity == 0) {
            LogKit.e("FlingEstimateUtils", "StartVelocity shouldn't be 0");
            return 0f;
        }

        if (friction == 0) {
            LogKit.e("FlingEstimateUtils", "Friction shouldn't be 0");
            return 0f;
        }

        estimatedValue = getX(estimatedTime);

        return estimatedValue;
    }


    public float getX(float elapsedTime) {
        // Integral of the decaying speed, startVelocity/friction·(1 − e^(−friction·t)), signed by
        // direction; at 1.677 s the example above travels about 443.
        return direction * (float) (startVelocity / (-friction) * (Math.exp(-friction * elapsedTime) - 1));
    }

    public void setParams(float startVelocity) {
        setParams(0f, startVelocity, 25, this.friction);
    }

    public void setParams(float startVelocity, float friction) {
        setParams(0f, startVelocity, 25, friction);
    }

    public void setParams(float startPosition, float startVelocity, float threshold, float friction) {
        this.threshold = threshold;
        this.startVelocity = Math.abs(startVelocity);
        this.friction = friction;
        this.direction = Math.signum(startVelocity);
    }

}
