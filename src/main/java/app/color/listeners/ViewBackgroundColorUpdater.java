/*
 * Copies each animated Integer colour value into the view's background while that background is a
 * GradientDrawable. The background is read again on every frame, so a swapped background is picked
 * up and other drawable types are ignored.
 */
package app.color.listeners;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 渐变View背景颜色变更监听器
 */
public final class ViewBackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener {

    private final View view;

    public ViewBackgroundColorUpdater(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            int value = (int) animation.getAnimatedValue();
            GradientDrawable drawable = (GradientDrawable) background;
            drawable.setColor(value);
        }
    }
}
