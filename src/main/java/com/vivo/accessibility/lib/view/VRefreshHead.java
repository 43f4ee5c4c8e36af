/*
 * Builds a horizontal, centred row made of a spinner followed by a hint text, both created in
 * code. The views are public final fields, so the owning layout can show, hide or set text on them
 * directly.
 */
package com.vivo.accessibility.lib.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pull-to-refresh header of VSwipeRefreshLayout: a spinner that shows while refreshing and
 * the hint that tells the user what pulling does.
 */
public final class VRefreshHead extends LinearLayout {
    public final Context context;
    public final ProgressBar progressView;
    public final TextView hintView;

    public VRefreshHead(Context context) {
        super(context);
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        progressView = new ProgressBar(context);
        // 24 dp converted to pixels and rounded; at density 3.0 the spinner is 72 by 72 pixels.
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        addView(progressView, new LayoutParams(size, size));
        hintView = new TextView(context);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
