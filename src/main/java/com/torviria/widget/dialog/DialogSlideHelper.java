/*
 * Holds the state a VDialog reads and writes while the user drags it: the starting window position
 * and dim amount, touch positions, velocity, and flags for dragging, moving and attachment. Its
 * own work is geometric. It decides whether a touch falls outside the window, and it moves the
 * window's y through its attributes, either directly or frame by frame from a spring. moveWindow
 * does nothing unless attached is true, so the owner must set that flag while the window is on
 * screen.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

/**
 * The drag state of a VDialog that sits at the bottom of the screen: a drag moves the window, a release either
 * springs it back or slides it away and cancels the dialog (VDialog.dealTouchEvent).
 */
public final class DialogSlideHelper {
    public final VDialog dialog;
    public final Window window;
    public final Context context;
    public WindowManager.LayoutParams initialAttributes;
    public int initialWindowY;
    public float initialDimAmount;
    public Choreographer choreographer;
    public SlideHandler slideHandler;
    public long showTime;
    public long animStartTime;
    public int maxWindowY;
    public boolean dragging;
    public boolean allowDrag;
    public boolean moved;
    public boolean swipedUp;
    public boolean attached;
    public float touchStartY;
    public float lastRawY;
    public int startWindowY;
    public int velocity;
    public VelocityTracker velocityTracker;
    public SpringAnimation springAnimator;
    public boolean cancelOnSlideDown = true;
    public boolean dismissOnOutsideTouch = true;
    public boolean cancelable = true;

    public DialogSlideHelper(VDialog dialog, Window window, Context context) {
        this.dialog = dialog;
        this.window = window;
        this.context = context;
    }

    /** Whether the touch lies outside the dialog's window. */
    public boolean isTouchOutside(Context context, MotionEvent event) {
        // With no window or no decor view, no touch counts as outside.
        View decor = window == null ? null : window.getDecorView();
        if (decor == null) {
            return false;
        }
        int slop = android.view.ViewConfiguration.get(context).getScaledWindowTouchSlop();
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The decor's bounds are widened by the window touch slop on every side; with a
        // 1080-px-wide decor and a 16-px slop, x = 1090 is inside and x = 1097 is outside.
        return x < -slop || y < -slop || x > decor.getWidth() + slop || y > decor.getHeight() + slop;
    }

    /** Springs the window from its dragged position back to where it was shown. */
    public void springBack(float from, float to) {
        // The spring animates a plain float from `from` to `to`, and each frame's value, truncated
        // to int, becomes the window's y; the damping ratio works out to 120 / (2 × √300) ≈ 3.46.
        springAnimator = new SpringAnimation(new FloatValueHolder(from));
        // A stiff spring, damped well past critical (friction 120 at tension 300), so the window settles without
        // bouncing.
        springAnimator.setSpring(new SpringForce(to).setStiffness(300f).setDampingRatio((float) (120.0 / (2 * Math.sqrt(300.0)))));
        springAnimator.setStartVelocity(0f);
        springAnimator.addUpdateListener((animation, value, v) -> moveWindow((int) value));
        // Records when the spring began, for the owner to read.
        animStartTime = System.currentTimeMillis();
        springAnimator.start();
    }

    void moveWindow(int y) {
        // Both a window and attached are required; a frame that arrives after the window detaches
        // changes nothing.
        if (window != null && attached) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.y = y;
            window.setAttributes(attributes);
        }
    }

    /** Runs the slide's follow-up work on the main thread. */
    public static final class SlideHandler extends Handler {
        public final DialogSlideHelper helper;

        public SlideHandler(DialogSlideHelper helper) {
            super(Looper.getMainLooper());
            this.helper = helper;
        }
    }
}
