/*
 * Tracks one item's remove animation. It reports the start and finish to the list item animator
 * and drops the holder from its remove animations once done.
 */
package app.list.rebound;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.lib.view.ListItemAnimator;

/**
 * 移除动画监听器
 */
public final class RemoveAnimatorListener extends AnimatorListenerAdapter {

    private final ListItemAnimator listItemAnimator;

    private final RecyclerView.ViewHolder holder;

    private final ViewPropertyAnimator animator;

    private final View view;

    public RemoveAnimatorListener(View view, ViewPropertyAnimator animator,
            RecyclerView.ViewHolder holder, ListItemAnimator listItemAnimator) {
        this.listItemAnimator = listItemAnimator;
        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.listItemAnimator.dispatchRemoveStarting(holder);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.setListener(null);
        // Alpha is restored to 1 because the view may be reused for another item, which would
        // otherwise appear faded out. The finish is then dispatched, and the completion check runs
        // after the holder has been removed.
        view.setAlpha(1);
        listItemAnimator.dispatchRemoveFinished(holder);
        listItemAnimator.removeAnimations.remove(holder);
        listItemAnimator.dispatchFinishedWhenDone();
    }
}
