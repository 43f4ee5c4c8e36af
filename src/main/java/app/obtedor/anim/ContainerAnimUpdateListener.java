/*
 * Applies each frame of a float animator to the conversation list view, with the mode choosing the
 * effect. Modes 0 and 1 fade and scale the view together. Mode 2 moves its window horizontally,
 * and any other mode moves it vertically. Window moves write the view's own layout params and go
 * through its window manager, so the view must already be added as a window.
 */
package app.obtedor.anim;

import android.animation.ValueAnimator;
import android.view.WindowManager;

import com.vivo.accessibility.call.win.ConvListView;

public final class ContainerAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final ConvListView listView;

    public ContainerAnimUpdateListener(ConvListView listView, int mode) {
        this.mode = mode;
        this.listView = listView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                float alphaScale = (Float) valueAnimator.getAnimatedValue();
                listView.setAlpha(alphaScale);
                // While the value runs from 0 to 1, scale stays between 0.8 and 1 and rises with
                // alpha: a value of 0.5 gives a scale of 0.9.
                float scale = (alphaScale * 0.2f) + 0.8f;
                listView.setScaleX(scale);
                listView.setScaleY(scale);
                return;
            case 1:
                float weight = (Float) valueAnimator.getAnimatedValue();
                float scale2 = (weight * 0.2f) + 0.8f;
                listView.setScaleX(scale2);
                listView.setScaleY(scale2);
                listView.setAlpha(weight);
                return;
            case 2:
                float offset = (Float) valueAnimator.getAnimatedValue();
                WindowManager.LayoutParams params = listView.layoutParams;
                // The cast truncates toward zero, so 12.7 becomes 12 and -12.7 becomes -12.
                params.x = (int) offset;
                listView.windowManager.updateViewLayout(listView, params);
                return;
            default:
                float offset2 = (Float) valueAnimator.getAnimatedValue();
                WindowManager.LayoutParams params2 = listView.layoutParams;
                params2.y = (int) offset2;
                listView.windowManager.updateViewLayout(listView, params2);
                return;
        }
    }
}
