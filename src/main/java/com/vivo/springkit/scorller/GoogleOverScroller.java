package com.vivo.springkit.scorller;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.vivo.springkit.google.FlingForce;
import com.vivo.springkit.google.SpringForce;
import com.vivo.springkit.rebound.BaseSpringSystem;
import com.vivo.springkit.rebound.SpringConfig;
import com.vivo.springkit.rebound.SpringSystem;
import com.vivo.springkit.rebound.SpringSystemListener;
import com.vivo.springkit.utils.LogKit;
import com.vivo.springkit.utils.VivoUtils;

import java.lang.ref.SoftReference;

public class GoogleOverScroller {

    private static final String LOG_TAG = "GoogleOverScroller";

    // Values of scrollMode
    private static final int SCROLL_MODE = 0;
    private static final int FLING_MODE = 1;

    private static final int DEFAULT_DURATION = 250;

    /**
     * These thresholds are shared by every scroller in the process. loadThresholds overwrites them
     * whenever a scroller is constructed.
     */
    public static int THRESHOLD_FLING_VELOCITY = 10000;
    public static int THRESHOLD_FLING_VELOCITY_FLYWHEEL = 30000;
    public static float springVelocityThreshold = 5.0f;
    public static float springValueThreshold = 0.9f;
    public static boolean enableThresholdFlingVelocity = true;

    public final SplineOverScroller horizontalScroller;
    public final SplineOverScroller verticalScroller;
    public Interpolator interpolator;
    public final boolean flywheelEnabled;
    /**
     * isFlywheel is static, so a fling on one scroller changes the velocity cap used by every
     * other scroller.
     */
    public static boolean isFlywheel;
    public int scrollMode; // Used to indicate the status of scrolling or flinging
    public SpringSystem springSystem;
    public SpringSystemListener springSystemListener;
    public SoftReference<ScrollerListener> scrollerListener;

    public void loadThresholds() {
        String flingVelocity = VivoUtils.getPropertyString("persist.debug.threshold_fling_velocity",
                String.valueOf(10000));
        // Integer.valueOf throws NumberFormatException if the property is not a decimal integer.
        THRESHOLD_FLING_VELOCITY = Integer.valueOf(flingVelocity);
        LogKit.d(LOG_TAG, "THRESHOLD_FLING_VELOCITY=" + THRESHOLD_FLING_VELOCITY);

        String flingVelocityFlywheel = VivoUtils.getPropertyString("persist.debug.threshold_fling_velocity_flywheel",
                String.valueOf(30000));
        THRESHOLD_FLING_VELOCITY_FLYWHEEL = Integer.valueOf(flingVelocityFlywheel);
        LogKit.d(LOG_TAG, "THRESHOLD_FLING_VELOCITY_FLYWHEEL=" + THRESHOLD_FLING_VELOCITY_FLYWHEEL);

        // These fields are static, so every construction resets the thresholds and this flag for
        // all instances. It overrides earlier setter calls.
        enableThresholdFlingVelocity = true;
    }


    /**
     * Create a Scroller with the specified interpolator. If the interpolator is null, the default (viscous) interpolator will be used. "Flywheel" behavior will be in effect.
     */
    public GoogleOverScroller(Context context, Interpolator interpolator) {
        this(context, interpolator,
                true);
    }

    /**
     * Create a Scroller with the specified interpolator. If the interpolator is null, the default (viscous) interpolator will be used.
     *
     * @param flywheel
     *         If true, scrolling velocity will be influenced by "flywheel"
     */
    public GoogleOverScroller(Context context, Interpolator interpolator, boolean flywheel) {
        if (interpolator == null) {
            this.interpolator = new ViscousFluidInterpolator();
        } else {
            this.interpolator = interpolator;
        }
        this.flywheelEnabled = flywheel;

        horizontalScroller = new SplineOverScroller(context);
        verticalScroller = new SplineOverScroller(context);

        // Thresholds are read before any fling, because getSplineVelocity depends on them.
        loadThresholds();
    }

    /**
     * Create a Scroller with the default (viscous) interpolator. "Flywheel" behavior will be in effect.
     */
    public GoogleOverScroller(Context context) {
        this(context, null);
    }

    /**
     * {@link #fling(int, int, int, int, int, int, int, int, int, int) fling} 时使用到的显性物理公式<p>
     * 无需添加回弹效果<p>
     * 速度和阻尼
     *
     * @param velocityScale  速度比例尺，1原始
     * @param damping        阻尼
     * @param cubicTension   回弹的张力
     * @param cubicFriction  回弹的摩擦力
     * @param bounceTension  越界回弹的张力
     * @param bounceFriction 越界回弹的摩擦力
     */
    public void initFromContext(double velocityScale, double damping, double cubicTension, double cubicFriction, double bounceTension, double bounceFriction) {
        // All of these assignments change static configs, so they affect every scroller, not only
        // this one.
        SplineOverScroller.springVelocityScale = velocityScale;
        SplineOverScroller.frictionConfig = new SpringConfig(0.0, damping, 0);
        SplineOverScroller.cubicConfig = new SpringConfig(cubicTension, cubicFriction, 0);
        SplineOverScroller.bounceConfig = new SpringConfig(bounceTension, bounceFriction, 0);
    }

    public void initBounceConfig(double tension, double friction) {
        SplineOverScroller.bounceConfig = new SpringConfig(tension, friction, 0);
    }

    public void initCubicConfig(double tension, double friction) {
        SplineOverScroller.cubicConfig = new SpringConfig(tension, friction, 0);
    }

    /**
     * {@link #scrollingPositioningX(int, int, int, int, int, int) scrollingPositioningX}
     * 时使用到的显性物理公式<p>
     *
     * @param tension  张力
     * @param friction 摩擦力
     */
    public final void setScrollingPositioningConfig(float tension, float friction) {
        SplineOverScroller.scrollingPositioningConfig.tension = tension;
        SplineOverScroller.scrollingPositioningConfig.friction = friction;
    }

    /**
     * Sets the damping used by flings.
     */
    public final void setFriction(float friction) {
        // This mutates the shared frictionConfig object in place, so later flings on every
        // scroller use the new damping.
        SplineOverScroller.frictionConfig.damping = friction;
    }

    public final void setSplineFlingDistanceFriction(float friction) {
        horizontalScroller.splineFlingDistanceFriction = friction;
        verticalScroller.splineFlingDistanceFriction = friction;
    }

    public void setEnableThresholdFlingVelocity(boolean enable) {
        enableThresholdFlingVelocity = enable;
    }

    public void setThresholdFlingVelocity(int threshold) {
        THRESHOLD_FLING_VELOCITY = threshold;
    }

    public void setThresholdFlingVelocityFlywheel(int threshold) {
        THRESHOLD_FLING_VELOCITY_FLYWHEEL = threshold;
    }

    public GoogleOverScroller(Context context, double damping, double velocityScale, double cubicFriction, double cubicTension, double bounceFriction, double bounceTension) {
        // This constructor's argument order differs from initFromContext. The 9-argument
        // constructor reorders the arguments when it passes them on.
        this(context, null, true, damping, velocityScale, cubicFriction, cubicTension, bounceFriction, bounceTension);
    }

    /**
     * @param flywheel
     *         If true, scrolling velocity will be influenced by "flywheel"
     */
    public GoogleOverScroller(Context context, Interpolator interpolator, boolean flywheel, double damping, double velocityScale, double cubicFriction, double cubicTension, double bounceFriction, double bounceTension) {
        if (interpolator == null) {
            this.interpolator = new ViscousFluidInterpolator();
        } else {
            this.interpolator = interpolator;
        }
        this.flywheelEnabled = flywheel;

        horizontalScroller = new SplineOverScroller(context);
        verticalScroller = new SplineOverScroller(context);

        loadThresholds();

        initFromContext(velocityScale, damping, cubicTension, cubicFriction, bounceTension, bounceFriction);
    }


    /**
     * Returns whether the scroller has finished scrolling.
     *
     * @return True if the scroller has finished scrolling, false otherwise.
     */
    public final boolean isFinished() {
        // A scroll counts as finished only when both axes are finished. A one-axis fling leaves
        // the other axis in whatever state it already had.
        return horizontalScroller.finished && verticalScroller.finished;
    }

    /**
     * Stops the animation. Contrary to {@link #forceFinished(boolean)}, aborting the animating cause the scroller to move to the final x and y position
     *
     * @see #forceFinished(boolean)
     */
    public void abortAnimation() {
        horizontalScroller.finishAnimation();
        verticalScroller.finishAnimation();
        cancel();
    }

    /**
     * Returns how long the scroll event will take, in milliseconds.
     *
     * @return The duration of the scroll in milliseconds.
     * @deprecated
     */
    @Deprecated
    public final int getDuration() {
        // Fling and spring paths set duration to 0, so this is non-zero only after startScroll or
        // extendDuration.
        return Math.max(horizontalScroller.duration, verticalScroller.duration);
    }

    /**
     * Returns the current X offset in the scroll.
     *
     * @return The new X offset as an absolute distance from the origin.
     */
    public final int getCurrX() {
        return horizontalScroller.currentPosition;
    }

    /**
     * Returns the current Y offset in the scroll.
     *
     * @return The new Y offset as an absolute distance from the origin.
     */
    public final int getCurrY() {
        return verticalScroller.currentPosition;
    }

    /**
     * @return The original velocity less the deceleration. Result may be negative.
     * @hide Returns the current velocity.
     */
    public float getCurrVelocity() {
        // This is the Euclidean magnitude, so it is never negative. Axis velocities of 300 and 400
        // give 500.
        float squaredSum = horizontalScroller.velocity * horizontalScroller.velocity + verticalScroller.velocity * verticalScroller.velocity;
        return (float) Math.sqrt(squaredSum);
    }

    /**
     * @return The original velocity less the deceleration. Result may be negative.
     * @hide Returns the current velocity on y
     */
    public float getCurrVelocityY() {
        return verticalScroller.currentVelocity;
    }

    /**
     * Returns the starting X offset in the scroll.
     *
     * @return The start X offset as an absolute distance from the origin.
     */
    public final int getStartX() {
        return horizontalScroller.startPosition;
    }

    /**
     * Returns the starting Y offset in the scroll.
     *
     * @return The start Y offset as an absolute distance from the origin.
     */
    public final int getStartY() {
        return verticalScroller.startPosition;
    }

    /**
     * Returns the final X offset in the scroll.
     *
     * @return The final X offset as an absolute distance from the origin.
     */
    public final int getFinalX() {
        return horizontalScroller.finalPosition;
    }

    /**
     * Returns the final Y offset in the scroll.
     *
     * @return The final Y offset as an absolute distance from the origin.
     */
    public final int getFinalY() {
        return verticalScroller.finalPosition;
    }

    /**
     * Call this when you want to know the new location. If it returns true, the animation is not yet finished.
     */
    public boolean computeScrollOffset() {
        if (isFinished()) {
            return false;
        }

        switch (scrollMode) {
            case SCROLL_MODE:
                long time = AnimationUtils.currentAnimationTimeMillis();
                final long elapsedTime = time - horizontalScroller.startTime;

                final int duration = horizontalScroller.duration;
                // Both axes use the horizontal scroller's start time and duration. startScroll
                // gives both axes the same values.
                if (elapsedTime < duration) {
                    float q = (float) (elapsedTime) / duration;
                    q = interpolator.getInterpolation(q);
                    if (!horizontalScroller.finished) {
                        horizontalScroller.updateCurrentPosition(q);
                    }
                    if (!verticalScroller.finished) {
                        verticalScroller.updateCurrentPosition(q);
                    }
                } else {
                    // The frame that reaches the duration snaps to the final positions and still
                    // returns true. The next call then returns false.
                    horizontalScroller.finishAnimation();
                    verticalScroller.finishAnimation();
                }
                break;
            case FLING_MODE:
                // A spring that reports it has stopped is snapped to finalPosition and marked
                // finished.
                if (!horizontalScroller.finished) {
                    if (!horizontalScroller.advanceSpring()) {
                        horizontalScroller.finishAnimation();
                    }
                }
                if (!verticalScroller.finished) {
                    if (!verticalScroller.advanceSpring()) {
                        verticalScroller.finishAnimation();
                    }
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Start scrolling based on a fling gesture. The distance travelled will depend on the initial velocity of
     * the fling.
     *
     * @param startX  Starting point of the scroll (X)
     * @param startY  Starting point of the scroll (Y)
     * @param velocityX Initial velocity of the fling (X) measured in pixels per second.
     * @param velocityY Initial velocity of the fling (Y) measured in pixels per second.
     * @param minX    Minimum X value. The scroller will not scroll past this point unless overX > 0. If overfling is allowed, it will use minX as a springback
     *                boundary.
     * @param maxX    Maximum X value. The scroller will not scroll past this point unless overX > 0. If overfling is allowed, it will use maxX as a springback
     *                boundary.
     * @param minY    Minimum Y value. The scroller will not scroll past this point unless overY > 0. If overfling is allowed, it will use minY as a springback
     *                boundary.
     * @param maxY    Maximum Y value. The scroller will not scroll past this point unless overY > 0. If overfling is allowed, it will use maxY as a springback
     *                boundary.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
    }

    /**
     * Start scrolling based on a fling gesture. The distance travelled will depend on the initial velocity of the fling.
     *
     * @param startX  Starting point of the scroll (X)
     * @param startY  Starting point of the scroll (Y)
     * @param velocityX Initial velocity of the fling (X) measured in pixels per second.
     * @param velocityY Initial velocity of the fling (Y) measured in pixels per second.
     * @param minX    The minimum possible X value for the scroller. The scroller will not scroll past this x value.
     * @param maxX    The maximum possible x value for the scroller. The scroller will not scroll past this x value.
     * @param minY    The minimum possible y value for the scroller. The scroller will not scroll past this y value.
     * @param maxY    The maximum possible y value for the scroller. The scroller will not scroll past this y value.
     * @param overX   The number of pixels to overscroll by on the x axis.
     * @param overY   The number of pixels to overscroll by on the y axis.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // Continue a scroll or fling in progress
        if (flywheelEnabled && !isFinished()) {
            final float old = horizontalScroller.velocity;
            final float old2 = verticalScroller.velocity;
            // Velocities add only when both axes keep their sign. Math.signum(0) is 0, so a zero
            // axis matches only another zero. Previous 2000 plus new 1500 gives 3500 before
            // clamping.
            if (Math.signum(velocityX) == Math.signum(old) && Math.signum(velocityY) == Math.signum(old2)) {
                velocityY += old2;
                isFlywheel = true;
                velocityX += old;
            } else {
                isFlywheel = false;
            }
        } else {
            isFlywheel = false;
        }


        LogKit.d(LOG_TAG, "sIsFlywheel=" + isFlywheel);

        scrollMode = FLING_MODE;
        // isFlywheel must be set before startFling, because getSplineVelocity reads it to choose
        // the cap.
        horizontalScroller.startFling(startX, velocityX, minX, maxX, overX);
        verticalScroller.startFling(startY, velocityY, minY, maxY, overY);
    }


    public void flingX(int startX, int velocityX, int minX, int maxX, int overX) {
        // Continue a scroll or fling in progress
        if (flywheelEnabled && !isFinished()) {
            final float oldVelocityX = horizontalScroller.velocity;
            // When the signs match, isFlywheel is left as it was rather than set to true, so the
            // cap depends on the previous fling.
            if (Math.signum(velocityX) == Math.signum(oldVelocityX)) {
                velocityX += oldVelocityX;
            } else {
                isFlywheel = false;
            }
        } else {
            isFlywheel = false;
        }

        scrollMode = FLING_MODE;
        horizontalScroller.startFling(startX, velocityX, minX, maxX, overX);
    }

    public void fling(int startY, int velocityY, int minY, int maxY, int overY) {
        // Continue a scroll or fling in progress
        if (flywheelEnabled && !isFinished()) {
            final float oldVelocityY = verticalScroller.velocity;
            if (Math.signum(velocityY) == Math.signum(oldVelocityY)) {
                velocityY += oldVelocityY;
                isFlywheel = true;
            } else {
                isFlywheel = false;
            }
        } else {
            isFlywheel = false;
        }

        LogKit.d(LOG_TAG, "sIsFlywheel=" + isFlywheel);

        scrollMode = FLING_MODE;
        verticalScroller.startFling(startY, velocityY, minY, maxY, overY);
    }

    /**
     * Computes the integer distance a fling with the given velocity would travel horizontally.
     *
     * @param velocity
     *         The initial velocity for the fling movement
     * @return The distance in pixels
     */
    public int getSplineFlingDistanceX(int velocity) {
        horizontalScroller.computeSplineFlingDistance(velocity);
        // This overwrites the scroller's splineFlingDistance field as a side effect of the
        // computation.
        return horizontalScroller.splineFlingDistance;
    }

    /**
     * Computes the integer distance a fling with the given velocity would travel vertically.
     *
     * @param velocity
     *         The initial velocity for the fling movement
     * @return The distance in pixels
     */
    public int getSplineFlingDistanceY(int velocity) {
        verticalScroller.computeSplineFlingDistance(velocity);
        return verticalScroller.splineFlingDistance;
    }

    /**
     * Returns the time elapsed since the beginning of the scrolling.
     *
     * @return The elapsed time in milliseconds.
     */
    public int timePassed() {
        final long time = AnimationUtils.currentAnimationTimeMillis();
        // Spring states reset startTime every frame, so during them this measures time since the
        // last frame rather than since the start.
        final long startTime = Math.min(horizontalScroller.startTime, verticalScroller.startTime);

        return (int) (time - startTime);
    }

    /**
     * @hide Remove the fling listeners of both axes.
     */
    public void removeFlingListener() {
        horizontalScroller.removeFlingListener();
        verticalScroller.removeFlingListener();
    }

    /**
     * Extend the scroll animation. This allows a running animation to scroll further and longer, when used with {@link #setFinalX(int)} or {@link #setFinalY(int)}.
     *
     * @param extend
     *         Additional time to scroll in milliseconds.
     * @see #setFinalX(int)
     * @see #setFinalY(int)
     * @deprecated
     */
    @Deprecated
    public void extendDuration(int extend) {
        // The remaining time becomes extend from now. For a scroll that started 100 ms ago, extend
        // 200 gives a duration of 300.
        horizontalScroller.duration = (int) (AnimationUtils.currentAnimationTimeMillis() - horizontalScroller.startTime) + extend;
        horizontalScroller.finished = false;
        verticalScroller.duration = (int) (AnimationUtils.currentAnimationTimeMillis() - verticalScroller.startTime) + extend;
        verticalScroller.finished = false;
    }

    /**
     * Sets the final position (X) for this scroller.
     *
     * @param newX
     *         The new X offset as an absolute distance from the origin.
     * @see #extendDuration(int)
     * @see #setFinalY(int)
     * @deprecated
     */
    @Deprecated
    public void setFinalX(int newX) {
        horizontalScroller.finalPosition = newX;
        horizontalScroller.finished = false;
    }

    /**
     * Sets the final position (Y) for this scroller.
     *
     * @param newY
     *         The new Y offset as an absolute distance from the origin.
     * @see #extendDuration(int)
     * @see #setFinalX(int)
     * @deprecated
     */
    @Deprecated
    public void setFinalY(int newY) {
        verticalScroller.finalPosition = newY;
        verticalScroller.finished = false;
    }

    /**
     * @hide Returns whether either axis is still animating outside of the fling state.
     *
     * @return true if an axis is animating and not in the fling state.
     */
    public boolean isOverScrolled() {
        // This is true when either axis is still moving in a state other than FLING, such as a
        // bounce, spring back or timed scroll.
        return !(horizontalScroller.finished || horizontalScroller.state == SplineOverScroller.STATE_FLING) || !(verticalScroller.finished || verticalScroller.state == SplineOverScroller.STATE_FLING);
    }

    /**
     * Returns whether the running animation moves in the direction of the given velocities.
     */
    public boolean isScrollingInDirection(float xvel, float yvel) {
        final int dx = horizontalScroller.finalPosition - horizontalScroller.startPosition;
        final int dy = verticalScroller.finalPosition - verticalScroller.startPosition;
        // A zero velocity matches only an axis whose distance is zero.
        return !isFinished() && Math.signum(xvel) == Math.signum(dx) && Math.signum(yvel) == Math.signum(dy);
    }

    /**
     * Notify the scroller that we've reached a horizontal boundary. Normally the information to handle this will already be known when the animation is started, such as in a call to
     * one of the fling functions. However there are cases where this cannot be known in advance. This function will transition the current motion and animate from startX to finalX as
     * appropriate.
     *
     * @param startX
     *         Starting/recalculated X position
     * @param finalX
     *         Final X position
     * @param overX
     *         X overscroll range
     */
    public void notifyHorizontalEdgeReached(int startX, int finalX, int overX) {
        horizontalScroller.notifyEdgeReached(startX, finalX, overX);
    }

    /**
     * Notify the scroller that we've reached a vertical boundary. Normally the information to handle this will already be known when the animation is started, such as in a call to
     * one of the fling functions. However there are cases where this cannot be known in advance. This function will animate a spring/stretch that springs back appropriately. This
     * function should only be called in situations where the overscroll is allowed.
     *
     * @param startY
     *         Starting/recalculated Y position
     * @param finalY
     *         Final Y position
     * @param overY
     *         Y overscroll range
     */
    public void notifyVerticalEdgeReached(int startY, int finalY, int overY) {
        verticalScroller.notifyEdgeReached(startY, finalY, overY);
    }

    /**
     * Returns whether the current Scroller horizontal is currently fling state.
     *
     * @return true if fling state.
     */
    public boolean isFlingXState() {
        return horizontalScroller.state == SplineOverScroller.STATE_FLING;
    }

    /**
     * Returns whether the current Scroller vertical is currently fling state.
     *
     * @return true if fling state.
     */
    public boolean isFlingYState() {
        return verticalScroller.state == SplineOverScroller.STATE_FLING;
    }

    /**
     * @hide Start to scroll based on an X position, an X velocity, an interval, a left boundary and a right boundary.
     *
     * @param startX
     *         Starting position
     * @param initialVelocityX
     *         initial velocity for X pixels/second
     * @param interval
     *         the final position is aligned to a multiple of this interval
     * @param minX
     *         left boundary
     * @param maxX
     *         right boundary
     * @param over
     *         spring-back range
     */
    public void startScrollingPositioningX(int startX, int initialVelocityX, int interval, int minX, int maxX, int over) {
        int tempDx = startX + getSplineFlingDistanceX(initialVelocityX);
        LogKit.d(LOG_TAG, "splineFlingDistanceX=" + getSplineFlingDistanceX(initialVelocityX));
        // interval must be non-zero, because the int % operator throws ArithmeticException when
        // dividing by zero.
        int remainder = tempDx % interval;
        int dx = computeDistance(remainder, interval);

        scrollingPositioningX(startX, tempDx + dx, initialVelocityX, minX, maxX, over);
    }

    /**
     * @hide Start to scroll based on an Y position, an Y velocity, an interval, a top boundary and a bottom boundary.
     *
     * @param startY
     *         Starting position
     * @param initialVelocityY
     *         initial velocity for Y pixels/second
     * @param interval
     *         the final position is aligned to a multiple of this interval
     * @param minY
     *         top boundary
     * @param maxY
     *         bottom boundary
     * @param over
     *         spring-back range
     */
    public void startScrollingPositioningY(int startY, int initialVelocityY, int interval, int minY, int maxY, int over) {
        int tempDy = startY + getSplineFlingDistanceY(initialVelocityY);
        LogKit.d(LOG_TAG, "splineFlingDistanceY=" + getSplineFlingDistanceY(initialVelocityY));
        int remainder = tempDy % interval;
        int dy = computeDistance(remainder, interval);

        scrollingPositioningY(startY, tempDy + dy, initialVelocityY, minY, maxY, over);
    }

    /**
     * compute Distance
     *
     * @param remainder
     *         position modulo the interval
     * @param interval
     *         positioning interval
     * @return -remainder or interval-remainder, depending on whether remainder exceeds half the interval
     */
    public int computeDistance(int remainder, int interval) {
        // Rounds to the nearer multiple of interval. For interval 100 and a position of 1270, the
        // remainder 70 is above 50, so this returns 30 and the target becomes 1300. For 1230, the
        // remainder 30 returns -30 and the target becomes 1200. The comparison is strict, so a
        // remainder of exactly half the interval rounds down.
        return Math.abs(remainder) > interval / 2
                ? (remainder > 0 ? interval - remainder : -interval - remainder) : -remainder;
    }

    /*********************************************** Horizontal **********************************************************/

    /**
     * @hide Start to spring back based on an X position and an X velocity towards endX.
     *
     * @param startX
     *         Starting position
     * @param endX
     *         Target position
     * @param vX
     *         velocity for X fling
     * @return True if the animation was started
     */
    public boolean springBackToEndX(int startX, int endX, int vX) {
        scrollMode = FLING_MODE;

        return horizontalScroller.startSpringBackToEndWithVelocity(startX, endX, vX);
    }

    /**
     * @hide Start to spring back based on an X position. The value will be spring-back to the target value of endX.
     *
     * @param startX
     *         Starting position
     * @param endX
     *         Target position
     * @return True if the animation was started
     */
    public boolean springBackToEndX(int startX, int endX) {
        scrollMode = FLING_MODE;

        return horizontalScroller.startSpringBackToEnd(startX, endX);
    }

    /**
     * @hide Start to spring back based on an X position, a left boundary and a right boundary.
     *
     * @param startX
     *         Starting position
     * @param lX
     *         left boundary
     * @param rX
     *         right boundary
     * @return True if the animation was started
     */
    public boolean springBackX(int startX, int lX, int rX) {
        scrollMode = FLING_MODE;
        return horizontalScroller.startSpringBack(startX, lX, rX);
    }

    /**
     * @hide Start to spring back based on an X position, a left interval and a right interval
     *
     * @param startX
     *         Starting position
     * @param initialVelocityX
     *         initial velocity for X pixels/second
     * @param lX
     *         left interval
     * @param rX
     *         right interval
     * @param over
     *         left/right outside the interval is limited
     * @return True if the animation was started
     */
    public boolean scrollingPositioningX(int startX, int tempDx, int initialVelocityX, int lX, int rX, int over) {
        scrollMode = FLING_MODE;
        return horizontalScroller.startScrollingPositioning(startX, tempDx, initialVelocityX, lX, rX, over);
    }

    /*********************************************** Vertical **********************************************************/

    /**
     * @hide Start to spring back based on an Y position and an Y velocity towards endY.
     *
     * @param startY
     *         Starting position
     * @param endY
     *         Target position
     * @param vY
     *         velocity for Y fling
     * @return True if the animation was started
     */
    public boolean springBackToEndY(int startY, int endY, int vY) {
        scrollMode = FLING_MODE;

        return verticalScroller.startSpringBackToEndWithVelocity(startY, endY, vY);
    }

    /**
     * @hide Start to spring back based on an Y position. The value will be spring-back to the target value of endY.
     *
     * @param startY
     *         Starting position
     * @param endY
     *         Target position
     * @return True if the animation was started
     */
    public boolean springBackToEndY(int startY, int endY) {
        scrollMode = FLING_MODE;

        return verticalScroller.startSpringBackToEnd(startY, endY);
    }

    /**
     * @hide Start to spring back based on an Y position, a top boundary and a bottom boundary.
     *
     * @param startY
     *         Starting position
     * @param lY
     *         top boundary
     * @param rY
     *         bottom boundary
     * @return True if the animation was started
     */
    public boolean springBackY(int startY, int lY, int rY) {
        scrollMode = FLING_MODE;
        return verticalScroller.startSpringBack(startY, lY, rY);
    }

    /**
     * @hide Start to spring back based on an Y position, a top interval and a bottom interval
     *
     * @param startY
     *         Starting position
     * @param initialVelocityY
     *         initial velocity for Y pixels/second
     * @param lY
     *         top interval
     * @param rY
     *         bottom interval
     * @param over
     *         top/bottom outside the interval is limited
     * @return True if the animation was started
     */
    public boolean scrollingPositioningY(int startY, int tempDy, int initialVelocityY, int lY, int rY, int over) {
        scrollMode = FLING_MODE;
        return verticalScroller.startScrollingPositioning(startY, tempDy, initialVelocityY, lY, rY, over);
    }

    /**
     * @hide Start scrolling positioning on both axes.
     *
     * @param startX
     *         Starting position
     * @param initialVelocityX
     *         initial velocity for X pixels/second
     * @param lX
     *         left interval
     * @param rX
     *         right interval
     * @param xOver
     *         left/right outside the interval is limited
     * @param startY
     *         Starting position
     * @param initialVelocityY
     *         initial velocity for Y pixels/second
     * @param lY
     *         top interval
     * @param rY
     *         bottom interval
     * @param yOver
     *         top/bottom outside the interval is limited
     * @return True if the animation was started
     */
    public boolean scrollingPositioning(int startX, int tempDx, int initialVelocityX, int lX, int rX, int xOver, int startY, int tempDy, int initialVelocityY, int lY, int rY, int yOver) {
        scrollMode = FLING_MODE;
        boolean xSpringStatus = horizontalScroller.startScrollingPositioning(startX, tempDx, initialVelocityX, lX, rX, xOver);
        boolean ySpringStatus = verticalScroller.startScrollingPositioning(startY, tempDy, initialVelocityY, lY, rY, yOver);
        return xSpringStatus || ySpringStatus;
    }

    /**
     * @hide Start to spring back based on an X/Y position and the boundaries of both axes.
     *
     * @param startX
     *         Starting position
     * @param startY
     *         Starting position
     * @param lX
     *         left boundary
     * @param rX
     *         right boundary
     * @param lY
     *         top boundary
     * @param rY
     *         bottom boundary
     * @return True if the animation was started
     */
    public boolean springBack(int startX, int startY, int lX, int rX, int lY, int rY) {
        scrollMode = FLING_MODE;

        boolean springBackX =
                horizontalScroller.startSpringBack(startX, lX, rX);
        boolean springBackY = verticalScroller.startSpringBack(startY, lY, rY);

        return springBackX || springBackY;
    }

    /**
     * Reset the status of the Motion.
     *
     * @see #startScroll(int, int, int, int, int)
     * @see #fling(int, int, int, int, int, int, int, int)
     */
    public final void forceFinished(boolean finished) {
        // cancel() runs whatever value is passed, so even forceFinished(false) drops the
        // listeners.
        horizontalScroller.finished = verticalScroller.finished = finished;
        cancel();
    }

    /**
     * Start scrolling by providing a starting point, the distance to travel, and the duration of the scroll.
     *
     * @param startX  Starting horizontal scroll offset in pixels. Positive numbers will scroll the content to the left.
     * @param startY  Starting vertical scroll offset in pixels. Positive numbers will scroll the content up.
     * @param dx      Horizontal distance to travel. Positive numbers will scroll the content to the left.
     * @param dy      Vertical distance to travel. Positive numbers will scroll the content up.
     * @param duration Duration of the scroll in milliseconds.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        scrollMode = SCROLL_MODE;
        horizontalScroller.startScroll2(startX, dx, duration);
        verticalScroller.startScroll2(startY, dy, duration);
    }

    /**
     * Start scrolling by providing a starting point and the distance to travel, using the default duration.
     *
     * @param startX  Starting point of the scroll (X)
     * @param startY  Starting point of the scroll (Y)
     * @param dx      Distance to travel along the X axis.
     * @param dy      Distance to travel along the Y axis.
     */
    public void startScroll(int startX, int startY, int dx, int dy) {
        startScroll(startX, startY, dx, dy, DEFAULT_DURATION);
    }

    public void cancel() {
        if (scrollerListener != null) {
            // Dropping the listener reference here means onAfterIntegrate stops calling update()
            // or stop().
            scrollerListener.clear();
            scrollerListener = null;
        }

        if (springSystem != null) {
            LogKit.d(LOG_TAG, "cancel and removeAllListeners");
            // This removes listeners but keeps springSystem, so start() can reuse it. destroy() is
            // what releases it.
            springSystem.removeAllListeners();
            if (springSystemListener != null) {
                springSystemListener = null;
            }
        }
    }

    public void addListener(ScrollerListener scrollerListener) {
        if (scrollerListener != null) {
            // A null argument keeps the existing listener. Because only a SoftReference is held,
            // the caller must keep its own strong reference, or the listener may be collected.
            this.scrollerListener = new SoftReference<>(scrollerListener);
        }
    }

    public void addFlingListener(FlingListener flingListener) {
        SplineOverScroller.setFlingListener(horizontalScroller, flingListener);
        SplineOverScroller.setFlingListener(verticalScroller, flingListener);
    }

    public void start(ScrollerListener scrollerListener) {
        addListener(scrollerListener);
        start();
    }

    public void start() {
        if (springSystem == null) {
            springSystem = SpringSystem.create();
        }
        // Each call replaces springSystemListener. The anonymous listener holds this scroller
        // until cancel() or destroy() removes it.
        springSystemListener = new SpringSystemListener() {
            @Override
            public void onBeforeIntegrate(BaseSpringSystem spring) {

            }

            @Override
            public void onAfterIntegrate(BaseSpringSystem spring) {
                // This runs after each integration step of the spring system and moves the
                // scroller forward. The listener gets stop() once, and then the scroller detaches
                // itself.
                if (computeScrollOffset()) {
                    if (scrollerListener != null && scrollerListener.get() != null) {
                        scrollerListener.get().update();
                    }
                } else {
                    if (scrollerListener != null && scrollerListener.get() != null) {
                        scrollerListener.get().stop();
                    }
                    cancel();
                }
            }
        };
        springSystem.activateSpring(springSystemListener);

    }

    public void create() {
        // Any previous system is detached before a new one is created, so its listeners stop
        // firing.
        destroy();
        springSystem = SpringSystem.create();
    }

    public void destroy() {
        if (springSystem != null) {
            springSystem.removeAllListeners();
            springSystem = null;
        }
    }

    public void setCurrY(int curY) {
        // finalPosition is set together with currentPosition, so a later finishAnimation does not
        // jump back to an older target.
        verticalScroller.currentPosition = curY;
        verticalScroller.finalPosition = curY;
    }

    public static class SplineOverScroller {
        // Values of state
        static final int STATE_FLING = 0;
        static final int STATE_SPRING_BACK = 1;
        static final int STATE_BOUNCE = 3;
        static final int STATE_SCROLL = 4;

        public int currentPosition;
        public int startPosition;
        public int finalPosition;
        public int state = STATE_FLING;

        public int duration;
        public long startTime;

        // Initial velocity.
        public float velocity;
        // Current velocity.
        public float currentVelocity;

        public int overBound;
        public int splineFlingDistance; // The maximum distance for fling.
        public boolean finished;

        public SpringForce springForce;
        public FlingForce flingForce;

        /**
         * These configs are static and shared. The init* methods replace them for all
         * SplineOverScroller instances, including ones created earlier.
         */
        public static SpringConfig frictionConfig = new SpringConfig(0.0, 0.3, 0);
        public static SpringConfig cubicConfig = new SpringConfig(250.0, 0.9, 0);
        public static SpringConfig bounceConfig = new SpringConfig(100.0, 0.9, 0);
        public static SpringConfig scrollingPositioningConfig = new SpringConfig(90.0, 0.75, 0);

        public static double springVelocityScale = 1.0;
        public float splineFlingDistanceFriction;
        /**
         * ln(0.78) / ln(0.9) is about 2.358. The distance formula uses rate / (rate - 1), about
         * 1.736, as its exponent.
         */
        public static float decelerationRate = (float) (Math.log(0.78) / Math.log(0.9));

        /**
         * Before any fling sets the range, there is no effective upper limit and the lower limit
         * is 0.
         */
        public int overflingMaxRange = Integer.MAX_VALUE;
        public int overflingMinRange = 0;

        /**
         * Calculated constant
         **/
        public float physicalCoefficient;
        public SoftReference<FlingListener> flingListenerRef;
        public Interpolator decelerateInterpolator;

        public SplineOverScroller(Context context) {

            // The platform scroll friction is the default. setSplineFlingDistanceFriction replaces
            // it per instance.
            splineFlingDistanceFriction = ViewConfiguration.getScrollFriction();

            decelerateInterpolator = new DecelerateInterpolator();

            springForce = new SpringForce();
            springForce.setDampingRatio(0.2f);
            springForce.setStiffness(200.0f);

            flingForce = new FlingForce();
            flingForce.setFrictionScalar(0.2f);

            finished = true;

            // A context-specific coefficient adjusted to physical values.
            final float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
            // This is pixels per inch times gravity in inches/s² times a tuning factor. For
            // density 3 the ppi is 480, so the coefficient is 480 * 386.0878 * 0.84, about 155671.
            physicalCoefficient = ppi
                    * 386.0878f // g (m/s^2) * inch/meter
                    * 0.84f;
        }

        public static void setFlingListener(SplineOverScroller scroller, FlingListener flingListener) {
            if (scroller == null) {
                // Only the scroller must be non-null. A null listener leaves any existing one in
                // place.
                throw new NullPointerException();
            }
            if (flingListener != null) {
                scroller.flingListenerRef = new SoftReference<>(flingListener);
            }
        }

        private void removeFlingListener() {
            if (flingListenerRef != null) {
                flingListenerRef.clear();
                flingListenerRef = null;
            }
        }

        /**
         * Caps the magnitude of the velocity and keeps its sign. The static isFlywheel flag picks
         * the cap. With a flywheel, 45000 becomes 30000; without one, -12000 becomes -10000. When
         * enableThresholdFlingVelocity is false, the value passes through unchanged.
         */
        public final int getSplineVelocity(int unsplineVelocity) {
            if (isFlywheel) {
                if (enableThresholdFlingVelocity && Math.abs(unsplineVelocity) > THRESHOLD_FLING_VELOCITY_FLYWHEEL) {
                    return (int) Math.signum(unsplineVelocity) * THRESHOLD_FLING_VELOCITY_FLYWHEEL;
                }
            } else {
                if (enableThresholdFlingVelocity && Math.abs(unsplineVelocity) > THRESHOLD_FLING_VELOCITY) {
                    return (int) Math.signum(unsplineVelocity) * THRESHOLD_FLING_VELOCITY;
                }
            }
            return unsplineVelocity;
        }

        /**
         * Moves the current position to the given fraction of the way from start to final position.
         *
         * @see #startScroll2(int, int, int)
         */
        public void updateCurrentPosition(float q) {
            // The displacement is rounded to the nearest pixel. With start 0, final 250 and q =
            // 0.5, the position is 125.
            currentPosition = startPosition + Math.round(q * (finalPosition - startPosition));
        }

        /**
         * Start scrolling by providing a starting point and the distance to travel.
         *
         * @param start Starting offset in pixels. Positive numbers will scroll the content to the left.
         * @param dx     Horizontal distance to travel. Positive numbers will scroll the content to the left.
         */
        public void startScroll2(int start, int dx, int duration) {
            finished = false;
            startPosition = start;
            finalPosition = start + dx;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            this.duration = duration;
            currentVelocity = 0f;
            // STATE_SCROLL tells advanceSpring and notifyEdgeReached that this axis is running a
            // timed scroll.
            state = STATE_SCROLL;
        }

        /**
         * Call this when you want to know the new location. If it returns true, the animation is not yet finished.
         */
        public boolean advanceSpring() {
            boolean newAbove = false;
            final long time = SystemClock.uptimeMillis();
            switch (state) {
                case STATE_FLING:
                    flingForce.advance(time - startTime);
                    this.currentPosition = Math.round(flingForce.getCurrentValue());
                    this.velocity = currentVelocity = flingForce.getVelocity();
                    // startTime is advanced every frame, so the next advance() receives only the
                    // time since the previous frame, not the total elapsed time.
                    startTime = time;

                    // An overfling is detected when the position falls below the minimum, or rises
                    // above the maximum while still moving. A fling that comes to rest exactly
                    // past the maximum is not bounced here.
                    if (state == STATE_FLING && (currentPosition < overflingMinRange
                            || (currentPosition > overflingMaxRange && currentVelocity != 0))) {
                        LogKit.d(LOG_TAG, "over fling need to spring back");
                        if (flingListenerRef != null) {
                            FlingListener flingListener = flingListenerRef.get();
                            if (flingListener != null) {
                                flingListener.continueToSpringBack();
                            }
                        }
                        LogKit.d(LOG_TAG, "mOverflingMinRange=" + overflingMinRange + " , mOverflingMaxRange=" + overflingMaxRange
                                + " , mCurrentPosition=" + currentPosition + " , mOver=" + overBound);
                        // leftBorder is the farthest allowed overshoot past the maximum, which is
                        // max plus overBound. The bounce starts from there when the fling has
                        // already run beyond it.
                        int leftBorder = overflingMaxRange + overBound;
                        if (currentPosition < overflingMinRange) {
                            if (currentPosition > leftBorder) {
                                notifyEdgeReached(leftBorder, overflingMinRange, overBound);
                            } else {
                                notifyEdgeReached(currentPosition, overflingMinRange, overBound);
                            }
                        }
                        if (currentPosition > overflingMaxRange) {
                            if (currentPosition > leftBorder) {
                                notifyEdgeReached(leftBorder, overflingMaxRange, overBound);
                            } else {
                                notifyEdgeReached(currentPosition, overflingMaxRange, overBound);
                            }
                        }
                        newAbove = true;
                    }
                    // notifyEdgeReached has switched the state to BOUNCE and set finalPosition to
                    // the edge. This frame therefore reports the edge position, and later frames
                    // follow the bounce spring.
                    if (newAbove) {
                        currentPosition = finalPosition;
                    } else {
                        if (flingForce.isAtEquilibrium()) {
                            finalPosition = currentPosition;
                        }
                    }
                    return !flingForce.isAtEquilibrium();

                case STATE_SPRING_BACK:
                    springForce.advance(time - startTime);
                    this.velocity = currentVelocity = springForce.getVelocity();
                    startTime = time;
                    this.currentPosition = Math.round(springForce.getCurrentValue());
                    if (springForce.isAtEquilibrium()) {
                        LogKit.d(LOG_TAG, "case CUBIC : spring is reset");
                        // The 0 is only temporary. When this returns false, computeScrollOffset
                        // calls finishAnimation, which sets currentPosition to finalPosition.
                        this.currentPosition = 0;
                        if (!springForce.isAtEquilibrium()) {
                            springForce.setAtRest();
                        }
                        return false;
                    }
                    return true;
                case STATE_BOUNCE:
                    springForce.advance(time - startTime);
                    this.velocity = currentVelocity = springForce.getVelocity();
                    startTime = time;
                    this.currentPosition = Math.round(springForce.getCurrentValue());

                    // If the bounce runs past either edge by more than overBound, the spring is
                    // stopped. The position is clamped to that limit, and a spring back to the
                    // nearest edge starts, which changes the state to SPRING_BACK.
                    if (currentPosition > overflingMaxRange + overBound || currentPosition < overflingMinRange - overBound) {
                        LogKit.d(LOG_TAG, "case BOUNCE : current position is too over");
                        if (!springForce.isAtEquilibrium()) {
                            springForce.setAtRest();
                        }

                        if (currentPosition < overflingMinRange) {
                            currentPosition = overflingMinRange - overBound;
                            startSpringBack(currentPosition, overflingMinRange, overflingMaxRange);
                        } else if (currentPosition > overflingMaxRange) {
                            currentPosition = overflingMaxRange + overBound;
                            startSpringBack(currentPosition, overflingMinRange, overflingMaxRange);
                        }
                    }

                    if (springForce.isAtEquilibrium()) {
                        LogKit.d(LOG_TAG, "case BOUNCE : spring is reset");
                        // As in SPRING_BACK, finishAnimation later replaces this 0 with
                        // finalPosition.
                        this.currentPosition = 0;
                        if (!springForce.isAtEquilibrium()) {
                            springForce.setAtRest();
                        }
                        return false;
                    }
                    return true;
                case STATE_SCROLL:
                    // In this path the fixed DecelerateInterpolator is used instead of the
                    // scroller's configurable interpolator.
                    final long elapsedTime = time - startTime;
                    final int duration = this.duration;
                    if (elapsedTime < duration) {
                        float q = (float) (elapsedTime) / duration;
                        q = decelerateInterpolator.getInterpolation(q);
                        if (!finished) {
                            updateCurrentPosition(q);
                        }
                    } else {
                        finishAnimation();

                        return false;
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        public boolean startScrollingPositioning(int start, int tempDx, int initialVelocity, int minPosition, int maxPosition, int over) {
            LogKit.d(LOG_TAG, "start scrolling positioning");
            int velocity = getSplineVelocity(initialVelocity);
            this.overBound = over;
            finished = false;
            this.velocity = currentVelocity = velocity;
            duration = 0;
            startPosition = start;
            currentPosition = start;
            finalPosition = tempDx;
            state = STATE_BOUNCE;

            springForce.setSpringConfig(scrollingPositioningConfig);
            // Inside [minPosition, maxPosition], the spring heads for tempDx using
            // scrollingPositioningConfig. Outside it, the motion springs back to the nearer bound,
            // with velocity applied.
            if (start <= maxPosition && start >= minPosition) {
                startTime = SystemClock.uptimeMillis();
                this.overflingMinRange = minPosition;
                this.overflingMaxRange = maxPosition;
                springForce.setCurrentValue(start);
                velocity *= springVelocityScale;
                springForce.setVelocity(velocity);
                springForce.setFinalPosition(tempDx);
                springForce.setVelocityThreshold(GoogleOverScroller.springVelocityThreshold);
                springForce.setValueThreshold(GoogleOverScroller.springValueThreshold);

                // finished was set to false above, so this branch always reports true.
                return !finished;
            } else {
                int newPosition = start > maxPosition ? maxPosition : minPosition;
                startSpringBackAnimation(start, newPosition, velocity);
                return !finished;
            }
        }

        public boolean startSpringBack(int start, int overInterval, int end) {
            // finished starts as true, so the method returns false and starts nothing when start
            // already lies within [overInterval, end]. For bounds 0..500, a start of -40 springs
            // to 0 and returns true.
            finished = true;
            // 结束位置和过度位置一样
            finalPosition = start;
            startPosition = start;
            currentVelocity = 0.0f;
            duration = 0;

            if (start < overInterval) {
                startSpringBackAnimation(start, overInterval, 0);
            } else if (start > end) {
                startSpringBackAnimation(start, end, 0);
            }
            return !finished;
        }

        public boolean startSpringBackToEnd(int start, int end) {
            finished = true;
            // 结束位置和过度位置一样
            finalPosition = start;
            startPosition = start;
            currentVelocity = 0.0f;
            duration = 0;

            // An animation is always started here, even when start equals end, so this returns
            // true.
            startSpringBackAnimation(start, end, 0);

            return !finished;
        }

        public void startFling(int start, int initialVelocity, int min, int max, int overX) {
            LogKit.d(LOG_TAG, "start fling velocity=" + initialVelocity);
            int velocity = getSplineVelocity(initialVelocity);
            // The compound assignment narrows the scaled value back to int. With a scale of 1.5, a
            // clamped 7000 becomes 10500.
            velocity *= springVelocityScale;
            this.overBound = overX;
            finished = false;
            this.velocity = currentVelocity = velocity;
            duration = 0;
            startPosition = start;
            currentPosition = start;
            state = STATE_FLING;
            if (start <= max && start >= min) {
                startTime = SystemClock.uptimeMillis();
                this.overflingMinRange = min;
                this.overflingMaxRange = max;
                // finalPosition is max unless start is already at max, whatever the sign of the
                // velocity. The real stopping point is taken from flingForce when it reaches
                // equilibrium.
                finalPosition = start < max ? max : min;
                flingForce.setCurrentValue(start);
                flingForce.setVelocity(this.velocity);
                flingForce.setSpringConfig(frictionConfig);
                flingForce.setRestSpeedThreshold(GoogleOverScroller.springVelocityThreshold);

            } else {
                // A fling that starts outside the range becomes a spring back to the nearer bound.
                // startSpringBackAnimation clamps the velocity again and scales it again.
                int newPosition = start > max ? max : min;
                startSpringBackAnimation(start, newPosition, velocity);
            }

        }

        public boolean startSpringBackToEndWithVelocity(int start, int end, int velocity) {
            finished = true;
            this.finalPosition = start;
            this.startPosition = start;
            this.currentVelocity = velocity;
            this.duration = 0;
            // Unlike startSpringBackToEnd, the given velocity seeds the spring, after clamping and
            // scaling.
            startSpringBackAnimation(start, end, velocity);
            return !finished;
        }

        /**
         * Computes the integer distance a fling with the given velocity would travel and stores it in splineFlingDistance.
         *
         * @param velocity The initial velocity for the fling movement
         */
        public void computeSplineFlingDistance(int velocity) {
            velocity = getSplineVelocity(velocity);
            double l = 0.0;
            // A zero velocity leaves the distance at 0 and avoids taking log(0).
            if (velocity != 0) {
                l = Math.exp(computeLogDeceleration(velocity) / (decelerationRate - 1.0));
                double logDeceleration = computeLogDeceleration(velocity);
                double decelMinusOne = decelerationRate - 1.0;
                // Spline distance is friction * coefficient * exp(rate / (rate - 1) * ln(0.35 *
                // |v| / (friction * coefficient))). With friction 0.015, density 2.625
                // (coefficient about 136212) and v = 4000, this gives about 1060 px. The sign of v
                // is applied afterwards.
                l = splineFlingDistanceFriction * physicalCoefficient * Math.exp((decelerationRate / decelMinusOne) * logDeceleration);
            }
            this.splineFlingDistance = (int) (l * Math.signum(velocity));
        }

        public final double computeLogDeceleration(int velocity) {
            final float INFLEXION = 0.35f;
            return Math.log(INFLEXION * Math.abs(velocity) / (splineFlingDistanceFriction * physicalCoefficient));
        }

        public void finishAnimation() {
            // The position snaps to finalPosition, and both forces are stopped, so a later advance
            // does not resume them.
            currentPosition = finalPosition;
            finished = true;
            this.springForce.setAtRest();
            this.flingForce.setAtRest();
        }

        public void notifyEdgeReached(int start, int end, int over) {
            LogKit.d(LOG_TAG, "start notify edge reached");
            // Only a fling turns into a bounce, carrying over its current velocity. A timed scroll
            // is zeroed and finished. Other states ignore the call.
            if (state == STATE_FLING) {
                overBound = over;

                float velocity = this.velocity;

                springForce.setSpringConfig(bounceConfig);
                state = STATE_BOUNCE;

                startPosition = start;
                startTime = SystemClock.uptimeMillis();
                springForce.setCurrentValue(start);
                springForce.setVelocity(velocity);
                springForce.setFinalPosition(end);
                finalPosition = end;
                springForce.setVelocityThreshold(GoogleOverScroller.springVelocityThreshold);
                springForce.setValueThreshold(GoogleOverScroller.springValueThreshold);

                LogKit.d(LOG_TAG, "velocity=" + velocity + ", start=" + start
                        + ", end=" + end + ", "
                );
            } else if (state == STATE_SCROLL) {
                // A timed scroll that hits an edge resets both positions to 0 and ends
                // immediately.
                currentPosition = 0;
                finalPosition = 0;
                finished = true;
            }
        }

        public final void startSpringBackAnimation(int start, int end, int initialVelocity) {
            LogKit.d(LOG_TAG, "start spring back");
            int velocity = getSplineVelocity(initialVelocity);
            finished = false;
            this.velocity = currentVelocity = velocity;
            state = STATE_SPRING_BACK;

            this.startPosition = start;
            currentPosition = start;
            finalPosition = end;
            // overBound is reset to 100 px, replacing the overscroll range given to the earlier
            // fling or positioning call.
            overBound = 100;
            startTime = SystemClock.uptimeMillis();
            springForce.setSpringConfig(cubicConfig);
            springForce.setCurrentValue(start);
            // The velocity is first clamped by getSplineVelocity and then scaled before it is
            // handed to the spring. this.velocity keeps the unscaled value.
            velocity *= springVelocityScale;
            springForce.setVelocity(velocity);
            springForce.setFinalPosition(end);
            springForce.setVelocityThreshold(GoogleOverScroller.springVelocityThreshold);
            springForce.setValueThreshold(GoogleOverScroller.springValueThreshold);
        }
    }

    /**
     * An interpolator that simulates a viscous fluid, optimized for scrolling.
     */
    public static class ViscousFluidInterpolator implements Interpolator {
        /**
         * Controls the viscous fluid effect (how much of it).
         */
        private static final float VISCOUS_FLUID_SCALE = 8.0f;

        public static final float VISCOUS_FLUID_NORMALIZE;
        public static final float VISCOUS_FLUID_OFFSET;

        static {

            // The normalization scales the curve so that an input of 1 maps to 1. viscousFluid(1)
            // is about 0.99942, so NORMALIZE is about 1.00058.
            VISCOUS_FLUID_NORMALIZE = 1.0f / viscousFluid(1.0f);
            // account for very small floating-point error
            VISCOUS_FLUID_OFFSET = 1.0f - VISCOUS_FLUID_NORMALIZE * viscousFluid(1.0f);
        }

        @Override
        public float getInterpolation(float input) {
            final float interpolated = VISCOUS_FLUID_NORMALIZE * viscousFluid(input);
            // The offset is added only to positive results, so an input of 0 still returns exactly
            // 0.
            if (interpolated > 0) {
                return interpolated + VISCOUS_FLUID_OFFSET;
            }
            return interpolated;
        }

        public static float viscousFluid(float x) {
            x *= VISCOUS_FLUID_SCALE;
            // The input is scaled by 8, so this branch covers inputs below 0.125. At x = 1, both
            // branches give exp(-1), which keeps the curve continuous.
            if (x < 1.0f) {
                x -= (1.0f - (float) Math.exp(-x));
            } else {
                // For x of 1 or more, the curve rises from exp(-1) towards 1 as 1 - exp(1 - x).
                float start = 0.36787944117f;   // 1/e == exp(-1)
                x = 1.0f - (float) Math.exp(1.0f - x);
                x = start + x * (1.0f - start);
            }
            return x;
        }
    }

}
