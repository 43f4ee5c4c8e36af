/*
 * Handles touches on one key of the number-entry pad. A press runs the fragment's press animator
 * on the touched view's background. A release runs the fragment's release animator and appends
 * this key's label to the fragment's input field. Both animators belong to the fragment and are
 * shared by all keys, so each event first cancels whichever one is running and then rebinds its
 * listeners to the current view.
 */
package app.color.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.accessibility.color.fragment.ColorNumberTestFragment;

/**
 * 色盲色弱数字测试页面输入区域触摸监听器
 */
public final class ColorNumberTouchListener implements View.OnTouchListener {

    private final ColorNumberTestFragment fragment;

    private final TextView textView;

    public ColorNumberTouchListener(ColorNumberTestFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Cancelling fires the old end listeners before they are removed below, so a key still
            // animating snaps to its end colour instead of being left midway.
            if (fragment.pressAnimator.isRunning()) {
                fragment.pressAnimator.cancel();
            }
            if (fragment.releaseAnimator.isRunning()) {
                fragment.releaseAnimator.cancel();
            }
            fragment.pressAnimator.removeAllUpdateListeners();
            fragment.pressAnimator.addUpdateListener(new ViewBackgroundColorUpdater(view));
            fragment.pressAnimator.removeAllListeners();
            fragment.pressAnimator.addListener(new PressedColorResetListener(fragment, view));
            fragment.pressAnimator.start();
        } else if (action == MotionEvent.ACTION_UP) {
            if (fragment.pressAnimator.isRunning()) {
                fragment.pressAnimator.cancel();
            }
            if (fragment.releaseAnimator.isRunning()) {
                fragment.releaseAnimator.cancel();
            }
            fragment.releaseAnimator.removeAllUpdateListeners();
            fragment.releaseAnimator.addUpdateListener(new MultiAnimatorUpdateListener(0, view));
            fragment.releaseAnimator.removeAllListeners();
            fragment.releaseAnimator.addListener(new UnpressedColorResetListener(fragment, view));
            fragment.releaseAnimator.start();
            // Only ACTION_UP appends text, so one digit is added per tap. Other actions are
            // ignored but are still consumed by returning true.
            fragment.inputView.setText(fragment.inputView.getText().toString() + textView.getText());
        }
        return true;
    }
}
