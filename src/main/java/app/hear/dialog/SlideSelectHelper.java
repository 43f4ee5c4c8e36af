/*
 * Adds drag-to-multi-select to a RecyclerView that uses a LinearLayoutManager. A press on an
 * item's select control starts a gesture, and dragging then sets the checked state of each item
 * under the finger through OnSelectListener. DOWN, or a MOVE with no prior DOWN, goes to
 * doActionDown, which records the start point and the state to apply. Later MOVEs go to
 * handleMove, which skips repeated callbacks. Dragging back against the first direction applies
 * the opposite state. Near the top or bottom edge, autoScroll steps one item, and the scroll
 * listener repeats it each time scrolling goes idle.
 */
package app.hear.dialog;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;

import app.hear.listeners.VoiceMsgCheckListener;
import common.CollectionUtils;
import app.util.Va11yLog;

/**
 * RecyclerView 滑动多选工具：在选择控件上按下后拖动可连续勾选或取消勾选，拖到列表边缘时自动滚动
 */
public final class SlideSelectHelper {
    public final RecyclerView recyclerView;
    /**
     * The minimum move, 2 dp in pixels, on either axis before a MOVE is handled.
     */
    public final int touchSlop;
    /**
     * The state applied while the drag keeps its first direction; at each press it is set to the
     * opposite of the pressed item's checked state.
     */
    public boolean selected = false;
    /**
     * This field and lastSelected hold the last position and state sent to the listener, and are
     * used to skip repeat callbacks; -1 and null mean nothing has been sent in this gesture.
     */
    public int lastSelectPosition = -1;
    public Boolean lastSelected = null;
    /**
     * The touch listener returns this flag, so events are consumed only while a gesture that
     * started on the select control is active.
     */
    public boolean isSlideSelecting = false;
    public int downPosition = -1;
    public int activePointerId = -1;
    /**
     * While this is set and scrollStarted is false, every event goes to this listener instead of
     * the selection logic.
     */
    public View.OnTouchListener userTouchListener;
    public OnSelectListener listener;
    /**
     * View-relative coordinates of the press (downPoint) and of the last handled move (movePoint).
     */
    public final float[] downPoint = new float[]{0.0F, 0.0F};
    public final float[] movePoint = new float[]{0.0F, 0.0F};
    public LinearLayoutManager layoutManager;
    /**
     * Stays true until a press is handled, so a MOVE that arrives with no prior DOWN is treated as
     * the press.
     */
    public boolean firstTouch = true;
    public final RecyclerView.OnScrollListener scrollListener;
    /**
     * The direction of the first handled move, true when y grew; isDownDirection gives the current
     * direction with the same meaning.
     */
    public Boolean isUpDirection;
    public Boolean isDownDirection;
    /**
     * Vertical tolerance in pixels for mostly horizontal moves, so sideways wobble does not flip
     * the direction.
     */
    public final int verticalOffset;
    /**
     * Height in pixels of the band at the top and bottom edges where dragging calls autoScroll.
     */
    public final int dragHotArea;
    /**
     * Id of the select control inside each item view; nothing in this class assigns it, so callers
     * set it.
     */
    public int selectViewId;
    public boolean scrollStarted = false;

    @SuppressLint({"ClickableViewAccessibility"})
    public SlideSelectHelper(@NonNull RecyclerView recyclerView) {
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (!scrollStarted && userTouchListener != null) {
                    isSlideSelecting = false;
                    return userTouchListener.onTouch(v, ev);
                }
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        doActionDown(SlideSelectHelper.this, ev);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A MOVE exactly at the press point is ignored.
                        if (firstTouch) doActionDown(SlideSelectHelper.this, ev);
                        else if (ev.getY() == downPoint[1]
                                && ev.getX() == downPoint[0]) break;
                        else if (isSlideSelecting) {
                            int pointerIndex = ev.findPointerIndex(activePointerId);
                            // If the tracked pointer is missing from this event, the move is
                            // dropped and the pointer id is cleared.
                            if (pointerIndex == -1) {
                                activePointerId = -1;
                            } else {
                                float absMX = Math.abs(ev.getX(pointerIndex)
                                        - movePoint[0]);
                                float absMY = Math.abs(ev.getY(pointerIndex)
                                        - movePoint[1]);
                                // Moves within touchSlop of the last handled point on both axes
                                // are ignored; for example, with a slop of 4 px a shift of (3, 2)
                                // does nothing.
                                if (absMX <= touchSlop && absMY <= touchSlop)
                                    break;
                                // The first move past the slop fixes the start direction and
                                // applies selected unchanged.
                                if (isUpDirection == null) {
                                    final boolean prevSelected = selected;
                                    isUpDirection = ev.getY() > movePoint[1];
                                    handleMove(SlideSelectHelper.this, ev, prevSelected);
                                } else {
                                    boolean isHorizontal = absMX > absMY;
                                    // For mostly horizontal moves the reference y shifts by
                                    // verticalOffset toward the start direction. Example: first
                                    // move downward, offset 20, last y 100; a y of 90 still counts
                                    // as downward because 90 > 80.
                                    if (isHorizontal) {
                                        if (isUpDirection) {
                                            isDownDirection = ev.getY() > movePoint[1] - verticalOffset;
                                        } else {
                                            isDownDirection = ev.getY() > movePoint[1] + verticalOffset;
                                        }
                                    } else {
                                        isDownDirection = ev.getY() > movePoint[1];
                                    }
                                    // Moving against the first direction applies the opposite of
                                    // selected, so dragging back reverses what the drag just set.
                                    boolean needChangeStatus = isUpDirection != isDownDirection;
                                    boolean shouldSelected = needChangeStatus ? !selected : selected;
                                    handleMove(SlideSelectHelper.this, ev, shouldSelected);
                                    // Within dragHotArea of either edge, autoScroll continues in
                                    // the current direction.
                                    if (ev.getY() < dragHotArea
                                            || ev.getY() > recyclerView.getHeight() - dragHotArea)
                                        autoScroll(isDownDirection);
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        isSlideSelecting = false;
                        // UP is never consumed, because both branches end up returning false.
                        if (lastSelectPosition == -1) {
                            reset();
                            return false;
                        } else {
                            reset();
                        }
                        break;
                }
                // Returning true only while slide selecting leaves normal RecyclerView scrolling
                // for all other touches.
                return isSlideSelecting;
            }
        };
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling goes idle during an active gesture with a known direction,
                // autoScroll runs again, which chains one-item scrolls.
                if (isDownDirection != null
                        && scrollStarted && isSlideSelecting
                        && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoScroll(isDownDirection);
                }
            }
        };
        this.recyclerView = recyclerView;
        this.recyclerView.setOnTouchListener(touchListener);
        this.recyclerView.addOnScrollListener(scrollListener);
        touchSlop = CollectionUtils.dp2px(BaseApplication.appContext, 2.0f);
        RecyclerView.LayoutManager mLM = recyclerView.getLayoutManager();
        // Only a LinearLayoutManager is supported; with any other layout manager, layoutManager
        // stays null and findPositionAt returns -1 for every point.
        if (mLM instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) mLM;
        }
        if (layoutManager == null) {
            Va11yLog.error("RecycleViewScrollSelectTool", "initLayoutMananger: mRecycleView's layoutMananger must be externd LinearLayoutMananger");
        }
        Resources resources = BaseApplication.appContext.getResources();
        this.verticalOffset = resources.getDimensionPixelSize(R.dimen.hear_scroll_vertical_offset);
        this.dragHotArea = resources.getDimensionPixelSize(R.dimen.hear_scroll_drag_hot_area);
    }

    /**
     * Hit-tests the move point and calls the listener only when the position or the state differs
     * from the last one sent. The position is -1 when no visible child is hit, and it is still
     * passed on. movePoint is updated every time, so slop and direction are measured from the last
     * handled move.
     */
    public static void handleMove(SlideSelectHelper helper, @NonNull MotionEvent ev, boolean shouldSelected) {
        int position = helper.findPositionAt((int) ev.getX(), (int) ev.getY());
        boolean isPositionSame = helper.lastSelectPosition == position;
        boolean isZTSame = helper.lastSelected != null && helper.lastSelected == shouldSelected;
        if (!isPositionSame || !isZTSame) {
            if (helper.listener != null) {
                helper.listener.setItemChecked(position, shouldSelected);
            }
            helper.lastSelectPosition = position;
            helper.lastSelected = shouldSelected;
        }
        helper.movePoint[0] = ev.getX();
        helper.movePoint[1] = ev.getY();
    }

    /**
     * Starts a gesture: it clears state, finds the pressed position and decides whether the press
     * is on the select control. The press counts when its raw y lies within the item's screen
     * bounds and its raw x lies between 0 and the control's right edge; for example, a control at
     * screen x 40 with width 60 accepts x from 0 to 100.
     */
    public static void doActionDown(SlideSelectHelper helper, @NonNull MotionEvent ev) {
        helper.reset();
        helper.firstTouch = false;
        helper.downPosition = helper.findPositionAt((int) ev.getX(), (int) ev.getY());
        boolean getCheckBtn = false;
        if (helper.layoutManager != null) {
            View itemView = helper.layoutManager.findViewByPosition(helper.downPosition);
            View selectView = itemView == null ? null : itemView.findViewById(helper.selectViewId);
            if (selectView == null) {
                Va11yLog.info("RecycleViewScrollSelectTool", "initSelectMode: selectView = null");
            } else if (itemView != null) {
                final int posX = (int) ev.getRawX();
                final int posY = (int) ev.getRawY();
                int[] loc1 = new int[2];
                int[] loc2 = new int[2];
                selectView.getLocationOnScreen(loc1);
                itemView.getLocationOnScreen(loc2);
                getCheckBtn = posY >= loc2[1]
                        && posY <= (loc2[1] + itemView.getMeasuredHeight())
                        && posX >= 0
                        && posX <= (loc1[0] + selectView.getMeasuredWidth());
            }
        }
        helper.isSlideSelecting = getCheckBtn;
        // 按下的条目已选中则滑动取消选择，否则滑动选择
        if (helper.listener != null) {
            // The listener must be a VoiceMsgCheckListener here, or this line throws
            // ClassCastException; an invalid down position makes selected true.
            VoiceMsgRecyclerAdapter adapter = ((VoiceMsgCheckListener) helper.listener).activity.msgAdapter;
            helper.selected = !(adapter.isValidPosition(helper.downPosition)
                    && adapter.messages.get(helper.downPosition).isCheck());
        }
        helper.movePoint[0] = helper.downPoint[0] = ev.getX();
        helper.movePoint[1] = helper.downPoint[1] = ev.getY();
        // The first pointer is tracked by id; later moves look it up and are dropped if it is
        // gone.
        helper.activePointerId = ev.getPointerId(0);
        Va11yLog.info("RecycleViewScrollSelectTool", "doActionDown: isSlideSelected = " + helper.isSlideSelecting);
    }

    /**
     * 根据所选中的view的位置,返回此位置view在mRecycleView中的position值
     */
    public final int findPositionAt(int viewX, int viewY) {
        // Scans children from last to first and picks the first visible child whose hit rect, in
        // RecyclerView coordinates like getX/getY, contains the point. The position is the child
        // index plus the first visible position; for example, first visible 10 and child 3 give
        // 13.
        if (layoutManager == null) return -1;
        Rect rect = new Rect();
        for (int i = layoutManager.getChildCount() - 1; i >= 0; i--) {
            View child = layoutManager.getChildAt(i);
            int visibility = child == null ? View.GONE : child.getVisibility();
            if (visibility == View.VISIBLE) {
                // While a smooth scroll is settling the children are moving, so the last sent
                // position is returned and no hit test is done.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    return lastSelectPosition;
                } else {
                    child.getHitRect(rect);
                    if (rect.contains(viewX, viewY)) {
                        return i + layoutManager.findFirstVisibleItemPosition();
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Clears only the fields for one gesture; selected, isSlideSelecting and the listeners are
     * kept, and setting firstTouch lets the next MOVE act as a press.
     */
    public final void reset() {
        isUpDirection = null;
        isDownDirection = null;
        firstTouch = true;
        lastSelectPosition = -1;
        lastSelected = null;
        downPosition = -1;
        downPoint[0] = 0.0F;
        movePoint[0] = 0.0F;
        downPoint[1] = 0.0F;
        movePoint[1] = 0.0F;
        activePointerId = -1;
    }

    /**
     * Moves the selection one item toward the edge and scrolls there. It goes down when the last
     * sent position is at or one before the last visible item, and up when it is within two of the
     * first visible item. The state follows the drag rule: if the isDownDirection field equals
     * isUpDirection, selected is kept, otherwise it is inverted.
     */
    public final void autoScroll(boolean isDownDirection) {
        // Within this class lastSelectPosition becomes non-negative only through findPositionAt or
        // this method, and findPositionAt returns -1 without a layout manager, so lm is non-null
        // below.
        if (lastSelectPosition < 0) return; // not ready
        RecyclerView rv = this.recyclerView;
        LinearLayoutManager lm = this.layoutManager;
        if (isDownDirection
                && lastSelectPosition >= lm.findLastVisibleItemPosition() - 1
                && rv.canScrollVertically(1)) {
            boolean setChecked = this.isDownDirection == isUpDirection ? selected : !selected;
            int seek = lastSelectPosition + 1;
            rv.smoothScrollToPosition(seek);
            if (listener != null) {
                listener.setItemChecked(seek, setChecked);
                lastSelectPosition = seek;
                lastSelected = setChecked;
            }
        } else if (!isDownDirection
                && lastSelectPosition <= lm.findFirstVisibleItemPosition() + 2
                && rv.canScrollVertically(-1)) {
            boolean setChecked = this.isDownDirection == isUpDirection ? selected : !selected;
            int seek = Math.max(lastSelectPosition - 1, 0);
            // If the target is already the first visible item, it is set first and the target
            // moves one further up. Example: last 6, first visible 5; item 5 is set, then the list
            // scrolls to 4 and item 4 is set.
            if (seek > 0 && seek == lm.findFirstVisibleItemPosition()) {
                listener.setItemChecked(seek, setChecked);
                lastSelectPosition = seek;
                lastSelected = setChecked;
                seek = Math.max(lastSelectPosition - 1, 0);
            }
            rv.smoothScrollToPosition(seek);
            if (listener != null) {
                listener.setItemChecked(seek, setChecked);
                lastSelectPosition = seek;
                lastSelected = setChecked;
            }
        }
    }

    /**
     * Receives each checked-state change the helper decides on, keyed by adapter position.
     */
    public interface OnSelectListener {
        void setItemChecked(int position, boolean checked);
    }
}
