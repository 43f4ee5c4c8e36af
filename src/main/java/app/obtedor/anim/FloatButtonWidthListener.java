/*
 * Animates only the container width, taking deltaWidth off startWidth as the fraction goes from 0
 * to 1. For example, start 200 and delta 80 end at 120. The button's layout params are resubmitted
 * to the window manager on each frame.
 */
package app.obtedor.anim;

import android.animation.ValueAnimator;

import com.vivo.accessibility.call.win.FloatButton;

public final class FloatButtonWidthListener implements ValueAnimator.AnimatorUpdateListener {

    public final FloatButton button;
    public final int startWidth, deltaWidth;

    public FloatButtonWidthListener(FloatButton button, int startWidth, int deltaWidth) {
        this.button = button;
        this.startWidth = startWidth;
        this.deltaWidth = deltaWidth;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float degree = (float) animation.getAnimatedValue();
        button.containerParams.width = (int) (startWidth - deltaWidth * degree);
        button.windowManager.updateViewLayout(button, button.layoutParams);
    }
}
