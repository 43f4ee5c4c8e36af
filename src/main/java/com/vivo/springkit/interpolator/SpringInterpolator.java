package com.vivo.springkit.interpolator;

import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;

import com.vivo.springkit.google.SpringForce;
import com.vivo.springkit.rebound.SpringConfig;
import com.vivo.springkit.utils.LogKit;
import com.vivo.springkit.utils.converter.GoogleValueConversion;

/**
 * A custom interpolator implemented by google spring algorithm
 */
public class SpringInterpolator implements Interpolator {
    public float startValue;
    public float endValue;
    public float maxValue = Float.MAX_VALUE;
    public float minValue = -Float.MAX_VALUE;
    public boolean initialized = false;
    public float targetValue = Float.MAX_VALUE;
    /**
     * Holds the live position and velocity; set to whatever updateValues returns on every
     * non-equilibrium step.
     */
    public SpringForce.MassState massState = new SpringForce.MassState();
    public SpringForce springForce = null;
    /**
     * Step added on every getInterpolation call, about one frame at 60 fps.
     */
    public long frameDeltaT = 17;

    /**
     * Constructs a spring force with the default damping ratio and stiffness and the
     * given start and end values.
     * 初始化弹簧参数
     */
    public SpringInterpolator(float start, float end) {
        this.springForce = new SpringForce();
        springForce.setDampingRatio(0.2f);
        springForce.setStiffness(200f);
        this.setStartValue(start);
        this.setEndValue(end);
        initialized = false;
    }

    /**
     * Constructs a spring force with a dampingRatio and a stiffness
     *
     * @param dampingRatio the damping ratio for this spring force.
     * @param stiffness    the stiffness for this spring force.
     */
    public SpringInterpolator(@FloatRange(from = 0.0, fromInclusive = false) float dampingRatio,
                              @FloatRange(from = 0.0, fromInclusive = false) float stiffness,
                              int defaultThreshold) {
        if (stiffness <= 0) {
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }

        // Zero damping is accepted, unlike zero stiffness.
        if (dampingRatio < 0) {
            throw new IllegalArgumentException("Damping ratio must be non-negative");
        }

        springForce = new SpringForce();
        springForce.setDampingRatio(dampingRatio);
        springForce.setStiffness(stiffness);

        // Start and end are not set here, so both stay 0 and the first frame throws until one of
        // them is set non-zero.
        initialized = false;
    }

    /**
     * Constructs a spring force with a dampingRatio and a stiffness
     *
     * @param dampingRatio the damping ratio for this spring force.
     * @param stiffness    the stiffness for this spring force.
     */
    public SpringInterpolator(float start, float end,
                              @FloatRange(from = 0.0, fromInclusive = false) float dampingRatio,
                              @FloatRange(from = 0.0, fromInclusive = false) float stiffness) {
        if (stiffness <= 0) {
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }

        if (dampingRatio < 0) {
            throw new IllegalArgumentException("Damping ratio must be non-negative");
        }

        springForce = new SpringForce();
        springForce.setDampingRatio(dampingRatio);
        springForce.setStiffness(stiffness);

        this.setStartValue(start);
        this.setEndValue(end);

        initialized = false;
    }


    /**
     * Converts rebound parameter and init spring animation
     *
     * @param tension parameter
     * @param friction parameter
     */
    public SpringInterpolator(float start, float end, double tension, double friction) {
        if (tension <= 0) {
            throw new IllegalArgumentException("Spring tension constant must be positive.");
        }

        if (friction < 0) {
            throw new IllegalArgumentException("Spring friction must be non-negative");
        }

        springForce = new SpringForce();
        // The damping ratio depends on both friction and tension, the stiffness on tension alone.
        double dampingRatio = GoogleValueConversion.dampingRatioFromRebound(friction, tension);
        double stiffness = GoogleValueConversion.stiffnessFromRebound(tension);
        springForce.setDampingRatio((float) dampingRatio);
        springForce.setStiffness((float) stiffness);

        this.setStartValue(start);
        this.setEndValue(end);

        initialized = false;
    }

    /**
     * Constructs a spring force with the default damping ratio and stiffness. These
     * can be changed with {@link #setDampingRatio(float)} and
     * {@link #setStiffness(float)} methods.
     * 初始化弹簧参数
     */
    public SpringInterpolator() {
        // Start and end both stay 0, so setStartValue or setEndValue must give a non-zero value
        // before the first frame.
        this.springForce = new SpringForce();
        springForce.setDampingRatio(0.2f);
        springForce.setStiffness(200f);
        initialized = false;
    }

    /**
     * Current position of the spring.
     */
    public double getCurrentPosition() {
        return this.massState.mValue;
    }

    /**
     * Advances the spring by one frame and returns the current position.
     */
    @Override
    public float getInterpolation(float t) {
        // Each call advances one frameDeltaT step; t only matters at 1, where the run resets.
        initInterpolation();

        long deltaT = this.frameDeltaT;

        //at equilibrium the spring snaps to its final position
        if (isAtEquilibrium()) {
            // Checked before stepping, so the snap uses the state left by the previous call;
            // velocity is zeroed so it stays settled.
            this.massState.mValue = this.springForce.getFinalPosition();
            this.massState.mVelocity = 0;
        } else {
            this.massState = this.springForce.updateValues(this.massState.mValue, this.massState.mVelocity, deltaT);
            // Clamping to [minValue, maxValue] leaves velocity as is, so the next step may push
            // against the bound again.
            this.massState.mValue = Math.min(this.massState.mValue, this.maxValue);
            this.massState.mValue = Math.max(this.massState.mValue, this.minValue);
        }
        // The next call restarts from startValue with zero velocity.
        if (t >= 1) {
            this.initialized = false;
        }

        return this.massState.mValue;
    }

    /**
     * initialize interpolator before getting interpolation
     */
    public void initInterpolation() {
        //initialized to avoid repeated initialization
        if (this.initialized) {
            return;
        }

        //start and end value both being zero is rejected
        if (startValue == 0 && endValue == 0) {
            throw new IllegalArgumentException("Spring start value and end value are null.");
        }
        this.massState.mValue = this.startValue;
        this.targetValue = this.endValue;

        // Velocity always restarts at 0, overwriting any setVelocity made before the first frame
        // or after a reset.
        this.massState.mVelocity = 0f;
        this.springForce.setFinalPosition(this.endValue);
        // initialized is always false here because of the early return.
        this.springForce.init(initialized);
        this.initialized = true;
    }

    /**
     * Returns if the spring has reached equilibrium. This is the condition
     * where the following are all satisfied:
     * <ul>
     * <li> Spring's velocity is lower than the velocity threshold for settling, and </li>
     * <li> Spring's position is lower than the position threshold for settling.</li>
     * </ul>
     *
     */
    public boolean isAtEquilibrium() {
        return this.springForce.isAtEquilibrium(this.massState.mValue, this.massState.mVelocity);
    }

    /**
     * Sets the damping ratio for the underlying spring force.
     *
     * @param dampingRatio damping ratio value
     */
    public void setDampingRatio(@FloatRange(from = 0.0) float dampingRatio) {
        if (this.springForce == null) {
            this.springForce = new SpringForce();
        }
        this.springForce.setDampingRatio(dampingRatio);
        // Setters clear initialized so the next frame restarts from startValue with the new
        // parameter.
        this.initialized = false;
    }

    /**
     * end value for the animation
     *
     * @param mEndValue end value for the animation
     */
    public SpringInterpolator setEndValue(float mEndValue) {
        this.endValue = mEndValue;
        this.initialized = false;
        return this;
    }

    /**
     * set frame rate for interpolation
     *
     * @param frameRate, frame per second
     */
    public void setFrameRate(int frameRate) {
        // Same truncating step as the fling: 60 fps gives 16 ms, 120 gives 8; 0 throws
        // ArithmeticException.
        this.frameDeltaT = (long) (1000 / frameRate + 0.999);
        LogKit.d("SpringInterpolator", "deltaT=" + this.frameDeltaT);
    }

    /**
     * Converts a rebound spring config into damping ratio and stiffness
     */
    public void setSpringForceUtils(SpringConfig springConfig) {
        if (springForce == null) {
            springForce = new SpringForce();
        }

        double friction = springConfig.friction;
        double tension = springConfig.tension;

        double dampingRatio = GoogleValueConversion.dampingRatioFromRebound(friction, tension);
        double stiffness = GoogleValueConversion.stiffnessFromRebound(tension);

        // setDampingRatio returns the SpringForce, so the stiffness call chains on the same
        // object.
        springForce.setDampingRatio((float)dampingRatio).setStiffness((float)stiffness);
        initialized = false;
    }

    /**
     * start value for the animation
     *
     * @param mStartValue start value for the animation
     */
    public SpringInterpolator setStartValue(float mStartValue) {
        this.startValue = mStartValue;
        this.initialized = false;
        return this;
    }

    /**
     * Sets the stiffness for the underlying spring force. Stiffness constant
     * must be positive.
     *
     * @param stiffness stiffness for the spring force
     */
    public void setStiffness(@FloatRange(from = 0.0, fromInclusive = false) float stiffness) {
        if (this.springForce == null) {
            this.springForce = new SpringForce();
        }
        this.springForce.setStiffness(stiffness);
        this.initialized = false;
    }

    public void setValueThreshold(double threshold) {
        if (this.springForce == null) {
            this.springForce = new SpringForce();
        }
        // This does not reset initialized.
        this.springForce.setValueThreshold(threshold);
    }

    /**
     * Writes the live state only; it takes effect on an initialized run, since initInterpolation
     * zeroes velocity.
     */
    public void setVelocity(float velocity) {
        this.massState.mVelocity = velocity;
    }

    public void setVelocityThreshold(double velocityThreshold) {
        if (this.springForce == null) {
            this.springForce = new SpringForce();
        }
        this.springForce.setVelocityThreshold(velocityThreshold);
    }
}
