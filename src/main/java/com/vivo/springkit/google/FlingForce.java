/*
 * Models a fling that slows under friction proportional to velocity. updateValueAndVelocity solves
 * that decay exactly over a step given in milliseconds, writes the result into the shared
 * massState and snaps velocity to zero once it falls under restSpeedThreshold. advance steps from
 * the stored state. friction holds the scalar times -4.2, and SpringConfig damping supplies that
 * scalar.
 */
package com.vivo.springkit.google;

import com.vivo.springkit.rebound.SpringConfig;

public final class FlingForce implements Force {

    /**
     * Must stay nonzero, because updateValueAndVelocity divides by it; a negative value makes
     * motion decay.
     */
    public float friction = -4.2f;
    public float restSpeedThreshold;

    public final SpringForce.MassState massState = new SpringForce.MassState();

    public void advance(long time) {
        final SpringForce.MassState state = massState;
        updateValueAndVelocity(state.mValue, state.mVelocity, time);
    }

    @Override
    public float getAcceleration(float position, float velocity) {
        return velocity * friction;
    }

    public float getCurrentValue() {
        return massState.mValue;
    }

    public float getFriction() {
        return friction;
    }

    public float getFrictionScalar() {
        return friction / -4.2f;
    }

    public float getVelocity() {
        return massState.mVelocity;
    }

    @Override
    public boolean isAtEquilibrium(float value, float velocity) {
        return Math.abs(velocity) < restSpeedThreshold;
    }

    public boolean isAtEquilibrium() {
        final SpringForce.MassState state = massState;
        return Math.abs(state.mVelocity) < restSpeedThreshold;
    }

    public void setAtRest() {
        massState.mVelocity = 0;
    }

    public void setCurrentValue(float currentValue) {
        massState.mValue = currentValue;
    }

    public void setFriction(float friction) {
        this.friction = friction;
    }

    public void setFrictionScalar(final float  frictionScalar) {
        friction = frictionScalar * -4.2f;
    }

    public void setRestSpeedThreshold(float restSpeedThreshold) {
        // The stored threshold is the given value times 62.5, so 0.1 becomes 6.25.
        this.restSpeedThreshold = restSpeedThreshold * 62.5f;
    }

    public void setSpringConfig(SpringConfig springConfig) {
        setFrictionScalar((float) springConfig.damping);
    }

    public void setVelocity(float velocity) {
        massState.mVelocity = velocity;
    }

    public SpringForce.MassState updateValueAndVelocity(float value, float velocity, long deltaT) {
        // Velocity decays as v·e^(f·t) with t in seconds; v 1000, friction -4.2 and 100 ms give
        // about 657.
        massState.mVelocity = (float) (velocity * Math.exp((deltaT / 1000f) * friction));
        // Position is the integral of that velocity, value + (v/f)(e^(f·t) - 1), so the same step
        // moves about 81.7 and the total travel tends to -v/f.
        massState.mValue = (float) (value - (velocity / friction) + (velocity / friction) * Math.exp(friction * deltaT / 1000f));

        // Tests the new velocity, so the rest snap happens within the same step.
        if (isAtEquilibrium(massState.mValue, massState.mVelocity)) {
            massState.mVelocity = 0;
        }
        return massState;
    }
}
