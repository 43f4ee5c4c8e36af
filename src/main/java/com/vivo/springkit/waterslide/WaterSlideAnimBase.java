/*
 * Abstract base for a window dragged by touch that, on release, either flings or springs back
 * inside a sliding range. The constructor measures the real display, orients width and height by
 * rotation, subtracts the navigation bar for the range bottom, then has the subclass build its
 * scrollers through updateScroller. A touch handler must pass every event to
 * touchListenerInitiator before calling the matching ActionDown, ActionMove or ActionUp method,
 * since those read the raw touch position and velocity tracker it fills. Positions go out through
 * notifyUpdate to update listeners, and notifyAnimEnd tells end listeners the animation finished.
 */
package com.vivo.springkit.waterslide;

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
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.dynamicanimation.animation.FlingAnimation;
import com.vivo.springkit.scorller.ReboundOverScroller;
import com.vivo.springkit.scorller.ScrollerListener;
import com.vivo.springkit.utils.LogKit;
import com.vivo.springkit.waterslide.listener.OnWaterSlideAnimEndListener;
import com.vivo.springkit.waterslide.listener.OnWaterSlideAnimUpdateListener;
import androidx.dynamicanimation.animation.FloatValueHolder;

import java.util.ArrayList;

/**
 * 水花动画的抽象基类。
 *
 * @param <T> 负责设置动画参数的子类
 */
public abstract class WaterSlideAnimBase<T extends WaterSlideAnimBase<T>> {

    public final Context mContext;
    public final float mDensity;  // 对于不同屏幕密度的适配因子
    public WindowManager mWindowManager;

    /**
     * Sliding range in pixels; the window's top-left may move from mMinX to mMaxX - mWindowWidth
     * and from mMinY to mMaxY - mWindowHeight before edge handling starts.
     */
    public float mMinX;
    public float mMinY;
    public float mMaxX;
    public float mMaxY;
    /**
     * Display extent along the height axis after rotation adjustment; mMaxY is recomputed from it
     * minus the navigation bar height.
     */
    public int mScreenHeight;
    public int mWindowWidth;
    public int mWindowHeight;
    /**
     * Current window top-left in pixels, the value handed to update listeners.
     */
    public int mWindowX;
    public int mWindowY;
    // 记录松手的瞬间两个方向的速度
    public float mXVelocity;
    public float mYVelocity;

    /**
     * Obtained lazily in touchListenerInitiator and released and nulled in touchListenerActionUp.
     */
    public VelocityTracker mVelocityTracker;
    /**
     * Not assigned in this class; touchListenerActionUp uses these to cap and clamp release
     * velocity and to choose between fling and rollback.
     */
    public float mMaxVelocity;
    public float mMinFlingVelocity;
    public float mMaxFlingVelocity;

    // 边缘吸附脱离的距离阈值
    public float mRollbackThreshold;
    // 结束动画的回调
    public final ArrayList<OnWaterSlideAnimEndListener> mEndListeners = new ArrayList<>();
    // onUpdate的回调
    public final ArrayList<OnWaterSlideAnimUpdateListener> mUpdateListeners = new ArrayList<>();
    // X轴scroller
    public ReboundOverScroller mXScroller;
    // X轴scroller的监听器
    public ScrollerListener mXScrollerListener;
    // X轴的值
    public FloatValueHolder mXValueHolder;
    // X轴FlingAnimation
    public FlingAnimation mXFlingAnimation;
    // Y轴scroller
    public ReboundOverScroller mYScroller;
    // Y轴scroller的监听器
    public ScrollerListener mYScrollerListener;
    // Y轴的值
    public FloatValueHolder mYValueHolder;
    // Y轴FlingAnimation
    public FlingAnimation mYFlingAnimation;
    public ValueAnimator mXValueAnimator;
    public ValueAnimator mYValueAnimator;

    /**
     * Set on release and cleared by notifyAnimEnd; volatile so other threads read the latest
     * value.
     */
    public volatile boolean mAnimating = true;

    public float mRawTouchX;
    public float mRawTouchY;

    /**
     * Touch point's offset inside the window at ACTION_DOWN; window position is the raw touch
     * minus this offset.
     */
    public float mDownTouchX;
    public float mDownTouchY;

    /**
     * True while a drag is past that axis's limit; the first frame past it records mEdgeDragStartX
     * or mEdgeDragStartY as the resistance origin.
     */
    public boolean mHorizontalEdgeOverScrolling = false;
    public boolean mVerticalEdgeOverScrolling = false;

    public boolean mEdgeDragResistance = true;
    /**
     * Edge band in pixels, converted from dp with rounding; the suction rest spot sits this far in
     * from the left or right limit.
     */
    public int mEdgeSizePixels;
    public float mEdgeDragStartX;
    public float mEdgeDragStartY;

    /**
     * Enables suction; mEdgeSuctionActive is the per-gesture state, armed at ACTION_DOWN and
     * cleared when the drag breaks free or the finger lifts.
     */
    public boolean mEdgeDragSuction = false;
    public boolean mEdgeSuctionActive = false;

    // 0:左边；1:右边
    public int mSuctionDirection = -1;

    /**
     * Stays 0 when the navigation_gesture_on setting is non-zero; otherwise taken from the
     * platform navigation_bar_height dimension if it exists.
     */
    public float mNavigationBarHeight;
    @Deprecated
    public ContentObserver mNavigationContentObserver;

    /**
     * Animates mWindowX linearly over 220 ms after the window breaks free of suction, smoothing
     * the jump back under the finger.
     */
    public ValueAnimator mEdgeAnimator;

    /**
     * A null windowManager is replaced by the system service. updateScroller is a subclass method
     * called from here, before subclass field initializers run, so it can rely only on state set
     * in this constructor.
     */
    public WaterSlideAnimBase(Context context, WindowManager windowManager, int width, int height) {

        mContext = context;
        mWindowManager = windowManager;
        mWindowWidth = width;
        mWindowHeight = height;
        final Resources res = context.getResources();
        // 对于不同屏幕密度的适配因子
        mDensity = res.getDisplayMetrics().density;
        // 设置可滑动边缘的距离
        mEdgeSizePixels = (int) (10 * mDensity + 0.5f);
        LogKit.vd("WaterSlideAnimBase", "width: " + mWindowWidth + ", height: " + mWindowHeight + ", density: " + mDensity);

        // Must precede the mMaxY computation below, which subtracts the bar height.
        updateNavigationBarHeight();

        DisplayMetrics metrics = new DisplayMetrics();
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }
        // Real metrics cover the whole physical display, including system bars.
        mWindowManager.getDefaultDisplay().getRealMetrics(metrics);
        mMaxX = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        // 保证 mMaxX为宽，mScreenHeight为高
        int rotation = mWindowManager != null && mWindowManager.getDefaultDisplay() != null ? mWindowManager.getDefaultDisplay().getRotation() : Surface.ROTATION_0;
        boolean isVertical = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
        // Keeps mMaxX the shorter side in ROTATION_0/180 and the longer side in 90/270; e.g.
        // 2400x1080 reported at ROTATION_0 becomes mMaxX 1080 and mScreenHeight 2400.
        if (isVertical && mMaxX > mScreenHeight) {
            int temp = (int) mMaxX;
            mMaxX = mScreenHeight;
            mScreenHeight = temp;
        } else if (!isVertical && mMaxX < mScreenHeight) {
            int temp = (int) mMaxX;
            mMaxX = mScreenHeight;
            mScreenHeight = temp;
        }
        mMinX = 0;
        mMinY = 0;
        // Range bottom excludes the navigation bar, e.g. 2400 - 126 = 2274.
        mMaxY = mScreenHeight - mNavigationBarHeight;
        LogKit.vd("WaterSlideAnimBase", "init sliding range:(" + mMinX + "-" + mMinY + "-" + mMaxX + "-" + mMaxY + ")");

        // Runs after the range is final, so the scrollers see these bounds.
        updateScroller();

        // 边缘吸附脱离的距离阈值
        mRollbackThreshold = 33 * mDensity;

        mEdgeAnimator = new ValueAnimator();
        mEdgeAnimator.setDuration(220).setInterpolator(new LinearInterpolator());
        // Rounds each animated frame and reports it with method code 2, the same code ordinary
        // drag updates use.
        mEdgeAnimator.addUpdateListener(valueAnimator -> {
            mWindowX = (int) ((float) valueAnimator.getAnimatedValue() + 0.5f);
            notifyUpdate(mWindowX, mWindowY, 2);
        });
    }

    /**
     * 添加结束时的监听器。
     *
     * @param listener 结束时的监听器
     * @return 子类自身
     */
    public T addEndListener(OnWaterSlideAnimEndListener listener) {
        // Duplicates are ignored, so one listener gets one callback per event.
        if (!mEndListeners.contains(listener)) {
            mEndListeners.add(listener);
        }
        // Unchecked cast; it yields the subclass only because T is bound to the concrete subclass
        // type.
        return (T) this;
    }

    /**
     * 添加onUpdate时的监听器。
     *
     * @param listener onUpdate时的监听器
     * @return 子类自身
     */
    public T addUpdateListener(OnWaterSlideAnimUpdateListener listener) {
        if (!mUpdateListeners.contains(listener)) {
            mUpdateListeners.add(listener);
        }
        return (T) this;
    }

    public final void updateNavigationBarHeight() {
        mNavigationBarHeight = 0;
        // 判断是否为全面屏手势
        boolean hasNavigationBar = Settings.Secure.getInt(mContext.getContentResolver(), "navigation_gesture_on", 0) == 0;
        // 判断是否有底部导航栏（全面屏手势隐藏底部导航栏）
        if (hasNavigationBar) {
            final Resources res = mContext.getResources();
            // Looks the dimension up by name; an id of 0 means it is absent and the height stays
            // 0.
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                mNavigationBarHeight = res.getDimensionPixelSize(resourceId);
            }
        }
        LogKit.vd("WaterSlideAnimBase", "NavigationBarHeight: " + mNavigationBarHeight);
    }

    /**
     * 获取当前是否为边界阻力模式
     */
    public boolean getEdgeDragResistanceStatus() {
        return mEdgeDragResistance;
    }

    public boolean getEdgeDragSuctionStatus() {
        return mEdgeDragSuction;
    }

    /**
     * 获取拖动的区域、边缘的区域
     */
    public int getEdgeSize() {
        // Converts back to dp with rounding, e.g. 28 px at density 2.75 gives 10.
        return (int) (mEdgeSizePixels / mDensity + 0.5f);
    }


    public int getEdgeSizePx() {
        return mEdgeSizePixels;
    }

    /**
     * 单次添加边界阻力感应，默认值为true
     * @return 子类自身
     */
    public T registerEdgeDragResistance() {
        mEdgeDragResistance = true;
        return (T) this;
    }

    /**
     * 添加边界吸附功能,只支持左和右两个边，默认值为false
     *
     * @return 子类自身
     */
    public T registerEdgeDragSuction() {
        mEdgeDragSuction = true;
        return (T) this;
    }


    /**
     * @hide
     * 初始化监听后切换应用显示工作区域，获取最新的导航栏高度值
     * @return 子类自身
     */
    @Deprecated
    public T registerNavigationContentObserver() {
        // The no-argument Handler binds to the calling thread's Looper, so this needs a thread
        // that has one; each change refreshes the bar height and the range bottom.
        mNavigationContentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                updateNavigationBarHeight();
                mMaxY = mScreenHeight - mNavigationBarHeight;
            }
        };
        mContext.getContentResolver().registerContentObserver(
                // 全面屏手势开关的key
                Settings.Secure.getUriFor("navigation_gesture_on"), true, mNavigationContentObserver);
        return (T) this;
    }

    /**
     * 删除结束时的监听器。
     *
     * @param listener 结束时的监听器
     * @return 子类自身
     */
    public T removeEndListener(OnWaterSlideAnimEndListener listener) {
        WaterSlideUtils.removeEntry(mEndListeners, listener);
        return (T) this;
    }

    /**
     * 移除onUpdate时的监听器。
     *
     * @param listener onUpdate时的监听器
     * @return 子类自身
     */
    public T removeUpdateListener(OnWaterSlideAnimUpdateListener listener) {
        WaterSlideUtils.removeEntry(mUpdateListeners, listener);
        return (T) this;
    }


    /**
     * 设置拖动的区域、边缘的区域
     *
     * @param sizeDp 边缘的区域
     */
    public T setEdgeSize(int sizeDp) {
        mEdgeSizePixels = (int) (sizeDp * mDensity + 0.5f);
        return (T) this;
    }

    /**
     * 设置工作区域的窗口大小。
     *
     * @param minX 窗口左边界
     * @param minY 窗口顶部边界
     * @param maxX 窗口右边界
     * @param maxY 窗口底部边界
     * @return 子类自身
     */
    public T setScreenSize(float minX, float minY, float maxX, float maxY) {
        // Equal bounds would leave zero width or height and are rejected; reversed ones are
        // swapped, e.g. (100, 0, 0, 50) becomes x 0..100, y 0..50.
        if (minX == maxX || minY == maxY) {
            throw new IllegalArgumentException("左右边界不可相同，上下边界不可相同");
        }
        if (minX > maxX) {
            float temp = maxX;
            maxX = minX;
            minX = temp;
        }

        if (minY > maxY) {
            float temp = minY;
            minY = maxY;
            maxY = temp;
        }
        mMinX = minX;
        mMinY = minY;
        mMaxX = maxX;
        mMaxY = maxY;
        // An explicit range must not be overwritten by the observer's mMaxY update, so the
        // observer is removed.
        unRegisterNavigationContentObserver();
        LogKit.vd("WaterSlideAnimBase", "set sliding range:(" + mMinX + "-" + mMinY + "-" + mMaxX + "-" + mMaxY + ")");
        return (T) this;
    }

    /**
     * 重新设置水花的大小。
     *
     * @param width  水花的宽度
     * @param height 水花的高度
     * @return 子类自身
     */
    public T setWindowSize(int width, int height) {
        mWindowWidth = width;
        mWindowHeight = height;
        LogKit.vd("WaterSlideAnimBase", "width: " + mWindowWidth + ", height: " + mWindowHeight + ", density: " + mDensity);
        // Scroller limits depend on window size, so they are rebuilt.
        updateScroller();
        return (T) this;
    }

    /**
     * 通知watersli结束动画。
     *
     * @param cancel 是否取消了动画
     */
    public void notifyAnimEnd(boolean cancel) {
        // Null entries are skipped here and purged afterwards by
        // WaterSlideUtils.removeNullEntries.
        for (int i = 0; i < mEndListeners.size(); i++) {
            if (mEndListeners.get(i) != null) {
                mEndListeners.get(i).onEnd(cancel);
            }
        }
        WaterSlideUtils.removeNullEntries(mEndListeners);
        // Cleared only after every end listener has run.
        mAnimating = false;
        LogKit.vd("WaterSlideAnimBase", "anim end!");
    }

    /**
     * 通知水花onUpdate。
     *
     * @param windowX X轴位置
     * @param windowY Y轴位置
     * @param method  更新方式
     */
    public void notifyUpdate(int windowX, int windowY, int method) {
        for (int i = 0; i < mUpdateListeners.size(); i++) {
            if (mUpdateListeners.get(i) != null) {
                mUpdateListeners.get(i).onUpdate(windowX, windowY, method);
            }
        }
        WaterSlideUtils.removeNullEntries(mUpdateListeners);
    }

    /**
     * 根据当前的窗口大小和滑动范围重设Scroller。
     */
    public abstract void updateScroller();

    /**
     * 取消动画。
     *
     * @return 子类自身
     */
    public abstract T cancel();

    /**
     * @hide
     * 关闭监听，释放对象。
     *
     * @return 子类自身
     */
    @Deprecated
    public T unRegisterNavigationContentObserver() {
        if (mNavigationContentObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mNavigationContentObserver);
            mNavigationContentObserver = null;
        }
        return (T) this;
    }

    /**
     * 单次关闭边界阻力感应
     * @return 子类自身
     */
    public T unregisterEdgeDragResistance() {
        mEdgeDragResistance = false;
        return (T) this;
    }

    /**
     * 关闭边界吸附功能
     *
     * @return 子类自身
     */
    public T unregisterEdgeDragSuction() {
        mEdgeDragSuction = false;
        return (T) this;
    }


    /**
     * 弹簧回弹。弹簧回弹动画。
     */
    public abstract void startRollback();

    /**
     * 惯性滑动。惯性弹跳动画。
     */
    public abstract void startFling();

    /**
     * 响应onTouch事件的基础方法。
     *
     * @param event motion event
     */
    public void touchListenerInitiator(MotionEvent event) {
        // init
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new press stops any running fling or rollback before tracking starts.
            cancel();
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // velocity tracker
        // Velocity trackers should only be given a single pointer worth of move events.
        if (event.getPointerCount() <= 1) {
            // Copies the event with raw screen coordinates so velocity is measured in the same
            // space as mRawTouchX and mRawTouchY, not relative to the moving window.
            MotionEvent obtain = MotionEvent.obtain(event.getDownTime(),
                    event.getEventTime(),
                    event.getAction(),
                    event.getRawX(),
                    event.getRawY(),
                    event.getMetaState());
            mVelocityTracker.addMovement(obtain);
        }

        // update touch position
        mRawTouchX = event.getRawX();
        mRawTouchY = event.getRawY();
    }

    /**
     * ACTION_DOWN时的响应方法。
     *
     * @param downTouchX X方向手指按下时触摸点在水花中的位置
     * @param downTouchY Y方向手指按下时触摸点在水花中的位置
     */
    public void touchListenerActionDown(float downTouchX, float downTouchY) {
        mDownTouchX = downTouchX;
        mDownTouchY = downTouchY;
        // Rounds half up for positive values, e.g. raw 500.4 with offset 40 gives 460.
        mWindowX = (int) (mRawTouchX - downTouchX + 0.5f);
        mWindowY = (int) (mRawTouchY - downTouchY + 0.5f);
        if(mEdgeDragSuction){
            // Half the horizontal travel picks the side, e.g. (int)(1080 - 200 + 0.5) / 2 = 440;
            // suction arms only if the window starts within 1 px of that side's rest spot, here
            // 1080 - 28 - 200 = 852 on the right.
            int initLocation =  (int) (mMaxX - mWindowWidth + 0.5f) / 2 ;
            if(mWindowX > initLocation ){
                mEdgeSuctionActive = Math.abs(mWindowX - (int) (mMaxX - mEdgeSizePixels - mWindowWidth + 0.5f)) <= 1;
                mSuctionDirection = 1;
            } else {
                mEdgeSuctionActive = Math.abs(mWindowX - (int) (mMinX + mEdgeSizePixels + 0.5f)) <= 1;
                mSuctionDirection = 0;
            }
        }

        LogKit.vd("WaterSlideAnimBase", ">>> ACTION_DOWN");
        LogKit.vd("WaterSlideAnimBase", "sliding range:(" + mMinX + "-" + mMinY + "-" + mMaxX + "-" + mMaxY + ")");
        LogKit.vd("WaterSlideAnimBase", "window current position: (" + mWindowX + ", " + mWindowY + ")");
        LogKit.vd("WaterSlideAnimBase", ">>> ACTION_MOVE");
    }

    /**
     * ACTION_MOVE时的响应方法。
     */
    public void touchListenerActionMove() {
        // Same formula as ACTION_DOWN; the edge handling below may overwrite it.
        mWindowX = (int) (mRawTouchX - mDownTouchX + 0.5f);
        mWindowY = (int) (mRawTouchY - mDownTouchY + 0.5f);
        if(mEdgeDragResistance){
            // Axes are checked independently, so a corner drag can resist on both at once.
            if (mWindowX < (int) (mMinX + 0.5f)) {
                if (!mHorizontalEdgeOverScrolling) {
                    mHorizontalEdgeOverScrolling = true;
                    // The raw touch at the first frame past the limit becomes the origin, kept
                    // until the window returns inside.
                    mEdgeDragStartX = mRawTouchX;
                    LogKit.vd("WaterSlideAnimBase", "edge over scroll > LEFT");
                }
                // Edge codes: 0 left, 1 right, 2 top, 3 bottom.
                edgeOverScroll(mRawTouchX, mEdgeDragStartX, 0);
            } else if (mWindowX > (int) (mMaxX - mWindowWidth + 0.5f)) {
                if (!mHorizontalEdgeOverScrolling) {
                    mHorizontalEdgeOverScrolling = true;
                    mEdgeDragStartX = mRawTouchX;
                    LogKit.vd("WaterSlideAnimBase", "edge over scroll > RIGHT");
                }
                edgeOverScroll(mRawTouchX, mEdgeDragStartX, 1);
            } else {
                mHorizontalEdgeOverScrolling = false;
            }

            if (mWindowY < (int) (mMinY + 0.5f)) {
                if (!mVerticalEdgeOverScrolling) {
                    mVerticalEdgeOverScrolling = true;
                    mEdgeDragStartY = mRawTouchY;
                    LogKit.vd("WaterSlideAnimBase", "edge over scroll > TOP");
                }
                edgeOverScroll(mRawTouchY, mEdgeDragStartY, 2);
            } else if (mWindowY > (int) (mMaxY - mWindowHeight + 0.5f)) {
                if (!mVerticalEdgeOverScrolling) {
                    mVerticalEdgeOverScrolling = true;
                    mEdgeDragStartY = mRawTouchY;
                    LogKit.vd("WaterSlideAnimBase", "edge over scroll > BOTTOM");
                }
                edgeOverScroll(mRawTouchY, mEdgeDragStartY, 3);
            } else {
                mVerticalEdgeOverScrolling = false;
            }
        }
        if(mEdgeDragSuction){
            // Pull toward the rest spot applies only while armed; applySuction disarms it once the
            // drag exceeds mRollbackThreshold.
            if (mEdgeSuctionActive) {
                if(mSuctionDirection == 0){
                    applySuction(mWindowX, mMinX + mEdgeSizePixels);
                }else if(mSuctionDirection == 1){
                    applySuction(mWindowX, mMaxX - mEdgeSizePixels - mWindowWidth);
                }
            }
            // While the break-free animation runs, its values are reset from its current value to
            // the new drag position instead of reporting directly, so the window keeps gliding
            // after the finger.
            if(mEdgeAnimator != null && mEdgeAnimator.isRunning()){
                mEdgeAnimator.setFloatValues((float) mEdgeAnimator.getAnimatedValue(), mWindowX);
            } else {
                notifyUpdate(mWindowX, mWindowY, 2);
            }
        } else {
            notifyUpdate(mWindowX, mWindowY, 2);
        }
    }

    /**
     * ACTION_UP时的响应方法。
     * 速度小于mMinFlingVelocity进入回弹模式，大于则进入滑动模式。
     */
    public void touchListenerActionUp() {
        LogKit.vd("WaterSlideAnimBase", ">>> ACTION_UP");
        // velocity
        mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
        mXVelocity = WaterSlideUtils.clampMag(mVelocityTracker.getXVelocity(), mMaxVelocity, mMaxFlingVelocity);
        mYVelocity = WaterSlideUtils.clampMag(mVelocityTracker.getYVelocity(), mMaxVelocity, mMaxFlingVelocity);
        LogKit.vd("WaterSlideAnimBase", "mXVelocity: " + mXVelocity + ", mYVelocity: " + mYVelocity);

        // rollback / fling
        mAnimating = true;
        // Squared magnitudes avoid a square root; e.g. vx 300, vy 400 is speed 500, which flings
        // only if mMinFlingVelocity is below 500.
        if (mXVelocity * mXVelocity + mYVelocity * mYVelocity > mMinFlingVelocity * mMinFlingVelocity) {
            LogKit.vd("WaterSlideAnimBase", "fling start!");
            startFling();
        } else {
            LogKit.vd("WaterSlideAnimBase", "rollback start!");
            startRollback();
        }

        // flag & recycle
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker.clear();
            mVelocityTracker = null;
        }
        // Edge and suction state are per gesture and reset on every release.
        mHorizontalEdgeOverScrolling = false;
        mVerticalEdgeOverScrolling = false;
        if(mEdgeDragSuction){
            mEdgeSuctionActive = false;
            mSuctionDirection = -1;
        }
    }

    public final void edgeOverScroll(float curTouchPos, float beginPos, int edge) {
        // No finger travel since crossing the limit means nothing to damp.
        if (curTouchPos == beginPos) {
            return;
        }
        float overScrollRange = curTouchPos - beginPos;
        float rangeBound = 0;
        if (edge == 0) {
            rangeBound = Math.abs(beginPos - mMinX);
        } else if (edge == 1) {
            rangeBound = Math.abs(beginPos - mMaxX);
        } else if (edge == 2) {
            rangeBound = Math.abs(beginPos - mMinY);
        } else {
            rangeBound = Math.abs(beginPos - mMaxY);
        }
        // Guards the division by rangeBound below.
        if (rangeBound == 0) {
            return;
        }

        // The pow term is multiplied by 0, so the divisor is always 2 and the window moves half as
        // far as the finger past the limit; e.g. 60 px of travel moves it 30 px.
        float lastOverScroll = overScrollRange / ((float) Math.pow(Math.abs(overScrollRange) / rangeBound, 2) * 0.0f + 2.0f);

        if (edge == 0) {
            // Origin plus damped travel minus the in-window offset, mirroring the plain drag
            // formula.
            mWindowX = (int) (beginPos + lastOverScroll - mDownTouchX + 0.5f);
        } else if (edge == 1) {
            mWindowX = (int) (beginPos + lastOverScroll - mDownTouchX + 0.5f);
        } else if (edge == 2) {
            mWindowY = (int) (beginPos + lastOverScroll - mDownTouchY + 0.5f);
        } else {
            mWindowY = (int) (beginPos + lastOverScroll - mDownTouchY + 0.5f);
        }
    }

    /**
     * curTouchPos is the window x and beginPos the rest spot; only movement away from the edge
     * (rightward on the left side, leftward on the right) is damped.
     */
    public void applySuction(float curTouchPos, float beginPos) {
        if (curTouchPos == beginPos) {
            return;
        }
        float suctionRatio = curTouchPos - beginPos;
        if(mSuctionDirection == 0 && suctionRatio < 0){
            return;
        } else if (mSuctionDirection == 1 && suctionRatio > 0){
            return;
        }
        float fraction = Math.abs(suctionRatio) / mRollbackThreshold;

        // As in edgeOverScroll, the fraction term is zeroed, so the offset is always halved; e.g.
        // 50 px from the rest spot shows as 25 px.
        float result = suctionRatio / ((float) Math.pow(fraction, 2) * 0.0f + 2.0f);
        mWindowX = (int) (beginPos + result + 0.5f);
        // Once the halved offset passes mRollbackThreshold (33 dp, 99 px at density 3, so about
        // 198 px of finger travel), suction releases and mEdgeAnimator carries the window from its
        // held spot to where the finger would put it.
        if(mSuctionDirection == 0 && mWindowX > (int) (beginPos + mRollbackThreshold + 0.5f)) {
            mEdgeSuctionActive = false;
            mEdgeAnimator.setFloatValues(mWindowX, mRawTouchX - mDownTouchX + 0.5f);
            mEdgeAnimator.start();
        }else if( mSuctionDirection == 1 && mWindowX < (int) (beginPos - mRollbackThreshold + 0.5f)){
            mEdgeSuctionActive = false;
            mEdgeAnimator.setFloatValues(mWindowX, mRawTouchX - mDownTouchX + 0.5f);
            mEdgeAnimator.start();
        }

    }
}
