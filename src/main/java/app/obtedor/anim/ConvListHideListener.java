/*
 * When the hide animation ends, the list view is made transparent, its scale is reset to 1, and it
 * is removed from its window manager at once. windowManager is then cleared, so a repeated end
 * callback skips the removal.
 */
package app.obtedor.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vivo.accessibility.call.win.ConvListView;

public final class ConvListHideListener extends AnimatorListenerAdapter {

    public final ConvListView listView;

    public ConvListHideListener(ConvListView listView) {
        this.listView = listView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listView.setAlpha(0);
        listView.setScaleX(1);
        listView.setScaleY(1);
        if (listView.windowManager != null) {
            listView.windowManager.removeViewImmediate(listView);
        }
        listView.windowManager = null;
    }
}
