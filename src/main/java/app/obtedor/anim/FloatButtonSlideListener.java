/*
 * Slides the float button horizontally by slideDistance as the fraction goes from 0 to 1. It moves
 * right when rightSide is set and left otherwise. Mode 0 also changes the container width back
 * toward baseWidth, and each frame is applied through the window manager.
 */
package app.obtedor.anim;

import android.animation.ValueAnimator;

import com.vivo.accessibility.call.win.FloatButton;

public final class FloatButtonSlideListener implements ValueAnimator.AnimatorUpdateListener {

    public final FloatButton button;
    public final float startX;
    public final int mode;

    public FloatButtonSlideListener(FloatButton button, float startX, int mode) {
        this.mode = mode;
        this.button = button;
        this.startX = startX;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            default:
            // The default label shares case 1, so any mode other than 0 only moves the window.
            case 1:
                float mFraction = (float) animation.getAnimatedValue();
                if (button.rightSide) {
                    button.layoutParams.x = (int) (startX + button.slideDistance * mFraction);
                } else {
                    button.layoutParams.x = (int) (startX - button.slideDistance * mFraction);
                }
                button.windowManager.updateViewLayout(button, button.layoutParams);
                break;
            case 0:
                mFraction = (float) animation.getAnimatedValue();
                if (button.rightSide) {
                    button.layoutParams.x = (int) (startX + button.slideDistance * mFraction);
                    // On the right side the width grows from baseWidth - slideDistance to
                    // baseWidth; e.g. baseWidth 120 and slideDistance 30 go from 90 to 120.
                    button.containerParams.width = (int) (button.baseWidth -
                            button.slideDistance +
                            button.slideDistance * mFraction);
                } else {
                    button.layoutParams.x = (int) (startX - button.slideDistance * mFraction);
                    // On the left side the width shrinks from baseWidth + slideDistance to
                    // baseWidth; with the same numbers it goes from 150 to 120.
                    button.containerParams.width = (int) (button.baseWidth +
                            button.slideDistance -
                            button.slideDistance * mFraction);
                }
                button.windowManager.updateViewLayout(button, button.layoutParams);
                break;
        }
    }
}
