/*
 * Moves the float button window in a straight line from (startX, startY) by (deltaX, deltaY) as
 * the animated fraction runs from 0 to 1. Widths are left unchanged, and each frame goes through
 * the window manager.
 */
package app.obtedor.anim;

import android.animation.ValueAnimator;

import com.vivo.accessibility.call.win.FloatButton;

public final class FloatContainerMoveListener implements ValueAnimator.AnimatorUpdateListener {

    public final FloatButton button;
    public final float startX, deltaX;
    public final int startY, deltaY;

    public FloatContainerMoveListener(FloatButton button, float startX,
                                      float deltaX, int startY, int deltaY) {
        this.button = button;
        this.startX = startX;
        this.deltaX = deltaX;
        this.startY = startY;
        this.deltaY = deltaY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float degree = (float) animation.getAnimatedValue();
        // The result is truncated to int; e.g. startX 10, deltaX 95 and fraction 0.5 give 57.5,
        // stored as 57.
        button.layoutParams.x = (int) (startX + deltaX * degree);
        button.layoutParams.y = (int) (startY + deltaY * degree);
        button.windowManager.updateViewLayout(button, button.layoutParams);
    }
}
