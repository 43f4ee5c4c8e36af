/*
 * Turns an animation fraction v into an output chosen by mode: 0 samples a spring solver, 1
 * applies a normalized exponential ease curve, and any other mode returns v unchanged. configure
 * writes tension and friction into the shared springConfig, resets the solver with it and sets
 * duration, which mode 0 uses to map v to solver time. The optional listener is called at v == 1
 * in modes 0 and 1, and in mode 0 also whenever the spring is found at equilibrium.
 */
package vp.interpolator;

import app.shared.common.util.LogMessageBuilder;
import app.util.Va11yLog;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import spring.SpringConfig;

import dynamics.SpringSolver;

import ai.music.listeners.VocalSwitchListener;


public final class VPInterpolator implements Interpolator {
    /**
     * Both are set once in the static block so that scale * easeCurve(1) is 1; the offset is 1
     * minus that product, which is about 0 after float rounding.
     */
    public static final float normalizationScale;
    public static final float normalizationOffset;

    public final SpringConfig springConfig;
    public final SpringSolver solver;
    public float value;
    public float duration;
    public int mode;
    public ScrollEndListener scrollEndListener;

    // Exponential ease curve applied to the input scaled by 8
    public static float easeCurve(float value) {
        // For v below 0.125, with x = 8v, this returns x - (1 - e^-x); for example, v = 0.0625
        // gives 0.5 - 0.3935 = 0.1065, and v = 0 gives exactly 0.
        if (value * 8.0f < 1.0f) {
            return value * 8.0f - (1.0f - (float) Math.exp(-(value * 8.0f)));
        } else {
            return LogMessageBuilder.lerp(1.0f, (float) Math.exp(1.0f - value * 8.0f), 0.63212055f, 0.36787945f);
        }
    }

    static {
        normalizationScale = 1.0f / easeCurve(1.0f);
        normalizationOffset = 1.0f - VPInterpolator.normalizationScale * easeCurve(1.0f);
    }

    /**
     * springConfig and solver must exist before configure runs, because configure writes into the
     * one and resets the other; the defaults pass 1000 as toAmount, with tension 90 and friction
     * 20.
     */
    public VPInterpolator() {
        this.springConfig = new SpringConfig(90.0, 20.0);
        this.mode = 0;
        this.solver = new SpringSolver(null);
        this.configure(1000.0f, 0, 90.0, 20.0);
    }

    public final void configure(float toAmount, int startStop, double tension, double friction) {
        this.springConfig.tension = tension;
        this.springConfig.friction = friction;
        Va11yLog.debug("VPInterpolator2", "tension=" + tension + " , friction=" + friction);
        this.solver.reset(0.0f, toAmount, startStop, this.springConfig, 1.0f, 10.0f);
        // The solver value is padded by 20; mode 0 scales v by this, so calling configure again
        // changes the time that each fraction maps to.
        this.duration = this.solver.getPosition() + 20.0f;
    }

    @Override
    public final float getInterpolation(float v) {
        if (mode == 0) {
            float result = 1.0F;
            boolean mode = false;
            // At exactly 1, the method only notifies the listener and returns 1 without sampling
            // the solver.
            if (Float.compare(v, 1.0F) == 0) {
                if (scrollEndListener != null) {
                    scrollEndListener.endScroll();
                }
            } else {
                // With a duration of 1000, v = 0.5 gives the solver a time of 0.5.
                float time = duration * v / 1000.0F;
                float rawPosition = this.solver.positionAt(time);
                float position = (time < 0.0F) ? SystemClock.elapsedRealtime() - this.solver.startTime / 1000.0F : time;
                float tempPosition = this.solver.positionAt(position);
                // Both bounds are strict, so a position that is exactly threshold away from target
                // does not count as near the end.
                boolean tempPositionNearEnd = tempPosition > this.solver.target - this.solver.threshold && tempPosition < this.solver.threshold + this.solver.target;
                if (tempPositionNearEnd) {
                    if (position < 0.0F) {
                        position = (float) ((SystemClock.elapsedRealtime() - this.solver.startTime) / 1000.0);
                    }
                    SpringSolver.Envelope envelope = this.solver.envelope;
                    float energy = (envelope != null) ? envelope.valueAt(position) : 0.0f;
                    boolean energyAtEquilibrium = energy > 0.0f - this.solver.threshold && energy < this.solver.threshold + 0.0f;
                    if (energyAtEquilibrium) {
                        mode = true;
                    }
                }
                // The listener can fire on every frame that passes both tests, and again at v ==
                // 1.
                if (mode) {
                    Va11yLog.debug("VPInterpolator2", "equilibrium at" + time);
                    if (scrollEndListener != null) {
                        scrollEndListener.endScroll();
                    }
                }
                float range = this.solver.target - this.solver.start;
                float rangeWithVelocity = Math.abs((this.solver.envelope != null) ? this.solver.envelope.velocity() : 0.0f) + range;
                // A range under 1e-5 counts as no travel, so the output is offset by |velocity| +
                // range instead of being divided by range.
                if (Math.abs(range) < 1.0E-5F) {
                    result = (rawPosition + rangeWithVelocity) / rangeWithVelocity;
                } else {
                    // For example, with a start of 0, a target of 1000 and a rawPosition of 500,
                    // value becomes 0.5.
                    value = rawPosition / range;
                    VocalSwitchListener.logFloat(new StringBuilder("getInterpolation mValue="), value, "VPInterpolator2");
                    result = value;
                }
            }
            return result;
        } else if (mode == 1) {
            if (Float.compare(v, 1.0F) == 0) {
                if (scrollEndListener != null) {
                    scrollEndListener.endScroll();
                }
            }
            v = easeCurve(v);
            v = v * VPInterpolator.normalizationScale;
            // The guard keeps an input of 0 at exactly 0, while v = 1 maps to about 1.
            if (v > 0.0f) {
                v += VPInterpolator.normalizationOffset;
            }
            return v;
        } else {
            return v;
        }
    }

    public interface ScrollEndListener {
        void endScroll();
    }
}
