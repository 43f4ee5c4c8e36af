/*
 * Integrates one spring in fixed 1 ms semi-implicit Euler steps. Setting an end value or a
 * velocity registers the spring with its system, whose frames call advance. advance reports
 * leaving rest, every update and arrival at rest to the listeners, and wasAtRest records whether
 * rest has already been reported, so a settled spring costs nothing.
 */
package com.vivo.springkit.rebound;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A damped spring pulling a value toward its end value: acceleration is
 * tension * (end - value) - friction * velocity, so a tension of 0 gives a pure friction
 * fling. Time is in seconds. A spring made by a system is advanced by that system once it moves;
 * one made without a system moves only through advance.
 */
public class Spring {
    /** Integration step in seconds. */
    private static final double STEP = 0.001;
    /** A longer frame, for example after a stall, is cut to this many seconds. */
    private static final double MAX_STEP_TIME = 0.064;

    public final BaseSpringSystem springSystem;
    public final CopyOnWriteArraySet<SpringListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * With the default of zero tension and zero friction, a spring without a config just keeps
     * drifting at its current velocity.
     */
    public SpringConfig springConfig = new SpringConfig(0, 0);
    public double currentValue;
    public double velocity;
    public double endValue;
    public double restSpeedThreshold = 0.005;
    public double restDisplacementThreshold = 0.005;
    /** When true a spring that comes to rest snaps onto its end value. */
    public boolean preciseEnd = true;
    public boolean wasAtRest = true;
    public Context context;

    public Spring() {
        this(null);
    }

    public Spring(BaseSpringSystem springSystem) {
        this.springSystem = springSystem;
    }

    public Spring setContext(Context context) {
        this.context = context;
        return this;
    }

    public Spring setSpringConfig(SpringConfig springConfig) {
        this.springConfig = springConfig;
        return this;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    /**
     * Moves the spring to value and leaves it at rest there.
     */
    public Spring setCurrentValue(double value) {
        // Listeners get an update but no end-state change, and the spring is not activated.
        currentValue = value;
        endValue = value;
        velocity = 0;
        for (SpringListener listener : listeners) {
            listener.onSpringUpdate(this);
        }
        return this;
    }

    public Spring setEndValue(double value) {
        // An unchanged end on a resting spring is ignored. Otherwise the listeners hear of the
        // change, even when the spring is not activated because it already rests at the new value.
        if (endValue == value && isAtRest()) {
            return this;
        }
        endValue = value;
        activate();
        for (SpringListener listener : listeners) {
            listener.onSpringEndStateChange(this);
        }
        return this;
    }

    public double getVelocity() {
        return velocity;
    }

    public Spring setVelocity(double velocity) {
        if (velocity == this.velocity) {
            return this;
        }
        this.velocity = velocity;
        activate();
        return this;
    }

    public Spring setRestSpeedThreshold(double restSpeedThreshold) {
        this.restSpeedThreshold = restSpeedThreshold;
        return this;
    }

    public Spring setRestDisplacementThreshold(double restDisplacementThreshold) {
        this.restDisplacementThreshold = restDisplacementThreshold;
        return this;
    }

    public Spring setPreciseEnd(boolean preciseEnd) {
        this.preciseEnd = preciseEnd;
        return this;
    }

    public Spring addListener(SpringListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * Slow enough and, unless it has no tension, close enough to its end value.
     */
    public boolean isAtRest() {
        // With tension 0 only the speed counts, so a friction fling comes to rest wherever it
        // slows below restSpeedThreshold.
        return Math.abs(velocity) <= restSpeedThreshold
                && (Math.abs(endValue - currentValue) <= restDisplacementThreshold || springConfig.tension == 0);
    }

    /**
     * Stops the spring where it is: that value becomes the end value.
     */
    public Spring setAtRest() {
        // wasAtRest is left alone, so a moving spring stopped here is still advanced once, and
        // that advance reports onSpringAtRest.
        endValue = currentValue;
        velocity = 0;
        return this;
    }

    /** True while the spring has not yet settled or not yet reported coming to rest. */
    boolean isMoving() {
        return !isAtRest() || !wasAtRest;
    }

    /**
     * Integrates the motion over the given seconds and tells the listeners.
     */
    public void advance(double seconds) {
        boolean atRest = isAtRest();
        if (atRest && wasAtRest) {
            return;
        }
        // For example, a 16 ms frame runs 16 steps, while a 200 ms stall is cut to 64 steps, so
        // the spring falls behind wall time instead of jumping.
        double time = Math.min(seconds, MAX_STEP_TIME);
        double tension = springConfig.tension;
        double friction = springConfig.friction;
        while (time > 0 && !atRest) {
            double h = Math.min(STEP, time);
            // Velocity is updated first, and the new velocity, not the old one, moves the
            // position.
            velocity += (tension * (endValue - currentValue) - friction * velocity) * h;
            currentValue += velocity * h;
            time -= h;
            atRest = isAtRest();
        }
        if (atRest) {
            if (preciseEnd && tension > 0) {
                currentValue = endValue;
            }
            // Without tension, the end value moves to where the spring stopped, so the current
            // value and the end value agree.
            endValue = tension > 0 ? endValue : currentValue;
            velocity = 0;
        }
        // Captured before wasAtRest changes: true means this is the first advance since rest, so
        // onSpringActivate fires once per run.
        boolean activated = wasAtRest;
        wasAtRest = atRest;
        for (SpringListener listener : listeners) {
            if (activated) {
                listener.onSpringActivate(this);
            }
            listener.onSpringUpdate(this);
            if (atRest) {
                listener.onSpringAtRest(this);
            }
        }
    }

    public void destroy() {
        listeners.clear();
        if (springSystem != null) {
            springSystem.deregisterSpring(this);
        }
    }

    private void activate() {
        // A spring without a system, or one already at rest, is not registered.
        if (springSystem != null && !isAtRest()) {
            springSystem.activateSpring(this);
        }
    }
}
