/*
 * Models a mass on a spring pulling toward finalPosition and gives its exact position and velocity
 * after any time step, so the length of a frame does not change the path. updateValues picks one
 * of three closed-form solutions by the damping ratio and writes into a single reused MassState;
 * advance feeds massState through it and copies the result back. getAcceleration and
 * isAtEquilibrium let a caller that integrates on its own use the same spring.
 */
package com.vivo.springkit.google;

import com.vivo.springkit.rebound.SpringConfig;

/**
 * A damped harmonic spring toward a final position, stepped in closed form. Stiffness is the
 * square of the natural frequency (rad/s); a damping ratio below 1 oscillates, 1 settles fastest
 * without overshoot, above 1 creeps in. Times are in milliseconds. The spring also carries its own
 * state (massState) for advance.
 */
public final class SpringForce implements Force {

    /** Position and velocity of the moving mass. */
    public static final class MassState {
        public float mValue;
        public float mVelocity;
    }

    /**
     * The default stiffness is 1500, so getAcceleration at displacement 1 with no velocity gives
     * -1500.
     */
    public double naturalFreq = Math.sqrt(1500);
    public double dampingRatio = 0.5;
    public double finalPosition;
    public double valueThreshold = 0.001;
    public double velocityThreshold = 0.001 * 62.5;
    public final MassState massState = new MassState();
    /**
     * Reused by every updateValues call, so a returned state is overwritten by the next call and
     * must be copied if it is to be kept.
     */
    private final MassState result = new MassState();

    public SpringForce setStiffness(float stiffness) {
        if (stiffness <= 0) {
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }
        naturalFreq = Math.sqrt(stiffness);
        return this;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        if (dampingRatio < 0) {
            throw new IllegalArgumentException("Damping ratio must be non-negative");
        }
        this.dampingRatio = dampingRatio;
        return this;
    }

    public float getFinalPosition() {
        return (float) finalPosition;
    }

    public SpringForce setFinalPosition(float finalPosition) {
        this.finalPosition = finalPosition;
        return this;
    }

    public void setValueThreshold(double threshold) {
        // Stored as a magnitude, so -0.01 and 0.01 set the same threshold.
        valueThreshold = Math.abs(threshold);
    }

    public void setVelocityThreshold(double threshold) {
        velocityThreshold = Math.abs(threshold);
    }

    /**
     * Tension as stiffness and damping as damping ratio, as the scroller configs give them.
     */
    public void setSpringConfig(SpringConfig springConfig) {
        // Tension must be positive and damping non-negative, or the setters throw
        // IllegalArgumentException; the two-argument SpringConfig constructor leaves damping at 0.
        setStiffness((float) springConfig.tension);
        setDampingRatio((float) springConfig.damping);
    }

    /**
     * Nothing is cached between steps, so there is nothing to prepare.
     */
    public void init(boolean initialized) {
    }

    @Override
    public float getAcceleration(float position, float velocity) {
        double displacement = position - finalPosition;
        return (float) (-naturalFreq * naturalFreq * displacement - 2 * dampingRatio * naturalFreq * velocity);
    }

    @Override
    public boolean isAtEquilibrium(float value, float velocity) {
        // Both tests are strict, so a value lying exactly on a threshold is not yet at
        // equilibrium.
        return Math.abs(velocity) < velocityThreshold && Math.abs(value - finalPosition) < valueThreshold;
    }

    public boolean isAtEquilibrium() {
        return isAtEquilibrium(massState.mValue, massState.mVelocity);
    }

    /**
     * Position and velocity after deltaT milliseconds from the given state.
     */
    public MassState updateValues(double value, double velocity, long deltaT) {
        double t = deltaT / 1000d;
        // Solved for the displacement from finalPosition, then shifted back at the end.
        double x0 = value - finalPosition;
        double w = naturalFreq;
        double z = dampingRatio;
        double x;
        double v;
        if (z > 1) {
            // Overdamped: two real decay rates, with c1 and c2 fitted to x0 and the start
            // velocity. With stiffness 100 (w = 10), z = 2, x0 = 1 and velocity 0: r1 ≈ -2.68, r2
            // ≈ -37.32, c2 ≈ -0.077, c1 ≈ 1.077.
            double root = Math.sqrt(z * z - 1);
            double r1 = w * (-z + root);
            double r2 = w * (-z - root);
            double c2 = (velocity - r1 * x0) / (r2 - r1);
            double c1 = x0 - c2;
            x = c1 * Math.exp(r1 * t) + c2 * Math.exp(r2 * t);
            v = c1 * r1 * Math.exp(r1 * t) + c2 * r2 * Math.exp(r2 * t);
        } else if (z == 1) {
            // Critically damped: with w = 10, x0 = 1 and velocity 0, b = 10, and after 100 ms x =
            // 2·e^-1 ≈ 0.736 and v = -10·e^-1 ≈ -3.68.
            double b = velocity + w * x0;
            double decay = Math.exp(-w * t);
            x = (x0 + b * t) * decay;
            v = (b - w * (x0 + b * t)) * decay;
        } else {
            // Underdamped: the mass oscillates at the damped frequency wd while it decays, and b
            // makes the velocity at t = 0 match; w = 10 and z = 0.5 give wd ≈ 8.66 and b ≈ 0.577
            // for x0 = 1.
            double wd = w * Math.sqrt(1 - z * z);
            double b = (velocity + z * w * x0) / wd;
            double decay = Math.exp(-z * w * t);
            double cos = Math.cos(wd * t);
            double sin = Math.sin(wd * t);
            x = decay * (x0 * cos + b * sin);
            v = -z * w * x + decay * wd * (b * cos - x0 * sin);
        }
        result.mValue = (float) (x + finalPosition);
        result.mVelocity = (float) v;
        return result;
    }

    public void advance(long deltaT) {
        MassState next = updateValues(massState.mValue, massState.mVelocity, deltaT);
        massState.mValue = next.mValue;
        massState.mVelocity = next.mVelocity;
    }

    public float getCurrentValue() {
        return massState.mValue;
    }

    public void setCurrentValue(float value) {
        massState.mValue = value;
    }

    public float getVelocity() {
        return massState.mVelocity;
    }

    public void setVelocity(float velocity) {
        massState.mVelocity = velocity;
    }

    /**
     * Puts the mass on its final position and stops it.
     */
    public void setAtRest() {
        massState.mValue = (float) finalPosition;
        massState.mVelocity = 0;
    }
}
