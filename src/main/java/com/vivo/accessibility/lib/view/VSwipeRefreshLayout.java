/*
 * Provides a pull-to-refresh container in which a head view and one content view fill the same
 * padded area, and a downward drag shifts both by a pixel offset. onInterceptTouchEvent decides
 * when a downward move past the touch slop becomes a drag. onTouchEvent then turns the finger
 * distance into a damped offset and, on release, either starts refreshing or animates back. Two
 * Animation subclasses, started on the head, move the views frame by frame, and their listeners
 * record the final position and may call RefreshListener. Every drag and animation step goes
 * through setTargetOffsetTop, which shifts both views by a delta and stores the content's new top
 * in currentOffset.
 */
package com.vivo.accessibility.lib.view;

import common.CollectionUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ListView;

import androidx.core.widget.ListViewCompat;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.lib.R;

import app.util.Va11yLog;

import app.hear.listeners.VoiceMsgCallback;

public class VSwipeRefreshLayout extends ViewGroup {

    private static final String TAG = "VSwipeRefreshLayout";
    /**
     * Minimum downward travel in pixels before a move in onInterceptTouchEvent counts as a pull.
     */
    public final int touchSlop;
    public View contentView;
    /**
     * True from the moment a refresh is started until setRefreshing(false) or a short release
     * clears it; while true, drags move the content within the head's range instead of pulling.
     */
    public boolean refreshing;
    public final VRefreshHead refreshHead;
    /**
     * Top position the refresh animation settles on; set equal to defaultOffset, so the head stays
     * exactly as tall as the pull threshold.
     */
    public final int finalOffset;
    public final int defaultOffset;
    /**
     * Top of the content view in pixels, as recorded after each offset change and at the end of
     * each animation.
     */
    public int currentOffset;
    /**
     * Start position captured just before an animation begins; both animations interpolate away
     * from it.
     */
    public int fromOffset;
    /**
     * Offset at the moment of ACTION_DOWN; while refreshing, the drag target is this plus the
     * finger travel.
     */
    public int savedOffset;
    public boolean isBeingDragged;
    /**
     * Pointer id being tracked; -1 means no gesture is in progress.
     */
    public int activePointerId;
    public RefreshListener refreshListener;
    public InterceptTouchListener interceptTouchListener;
    public float initialMotionY;
    public boolean notifyRefresh;
    /**
     * True while the content has been sent a synthesized DOWN and is receiving the forwarded
     * gesture, so later events must be a MOVE, UP or CANCEL rather than a second DOWN.
     */
    public boolean hasSentDownEvent;
    /**
     * Pull distance as a fraction of defaultOffset, capped at 1.
     */
    public float dragPercent;
    public boolean multiSelectMode = false;
    public final Rect multiSelectRect = new Rect();
    public final OffsetAnimation resetAnimation = new OffsetAnimation();
    public final ShrinkAnimation shrinkAnimation = new ShrinkAnimation();
    public final RefreshAnimationListener refreshAnimationListener = new RefreshAnimationListener();
    public final ResetAnimationListener resetAnimationListener = new ResetAnimationListener();
    public final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(2f);
    public final int longAnimDuration;
    public final int mediumAnimDuration;

    /**
     * Moves the views from fromOffset toward finalOffset; used when refreshing starts.
     */
    class OffsetAnimation extends Animation {
        @Override
        public void applyTransformation(float f, Transformation t) {
            int startTop = VSwipeRefreshLayout.this.fromOffset;
            // Absolute target top for this frame, e.g. fromOffset 94, finalOffset 64, f 0.5 gives
            // 94 + (int)(-15) = 79.
            int targetTop = startTop + (int)((VSwipeRefreshLayout.this.finalOffset - startTop) * f);
            // setTargetOffsetTop takes a delta, so the absolute target is converted relative to
            // where the content sits now.
            int offset = targetTop - VSwipeRefreshLayout.this.contentView.getTop();
            VSwipeRefreshLayout.this.setTargetOffsetTop(offset);
        }
    }

    /**
     * Moves the views from fromOffset back toward 0; the arithmetic lives in applyShrinkOffset.
     */
    class ShrinkAnimation extends Animation {
        @Override
        public void applyTransformation(float f, Transformation t) {
            VSwipeRefreshLayout.this.applyShrinkOffset(f);
        }
    }

    class RefreshAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            VSwipeRefreshLayout.this.refreshHead.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Refreshing may have been cancelled while the views were still moving; in that case
            // the head is hidden and the views shrink back instead of calling the listener.
            if (VSwipeRefreshLayout.this.refreshing) {
                // notifyRefresh is true only for a release past the threshold, so
                // setRefreshing(true) from code moves the views without calling onRefresh.
                if (VSwipeRefreshLayout.this.notifyRefresh && VSwipeRefreshLayout.this.refreshListener != null) {
                    VSwipeRefreshLayout.this.refreshListener.onRefresh();
                }
            } else {
                VSwipeRefreshLayout.this.refreshHead.setVisibility(View.GONE);
                VSwipeRefreshLayout.this.animateOffsetToStart();
            }
            // Syncs the recorded offset with where the animation actually left the content.
            VSwipeRefreshLayout.this.currentOffset = VSwipeRefreshLayout.this.contentView.getTop();
        }
    }

    class ResetAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            // The head is hidden as soon as the collapse starts, not at its end.
            VSwipeRefreshLayout.this.refreshHead.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            VSwipeRefreshLayout.this.currentOffset = VSwipeRefreshLayout.this.contentView.getTop();
        }
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public interface InterceptTouchListener {
    }

    public VSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Shrink animations use the platform's long duration and the refresh animation uses the
        // medium one.
        longAnimDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
        mediumAnimDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        // Pull threshold of 64 dp in pixels; a release counts as a refresh once half the finger
        // travel reaches it.
        defaultOffset = CollectionUtils.dpToPx(getContext(), 64.0f);
        finalOffset = this.defaultOffset;
        refreshHead = new VRefreshHead(context);
        // refreshing is still false here, so this only sets the head's idle text and hides its
        // progress view; no animation starts.
        setRefreshing(false);
        refreshHead.setVisibility(View.GONE);
        // Index 0 puts the head below the content in drawing order.
        addView(refreshHead, 0);
        // ViewGroups skip their own draw pass by default; this turns it back on.
        setWillNotDraw(false);
    }

    /**
     * Starts ShrinkAnimation from the current top; ResetAnimationListener hides the head and
     * records the final top.
     */
    public final void animateOffsetToStart() {
        fromOffset = currentOffset;
        shrinkAnimation.reset();
        shrinkAnimation.setDuration(longAnimDuration);
        shrinkAnimation.setInterpolator(decelerateInterpolator);
        shrinkAnimation.setAnimationListener(resetAnimationListener);
        refreshHead.clearAnimation();
        refreshHead.startAnimation(shrinkAnimation);
    }

    private void applyShrinkOffset(float interpolatedTime) {
        // Linear shrink toward 0, e.g. fromOffset 64 and interpolatedTime 0.25 give 64 - 16 = 48.
        int targetTop = fromOffset - (int) (fromOffset * interpolatedTime);
        int offset = targetTop - contentView.getTop();
        setTargetOffsetTop(offset);
    }

    /**
     * Reports whether the content can still scroll toward its start; while it can, a downward drag
     * belongs to the content rather than to the pull gesture.
     */
    public final boolean canChildScrollUp() {
        View view = contentView;
        if (view == null) {
            return false;
        }

        if (view instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) view, -1);
        }

        return view.canScrollVertically(-1);
    }

    /**
     * The loop does not stop at the first match, so with several children the last one that is not
     * the head becomes the content.
     */
    public final void ensureTarget() {
        if (contentView == null) {
            if (getChildCount() > 0) {
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = getChildAt(i);
                    if (childAt != this.refreshHead) {
                        contentView = childAt;
                    }
                }
            }
        }
    }

    public int getFinalOffset() {
        return finalOffset;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // No interception while disabled, for a null event, or when the content can still scroll
        // up and no refresh is showing.
        if (!isEnabled() || (canChildScrollUp() && !refreshing) || event == null) {
            return false;
        }

        float y = -1;
        int index;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // In multi-select mode a touch inside the rect's left-to-right span is left to the
                // content; the rect's top and bottom are not checked.
                if (multiSelectMode && event.getX() >= multiSelectRect.left && event.getX() <= multiSelectRect.right) {
                    return false;
                }
                if (!refreshing) {
                    // A zero delta moves nothing but refreshes currentOffset from the content's
                    // actual top.
                    setTargetOffsetTop(0);
                }
                activePointerId = event.getPointerId(0);
                isBeingDragged = false;
                index = event.findPointerIndex(activePointerId);
                if (index >= 0) {
                    y = event.getY(index);
                }

                // -1 marks that the tracked pointer was not found in the event.
                if (y == -1) {
                    return false;
                }
                initialMotionY = y;
                // Baseline for the drag-while-refreshing arithmetic in onTouchEvent.
                savedOffset = currentOffset;
                hasSentDownEvent = false;
                dragPercent = 0.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1) {
                    return false;
                }

                index = event.findPointerIndex(activePointerId);
                if (index >= 0) {
                    y = event.getY(index);
                }

                if (y == -1) {
                    return false;
                }
                // Only a downward move past the slop can start a pull; upward moves never set
                // isBeingDragged here.
                if (y - initialMotionY > touchSlop) {
                    if (canChildScrollUp()) {
                        isBeingDragged = false;
                        return false;
                    } else {
                        isBeingDragged = true;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int pointerIndex = event.getActionIndex();
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // When the tracked finger lifts, tracking moves to another pointer: index 1 if
                    // the lifted one was 0, else index 0.
                    activePointerId = event.getPointerId(pointerIndex == 0 ? 1 : 0);
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                activePointerId = -1;
                break;
        }

        // The listener is cast to VoiceMsgCallback to reach its activity, which is told that a
        // drag began and was intercepted.
        if (isBeingDragged && interceptTouchListener != null) {
            VoiceMsgActivity activity = ((VoiceMsgCallback) interceptTouchListener).activity;
            activity.onRefreshDragStart();
            activity.onRefreshDragIntercepted();
        }

        return isBeingDragged;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ensureTarget();
        View view = contentView;
        if (view != null) {
            int measuredHeight = getMeasuredHeight();
            int measuredWidth = getMeasuredWidth();
            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            int paddingRight = getPaddingRight();
            int paddingBottom = getPaddingBottom();
            View childView = contentView;
            int childRight = measuredWidth - paddingRight;
            int childBottom = measuredHeight - paddingBottom;
            // Before the first layout the offset is 0. Afterwards, e.g. paddingTop 10 and content
            // top 74 give offset 64, so the content is laid out starting at 74.
            int offset = childView.isLaidOut() ? childView.getTop() - paddingTop : 0;
            // Uses the content's current top so a drag offset survives relayout. The head keeps
            // the same offset, filling the padded area.
            childView.layout(paddingLeft, paddingTop + offset, childRight, childBottom + offset);
            refreshHead.layout(paddingLeft, paddingTop + offset, childRight, childBottom + offset);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        View view = contentView;
        if (view != null) {
            // Both children get exactly the padded width and height, so the head overlaps the
            // content entirely rather than sitting above it.
            int measuredWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
            int measuredHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            int childWidthSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY);
            int childHeightSpec = View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY);
            view.measure(childWidthSpec, childHeightSpec);

            refreshHead.measure(childWidthSpec, childHeightSpec);
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int pointerIndex;
        boolean pullingDown = false;
        if (!isBeingDragged) {
            // Until onInterceptTouchEvent has marked a drag, touches get the default ViewGroup
            // handling.
            return super.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                isBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                // Each move resets the head to the pull hint and hides its progress view.
                refreshHead.progressView.setVisibility(View.GONE);
                String string = refreshHead.context.getString(R.string.swipe_refresh_pull);
                refreshHead.hintView.setText(string);
                float y = event.getY(pointerIndex);
                float deltaY = y - initialMotionY;
                if ((!isBeingDragged && deltaY > 0.0f) || deltaY < 0.0f) {
                    isBeingDragged = true;
                }
                // While refreshing, the drag slides the content between 0 and defaultOffset, and
                // anything beyond that range is passed to the content as a scroll.
                if (refreshing) {
                    int targetTop = (int) (savedOffset + deltaY);
                    // The content can scroll, so the gesture is handed to it: the baseline
                    // restarts at this point and the content gets a synthesized DOWN first, then
                    // the following moves.
                    if (canChildScrollUp()) {
                        initialMotionY = y;
                        savedOffset = 0;
                        if (hasSentDownEvent) {
                            contentView.dispatchTouchEvent(event);
                        } else {
                            MotionEvent downEvent = MotionEvent.obtain(event);
                            downEvent.setAction(MotionEvent.ACTION_DOWN);
                            hasSentDownEvent = true;
                            contentView.dispatchTouchEvent(downEvent);
                        }
                        targetTop = -1;
                    } else if (targetTop < 0) {
                        if (hasSentDownEvent) {
                            contentView.dispatchTouchEvent(event);
                        } else {
                            MotionEvent downEvent = MotionEvent.obtain(event);
                            downEvent.setAction(MotionEvent.ACTION_DOWN);
                            hasSentDownEvent = true;
                            contentView.dispatchTouchEvent(downEvent);
                        }
                        targetTop = 0;
                    } else if (targetTop > defaultOffset) {
                        targetTop = defaultOffset;
                    } else if (hasSentDownEvent) {
                        MotionEvent cancelEvent = MotionEvent.obtain(event);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        hasSentDownEvent = false;
                        contentView.dispatchTouchEvent(cancelEvent);
                    }

                    // Converts the clamped absolute top into the delta setTargetOffsetTop expects.
                    setTargetOffsetTop(targetTop - currentOffset);
                    return true;
                } else {
                    // Finger travel is halved, so pulling feels heavier than the finger's
                    // movement.
                    float scaledDelta = 0.5f * deltaY;
                    float dragRatio = scaledDelta / this.defaultOffset;
                    dragPercent = Math.min(1.0f, Math.abs(dragRatio));
                    float abs = Math.abs(scaledDelta) - this.defaultOffset;
                    float maxOffset = finalOffset;

                    // damped extra offset once the pull passes the trigger distance
                    double tension = Math.max(0.0f, Math.min(abs, maxOffset * 2.0f) / maxOffset) / 4.0f;
                    // Damping grows past the threshold. With 64 px offsets and deltaY 200:
                    // scaledDelta 100, dragPercent 1, excess 36, tension 0.5625 / 4 = 0.1406,
                    // tensionPercent 0.1208.
                    float tensionPercent = (float) (tension - Math.pow(tension, 2.0d));

                    // Continuing the example, extraOffset is 0.1208 * 256 = 30.9, so targetY is
                    // (int)(64 + 30.9) = 94.
                    float extraOffset = tensionPercent * 2f * maxOffset * 2f;
                    if (dragRatio >= 0.0f) {
                        pullingDown = true;
                    }
                    if (pullingDown) {
                        int targetY = (int) ((maxOffset * dragPercent) + extraOffset);
                        if (refreshHead.getVisibility() != View.VISIBLE) {
                            refreshHead.setVisibility(View.VISIBLE);
                        }
                        // Once the content is below the threshold, a zero delta keeps it in place
                        // and the head switches to the release hint.
                        if (currentOffset > defaultOffset) {
                            setTargetOffsetTop(0);
                            refreshHead.progressView.setVisibility(View.GONE);
                            String pullEndText = refreshHead.context.getString(R.string.swipe_refresh_pull_end);
                            refreshHead.hintView.setText(pullEndText);
                        } else {
                            setTargetOffsetTop(targetY - currentOffset);
                        }
                        return true;
                    } else {
                        return true;
                    }
                }
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerIndex = event.getActionIndex();
                if (pointerIndex < 0) {
                    Va11yLog.error(TAG, "Got ACTION_POINTER_DOWN event but have an invalid action index.");
                    return false;
                }
                activePointerId = event.getPointerId(pointerIndex);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                pointerIndex = event.getActionIndex();
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    activePointerId = event.getPointerId(pointerIndex == 0 ? 1 : 0);
                    return true;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int currentPointerId = activePointerId;
                if (currentPointerId == -1) {
                    return false;
                }
                // Releasing during a refresh ends any forwarded gesture with this UP, restores the
                // refreshing text and leaves the current position unchanged.
                if (refreshing) {
                    if (hasSentDownEvent) {
                        contentView.dispatchTouchEvent(event);
                        hasSentDownEvent = false;
                    }
                    refreshHead.progressView.setVisibility(View.VISIBLE);
                    String refreshingText = refreshHead.context.getString(R.string.swipe_refreshing);
                    refreshHead.hintView.setText(refreshingText);
                    return false;
                }
                pointerIndex = event.findPointerIndex(currentPointerId);
                // Half the finger travel is compared with the threshold, so with a 64 px threshold
                // the finger must move at least 128 px down to trigger a refresh.
                float releaseDelta = (event.getY(pointerIndex) - initialMotionY) * 0.5f;
                isBeingDragged = false;
                if (releaseDelta >= defaultOffset) {
                    // Passing true for notifyRefresh means RefreshAnimationListener calls
                    // onRefresh once the views settle at finalOffset.
                    setRefreshingInternal(true, true);
                    refreshHead.progressView.setVisibility(View.VISIBLE);
                    String refreshingText = refreshHead.context.getString(R.string.swipe_refreshing);
                    refreshHead.hintView.setText(refreshingText);
                } else {
                    // Short pull: the views animate back to 0 and the listener is not called.
                    refreshing = false;
                    animateOffsetToStart();
                }
                activePointerId = -1;
                return false;
        }

        return true;
    }

    public void setInterceptTouchListener(InterceptTouchListener listener) {
        interceptTouchListener = listener;
    }

    public void setIsMultiSelectMode(boolean z) {
        multiSelectMode = z;
    }

    public void setMultiSelectRect(Rect rect) {
        // Copies the values, so later changes to the caller's Rect do not affect this view.
        multiSelectRect.set(rect.left, rect.top, rect.right, rect.bottom);
    }

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Does nothing if the state is unchanged. Otherwise it starts the refresh animation or the
     * shrink animation; each is restarted after clearing whatever is running on the head.
     */
    public final void setRefreshingInternal(boolean refreshing, boolean notifyRefresh) {
        if (this.refreshing != refreshing) {
            this.notifyRefresh = notifyRefresh;
            ensureTarget();
            this.refreshing = refreshing;
            if (refreshing) {
                // The refresh animation starts from wherever the drag or a previous animation left
                // the content.
                fromOffset = currentOffset;
                resetAnimation.reset();
                resetAnimation.setDuration(mediumAnimDuration);
                resetAnimation.setInterpolator(decelerateInterpolator);
                resetAnimation.setAnimationListener(refreshAnimationListener);
                refreshHead.clearAnimation();
                refreshHead.startAnimation(resetAnimation);
            } else {
                animateOffsetToStart();
            }
        }
    }

    /**
     * Always resets the head to its finished text with progress hidden, even when the state does
     * not change, then changes state without notifying the listener.
     */
    public void setRefreshing(boolean refreshing) {
        VRefreshHead vRefreshHead = refreshHead;
        if (vRefreshHead != null) {
            vRefreshHead.progressView.setVisibility(View.GONE);
            String string = vRefreshHead.context.getString(R.string.swipe_refresh_end);
            vRefreshHead.hintView.setText(string);
        }

        if (this.refreshing != refreshing) {
            setRefreshingInternal(refreshing, false);
        }
    }

    /**
     * Static entry points that forward to the private offset methods.
     */
    public static void applyOffset(VSwipeRefreshLayout layout, int offset) {
        layout.setTargetOffsetTop(offset);
    }

    public static void applyShrinkOffset(VSwipeRefreshLayout layout, float interpolatedTime) {
        layout.applyShrinkOffset(interpolatedTime);
    }

    /**
     * offsetY is a relative shift applied equally to head and content; currentOffset then holds
     * the content's resulting absolute top.
     */
    private void setTargetOffsetTop(int offsetY) {
        refreshHead.offsetTopAndBottom(offsetY);
        contentView.offsetTopAndBottom(offsetY);
        currentOffset = contentView.getTop();
    }
}
