/*
 * Turns the layout's refresh and load-more callbacks into footer hooks, one to one and with
 * arguments unchanged. A concrete footer therefore implements only the abstract onFooter methods
 * and gets its view container from FrameLayout.
 */
package com.vivo.springkit.nestedScroll.nestedrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.callback.RefreshLoadMoreCallback;
import app.ui.callback.RefreshStateListener;

/**
 * Base of a load-more footer: the refresh layout's callbacks, handed to the onFooter steps that a
 * footer fills in.
 */
public abstract class LoadMoreFooterLayoutAdapter extends FrameLayout implements RefreshLoadMoreCallback, RefreshStateListener {

    /**
     * Only the three-argument constructor exists, so a subclass inflated from XML must supply its
     * own (Context, AttributeSet) constructor.
     */
    public LoadMoreFooterLayoutAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onFooterRelease();

    public abstract void onFooterLoadStart();

    public abstract void onFooterLoadEnd();

    public abstract void onFooterStatusChange(int offset, boolean pastThreshold, boolean touching, boolean active);

    public abstract void onFooterLoadMore();

    public abstract void onFooterReset();

    public abstract void onFooterPull();

    @Override
    public void onPull() {
        onFooterPull();
    }

    @Override
    public void onRelease() {
        onFooterRelease();
    }

    @Override
    public void onLoadMore() {
        onFooterLoadMore();
    }

    @Override
    public void onReset() {
        onFooterReset();
    }

    @Override
    public void onStatusChange(int state, boolean hasMore, boolean hasRefresh, boolean isEmpty) {
        // Arguments pass by position: state arrives as offset, hasMore as pastThreshold,
        // hasRefresh as touching and isEmpty as active.
        onFooterStatusChange(state, hasMore, hasRefresh, isEmpty);
    }

    @Override
    public void onStart() {
        onFooterLoadStart();
    }

    @Override
    public void onEnd() {
        onFooterLoadEnd();
    }
}
