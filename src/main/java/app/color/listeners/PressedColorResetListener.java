/*
 * When the press animation ends, including after a cancel, this listener sets the touched key's
 * gradient background to the pressed colour resource. The key therefore lands on that exact colour
 * whatever the last animated frame was.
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
 * 重置键盘背景颜色为按下颜色的监听器
 */
public final class PressedColorResetListener extends AnimatorListenerAdapter {

    private final ColorNumberTestFragment fragment;

    private final View view;

    public PressedColorResetListener(ColorNumberTestFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        Drawable background = view.getBackground();
        // Backgrounds that are not GradientDrawable are left unchanged.
        if (background instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) background;
            drawable.setColor(fragment.testActivity.getColor(R.color.color_dial_number_pressed));
        }
    }
}
