/*
 * Turns scroll requests into per-frame positions for two axes, each driven by its own
 * SplineOverScroller that holds a spring plus a small state machine (fling, spring-back, bounce,
 * timed scroll). A start call (fling, startScroll, springBack*, scrollingPositioning*) first sets
 * scrollMode and configures both axis scrollers. computeScrollOffset then advances them once per
 * frame, by interpolating over a fixed duration in mode 0 or by stepping the springs in mode 1.
 * start() attaches computeScrollOffset to a SpringSystem callback, which sends update() to the
 * listener while motion continues and stop() followed by cancel() once both axes are finished. The
 * static thresholds and SpringConfigs are shared by every instance, and lastFlingTime with the
 * flywheel counts carry state from one fling to the next.
 */
package com.vivo.springkit.scorller;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.vivo.springkit.rebound.BaseSpringSystem;
import com.vivo.springkit.rebound.Spring;
import com.vivo.springkit.rebound.SpringConfig;
import com.vivo.springkit.rebound.SpringSystem;
import com.vivo.springkit.rebound.SpringSystemListener;
import com.vivo.springkit.rebound.duration.FlingEstimateUtils;
import com.vivo.springkit.rebound.duration.SpringEstimateUtils;
import com.vivo.springkit.utils.LogKit;
import com.vivo.springkit.utils.VivoUtils;

import java.lang.ref.SoftReference;

/**
 * 封装了SplineOverScroller
 */
public class ReboundOverScroller {

    /**
     * 全局开关，新建实例时是否启用flywheel，可调用setEnableFlywheel修改
     */
    public static boolean enableFlywheel = true;

    /**
     * Static, so a value written through any instance's setter or by refreshConfig applies to all
     * instances at once.
     */
    public static int thresholdFlingVelocityFlywheel = 30000;
    /**
     * setEnableFlywheel sets this to 24000 when enabling and 30000 when disabling, and
     * refreshConfig overwrites it again from a property.
     */
    public static int thresholdFlingVelocity = 24000;
    // 是否限制fling速度
    public static boolean enableThresholdFlingVelocity = true;
    // 静止速度阈值，默认 25
    public static int restThresholdVelocity = 25;
    /**
     * Fixed at construction; the convenience constructors copy the static enableFlywheel as it is
     * at that moment, so a later setEnableFlywheel call leaves existing instances unchanged.
     */
    public final boolean flywheel;
    /**
     * X and Y scrollers are independent: each owns its spring, timing, positions and state, and
     * computeScrollOffset only skips an axis once that axis is finished.
     */
    public final SplineOverScroller overScrollerX;
    public final SplineOverScroller overScrollerY;
    /**
     * Created lazily by start() or create() and dropped by destroy(); cancel() removes its
     * listeners but keeps the system for reuse.
     */
    public SpringSystem springSystem;
    /**
     * Held softly, so the scroller does not keep the listener reachable on its own; each use
     * checks both the reference and get() for null.
     */
    public SoftReference<ScrollerListener> scrollerListener;
    /**
     * Used only by computeScrollOffset in mode 0; the axis scrollers keep their own
     * DecelerateInterpolator for advanceFrame's state 4.
     */
    public Interpolator interpolator;
    /**
     * 0 means timed interpolation (startScroll), 1 means spring stepping (fling, spring-back,
     * positioning); it defaults to 0 until a start method sets it.
     */
    public int scrollMode;

    /**
     * momentum support params
     */
    public long lastFlingTime = 0;
    /**
     * Counts consecutive qualifying flings on this axis; applyFlywheel raises it and fling resets
     * it to 1 when more than 700 ms pass between flings.
     */
    public int flywheelCountX = 1;
    public int flywheelCountY = 1;

    /**
     * Delegates with a null interpolator, which the main constructor replaces with
     * ViscousFluidInterpolator.
     */
    public ReboundOverScroller(Context context) {
        this(context, null);
    }

    public ReboundOverScroller(Context context, Interpolator interpolator) {
        this(context, interpolator, enableFlywheel);
    }

    /**
     * Every construction calls refreshConfig, which rewrites the shared static thresholds and so
     * discards values set earlier through the setters on any instance.
     */
    public ReboundOverScroller(Context context, Interpolator interpolator, boolean flywheel) {
        LogKit.d("ReboundOverScroller", "flywheel=" + flywheel);

        if (interpolator == null)
            this.interpolator = new ViscousFluidInterpolator();
        else
            this.interpolator = interpolator;

        this.flywheel = flywheel;
        this.overScrollerX = new SplineOverScroller(context);
        this.overScrollerY = new SplineOverScroller(context);
        // refreshConfig picks its default from the static enableFlywheel, not from the flywheel
        // argument of this constructor.
        refreshConfig();
    }

    /**
     * Same setup as the three-argument constructor, then replaces the static fling, cubic and
     * bounce configs and the velocity scale, which affects every existing scroller as well.
     */
    public ReboundOverScroller(Context context, Interpolator interpolator, boolean flywheel, double friction, double velocityScale, double cubicFriction, double cubicTension, double bounceFriction, double bounceTension) {
        LogKit.d("ReboundOverScroller", "flywheel=" + flywheel);

        if (interpolator == null)
            this.interpolator = new ViscousFluidInterpolator();
        else
            this.interpolator = interpolator;

        this.flywheel = flywheel;
        this.overScrollerX = new SplineOverScroller(context);
        this.overScrollerY = new SplineOverScroller(context);
        refreshConfig();
        // Arguments are reordered here to match initFromContext, which takes velocityScale first
        // and tension before friction for each config.
        initFromContext(velocityScale, friction, cubicTension, cubicFriction, bounceTension, bounceFriction);
    }

    /**
     * Uses the default interpolator and the current static enableFlywheel value.
     */
    public ReboundOverScroller(Context context, double friction, double velocityScale, double cubicFriction, double cubicTension, double bounceFriction, double bounceTension) {
        this(context, null, enableFlywheel, friction, velocityScale, cubicFriction, cubicTension, bounceFriction, bounceTension);
    }

    /**
     * Changes the global default for instances created later and immediately resets the shared
     * fling threshold: 24000 when enabling, 30000 when disabling.
     */
    public static void setEnableFlywheel(boolean enable) {
        if (enable) {
            thresholdFlingVelocity = 24000;
        } else {
            thresholdFlingVelocity = 30000;
        }
        ReboundOverScroller.enableFlywheel = enable;
    }

    /**
     * Writes a static field through an instance method, so the change reaches every instance.
     */
    public void setThresholdFlingVelocityFlywheel(int thresholdFlingVelocityFlywheel) {
        ReboundOverScroller.thresholdFlingVelocityFlywheel = thresholdFlingVelocityFlywheel;
    }

    public void setThresholdFlingVelocity(int thresholdFlingVelocity) {
        ReboundOverScroller.thresholdFlingVelocity = thresholdFlingVelocity;
    }

    public void setEnableThresholdFlingVelocity(boolean enable) {
        ReboundOverScroller.enableThresholdFlingVelocity = enable;
    }

    /**
     * 从系统属性刷新fling速度阈值
     */
    public void refreshConfig() {
        // The fallback differs with the static flywheel switch, 30000 when off and 24000 when on;
        // a value stored under the key replaces either fallback.
        if (!enableFlywheel) {
            String thresholdFlingVelocityConfig = VivoUtils.getPropertyString("persist.debug.threshold_fling_velocity", String.valueOf(30000));
            // Integer.valueOf throws NumberFormatException if the property string is not a decimal
            // integer, which would abort the constructor.
            thresholdFlingVelocity = Integer.valueOf(thresholdFlingVelocityConfig);
        } else {
            String thresholdFlingVelocityConfig = VivoUtils.getPropertyString("persist.debug.threshold_fling_velocity", String.valueOf(24000));
            thresholdFlingVelocity = Integer.valueOf(thresholdFlingVelocityConfig);
        }
        LogKit.d("ReboundOverScroller", "THRESHOLD_FLING_VELOCITY=" + thresholdFlingVelocity);

        String thresholdFlingVelocityFlywheelConfig = VivoUtils.getPropertyString("persist.debug.threshold_fling_velocity_flywheel", String.valueOf(30000));
        thresholdFlingVelocityFlywheel = Integer.valueOf(thresholdFlingVelocityFlywheelConfig);
        LogKit.d("ReboundOverScroller", "THRESHOLD_FLING_VELOCITY_FLYWHEEL=" + thresholdFlingVelocityFlywheel);

        // Re-enables velocity clamping globally, so constructing any instance undoes an earlier
        // setEnableThresholdFlingVelocity(false).
        setEnableThresholdFlingVelocity(true);
    }

    /**
     * Static and shared; startFling, startSpringBack, notifyEdgeReached and
     * startScrollingPositioning read it when they configure a spring.
     */
    public void setRestThresholdVelocity(int restThresholdVelocity) {
        ReboundOverScroller.restThresholdVelocity = restThresholdVelocity;
        LogKit.d("ReboundOverScroller", "sRestThresholdVelocity = " + ReboundOverScroller.restThresholdVelocity);
    }

    /**
     * Unlike forceFinished, stopSpring first moves each axis to its finalPosition, so the view
     * ends at the target rather than where it was stopped.
     */
    public void abortAnimation() {
        this.overScrollerX.stopSpring();
        this.overScrollerY.stopSpring();
        cancel();
    }

    /**
     * Both axes get their own soft reference to the same listener; a null listener leaves any
     * existing one in place.
     */
    public void addFlingListener(FlingListener flingListener) {
        SplineOverScroller.setFlingListener(this.overScrollerX, flingListener);
        SplineOverScroller.setFlingListener(this.overScrollerY, flingListener);
    }

    /**
     * A null argument is ignored and keeps the previously registered listener.
     */
    public void addListener(ScrollerListener scrollerListener) {
        if (scrollerListener != null) {
            this.scrollerListener = new SoftReference(scrollerListener);
        }
    }

    /**
     * Clearing the listener and removing all SpringSystem listeners ends the per-frame callbacks
     * installed by start(); the springSystem itself stays for the next start().
     */
    public void cancel() {
        if (scrollerListener != null) {
            scrollerListener.clear();
            scrollerListener = null;
        }

        if (this.springSystem != null) {
            LogKit.d("ReboundOverScroller", "cancel and removeAllListeners");
            this.springSystem.removeAllListeners();

            if (springSystemListener != null) {
                springSystemListener = null;
            }
        }
    }

    /**
     * Gives the offset that moves currentPosition (a remainder) to the nearest multiple of factor.
     * With factor 100: 70 gives 30, 30 gives -30, -70 gives -30 and -30 gives 30. Exactly half
     * (50) is not greater than factor/2, so it snaps back by -50.
     */
    public int computeDistance(int currentPosition, int factor) {
        int distance;

        if (Math.abs(currentPosition) > factor / 2) {
            distance = (currentPosition > 0 ? factor : -factor) - currentPosition;
        } else {
            distance = -currentPosition;
        }

        return distance;
    }

    public boolean computeScrollOffset() {
        LogKit.d("test_log >>", "computeScrollOffset");
        // Returns false only when both axes were already finished before this call; the frame that
        // finishes them still returns true with the final positions set.
        if (this.isFinished()) {
            return false;
        } else {
            switch (this.scrollMode) {
                case 0:
                    // Both axes share X's start time and duration, which holds because startScroll
                    // gives both axes the same duration at nearly the same moment.
                    long time = AnimationUtils.currentAnimationTimeMillis();
                    long elapsedTime = time - this.overScrollerX.startTime;
                    int duration = this.overScrollerX.duration;
                    if (elapsedTime < (long) duration) {
                        // Example: duration 250 and elapsed 125 give q = 0.5, which the
                        // interpolator maps to a fraction of the distance.
                        float q = (float) elapsedTime / (float) duration;
                        float timePoint = this.interpolator.getInterpolation(q);
                        if (!this.overScrollerX.finished) this.overScrollerX.interpolatePosition(timePoint);
                        if (!this.overScrollerY.finished) this.overScrollerY.interpolatePosition(timePoint);

                    } else {
                        // Past the duration, stopSpring puts each axis exactly on its
                        // finalPosition and marks it finished.
                        this.overScrollerX.stopSpring();
                        this.overScrollerY.stopSpring();
                    }

                    break;
                case 1:
                    // An axis whose advanceFrame returns false is stopped, and stopSpring then
                    // replaces whatever current advanceFrame left (0 for cubic or bounce at rest)
                    // with finalPosition.
                    if (!overScrollerX.finished) {
                        if (!overScrollerX.advanceFrame())
                            overScrollerX.stopSpring();
                    }
                    if (!overScrollerY.finished) {
                        if (!overScrollerY.advanceFrame())
                            overScrollerY.stopSpring();
                    }

                    break;
            }

            return true;
        }
    }

    /**
     * destroy runs first so listeners on a previous system are removed before it is replaced.
     */
    public void create() {
        destroy();
        this.springSystem = SpringSystem.create();
    }

    public void destroy() {
        if (springSystem != null) {
            springSystem.removeAllListeners();
            springSystem = null;
        }
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void extendDuration(int extend) {
        // Sets the duration so the motion ends extend ms from now; example: started 100 ms ago
        // with extend 50 gives duration 150, and the axis is marked unfinished again.
        this.overScrollerX.duration = (int) (AnimationUtils.currentAnimationTimeMillis() - this.overScrollerX.startTime) + extend;
        this.overScrollerX.finished = false;
        this.overScrollerY.duration = (int) (AnimationUtils.currentAnimationTimeMillis() - this.overScrollerY.startTime) + extend;
        this.overScrollerY.finished = false;
    }

    /**
     * Flings with no overscroll allowance (over = 0) on either axis.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        LogKit.d("ReboundOverScroller", "fling: Vx=" + velocityX + " , Vy=" + velocityY + " , minVel=1200 , sX=" + startX + " , sY=" + startY);
        // Both speeds must be under 1200 for the reset; if either axis reaches it, both keep their
        // velocities. The fling still starts afterwards with zero velocity from the start
        // positions.
        int minVelocity = 1200;
        if (Math.abs(velocityX) < minVelocity && Math.abs(velocityY) < minVelocity) {
            velocityX = 0;
            velocityY = 0;
            setCurrX(startX);
            setCurrY(startY);
        }

        // get fly wheel speed-up
        long now = System.currentTimeMillis();
        LogKit.d("ReboundOverScroller", "mFlywheel=" + this.flywheel);
        // lastVelocity is the spring velocity from the last advanceFrame or the velocity the
        // previous motion started with.
        if (this.flywheel) {
            float vx = overScrollerX.lastVelocity;
            float vy = overScrollerY.lastVelocity;
            // Uses wall-clock time; Math.abs also treats a clock that moved backwards by more than
            // 700 ms as a long gap.
            if (Math.abs(now - lastFlingTime) > 700L) {
                this.flywheelCountX = this.flywheelCountY = 1;
                LogKit.d("ReboundOverScroller", "> sMaxWheelFlingInterval mFlywheelCountX/Y = 1!");
            } else {
                velocityX = applyFlywheel(this.flywheelCountX, vx, velocityX, "X");
                velocityY = applyFlywheel(this.flywheelCountY, vy, velocityY, "Y");
            }
        }
        // Updated on every fling, also when flywheel is off, so turning it on elsewhere does not
        // change this instance.
        lastFlingTime = now;

        // limit velocity to 180000
        velocityX = clampVelocity(velocityX);
        // Clamping runs after the flywheel boost, so the accumulated velocity can never exceed the
        // cap.
        velocityY = clampVelocity(velocityY);

        LogKit.d("ReboundOverScroller", "mFlywheelCountX=" + this.flywheelCountX + " ,velocityX=" + velocityX);
        LogKit.d("ReboundOverScroller", "mFlywheelCountY=" + this.flywheelCountY + " ,velocityY=" + velocityY);

        // Set before the axes start, so the next computeScrollOffset steps springs instead of
        // interpolating.
        this.scrollMode = 1;
        overScrollerX.startFling(startX, velocityX, minX, maxX, overX);
        overScrollerY.startFling(startY, velocityY, minY, maxY, overY);
    }

    /**
     * Y gets zero velocity and range [0, 0], so only the X speed decides whether the low-velocity
     * reset applies.
     */
    public void flingX(int startX, int velocityX, int minX, int maxX, int over) {
        fling(startX, 0, velocityX, 0, minX, maxX, 0, 0, over, 0);
    }

    /**
     * Vertical-only counterpart of flingX; X starts at 0 with zero velocity and range [0, 0].
     */
    public void fling(int startY, int velocityY, int minY, int maxY, int over) {
        fling(0, startY, 0, velocityY, 0, 0, minY, maxY, 0, over);
    }

    /**
     * Marks both axes finished without moving current, so the view stays where it is, then
     * detaches listeners through cancel.
     */
    public final void forceFinished(boolean finished) {
        this.overScrollerX.finished = finished;
        this.overScrollerY.finished = finished;
        cancel();
    }

    /**
     * Combines the two last velocities as a vector length; example: vx 3 and vy 4 give 5.
     */
    public float getCurrVelocity() {
        float vx = overScrollerX.lastVelocity;
        float vy = overScrollerY.lastVelocity;
        return (float) Math.sqrt((vx * vx) + (vy * vy));
    }

    public float getCurrVelocityX() {
        return overScrollerX.currVelocity;
    }

    public float getCurrVelocityY() {
        return overScrollerY.currVelocity;
    }

    public final int getCurrX() {
        return overScrollerX.current;
    }

    public final int getCurrY() {
        return overScrollerY.current;
    }

    /**
     * @deprecated
     */
    @Deprecated
    public final int getDuration() {
        // Mainly meaningful in mode 0; in spring modes duration is only the estimate set when the
        // motion started.
        return Math.max(this.overScrollerX.duration, this.overScrollerY.duration);
    }

    public final int getFinalX() {
        return this.overScrollerX.finalPosition;
    }

    public final int getFinalY() {
        return this.overScrollerY.finalPosition;
    }

    /**
     * Besides returning the distance, this overwrites the axis's splineFlingDistance field that
     * startFling also writes.
     */
    public int getSplineFlingDistanceX(int velocityX) {
        overScrollerX.computeSplineFlingDistance(velocityX);
        return overScrollerX.splineFlingDistance;
    }

    public int getSplineFlingDistanceY(int velocityY) {
        overScrollerY.computeSplineFlingDistance(velocityY);
        return overScrollerY.splineFlingDistance;
    }

    public final int getStartX() {
        return this.overScrollerX.start;
    }

    public final int getStartY() {
        return this.overScrollerY.start;
    }

    /**
     * Replaces the shared bounce config for every scroller; it is applied on the next switch to
     * bounce in notifyEdgeReached.
     */
    public void initBounceConfig(double tension, double friction) {
        SplineOverScroller.bounceConfig = new SpringConfig(tension, friction);
    }

    public void initCubicConfig(double tension, double friction) {
        SplineOverScroller.cubicConfig = new SpringConfig(tension, friction);
    }

    /**
     * All four values are static; the fling config is built with zero tension, and only its
     * friction comes from the caller.
     */
    public void initFromContext(double velocityScale, double friction, double cubicTension, double cubicFriction, double bounceTension, double bounceFriction) {
        SplineOverScroller.velocityScale = velocityScale;
        SplineOverScroller.flingConfig = new SpringConfig(0.0d, friction);
        SplineOverScroller.cubicConfig = new SpringConfig(cubicTension, cubicFriction);
        SplineOverScroller.bounceConfig = new SpringConfig(bounceTension, bounceFriction);
    }

    /**
     * 当前x轴是否在fling过程中
     */
    public boolean isFlingXState() {
        // state is 0 initially and stays 0 after a fling ends, so this is also true for an idle
        // axis that has not moved.
        return this.overScrollerX.state == 0;
    }

    /**
     * 当前y轴是否在fling过程中
     */
    public boolean isFlingYState() {
        return this.overScrollerY.state == 0;
    }

    public final boolean isFinished() {
        return this.overScrollerX.finished && this.overScrollerY.finished;
    }

    /**
     * True while an axis is moving in any non-fling state, which includes cubic spring-back,
     * bounce and the timed scroll state 4.
     */
    public boolean isOverScrolled() {
        return (!this.overScrollerX.finished && this.overScrollerX.state != 0) || (!this.overScrollerY.finished && this.overScrollerY.state != 0);
    }

    public boolean isScrollingInDirection(float xVel, float yVel) {
        int dx = this.overScrollerX.finalPosition - this.overScrollerX.start;
        int dy = this.overScrollerY.finalPosition - this.overScrollerY.start;
        // Direction comes from finalPosition minus start, and Math.signum(0) is 0, so a zero
        // velocity only matches an axis with no travel.
        return !this.isFinished() && Math.signum(xVel) == Math.signum((float) dx) && Math.signum(yVel) == Math.signum((float) dy);
    }

    /**
     * Only has an effect while the X axis is in fling or scroll state, as notifyEdgeReached
     * decides.
     */
    public void notifyHorizontalEdgeReached(int startX, int finalX, int overX) {
        this.overScrollerX.notifyEdgeReached(startX, finalX, overX);

    }

    public void notifyVerticalEdgeReached(int startY, int finalY, int overY) {
        this.overScrollerY.notifyEdgeReached(startY, finalY, overY);
    }

    /**
     * Clearing each reference before nulling it makes get() return null for any other holder of
     * the same SoftReference.
     */
    public void removeFlingListener() {
        if (overScrollerX.flingListener != null) {
            overScrollerX.flingListener.clear();
            overScrollerX.flingListener = null;
        }
        if (overScrollerY.flingListener != null) {
            overScrollerY.flingListener.clear();
            overScrollerY.flingListener = null;
        }
    }

    /**
     * Both axes are started before the OR, so neither call is skipped; the result is true if
     * either axis is moving.
     */
    public boolean scrollingPositioning(int startX, int finalX, int velocityX, int minX, int maxX, int boundX, int startY, int finalY, int velocityY, int minY, int maxY, int boundY) {
        this.scrollMode = 1;
        boolean needsRepainX = this.overScrollerX.startScrollingPositioning(startX, finalX, velocityX, minX, maxX, boundX);
        boolean needsRepainY = this.overScrollerY.startScrollingPositioning(startY, finalY, velocityY, minY, maxY, boundY);
        return needsRepainX || needsRepainY;
    }

    public boolean scrollingPositioningX(int startX, int finalX, int velocityX, int minX, int maxX, int boundX) {
        this.scrollMode = 1;
        boolean needsRepainX = this.overScrollerX.startScrollingPositioning(startX, finalX, velocityX, minX, maxX, boundX);
        return needsRepainX;
    }

    public boolean scrollingPositioningY(int startY, int finalY, int velocityY, int minY, int maxY, int boundY) {
        this.scrollMode = 1;
        boolean needsRepainY = this.overScrollerY.startScrollingPositioning(startY, finalY, velocityY, minY, maxY, boundY);
        return needsRepainY;
    }

    /**
     * Setting finalPosition too keeps a later stopSpring from jumping the axis back to an old
     * target.
     */
    public void setCurrX(int newX) {
        this.overScrollerX.current = newX;
        this.overScrollerX.finalPosition = newX;
    }

    public void setCurrY(int newY) {
        this.overScrollerY.current = newY;
        this.overScrollerY.finalPosition = newY;
    }

    /**
     * Marks the axis unfinished so the next frame moves toward the new final position.
     */
    @Deprecated
    public void setFinalX(int newX) {
        this.overScrollerX.finalPosition = newX;
        this.overScrollerX.finished = false;
    }

    @Deprecated
    public void setFinalY(int newY) {
        this.overScrollerY.finalPosition = newY;
        this.overScrollerY.finished = false;
    }

    /**
     * Changes the shared fling friction used by every scroller for flings configured after this
     * call.
     */
    public final void setFriction(float friction) {
        SplineOverScroller.flingConfig.friction = friction;
        SplineOverScroller.flingConfig.friction = friction;
    }

    /**
     * Values above zero replace the defaults used elsewhere: 5 for fling, bounce and spring-back
     * springs, and 1 for positioning, which also offsets the positioning target.
     */
    public void setRestDisplacementThreshold(int restDisplacementThreshold) {
        this.overScrollerX.restDisplacementThreshold = restDisplacementThreshold;
        this.overScrollerY.restDisplacementThreshold = restDisplacementThreshold;
        LogKit.d("ReboundOverScroller", "mRestDisplacementThreshold = " + restDisplacementThreshold);
    }

    /**
     * f is the tension and f2 the friction of the shared positioning config used by
     * startScrollingPositioning on every scroller.
     */
    public final void setScrollingPositioningConfig(float f, float f2) {
        SplineOverScroller.scrollingPositioningConfig.tension = f;
        SplineOverScroller.scrollingPositioningConfig.friction = f2;
        SplineOverScroller.scrollingPositioningConfig.tension = f;
        SplineOverScroller.scrollingPositioningConfig.friction = f2;
    }

    /**
     * Per axis, unlike the static spring configs; it feeds computeSplineFlingDistance and
     * getSplineDeceleration.
     */
    public final void setSplineFlingDistanceFriction(float f) {
        this.overScrollerX.splineFlingDistanceFriction = f;
        this.overScrollerY.splineFlingDistanceFriction = f;
    }

    /**
     * Each axis only moves if its start lies outside its range; the result is true if at least one
     * axis started a spring-back.
     */
    public boolean springBack(int startX, int startY, int minX, int maxX, int minY, int maxY) {
        this.scrollMode = 1;
        boolean spingbackX = this.overScrollerX.springBackWithinRange(startX, minX, maxX);
        boolean spingbackY = this.overScrollerY.springBackWithinRange(startY, minY, maxY);
        return spingbackX || spingbackY;

    }

    /**
     * startSpringBack always clears finished, so this returns true; the given velocity seeds the
     * cubic spring toward overTarget.
     */
    public boolean springBackToEndX(int position, int overTarget, int velocity) {
        this.scrollMode = 1;
        this.overScrollerX.finalPosition = position;
        this.overScrollerX.start = position;
        this.overScrollerX.currVelocity = velocity;
        this.overScrollerX.duration = 0;
        this.overScrollerX.startSpringBack(position, overTarget, velocity);
        return !this.overScrollerX.finished;
    }

    /**
     * Starts a zero-velocity spring-back from position toward overTarget; like the overload, it
     * always returns true.
     */
    public boolean springBackToEndX(int position, int overTarget) {
        this.scrollMode = 1;
        boolean spingback = this.overScrollerX.springBackTo(position, overTarget);
        return spingback;
    }

    public boolean springBackToEndY(int position, int overTarget, int velocity) {
        this.scrollMode = 1;
        this.overScrollerY.finalPosition = position;
        this.overScrollerY.start = position;
        this.overScrollerY.currVelocity = velocity;
        this.overScrollerY.duration = 0;
        this.overScrollerY.startSpringBack(position, overTarget, velocity);
        return !this.overScrollerY.finished;
    }

    public boolean springBackToEndY(int position, int overTarget) {
        this.scrollMode = 1;
        boolean spingback = this.overScrollerY.springBackTo(position, overTarget);
        return spingback;
    }

    /**
     * Returns false and leaves the X axis finished when startX is already inside [minX, maxX].
     */
    public boolean springBackX(int startX, int minX, int maxX) {
        this.scrollMode = 1;
        boolean spingback = this.overScrollerX.springBackWithinRange(startX, minX, maxX);
        return spingback;
    }

    public boolean springBackY(int startY, int minY, int maxY) {
        this.scrollMode = 1;
        boolean spingback = this.overScrollerY.springBackWithinRange(startY, minY, maxY);
        return spingback;
    }

    /**
     * The listener must be registered before start() so the first frame callback can reach it.
     */
    public void start(ScrollerListener scrollerListener) {
        addListener(scrollerListener);
        start();
    }

    /**
     * Uses the default duration of 250 ms.
     */
    public void startScroll(int startX, int startY, int dx, int dy) {
        startScroll(startX, startY, dx, dy, 250);
    }

    /**
     * Gives both axes the same duration, which mode 0 of computeScrollOffset relies on when it
     * reads only X's timing.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        this.scrollMode = 0;
        this.overScrollerX.startScroll3(startX, dx, duration);
        this.overScrollerY.startScroll3(startY, dy, duration);
    }

    /**
     * 按当前速度估算fling终点，对齐到intervalDistance的整数倍后开始滚动定位
     */
    public void startScrollingPositioningX(int position, int velocity, int intervalDistance, int minFlingX, int maxFlingX, int boundaryX) {
        // Example: position 0, estimated distance 230, interval 100: 230 % 100 = 30,
        // computeDistance gives -30, target 200; an estimate of 270 gives 300. For -230 the Java
        // remainder is -30, giving -200. An interval of 0 throws ArithmeticException.
        int overScrollerSplineFlingDistanceX = getSplineFlingDistanceX(velocity);
        int finalDistance = position + overScrollerSplineFlingDistanceX;
        LogKit.d("ReboundOverScroller", "splineFlingDistanceX=" + getSplineFlingDistanceX(velocity));
        finalDistance += computeDistance(finalDistance % intervalDistance, intervalDistance);
        LogKit.d("ReboundOverScroller", "finalPosition=" + finalDistance);

        // startScrollingPositioning then moves the target by the rest displacement threshold in
        // the direction of travel.
        scrollingPositioningX(position, finalDistance, velocity, minFlingX, maxFlingX, boundaryX);
    }

    /**
     * 按当前速度估算fling终点，对齐到intervalDistance的整数倍后开始滚动定位
     */
    public void startScrollingPositioningY(int position, int velocity, int intervalDistance, int minFlingX, int maxFlingX, int boundaryX) {
        // Y counterpart; the min, max and boundary arguments are applied to the Y axis.
        int overScrollerSplineFlingDistanceY = getSplineFlingDistanceY(velocity);
        int finalDistance = position + overScrollerSplineFlingDistanceY;
        LogKit.d("ReboundOverScroller", "splineFlingDistanceY=" + getSplineFlingDistanceY(velocity));
        finalDistance += computeDistance(finalDistance % intervalDistance, intervalDistance);
        LogKit.d("ReboundOverScroller", "finalPosition=" + finalDistance);

        scrollingPositioningY(position, finalDistance, velocity, minFlingX, maxFlingX, boundaryX);
    }

    /**
     * Each call builds a new listener object and stores it in springSystemListener, so cancel()
     * can drop the reference later.
     */
    public void start() {
        if (springSystem == null) {

            springSystem = SpringSystem.create();
        }
        springSystemListener = new SpringSystemListener() {
            @Override
            public void onAfterIntegrate(BaseSpringSystem springSystem) {
                // Runs after every integration step of the spring system; this is what advances
                // the scroller each frame.
                if (ReboundOverScroller.this.computeScrollOffset()) {
                    if (scrollerListener != null && scrollerListener.get() != null) {
                        scrollerListener.get().update();
                    }
                } else {
                    // Once both axes are finished the listener gets stop() exactly once before
                    // cancel() removes all system listeners and clears the listener reference.
                    if (scrollerListener != null && scrollerListener.get() != null) {
                        scrollerListener.get().stop();
                    }
                    ReboundOverScroller.this.cancel();
                }
            }

            @Override
            public void onBeforeIntegrate(BaseSpringSystem springSystem) {
            }
        };
        springSystem.activateSpring(springSystemListener);
    }

    /**
     * Holds the callback created by start(); cancel() sets it to null after removing the listeners
     * from the system.
     */
    public SpringSystemListener springSystemListener;

    public int timePassed() {
        // In spring modes advanceFrame moves startTime to each frame's time, so the value is then
        // the time since the last frame rather than since the motion began.
        return (int) (AnimationUtils.currentAnimationTimeMillis() - Math.min(this.overScrollerX.startTime, this.overScrollerY.startTime));
    }

    /**
     * momentum support methods：连续快速fling时叠加上次的速度
     */
    public final int applyFlywheel(int mFlywheelCountO, float vo, int vn, String type) {
        LogKit.d("ReboundOverScroller", type + "-> " + Math.abs(vo) + " >" + 2300 + ":" + (Math.abs(vo) > 2300) + "-> " + Math.abs(vn) + " >" + 12000 + ":" + (Math.abs(vn) > 12000));

        // A change of direction resets the count to 1 and keeps the new velocity unchanged.
        if (Math.signum(vn) != Math.signum(vo)) {
            mFlywheelCountO = 1;
            LogKit.d("ReboundOverScroller", "Signum mFlywheelCount" + type + " = " + mFlywheelCountO + "!");
        } else if (Math.abs(vo) <= 2300 || Math.abs(vn) <= 12000) {
            mFlywheelCountO = 1;
            LogKit.d("ReboundOverScroller", "Unsatisfied mFlywheelCount" + type + " = " + mFlywheelCountO + "!");
        } else {
            // Example: count 1, previous 5000, new 15000 gives count 2 and velocity 20000; the
            // compound assignment truncates the float sum to int.
            mFlywheelCountO++;
            vn += vo;
            final float flingStretchFactor = ConstantsOverScroller.flingStretchFactor;
            final float edgeStretchFactor = ConstantsOverScroller.edgeStretchFactor;

            // Only the eighth fling in a row uses edgeStretchFactor and flings nine to thirteen
            // use flingStretchFactor; other counts add the velocity without scaling.
            switch (mFlywheelCountO) {
                case 8:
                    vn *= edgeStretchFactor;
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    vn *= flingStretchFactor;
                    break;
                default:
            }

            LogKit.d("ReboundOverScroller", "Satisfied mFlywheelCount" + type + " = " + mFlywheelCountO + "!");
        }

        // The count parameter is a copy, so the new value must be written back to the field of the
        // matching axis.
        if (type.equals("X")) {
            this.flywheelCountX = mFlywheelCountO;
        } else if (type.equals("Y")) {
            this.flywheelCountY = mFlywheelCountO;
        }
        return vn;
    }

    /**
     * Example: -200000 becomes -180000 while clamping is enabled; with clamping off the value
     * passes unchanged.
     */
    public final int clampVelocity(int velocity) {
        if (enableThresholdFlingVelocity && Math.abs(velocity) > 180000) {
            velocity = (int) Math.signum(velocity) * 180000;
        }
        return velocity;
    }

    /**
     * One axis of motion: start methods set state, start, finalPosition and the spring, and
     * advanceFrame or interpolatePosition then update current each frame.
     */
    public static class SplineOverScroller {

        /**
         * Used only as the exponent ratio in computeSplineFlingDistance.
         */
        public static float decelerationRatio = (float) (Math.log(0.78) / Math.log(0.9));
        public Spring spring;
        /**
         * currVelocity and lastVelocity both take the spring velocity after each advanceFrame; the
         * start methods seed them with the unscaled requested velocity.
         */
        public float currVelocity;
        public float lastVelocity;
        /**
         * Supplies the estimated duration and distance that startFling uses to set finalPosition.
         */
        public FlingEstimateUtils flingEstimator;
        /**
         * These configs are static, so all scrollers share them, and the init methods on
         * ReboundOverScroller replace them globally.
         */
        public static SpringConfig flingConfig = new SpringConfig(0.0d, 2.2d);
        public static SpringConfig bounceConfig = new SpringConfig(176.0d, 28.0d);
        public static SpringConfig cubicConfig = new SpringConfig(176.0d, 26.0d);
        public static SpringConfig scrollingPositioningConfig = new SpringConfig(90.0d, 38.0d);

        /**
         * Multiplies the velocity given to the spring by fling, spring-back and positioning
         * starts.
         */
        public static double velocityScale = 1.0d;
        /**
         * Given directly for state 4; in spring states it is only an estimate from the estimators
         * and does not end the motion.
         */
        public int duration;
        /**
         * Starts true, so a new scroller reports finished until a start method runs.
         */
        public boolean finished;
        /**
         * Used only for state 4 inside advanceFrame.
         */
        public Interpolator interpolator = new DecelerateInterpolator();
        public float physicalCoefficient;
        public int start;
        /**
         * In state 4 the start of the timed scroll; in spring states advanceFrame moves it to each
         * frame's time so the next step integrates only the new interval.
         */
        public long startTime;
        public float splineFlingDistanceFriction = ViewConfiguration.getScrollFriction();
        public SpringEstimateUtils springEstimator;

        /**
         * For a fling, the estimate clamped to the range and replaced by the real stopping point
         * once the spring rests; for a bounce, the edge being returned to.
         */
        public int finalPosition;
        public int current;
        /**
         * Bounce allows the position this far beyond either range end before forcing a
         * spring-back; startSpringBack fixes it at 100.
         */
        public int overThreshold;
        /**
         * 0: fling, 1: cubic, 3: bounce, 4: scroll
         */
        public int state = 0;
        /**
         * overfling max range support
         */
        public int overflingMinRange = 0;
        /**
         * Defaults to an unbounded range until a fling or positioning start sets the bounds.
         */
        public int overflingMaxRange = Integer.MAX_VALUE;

        /**
         * Signed distance, written by startFling and by computeSplineFlingDistance.
         */
        public int splineFlingDistance;

        public SoftReference<FlingListener> flingListener;

        /**
         * Zero or negative (the default -1) makes every start method use its own built-in
         * threshold.
         */
        public int restDisplacementThreshold = -1;


        public SplineOverScroller(Context context) {
            // Rest displacement starts at 1; each start method sets its own threshold before
            // running.
            spring = new Spring().setRestDisplacementThreshold(1.0d);
            spring.setContext(context);

            springEstimator = new SpringEstimateUtils(context);
            flingEstimator = new FlingEstimateUtils();
            finished = true;
            // Scales with display density, so spline distances are computed in pixels for this
            // screen.
            physicalCoefficient = context.getResources().getDisplayMetrics().density * 160.0f * 386.0878f * 0.84f;
        }

        /**
         * Returns true while the axis should keep moving; the caller stops the axis on false.
         */
        public boolean advanceFrame() {
            long deltaTime;
            long currentTime = SystemClock.uptimeMillis();
            // State 4 is timed, not physical: it interpolates over duration and stops at
            // finalPosition once the time is used up.
            if (state == 4) {
                deltaTime = currentTime - this.startTime;
                if (deltaTime < (long) this.duration) {
                    float q = (float) deltaTime / (float) duration;
                    float timePoint = this.interpolator.getInterpolation(q);
                    if (!finished) interpolatePosition(timePoint);
                    return true;
                } else {
                    stopSpring();
                    return false;
                }
            }
            // Example: a frame 16 ms after the previous one advances the spring by 0.016 s.
            spring.advance((currentTime - startTime) / 1000.0d);
            currVelocity = lastVelocity = (float) spring.getVelocity();
            LogKit.d("test_log >>", "UPDATE : mVelocity=" + currVelocity);
            startTime = currentTime;
            switch (state) {
                case 0:
                    current = (int) Math.round(spring.getCurrentValue());
                    LogKit.d("test_log >>", "SPLINE : mCurrentPosition=" + current);
                    // over-fling judgement
                    boolean judgeOver = false;
                    // Entered when the fling position falls below overflingMinRange, or rises
                    // above overflingMaxRange with nonzero velocity.
                    if ((state == 0 && current < overflingMinRange || current > overflingMaxRange && currVelocity != 0)) {
                        LogKit.d("ReboundOverScroller", "over fling need to spring back");
                        if (flingListener != null && flingListener.get() != null) {
                            // Lets the listener know the fling has passed an edge and will turn
                            // into a spring-back.
                            flingListener.get().continueToSpringBack();
                        }
                        judgeOver = true;

                        LogKit.d("ReboundOverScroller", "mOverflingMinRange=" + overflingMinRange + " ," + " mOverflingMaxRange=" + overflingMaxRange + " ," +
                                " mCurrentPosition=" + current + " ," +
                                " mOver=" + overThreshold);

                        if (current < overflingMinRange) {
                            if (current > overflingMaxRange + overThreshold) {
                                notifyEdgeReached(overflingMaxRange + overThreshold, overflingMinRange, overThreshold);
                            } else {
                                notifyEdgeReached(current, overflingMinRange, overThreshold);
                            }
                        }
                        // The bounce starts no further than overThreshold past the maximum;
                        // example: max 1000, over 50, current 1080 gives a start of 1050.
                        if (current > overflingMaxRange) {
                            if (current > overflingMaxRange + overThreshold) {
                                notifyEdgeReached(overflingMaxRange + overThreshold, overflingMaxRange, overThreshold);
                            } else {
                                notifyEdgeReached(current, overflingMaxRange, overThreshold);
                            }
                        }

                    }
                    // notifyEdgeReached has just set finalPosition to the edge, so this frame
                    // reports the edge position.
                    if (judgeOver) {
                        current = finalPosition;
                    } else {
                        // At rest, the real stopping point replaces the estimate, so a later
                        // stopSpring does not jump back to the estimate.
                        if (spring.isAtRest()) {
                            finalPosition = current;
                        }
                    }
                    break;
                case 1:
                    current = (int) Math.round(spring.getCurrentValue());
                    LogKit.d("test_log >>", "CUBIC : mCurrentPosition=" + current);
                    // Setting current to 0 is temporary; computeScrollOffset calls stopSpring on
                    // false, which sets current to finalPosition.
                    if (spring.isAtRest()) {
                        LogKit.d("ReboundOverScroller", "case CUBIC : spring is reset");
                        current = 0;
                        if (!spring.isAtRest()) spring.setAtRest();
                        return false;
                    }
                    break;
                case 3:
                    current = (int) Math.round(spring.getCurrentValue());
                    LogKit.d("test_log >>", "BOUNCE : mCurrentPosition=" + current);
                    // Example: min 0, over 50, current -70 sets current to -50 and starts a cubic
                    // spring-back from -50 to 0.
                    if (current > overflingMaxRange + overThreshold || current < overflingMinRange - overThreshold) {
                        LogKit.d("ReboundOverScroller", "case BOUNCE : current position is too over");
                        if (!spring.isAtRest()) spring.setAtRest();
                        if (current < overflingMinRange) {
                            current = overflingMinRange - overThreshold;
                            springBackWithinRange(current, overflingMinRange, overflingMaxRange);
                        } else if (current > overflingMaxRange) {
                            current = overflingMaxRange + overThreshold;
                            springBackWithinRange(current, overflingMinRange, overflingMaxRange);
                        }
                    }
                    // As in the cubic case, the 0 is replaced by finalPosition when the caller
                    // stops the spring.
                    if (spring.isAtRest()) {
                        LogKit.d("ReboundOverScroller", "case BOUNCE : spring is reset");
                        current = 0;
                        if (!spring.isAtRest()) spring.setAtRest();
                        return false;
                    }
                    break;
                // Any other state value keeps running without touching current.
                default:
                    return true;
            }

            return !spring.isAtRest();
        }

        /**
         * Example: start 100, finalPosition 300 and p = 0.25 give 150.
         */
        public void interpolatePosition(float p) {
            current = start + Math.round(p * (finalPosition - start));
        }

        /**
         * finished is set to true first but startSpringBack always clears it, so this returns
         * true.
         */
        public boolean springBackTo(int start, int end) {
            finished = true;
            finalPosition = start;
            this.start = start;
            currVelocity = 0.0f;

            startSpringBack(start, end, 0);
            return !finished;
        }

        /**
         * range acts as the lower bound and distance as the upper bound. Example with 0 and 500:
         * start -40 springs to 0 and returns true; start 200 starts nothing and returns false,
         * leaving current unchanged.
         */
        public boolean springBackWithinRange(int start, int range, int distance) {
            finished = true;
            finalPosition = start;
            this.start = start;
            currVelocity = 0.0f;
            duration = 0;

            if (start < range) {
                startSpringBack(start, range, 0);
            } else if (start > distance) {
                startSpringBack(start, distance, 0);
            }
            return !finished;
        }

        public void startFling(int initial, int velocity, int minValue, int maxValue, int over) {
            LogKit.d("ReboundOverScroller", "start fling");

            // The compound assignment truncates the scaled product back to int; example: scale 1.5
            // turns 1001 into 1501.
            velocity *= velocityScale;

            this.overThreshold = over;
            finished = false;
            currVelocity = lastVelocity = velocity;
            duration = 0;
            start = initial;
            current = initial;

            // A start already outside the range becomes a cubic spring-back to the nearer bound
            // with the fling velocity, and the overfling range is left as it was.
            if (initial > maxValue || initial < minValue) {
                startSpringBack(initial, initial > maxValue ? maxValue : minValue, velocity);
                return;
            }
            overflingMaxRange = maxValue;
            overflingMinRange = minValue;

            state = 0;

            flingEstimator.setParams(initial, velocity, restThresholdVelocity, (float) flingConfig.friction);
            double finalDistance = 0;

            // With zero velocity duration stays 0 and the estimated distance stays 0, so
            // finalPosition equals initial.
            if (velocity != 0) {
                duration = (int) flingEstimator.getEstimatedDuration();
                finalDistance = flingEstimator.getEstimatedValue();
            }
            // The estimate takes its sign from the velocity, so a negative fling yields a negative
            // distance.
            splineFlingDistance = (int) (finalDistance * Math.signum(velocity));
            finalPosition = initial + splineFlingDistance;

            // The target is clamped to [minValue, maxValue]; a fling that actually leaves the
            // range is handled frame by frame in advanceFrame.
            if (finalPosition < minValue) {
                finalPosition = minValue;
            }
            if (finalPosition > maxValue) {
                finalPosition = maxValue;
            }

            startTime = SystemClock.uptimeMillis();
            spring.setCurrentValue(initial);
            spring.setVelocity(velocity);
            spring.setSpringConfig(flingConfig);
            spring.setPreciseEnd(true);
            spring.setRestSpeedThreshold(restThresholdVelocity);
            spring.setRestDisplacementThreshold(restDisplacementThreshold > 0 ? (double) restDisplacementThreshold : 5);
            // The end value is the far bound, maxValue unless the start is at or above maxValue,
            // in which case it is minValue.
            spring.setEndValue(initial >= maxValue ? (double) minValue : (double) maxValue);
        }

        /**
         * @param velocity velocity
         */
        public void computeSplineFlingDistance(int velocity) {

            // Equivalent to friction * coefficient * (0.35 * |v| / (friction * coefficient))
            // raised to ratio/(ratio - 1); a zero velocity yields 0.
            final double l = getSplineDeceleration(velocity);
            final double decelMinusOne = decelerationRatio - 1.0;
            double distance = velocity != 0 ? splineFlingDistanceFriction * physicalCoefficient * Math.exp(decelerationRatio / decelMinusOne * l) : 0;
            splineFlingDistance = (int) (distance * Math.signum(velocity));
        }

        /**
         * Only state 0 (fling) and state 4 (scroll) react; in spring-back or bounce the call does
         * nothing.
         */
        public void notifyEdgeReached(int start, int end, int over) {

            LogKit.d("ReboundOverScroller", "start notify edge reached");

            switch (state) {
                case 0: /* fling */ {
                    overThreshold = over;
                    // The current spring velocity carries into the bounce, so the motion continues
                    // smoothly past the edge before returning to end.
                    float velocity = (float) spring.getVelocity();
                    spring.setSpringConfig(bounceConfig);
                    state = 3;
                    this.start = start;
                    startTime = SystemClock.uptimeMillis();
                    spring.setCurrentValue(start);
                    spring.setVelocity(velocity);
                    spring.setPreciseEnd(true);
                    spring.setRestSpeedThreshold(restThresholdVelocity);
                    spring.setRestDisplacementThreshold(restDisplacementThreshold > 0 ? (double) restDisplacementThreshold : 5);
                    spring.setEndValue(end);
                    finalPosition = end;
                    break;
                }
                case 4: /* scroll */ {
                    // start here is the parameter, so the field start is unchanged while current
                    // and finalPosition become 0 and the axis finishes.
                    start = 0;
                    current = start;
                    finalPosition = start;
                    finished = true;
                    break;
                }
                default: {
                    break;
                }
            }
        }

        /**
         * Puts current on the target and marks the axis finished; callers rely on this to settle
         * positions when a motion ends.
         */
        public void stopSpring() {
            current = finalPosition;
            finished = true;
            spring.setAtRest();
        }

        public final double getSplineDeceleration(int velocity) {
            // Natural log of 0.35 times the speed divided by friction times the density
            // coefficient; the sign of velocity is dropped.
            double splineDeceleration = Math.log(0.35f * Math.abs(velocity) / (splineFlingDistanceFriction * physicalCoefficient));
            return splineDeceleration;
        }

        public boolean startScrollingPositioning(int startX, int finalX, int velocity, int minValue, int maxValue, int boundX) {
            LogKit.d("ReboundOverScroller", "start scrolling positioning");

            this.overThreshold = boundX;
            finished = false;
            currVelocity = lastVelocity = velocity;
            duration = 0;
            start = startX;
            current = startX;
            // The spring target goes one rest threshold past finalX in the direction of travel.
            // Example: 0 to 200 with the default gives 201, with threshold 5 gives 205; 300 to 200
            // gives 199.
            finalPosition = startX > finalX ? finalX - (restDisplacementThreshold > 0 ? restDisplacementThreshold : 1) : finalX + (restDisplacementThreshold > 0 ? restDisplacementThreshold : 1);

            // An out-of-range start becomes a cubic spring-back to the nearer bound and returns
            // true.
            if (startX > maxValue || startX < minValue) {
                startSpringBack(startX, startX > maxValue ? maxValue : minValue, velocity);

                return !finished;
            }

            overflingMaxRange = maxValue;
            overflingMinRange = minValue;

            // State 0 makes advanceFrame apply the fling overfling checks to the positioning
            // motion too.
            state = 0;
            startTime = SystemClock.uptimeMillis();

            spring.setSpringConfig(scrollingPositioningConfig);
            spring.setCurrentValue(startX);
            // The scaled velocity goes to the spring and estimator, while currVelocity and
            // lastVelocity keep the unscaled value.
            velocity *= velocityScale;

            spring.setPreciseEnd(false);
            spring.setRestSpeedThreshold(restThresholdVelocity);
            spring.setRestDisplacementThreshold(restDisplacementThreshold > 0 ? (double) restDisplacementThreshold : 1);

            spring.setVelocity(velocity);
            spring.setEndValue(finalPosition);

            springEstimator.setParams(startX, finalPosition, velocity, scrollingPositioningConfig, restDisplacementThreshold > 0 ? (float) restDisplacementThreshold : 1, restThresholdVelocity);
            duration = (int) springEstimator.getEstimatedDuration();
            return !finished;
        }

        /**
         * Always leaves the axis unfinished in cubic state 1 with overThreshold 100, whatever the
         * caller passed earlier.
         */
        public final void startSpringBack(int start, int end, int velocity) {
            LogKit.d("ReboundOverScroller", "start spring back");
            finished = false;
            currVelocity = velocity;
            lastVelocity = velocity;
            state = 1;
            this.start = start;
            current = start;
            finalPosition = end;
            overThreshold = 100;
            startTime = SystemClock.uptimeMillis();
            spring.setSpringConfig(cubicConfig);

            spring.setCurrentValue(start);
            // Scaled only for the spring and estimator; currVelocity and lastVelocity keep the
            // unscaled velocity.
            velocity = (int) (velocity * velocityScale);
            spring.setVelocity(velocity);
            spring.setPreciseEnd(true);
            spring.setRestSpeedThreshold(restThresholdVelocity);
            spring.setRestDisplacementThreshold(restDisplacementThreshold > 0 ? (double) restDisplacementThreshold : 5);
            spring.setEndValue(end);

            springEstimator.setParams(start, end, velocity, cubicConfig, restDisplacementThreshold > 0 ? (float) restDisplacementThreshold : 5, restThresholdVelocity);
            duration = (int) springEstimator.getEstimatedDuration();
        }

        /**
         * current is not touched here, so it keeps its old value until the first interpolation
         * runs.
         */
        public void startScroll3(int start, int distance, int duration) {
            finished = false;
            this.start = start;
            finalPosition = start + distance;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            this.duration = duration;
            currVelocity = 0.0f;
            state = 4;
        }

        /**
         * throw null raises NullPointerException for a null scroller, and a null listener leaves
         * the existing reference in place.
         */
        public static void setFlingListener(SplineOverScroller overScroller, FlingListener flingListener) {
            if (overScroller == null)
                throw null;
            else {
                if (flingListener != null)
                    overScroller.flingListener = new SoftReference(flingListener);
            }
        }
    }

    /**
     * Maps time fractions through a viscous-fluid curve that is scaled so an input of 1 returns 1.
     */
    public static class ViscousFluidInterpolator implements Interpolator {
        /**
         * Scale and offset are computed once from the curve at 1; the offset is 1 minus the scaled
         * endpoint, which is 0 up to float rounding.
         */
        public static final float viscousScale = (1.0f / viscousFluidCurve(1.0f));
        public static final float viscousOffset = 1.0f - (viscousFluidCurve(1.0f) * viscousScale);

        public static float viscousFluidCurve(float inquiry) {
            // The input is stretched by 8, so the first branch covers inputs below 0.125 and the
            // second covers the rest.
            float x = inquiry * 8.0f;
            return (x < 1.0f) ? (x - (1.0f - ((float) Math.exp(-x)))) : 0.36787945f + ((1.0f - ((float) Math.exp(1.0f - x))) * 0.63212055f);

        }

        @Override
        public float getInterpolation(float inquiry) {
            float scrolledFactor = viscousScale * viscousFluidCurve(inquiry);
            // The offset is added only to positive values, so an input of 0 maps to exactly 0.
            return scrolledFactor > 0 ? scrolledFactor + viscousOffset : scrolledFactor;
        }
    }
}
