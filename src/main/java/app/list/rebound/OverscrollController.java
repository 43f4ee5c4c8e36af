/*
 * Gives a RecyclerView an elastic overscroll by translating the whole list vertically. The touch
 * listener follows one pointer. When the finger pulls past the top or bottom, it feeds damped
 * distances into fling, which updates offset and applies it through applyOffset. On release, a
 * ReboundAnimator animates the translation back. Separately, the scroll listener sums dy into
 * scrollY, estimates velocity, and calls startRebound for a short bounce when a fling nears an
 * edge with no finger down. Both listeners share the public fields below.
 */
package app.list.rebound;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Va11yLog;

/**
 * 列表回弹功能的控制器
 */
public final class OverscrollController {

    /**
     * Optional. When set, it receives each translation that applyOffset actually applies.
     */
    public final OffsetListener offsetListener;

    public final RecyclerView recyclerView;

    public final OverscrollScrollListener scrollListener;

    public final OverscrollTouchListener touchListener;

    /**
     * The latest value written by the rebound animator. It is reset to 0 when an animation ends,
     * so a non-zero value means a rebound is in progress.
     */
    public float animatedOffset;

    /**
     * The pointer whose Y drives the drag. Move events are ignored while this is -1.
     */
    public int activePointerId;

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. While it is true, the scroll
     * listener starts no edge bounce.
     */
    public boolean dragging;

    /**
     * When false, touch events pass through unhandled until the next ACTION_UP or ACTION_CANCEL
     * turns it back on.
     */
    public boolean touchEnabled;

    /**
     * The Y of the previous move. A value of 0 means no move has been seen since the last release,
     * so the next delta is measured from touchDownY.
     */
    public float lastTouchY;

    /**
     * The Y where the current drag started. A value of 0 means unset, and the direct edge-pull
     * branches require it to be non-zero.
     */
    public float touchDownY;

    /**
     * The current drag translation: positive when the list is pulled down past the top, negative
     * when pushed up past the bottom.
     */
    public float offset;

    /**
     * The previous move's dragDelta. It is averaged with the current delta when an overscroll is
     * eased back.
     */
    public float lastDragDelta;

    /**
     * The offset last written by fling. fling blends it with each new value, and applyOffset drops
     * updates that jump more than 400 from it.
     */
    public float settledOffset;

    /**
     * Created on first use by startRebound or by a release, then reused.
     */
    public ReboundAnimator reboundAnimator;

    /**
     * The running sum of every dy reported to onScrolled, used as the distance from the top. Only
     * onScrolled changes it.
     */
    public int scrollY;

    /**
     * This field and the three after it hold velocity tracking for onScrolled. They are cleared
     * when scrolling goes idle.
     */
    public long lastScrollTime;

    public int lastScrollY;

    public float scrollVelocity;

    public int lastScrollDy;

    /**
     * The scrollY seen at the previous move, used to turn content scrolling during a drag into
     * offset to remove. It starts at -1, and applyOffset(0) sets it to 0.
     */
    public int lastTouchScrollY;

    public RecyclerView currentRecyclerView;

    /**
     * 构造函数，必须传入RecyclerView，可选监听器
     *
     * @param recyclerView  列表
     * @param offsetListener       偏移监听器
     */
    public OverscrollController(@NonNull RecyclerView recyclerView,
            @Nullable OffsetListener offsetListener) {
        this.lastTouchY = 0.0F;
        this.offset = 0.0F;
        this.lastDragDelta = 0.0F;
        this.settledOffset = 0.0F;
        this.lastScrollTime = 0L;
        this.lastScrollY = 0;
        this.scrollVelocity = 0.0F;
        this.lastScrollDy = 0;
        this.lastTouchScrollY = -1;
        this.dragging = false;
        this.touchEnabled = true;
        this.scrollListener = new OverscrollScrollListener();
        this.touchListener = new OverscrollTouchListener();
        this.recyclerView = recyclerView;
        this.offsetListener = offsetListener;
        this.currentRecyclerView = this.recyclerView;
        // The touch listener replaces any OnTouchListener already set on the list, so the
        // overscroll handling sees each touch event first.
        this.currentRecyclerView.setOnTouchListener(this.touchListener);
        this.currentRecyclerView.setOnScrollListener(this.scrollListener);
    }

    /**
     * 回弹处理应用方法
     *
     * @param offset    列表的纵向平移距离
     */
    public final void applyOffset(float offset) {
        // A zero offset means the list is back at rest, so drag history and the jump filter's
        // anchor are cleared first. This also ensures a 0 is never filtered out.
        if (offset == 0.0F) {
            this.lastDragDelta = 0.0F;
            this.lastTouchScrollY = 0;
            this.settledOffset = 0.0F;
        }
        // 与上次偏移相差过大时忽略本次更新
        if (this.settledOffset != 0.0F) {
            // For example, with settledOffset 120, an incoming 600 differs by 480 and is dropped,
            // leaving the translation where it was.
            if (Math.abs(offset - this.settledOffset) > 400.0F) {
                return;
            }
        }
        this.recyclerView.setTranslationY(offset);
        OffsetListener listener = this.offsetListener;
        if (listener != null) {
            listener.onOffset(offset);
        }
    }

    /**
     * 拖动时按阻尼更新偏移
     *
     * @param controller    控制器
     * @param velocity       本次拖动距离
     */
    public static void fling(OverscrollController controller, float velocity) {
        // Only non-zero steps of at most 400 px in magnitude move the list; larger steps are
        // ignored as jumps.
        if (velocity != 0.0F && !(Math.abs(velocity) > 400.0F)) {
            // If a rebound is running, its current translation becomes the drag base and the
            // animation is stopped, so grabbing the list mid-bounce continues from where it is.
            if (controller.animatedOffset != 0.0F) {
                controller.offset = controller.animatedOffset;
                ReboundAnimator animator = controller.reboundAnimator;
                if (animator.animator != null) {
                    animator.animator.cancel();
                    controller.animatedOffset = 0.0F;
                }
            }

            // Resistance grows with distance. At offset 425, a 20 px step is scaled by 0.5 to 10.
            // From 850 px on, the block below is skipped and nothing is applied.
            velocity *= 1.0F - Math.abs(controller.offset) / 850.0F;
            if (Math.abs(controller.offset) < 850.0F) {
                // The new offset averages the stepped value with the last settled one. From offset
                // 0 and settledOffset 0, a 20 px step gives (0 + 20) * 0.5 = 10. With both at 425,
                // a damped 10 px step gives 217.5 + 212.5 = 430.
                float dampedOffset = (controller.offset + velocity) * 0.5F;
                float settledPart = controller.settledOffset * 0.5F;
                controller.offset = dampedOffset + settledPart;
                controller.applyOffset(controller.offset);
                // Recording the applied value anchors both the next average and the 400 px filter
                // in applyOffset.
                controller.settledOffset = controller.offset;
            }
        }
    }

    /**
     * 列表滑动到顶部或底部时的回弹
     */
    public static void startRebound(OverscrollController controller, int scrollDelta, float velocity,
            boolean atBottom) {

        // The bounce distance is |scrollDelta| * velocity / 2, capped at 300. For example, a 40 px
        // step at velocity 3 gives 60.
        float distance = Math.abs((float) scrollDelta) / 600.0F * 300.0F * velocity;
        float endValue = 300.0F;
        if (!(distance > 300.0F)) {
            endValue = distance;
        }

        float duration;
        // Longer bounces run faster: 60 takes 180 ms, 150 takes 150 ms, and 200 or more takes 120
        // ms.
        if (endValue < 100.0F) {
            duration = 180.0F;
        } else if (endValue < 200.0F) {
            duration = 150.0F;
        } else {
            duration = 120.0F;
        }

        // A negative value pushes the list up, which is the direction for a bounce at the bottom
        // edge.
        if (atBottom) {
            endValue = -endValue;
        }

        if (controller.reboundAnimator == null) {
            controller.reboundAnimator = new ReboundAnimator(controller);
        }

        ReboundAnimator rebound = controller.reboundAnimator;
        long durationMillis = (long) ((int) duration);
        // reboundPending makes ReboundEndListener play a second 800 ms leg from endValue back to
        // startValue 0 once this outward leg ends.
        rebound.reboundPending = true;
        rebound.endValue = endValue;
        rebound.startValue = 0.0F;
        if (rebound.animator == null) {
            rebound.animator = new ValueAnimator();
        }

        // The existing animator is reused and retargeted, so a repeated call restarts the bounce
        // from 0.
        rebound.animator.setFloatValues(new float[]{0.0F, endValue});
        rebound.animator.setInterpolator(new PathInterpolator(0.18F, 0.34F, 0.51F, 0.8F));
        rebound.start(durationMillis);
    }

    /**
     * 偏移监听器
     */
    public interface OffsetListener {

        /**
         * Receives the translation, in pixels, that was just applied to the list.
         */
        void onOffset(float deltaY);
    }

    public final class OverscrollScrollListener extends RecyclerView.OnScrollListener {

        public OverscrollScrollListener() {

        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Velocity tracking restarts with the next scroll.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                OverscrollController.this.lastScrollY = 0;
                OverscrollController.this.lastScrollTime = 0L;
                OverscrollController.this.scrollVelocity = 0.0F;
                OverscrollController.this.lastScrollDy = 0;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, final int dy) {
            OverscrollController.this.scrollY = OverscrollController.this.scrollY + dy;
            long time = System.currentTimeMillis();

            float scrollVelocity;
            // A lastScrollY of 0, after idle or at the very top, means there is no previous
            // sample, so this call only records a baseline.
            if (OverscrollController.this.lastScrollY != 0) {
                int difference = OverscrollController.this.scrollY - OverscrollController.this.lastScrollY;
                // Velocity is pixels per millisecond, scaled by 1.5. For example, 12 px in 8 ms
                // gives 2.25.
                scrollVelocity = (float) difference / (time - OverscrollController.this.lastScrollTime) * 1.5F;
                if (!OverscrollController.this.dragging) {
                    // Top bounce: three conditions must hold. The list is within 50 px of the top,
                    // the last two steps together moved more than 10 px upward, and the previous
                    // velocity was upward. The speed passed on weights the previous sample at 90
                    // percent. For example, scrollY 30 with steps of -8 and -6 totals -14 and
                    // qualifies.
                    if (OverscrollController.this.scrollY < 50 && difference + OverscrollController.this.lastScrollDy < -10 && OverscrollController.this.scrollVelocity < 0.0F) {
                        OverscrollController.startRebound(OverscrollController.this, difference, 0.1F * Math.abs(scrollVelocity) + 0.9F * Math.abs(OverscrollController.this.scrollVelocity), false);
                    } else if (difference + OverscrollController.this.lastScrollDy > 10 && OverscrollController.this.scrollVelocity > 0.0F && OverscrollController.this.currentRecyclerView.computeVerticalScrollOffset() + OverscrollController.this.currentRecyclerView.computeVerticalScrollExtent() > OverscrollController.this.currentRecyclerView.computeVerticalScrollRange() - 50) {
                        OverscrollController.startRebound(OverscrollController.this, difference, 0.9F * Math.abs(OverscrollController.this.scrollVelocity) + 0.1F * Math.abs(scrollVelocity), true);
                    }
                }

                // These are saved only after the checks, so the checks above compare against the
                // previous step.
                OverscrollController.this.lastScrollDy = difference;
                OverscrollController.this.scrollVelocity = scrollVelocity;
            }

            OverscrollController.this.lastScrollTime = time;
            OverscrollController.this.lastScrollY = OverscrollController.this.scrollY;
        }
    }

    /**
     * Turns finger movement at the list's edges into offset changes. It always returns false, so
     * the RecyclerView still receives every event and scrolls normally.
     */
    public final class OverscrollTouchListener implements View.OnTouchListener {
        public OverscrollTouchListener() {

        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View recyclerView, MotionEvent motionEvent) {
            int action = motionEvent.getActionMasked();
            if (!OverscrollController.this.touchEnabled) {
                // The action codes are MotionEvent's masked actions: 0 down, 1 up, 2 move, 3
                // cancel, 5 pointer down, 6 pointer up.
                if (action == 1 || action == 3) {
                    OverscrollController.this.touchEnabled = true;
                }
                return false;
            }
            switch (action) {
                case 0:
                    OverscrollController.this.activePointerId = motionEvent.getPointerId(0);
                    OverscrollController.this.touchDownY = motionEvent.getY(0);
                    OverscrollController.this.dragging = true;
                    return false;
                case 1:
                case 3:
                    OverscrollController.this.lastDragDelta = 0.0F;
                    OverscrollController.this.lastTouchY = 0.0F;
                    OverscrollController.this.touchDownY = 0.0F;
                    // On release, a non-zero offset is animated from its value to 1.0 over 800 ms.
                    // offset and settledOffset are then cleared, so the next drag starts from
                    // zero; fling can still take over the running animation through
                    // animatedOffset.
                    float releaseOffset = OverscrollController.this.offset;
                    if (releaseOffset != 0.0F) {
                        if (OverscrollController.this.reboundAnimator == null) {
                            OverscrollController.this.reboundAnimator = new ReboundAnimator(OverscrollController.this);
                        }

                        ReboundAnimator rebound = OverscrollController.this.reboundAnimator;
                        if (rebound.animator == null) {
                            rebound.animator = new ValueAnimator();
                        }

                        rebound.animator.setFloatValues(new float[]{releaseOffset, 1.0F});
                        rebound.animator.setInterpolator(new PathInterpolator(0.3F, 0.977F, 0.32F, 1.0F));
                        rebound.start(800L);
                        OverscrollController.this.offset = 0.0F;
                        OverscrollController.this.settledOffset = 0.0F;
                    }

                    OverscrollController.this.dragging = false;
                    return false;
                case 2:
                    if (-1 == OverscrollController.this.activePointerId) {
                        return false;
                    }

                    int pointerIndex = motionEvent.findPointerIndex(OverscrollController.this.activePointerId);
                    // If the tracked pointer is not in this event, the first pointer's Y is used
                    // instead.
                    float touchY = motionEvent.getY(pointerIndex < 0 ? 0 : pointerIndex);
                    OverscrollController.this.dragging = true;
                    int scrollOffset = OverscrollController.this.currentRecyclerView.computeVerticalScrollOffset();
                    int scrollExtent = OverscrollController.this.currentRecyclerView.computeVerticalScrollExtent();
                    int scrollRange = OverscrollController.this.currentRecyclerView.computeVerticalScrollRange();
                    // 列表还能继续向下滚动，或停在顶部且内容可滚动时，不算到达末尾
                    boolean atScrollEnd;
                    // Examples: offset 1500, extent 1000 and range 2500 give true. Offset 0 with
                    // the same sizes gives false. A list whose range of 800 is below its extent of
                    // 1000 counts as at the end, so a short list can be pulled up.
                    if ((scrollOffset <= 0 && scrollRange > scrollExtent) || scrollOffset + scrollExtent < scrollRange) {
                        atScrollEnd = false;
                    } else {
                        atScrollEnd = true;
                    }

                    // An unset start point is taken from the first move seen at the top or at the
                    // end.
                    if (OverscrollController.this.touchDownY == 0.0F && (OverscrollController.this.scrollY == 0 || atScrollEnd)) {
                        OverscrollController.this.touchDownY = touchY;
                    }

                    float dragDelta = 0.0F;
                    // The first move after a release measures from the start point; later moves
                    // measure from the previous move.
                    if (OverscrollController.this.lastTouchY == 0.0F) {
                        float downY = OverscrollController.this.touchDownY;
                        if (downY != 0.0F) {
                            dragDelta = touchY - downY;
                        }
                    } else {
                        dragDelta = touchY - OverscrollController.this.lastTouchY;
                    }

                    // The content scrolled since the previous move, used to shrink an overscroll
                    // while the list itself scrolls.
                    int scrollDelta = OverscrollController.this.scrollY - OverscrollController.this.lastTouchScrollY;
                    if (dragDelta > 0.0F) {
                        float halfDelta;
                        // A finger moving down near the top pulls the list down, with resistance.
                        if (OverscrollController.this.touchDownY != 0.0F && OverscrollController.this.scrollY <= 50) {
                            OverscrollController.fling(OverscrollController.this, dragDelta);
                        } else {
                            float currentOffset = OverscrollController.this.offset;
                            if (currentOffset > 0.0F) {
                                // The content has scrolled away from the top under the finger, so
                                // the downward offset shrinks by that amount. For example, offset
                                // 30 with a 12 px scroll becomes 18, and it never goes below 0.
                                if (OverscrollController.this.scrollY > 0) {
                                    float scrollDistance = Math.abs(scrollDelta);
                                    OverscrollController.this.offset -= scrollDistance;
                                    if (OverscrollController.this.offset < 0.0F) {
                                        OverscrollController.this.offset = 0.0F;
                                    }

                                    OverscrollController.this.applyOffset(OverscrollController.this.offset);
                                } else {
                                    OverscrollController.fling(OverscrollController.this, dragDelta);
                                }
                            } else if (currentOffset < 0.0F) {
                                // A downward move over an upward overscroll eases it back by the
                                // average of this delta and the previous one. For example, offset
                                // -60 with deltas 10 and 6 becomes -52, capped at 0.
                                halfDelta = (dragDelta + OverscrollController.this.lastDragDelta) / 2.0F;
                                OverscrollController.this.offset += halfDelta;
                                if (OverscrollController.this.offset > 0.0F) {
                                    OverscrollController.this.offset = 0.0F;
                                }

                                OverscrollController.this.applyOffset(OverscrollController.this.offset);
                            }
                        }
                    } else if (dragDelta < 0.0F) {
                        // A finger moving up at the end of the content pushes the list up, with
                        // resistance.
                        if (OverscrollController.this.touchDownY != 0.0F && atScrollEnd) {
                            OverscrollController.fling(OverscrollController.this, dragDelta);
                        } else {
                            float currentOffset = OverscrollController.this.offset;
                            if (currentOffset > 0.0F) {
                                // An upward move over a downward overscroll eases it back by the
                                // averaged delta, never past 0.
                                float halfDelta = (dragDelta + OverscrollController.this.lastDragDelta) / 2.0F;
                                OverscrollController.this.offset += halfDelta;
                                if (OverscrollController.this.offset < 0.0F) {
                                    OverscrollController.this.offset = 0.0F;
                                }

                                OverscrollController.this.applyOffset(OverscrollController.this.offset);
                            } else if (currentOffset < 0.0F) {
                                if (atScrollEnd) {
                                    OverscrollController.fling(OverscrollController.this, dragDelta);
                                } else {
                                    // Away from the end, content scrolling reduces the upward
                                    // overscroll by the scrolled distance, never past 0.
                                    float scrollDistance = Math.abs(scrollDelta);
                                    OverscrollController.this.offset += scrollDistance;
                                    if (OverscrollController.this.offset > 0.0F) {
                                        OverscrollController.this.offset = 0.0F;
                                    }

                                    OverscrollController.this.applyOffset(OverscrollController.this.offset);
                                }
                            }
                        }
                    }

                    // These are recorded on every move, including moves that changed nothing, so
                    // the next delta and scrollDelta are measured from here.
                    OverscrollController.this.lastTouchY = touchY;
                    OverscrollController.this.lastDragDelta = dragDelta;
                    OverscrollController.this.lastTouchScrollY = OverscrollController.this.scrollY;
                    return false;
                default:
                    if (action == 5) {
                        // A new finger takes over. Its Y becomes lastTouchY so the next delta does
                        // not jump by the distance between the fingers.
                        int downIndex = motionEvent.getActionIndex();
                        OverscrollController.this.activePointerId = motionEvent.getPointerId(downIndex);
                        OverscrollController.this.lastTouchY = motionEvent.getY(downIndex);
                    } else if (action == 6) {
                        int actionIndex = motionEvent.getActionIndex();
                        int pointerId = motionEvent.getPointerId(actionIndex);
                        String message = "mOnTouchListener ACTION_POINTER_UP mActivePointerId: " + OverscrollController.this.activePointerId + " pointerId: " + pointerId;
                        Va11yLog.info("RecyclerViewRebound", message);
                        if (OverscrollController.this.activePointerId == pointerId) {
                            // 抬起的是当前手指时，切换到另一根手指
                            int newPointerIndex = 0;
                            // When the lifted pointer is at index 0, the remaining one is at index
                            // 1; otherwise index 0 stays. That pointer's Y becomes the new
                            // reference.
                            if (actionIndex == 0) {
                                newPointerIndex = 1;
                            }

                            OverscrollController.this.activePointerId = motionEvent.getPointerId(newPointerIndex);
                            OverscrollController.this.lastTouchY = motionEvent.getY(newPointerIndex);
                        }
                    }

                    return false;
            }
        }
    }

    /**
     * Holds the single ValueAnimator used for rebounds, plus the values for an optional return
     * leg. startRebound and the release path reconfigure the animator before calling start.
     */
    public static final class ReboundAnimator {
        public ValueAnimator animator;

        public boolean reboundPending = false;

        public float startValue;

        public float endValue;

        public final OverscrollController controller;

        public ReboundAnimator(OverscrollController controller) {
            this.controller = controller;
        }

        /**
         * Connects the animator to applyOffset through ReboundUpdateListener and to
         * ReboundEndListener, which may chain the return leg, then starts it with the given
         * duration.
         */
        public final void start(long duration) {
            this.animator.addUpdateListener(new ReboundUpdateListener(this));
            this.animator.addListener(new ReboundEndListener(this));
            this.animator.setDuration(duration).start();
        }
    }
}
