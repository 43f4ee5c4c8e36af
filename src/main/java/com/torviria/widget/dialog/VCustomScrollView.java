/*
 * Checks after every layout whether its first child, plus the vertical padding, is taller than the
 * view. It reports only changes in that state to one listener, and it exposes a ScrollCoverHelper
 * that adjusts its padding.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A dialog scroll view that tells its listener when its content becomes longer, or no longer longer, than it. */
public class VCustomScrollView extends ScrollView {
    public interface OnScrollableChangeListener {
        void onScrollableChanged(boolean scrollable);
    }

    public final ScrollCoverHelper coverHelper = new ScrollCoverHelper(this);
    private OnScrollableChangeListener scrollableListener;
    /**
     * A null value means nothing has been reported yet, so the next layout always reports, even
     * when the content does not scroll.
     */
    private Boolean scrollable;

    public VCustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollableChangeListener(OnScrollableChangeListener listener) {
        scrollableListener = listener;
        // Clearing the last state and requesting a layout makes a newly set listener hear the
        // current state promptly, rather than waiting for a change.
        scrollable = null;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // For example, a child of 900 px with 24 px of padding at top and bottom in a 940 px view
        // gives 948 > 940, so it scrolls. With no child, it never scrolls.
        boolean now = getChildCount() > 0 && getChildAt(0).getHeight() + getPaddingTop() + getPaddingBottom() > getHeight();
        if (scrollableListener != null && (scrollable == null || scrollable != now)) {
            scrollable = now;
            scrollableListener.onScrollableChanged(now);
        }
    }
}
