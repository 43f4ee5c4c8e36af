package com.vivo.springkit.interpolator;

import android.view.animation.Interpolator;

import com.vivo.springkit.rebound.SpringConfig;
import com.vivo.springkit.rebound.duration.SpringEstimateUtils;
import com.vivo.springkit.utils.LogKit;

/**
 * interpolator for android animation
 */
public class ReboundInterpolator implements Interpolator {
    /**
     * Default value of parameters for spring force config
     */
    public static double SYSTEM_TENSION = 176;
    public static double SYSTEM_FRICTION = 26;
    /**
     * defaultTension and defaultFriction are static and mutable; changing them affects every later
     * default construction and setValue call.
     */
    public static double defaultTension = 90;
    public static double defaultFriction = 20;
    /**
     * The max displacement between the animation final position and current position,
     * below which the spring is considered to be "at rest"
     */
    public static float valueThreshold = 1;
    /**
     * The max velocity at which the (damped sine wave) spring is
     * considered to be "at rest."
     */
    public static float velocityThreshold = 1;


    public float curValue;
    /**
     * Duration
     */
    public float duration;

    public float getCurValue() {
        return curValue;
    }

    public SpringEstimateUtils estimateUtils;

    /**
     * Uses the default end value, tension, friction and thresholds
     */
    public ReboundInterpolator() {
        this(1000f, 0, defaultTension, defaultFriction,
                valueThreshold, velocityThreshold);
    }

    /**
     * Uses the default tension, friction and thresholds
     *
     * @param endValue final value
     */
    public ReboundInterpolator(float endValue) {
        this(endValue, 0, defaultTension, defaultFriction,
                valueThreshold, velocityThreshold);
    }

    /**
     * startVelocity is 0;
     *
     * @param endValue final value
     * @param tension  spring tension
     * @param friction spring friction
     */
    public ReboundInterpolator(float endValue, double tension, double friction) {
        this(endValue, 0, tension, friction,
                valueThreshold, velocityThreshold);
    }

    /**
     * Thresholds are the current ones.
     *
     * @param endValue        final value
     * @param initialVelocity velocity begin with
     * @param tension         spring tension
     * @param friction        spring friction
     */
    public ReboundInterpolator(float endValue, int initialVelocity,
                               double tension, double friction) {
        this(endValue, initialVelocity,
                tension, friction,
                valueThreshold, velocityThreshold);
    }

    /**
     * @param endValue         final value
     * @param initialVelocity  velocity begin with
     * @param tension          spring tension
     * @param friction         spring friction
     * @param valueThreshold   The max displacement between the animation final position and current position,
     *                         below which the spring is considered to be "at rest"
     * @param velocityThreshold The max velocity at which the (damped sine wave) spring is
     *                          considered to be "at rest."
     */
    public ReboundInterpolator(float endValue, int initialVelocity,
                               double tension, double friction,
                               float valueThreshold, float velocityThreshold) {
        estimateUtils = new SpringEstimateUtils(null);
        // The start position is always 0, so the distance covered equals endValue.
        estimateUtils.setParams(0, endValue, initialVelocity, new SpringConfig(tension, friction),
                valueThreshold, velocityThreshold);
        this.duration = estimateUtils.getEstimatedDuration();
    }

    @Override
    public float getInterpolation(float input) {
        // Exactly 1 maps to 1 so the animation lands on the end value regardless of where the
        // estimated curve sits at duration.
        if (Float.compare(input, 1.0f) == 0) {
            return 1.0f;
        }
        // duration is divided by 1000 before sampling: duration 600 at input 0.5 samples time 0.3.
        float time = duration * input / 1000f;
        float x = estimateUtils.getX(time);

        // Reaching equilibrium is only logged; the returned value is unchanged.
        if (estimateUtils.isAtEquilibrium(time)) {
            LogKit.d("ReboundInterpolator", "equilibrium at" + time);
        }
        float firstExtremumX = Math.abs(estimateUtils.getFirstExtremumX());
        float vlog = estimateUtils.getEndPosition() - estimateUtils.getStartPosition();
        float dForUIFull = vlog + firstExtremumX;
        // With start and end nearly equal, dividing by vlog would blow up, so the output becomes 1
        // + x / dForUIFull instead.
        if (Math.abs(vlog) < 1e-05f) {
            return (x + dForUIFull) / dForUIFull;
        } else {
            // Normal case, a fraction of the travel: x 500 over vlog 1000 gives 0.5. curValue is
            // only updated here.
            curValue = x / vlog;
            return curValue;
        }
    }


    /**
     * set the value threshold under which the animation system is considered as equilbrium.
     *
     * @param threshold[in] the value threshold
     */
    public void setRestDisplacementThreshold(float threshold) {
        // Keeps the current shared velocity threshold.
        setRestThreshold(threshold, velocityThreshold);
    }

    /**
     * set the velocity threshold under which the animation system is considered as equilbrium.
     *
     * @param restVelocityThreshold[in] the velocity threshold
     */
    public void setRestThresholdVelocity(float restVelocityThreshold) {
        setRestThreshold(valueThreshold, restVelocityThreshold);
    }

    /**
     * Set value and velocity threshold together
     *
     * @param valueThreshold    the value threshold
     * @param VelocityThreshold the velocity threshold
     */
    public void setRestThreshold(float valueThreshold, float VelocityThreshold) {
        // valueThreshold and velocityThreshold are static, so this changes them for every instance
        // and for later constructors.
        this.valueThreshold = valueThreshold;
        this.velocityThreshold = VelocityThreshold;
        estimateUtils.setValueThreshold(valueThreshold,VelocityThreshold);
        // The duration is re-estimated for the new thresholds, with 20 added.
        this.duration = estimateUtils.redoEstimateDuration() + 20f;
    }

    /**
     * Sets the parameters for the SpringUtils.
     *
     * @param endPosition        end position of the spring system
     */
    public void setValue(float endPosition, int initialVelocity,
                         double tension, double friction,
                         float valueThreshold, float velocityThreshold) {
        estimateUtils.setParams(0, endPosition, initialVelocity, new SpringConfig(tension, friction),
                valueThreshold, velocityThreshold);
        // Adds the same 20 as setRestThreshold; the constructor stores the estimate without it.
        this.duration = estimateUtils.getEstimatedDuration() + 20f;
    }

    public void setValue(float endPosition, int initialVelocity, float valueThreshold, float velocityThreshold) {
        this.setValue(endPosition, initialVelocity, defaultTension, defaultFriction,
                valueThreshold, velocityThreshold);
    }

    public void setValue(float endPosition, int initialVelocity, double tension, double friction) {
        this.setValue(endPosition, initialVelocity, tension, friction,
                valueThreshold, velocityThreshold);
    }

    public void setValue(float endPosition, int initialVelocity) {
        this.setValue(endPosition, initialVelocity, defaultTension, defaultFriction);
    }

    public float getDuration() {
        return this.duration;
    }

    public final float getValueThreshold() {
        return valueThreshold;
    }

    public final float getVelocityThreshold() {
        return velocityThreshold;
    }
}
