/*
 * Base class for overlay views added directly to the window manager. The constructor reads the
 * screen metrics and orientation. onFinishInflate asks the subclass for its window params, so
 * show, which passes them to addView, must come after inflation. moveTo lets the subclass compute
 * a position and then apply it. Configuration changes re-read the screen and call the orientation
 * hook only when the orientation really changed.
 */
package com.vivo.accessibility.call.win;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.obtedor.anim.ContainerChangeObserver;
import app.obtedor.anim.FloatCallback;

import common.CollectionUtils;

/**
 * A view that lives in its own overlay window: the caption panel and its collapsed button. It
 * holds the window's params and the screen it is placed on, adds and removes itself, and tells its
 * subclass when the orientation or the display size changes.
 */
public abstract class AbsFloatContainer extends FrameLayout {
    public WindowManager windowManager;
    public final ContentResolver resolver;
    public WindowManager.LayoutParams layoutParams;
    public FloatCallback floatCallback;
    public ContentObserver changeObserver;
    /**
     * The screen size fields and statusBarHeight are filled by readScreen, both in the constructor
     * and on every configuration change.
     */
    public int screenWidth;
    public int screenHeight;
    public int orientation;
    /**
     * The last size reported by onSizeChanged; 0 until the first layout.
     */
    public int viewWidth;
    public int viewHeight;
    public int statusBarHeight;
    public int navigationBarHeight;
    /**
     * The platform's scaled touch slop for this context, read once. It is the distance a touch
     * must move before it counts as a drag rather than a tap.
     */
    public final int touchSlop;

    public AbsFloatContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        resolver = context.getContentResolver();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // readScreen is final and runs here, so the screen metrics are set before any subclass
        // constructor body runs.
        readScreen();
        orientation = context.getResources().getConfiguration().orientation;
    }

    /** The window params are made once the subclass has read its sizes. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // layoutParams stays null until inflation finishes. show and moveTo both read it, so they
        // need the view to have been inflated first.
        layoutParams = createLayoutParams();
    }

    public final void readScreen() {
        Context context = getContext();
        screenWidth = CollectionUtils.getScreenWidth(context);
        screenHeight = CollectionUtils.getScreenHeight(context);
        statusBarHeight = CollectionUtils.getStatusBarHeight(context);
    }

    public void setFloatCallback(FloatCallback callback) {
        this.floatCallback = callback;
    }

    /** Adds this view to the window manager, once; the display size is watched while it is shown. */
    public final void show() {
        // If the view already has a window token or is attached, nothing happens. Repeated calls
        // therefore add it only once, since WindowManager.addView rejects a view that is already
        // added.
        if (getWindowToken() != null || isAttachedToWindow()) {
            return;
        }
        windowManager.addView(this, layoutParams);
        // The observer is created and registered only on the first show of this instance; later
        // shows reuse it.
        if (changeObserver == null) {
            changeObserver = new ContainerChangeObserver(this, new Handler(Looper.getMainLooper()));
            // Watches only the exact secure setting for forced display density (descendants off),
            // and delivers changes on the main looper.
            resolver.registerContentObserver(Settings.Secure.getUriFor("display_density_forced"), false, changeObserver);
        }
    }

    /** Places the window so that it opens from (x, y). */
    public final void moveTo(int x, int y) {
        // computeBallPosition returns {x, y}, which updatePosition writes into the window params.
        int[] position = computeBallPosition(x, y);
        updatePosition(position[0], position[1]);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The new size is cached before the hook runs, so updateTouchRegion sees the current size.
        viewWidth = w;
        viewHeight = h;
        updateTouchRegion();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Metrics are re-read on every change, because size can change without a rotation. A
        // portrait-to-landscape turn swaps width and height and calls onOrientationChanged once. A
        // later change with the same orientation only refreshes the metrics.
        readScreen();
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation;
            onOrientationChanged();
        }
    }

    /**
     * Builds the window params; called once, from onFinishInflate.
     */
    public abstract WindowManager.LayoutParams createLayoutParams();

    public abstract void updatePosition(int x, int y);

    /**
     * Must return at least two entries, because moveTo reads indexes 0 and 1.
     */
    public abstract int[] computeBallPosition(int x, int y);

    /**
     * These empty hooks are for subclasses to override as needed; updateTouchRegion runs on every
     * size change.
     */
    public void updateTouchRegion() {
    }

    public void onOrientationChanged() {
    }

    public void onDisplayChanged() {
    }

    public void onSlideRangeChanged() {
    }

    public void refreshMessages() {
    }

    public void onHide() {
    }
}
