/*
 * Runs RecyclerView item animations in three phases that follow one another: removals fade to
 * alpha 0, moves slide from their old position, and additions fade in from alpha 0. The animate*
 * calls only prepare views and queue holders in the pending lists. runPendingAnimations then
 * starts every queued animation with start delays that chain the phases, and moves each holder
 * into the matching public list while it runs. The listeners get this animator, and isRunning
 * counts both the pending and the public lists, so dispatchFinishedWhenDone reports the end only
 * once all of them are empty.
 */
package com.vivo.accessibility.lib.view;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

import app.list.rebound.AddAnimatorListener;
import app.list.rebound.MoveAnimatorListener;
import app.list.rebound.RemoveAnimatorListener;

/**
 * List item animations: removed items fade out, moved items slide to their new place, added items
 * fade in, each after the one before. Changes are applied at once.
 */
public class ListItemAnimator extends SimpleItemAnimator {
    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    /**
     * Parallel to pendingMoves: entry i holds the {deltaX, deltaY} of holder i, so both lists must
     * always be added to, removed from and cleared together.
     */
    private final List<int[]> pendingMoveDeltas = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingMoves = new ArrayList<>();

    /**
     * Holders whose animation has started. isRunning stays true while any of them is listed here.
     */
    public final List<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    public final List<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    public final List<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Stops any animation still running on the view, so that it does not compete with the fade
        // about to be queued.
        holder.itemView.animate().cancel();
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        holder.itemView.animate().cancel();
        // Hidden now, so the item does not show at full opacity during the start delay before it
        // fades in.
        holder.itemView.setAlpha(0f);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Adds the current translation, so a move that is interrupted mid-slide starts from where
        // the view is drawn. For example, layout top 100 with translationY -30 gives fromY 70;
        // with toY 200, deltaY is 130.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        view.animate().cancel();
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // Nothing to move: the move is finished at once, and returning false tells RecyclerView
        // that this holder has nothing pending.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // The layout already places the view at its new position, so it is shifted back by the
        // delta to look unmoved and then animated to translation 0. A deltaY of 130 starts at
        // translationY -130.
        view.setTranslationX(-deltaX);
        view.setTranslationY(-deltaY);
        pendingMoves.add(holder);
        pendingMoveDeltas.add(new int[]{deltaX, deltaY});
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
            int fromLeft, int fromTop, int toLeft, int toTop) {
        // Changes are not animated. Both holders are reported finished at once, and the new one
        // only when it is a different holder, so the same holder is never finished twice.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // Zero when there is nothing to remove, so moves and additions do not wait for an empty
        // phase. With a remove duration of 120 and a move duration of 250, moves start at 120 and
        // additions at 370.
        long removeDuration = pendingRemovals.isEmpty() ? 0 : getRemoveDuration();
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            View view = holder.itemView;
            ViewPropertyAnimator animator = view.animate();
            removeAnimations.add(holder);
            animator.setDuration(getRemoveDuration()).alpha(0f)
                    .setListener(new RemoveAnimatorListener(view, animator, holder, this)).start();
        }
        // Cleared after starting, so the next batch of animate* calls begins from empty lists.
        pendingRemovals.clear();
        long moveDuration = pendingMoves.isEmpty() ? 0 : getMoveDuration();
        for (int i = 0; i < pendingMoves.size(); i++) {
            RecyclerView.ViewHolder holder = pendingMoves.get(i);
            int[] delta = pendingMoveDeltas.get(i);
            View view = holder.itemView;
            ViewPropertyAnimator animator = view.animate();
            moveAnimations.add(holder);
            // The slide back to translation 0 begins once removals have had their full duration.
            animator.translationX(0f).translationY(0f).setDuration(getMoveDuration()).setStartDelay(removeDuration)
                    .setListener(new MoveAnimatorListener(this, holder, delta[0], view, delta[1], animator)).start();
        }
        pendingMoves.clear();
        pendingMoveDeltas.clear();
        for (RecyclerView.ViewHolder holder : pendingAdditions) {
            View view = holder.itemView;
            ViewPropertyAnimator animator = view.animate();
            addAnimations.add(holder);
            // The fade to alpha 1 waits for both earlier phases.
            animator.alpha(1f).setDuration(getAddDuration()).setStartDelay(removeDuration + moveDuration)
                    .setListener(new AddAnimatorListener(view, animator, holder, this)).start();
        }
        pendingAdditions.clear();
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder holder) {
        holder.itemView.animate().cancel();
        // Only handles entries that have not started yet; for a running animation, cancelling the
        // view's animator is all that happens here.
        int move = pendingMoves.indexOf(holder);
        if (move >= 0) {
            // Jumps the view to its final layout position, since the slide will never run.
            holder.itemView.setTranslationX(0f);
            holder.itemView.setTranslationY(0f);
            // Removes by the same index from both parallel lists to keep them aligned.
            pendingMoves.remove(move);
            pendingMoveDeltas.remove(move);
            dispatchMoveFinished(holder);
        }
        if (pendingRemovals.remove(holder)) {
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            // Undoes the alpha 0 that animateAdd set, so the item is not left invisible.
            holder.itemView.setAlpha(1f);
            dispatchAddFinished(holder);
        }
        // Reports that all animations are over if this was the last one queued or running.
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        // Iterates over copies because endAnimation removes holders from these same lists, which
        // would break iteration over the originals.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingMoves)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdditions)) {
            endAnimation(holder);
        }
        List<RecyclerView.ViewHolder> running = new ArrayList<>(removeAnimations);
        running.addAll(moveAnimations);
        running.addAll(addAnimations);
        for (RecyclerView.ViewHolder holder : running) {
            holder.itemView.animate().cancel();
        }
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        // True while anything is queued or has started and not yet left its started list.
        return !pendingRemovals.isEmpty() || !pendingMoves.isEmpty() || !pendingAdditions.isEmpty()
                || !removeAnimations.isEmpty() || !moveAnimations.isEmpty() || !addAnimations.isEmpty();
    }

    /** Tells the list that every animation is over once the last one has finished. */
    public void dispatchFinishedWhenDone() {
        // Called after an item finishes. It dispatches only when the queued and started lists are
        // all empty.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
