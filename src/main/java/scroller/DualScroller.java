/*
 * Keeps two independent Axis objects and drives them with one clock: computeScrollOffset steps
 * both to the current animation time, and getCurrX and getCurrY read the rounded results. The
 * fling, spring and over-scroll methods only set up an axis; nothing moves until
 * computeScrollOffset is called, either by the polling view or by the Choreographer frame callback
 * that start posts. The listener field is the only link between start, the frame callback and
 * abort, so clearing it stops the run.
 */
package scroller;

import android.content.Context;
import android.view.Choreographer;
import android.view.animation.AnimationUtils;

import com.vivo.springkit.google.FlingForce;
import com.vivo.springkit.google.SpringForce;
import com.vivo.springkit.scorller.GoogleOverScroller;
import com.vivo.springkit.scorller.ScrollerListener;

/**
 * Over-scroller with a horizontal and a vertical axis, each running a fling (friction decay, kept
 * inside its bounds) or a spring toward an end value, with the physics and the configs of the
 * google over-scroller. A view polls it from computeScroll through computeScrollOffset; a window
 * runs it itself with start(listener), which updates the listener on every frame and stops it at
 * the end.
 */
public class DualScroller {

    /** One axis: its live position and velocity, and whether its flings add up (flywheel). */
    public static final class Axis {
        public boolean enabled = true;
        public int currentPosition;
        public float currentVelocity;
        /**
         * Starts true, so an axis that was never flung or sprung counts as finished and isFinished
         * can be true from the start.
         */
        public boolean finished = true;
        /**
         * During a spring this is the target; during a fling it is set to the current position
         * after each step.
         */
        public int finalPosition;
        private final SpringForce springForce = new SpringForce();
        private final FlingForce flingForce = new FlingForce();
        private boolean flinging;
        /**
         * Unrounded position carried between steps; currentPosition is its rounded copy.
         */
        private float value;
        private int min;
        private int max;
        private long lastTime;

        void fling(int velocity, int min, int max) {
            float v = velocity;
            // Flywheel: a new fling in the direction of a fling still running adds its speed, e.g.
            // 1000 px/s onto a remaining 400 px/s starts at 1400; an opposite sign, a finished
            // axis or a spring starts from the new velocity alone.
            if (enabled && !finished && flinging && Math.signum(v) == Math.signum(currentVelocity)) {
                v += currentVelocity;
            }
            this.min = min;
            this.max = max;
            flingForce.setSpringConfig(GoogleOverScroller.SplineOverScroller.frictionConfig);
            flingForce.setRestSpeedThreshold(GoogleOverScroller.springVelocityThreshold);
            flinging = true;
            // Every fling starts at position 0, so min and max are offsets from where the fling
            // begins.
            begin(0, v);
            // A zero velocity leaves the axis finished at once.
            finished = v == 0;
        }

        void spring(int start, int end, int velocity) {
            springForce.setSpringConfig(GoogleOverScroller.SplineOverScroller.cubicConfig);
            springForce.setValueThreshold(GoogleOverScroller.springValueThreshold);
            springForce.setVelocityThreshold(GoogleOverScroller.springVelocityThreshold);
            springForce.setFinalPosition(end);
            finalPosition = end;
            flinging = false;
            begin(start, velocity);
            // A spring counts as running even when start equals end; step ends it at equilibrium.
            finished = false;
        }

        private void begin(float start, float velocity) {
            value = start;
            currentPosition = Math.round(start);
            currentVelocity = velocity;
            lastTime = AnimationUtils.currentAnimationTimeMillis();
        }

        void step(long now) {
            long delta = now - lastTime;
            // Nothing moves while finished or when no time has passed, e.g. two calls within the
            // same animation frame.
            if (finished || delta <= 0) {
                return;
            }
            lastTime = now;
            if (flinging) {
                SpringForce.MassState state = flingForce.updateValueAndVelocity(value, currentVelocity, delta);
                // Clamped to the bounds: with max 200 a step that would reach 230 stops at 200,
                // and the check below ends the fling there.
                value = Math.max(min, Math.min(max, state.mValue));
                currentVelocity = state.mVelocity;
                finished = currentVelocity == 0 || value == min || value == max;
            } else {
                SpringForce.MassState state = springForce.updateValues(value, currentVelocity, delta);
                value = state.mValue;
                currentVelocity = state.mVelocity;
                finished = springForce.isAtEquilibrium(value, currentVelocity);
            }
            // A finished spring snaps to its exact target so rounding leaves no offset; a finished
            // fling keeps its last clamped value.
            if (finished) {
                currentVelocity = 0;
                if (!flinging) {
                    value = finalPosition;
                }
            }
            currentPosition = Math.round(value);
            if (flinging) {
                finalPosition = currentPosition;
            }
        }

        void abort() {
            // A fling keeps its current position; only an unfinished spring is moved, and the
            // velocity is zeroed either way.
            if (!finished && !flinging) {
                currentPosition = finalPosition;
            }
            currentVelocity = 0;
            finished = true;
        }
    }

    public final Axis horizontalScroller = new Axis();
    public final Axis verticalScroller = new Axis();
    private ScrollerListener listener;
    private final Choreographer.FrameCallback frame = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            // A null listener means abort ran; the frame ends without reposting.
            ScrollerListener current = listener;
            if (current == null) {
                return;
            }
            // computeScrollOffset still returns true on the step that finishes the last axis, so
            // the listener gets that final position, and stop comes on the next frame.
            if (computeScrollOffset()) {
                current.update();
                Choreographer.getInstance().postFrameCallback(this);
            } else {
                // Cleared before stop, so a stop handler that calls start again keeps its new
                // listener and frame.
                listener = null;
                current.stop();
            }
        }
    };

    /**
     * The context is not used.
     */
    public DualScroller(Context context) {
    }

    /** Flings both axes from 0 with the given velocities (px/s), each kept inside its bounds. */
    public void fling(int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        horizontalScroller.fling(velocityX, minX, maxX);
        verticalScroller.fling(velocityY, minY, maxY);
    }

    public void springBackHorizontal(int start, int end) {
        horizontalScroller.spring(start, end, 0);
    }

    public void springBackVertical(int start, int end) {
        verticalScroller.spring(start, end, 0);
    }

    /** An edge hit at speed: the axis starts at 0 with the velocity and springs to end. */
    public void startHorizontalOverScroll(int end, int velocity) {
        horizontalScroller.spring(0, end, velocity);
    }

    public void startVerticalOverScroll(int end, int velocity) {
        verticalScroller.spring(0, end, velocity);
    }

    public void springBackX(int start, int end, int velocity) {
        horizontalScroller.spring(start, end, velocity);
    }

    public void springBackY(int start, int end, int velocity) {
        verticalScroller.spring(start, end, velocity);
    }

    public boolean isFinished() {
        return horizontalScroller.finished && verticalScroller.finished;
    }

    /** Moves both axes to now; false once both had already finished. */
    public boolean computeScrollOffset() {
        if (isFinished()) {
            return false;
        }
        long now = AnimationUtils.currentAnimationTimeMillis();
        horizontalScroller.step(now);
        verticalScroller.step(now);
        return true;
    }

    public int getCurrX() {
        return horizontalScroller.currentPosition;
    }

    public int getCurrY() {
        return verticalScroller.currentPosition;
    }

    /** Runs the scroller frame by frame, updating the listener until both axes finish. */
    public void start(ScrollerListener scrollerListener) {
        listener = scrollerListener;
        // Removing first keeps a repeated start from posting the frame callback twice.
        Choreographer.getInstance().removeFrameCallback(frame);
        Choreographer.getInstance().postFrameCallback(frame);
    }

    /** Stops at once; a spring jumps to its end value. */
    public void abort() {
        horizontalScroller.abort();
        verticalScroller.abort();
        listener = null;
        Choreographer.getInstance().removeFrameCallback(frame);
    }
}
