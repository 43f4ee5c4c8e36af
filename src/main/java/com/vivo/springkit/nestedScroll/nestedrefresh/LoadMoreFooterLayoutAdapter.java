package com.vivo.springkit.nestedScroll.nestedrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.callback.RefreshLoadMoreCallback;
import app.ui.callback.RefreshStateListener;

/**
 * Base of a load-more footer: the refresh layout's callbacks, handed to short-named steps that a
 * footer fills in (a release, b loading starts, c loading ends, d pull progress, e past the
 * threshold, f prepare, g pull).
 */
public abstract class LoadMoreFooterLayoutAdapter extends FrameLayout implements RefreshLoadMoreCallback, RefreshStateListener {

    public LoadMoreFooterLayoutAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void a();

    public abstract void b();

    public abstract void c();

    public abstract void d(int offset, boolean pastThreshold, boolean touching, boolean active);

    public abstract void e();

    public abstract void f();

    public abstract void g();

    @Override
    public void onPull() {
        g();
    }

    @Override
    public void onRelease() {
        a();
    }

    @Override
    public void onLoadMore() {
        e();
    }

    @Override
    public void onReset() {
        f();
    }

    @Override
    public void onStatusChange(int state, boolean hasMore, boolean hasRefresh, boolean isEmpty) {
        d(state, hasMore, hasRefresh, isEmpty);
    }

    @Override
    public void onStart() {
        b();
    }

    @Override
    public void onEnd() {
        c();
    }
}
