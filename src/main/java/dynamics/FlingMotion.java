/*
 * Wraps a FlingAnimation that writes straight into FloatValue.value through a property adapter and
 * relays its steps and its end to the DynamicMotion listeners. Set velocity before start, because
 * start reads it as the fling's start velocity.
 */
package dynamics;

import androidx.dynamicanimation.animation.FlingAnimation;
import androidx.dynamicanimation.animation.FloatPropertyCompat;

import app.util.state.FloatValue;

/**
 * A fling of a FloatValue, slowed by friction until it stops, run by the dynamic-animation
 * library's FlingAnimation: velocity is the start velocity.
 */
public class FlingMotion extends DynamicMotion {
    private final FlingAnimation animation;

    public FlingMotion(FloatValue state) {
        // The property's getter and setter work on the shared FloatValue, so whoever holds that
        // object sees each frame's value.
        animation = new FlingAnimation(state, new FloatPropertyCompat<FloatValue>("value") {
            @Override
            public float getValue(FloatValue object) {
                return object.value;
            }

            @Override
            public void setValue(FloatValue object, float value) {
                object.value = value;
            }
        });
        animation.addUpdateListener((anim, value, v) -> dispatchUpdate(value, v));
        animation.addEndListener((anim, canceled, value, v) -> dispatchEnd(canceled));
    }

    /** Friction must be positive; more friction stops the fling sooner. */
    public FlingMotion setFriction(float friction) {
        animation.setFriction(friction);
        return this;
    }

    @Override
    public void start() {
        // running is set here and is cleared by dispatchEnd when the animation ends or is
        // cancelled.
        running = true;
        animation.setStartVelocity(velocity);
        animation.start();
    }

    @Override
    public void cancel() {
        // The animation's end listener reports a cancel through dispatchEnd with cancelled set to
        // true.
        animation.cancel();
    }
}
