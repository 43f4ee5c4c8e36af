/*
 * At the end of the release animation, including after a cancel, this listener paints the key's
 * gradient background with the unpressed colour resource. The key rests on that colour even when
 * the next touch cuts the animation short.
 */
package app.color.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.vivo.accessibility.color.R;
import com.vivo.accessibility.color.fragment.ColorNumberTestFragment;

/**
 * 重置键盘背景颜色为未按下颜色的监听器
 */
public final class UnpressedColorResetListener extends AnimatorListenerAdapter {

    private final ColorNumberTestFragment fragment;

    private final View view;

    public UnpressedColorResetListener(ColorNumberTestFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Drawable background = view.getBackground();
        // Other drawable types are skipped without error.
        if (background instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) background;
            drawable.setColor(fragment.testActivity.getColor(R.color.color_dial_number_unpressed));
        }
    }
}
