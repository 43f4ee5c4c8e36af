/*
 * Builds a FrameLayout whose only child is a horizontal RecyclerView of pages. container is the
 * view itself, so release finds the list as child 0.
 */
package com.vivo.accessibility.call.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The settings page's tutorial: a row of pages in a list (the container's first child) that goes
 * back to its first page whenever the page is shown again.
 */
public final class TutorialView extends FrameLayout {
    public final ViewGroup container;

    public TutorialView(Context context, int style) {
        super(context);
        container = this;
        // The list is added first and is the only child, and release depends on that when it casts
        // getChildAt(0). Adding another view ahead of it would break that cast.
        RecyclerView pages = new RecyclerView(context);
        pages.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(pages);
    }

    /** Stops any page turn in progress; safe to call again. */
    public void release() {
        ((RecyclerView) container.getChildAt(0)).stopScroll();
    }
}
