/*
 * Moves the float button window in a straight line from (startX, startY) by (deltaX, deltaY) as
 * the animated fraction goes from 0 to 1. At the same time it shrinks the container width back to
 * baseWidth, and each frame is pushed to the window manager. The animator must produce float
 * values, or the cast fails.
 */
package app.obtedor.anim;

import android.animation.ValueAnimator;

import com.vivo.accessibility.call.win.FloatButton;

public final class FloatButtonMoveListener implements ValueAnimator.AnimatorUpdateListener {

    public final FloatButton button;
    public final float startX, deltaX;
    public final int startY, deltaY;
    public final float startWidth;

    public FloatButtonMoveListener(FloatButton button, float startX,
                                   float deltaX, int startY, int deltaY,
                                   float startWidth) {
        this.button = button;
        this.startX = startX;
        this.deltaX = deltaX;
        this.startY = startY;
        this.deltaY = deltaY;
        this.startWidth = startWidth;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float degree = (float) animation.getAnimatedValue();
        button.layoutParams.x = (int) (startX + deltaX * degree);
        button.layoutParams.y = (int) (startY + deltaY * degree);
        // Width runs from baseWidth + startWidth down to baseWidth; e.g. baseWidth 100 and
        // startWidth 40 give 140 at 0, 120 at 0.5 and 100 at 1.
        button.containerParams.width = (int) (button.baseWidth + startWidth - startWidth * degree);
        button.windowManager.updateViewLayout(button, button.layoutParams);
    }
}
