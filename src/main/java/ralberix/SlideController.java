/*
 * Moves a floating window by touch: raw pointer coordinates from onTouchEvent become a top-left
 * position (posX, posY) that is kept inside a sliding range, with damped overscroll past its
 * edges. Callers feed every MotionEvent to onTouchEvent first, then call onTouchDown, onTouchMove
 * or onTouchUp, which read the stored rawX and rawY. On release, a fast gesture starts a fling on
 * each axis whose callbacks can hand off to a spring-back, while a slow one rolls the window back
 * inside the range. Position changes go to updateListeners, and finishAnimation tears down the
 * animation leash, reapplies the layout and notifies endListeners.
 */
package ralberix;

import app.util.Va11yLog;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceControl;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.vivo.accessibility.music.ui.BeltaRaXmlFloatView;
import dynamics.DynamicMotion;
import dynamics.FlingMotion;
import app.color.listeners.MultiAnimatorUpdateListener;
import app.task.ErrorLogger;
import scroller.DualScroller;
import slidecallbacks.SlideEndListener;
import slidecallbacks.SlidePositionListener;
import slidecallbacks.SlideStateListener;
import app.util.state.FloatValue;
import viewhelper.ViewMethodHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclasses supply onLayoutChanged and canFinish; onTouchUp and onTouchEvent cast this to
 * WaterSlideController, so the concrete type must be that class or a subclass of it, or a
 * ClassCastException is thrown.
 */
public abstract class SlideController<T extends SlideController<T>> {
    public final Context context;

    public final ValueAnimator positionAnimator;

    // 悬浮窗宽高
    public WindowManager windowManager;
    /**
     * Size of the floating window in pixels; the right and bottom limits for posX and posY are
     * maxX - width and maxY - height.
     */
    public int width;
    public int height;
    public final float density;
    /**
     * Screen height after the orientation check in the constructor, so it is the longer side in
     * portrait and the shorter side in landscape.
     */
    public int screenHeight;
    // window 最终位置
    public int posX;
    public int posY;
    // 滑动边界
    public float minX;
    public float maxX;
    public float minY;
    public float maxY;
    // 手势操作参数
    public float touchOffsetX;
    public float touchOffsetY;
    /**
     * Latest raw screen coordinates, written by onTouchEvent and read by the touch handlers.
     */
    public float rawX;
    public float rawY;
    /**
     * Raw coordinate at which the current overscroll began; latched on the first crossing and used
     * as the zero point for damping.
     */
    public float edgeStartX;
    public float edgeStartY;
    /**
     * Release velocities in pixels per second, after clamping in onTouchUp.
     */
    public float xVelocity;
    public float yVelocity;
    /**
     * Inset of about 10 dp that spring-backs and rollbacks stop short of the bound; with density
     * 2.75 it is (int)(27.5 + 0.5) = 28 px.
     */
    public final int rollbackMargin;

    /**
     * True from the moment onTouchDown creates the animation leash until finishAnimation destroys
     * it.
     */
    public boolean leashCreated = false;
    /**
     * Set only when the view exposes the leash methods and has WindowManager.LayoutParams; it
     * gates all leash handling.
     */
    public boolean layoutAttachable = false;
    public WindowManager.LayoutParams layoutParams;
    public View view;
    public ViewMethodHelper viewHelper;

    public VelocityTracker velocityTracker;
    public float flingThreshold;
    public float maxVelocity;
    public float minVelocity;
    public boolean overScrollX = false;
    public boolean overScrollY = false;
    public final boolean overScrollEnabled = true;
    public ValueAnimator xRollbackAnimator;
    public ValueAnimator yRollbackAnimator;

    /**
     * Guards against finishing twice: onTouchUp sets it, finishAnimation clears it, and each
     * finish path checks it together with canFinish. It is volatile because the handler and the
     * animation callbacks read it.
     */
    public volatile boolean animating = true;

    /**
     * Listener lists may hold null entries; each notification skips them and then removes them.
     */
    public final ArrayList<SlideEndListener> endListeners = new ArrayList<SlideEndListener>();
    public final ArrayList<SlidePositionListener> updateListeners = new ArrayList<SlidePositionListener>();
    public final ArrayList<SlideStateListener> stateListeners = new ArrayList<SlideStateListener>();
    public DualScroller xSlideAnimation;
    public DualScroller ySlideAnimation;

    public FlingMotion xFlingAnimation;
    public FlingMotion yFlingAnimation;

    public FloatValue xFlingState;
    public FloatValue yFlingState;
    public WaterSlideController.XEndCallback xEndCallback;
    public WaterSlideController.YEndCallback yEndCallback;

    public float navBarHeight;

    /**
     * Called during construction, before subclass constructors and field initializers have run,
     * and again from setScreenSize; at the first call positionAnimator is still null.
     */
    public abstract void onLayoutChanged();

    public abstract boolean canFinish();

    /**
     * Delegates to the other constructor for screen metrics and bounds, then decides whether leash
     * handling can be used for this view.
     */
    public SlideController(Context context, @NonNull BeltaRaXmlFloatView view, WindowManager windowManager, int width, int height) {
        this(context, windowManager, width, height);
        this.view = view;
        viewHelper = new ViewMethodHelper(view);
        // 仅当 View 具备创建/销毁动画 leash 所需的全部方法时才使用窗口布局参数
        boolean leashSupported = false;
        try {
            Method[] methods = viewHelper.view.getClass().getMethods();
            ArrayList<String> methodNames = new ArrayList<>();
            for (Method method : methods) {
                methodNames.add(method.getName());
            }
            String[] required = ViewMethodHelper.REQUIRED_METHODS;
            boolean hasAll = true;
            // Only the first three entries of REQUIRED_METHODS are checked, and the first missing
            // one ends the scan.
            for (int index = 0; index < 3; index++) {
                if (!methodNames.contains(required[index])) {
                    hasAll = false;
                    break;
                }
            }
            leashSupported = hasAll;
        } catch (Exception ignored) {
        }
        // An exception during the method scan leaves leashSupported false, so the controller still
        // works, only without a leash.
        if (leashSupported) {
            if (this.view.getLayoutParams() instanceof WindowManager.LayoutParams) {
                layoutParams = (WindowManager.LayoutParams) this.view.getLayoutParams();
                layoutAttachable = true;
            }
        }
    }

    /**
     * Reads density, navigation bar height and real screen size to set the initial sliding range,
     * then calls onLayoutChanged and builds the 220 ms linear positionAnimator.
     */
    public SlideController(Context context, WindowManager windowManager, int width, int height) {
        new MessageHandler();
        this.context = context;
        this.windowManager = windowManager;
        this.width = width;
        this.height = height;
        this.density = context.getResources().getDisplayMetrics().density;
        rollbackMargin = (int) (10f * density + 0.5f);
        Va11yLog.debug("WaterSlideDraraTraHelper", "width: " + this.width + ", height: " + this.height + ", density: " + density);
        // navBarHeight stays 0 when the setting is non-zero or the system dimen is not found, and
        // it is subtracted from maxY below.
        navBarHeight = 0.0f;
        if (Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0) == 0) {        // 全面屏侧边上滑操作中未开启手势则计算导航栏高度
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                navBarHeight = res.getDimensionPixelSize(resourceId);
            }
        }
        Va11yLog.debug("WaterSlideDraraTraHelper", "NavigationBarHeight: " + navBarHeight);
        DisplayMetrics dm = new DisplayMetrics();
        // A null WindowManager argument is replaced by the system service, so the metrics call
        // below has one to use.
        if (this.windowManager == null) {
            this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        // Real metrics include the system bar areas, so the range starts from the full physical
        // screen.
        this.windowManager.getDefaultDisplay().getRealMetrics(dm);
        int screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        Display display = this.windowManager == null ? null : this.windowManager.getDefaultDisplay();
        int rotation = display == null ? Surface.ROTATION_0 : display.getRotation();
        boolean portrait = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
        // Example: rotation 0 with real metrics of 2400 x 1080 swaps them, giving width 1080 and
        // height 2400.
        if (portrait ? screenWidth > screenHeight : screenWidth < screenHeight) {
            // 竖屏时 screenHeight 应是更大的，横屏时相反，否则交换宽高
            int tmp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = tmp;
        }
        minX = 0f;
        minY = 0f;
        maxX = screenWidth;
        // Example: screenHeight 2400 and a 126 px navigation bar give maxY 2274.
        maxY = screenHeight - navBarHeight;
        Va11yLog.debug("WaterSlideDraraTraHelper", "init sliding range:(" + minX + "-" + minY + "-" + maxX + "-" + maxY + ")");

        // Runs after the range is set, so the override sees the bounds, but before
        // positionAnimator is assigned.
        onLayoutChanged();
        positionAnimator = new ValueAnimator();
        positionAnimator.setDuration(220).setInterpolator(new LinearInterpolator());
        positionAnimator.addUpdateListener(new MultiAnimatorUpdateListener(2, this));
    }

    /**
     * A message with what == 1 finishes the animation only while animating and canFinish both
     * hold; any other code is ignored.
     */
    public final class MessageHandler extends Handler {
        @Override
        public final void handleMessage(@NonNull Message m) {
            super.handleMessage(m);
            switch (m.what) {
                case 1:
                    if (canFinish() && animating) {
                        SlideController.this.finishAnimation();
                    }
                default:
                    return;
            }
        }
    }

    /**
     * Tears down the leash only if one was created. It looks up destroyRootWindowAnimationLeash
     * through the helper's method cache, so the reflective lookup happens once, then reapplies
     * layoutParams to the window. Reflection failures are swallowed, and the layout update and
     * flag reset still happen.
     */
    public final void finishAnimation() {
        if (this.layoutAttachable && this.leashCreated) {
            ViewMethodHelper helper = this.viewHelper;
            try {
                ConcurrentHashMap cache = helper.methodCache;
                Method method = (Method) cache.get("destroyRootWindowAnimationLeash");
                if (method == null) {
                    method = View.class.getMethod("destroyRootWindowAnimationLeash");
                    cache.put("destroyRootWindowAnimationLeash", method);
                }
                method.invoke(helper.view);
            } catch (Exception ignored) {
            }
            this.windowManager.updateViewLayout(this.view, this.layoutParams);
            this.leashCreated = false;
        }
        // End listeners are called in order, then nulls are removed from the back so the indices
        // of entries still to be checked do not shift.
        for (int i = 0; i < this.endListeners.size(); ++i) {
            if (this.endListeners.get(i) != null) {
                this.endListeners.get(i).onEnd();
            }
        }
        for (int i = this.endListeners.size() - 1; i >= 0; --i) {
            if (this.endListeners.get(i) == null) {
                this.endListeners.remove(i);
            }
        }
        // Cleared last so that later end callbacks, which check animating, do nothing.
        this.animating = false;
        Va11yLog.debug("WaterSlideDraraTraHelper", "anim end!");
    }

    /**
     * Passes only the coordinates to each listener; the gravity argument is not forwarded. Null
     * entries are pruned afterwards in the same way as in finishAnimation.
     */
    public final void notifyUpdate(final int newX, final int newY, final int gravity) {
        for (int i = 0; i < this.updateListeners.size(); ++i) {
            if (this.updateListeners.get(i) != null) {
                this.updateListeners.get(i).onPositionChanged(newX, newY);
            }
        }
        for (int i = this.updateListeners.size() - 1; i >= 0; --i) {
            if (this.updateListeners.get(i) == null) {
                this.updateListeners.remove(i);
            }
        }
    }

    /**
     * Replaces posX or posY with a damped position once the finger has passed a bound. edge
     * selects the axis and bound: 0 is left, 1 is right, 2 is top and any other value is bottom.
     * edgeRange is the distance from the edge start point to that bound; when it is zero the
     * method returns early and leaves the undamped position.
     */
    public final void computeOverScrollOffset(final float rawValue, final float edgeStartValue, final int edge) {
        // No movement past the start point leaves nothing to damp.
        if (rawValue == edgeStartValue) {
            return;
        }
        final float touchOverScrollOffset = rawValue - edgeStartValue;
        float edgeRange = (edge == 0) ? Math.abs(edgeStartValue - minX) : (edge == 1) ? Math.abs(edgeStartValue - maxX) : (edge == 2) ? Math.abs(edgeStartValue - minY) : Math.abs(edgeStartValue - maxY);
        if (edgeRange == 0) {
            return;
        }
        // The squared term is multiplied by zero, so damping is 2 and the window travels half the
        // finger's overscroll. Example: edgeStartX 40, rawX 0 and touchOffsetX 50 give offset -20
        // and posX (int)(-29.5) = -29, instead of -50 undamped.
        float damping = 2.0f + 0.0f * (float) Math.pow(Math.abs(touchOverScrollOffset) / edgeRange, 2);
        final float offset = touchOverScrollOffset / damping;
        if (edge == 0) {
            posX = (int) (edgeStartValue + offset - this.touchOffsetX + 0.5f);
        } else if (edge == 1) {
            posX = (int) (edgeStartValue + offset - this.touchOffsetX + 0.5f);
        } else if (edge == 2) {
            posY = (int) (edgeStartValue + offset - this.touchOffsetY + 0.5f);
        } else {
            posY = (int) (edgeStartValue + offset - this.touchOffsetY + 0.5f);
        }
    }

    /**
     * Accepts the corners in either order: (500, 0, 100, 800) becomes minX 100, maxX 500, minY 0,
     * maxY 800. Equal left and right, or equal top and bottom, throws IllegalArgumentException
     * before any bound is changed.
     */
    public final void setSlidingRange(float left, float top, float right, float bottom) {
        if (left == right || top == bottom) {
            throw new IllegalArgumentException("左右边界不可相同，上下边界不可相同");
        }
        if (left > right) {
            float temp = left;
            left = right;
            right = temp;
        }
        if (top > bottom) {
            float temp = top;
            top = bottom;
            bottom = temp;
        }
        minX = left;
        minY = top;
        maxX = right;
        maxY = bottom;
        Va11yLog.debug("WaterSlideDraraTraHelper", "set sliding range:(" + minX + "-" + minY + "-" + maxX + "-" + maxY + ")");
    }

    /**
     * Updates the window's width and height, which set the right and bottom limits, then lets the
     * subclass react through onLayoutChanged; the sliding range is left unchanged.
     */
    public final void setScreenSize(final int width, final int height) {
        this.width = width;
        this.height = height;
        Va11yLog.debug("WaterSlideDraraTraHelper", "width: " + this.width + ", height: " + this.height + ", density: " + density);
        onLayoutChanged();
    }

    /**
     * Expects onTouchEvent to have stored the down event's raw coordinates first. When
     * layoutAttachable is set, it creates the root window animation leash through cached
     * reflection, then records where the finger sits inside the window. Example: rawX 300 and offX
     * 40 put posX at 260.
     */
    public final void onTouchDown(float offX, float offY) {
        if (this.layoutAttachable) {
            WindowManager.LayoutParams params = this.layoutParams;
            if (!this.leashCreated) {
                int x = params.x;
            }
            int height = params.height;
            ViewMethodHelper helper = this.viewHelper;
            try {
                ConcurrentHashMap cache = helper.methodCache;
                Method method = (Method) cache.get("createRootWindowAnimationLeash");
                if (method == null) {
                    method = View.class.getMethod("createRootWindowAnimationLeash");
                    cache.put("createRootWindowAnimationLeash", method);
                }
                SurfaceControl leash = (SurfaceControl) method.invoke(helper.view);
            } catch (Exception ignored) {
            }
            // Set whether or not the reflective call succeeded, so finishAnimation will attempt
            // the matching destroy.
            this.leashCreated = true;
        }
        touchOffsetX = offX;
        touchOffsetY = offY;
        posX = (int) (rawX - touchOffsetX + 0.5f);
        posY = (int) (rawY - touchOffsetY + 0.5f);
        Va11yLog.debug("WaterSlideDraraTraHelper", ">>> ACTION_DOWN");
        Va11yLog.debug("WaterSlideDraraTraHelper", "sliding range:(" + minX + "-" + minY + "-" + maxX + "-" + maxY + ")");
        Va11yLog.debug("WaterSlideDraraTraHelper", "window current position: (" + posX + ", " + posY + ")");
        Va11yLog.debug("WaterSlideDraraTraHelper", ">>> ACTION_MOVE");
    }

    /**
     * Follows the finger using the offset from onTouchDown. For each axis it checks the position
     * against the bounds, latches the raw coordinate where an overscroll begins and damps the
     * position past it. Coming back inside the range clears the latch, so the next crossing starts
     * fresh.
     */
    public final void onTouchMove() {
        final float curX = rawX;
        posX = (int) (curX - touchOffsetX + 0.5f);
        final float curY = rawY;
        posY = (int) (curY - touchOffsetY + 0.5f);
        if (!overScrollEnabled) {
            notifyUpdate(posX, posY, 2);
            return;
        }
        // Bounds are rounded the same way as positions, so both sides of the comparison are whole
        // pixels.
        if (posX < (int) (minX + 0.5f)) {
            if (!overScrollX) {
                overScrollX = true;
                edgeStartX = curX;
                Va11yLog.debug("WaterSlideDraraTraHelper", "edge over scroll > LEFT");
            }
            computeOverScrollOffset(curX, edgeStartX, 0);
        } else if (posX > (int) (maxX - width + 0.5f)) {
            if (!overScrollX) {
                overScrollX = true;
                edgeStartX = curX;
                Va11yLog.debug("WaterSlideDraraTraHelper", "edge over scroll > RIGHT");
            }
            computeOverScrollOffset(curX, edgeStartX, 1);
        } else {
            overScrollX = false;
        }
        if (posY < (int) (minY + 0.5f)) {
            if (!overScrollY) {
                overScrollY = true;
                edgeStartY = curY;
                Va11yLog.debug("WaterSlideDraraTraHelper", "edge over scroll > TOP");
            }
            computeOverScrollOffset(curY, edgeStartY, 2);
        } else if (posY > (int) (maxY - height + 0.5f)) {
            if (!overScrollY) {
                overScrollY = true;
                edgeStartY = curY;
                Va11yLog.debug("WaterSlideDraraTraHelper", "edge over scroll > BOTTOM");
            }
            computeOverScrollOffset(curY, edgeStartY, 3);
        } else {
            overScrollY = false;
        }
        // During an overscroll, listeners receive the damped position.
        notifyUpdate(posX, posY, 2);
    }

    /**
     * Does nothing without a velocity tracker, that is, when no event has reached onTouchEvent
     * since the last release. Otherwise it clamps each velocity and either flings both axes or
     * rolls the window back inside the range, then releases the tracker and clears the overscroll
     * state.
     */
    public final void onTouchUp() {
        Va11yLog.debug("WaterSlideDraraTraHelper", ">>> ACTION_UP");
        if (this.velocityTracker == null) {
            return;
        }
        // A unit of 1000 gives pixels per second, and the tracker caps the result at maxVelocity.
        this.velocityTracker.computeCurrentVelocity(1000, this.maxVelocity);
        float mXVelocity = this.velocityTracker.getXVelocity();
        final float mXMaxVelocity = this.maxVelocity;
        // Speeds below minVelocity become 0, and speeds above maxVelocity keep their sign at the
        // cap: with min 50 and max 8000, -30 gives 0 and -9000 gives -8000.
        mXVelocity = (Math.abs(mXVelocity) < this.minVelocity) ? 0.0f : ((Math.abs(mXVelocity) > this.maxVelocity) ? ((mXVelocity > 0.0f) ? mXMaxVelocity : (-mXMaxVelocity)) : mXVelocity);
        xVelocity = mXVelocity;
        float mYVelocity = velocityTracker.getYVelocity();
        final float mYMaxVelocity = maxVelocity;
        mYVelocity = Math.abs(mYVelocity) < this.minVelocity ? 0.0f : ((Math.abs(mYVelocity) > mYMaxVelocity) ? ((mYVelocity > 0.0f) ? mYMaxVelocity : (-mYMaxVelocity)) : mYVelocity);
        yVelocity = mYVelocity;
        Va11yLog.debug("WaterSlideDraraTraHelper", "mXVelocity: " + xVelocity + ", mYVelocity: " + yVelocity);
        // Set before any animation starts, so their end callbacks, which require animating, can
        // finish.
        animating = true;
        // Squared magnitudes avoid a square root: vx 300 and vy 400 give 250000, which exceeds a
        // threshold of 400 (160000), so the window flings.
        if (mXVelocity * mXVelocity + mYVelocity * mYVelocity > flingThreshold * flingThreshold) {
            Va11yLog.debug("WaterSlideDraraTraHelper", "fling start!");
            WaterSlideController slide = (WaterSlideController) this;
            // 飞掷动画X轴
            FloatValue topX = slide.xFlingState;
            // Each fling starts from the current position. SlideEdgeCallback mode 0 tracks it and
            // switches to a spring-back at the bounds, and SlideEndCallback finishes when the
            // fling ends uncancelled.
            topX.value = slide.posX;
            slide.xFlingAnimation = new FlingMotion(topX);
            slide.xFlingAnimation.setFriction(slide.friction * FrictionFactors.xFactor);
            slide.xFlingAnimation.velocity = slide.xVelocity;
            slide.xFlingAnimation.addUpdateListener(new SlideEdgeCallback(slide, 0));
            SlideEndCallback endListener0 = new SlideEndCallback(slide, 0);
            FlingMotion mAnimation0 = slide.xFlingAnimation;
            ArrayList<DynamicMotion.OnEndListener> listeners = mAnimation0.endListeners;
            if (!listeners.contains(endListener0)) {
                listeners.add(endListener0);
            }
            // 飞掷动画Y轴
            FloatValue topY = slide.yFlingState;
            topY.value = slide.posY;
            slide.yFlingAnimation = new FlingMotion(topY);
            // The Y factor is logged before it is applied; X uses FrictionFactors.xFactor
            // directly.
            StringBuilder yFactor = new StringBuilder("test_calculate_Y_factor=");
            float factorY = FrictionFactors.yFactor;
            ErrorLogger.appendAndLog(yFactor, factorY, "WaterSlideDraraTraHelper");
            slide.yFlingAnimation.setFriction(slide.friction * factorY);
            slide.yFlingAnimation.velocity = slide.yVelocity;
            slide.yFlingAnimation.addUpdateListener(new SlideEdgeCallback(slide, 1));
            SlideEndCallback endListener1 = new SlideEndCallback(slide, 1);
            FlingMotion mAnimation1 = slide.yFlingAnimation;
            ArrayList<DynamicMotion.OnEndListener> listeners1 = mAnimation1.endListeners;
            if (!listeners1.contains(endListener1)) {
                listeners1.add(endListener1);
            }
            // 执行动画
            slide.xFlingAnimation.start();
            slide.yFlingAnimation.start();
        } else {
            Va11yLog.debug("WaterSlideDraraTraHelper", "rollback start!");
            WaterSlideController slide = (WaterSlideController) this;
            // 回弹动画X轴
            int posX = slide.posX;
            // Right limit for the window's left edge. Example: maxX 1080 and width 200 give 880,
            // so with a 28 px margin posX 950 animates to 880 - 28 + 0.5 = 852.5.
            float maxX = slide.maxX - slide.width;
            int rollbackMargin = slide.rollbackMargin;
            // 第 1 位：X 在边界内；第 2 位：Y 在边界内
            int inRange = 0;
            if (posX > (int) (maxX + 0.5f)) {
                slide.xRollbackAnimator.setFloatValues(posX, maxX - rollbackMargin + 0.5f);
                slide.xRollbackAnimator.start();
            } else if (posX < (int) (slide.minX + 0.5f)) {
                slide.xRollbackAnimator.setFloatValues(posX, slide.minX + rollbackMargin + 0.5f);
                slide.xRollbackAnimator.start();
            } else {
                inRange = 1;
            }
            // 回弹动画Y轴
            int posY = slide.posY;
            float maxY = slide.maxY - slide.height;
            if (posY > (int) (maxY + 0.5f)) {
                slide.yRollbackAnimator.setFloatValues(posY, maxY - rollbackMargin + 0.5f);
                slide.yRollbackAnimator.start();
            } else if (posY < (int) (slide.minY + 0.5f)) {
                slide.yRollbackAnimator.setFloatValues(posY, slide.minY + rollbackMargin + 0.5f);
                slide.yRollbackAnimator.start();
            } else {
                inRange |= 2;
            }
            // With both bits set there is nothing to roll back, so the animation is finished here;
            // otherwise this method does not finish it.
            if (inRange == 3) {
                Va11yLog.debug("WaterSlideDraraTraHelper", "end, without rollback anim");
                slide.finishAnimation();
            }
        }
        // Released after each gesture; the next onTouchEvent obtains a new tracker.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker.clear();
            velocityTracker = null;
        }
        // Reset so the next gesture records new edge start points.
        overScrollX = false;
        overScrollY = false;
    }

    /**
     * Must receive every event before the matching onTouch call, because it is what updates rawX
     * and rawY.
     */
    public final void onTouchEvent(final MotionEvent event) {
        // A new touch stops any fling or rollback still running.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ((WaterSlideController) this).stopAnimations();
        }
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        // Only single-pointer events feed the tracker. Each is rebuilt with raw screen
        // coordinates, so velocity is measured on the screen rather than in the coordinates of the
        // moving window.
        if (event.getPointerCount() <= 1) {
            final MotionEvent ev = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), event.getRawX(), event.getRawY(), event.getMetaState());
            this.velocityTracker.addMovement(ev);
        }
        rawX = event.getRawX();
        rawY = event.getRawY();
    }
}
