/*
 * Implements a pull-to-refresh and load-more container. It lays out an optional header before the
 * start edge, a scrollable content view, and an optional footer past the end edge, along the
 * LinearLayout orientation. As a nested-scrolling parent it turns the content's unconsumed scroll
 * into a damped translation held in moveDistance and moves content, header and footer with it.
 * status records which side is pulled: negative values for the header side, positive for the
 * footer side. On release, onStopNestedScroll springs back to zero or parks at a threshold and
 * fires callbacks; flings run on a DualScroller stepped by computeScroll, and leftover scroll goes
 * to ancestors through childHelper.
 */
package com.vivo.springkit.nestedScroll.nestedrefresh;

import app.util.Va11yLog;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;

import com.vivo.springkit.R;

import java.util.ArrayList;
import java.util.Iterator;

import common.CollectionUtils;
import app.color.listeners.MultiAnimatorUpdateListener;
import app.hear.listeners.ScrollChangeListener;
import app.ui.callback.LoadMoreListener;
import app.ui.callback.OnRefreshListener;
import app.ui.callback.RefreshLoadMoreCallback;
import app.ui.callback.RefreshRunnable;
import app.ui.callback.RefreshStateListener;
import scroller.DualScroller;

/**
 * Children are resolved once in onFinishInflate, and onLayout places them itself without calling
 * LinearLayout's layout. Header and footer start outside the visible bounds and appear only
 * through translation. moveDistance sign convention: positive shows the header, negative the
 * footer.
 */
public class NestedScrollRefreshLoadMoreLayout extends LinearLayout implements NestedScrollingParent {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set by overScroll to the edge the fling hit: 0 vertical start, 1 vertical end, 2 horizontal
     * start, 3 horizontal end. flingTranslate switches on it. ACTION_DOWN puts it back to -1,
     * which matches no case there.
     */
    public int overScrollType = -1;
    /**
     * The sign of each constant is load-bearing: onScroll tests status < 0 for the header side and
     * status > 0 for the footer side, and finishLoadingMore acts only when status > 0.
     */
    public static final class Status {
        public static final int STATUS_DEFAULT = 0;
        public static final int STATUS_SWIPING_TO_REFRESH = -1;
        public static final int STATUS_RELEASE_TO_REFRESH = -2;
        public static final int STATUS_REFRESHING = -3;
        public static final int STATUS_REFRESH_RETURNING = -4;
        public static final int STATUS_SWIPING_TO_LOAD_MORE = 1;
        public static final int STATUS_RELEASE_TO_LOAD_MORE = 2;
        public static final int STATUS_LOADING_MORE = 3;
        public static final int STATUS_LOAD_MORE_RETURNING = 4;

        /**
         * Used for logging; any value outside the nine constants maps to "status_illegal!".
         */
        public static String statusName(int status) {
            String name;
            switch (status) {
                case STATUS_DEFAULT:
                    name = "status_default";
                    break;
                case STATUS_SWIPING_TO_REFRESH:
                    name = "status_swiping_to_refresh";
                    break;
                case STATUS_RELEASE_TO_REFRESH:
                    name = "status_release_to_refresh";
                    break;
                case STATUS_REFRESHING:
                    name = "status_refreshing";
                    break;
                case STATUS_REFRESH_RETURNING:
                    name = "status_refresh_returning";
                    break;
                case STATUS_SWIPING_TO_LOAD_MORE:
                    name = "status_swiping_to_load_more";
                    break;
                case STATUS_RELEASE_TO_LOAD_MORE:
                    name = "status_release_to_load_more";
                    break;
                case STATUS_LOADING_MORE:
                    name = "status_loading_more";
                    break;
                case STATUS_LOAD_MORE_RETURNING:
                    name = "status_load_more_returning";
                    break;
                default:
                    name = "status_illegal!";
            }
            return name;
        }

        public static boolean isLoadingMore(int status) {
            return status == STATUS_LOADING_MORE;
        }

        public static boolean isRefreshing(int status) {
            return status == STATUS_REFRESHING;
        }
    }

    /**
     * Read from the rl_nested_scrolling_enable attribute. It enables childHelper and lets
     * onNestedPreScroll offer scroll to ancestors while the content is not offset.
     */
    public boolean nestedScrollingEnabled = false;
    public final NestedScrollingParentHelper parentHelper;
    public final NestedScrollingChildHelper childHelper;
    /**
     * Reused output array for childHelper dispatches. After dispatchNestedScroll, onNestedScroll
     * adds the axis entry to the unconsumed delta before calling onScroll.
     */
    public final int[] parentOffsetInWindow = new int[2];
    /**
     * Receives what ancestors consumed in dispatchNestedPreScroll; those amounts are added into
     * the consumed array handed back to the scrolling child.
     */
    public final int[] nestedOffsets = new int[2];
    /**
     * Current translation of contentView along the orientation axis. Only transContent and
     * resetContentTranslation write it, and each first copies the old value into lastMoveDistance.
     * computeScroll reads the sign of lastMoveDistance to choose a release callback.
     */
    public float moveDistance;
    public float lastMoveDistance = 0.0F;
    /**
     * True while the scroller drives content past an edge or back to rest. overScroll,
     * onStopNestedScroll and springBackContent set it; the first MOVE of a gesture and the end of
     * computeScroll clear it. While it is set, computeScroll uses the scroller position as the
     * translation, and onNestedPreFling swallows flings.
     */
    public boolean overScrolling = false;
    /**
     * Last scroller position read by computeScroll on each axis; the per-frame delta is the new
     * position minus this. onNestedPreFling zeroes the axis value before starting a fling.
     */
    public int lastVerticalScroll;
    public int lastHorizontalScroll;
    /**
     * Created in onFinishInflate only when still null, with both per-axis scrollers' enabled flags
     * cleared.
     */
    public DualScroller overScroller;
    public View refreshHeader;
    public View contentView;
    public View loadMoreFooter;
    /**
     * Runs 0 to 1 linearly over resetContentViewDuration. When it ends, the footer translation is
     * zeroed if load more is currently allowed.
     */
    public final ValueAnimator resetAnimator;
    public boolean touchEnabled = true;
    /**
     * When set, dispatchTouchEvent decides per gesture whether the direct parent and every entry
     * in parents may intercept touches.
     */
    public boolean disallowInterceptEnabled = false;
    /**
     * Each non-null entry receives the same requestDisallowInterceptTouchEvent flag as the direct
     * parent; entries must be ViewParent, as requestDisallowIntercept casts them.
     */
    public final ArrayList parents = new ArrayList();
    /**
     * Per-orientation switches read by canRefresh, canLoadMore, transContent, onNestedPreFling and
     * the limit setup in onFinishInflate.
     */
    public final boolean refreshEnabledVertical = true;
    public final boolean loadMoreEnabledVertical = true;
    public final boolean refreshEnabledHorizontal = true;
    public final boolean loadMoreEnabledHorizontal = true;
    /**
     * Raw screen coordinates at ACTION_DOWN; MOVE events measure their offset from here to decide
     * the gesture direction.
     */
    public float touchDownX = 0.0F;
    public float touchDownY = 0.0F;
    /**
     * Set after the third MOVE event; from then on the intercept decision is no longer revised for
     * the gesture.
     */
    public boolean directionLocked = false;
    public int moveEventCount = 0;
    /**
     * Set on ACTION_DOWN so that only the first following MOVE aborts the scroller and marks
     * touchActive.
     */
    public boolean firstTouch = false;
    /**
     * When true, isHeaderMoved and isFooterMoved report movement even at the laid-out position.
     * transHeader and flingTranslate pass it to the callbacks. computeScroll clears it when the
     * scroller finishes.
     */
    public boolean isSettling = false;
    /**
     * True from the first MOVE until UP or CANCEL. onNestedPreScroll forwards un-offset scroll to
     * ancestors only while it holds.
     */
    public boolean touchActive = false;
    /**
     * Told onLoadMore when loading starts through loadMoreCallback.onStart; dropped in
     * onDetachedFromWindow.
     */
    public LoadMoreListener callback;
    /**
     * Attribute switches; canRefresh and canLoadMore also require the matching view to exist.
     */
    public boolean refreshEnabled = false;
    public boolean loadMoreEnabled = false;
    /**
     * One of the Status constants; setStatus logs each change.
     */
    public int status = 0;
    /**
     * Delay used by finishLoadingMore before posting its follow-up runnables.
     */
    public long cancelRefreshLoadMoreDuration = 200L;
    public final long resetContentViewDuration = 100L;
    /**
     * Measured size of header and footer along the orientation axis, refreshed in every onLayout.
     */
    public float headerLength = 0.0F;
    public float footerLength = 0.0F;
    /**
     * Header threshold, kept positive and at least headerLength. The footer threshold is kept
     * negative and at most -footerLength. Passing either one switches status to the release state
     * and damps the translation.
     */
    public float refreshHeaderMaxOffset = 0.0F;
    public float loadMoreFooterMaxOffset = 0.0F;
    /**
     * Set in onFinishInflate: the refresh limits hold screen height and serve vertical layouts;
     * the load limits hold screen width and serve horizontal ones. onScroll uses them as the
     * damping window, and the trans methods drop any distance whose magnitude exceeds the larger
     * pair value.
     */
    public int refreshLimitStart;
    public int refreshLimitEnd;
    public int loadLimitStart;
    public int loadLimitEnd;
    /**
     * When true, computeScroll switches load more off once the scroller finishes. Enabling load
     * more through the attribute clears it.
     */
    public boolean loadMoreNeedsReset = false;
    /**
     * Gates footer callbacks. dispatchTouchEvent also requires it before sending either pull
     * callback on release.
     */
    public boolean footerCallbackEnabled = true;
    /**
     * When set, computeScroll moves only the footer with the scroller position and skips the edge
     * hand-over checks that come after the overscroll tests.
     */
    public boolean isFlinging = false;
    /**
     * Laid-out top (vertical) or left (horizontal) of footer and header, recorded in onLayout.
     * Comparing getY or getX against these tells whether a translation is still applied.
     */
    public float footerStartOffset;
    public float headerStartOffset;
    /**
     * dampDistance halves the threshold-shifted distance with this divisor.
     */
    public final float dragDivisor = 2.0F;
    /**
     * Content size along the orientation axis, recorded in onLayout.
     */
    public int contentLength;
    /**
     * Consumed by loadMoreCallback.onRelease, which then resets status to STATUS_DEFAULT and
     * clears the flag before notifying the footer.
     */
    public boolean resetStatusPending = false;
    /**
     * onScroll multiplies the damped delta by this value, so unconsumed scroll toward the end
     * (positive) lowers moveDistance toward the footer side, and scroll toward the start raises it
     * toward the header side.
     */
    public final float scrollFactor = -1.0F;
    /**
     * Scales the scroller's current velocity when overScroll starts an overscroll.
     */
    public final float velocityMultiplier = 1.0F;
    /**
     * onScroll divides each delta by dampingFactor * ratio^dampingExponent + linearDragFactor * (1
     * + ratio)^elasticExponent, where ratio is |moveDistance| / window. At ratio 0 the divisor is
     * 1, so the first pixels move one to one; it grows as the offset grows.
     */
    public final float dampingFactor = 2.5F;
    public final float dampingExponent = 1.0F;
    public final float linearDragFactor = 1.0F;
    public final float elasticExponent = 1.2F;

    /**
     * Adapter that forwards to the header only when canRefresh holds and, for several calls, only
     * in a specific status. Callers therefore set the status before calling it.
     */
    public final RefreshCallback refreshCallback;
    public final LoadMoreCallback loadMoreCallback;

    public NestedScrollRefreshLoadMoreLayout(Context context) {
        this(context, null);
    }

    public NestedScrollRefreshLoadMoreLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, DEFAULT_VALUE);
    }

    /**
     * The adapters are built first, then attributes are read, then the nested-scrolling helpers
     * and the reset animator are created; the helpers must exist before childHelper is configured.
     */
    public NestedScrollRefreshLoadMoreLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshCallback = new RefreshCallback() {
            @Override
            public void onPull() {
                if (canRefresh()) {
                    // Reaches the header only in STATUS_RELEASE_TO_REFRESH, so lifting the finger
                    // below the threshold sends no pull notice.
                    if (refreshHeader instanceof RefreshLoadMoreCallback && isStatusReleaseToRefresh()) {
                        retrieveRefreshLoadMoreCallback(refreshHeader).onPull();
                    }
                }
            }

            /**
             * 滑动过程中调用
             */
            @Override
            public void onStatusChange(int dy, boolean over, boolean isDragging, boolean shouldUpdateAlpha) {
                if (canRefresh()) {
                    if (refreshHeader instanceof RefreshLoadMoreCallback) {
                        retrieveRefreshLoadMoreCallback(refreshHeader).onStatusChange(dy, over, isDragging, shouldUpdateAlpha);
                    }
                }
            }

            @Override
            public void onRelease() {
                if (canRefresh()) {
                    if (refreshHeader instanceof RefreshLoadMoreCallback) {
                        retrieveRefreshLoadMoreCallback(refreshHeader).onRelease();
                    }
                }
            }

            @Override
            public void onReset() {
                if (canRefresh()) {
                    // Fires only in STATUS_DEFAULT. onScroll calls it before switching to
                    // STATUS_SWIPING_TO_REFRESH; calling it after the switch would drop it.
                    if (refreshHeader instanceof RefreshLoadMoreCallback && isStatusDefault()) {
                        retrieveRefreshLoadMoreCallback(refreshHeader).onReset();
                    }
                }
            }

            @Override
            public void onLoadMore() {
                if (canRefresh()) {
                    // Sent to the header when a pull returns to zero. Callers set STATUS_DEFAULT
                    // first, because this check requires it.
                    if (refreshHeader instanceof RefreshLoadMoreCallback && isStatusDefault()) {
                        retrieveRefreshLoadMoreCallback(refreshHeader).onLoadMore();
                    }
                }
            }

            @Override
            public void onComplete() {
                if (canRefresh()) {
                    if (refreshHeader instanceof RefreshLoadMoreCallback) {
                        retrieveRefreshLoadMoreCallback(refreshHeader).onComplete();
                    }
                }
            }

            /**
             * 开始刷新
             */
            @Override
            public void onRefresh() {
                // Needs STATUS_REFRESHING, which onStopNestedScroll sets just before calling this.
                if (canRefresh() && isRefreshing()) {
                    if (refreshHeader instanceof OnRefreshListener) {
                        retrieveOnRefreshListener(refreshHeader).onRefresh();
                    }
                }
            }
        };
        loadMoreCallback = new LoadMoreCallback() {

            @Override
            public void onPull() {
                if (canLoadMore()) {
                    if (loadMoreFooter instanceof RefreshLoadMoreCallback && isStatusReleaseToLoadMore()) {
                        retrieveRefreshLoadMoreCallback(loadMoreFooter).onPull();
                    }
                }
            }

            /**
             * 开始加载更多
             */
            @Override
            public void onStart() {
                // Needs STATUS_LOADING_MORE, set by onStopNestedScroll or flingTranslate
                // beforehand. The footer is told first, then the external LoadMoreListener if one
                // is attached.
                if (canLoadMore() && isLoadingMore()) {
                    if (loadMoreFooter instanceof RefreshStateListener) {
                        retrieveOnLoadMoreListener(loadMoreFooter).onStart();
                    }
                    if (callback != null) {
                        callback.onLoadMore();
                    }
                }
            }

            /**
             * 加载更多结束
             */
            @Override
            public void onEnd() {
                // finishLoadingMore mode 1 calls this before resetting status, so it reaches the
                // footer only while status is still STATUS_LOADING_MORE.
                if (canLoadMore() && isLoadingMore()) {
                    if (loadMoreFooter instanceof RefreshStateListener) {
                        retrieveOnLoadMoreListener(loadMoreFooter).onEnd();
                    }
                }
            }

            /**
             * 滑动过程中调用
             */
            @Override
            public void onStatusChange(int dy, boolean over, boolean isDragging, boolean shouldUpdateAlpha) {
                if (canLoadMore()) {
                    if (loadMoreFooter instanceof RefreshLoadMoreCallback) {
                        retrieveRefreshLoadMoreCallback(loadMoreFooter).onStatusChange(dy, over, isDragging, shouldUpdateAlpha);
                    }
                }
            }

            @Override
            public void onRelease() {
                if (canLoadMore() && loadMoreFooter instanceof RefreshLoadMoreCallback) {
                    // A pending reset is applied before the footer hears onRelease, so the footer
                    // sees STATUS_DEFAULT.
                    if (resetStatusPending) {
                        setStatus(Status.STATUS_DEFAULT);
                        resetStatusPending = false;
                    }
                    retrieveRefreshLoadMoreCallback(loadMoreFooter).onRelease();
                }
            }

            @Override
            public void onReset() {
                // Fires only in STATUS_DEFAULT; onScroll and overScroll call it before changing
                // status.
                if (canLoadMore() && loadMoreFooter instanceof RefreshLoadMoreCallback && isStatusDefault()) {
                    retrieveRefreshLoadMoreCallback(loadMoreFooter).onReset();
                }
            }

            @Override
            public void onLoadMore() {
                if (canLoadMore() && loadMoreFooter instanceof RefreshLoadMoreCallback && isStatusDefault()) {
                    retrieveRefreshLoadMoreCallback(loadMoreFooter).onLoadMore();
                }
            }

            @Override
            public void onComplete() {
                if (canLoadMore() && loadMoreFooter instanceof RefreshLoadMoreCallback) {
                    retrieveRefreshLoadMoreCallback(loadMoreFooter).onComplete();
                }
            }
        };
        // Only attributes present in the XML are visited, so absent ones keep the field
        // initialisers.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NestedScrollRefreshLoadMoreLayout, defStyleAttr, 0);
        try {
            int n = a.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = a.getIndex(i);
                if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_nested_scrolling_enable) {
                    nestedScrollingEnabled = a.getBoolean(attr, false);
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_disallow_intercept_enable) {
                    disallowInterceptEnabled = a.getBoolean(attr, false);
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_touch_enable) {
                    touchEnabled = a.getBoolean(attr, true);
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_refresh_enabled) {
                    refreshEnabled = a.getBoolean(attr, false);
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_refresh_header_max_offset) {
                    // Stored as an absolute value: the header side is positive, so -40px and 40px
                    // both give 40.
                    float offset = a.getDimension(attr, 0f);
                    if (offset < 0) {
                        refreshHeaderMaxOffset = -offset;
                    } else {
                        refreshHeaderMaxOffset = offset;
                    }
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_load_more_enabled) {
                    loadMoreEnabled = a.getBoolean(attr, false);
                    // Enabling load more cancels any pending switch-off by computeScroll.
                    if (loadMoreEnabled) {
                        loadMoreNeedsReset = false;
                    }
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_load_more_footer_max_offset) {
                    // Stored as zero or negative to match the footer side's negative moveDistance:
                    // 60px and -60px both give -60.
                    float offset = a.getDimension(attr, 0f);
                    if (offset > 0) {
                        loadMoreFooterMaxOffset = -offset;
                    } else {
                        loadMoreFooterMaxOffset = offset;
                    }
                }
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            a.recycle();
        }
        parentHelper = new NestedScrollingParentHelper(this);
        childHelper = new NestedScrollingChildHelper(this);
        // Nested scrolling is enabled on the View itself, while childHelper, which forwards to
        // ancestors, follows the attribute.
        setNestedScrollingEnabled(true);
        childHelper.setNestedScrollingEnabled(nestedScrollingEnabled);
        resetAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        resetAnimator.setInterpolator(new LinearInterpolator());
        resetAnimator.setDuration(resetContentViewDuration);
        resetAnimator.addUpdateListener(new MultiAnimatorUpdateListener(1, this));
        resetAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After the reset animation, the footer's translation is cleared on the
                // orientation axis, but only while load more is allowed.
                if (canLoadMore()) {
                    if (isVertical()) {
                        loadMoreFooter.setTranslationY(0);
                    } else {
                        loadMoreFooter.setTranslationX(0);
                    }
                }
            }
        });
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        abortOverScroll();
        callback = null;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        if (count <= 0) {
            throw new RuntimeException("NestedScrollRefreshLoadMoreLayout至少包含1个子view!");
        }
        if (count > 3) {
            throw new RuntimeException("NestedScrollRefreshLoadMoreLayout最多支持3个子View!");
        }
        if (count == 1) {
            contentView = getChildAt(0);
        } else if (count == 2) {
            View child = getChildAt(0);
            if (child instanceof OnRefreshListener) {
                refreshHeader = child;
                contentView = getChildAt(1);
            } else {
                contentView = child;
                loadMoreFooter = getChildAt(1);
                if (!(loadMoreFooter instanceof RefreshStateListener)) {
                    loadMoreFooter = null;
                }
            }
        } else {
            refreshHeader = getChildAt(0);
            contentView = getChildAt(1);
            loadMoreFooter = getChildAt(2);
            if (!(refreshHeader instanceof OnRefreshListener)) {
                refreshHeader = null;
            }
            if (!(loadMoreFooter instanceof RefreshStateListener)) {
                loadMoreFooter = null;
            }
        }
        // The content view must exist and implement none of the header or footer interfaces, else
        // inflation fails.
        if (contentView == null || contentView instanceof RefreshLoadMoreCallback
                || contentView instanceof OnRefreshListener || contentView instanceof RefreshStateListener) {
            throw new RuntimeException("NestedScrollRefreshLoadMoreLayout必须包含一个可滑动view");
        }

        if (refreshHeader == null || !(refreshHeader instanceof OnRefreshListener)) {
            Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","refresh header is null, refresh disabled!");
        }
        if (loadMoreFooter == null || !(loadMoreFooter instanceof RefreshStateListener)) {
            Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","load more header is null, load more disabled!");
        }
        if (contentView != null) {
            contentView.setOnScrollChangeListener(new ScrollChangeListener(3, this));
        }
        // Keeps an already assigned scroller. A new one starts with both axis scrollers' enabled
        // flags cleared.
        if (overScroller == null) {
            overScroller = new DualScroller(getContext());
            overScroller.horizontalScroller.enabled = false;
            overScroller.verticalScroller.enabled = false;
        }
        int screenHeight = CollectionUtils.getScreenHeight(getContext());
        int screenWidth = CollectionUtils.getScreenWidth(getContext());
        // Vertical layouts bound distances by screen height and horizontal ones by screen width;
        // each value falls back to 0 when its switch is off.
        refreshLimitStart = refreshEnabledVertical ? screenHeight : DEFAULT_VALUE;
        refreshLimitEnd = loadMoreEnabledVertical ? screenHeight : DEFAULT_VALUE;
        loadLimitStart = loadMoreEnabledHorizontal ? screenWidth : DEFAULT_VALUE;
        loadLimitEnd = refreshEnabledHorizontal ? screenWidth : DEFAULT_VALUE;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        if (refreshHeader != null) {
            if (isVertical()) {
                headerLength = refreshHeader.getMeasuredHeight();
            } else {
                headerLength = refreshHeader.getMeasuredWidth();
            }
            // Raises the threshold to at least the header size. Example: a 150px header with a
            // 100px attribute gives 150.
            if (refreshHeaderMaxOffset < headerLength) {
                refreshHeaderMaxOffset = headerLength;
            }
            MarginLayoutParams headerLp = (MarginLayoutParams) refreshHeader.getLayoutParams();
            int headerLeft = paddingLeft;
            int headerTop = paddingTop;
            if (isVertical()) {
                headerLeft += headerLp.leftMargin;
                // Shifts the header fully before the top edge. Example: paddingTop 0, topMargin 0,
                // header 150px high gives top -150 and bottom 0.
                headerTop = (int) (paddingTop + headerLp.topMargin - headerLength);
            } else {
                headerLeft = (int) (paddingLeft + headerLp.leftMargin - headerLength);
                headerTop += headerLp.topMargin;
            }
            int headerRight = headerLeft + refreshHeader.getMeasuredWidth();
            int headerBottom = headerTop + refreshHeader.getMeasuredHeight();
            headerStartOffset = isVertical() ? headerTop : headerLeft;
            refreshHeader.layout(headerLeft, headerTop, headerRight, headerBottom);
        }
        if (contentView != null) {
            if (isVertical()) {
                contentLength = contentView.getMeasuredHeight();
            } else {
                contentLength = contentView.getMeasuredWidth();
            }
            Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","mContentViewLength: " + contentLength);
            final MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            final int left = paddingLeft + lp.leftMargin;
            final int top = paddingTop + lp.topMargin;
            contentView.layout(left,
                    top,
                    left + contentView.getMeasuredWidth(),
                    top + contentView.getMeasuredHeight());

            // Moves the content to the end of the child order so it draws over the header and
            // footer.
            contentView.bringToFront();
        }
        if (loadMoreFooter != null) {
            if (isVertical()) {
                footerLength = loadMoreFooter.getMeasuredHeight();
            } else {
                footerLength = loadMoreFooter.getMeasuredWidth();
            }
            // Lowers the footer threshold to at least the footer size. Example: footerLength 120
            // with -60 from XML gives -120.
            if (loadMoreFooterMaxOffset > -footerLength) {
                loadMoreFooterMaxOffset = -footerLength;
            }
            MarginLayoutParams footerLp = (MarginLayoutParams) loadMoreFooter.getLayoutParams();
            int footerRight = width - paddingRight;
            int footerTop = height - paddingBottom;
            if (isVertical()) {
                footerTop -= footerLp.bottomMargin;
                // Adding footerLength and then subtracting the measured height places the footer
                // just past the bottom. Example: height 2000, no padding or margin, footer 120px
                // gives top 2000 and bottom 2120.
                footerTop += footerLength;
                footerRight -= footerLp.rightMargin;
            } else {
                footerTop -= footerLp.bottomMargin;
                footerRight -= footerLp.rightMargin;
                footerRight += footerLength;
            }
            int footerLeft = footerRight - loadMoreFooter.getMeasuredWidth();
            footerTop -= loadMoreFooter.getMeasuredHeight();
            footerStartOffset = isVertical() ? footerTop : footerLeft;
            loadMoreFooter.layout(footerLeft, footerTop, footerRight, footerTop + loadMoreFooter.getMeasuredHeight());
        }
        Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","header length: " + headerLength + ", header max offset: " + refreshHeaderMaxOffset +
                " --- footer length: " + footerLength + ", footer max offset: " + loadMoreFooterMaxOffset);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After LinearLayout's measure, every child is measured again against the full parent
        // specs with nothing used, so header and footer keep their own size instead of sharing
        // space along the axis.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    /**
     * 驱动惯性滑动与越界回弹
     */
    @Override
    public final void computeScroll() {
        // Runs only while the scroller has a step to apply; the else branch below runs once it is
        // finished.
        if (overScroller != null && !overScroller.isFinished() && overScroller.computeScrollOffset()) {
            if (isVertical()) {
                int current = overScroller.verticalScroller.currentPosition;
                int delta = current - lastVerticalScroll;
                lastVerticalScroll = current;
                // A negative delta means the scroller moved toward smaller positions. If the
                // content is not offset toward the footer and cannot scroll further up, the rest
                // of the fling becomes a header-side overscroll (type 0). The !overScrolling guard
                // stops it from re-triggering while one is already running.
                if (!overScrolling && delta < 0 && moveDistance >= 0.0F && !CollectionUtils.canScrollUp(contentView)) {
                    overScroll(delta, 0);
                } else if (!overScrolling && delta > 0 && moveDistance <= 0.0F && !CollectionUtils.canScrollDown(contentView)) {
                    overScroll(delta, 1);
                } else if (isFlinging) {
                    if (isFooterMoved()) {
                        transFooter(current);
                    }
                } else if (overScrolling) {
                    if (isHeaderMoved()) {
                        transHeader(current);
                    } else if (isFooterMoved()) {
                        transFooter(current);
                    }
                    flingTranslate(current);
                }
            } else {
                int current = overScroller.horizontalScroller.currentPosition;
                int delta = current - lastHorizontalScroll;
                lastHorizontalScroll = current;
                if (!overScrolling && delta < 0 && moveDistance >= 0.0F && !CollectionUtils.canScrollLeft(contentView)) {
                    overScroll(delta, 2);
                } else if (!overScrolling && delta > 0 && moveDistance <= 0.0F && !CollectionUtils.canScrollRight(contentView)) {
                    overScroll(delta, 3);
                } else if (isFlinging) {
                    if (isFooterMoved()) {
                        transFooter(current);
                    }
                } else if (overScrolling) {
                    if (isHeaderMoved()) {
                        transHeader(current);
                    } else if (isFooterMoved()) {
                        transFooter(current);
                    }
                    flingTranslate(current);
                }
            }
            // Redrawing calls computeScroll again on the next frame, so this keeps the animation
            // stepping.
            invalidate();
        } else {
            Va11yLog.debug("NestedScrollRefreshLoadMoreLayout", "computeScroll finish! " + lastMoveDistance);
            // Release callbacks fire only if the header or footer is back at its laid-out
            // position. The sign of lastMoveDistance picks the side that was last offset: positive
            // for the header, negative for the footer.
            if (overScrolling || isFlinging) {
                boolean headerBack = isVertical()
                        ? canRefresh() && refreshHeader.getY() == headerStartOffset
                        : canRefresh() && refreshHeader.getX() == headerStartOffset;
                if (headerBack && lastMoveDistance > 0.0F) {
                    refreshCallback.onRelease();
                }
                boolean footerBack = isVertical()
                        ? canLoadMore() && loadMoreFooter.getY() == footerStartOffset
                        : canLoadMore() && loadMoreFooter.getX() == footerStartOffset;
                if (footerBack && footerCallbackEnabled && lastMoveDistance < 0.0F) {
                    loadMoreCallback.onRelease();
                }
            }
            // Clears the animation flags so the next gesture or fling starts from rest.
            isSettling = false;
            overScrolling = false;
            isFlinging = false;
            // Load more is switched off here, after the scroller finished, not mid-animation.
            if (loadMoreNeedsReset) {
                loadMoreEnabled = false;
            }
        }
    }

    /**
     * 是否垂直滑动： 1 表示垂直滑动，0 表示水平滑动
     */
    public final boolean isVertical() {
        return getOrientation() == 1;
    }

    /**
     * 是否可刷新
     */
    public final boolean canRefresh() {
        if (isVertical()) {
            return refreshEnabled && refreshHeader != null && refreshEnabledVertical;
        } else {
            return refreshEnabled && refreshHeader != null && refreshEnabledHorizontal;
        }
    }

    /**
     * 是否拉动了刷新Header
     */
    public final boolean isHeaderMoved() {
        if (isVertical()) {
            // Moved means refresh is usable and either the header is off its laid-out position or
            // isSettling is set.
            return !(!canRefresh() || refreshHeader.getY() == headerStartOffset && !isSettling);
        } else {
            return !(!canRefresh() || refreshHeader.getX() == headerStartOffset && !isSettling);
        }
    }

    public final boolean canLoadMore() {
        if (isVertical()) {
            // Requires the load-more switch, a footer and the orientation switch together.
            return loadMoreEnabled && loadMoreFooter != null && loadMoreEnabledVertical;
        } else {
            return loadMoreEnabled && loadMoreFooter != null && loadMoreEnabledHorizontal;
        }
    }

    public final boolean isFooterMoved() {
        if (isVertical()) {
            // Same rule as isHeaderMoved, applied to the footer and footerStartOffset.
            return !(!canLoadMore() || loadMoreFooter.getY() == footerStartOffset && !isSettling);
        } else {
            return !(!canLoadMore() || loadMoreFooter.getX() == footerStartOffset && !isSettling);
        }
    }

    public void setStatus(int status) {
        Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","setStatus from:" + Status.statusName(this.status) + " to:" + Status.statusName(status));
        this.status = status;
    }

    public long getCancelRefreshLoadMoreDuration() {
        // Delay, in milliseconds, before finishLoadingMore posts its runnables.
        return cancelRefreshLoadMoreDuration;
    }

    public String getCurrentStatus() {
        return Status.statusName(status);
    }

    public float getLoadMoreFooterMaxOffset() {
        // A negative value, or zero before the first layout when no attribute gave one.
        return loadMoreFooterMaxOffset;
    }

    public DualScroller getOverScroller() {
        return overScroller;
    }

    public float getRefreshHeaderMaxOffset() {
        return refreshHeaderMaxOffset;
    }

    public long getResetContentViewDuration() {
        return resetContentViewDuration;
    }

    public float getScrollFactor() {
        return scrollFactor;
    }

    public float getVelocityMultiplier() {
        return velocityMultiplier;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // With touch disabled, every event is reported handled and none reach the children.
        if (!touchEnabled) {
            return true;
        }
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Resets per-gesture state. A non-default status left while the content is back at
                // zero is cleared, so the next drag starts from STATUS_DEFAULT.
                firstTouch = true;
                moveEventCount = 0;
                directionLocked = false;
                overScrollType = -1;
                touchDownX = ev.getRawX();
                touchDownY = ev.getRawY();
                if (moveDistance == 0F && !isStatusDefault()) {
                    setStatus(Status.STATUS_DEFAULT);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The first MOVE of a gesture stops any running fling or spring-back, so the
                // finger takes over from the current translation.
                if (firstTouch) {
                    touchActive = true;
                    isFlinging = false;
                    overScrolling = false;
                    abortOverScroll();
                    firstTouch = false;
                }
                float offsetX = ev.getRawX() - touchDownX;
                float offsetY = ev.getRawY() - touchDownY;
                // Until the direction locks, ancestors are told not to intercept when motion along
                // this layout's axis dominates. Vertical layouts need |dy| > |dx| and horizontal
                // ones |dx| >= |dy|. Example: a vertical layout with offset (10, 30) disallows
                // interception; with (30, 10) it allows it.
                if (!directionLocked && disallowInterceptEnabled) {
                    ViewParent vp = getParent();
                    if (isVertical()) {
                        boolean disallow = Math.abs(offsetX) < Math.abs(offsetY);
                        vp.requestDisallowInterceptTouchEvent(disallow);
                        requestDisallowIntercept(disallow);
                    } else {
                        boolean disallow = Math.abs(offsetX) >= Math.abs(offsetY);
                        vp.requestDisallowInterceptTouchEvent(disallow);
                        requestDisallowIntercept(disallow);
                    }
                }
                moveEventCount++;
                // The counter rises after the check, so the decision above is taken on each of the
                // first three MOVE events and is frozen from the third on.
                if (moveEventCount > 2) {
                    directionLocked = true;
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ancestors may intercept again, then the pull callbacks fire. Each reaches the
                // header or footer only in the matching release status, and both calls here
                // require footerCallbackEnabled.
                touchActive = false;
                if (disallowInterceptEnabled) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    requestDisallowIntercept(false);
                }
                if (isHeaderMoved() && footerCallbackEnabled) {
                    refreshCallback.onPull();
                }
                if (isFooterMoved() && footerCallbackEnabled) {
                    loadMoreCallback.onPull();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void requestDisallowIntercept(boolean disallow) {
        // Sends the same flag to every collected parent, skipping null entries.
        for (Iterator i = parents.iterator(); i.hasNext(); ) {
            ViewParent vp = (ViewParent)i.next();
            if (vp != null) {
                vp.requestDisallowInterceptTouchEvent(disallow);
            }
        }
    }

    public final void abortOverScroll() {
        // Calls abort only while the scroller still has work, so repeated calls are harmless.
        if (overScroller != null && !overScroller.isFinished()) {
            overScroller.abort();
        }
    }

    @Override
    public final void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
        childHelper.startNestedScroll(axes & (isVertical() ? View.SCROLL_AXIS_VERTICAL : View.SCROLL_AXIS_HORIZONTAL));
    }

    @Override
    public final boolean onStartNestedScroll(View child, View target, int axes) {
        // Accepts a nested scroll only when it includes the axis this layout translates along.
        if (isVertical()) {
            return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
        } else {
            return (axes & View.SCROLL_AXIS_HORIZONTAL) != 0;
        }
    }

    @Override
    public final void onStopNestedScroll(View target) {
        Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","onStopNestedScroll mMoveDistance: " + moveDistance + ", Status: " + Status.statusName(status));
        parentHelper.onStopNestedScroll(target);
        // At zero offset there is nothing to settle, so only the outward nested scroll is stopped.
        if (moveDistance == 0F) {
            childHelper.stopNestedScroll();
            return;
        }
        overScrolling = true;
        if (isVertical()) {
            // Past the header threshold the scroller springs from moveDistance to
            // refreshHeaderMaxOffset and status becomes STATUS_REFRESHING. That status must be set
            // before onRefresh, which requires it.
            if (canRefresh() && isStatusReleaseToRefresh()) {
                overScroller.springBackVertical((int) moveDistance, (int) refreshHeaderMaxOffset);
                setStatus(Status.STATUS_REFRESHING);
                refreshCallback.onRefresh();
            } else if (canLoadMore() && isStatusReleaseToLoadMore()) {
                overScroller.springBackVertical((int) moveDistance, (int) loadMoreFooterMaxOffset);
                setStatus(Status.STATUS_LOADING_MORE);
                if (footerCallbackEnabled) {
                    loadMoreCallback.onStart();
                }
            } else {
                canLoadMore();
                // Otherwise the spring back to zero is started only when no refresh or load is in
                // progress; during one, no spring starts here.
                if (!Status.isRefreshing(status) && !Status.isLoadingMore(status)) {
                    overScroller.springBackVertical((int)moveDistance, DEFAULT_VALUE);
                }
            }
        } else {
            if (canRefresh() && isStatusReleaseToRefresh()) {
                overScroller.springBackHorizontal((int) moveDistance, (int) refreshHeaderMaxOffset);
                setStatus(Status.STATUS_REFRESHING);
                refreshCallback.onRefresh();
            } else if (canLoadMore() && isStatusReleaseToLoadMore()) {
                overScroller.springBackHorizontal((int) moveDistance, (int) loadMoreFooterMaxOffset);
                setStatus(Status.STATUS_LOADING_MORE);
                if (footerCallbackEnabled) {
                    loadMoreCallback.onStart();
                }
            } else {
                canLoadMore();
                if (!Status.isRefreshing(status) && !Status.isLoadingMore(status)) {
                    overScroller.springBackHorizontal((int)moveDistance, DEFAULT_VALUE);
                }
            }
        }
        // Schedules computeScroll to step the spring on the next animation frame.
        postInvalidateOnAnimation();
        childHelper.stopNestedScroll();
    }

    @Override
    public final void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","onNestedScroll, Consumed = " + dxConsumed + ", " + dyConsumed
                + ", Unconsumed = " + dxUnconsumed + ", " + dyUnconsumed + ", moveDistance: " + moveDistance);
        // Ancestors get the scroll first. If they took none, the direct parent is told not to
        // intercept so the gesture stays with this layout.
        final boolean scrolled = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, parentOffsetInWindow);

        Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","scrolled: " + scrolled + ", mParentOffsetInWindow: " + parentOffsetInWindow[0]
                + ", " + parentOffsetInWindow[1]);
        if (!scrolled) {
            final ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        // The unconsumed delta plus the window offset reported by ancestors is turned into a
        // translation by onScroll.
        if (isVertical()) {
            onScroll(dyUnconsumed + parentOffsetInWindow[1]);
        } else {
            onScroll(dxUnconsumed + parentOffsetInWindow[0]);
        }
    }

    @Override
    public final void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","onNestedPreScroll: " + dx + ", " + dy + ", moveDistance: " + moveDistance);
        if (isVertical()) {
            // Header shown and the finger moving content back toward the end: this layout consumes
            // the scroll before the child scrolls.
            if (dy > 0 && moveDistance > 0) {
                // The scroll is larger than the offset. Only moveDistance is consumed, the header
                // is hidden and status reset, and the rest is offered to ancestors. Example:
                // moveDistance 40, dy 100 consumes 40 and offers 60. The remainder is computed
                // before transContent(0) overwrites moveDistance.
                if (dy > moveDistance) {
                    // int += float truncates, so a moveDistance of 40.7 adds 40.
                    consumed[1] += moveDistance;
                    if (canRefresh()) {
                        transHeader(DEFAULT_VALUE);
                        setStatus(Status.STATUS_DEFAULT);
                        refreshCallback.onLoadMore();
                    }
                    boolean result = childHelper.dispatchNestedPreScroll(dx, (int)(dy - moveDistance), nestedOffsets, parentOffsetInWindow);
                    transContent(DEFAULT_VALUE);
                    if (result) {
                        consumed[0] += nestedOffsets[0];
                        consumed[1] += nestedOffsets[1];
                    }
                } else {
                    // Within the offset, all of dy is consumed. The header position and the new
                    // status use moveDistance before transContent overwrites it. Example:
                    // moveDistance 200, dy 30, threshold 150 gives 170, so
                    // STATUS_RELEASE_TO_REFRESH; dy 200 gives 0, so STATUS_DEFAULT with
                    // onLoadMore.
                    consumed[1] += dy;
                    if (canRefresh()) {
                        transHeader(moveDistance - dy);
                        float distance = moveDistance - dy;
                        if (distance > refreshHeaderMaxOffset) {
                            setStatus(Status.STATUS_RELEASE_TO_REFRESH);
                        } else if (distance > 0) {
                            setStatus(Status.STATUS_SWIPING_TO_REFRESH);
                        } else {
                            setStatus(Status.STATUS_DEFAULT);
                            refreshCallback.onLoadMore();
                        }
                    }
                    transContent(moveDistance - dy);
                    // Only the cross-axis dx is offered to ancestors, since dy was consumed here.
                    boolean result = childHelper.dispatchNestedPreScroll(dx, 0, nestedOffsets, parentOffsetInWindow);
                    if (result) {
                        consumed[0] += nestedOffsets[0];
                    }
                }
            } else if (dy < 0 && moveDistance < 0) {
                if (dy < moveDistance) {
                    consumed[1] += moveDistance;
                    if (canLoadMore()) {
                        transFooter(DEFAULT_VALUE);
                        setStatus(Status.STATUS_DEFAULT);
                        if (footerCallbackEnabled) {
                            loadMoreCallback.onLoadMore();
                        }
                    }
                    boolean result = childHelper.dispatchNestedPreScroll(dx, (int)(dy - moveDistance), nestedOffsets, parentOffsetInWindow);
                    transContent(DEFAULT_VALUE);
                    if (result) {
                        consumed[0] += nestedOffsets[0];
                        consumed[1] += nestedOffsets[1];
                    }
                } else {
                    consumed[1] += dy;
                    if (canLoadMore()) {
                        transFooter(moveDistance - dy);
                        float distance = moveDistance - dy;
                        if (distance < loadMoreFooterMaxOffset) {
                            setStatus(Status.STATUS_RELEASE_TO_LOAD_MORE);
                        } else if (distance < 0) {
                            setStatus(Status.STATUS_SWIPING_TO_LOAD_MORE);
                        } else {
                            setStatus(Status.STATUS_DEFAULT);
                            if (footerCallbackEnabled) {
                                loadMoreCallback.onLoadMore();
                            }
                        }
                    }
                    transContent(moveDistance - dy);
                    boolean result = childHelper.dispatchNestedPreScroll(dx, 0, nestedOffsets, parentOffsetInWindow);
                    if (result) {
                        consumed[0] += nestedOffsets[0];
                    }
                }
            } else if (nestedScrollingEnabled && touchActive && dy > 0) {
                boolean result = childHelper.dispatchNestedPreScroll(dx, dy, nestedOffsets, parentOffsetInWindow);
                if (result) {
                    consumed[0] += nestedOffsets[0];
                    consumed[1] += nestedOffsets[1];
                }
            }
        } else {
            // Horizontal mirror of the vertical branch: dx plays the role of dy, and dy is the
            // cross-axis value offered to ancestors.
            if (dx > 0 && moveDistance > 0) {
                if (dx > moveDistance) {
                    consumed[0] += moveDistance;
                    if (canRefresh()) {
                        transHeader(DEFAULT_VALUE);
                        setStatus(Status.STATUS_DEFAULT);
                        refreshCallback.onLoadMore();
                    }
                    boolean result = childHelper.dispatchNestedPreScroll((int)(dx - moveDistance), dy, nestedOffsets, parentOffsetInWindow);
                    transContent(DEFAULT_VALUE);
                    if (result) {
                        consumed[0] += nestedOffsets[0];
                        consumed[1] += nestedOffsets[1];
                    }
                } else {
                    consumed[0] += dx;
                    if (canRefresh()) {
                        transHeader(moveDistance - dx);
                        float distance = moveDistance - dx;
                        if (distance > refreshHeaderMaxOffset) {
                            setStatus(Status.STATUS_RELEASE_TO_REFRESH);
                        } else if (distance > 0) {
                            setStatus(Status.STATUS_SWIPING_TO_REFRESH);
                        } else {
                            setStatus(Status.STATUS_DEFAULT);
                            refreshCallback.onLoadMore();
                        }
                    }
                    transContent(moveDistance - dx);
                    boolean result = childHelper.dispatchNestedPreScroll(0, dy, nestedOffsets, parentOffsetInWindow);
                    if (result) {
                        consumed[1] += nestedOffsets[1];
                    }
                }
            } else if (dx < 0 && moveDistance < 0){
                if (dx < moveDistance) {
                    consumed[0] += moveDistance;
                    if (canLoadMore()) {
                        transFooter(DEFAULT_VALUE);
                        setStatus(Status.STATUS_DEFAULT);
                        if (footerCallbackEnabled) {
                            loadMoreCallback.onLoadMore();
                        }
                    }
                    boolean result = childHelper.dispatchNestedPreScroll((int)(dx - moveDistance), dy, nestedOffsets, parentOffsetInWindow);
                    transContent(DEFAULT_VALUE);
                    if (result) {
                        consumed[0] += nestedOffsets[0];
                        consumed[1] += nestedOffsets[1];
                    }
                } else {
                    consumed[0] += dx;
                    if (canLoadMore()) {
                        transFooter(moveDistance - dx);
                        float distance = moveDistance - dx;
                        if (distance < loadMoreFooterMaxOffset) {
                            setStatus(Status.STATUS_RELEASE_TO_LOAD_MORE);
                        } else if (distance < 0) {
                            setStatus(Status.STATUS_SWIPING_TO_LOAD_MORE);
                        } else {
                            setStatus(Status.STATUS_DEFAULT);
                            if (footerCallbackEnabled) {
                                loadMoreCallback.onLoadMore();
                            }
                        }
                    }
                    transContent(moveDistance - dx);
                    boolean result = childHelper.dispatchNestedPreScroll(0, dy, nestedOffsets, parentOffsetInWindow);
                    if (result) {
                        consumed[1] += nestedOffsets[1];
                    }
                }
            } else if (nestedScrollingEnabled && touchActive && dx > 0) {
                boolean result = childHelper.dispatchNestedPreScroll(dx, dy, nestedOffsets, parentOffsetInWindow);
                if (result) {
                    consumed[0] += nestedOffsets[0];
                    consumed[1] += nestedOffsets[1];
                }
            }
        }
    }

    @Override
    public final boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","onNestedPreFling, velocityX = " + velocityX + ", velocityY = " + velocityY + ", moveDistance = " + moveDistance);
        boolean consumed = false;
        // A fling is examined when the content is offset, or when the per-orientation switches
        // allow its direction.
        if (moveDistance != 0f || (isVertical() ? (refreshEnabledVertical || !(velocityY < 0f))
                && (loadMoreEnabledVertical || !(velocityY > 0f)) : (loadMoreEnabledHorizontal || !(velocityX < 0f))
                && (refreshEnabledHorizontal || !(velocityX > 0f)))) {
            // An overscroll in progress owns the motion, so the fling is swallowed.
            if (overScrolling) {
                consumed = true;
                Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","PreFling forbidden, Is over scrolling!");
            } else {
                if (isVertical()) {
                    // The fling is swallowed when velocity has the same sign as the offset.
                    // Example: velocityY 3000 with moveDistance 80 (header shown) is consumed and
                    // the content does not fling.
                    if (velocityY > 0 && moveDistance > 0 || velocityY < 0 && moveDistance < 0) {
                        consumed = true;
                        Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","PreFling forbidden!");
                    }
                } else {
                    if (velocityX > 0 && moveDistance > 0 || velocityX < 0 && moveDistance < 0) {
                        consumed = true;
                        Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","PreFling forbidden!");
                    }
                }
                if (!consumed) {
                    if (isVertical()) {
                        // The axis position is zeroed before the fling starts so computeScroll's
                        // deltas are measured from zero. The fling is not consumed, so the content
                        // still flings; computeScroll watches for it reaching an edge.
                        lastVerticalScroll = DEFAULT_VALUE;
                        overScroller.fling(0, (int) velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    } else {
                        lastHorizontalScroll = DEFAULT_VALUE;
                        overScroller.fling((int) velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                    }
                    invalidate();
                }
            }
        }
        // A fling not taken here is offered to ancestors, and their answer is returned.
        return consumed || childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public final boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    public final void onScroll(float distance) {
        // A zero delta changes nothing and fires no status change.
        if (distance == 0f) {
            return;
        }
        float newDistance = moveDistance;
        float windowSize;
        if (isVertical()) {
            // The damping window depends on direction. Vertical layouts use screen height for both
            // signs and horizontal ones screen width, so a window of 0 skips damping.
            windowSize = distance > 0f ? refreshLimitEnd : refreshLimitStart;
        } else {
            windowSize = distance > 0f ? loadLimitStart : loadLimitEnd;
        }
        if (windowSize != 0) {
            float ratio = Math.abs(moveDistance) / windowSize;
            float elastic = (float) Math.pow(1F + ratio, elasticExponent);
            float damping = (float) Math.pow(ratio, dampingExponent);
            // Example: moveDistance 480, window 2400 gives ratio 0.2 and divisor 2.5*0.2 +
            // 1.2^1.2, about 1.745. A delta of -30 becomes -17 after the int cast, and newDistance
            // is 480 + 17 = 497. The cast also turns small deltas at large offsets to 0, for
            // instance 1 / 1.745.
            distance = (int) (distance / (dampingFactor * damping + linearDragFactor * elastic));
        }
        newDistance += scrollFactor * distance;
        // Starting from rest, the side follows the sign of newDistance. The matching reset
        // callback runs while status is still default, since it requires that, and then status
        // moves to the swiping state.
        if (isStatusDefault()) {
            if (canRefresh() && newDistance > 0) {
                Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","distance > 0 onScroll mStatus:" + status
                        + ", case of isStatusDefault will call mRefreshCallback.onPrepare()");
                refreshCallback.onReset();
                setStatus(Status.STATUS_SWIPING_TO_REFRESH);
            } else if (canLoadMore() && newDistance < 0) {
                Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","distance < 0 onScroll mStatus:" + status
                        + ", case of isStatusDefault will call mLoadMoreCallback.onPrepare()");
                if (footerCallbackEnabled) {
                    loadMoreCallback.onReset();
                }
                setStatus(Status.STATUS_SWIPING_TO_LOAD_MORE);
            }
        }
        // Any negative status, REFRESHING included, is rewritten here to swiping or release by
        // comparing with refreshHeaderMaxOffset. A release status is kept even if newDistance
        // falls back below the threshold in this method.
        if (canRefresh() && status < 0) {
            if (!isStatusReleaseToRefresh()) {
                if (newDistance >= refreshHeaderMaxOffset) {
                    Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","onScroll mStatus:" + status + "--> STATUS.STATUS_RELEASE_TO_REFRESH");
                    setStatus(Status.STATUS_RELEASE_TO_REFRESH);
                } else {
                    Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","onScroll mStatus:" + status + "--> STATUS.STATUS_SWIPING_TO_REFRESH");
                    setStatus(Status.STATUS_SWIPING_TO_REFRESH);
                }
            }
            transHeader(newDistance);
            transContent(newDistance);
            // The header side returns after moving the content, so the footer branch is skipped.
            return;
        }
        // Footer mirror: newDistance at or below the negative threshold means release. The content
        // then moves through the shared transContent below.
        if (canLoadMore() && status > 0) {
            if (!isStatusReleaseToLoadMore()) {
                if (newDistance <= loadMoreFooterMaxOffset) {
                    Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","onScroll mStatus:" + status + "--> STATUS.STATUS_RELEASE_TO_LOAD_MORE");
                    setStatus(Status.STATUS_RELEASE_TO_LOAD_MORE);

                } else {
                    Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","onScroll mStatus:" + status + "--> STATUS.STATUS_SWIPING_TO_LOAD_MORE");
                    setStatus(Status.STATUS_SWIPING_TO_LOAD_MORE);
                }
            }
            transFooter(newDistance);
        }
        // Reached when neither side is active as well, so the content still rubber-bands with no
        // header or footer.
        transContent(newDistance);
    }

    public final void transContent(float distance) {
        // Each check rejects the matching sign when an orientation switch for that side is off.
        if (!refreshEnabledHorizontal || !refreshEnabledVertical) {
            if (distance > 0) {
                return;
            }
        }
        if (!loadMoreEnabledHorizontal || !loadMoreEnabledVertical) {
            if (distance < 0) {
                return;
            }
        }
        if (isVertical()) {
            // Distances beyond the larger limit are ignored, not clamped. Example: vertical with
            // screen height 2400, a distance of 2500 leaves everything unchanged.
            if (Math.abs(distance) > Math.max(refreshLimitStart, refreshLimitEnd)) {
                return;
            }
        } else {
            if (Math.abs(distance) > Math.max(loadLimitStart, loadLimitEnd)) {
                return;
            }
        }
        Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","transContent:" + distance);
        // The previous value is kept for computeScroll, which uses its sign to choose a release
        // callback.
        lastMoveDistance = moveDistance;
        moveDistance = distance;

        if (contentView != null) {
            if (isVertical()) {
                contentView.setTranslationY(moveDistance);
            } else {
                contentView.setTranslationX(moveDistance);
            }
        }
    }

    public final void transHeader(float distance) {
        // The header moves only for zero or positive distances, and only while refresh is usable.
        if (!canRefresh() || distance < 0) {
            return;
        }
        if (isVertical()) {
            if (Math.abs(distance) > Math.max(refreshLimitStart, refreshLimitEnd)) {
                return;
            }
        } else {
            if (Math.abs(distance) > Math.max(loadLimitStart, loadLimitEnd)) {
                return;
            }
        }
        // Alpha follows the raw distance even when the position is damped below.
        updateHeaderAlpha(distance);
        boolean fromOverScroll = !isSettling;
        // Below the threshold the header follows the raw distance. At or past it, dampDistance is
        // applied: with threshold 150, distance 250 becomes (250+150)/2 = 200, and 150 stays 150,
        // so the motion is continuous. isSettling is passed as the dragging flag and its negation
        // as the last flag.
        if (distance < refreshHeaderMaxOffset) {
            refreshCallback.onStatusChange((int)distance, false, isSettling, fromOverScroll);
        } else {
            distance = dampDistance(distance);
            refreshCallback.onStatusChange((int)distance, true, isSettling, fromOverScroll);
        }
        if (isVertical()) {
            refreshHeader.setTranslationY(distance);
        } else {
            refreshHeader.setTranslationX(distance);
        }
    }

    public final void transFooter(float distance) {
        // Footer mirror of transHeader: only zero or negative distances, only while load more is
        // usable.
        if (!canLoadMore() || distance > 0) {
            return;
        }
        if (isVertical()) {
            if (Math.abs(distance) > Math.max(refreshLimitStart, refreshLimitEnd)) {
                return;
            }
        } else {
            if (Math.abs(distance) > Math.max(loadLimitStart, loadLimitEnd)) {
                return;
            }
        }
        updateFooterAlpha(distance);
        boolean fromOverScroll = !isSettling;
        // The threshold is negative, so greater means less pulled. Raw below it, damped beyond:
        // with -120, -200 becomes (-200-120)/2 = -160. The dragging flag is always false here.
        if (distance > loadMoreFooterMaxOffset) {
            if (isVertical()) {
                loadMoreFooter.setTranslationY(distance);
            } else {
                loadMoreFooter.setTranslationX(distance);
            }
            if (footerCallbackEnabled) {
                loadMoreCallback.onStatusChange((int)distance, false, false, fromOverScroll);
            }
        } else {
            distance = dampDistance(distance);
            if (isVertical()) {
                loadMoreFooter.setTranslationY(distance);
            } else {
                loadMoreFooter.setTranslationX(distance);
            }
            if (footerCallbackEnabled) {
                loadMoreCallback.onStatusChange((int)distance, true, false, fromOverScroll);
            }
        }
    }

    public final float dampDistance(float distance) {
        // Zero passes through. Otherwise the side's threshold is added and the sum halved, which
        // leaves the threshold itself unchanged: (150+150)/2 = 150.
        if (distance == 0) {
            return distance;
        }
        float dampped = distance + (distance > 0 ? refreshHeaderMaxOffset : loadMoreFooterMaxOffset);
        distance = dampped / dragDivisor;
        return distance;
    }

    public final void flingTranslate(float distance) {
        // Breaks in the cases only leave the switch. transContent at the end runs for every
        // overScrollType, -1 included.
        switch (overScrollType) {
            case 0:
            case 2:
                if (!canRefresh() || distance < 0) {
                    break;
                }
                if (isVertical()) {
                    if (Math.abs(distance) > Math.max(refreshLimitStart, refreshLimitEnd)) {
                        break;
                    }
                } else {
                    if (Math.abs(distance) > Math.max(loadLimitStart, loadLimitEnd)) {
                        break;
                    }
                }
                // Same placement as transHeader, except the dragging flag passed to the callback
                // is true.
                updateHeaderAlpha(distance);
                boolean fromOverScroll = !isSettling;
                float headerDistance;
                if (distance < refreshHeaderMaxOffset) {
                    refreshCallback.onStatusChange((int)distance, false, true, fromOverScroll);
                    headerDistance = distance;
                } else {
                    headerDistance = dampDistance(distance);
                    refreshCallback.onStatusChange((int)headerDistance, true, true, fromOverScroll);
                }
                if (isVertical()) {
                    refreshHeader.setTranslationY(headerDistance);
                } else {
                    refreshHeader.setTranslationX(headerDistance);
                }
                break;
            case 1:
            case 3:
                if (!canLoadMore() || distance > 0) {
                    break;
                }
                if (isVertical()) {
                    if (Math.abs(distance) > Math.max(refreshLimitStart, refreshLimitEnd)) {
                        break;
                    }
                } else {
                    if (Math.abs(distance) > Math.max(loadLimitStart, loadLimitEnd)) {
                        break;
                    }
                }
                updateFooterAlpha(distance);
                boolean fromOverScroll2 = !isSettling;
                if (distance > loadMoreFooterMaxOffset) {
                    if (isVertical()) {
                        loadMoreFooter.setTranslationY(distance);
                    } else {
                        loadMoreFooter.setTranslationX(distance);
                    }
                    if (footerCallbackEnabled) {
                        Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","transFooterByFling(): onMove distance = " + distance);
                        loadMoreCallback.onStatusChange((int)distance, false, true, fromOverScroll2);
                    }
                } else {
                    // In the damped zone the footer is moved only from STATUS_DEFAULT. It then
                    // switches to STATUS_LOADING_MORE, which onStart requires, so once loading,
                    // later fling steps here leave the footer in place.
                    if (isStatusDefault()) {
                        float footerDistance = dampDistance(distance);
                        if (isVertical()) {
                            loadMoreFooter.setTranslationY(footerDistance);
                        } else {
                            loadMoreFooter.setTranslationX(footerDistance);
                        }
                        setStatus(Status.STATUS_LOADING_MORE);
                        if (footerCallbackEnabled) {
                            Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","transFooterByFling(): onLoadMore");
                            loadMoreCallback.onStatusChange((int)footerDistance, true, true, fromOverScroll2);
                            loadMoreCallback.onStart();
                        }
                    }
                }
                break;
        }
        transContent(distance);
    }

    public final void overScroll(int distance, int type) {
        // Flags the overscroll so computeScroll stops re-checking edges and uses the scroller
        // position as the translation from the next frame.
        overScrolling = true;
        overScrollType = type;
        if (isVertical()) {
            // The scroller's current velocity, scaled and negated, starts the overscroll, so the
            // motion continues from the fling's speed.
            int velocity = (int) (overScroller.verticalScroller.currentVelocity * velocityMultiplier);
            Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","overScroll offset= " + (float) distance + " velocity= " + velocity + ", orientation= " + type);
            // Header side: the header hears onReset, which acts only in STATUS_DEFAULT, and the
            // overscroll targets 0.
            if (type == 0) {
                refreshCallback.onReset();
                overScroller.startVerticalOverScroll(0, -velocity);
            } else if (type == 1) {
                // Footer side targets the negative footer threshold when load more is usable, else
                // 0.
                if (canLoadMore()) {
                    if (footerCallbackEnabled) {
                        loadMoreCallback.onReset();
                    }
                    overScroller.startVerticalOverScroll((int) loadMoreFooterMaxOffset, -velocity);
                } else {
                    overScroller.startVerticalOverScroll(0, -velocity);
                }
            }
        } else {
            int velocity = (int) (overScroller.horizontalScroller.currentVelocity * velocityMultiplier);
            Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","overScroll offset= " + (float) distance + " velocity= " + velocity + ", orientation= " + type);
            if (type == 2) {
                refreshCallback.onReset();
                overScroller.startHorizontalOverScroll(0, -velocity);
            } else if (type == 3){
                if (canLoadMore()) {
                    if (footerCallbackEnabled) {
                        loadMoreCallback.onReset();
                    }
                    overScroller.startHorizontalOverScroll((int) loadMoreFooterMaxOffset, -velocity);
                } else {
                    overScroller.startHorizontalOverScroll(0, -velocity);
                }
            }
        }
        postInvalidateOnAnimation();
    }

    /**
     * 结束加载更多，mode 决定结束方式
     */
    public final void finishLoadingMore(int mode) {
        if (!canLoadMore()) {
            Va11yLog.error("NestedScrollRefreshLoadMoreLayout",
                    "load more失败，可能是开关未开启或加载更多布局为空");
        } else {
            Va11yLog.debug("NestedScrollRefreshLoadMoreLayout", "requestLoadingMore:false, mStatus:"
                    + Status.statusName(status) + ", mLoadMoreFooterMaxOffset" + loadMoreFooterMaxOffset);
            // Every mode acts only while status is on the footer side (> 0); other mode values do
            // nothing. Modes 0, 2, 3 and 4 post their runnable after
            // cancelRefreshLoadMoreDuration.
            if (mode == 0) {
                if (status > 0) {
                    postDelayed(new LoadMoreCancelRunnable(this), cancelRefreshLoadMoreDuration);
                }
            } else if (mode == 1) {
                if (status > 0) {
                    // onEnd reaches the footer only in STATUS_LOADING_MORE, so it is called before
                    // the status reset.
                    loadMoreCallback.onEnd();
                    setStatus(Status.STATUS_DEFAULT);
                }
            } else if (mode == 2) {
                if (status > 0) {
                    loadMoreCallback.onComplete();
                    postDelayed(new LoadMoreCompleteRunnable(this), cancelRefreshLoadMoreDuration);
                }
            } else if (mode == 3) {
                if (status > 0) {
                    loadMoreCallback.onComplete();
                    postDelayed(new LoadMoreFinishRunnable(this), cancelRefreshLoadMoreDuration);
                }
            } else if (mode == 4 && status > 0) {
                // Mode 4 stops any running scroller before completing and posting RefreshRunnable
                // with 1.
                abortOverScroll();
                loadMoreCallback.onComplete();
                postDelayed(new RefreshRunnable(this, 1), cancelRefreshLoadMoreDuration);
            }
        }
    }

    public final void resetContentTranslation() {
        if (isVertical()) {
            // Turns the translation into a real scroll of the content, then clears it. Example:
            // moveDistance -120 becomes scrollBy(0, 120) and translationY 0. The cast drops any
            // fraction.
            contentView.scrollBy(0, (int) -moveDistance);
            contentView.setTranslationY(0.0F);
        } else {
            contentView.scrollBy((int) -moveDistance, 0);
            contentView.setTranslationX(0.0F);
        }
        lastMoveDistance = moveDistance;
        moveDistance = 0.0F;
    }

    public final void springBackContent() {
        // Springs from the current offset back to 0, and overScrolling makes computeScroll apply
        // each step.
        overScrolling = true;
        if (isVertical()) {
            overScroller.springBackVertical((int) moveDistance, DEFAULT_VALUE);
        } else {
            overScroller.springBackHorizontal((int) moveDistance, DEFAULT_VALUE);
        }
        postInvalidateOnAnimation();
    }

    private boolean isStatusDefault() {
        return status == Status.STATUS_DEFAULT;
    }

    private boolean isStatusReleaseToRefresh() {
        return status == Status.STATUS_RELEASE_TO_REFRESH;
    }

    private boolean isRefreshing() {
        return status == Status.STATUS_REFRESHING;
    }

    private boolean isStatusReleaseToLoadMore() {
        return status == Status.STATUS_RELEASE_TO_LOAD_MORE;
    }

    private boolean isLoadingMore() {
        return status == Status.STATUS_LOADING_MORE;
    }

    private RefreshLoadMoreCallback retrieveRefreshLoadMoreCallback(View headerOrFooter) {
        // Plain casts. Callers check instanceof first, so no ClassCastException is thrown from
        // here.
        return (RefreshLoadMoreCallback) headerOrFooter;
    }

    private OnRefreshListener retrieveOnRefreshListener(View header) {
        return (OnRefreshListener) header;
    }

    private RefreshStateListener retrieveOnLoadMoreListener(View footer) {
        return (RefreshStateListener) footer;
    }

    public final void updateHeaderAlpha(float distance) {
        // Zero hides the header. Past the threshold it is fully opaque. In between, alpha is
        // distance / threshold clamped to 0..1: threshold 150 and distance 75 give 0.5. Negative
        // distances leave alpha unchanged.
        if (distance == 0.0F) {
            if (refreshHeader.getAlpha() != 0.0F) {
                refreshHeader.setAlpha(0.0F);
            }
            Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","header alpha: 0");
            return;
        }
        if (distance > 0) {
            if (distance > refreshHeaderMaxOffset) {
                if (refreshHeader.getAlpha() != 1.0F) {
                    refreshHeader.setAlpha(1.0F);
                }
            } else {
                float ratio = distance / refreshHeaderMaxOffset;
                if (ratio < 0.0F) {
                    ratio = 0.0F;
                }
                if (ratio > 1.0F) {
                    ratio = 1.0F;
                }
                refreshHeader.setAlpha(ratio);
                Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","header alpha: " + ratio);
            }
        }
    }

    public final void updateFooterAlpha(float distance) {
        if (distance == 0.0F) {
            if (loadMoreFooter.getAlpha() != 0.0F) {
                loadMoreFooter.setAlpha(0.0F);
            }
            Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","footer alpha: 0");
            return;
        }
        // Both values are negative, so the ratio is positive: -60 / -120 gives alpha 0.5. Below
        // the threshold (more pulled) the footer is fully opaque.
        if (distance < 0) {
            if (distance < loadMoreFooterMaxOffset) {
                if (loadMoreFooter.getAlpha() != 1.0F) {
                    loadMoreFooter.setAlpha(1.0F);
                }
            } else {
                float ratio = distance / loadMoreFooterMaxOffset;
                if (ratio < 0) {
                    ratio = 0;
                }
                if (ratio > 1) {
                    ratio = 1;
                }
                loadMoreFooter.setAlpha(ratio);
                Va11yLog.debug("NestedScrollRefreshLoadMoreLayout","footer alpha: " + ratio);
            }
        }
    }

    /**
     * Adapter type joining the header callback interfaces; the constructor builds the forwarding
     * instance held in refreshCallback.
     */
    public abstract static class RefreshCallback implements RefreshLoadMoreCallback, OnRefreshListener {

    }

    /**
     * Adapter type joining the footer callback interfaces; the constructor builds the forwarding
     * instance held in loadMoreCallback.
     */
    public abstract static class LoadMoreCallback implements RefreshLoadMoreCallback, RefreshStateListener {
    }
}
