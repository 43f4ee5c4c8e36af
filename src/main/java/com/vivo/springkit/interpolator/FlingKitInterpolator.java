package com.vivo.springkit.interpolator;

import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;

import com.vivo.springkit.google.FlingForce;
import com.vivo.springkit.google.SpringForce;
import com.vivo.springkit.utils.LogKit;

/**
 * Fling algorithm for android animation
 */
public class FlingKitInterpolator implements Interpolator {
    public float startVelocity;
    public float startValue;
    public boolean finished = false;
    public boolean initialized = false;
    public SpringForce.MassState massState = new SpringForce.MassState();

    public float maxValue = Float.MAX_VALUE;
    public float minValue = -Float.MAX_VALUE;
    public FlingForce flingForce = null;
    /**
     * Fixed step added on every call; 17 ms is about one frame at 60 fps.
     */
    public long frameDeltaT = 17;


    public FlingKitInterpolator(float start, float velocity) {
        flingForce = new FlingForce();
        flingForce.setFrictionScalar(0.2f);
        this.setStartValue(start);
        this.setStartVelocity(velocity);
        initialized = false;
    }

    /**
     * Constructs a fling interpolator with a start value, a start velocity and a friction
     *
     * @param start    start value for the animation
     * @param velocity start velocity for the animation
     * @param friction the friction scalar, must be positive
     */
    public FlingKitInterpolator(float start, float velocity, @FloatRange(from = 0.0, fromInclusive = false) float friction) {
        if (friction <= 0) {
            throw new IllegalArgumentException("Friction must be positive");
        }

        flingForce = new FlingForce();
        flingForce.setFrictionScalar(friction);

        this.setStartValue(start);
        this.setStartVelocity(velocity);
        initialized = false;
    }

    /**
     * Start velocity stays 0, so the first getInterpolation throws until setStartVelocity gets a
     * non-zero value.
     */
    public FlingKitInterpolator() {
        this.flingForce = new FlingForce();
        flingForce.setFrictionScalar(0.2f);
        initialized = false;
    }

    /**
     * Gets the acceleration for the position and velocity
     *
     * @param position The position of the mass
     * @param velocity The velocity of the mass
     * @return the current acceleration of the mass
     */
    public float getAcceleration(float position, float velocity) {
        return flingForce.getAcceleration(position, velocity);
    }

    /**
     * get position at current time
     */
    public double getCurrentPosition() {
        return this.massState.mValue;
    }

    public float getFriction() {
        return flingForce.getFrictionScalar();
    }

    /**
     * Advances the fling by one frame and returns the current position.
     */
    @Override
    public float getInterpolation(float t) {
        // Each call advances exactly one frameDeltaT step; t is read only to detect the end.
        initInterpolation();

        long deltaT = this.frameDeltaT;
        // True when stepping must stop: finished, at or past a bound, or at equilibrium.
        boolean notSteady = this.finished || (this.massState.mValue >= this.maxValue) || (this.massState.mValue <= this.minValue) || (this.flingForce.isAtEquilibrium(this.massState.mValue, this.massState.mVelocity));
        if (!notSteady) {
            // Velocity in either direction is integrated.
            if (this.massState.mVelocity != 0) {
                this.massState = this.flingForce.updateValueAndVelocity(this.massState.mValue, this.massState.mVelocity, deltaT);
                // Clamping sets finished, so every later call returns the bound unchanged until
                // the run restarts.
                if (this.massState.mValue < this.minValue) {
                    this.massState.mValue = this.minValue;
                    this.finished = true;
                }
                if (this.massState.mValue > this.maxValue) {
                    this.massState.mValue = this.maxValue;
                    this.finished = true;
                }
            }
        }
        // Clearing initialized makes the next call restart from startValue and startVelocity.
        if (t >= 1) {
            this.initialized = false;
        }

        return this.massState.mValue;
    }

    /**
     * @return current velocity
     */
    public float getVelocity() {
        return this.massState.mVelocity;
    }

    /**
     * initialize interpolator before getting interpolation
     */
    public void initInterpolation() {
        //initialized to avoid repeated initialization
        if (this.initialized) {
            return;
        }

        //a fling needs a non-zero start velocity
        if (startVelocity == 0) {
            throw new IllegalArgumentException("Spring start velocity is 0.");
        }
        this.massState.mValue = this.startValue;

        this.massState.mVelocity = this.startVelocity;
        this.finished = false;
        this.initialized = true;
    }

    /**
     * set frame rate for interpolation
     *
     * @param frameRate, frame per second
     */
    public void setFrameRate(int frameRate) {
        // Integer division runs first: 60 fps gives 16 ms, 90 gives 11. A frameRate of 0 throws
        // ArithmeticException.
        this.frameDeltaT = (long) (1000 / frameRate + 0.999);
        LogKit.d("FlingKitInterpolator", "deltaT=" + this.frameDeltaT);
    }

    /**
     * Sets the friction scalar for the FlingForce, which provides
     * a slow down effect on a target object.
     *
     * @param friction scalar
     * @return this interpolator
     */
    public FlingKitInterpolator setFriction(@FloatRange(from = 0.0, fromInclusive = false) float friction) {
        if (friction <= 0) {
            throw new IllegalArgumentException("Friction must be positive");
        }
        if (this.flingForce == null) {
            this.flingForce = new FlingForce();
        }
        this.flingForce.setFrictionScalar(friction);
        // Setters clear initialized so the new parameter takes effect from the start state on the
        // next frame.
        this.initialized = false;
        return this;
    }

    /**
     * set start value
     *
     * @param start start value for the animation
     * @return this interpolator
     */
    public FlingKitInterpolator setStartValue(float start) {
        this.startValue = start;
        this.initialized = false;
        return this;
    }

    /**
     * set start velocity for fling interpolator
     *
     * @param velocity start velocity
     */
    public FlingKitInterpolator setStartVelocity(float velocity) {
        this.startVelocity = velocity;
        this.initialized = false;
        return this;
    }
}
