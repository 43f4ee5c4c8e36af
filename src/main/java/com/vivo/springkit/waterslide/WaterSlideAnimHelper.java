/*
 * Drags a floating window added through WindowManager with the finger and, on release, flings it
 * with friction, springing it back inside a rectangular bound when it crosses an edge. A caller
 * feeds each MotionEvent to touchListenerInitiator first, then calls a touchListenerActionDown
 * overload, touchListenerActionMove or touchListenerActionUp for the matching action. Every step
 * writes layoutParams.x/y and pushes them with updateViewLayout. A fast release runs two per-axis
 * FlingAnimations that hand off to ReboundOverScrollers at a bound; a slow release only moves an
 * out-of-bound window back with plain ValueAnimators. Each animator's completion callback checks
 * isAllAnimationsStopped, and endNotifyEnabled lets dispatchEnd notify listeners once per gesture.
 */
package com.vivo.springkit.waterslide;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FlingAnimation;
import com.vivo.springkit.scorller.ReboundOverScroller;
import com.vivo.springkit.scorller.ScrollerListener;
import com.vivo.springkit.waterslide.listener.OnWaterSlideAnimEndListener;
import androidx.dynamicanimation.animation.FloatValueHolder;

import java.util.ArrayList;

/**
 * All drag, fling and spring state lives in mutable fields shared by the touch methods and the
 * animation callbacks, and every one of them writes the same layoutParams object.
 */
@Deprecated
public class WaterSlideAnimHelper {

    public ContentObserver navigationObserver;
    public final float density;
    public float friction;
    /**
     * Multiplier applied to the other axis's still-running fling once one axis hits a bound, so
     * that axis slows faster; at the reference area it is 1.11.
     */
    public float frictionFactor;
    /**
     * Release speed in px/s, compared against the combined X/Y velocity, above which the window is
     * flung rather than only settled back inside the bounds.
     */
    public float minEscapeVelocity;
    /**
     * Subtracted from the screen height to get the default bottom bound; 0 when gesture navigation
     * is on or the dimension is not found.
     */
    public float navigationBarHeight;
    public float maxBoundX;
    public float maxBoundY;
    public float minBoundX;
    public float minBoundY;
    public float maxVelocity;

    public float velocityX;
    public float velocityY;
    public float touchRawX;
    public float touchRawY;
    public float touchOffsetX;
    public float touchOffsetY;

    /**
     * Pixel gap left between the window and a bound after a spring-back; setEdgeSize takes dp and
     * stores px here.
     */
    public int edgeSize;

    /**
     * Raw touch coordinate at which the drag first crossed a bound; edge resistance is measured
     * from this point.
     */
    public float edgeStartX;
    public float edgeStartY;
    /**
     * Latches make sure edgeStartX/Y are captured once per excursion past a bound; they are
     * cleared when the window is back inside, and on release and cancel.
     */
    public boolean horizontalEdgeReached = false;
    public boolean verticalEdgeReached = false;
    public boolean edgeDragResistance = true;

    public int screenHeight;
    /**
     * Per-axis release speeds below this are zeroed by clampMag before the escape check.
     */
    public float minVelocity;

    public FlingAnimation flingAnimatorX;
    public FlingAnimation flingAnimatorY;

    /**
     * FlingAnimation animates these holders; the update listeners read the value back and round it
     * into layoutParams.
     */
    public final FloatValueHolder xValueHolder;
    public final FloatValueHolder yValueHolder;
    public VelocityTracker velocityTracker;

    public final ScrollerListener scrollerListenerX;

    public final ReboundOverScroller scrollerX;
    public final ScrollerListener scrollerListenerY;
    public final ReboundOverScroller scrollerY;

    public final ValueAnimator springAnimatorX;

    public final ValueAnimator springAnimatorY;

    public final WindowManager windowManager;

    public View contentView;
    public WindowManager.LayoutParams layoutParams;
    public final Context context;
    /**
     * May briefly hold null slots because removeEndListener nulls entries instead of deleting
     * them; dispatchEnd compacts the list afterwards.
     */
    public final ArrayList<OnWaterSlideAnimEndListener> endListeners = new ArrayList<>();

    /**
     * Cleared after a dispatch and during cancel so the end is reported at most once; set again on
     * each release.
     */
    public volatile boolean endNotifyEnabled = true;


    public WaterSlideAnimHelper(Context context, WindowManager windowManager, WindowManager.LayoutParams layoutParams, View contentView) {
        this.context = context;
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
        this.contentView = contentView;
        density = context.getResources().getDisplayMetrics().density;
        // Converts 10 dp to pixels with rounding, e.g. density 2.75 gives 27.5 + 0.5 = 28 px.
        edgeSize = (int) (density * 10.0f + 0.5f);
        updateNavigationBarHeight();

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        int screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        int rotation = windowManager != null && windowManager.getDefaultDisplay() != null ? windowManager.getDefaultDisplay().getRotation() : 0;
        // Swaps so the width and height match the current orientation; e.g. rotation 0 with
        // 2400x1080 reported becomes width 1080, height 2400.
        boolean isPortrait = (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180);
        if (isPortrait) {
            if (screenWidth > screenHeight) {
                int temp = screenHeight;
                screenHeight = screenWidth;
                screenWidth = temp;
            }
        } else {
            if (screenWidth < screenHeight) {
                int temp = screenHeight;
                screenHeight = screenWidth;
                screenWidth = temp;
            }
        }
        minBoundX = 0;
        minBoundY = 0;
        maxBoundX = screenWidth;
        // By default the bounds are the whole screen minus the navigation bar at the bottom.
        maxBoundY = screenHeight - navigationBarHeight;

        // Reads layoutParams.width/height, so layoutParams must already be assigned and non-null
        // here.
        updateFrictionParams();

        xValueHolder = new FloatValueHolder();
        yValueHolder = new FloatValueHolder();

        scrollerX = new ReboundOverScroller(context);
        scrollerX.setFriction(friction);
        // When the X spring-back stops, a still-running Y fling is cut short. A canceled fling
        // does not dispatch, so this stop reports the end if nothing else is running.
        scrollerListenerX = new ScrollerListener() {
            @Override
            public void stop() {
                if (flingAnimatorY != null && flingAnimatorY.isRunning()) {
                    flingAnimatorY.cancel();
                }
                if (isAllAnimationsStopped() && endNotifyEnabled) {
                    dispatchEnd(false);
                }
            }

            @Override
            public void update() {
                WaterSlideAnimHelper.this.layoutParams.x = scrollerX.getCurrX();
                WaterSlideAnimHelper.this.windowManager.updateViewLayout(WaterSlideAnimHelper.this.contentView, WaterSlideAnimHelper.this.layoutParams);
            }
        };

        scrollerY = new ReboundOverScroller(context);
        scrollerY.setFriction(friction);
        // Mirror of the X listener for the vertical axis: it moves layoutParams.y and cuts short a
        // running X fling on stop.
        scrollerListenerY = new ScrollerListener() {
            @Override
            public void stop() {
                if (flingAnimatorX != null && flingAnimatorX.isRunning()) {
                    flingAnimatorX.cancel();
                }
                if (isAllAnimationsStopped() && endNotifyEnabled) {
                    dispatchEnd(false);
                }
            }

            @Override
            public void update() {
                WaterSlideAnimHelper.this.layoutParams.y = scrollerY.getCurrY();
                WaterSlideAnimHelper.this.windowManager.updateViewLayout(WaterSlideAnimHelper.this.contentView, WaterSlideAnimHelper.this.layoutParams);
            }
        };

        // Used only on a slow release to move an out-of-bound window back; each animated value is
        // rounded to whole pixels.
        springAnimatorX = new ValueAnimator();
        springAnimatorX.addUpdateListener(animation -> {
            this.layoutParams.x = (int) ((float) animation.getAnimatedValue() + 0.5f);
            this.windowManager.updateViewLayout(this.contentView, this.layoutParams);
        });
        springAnimatorX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator also calls onAnimationEnd after cancel(); cancel() clears
                // endNotifyEnabled first, so that path dispatches nothing.
                if (isAllAnimationsStopped() && endNotifyEnabled) {
                    dispatchEnd(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        springAnimatorY = new ValueAnimator();
        springAnimatorY.addUpdateListener(animation -> {
            this.layoutParams.y = (int) ((float) animation.getAnimatedValue() + 0.5f);
            this.windowManager.updateViewLayout(this.contentView, this.layoutParams);
        });
        springAnimatorY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isAllAnimationsStopped() && endNotifyEnabled) {
                    dispatchEnd(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Duplicates, judged by equals, are ignored; returns this for chaining.
     */
    public WaterSlideAnimHelper addEndListener(OnWaterSlideAnimEndListener listener) {
        if (!endListeners.contains(listener)) {
            endListeners.add(listener);
        }
        return this;
    }

    public WaterSlideAnimHelper setContentView(View view) {
        contentView = view;
        return this;
    }

    /**
     * Friction and velocity limits depend on window size, so they are recomputed. The scrollers
     * keep the friction given in the constructor; only flings created on later releases pick up
     * the new value.
     */
    public WaterSlideAnimHelper setLayoutParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        updateFrictionParams();
        return this;
    }

    /**
     * Equal bounds throw IllegalArgumentException, and reversed pairs are swapped, e.g. (500, 0,
     * 0, 800) becomes x 0..500, y 0..800. Explicit bounds also unregister the navigation observer
     * so later navigation changes cannot overwrite maxBoundY.
     */
    public WaterSlideAnimHelper setScreenSize(float minBoundX, float minBoundY, float maxBoundX, float maxBoundY) {
        if (minBoundX == maxBoundX || minBoundY == maxBoundY) {
            throw new IllegalArgumentException("左右边界不可相同，上下边界不可相同");
        }
        if (minBoundX > maxBoundX) {
            float temp = maxBoundX;
            maxBoundX = minBoundX;
            minBoundX = temp;
        }
        if (minBoundY > maxBoundY) {
            float temp = maxBoundY;
            maxBoundY = minBoundY;
            minBoundY = temp;
        }
        this.minBoundX = minBoundX;
        this.minBoundY = minBoundY;
        this.maxBoundX = maxBoundX;
        this.maxBoundY = maxBoundY;
        unRegisterNavigationContentObserver();
        return this;
    }

    /**
     * Takes dp, e.g. 4 at density 3 gives 12 px.
     */
    public WaterSlideAnimHelper setEdgeSize(int edgeSize) {
        this.edgeSize = (int) (edgeSize * density + 0.5f);
        return this;
    }

    public WaterSlideAnimHelper registerEdgeDragResistance() {
        edgeDragResistance = true;
        return this;
    }

    public WaterSlideAnimHelper registerNavigationContentObserver() {
        // new Handler() binds to the calling thread's Looper, and onChange runs on that thread.
        navigationObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                updateNavigationBarHeight();
                // Recomputes only the bottom bound, from the screen height cached in the
                // constructor.
                maxBoundY = screenHeight - navigationBarHeight;
            }
        };
        context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("navigation_gesture_on"), true, navigationObserver);
        // Notifying right away makes onChange run once, so the bound is refreshed at registration
        // rather than on the first real change.
        context.getContentResolver().notifyChange(Settings.Secure.getUriFor("navigation_gesture_on"), null);
        return this;
    }

    public WaterSlideAnimHelper unRegisterNavigationContentObserver() {
        if (navigationObserver != null) {
            context.getContentResolver().unregisterContentObserver(navigationObserver);
            navigationObserver = null;
        }
        return this;
    }

    public WaterSlideAnimHelper removeEndListener(OnWaterSlideAnimEndListener listener) {
        // Nulls the slot instead of removing it, so an in-progress dispatchEnd loop does not skip
        // the next listener.
        WaterSlideUtils.removeEntry(endListeners, listener);
        return this;
    }

    public WaterSlideAnimHelper unregisterEdgeDragResistance() {
        edgeDragResistance = false;
        return this;
    }

    /**
     * Stops every animator and scroller, drops the velocity tracker and resets the edge latches
     * without notifying the end listeners.
     */
    public WaterSlideAnimHelper cancel() {
        // Cleared first so any end callbacks fired by the cancels below dispatch nothing; restored
        // before returning.
        endNotifyEnabled = false;
        if (flingAnimatorX != null && flingAnimatorX.isRunning()) {
            flingAnimatorX.cancel();
        }
        if (flingAnimatorY != null && flingAnimatorY.isRunning()) {
            flingAnimatorY.cancel();
        }
        if (springAnimatorX != null && springAnimatorX.isRunning()) {
            springAnimatorX.cancel();
        }
        if (springAnimatorY != null && springAnimatorY.isRunning()) {
            springAnimatorY.cancel();
        }

        if (scrollerX != null && !scrollerX.isFinished()) {
            scrollerX.cancel();
        }
        if (scrollerY != null && !scrollerY.isFinished()) {
            scrollerY.cancel();
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker.clear();
            velocityTracker = null;
        }
        horizontalEdgeReached = false;
        verticalEdgeReached = false;
        endNotifyEnabled = true;
        return this;
    }

    /**
     * Feeds every touch event into the velocity tracker and records its raw position;
     * a new ACTION_DOWN cancels running animations first.
     */
    public void touchListenerInitiator(MotionEvent event) {
        // A new touch interrupts any running fling or spring so the finger takes the window over
        // from where it currently is.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            cancel();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // The event is rebuilt with raw screen coordinates because the window moves under the
        // finger and local coordinates would not track that. Multi-pointer events are left out of
        // the tracker, but their raw position is still recorded.
        if (event.getPointerCount() <= 1) {
            MotionEvent ev = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                    event.getAction(), event.getRawX(), event.getRawY(), event.getMetaState());
            velocityTracker.addMovement(ev);
        }
        touchRawX = event.getRawX();
        touchRawY = event.getRawY();
    }

    /**
     * The window jumps so the touch sits at the given offset, e.g. raw (300, 500) and offset (50,
     * 40) give x 250, y 460; the layout is pushed on the next move.
     */
    public void touchListenerActionDown(float touchOffsetX, float touchOffsetY) {
        this.touchOffsetX = touchOffsetX;
        this.touchOffsetY = touchOffsetY;
        layoutParams.x = (int) (touchRawX - touchOffsetX + 0.5f);
        layoutParams.y = (int) (touchRawY - touchOffsetY + 0.5f);
    }

    /**
     * Derives the offset from the window's current origin, so the window stays put and only the
     * offset for later moves is set.
     */
    public void touchListenerActionDown() {
        touchOffsetX = touchRawX - layoutParams.x;
        touchOffsetY = touchRawY - layoutParams.y;

        layoutParams.x = (int) (touchRawX - touchOffsetX + 0.5f);
        layoutParams.y = (int) (touchRawY - touchOffsetY + 0.5f);
    }

    /**
     * The window follows the finger; with resistance on, a position past a bound is replaced by
     * applyEdgeResistance. The right and bottom checks subtract the window's width and height, so
     * those must be real pixel sizes.
     */
    public void touchListenerActionMove() {
        layoutParams.x = (int) (touchRawX - touchOffsetX+ 0.5f);
        layoutParams.y = (int) (touchRawY - touchOffsetY + 0.5f);
        if (edgeDragResistance) {
            if (layoutParams.x < (int) (minBoundX + 0.5f)) {
                if (!horizontalEdgeReached) {
                    horizontalEdgeReached = true;
                    edgeStartX = touchRawX;
                }
                applyEdgeResistance(touchRawX, edgeStartX, 0);
            } else if (layoutParams.x > (int) (maxBoundX - layoutParams.width + 0.5f)) {
                if (!horizontalEdgeReached) {
                    horizontalEdgeReached = true;
                    edgeStartX = touchRawX;
                }
                applyEdgeResistance(touchRawX, edgeStartX, 1);
            } else {
                // Back inside, the latch resets so the next crossing captures a fresh start point.
                horizontalEdgeReached = false;
            }
            if (layoutParams.y < (int) (minBoundY + 0.5f)) {
                if (!verticalEdgeReached) {
                    verticalEdgeReached = true;
                    edgeStartY = touchRawY;
                }
                applyEdgeResistance(touchRawY, edgeStartY, 2);
            } else if (layoutParams.y > (int) (maxBoundY - layoutParams.height + 0.5f)) {
                if (!verticalEdgeReached) {
                    verticalEdgeReached = true;
                    edgeStartY = touchRawY;
                }
                applyEdgeResistance(touchRawY, edgeStartY, 3);
            } else {
                // Same reset for the vertical axis.
                verticalEdgeReached = false;
            }
        }
        windowManager.updateViewLayout(contentView, layoutParams);
    }

    /**
     * Needs touchListenerInitiator to have run during this gesture so the tracker exists. Velocity
     * is in px/s (1000 ms units), capped at maxVelocity, then small values are zeroed.
     */
    public void touchListenerActionUp() {
        velocityTracker.computeCurrentVelocity(1000, maxVelocity);
        velocityX = WaterSlideUtils.clampMag(velocityTracker.getXVelocity(), minVelocity, maxVelocity);
        velocityY = WaterSlideUtils.clampMag(velocityTracker.getYVelocity(), minVelocity, maxVelocity);
        endNotifyEnabled = true;
        // Compares squared magnitudes to avoid a square root, e.g. vx 30 and vy 40 give 2500,
        // which is not above 50² and so settles instead of flinging.
        if (velocityX * velocityX + velocityY * velocityY > minEscapeVelocity * minEscapeVelocity) {
            xValueHolder.setValue(layoutParams.x);
            flingAnimatorX = new FlingAnimation(xValueHolder);
            flingAnimatorX.setMinimumVisibleChange(1f)
                    .setFriction(friction)
                    .setStartVelocity(velocityX)
                    .addUpdateListener((animation, value, velocity) -> {
                        layoutParams.x = (int) (value + 0.5f);
                        windowManager.updateViewLayout(contentView, layoutParams);
                        // Past the right bound, the fling is canceled (its end listener then sees
                        // canceled and stays silent) and the other axis is slowed. The scroller
                        // then springs from the current position and velocity to edgeSize inside
                        // the bound.
                        if (layoutParams.x > (int) (maxBoundX - layoutParams.width + 0.5f)) {
                            animation.cancel();
                            if (flingAnimatorY != null && flingAnimatorY.isRunning()) {
                                flingAnimatorY.setFriction(friction * frictionFactor);
                            }
                            scrollerX.springBackToEndX(layoutParams.x, (int) (maxBoundX - layoutParams.width - edgeSize + 0.5f), (int) velocity);
                            scrollerX.start(scrollerListenerX);
                        } else if (layoutParams.x < (int) (minBoundX + 0.5f)) {
                            animation.cancel();
                            if (flingAnimatorY != null && flingAnimatorY.isRunning()) {
                                flingAnimatorY.setFriction(friction * frictionFactor);
                            }
                            scrollerX.springBackToEndX(layoutParams.x, (int) (minBoundX + edgeSize + 0.5f), (int) velocity);
                            scrollerX.start(scrollerListenerX);
                        }
                    }).addEndListener((animation, canceled, value, velocity) -> {
                // Only a fling that decays on its own reports the end; a handed-off fling leaves
                // that to the scroller's stop.
                if (!canceled && isAllAnimationsStopped() && endNotifyEnabled) {
                    dispatchEnd(false);
                }
            });


            yValueHolder.setValue(layoutParams.y);
            flingAnimatorY = new FlingAnimation(yValueHolder);
            flingAnimatorY.setMinimumVisibleChange(1f)
                    .setFriction(friction)
                    .setStartVelocity(velocityY)
                    .addUpdateListener((animation, value, velocity) -> {
                        layoutParams.y = (int) (value + 0.5f);
                        windowManager.updateViewLayout(contentView, layoutParams);
                        if (layoutParams.y > (int) (maxBoundY - layoutParams.height + 0.5f)) {
                            animation.cancel();
                            if (flingAnimatorX != null && flingAnimatorX.isRunning()) {
                                flingAnimatorX.setFriction(friction * frictionFactor);
                            }
                            scrollerY.springBackToEndY(layoutParams.y, (int) (maxBoundY - layoutParams.height - edgeSize + 0.5f), (int) velocity);
                            scrollerY.start(scrollerListenerY);
                        } else if (layoutParams.y < (int) (minBoundY + 0.5f)) {
                            animation.cancel();
                            if (flingAnimatorX != null && flingAnimatorX.isRunning()) {
                                flingAnimatorX.setFriction(friction * frictionFactor);
                            }
                            scrollerY.springBackToEndY(layoutParams.y, (int) (minBoundY + edgeSize + 0.5f), (int) velocity);
                            scrollerY.start(scrollerListenerY);
                        }
                    }).addEndListener((animation, canceled, value, velocity) -> {
                if (!canceled && isAllAnimationsStopped() && endNotifyEnabled) {
                    dispatchEnd(false);
                }
            });
            flingAnimatorX.start();
            flingAnimatorY.start();
        } else {
            // Slow release: only an axis that is out of bounds is animated back. A window already
            // inside starts no animator, so no end is dispatched in that case.
            if (layoutParams.x > (int) (maxBoundX - layoutParams.width + 0.5f)) {
                springAnimatorX.setFloatValues(layoutParams.x, maxBoundX - layoutParams.width - edgeSize + 0.5f);
                springAnimatorX.start();
            } else if (layoutParams.x < (int) (minBoundX + 0.5f)) {
                springAnimatorX.setFloatValues(layoutParams.x, minBoundX + edgeSize + 0.5f);
                springAnimatorX.start();
            }
            if (layoutParams.y > (int) (maxBoundY - layoutParams.height + 0.5f)) {
                springAnimatorY.setFloatValues(layoutParams.y, maxBoundY - layoutParams.height - edgeSize + 0.5f);
                springAnimatorY.start();
            } else if (layoutParams.y < (int) (minBoundY + 0.5f)) {
                springAnimatorY.setFloatValues(layoutParams.y, minBoundY + edgeSize + 0.5f);
                springAnimatorY.start();
            }
        }
        // The tracker is released every gesture; the next touchListenerInitiator obtains a fresh
        // one.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker.clear();
            velocityTracker = null;
        }
        horizontalEdgeReached = false;
        verticalEdgeReached = false;
    }

    public int getEdgeSize() {
        return edgeSize;
    }

    public boolean getEdgeDragResistanceStatus() {
        return edgeDragResistance;
    }

    /**
     * Everything here is derived from window area. At the reference area, friction is 1.93, factor
     * 1.11, escape and min velocity 50, and max velocity 7800. Larger windows lower friction, so a
     * non-positive result is floored at 0.1.
     */
    public final void updateFrictionParams() {
        friction = WaterSlideUtils.calculateFriction(layoutParams.width, layoutParams.height);
        if (friction <= 0) {
            friction = 0.1f;
        }
        frictionFactor = WaterSlideUtils.calculateFrictionFactor(layoutParams.width, layoutParams.height);
        minEscapeVelocity = WaterSlideUtils.calculateMinEscapeVelocity(layoutParams.width, layoutParams.height);
        maxVelocity = WaterSlideUtils.calculateMaxVelocity(layoutParams.width, layoutParams.height);
        minVelocity = WaterSlideUtils.calculateMinVelocity(layoutParams.width, layoutParams.height);
    }

    /**
     * Past a bound the window follows only part of the drag.
     * Direction: 0 left, 1 right, 2 top, 3 bottom.
     */
    public final void applyEdgeResistance(float touchPosition, float edgeStartPosition, int direction) {
        // At the first crossing the drag distance is zero, so the unresisted position set by the
        // caller stands.
        if (touchPosition == edgeStartPosition) {
            return;
        }
        float dragDistance = touchPosition - edgeStartPosition;
        float maxDistance;
        if (direction == 0) {
            maxDistance = Math.abs(edgeStartPosition - minBoundX);
        } else if (direction == 1) {
            maxDistance = Math.abs(edgeStartPosition - maxBoundX);
        } else if (direction == 2) {
            maxDistance = Math.abs(edgeStartPosition - minBoundY);
        } else {
            // maxDistance only guards against zero here, because the ratio does not change the
            // factor below.
            maxDistance = Math.abs(edgeStartPosition - maxBoundY);
        }
        if (maxDistance == 0) {
            return;
        }
        float ratio = Math.abs(dragDistance) / maxDistance;
        // The factor evaluates to 2 for every ratio, so the window travels half the finger's
        // distance past the crossing point. E.g. start 100, touch 60, offset 20: -40 becomes -20,
        // giving x 60 instead of 40.
        float resistanceFactor = 2 + 0 * (float) Math.pow(ratio, 2);
        float resistedDragDistance = dragDistance / resistanceFactor;
        if (direction == 0) {
            // Subtracting the touch offset turns the touch coordinate into the window origin; both
            // horizontal directions use the same formula.
            layoutParams.x = (int) (edgeStartPosition + resistedDragDistance - touchOffsetX + 0.5f);
        } else if (direction == 1) {
            layoutParams.x = (int) (edgeStartPosition + resistedDragDistance - touchOffsetX + 0.5f);
        } else if (direction == 2) {
            layoutParams.y = (int) (edgeStartPosition + resistedDragDistance - touchOffsetY + 0.5f);
        } else {
            layoutParams.y = (int) (edgeStartPosition + resistedDragDistance - touchOffsetY + 0.5f);
        }
    }

    /**
     * A null animator counts as stopped. Every completion callback calls this, so only the last
     * animator to finish dispatches.
     */
    public final boolean isAllAnimationsStopped() {
        return (flingAnimatorX == null || !flingAnimatorX.isRunning())
                && (flingAnimatorY == null || !flingAnimatorY.isRunning())
                && (scrollerX == null || scrollerX.isFinished())
                && (scrollerY == null || scrollerY.isFinished())
                && (springAnimatorX == null || !springAnimatorX.isRunning())
                && (springAnimatorY == null || !springAnimatorY.isRunning());
    }

    public final void updateNavigationBarHeight() {
        navigationBarHeight = 0;
        // An absent setting reads as 0 and is treated as a visible navigation bar.
        boolean hasNavigationBar = (Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0) == 0);
        if (hasNavigationBar) {
            Resources resources = context.getResources();
            // getIdentifier returns 0 when the dimension is missing, leaving the height at 0.
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                navigationBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
    }

    /**
     * Iterates by index and skips nulls, so listeners that remove themselves during onEnd only
     * null their slot; the list is compacted afterwards. Clearing the flag stops a later-finishing
     * callback from dispatching a second time.
     */
    public final void dispatchEnd(boolean isCanceled) {
        for (int i = 0; i < endListeners.size(); i++) {
            if (endListeners.get(i) != null) {
                endListeners.get(i).onEnd(isCanceled);
            }
        }
        WaterSlideUtils.removeNullEntries(endListeners);
        endNotifyEnabled = false;
    }
}
