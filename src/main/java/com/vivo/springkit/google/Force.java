/*
 * Contract for a force that gives acceleration and a rest check from a value and velocity.
 */
package com.vivo.springkit.google;

public interface Force {
    abstract float getAcceleration(float position, float velocity);
    abstract boolean isAtEquilibrium(float value, float velocity);
}
