/*
 * Tracks touch pointers and drags a WebView's content child, then animates it to a target,
 * following the drag-helper pattern. saveStartPosition records each pointer's start position and
 * edge flags in per-pointer arrays that grow with the pointer id; recordMove updates last
 * positions, and clearPointer and cancel reset them. tryCaptureView checks the WebView through the
 * callback and enters state 1; onRelease passes the drag to the immersive panel listener or asks
 * the WebView's mViewDragHelper to settle at (0, 0). settleCapturedViewAt needs the releasing flag
 * set by onRelease, starts the OverScroller and enters state 2, after which continueSettling must
 * be called each frame until idleRunnable returns the helper to state 0.
 */
package app.webview.drag;

import common.CollectionUtils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import com.vivo.v5.extension.immersive.ImmersivePanel;
import com.vivo.v5.webkit.WebView;
import com.vivo.v5.webkit.WebView$d;

import java.util.Arrays;

public final class WebViewDragHelper {

    /**
     * Quintic ease-out f(t) = (t - 1)^5 + 1: f(0) = 0, f(1) = 1 and f(0.5) = 0.96875, so most of
     * the distance is covered early.
     */
    public static final Interpolator SCROLL_INTERPOLATOR = new Interpolator() {
        @Override public float getInterpolation(float t) {
            t -= 1.0F;
            return t * t * t * t * t + 1.0F;
        }
    };

    /**
     * getViewRange gives the vertical motion range used by computeSettleDuration and canDragView;
     * a range of 0 or less makes canDragView refuse every drag.
     */
    public abstract static class DragCallback {
        public abstract int getViewRange();

        /**
         * 在视图位置更改时通知监听器。
         *
         * @param left   the new X position of the edge
         * @param top    the new Y position of the edge
         * @param dx     change in X position from the last call
         * @param dy     change in Y position from the last call
         */
        public abstract void onViewPositionChanged(int left, int top, int dx, int dy);
    }

    /**
     * 只有一个正在处理的有效指针（最新的触摸事件始终指向该有效指针）
     */
    public int activePointerId = -1;

    /**
     * Non-null from a successful capture until setDragState(0) clears it.
     */
    public View capturedView;
    // 0：空闲，1：拖动中，2：沉降中
    public int dragState;
    /**
     * True only while onRelease runs its callback work; settleCapturedViewAt throws unless it is
     * set.
     */
    public boolean releasing;
    /**
     * Edge band in pixels, 20dp rounded to nearest: at density 2.625 it is (int)(52.5 + 0.5) = 53.
     */
    public final int edgeSize;
    public int touchSlop;
    public final float maxVelocity;
    public final float minVelocity;

    // 更新位置
    public final OverScroller scroller;
    public final ViewGroup parentView;
    public final DragCallback callback;
    public VelocityTracker velocityTracker;
    /**
     * Per-pointer arrays indexed by pointer id; saveStartPosition always grows all seven together
     * so they keep one length.
     */
    public float[] initialX;
    public float[] initialY;
    public float[] lastX;
    public float[] lastY;
    public int[] edgeTouched;
    public int[] edgeDragsInProgress;
    public int[] edgeDragsLocked;
    /**
     * Bit n set means pointer id n has a saved start; isPointerTracked and clearPointer test it.
     */
    public int activePointers;

    /**
     * Posted by continueSettling so the return to idle runs on a later message; setDragState
     * removes any pending copy first.
     */
    public final Runnable idleRunnable = new Runnable() {
        @Override public void run() {
            setDragState(0);
        }
    };

    public WebViewDragHelper(Context context, ViewGroup parentView, WebView$d callback) {
        if (parentView == null) {
            throw new IllegalArgumentException("Parent view may not be null");
        }
        this.parentView = parentView;
        this.callback = callback;

        // touchSlop and both fling velocities come from ViewConfiguration, already scaled for this
        // display.
        final ViewConfiguration vc = ViewConfiguration.get(context);
        final float density = context.getResources().getDisplayMetrics().density;
        // 指定边缘拖动距离阈值 dp
        final float minEdgePixel = 20f;
        edgeSize = (int) (minEdgePixel * density + 0.5f);

        touchSlop = vc.getScaledTouchSlop();
        maxVelocity = vc.getScaledMaximumFlingVelocity();
        minVelocity = vc.getScaledMinimumFlingVelocity();
        scroller = new OverScroller(context, SCROLL_INTERPOLATOR);
    }

    /**
     * 如果 WebView 允许，则用给定指针捕获该子视图并进入拖动状态。
     *
     * @param childView Child view to capture
     * @param activePointerId ID of the pointer that is dragging the captured child view
     * @return true if the view should be captured, false otherwise
     */
    public boolean tryCaptureView(int activePointerId, View childView) {
        View capturedView = this.capturedView;
        int activePointerId1 = this.activePointerId;
        // Capturing the same view with the same pointer again succeeds without touching the drag
        // state.
        if (childView == capturedView && activePointerId1 == activePointerId) {
            return true;
        }

        boolean result = true;
        if (childView == null) {
            result = false;
        } else {
            // 在webView内 canScrollVerticallySelf代表是否可以竖直方向滚动
            WebView webView = ((WebView$d) callback).this$0;
            // Capture is refused when the WebView is destroyed, its helper is still settling, its
            // content can still scroll in direction -1, or the child is not the proxy's content
            // view. The continueSettling call in this test also advances any running settle by one
            // step.
            if (webView.isDestroyed() || webView.mViewDragHelper.continueSettling() || webView.canScrollVerticallySelf(-1) || childView != webView.mWebViewProxy.getContentView()) {
                result = false;
            } else {
                // Before capture the panel may be made visible and its listener told that a drag
                // began.
                if (webView.mImmersivePanel != null) {
                    if (webView.mWebViewProxy.isBrandsPanelAutoVisible()) {
                        webView.mImmersivePanel.setVisibility(View.VISIBLE);
                    }
                    ImmersivePanel.WebViewDragListener dragListener = webView.mImmersivePanel.getWebViewDragListener();
                    if (dragListener != null) {
                        dragListener.onWebViewDragged(webView.mImmersiveDragOperator);
                    }
                }
            }
        }

        if (result) {
            this.activePointerId = activePointerId;
            // The child must be a direct child of parentView; otherwise this throws even though
            // the WebView accepted the capture.
            ViewParent parent = childView.getParent();
            if (parent != parentView) {
                throw new IllegalArgumentException("captureChildView: parameter must be a descendant of the ViewDragHelper's tracked parent view (" + parentView + ")");
            }
            this.capturedView = childView;
            this.activePointerId = activePointerId;
            setDragState(1);
            return true;
        }

        return false;
    }

    /**
     * 释放捕获的视图：交给沉浸式面板处理，或回弹到初始位置。
     */
    public void onRelease() {
        releasing = true;

        WebView webView = ((WebView$d) callback).this$0;
        if (!webView.isDestroyed() && webView.mImmersivePanel != null) {
            ImmersivePanel.WebViewDragListener webViewDragListener = webView.mImmersivePanel.getWebViewDragListener();
            if (webViewDragListener != null) {
                webViewDragListener.onWebViewReleased(webView.mImmersiveDragOperator);
            } else {
                // 回弹到初始位置
                webView.mViewDragHelper.settleCapturedViewAt(0, 0);
                webView.invalidate();
            }
        }

        // releasing is cleared first, so a settle can only start inside the block above. If
        // nothing moved the state off 1, the helper drops to idle; a state of 2 is left running.
        releasing = false;
        if (dragState == 1) {
            setDragState(0);
        }
    }

    /**
     * 计算当前速度并释放捕获的视图。
     */
    public void releaseViewVelocity() {
        // Velocity in pixels per second (unit 1000 ms), capped at maxVelocity; velocityTracker
        // must be non-null here, and cancel sets it to null.
        velocityTracker.computeCurrentVelocity(1000, maxVelocity);
        float xVelocity = velocityTracker.getXVelocity(activePointerId);
        float xV = Math.abs(xVelocity) < minVelocity ? 0
                : (Math.abs(xVelocity) > maxVelocity
                    ? (xVelocity > 0 ? maxVelocity : -maxVelocity)
                    : xVelocity);

        float yVelocity = velocityTracker.getYVelocity(activePointerId);
        float yV = Math.abs(yVelocity) < minVelocity ? 0
                : (Math.abs(yVelocity) > maxVelocity
                    ? (yVelocity > 0 ? maxVelocity : -maxVelocity)
                    : yVelocity);

        onRelease();
    }

    public void saveStartPosition(float x, float y, int pointerId) {
        // 按指针ID扩容运动历史数组
        if (initialX == null || initialX.length <= pointerId) {
            // Arrays grow to exactly pointerId + 1 and old values are copied, so other pointers
            // keep their history; with length 2 and pointerId 4 each array becomes length 5.
            float[] imx = new float[pointerId + 1];
            float[] imy = new float[pointerId + 1];
            float[] lmx = new float[pointerId + 1];
            float[] lmy = new float[pointerId + 1];
            int[] edt = new int[pointerId + 1];
            int[] ded = new int[pointerId + 1];
            int[] def = new int[pointerId + 1];

            if (initialX != null) {
                System.arraycopy(initialX, 0, imx, 0, initialX.length);
                System.arraycopy(initialY, 0, imy, 0, initialY.length);
                System.arraycopy(lastX, 0, lmx, 0, lastX.length);
                System.arraycopy(lastY, 0, lmy, 0, lastY.length);
                System.arraycopy(edgeTouched, 0, edt, 0, edgeTouched.length);
                System.arraycopy(edgeDragsInProgress, 0, ded, 0, edgeDragsInProgress.length);
                System.arraycopy(edgeDragsLocked, 0, def, 0, edgeDragsLocked.length);
            }

            initialX = imx;
            initialY = imy;
            lastX = lmx;
            lastY = lmy;
            edgeTouched = edt;
            edgeDragsInProgress = ded;
            edgeDragsLocked = def;
        }

        final int ix = (int) x;
        final int iy = (int) y;

        lastX[pointerId] = initialX[pointerId] = x;
        lastY[pointerId] = initialY[pointerId] = y;

        // 边缘标志：1 左，2 右，4 上，8 下
        int edgesTouched = 0;
        // Coordinates are compared with parentView's own left, top, right and bottom; with
        // edgeSize 53 and left 0, x = 40 sets the left bit.
        if (ix < parentView.getLeft() + edgeSize) {
            edgesTouched |= 1;
        }
        if (iy < parentView.getTop() + edgeSize) {
            edgesTouched |= 4;
        }
        if (ix > parentView.getRight() - edgeSize) {
            edgesTouched |= 2;
        }
        if (iy > parentView.getBottom() - edgeSize) {
            edgesTouched |= 8;
        }

        edgeTouched[pointerId] = edgesTouched;

        // Marks the pointer tracked so later moves and clearPointer accept it.
        activePointers |= 1 << pointerId;
    }

    public void clearPointer(int pointerId) {
        // Untracked ids, or calls before any saveStartPosition, return at once, so clearing twice
        // is harmless.
        if (initialX == null || (activePointers & 1 << pointerId) == 0) {
            return;
        }

        initialX[pointerId] = 0;
        initialY[pointerId] = 0;
        lastX[pointerId] = 0;
        lastY[pointerId] = 0;
        edgeTouched[pointerId] = 0;
        edgeDragsInProgress[pointerId] = 0;
        edgeDragsLocked[pointerId] = 0;
        activePointers &= ~(1 << pointerId);
    }

    /**
     * 清除指针状态、运动历史和速度跟踪器。
     */
    public void cancel() {
        // Arrays keep their length and only their contents are zeroed; drag state and the captured
        // view are left for setDragState(0) to clear.
        activePointerId = -1;
        if (initialX != null) {
            Arrays.fill(initialX, 0);
            Arrays.fill(initialY, 0);
            Arrays.fill(lastX, 0);
            Arrays.fill(lastY, 0);
            Arrays.fill(edgeTouched, 0);
            Arrays.fill(edgeDragsInProgress, 0);
            Arrays.fill(edgeDragsLocked, 0);
            activePointers = 0;
        }

        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 检查给定的指针是否已被跟踪（此前收到过 ACTION_DOWN），未跟踪时打印警告。
     *
     * @param pointerId Pointer ID to check
     * @return true if the pointer with the given ID is tracked, false otherwise
     */
    public boolean isPointerTracked(int pointerId) {
        if ((activePointers & 1 << pointerId) == 0) {
            CollectionUtils.warn("ViewDragHelper",
                    "Ignoring pointerId=" + pointerId
                    + " because ACTION_DOWN was not received "
                    + "for this pointer before ACTION_MOVE. It likely happened because "
                    + " ViewDragHelper did not receive all the events in the event stream.");
            return false;
        }

        return true;
    }

    /**
     * 以当前速度把捕获的视图沉降到指定位置。只能在释放过程中调用。
     *
     * @param finalLeft Final X coordinate of the captured view
     * @param finalTop Final Y coordinate of the captured view
     */
    public void settleCapturedViewAt(int finalLeft, int finalTop) {
        if (!releasing) {
            throw new IllegalStateException("Cannot settleCapturedViewAt outside of a call to Callback#onViewReleased");
        }

        // Reads the tracker's last computed velocity, so computeCurrentVelocity must run first, as
        // it does in releaseViewVelocity.
        int xVelocity = (int) velocityTracker.getXVelocity(activePointerId);
        int yVelocity = (int) velocityTracker.getYVelocity(activePointerId);

        int startLeft = capturedView.getLeft();
        int startTop = capturedView.getTop();
        int dx = finalLeft - startLeft;
        int dy = finalTop - startTop;

        if (dx == 0 && dy == 0) {
            // 已在目标位置，直接结束
            scroller.abortAnimation();
            setDragState(0);
            return;
        }

        final int minVelocity = (int) this.minVelocity;
        final int maxVelocity = (int) this.maxVelocity;
        // 速度低于最小值视为 0，超过最大值时截断到最大值
        int velocityX = xVelocity;
        final int absRawXVelocity = Math.abs(xVelocity);
        if (absRawXVelocity < minVelocity) {
            velocityX = 0;
        } else if (absRawXVelocity > maxVelocity) {
            velocityX = xVelocity > 0 ? maxVelocity : -maxVelocity;
        }
        int velocityY = yVelocity;
        final int absRawYVelocity = Math.abs(yVelocity);
        if (absRawYVelocity < minVelocity) {
            velocityY = 0;
        } else if (absRawYVelocity > maxVelocity) {
            velocityY = yVelocity > 0 ? maxVelocity : -maxVelocity;
        }
        final int absDx = Math.abs(dx);
        final int absDy = Math.abs(dy);
        final int absXVelocity = Math.abs(velocityX);
        final int absYVelocity = Math.abs(velocityY);
        final int velocityTotal = absXVelocity + absYVelocity;
        final int distanceTotal = absDx + absDy;

        // Each axis's share of the total duration is its share of speed, or its share of distance
        // when it has no speed. Example: dx 0, dy -300, no velocity gives weightX 0/300 = 0 and
        // weightY 300/300 = 1, so only durationY counts. distanceTotal is never 0 here because of
        // the early return.
        final float weightX = velocityX != 0
                ? (float) absXVelocity / velocityTotal : (float) absDx / distanceTotal;
        final float weightY = velocityY != 0
                ? (float) absYVelocity / velocityTotal : (float) absDy / distanceTotal;

        int durationX = computeSettleDuration(dx, velocityX, 0);
        // The horizontal axis gets motionRange 0; a nonzero dx with no x speed then divides by
        // zero, and the infinite float cast to int is capped at 600 ms.
        int durationY = computeSettleDuration(dy, velocityY, callback.getViewRange());

        scroller.startScroll(startLeft, startTop, dx, dy, (int) (durationX * weightX
                + durationY * weightY));

        setDragState(2);
    }

    /**
     * 给定当前速度将沉降框架调整到所需的持续时间
     *
     * @param delta 沿轴移动的距离
     * @param velocity 速度
     * @param motionRange 在该轴上移动的相关距离
     * @return the duration for a given distance and velocity of movement
     */
    public int computeSettleDuration(int delta, int velocity, int motionRange) {
        if (delta == 0) {
            return 0;
        }

        // Distance is eased through a sine over half the parent width. Example: width 1080, delta
        // 540 gives ratio 0.5, sin(0) = 0, distance 540; at speed 4000 that is 4 * round(135) =
        // 540 ms, and with no speed and range 1000 it is (int)(1.54 * 312) = 480 ms.
        final int width = parentView.getWidth();
        final int halfWidth = width / 2;
        final float distanceRatio = Math.min(1f, (float) Math.abs(delta) / width);
        // 0.47123894f ≈ 0.15π
        final float distance = halfWidth
                + halfWidth * (float) Math.sin((distanceRatio - 0.5f)
                * 0.47123894f);
        final int speed = Math.abs(velocity);
        final int duration;
        if (speed > 0) {
            duration = 4 * Math.round(1000f * Math.abs(distance / speed));
        } else {
            // 无速度时按位移占可移动范围的比例计算时长
            final float range = (float) Math.abs(delta) / motionRange;
            duration = (int) ((range + 1) * 312);
        }

        // Every result is capped at 600 ms.
        return Math.min(duration, 600);
    }

    /**
     * 更新拖动状态；回到空闲状态时清除捕获的视图。
     *
     * @param state The new drag state
     */
    public void setDragState(int state) {
        // A pending idleRunnable is cancelled even when the state does not change, so a new
        // capture or settle overrides a queued return to idle.
        parentView.removeCallbacks(idleRunnable);

        if (dragState == state) {
            return;
        }
        dragState = state;

        if (state == 0) {
            capturedView = null;
        }
    }

    /**
     * 继续由 settleCapturedViewAt(int, int) 启动的沉降动画。
     *
     * @return 如果仍处于沉降状态，则为 true
     */
    public boolean continueSettling() {
        // Call once per frame while this returns true; each call moves the captured view by
        // offsets rather than by a new layout.
        if (dragState == 2) {
            boolean keepGoing = scroller.computeScrollOffset();
            int dX = scroller.getCurrX();
            int dY = scroller.getCurrY();

            // Offsets are measured from the view's current position, so the view lands on the
            // scroller's position even if something else moved it meanwhile.
            int idX = dX - capturedView.getLeft();
            int idY = dY - capturedView.getTop();
            if (idX != 0) {
                capturedView.offsetLeftAndRight(idX);
            }
            if (idY != 0) {
                capturedView.offsetTopAndBottom(idY);
            }

            if (idX != 0 || idY != 0) {
                callback.onViewPositionChanged(dX, dY, idX, idY);
            }

            // Ends early when the scroller already sits on its final point even though it still
            // reports time left.
            if (keepGoing && dX == scroller.getFinalX()
                    && dY == scroller.getFinalY()) {
                // 沉降结束并移到位置
                scroller.abortAnimation();
                keepGoing = false;
            }

            if (!keepGoing) {
                // The switch to idle is posted, not done inline, so dragState is still 2 and this
                // call still returns true on the final step.
                parentView.post(idleRunnable);
            }
        }

        return dragState == 2;
    }

    /**
     * 找到在（x，y）处最顶层的子视图，按子视图倒序查找。
     *
     * @param x X in local coordinates
     * @param y Y in local coordinates
     * @return The topmost child view under (x, y) or null if none found.
     */
    public View findTopChildUnder(int x, int y) {
        final int childCount = parentView.getChildCount();
        // Walks from the last child, drawn on top, so overlapping children resolve to the topmost;
        // bounds are half-open, with right and bottom excluded.
        for (int i = childCount - 1; i >= 0; i--) {
            final View child = parentView.getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /**
     * 检查是否应该从传递的事件启动新的边缘拖动
     *
     * @param dx 触摸事件中的X增量
     * @param dy 触摸事件中的Y增量
     * @param pointerId 与给定事件关联的指针ID
     */
    public void checkNewEdges(float dx, float dy, int pointerId) {
        // Horizontal edges use dx as the main axis and vertical edges use dy; detected edges are
        // added to edgeDragsInProgress for that pointer.
        boolean edgeCheckLeft = checkEdgeDrag(dx, dy, pointerId, 1);
        int edgesToNotify = edgeCheckLeft ? 1 : 0;
        boolean edgeCheckTop = checkEdgeDrag(dy, dx, pointerId, 4);
        if (edgeCheckTop) {
            edgesToNotify |= 4;
        }
        boolean edgeCheckRight = checkEdgeDrag(dx, dy, pointerId, 2);
        if (edgeCheckRight) {
            edgesToNotify |= 2;
        }
        boolean edgeCheckBottom = checkEdgeDrag(dy, dx, pointerId, 8);
        if (edgeCheckBottom) {
            edgesToNotify |= 8;
        }

        if (edgesToNotify != 0) {
            edgeDragsInProgress[pointerId] |= edgesToNotify;
        }
    }

    /**
     * 检查根据提供的主轴和辅助轴的增量在给定指针ID上发生的给定边缘上的拖动是否有效。
     *
     * @param pDelta 触摸事件中主轴上的增量
     * @param sDelta 触摸事件中二级轴的增量
     * @param pointerId 与给定事件关联的指针ID
     * @param edge 要检查的边缘标志
     * @return 如果在该边缘检测到新的拖动，则为true
     *
     */
    public boolean checkEdgeDrag(float pDelta, float sDelta, int pointerId, int edge) {
        final float absPDelta = Math.abs(pDelta);
        final float absSDelta = Math.abs(sDelta);

        // 未跟踪任何边缘（0 & edge 恒为 0），因此这里总是返回 false
        if ((edgeTouched[pointerId] & edge) != edge || (0 & edge) == 0 || (edgeDragsLocked[pointerId] & edge) == edge
                || (edgeDragsInProgress[pointerId] & edge) == edge
                || (absPDelta <= touchSlop && absSDelta <= touchSlop)) {
            return false;
        }

        final boolean result = (edgeDragsInProgress[pointerId] & edge) == 0 && absPDelta > touchSlop;
        return result;
    }

    /**
     * 记录每个已跟踪指针的最新位置。
     *
     * @param ev 最近一个action_move事件
     */
    public void recordMove(MotionEvent ev) {
        final int pointerCount = ev.getPointerCount();
        // Arrays are indexed by pointer id, not by the event's pointer index; untracked pointers
        // are skipped after a warning.
        for (int i = 0; i < pointerCount; i++) {
            final int pointerId = ev.getPointerId(i);
            if (!isPointerTracked(pointerId)) {
                continue;
            }

            final float x = ev.getX(i);
            final float y = ev.getY(i);

            lastX[pointerId] = x;
            lastY[pointerId] = y;
        }
    }

    /**
     * 检查给定视图是否可以拖动：需要可移动范围大于 0 且位移超过触摸阈值。
     *
     * @param childView 要检查的视图
     * @param dx 移动距离
     * @return whether the view can be dragged
     */
    public boolean canDragView(View childView, float dx) {
        if (childView == null) {
            return false;
        }

        final boolean checkVertical;
        {
            // The movement must exceed touchSlop strictly: with slop 24, 25 passes and -24 fails.
            checkVertical = callback.getViewRange() > 0 && Math.abs(dx) > touchSlop;
        }

        return checkVertical;
    }

}
