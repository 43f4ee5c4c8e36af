/*
 * Tracks one item's add animation for the list item animator. It reports the start, makes the item
 * fully visible if the animation is cancelled, and on end reports completion and drops the holder
 * from the animator's add animations.
 */
package app.list.rebound;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.lib.view.ListItemAnimator;

/**
 * 添加动画监听器
 */
public final class AddAnimatorListener extends AnimatorListenerAdapter {

    private final ListItemAnimator listItemAnimator;

    private final RecyclerView.ViewHolder holder;

    private final View view;

    private final ViewPropertyAnimator animator;

    public AddAnimatorListener(View view, ViewPropertyAnimator animator,
            RecyclerView.ViewHolder holder, ListItemAnimator listItemAnimator) {
        this.listItemAnimator = listItemAnimator;
        this.holder = holder;
        this.view = view;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        listItemAnimator.dispatchAddStarting(holder);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.setAlpha(1);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The listener is cleared first so that later animations on the same ViewPropertyAnimator
        // do not call back here. The holder is removed before dispatchFinishedWhenDone, so that
        // check no longer counts it.
        animator.setListener(null);
        listItemAnimator.dispatchAddFinished(holder);
        listItemAnimator.addAnimations.remove(holder);
        listItemAnimator.dispatchFinishedWhenDone();
    }
}
