/*
 * Maps the SlideHandler calls a panel makes onto the slide controller's touch methods. A size
 * change sets the screen size, raw events go to onTouchEvent, and drag start, move and end become
 * touch down, move and up.
 */
package drag;

import android.content.Context;
import android.view.MotionEvent;
import android.view.WindowManager;

import ralberix.WaterSlideController;
import slide.SlideHandler;

/**
 * The caption panel's drag and fling: a slide controller for a window of the given size, driven
 * by the panel's touches; each new position goes to its update listeners (the panel).
 */
public final class DragHelper extends WaterSlideController implements SlideHandler {

    public DragHelper(Context context, WindowManager windowManager, int width, int height) {
        super(context, windowManager, width, height);
    }

    @Override
    public void setViewSize(int width, int height) {
        setScreenSize(width, height);
    }

    @Override
    public void trackEvent(MotionEvent event) {
        onTouchEvent(event);
    }

    @Override
    public void onDragStart(float offsetX, float offsetY) {
        onTouchDown(offsetX, offsetY);
    }

    @Override
    public void onDragMove() {
        onTouchMove();
    }

    @Override
    public void onDragEnd() {
        onTouchUp();
    }

    @Override
    public void release() {
        // Animations stop before the listeners are cleared, so a running fling cannot place a
        // panel after release.
        stopAnimations();
        updateListeners.clear();
    }
}
