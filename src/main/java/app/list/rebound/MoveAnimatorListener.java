/*
 * Tracks one item's move animation. It announces the start to the list item animator, clears
 * leftover translation if the move is cancelled, and on end reports completion and removes the
 * holder from the animator's move animations.
 */
package app.list.rebound;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.lib.view.ListItemAnimator;

/**
 * 移动动画监听器
 */
public final class MoveAnimatorListener extends AnimatorListenerAdapter {

    private final ListItemAnimator listItemAnimator;

    private final RecyclerView.ViewHolder holder;

    private final ViewPropertyAnimator animator;

    private final View view;

    private final int deltaX;

    private final int deltaY;

    public MoveAnimatorListener(ListItemAnimator listItemAnimator, RecyclerView.ViewHolder holder,
            int deltaX, View view, int deltaY, ViewPropertyAnimator animator) {
        this.listItemAnimator = listItemAnimator;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        listItemAnimator.dispatchMoveStarting(holder);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Only an axis that actually moved is reset. For example, deltaX 0 and deltaY 48 resets
        // just translationY and leaves translationX untouched.
        if (deltaX != 0) {
            view.setTranslationX(0);
        }
        if (deltaY != 0) {
            view.setTranslationY(0);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clearing the listener keeps later animations on the same ViewPropertyAnimator from
        // calling back into this finished move.
        animator.setListener(null);
        listItemAnimator.dispatchMoveFinished(holder);
        listItemAnimator.moveAnimations.remove(holder);
        listItemAnimator.dispatchFinishedWhenDone();
    }
}
