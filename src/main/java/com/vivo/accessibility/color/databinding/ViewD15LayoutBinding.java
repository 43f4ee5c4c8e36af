/*
 * Holds the views of the D15 layout: a drag view, an empty view, the rect, fold and ring views,
 * and a FrameLayout. bind resolves each one by id through FragmentD15TestBinding.find and passes
 * the results straight to the typed constructor parameters. getRoot returns the root the binding
 * was built from.
 */
package com.vivo.accessibility.color.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vivo.accessibility.color.R;
import com.vivo.accessibility.color.d15view.D15DragView;
import com.vivo.accessibility.color.d15view.D15FoldView;
import com.vivo.accessibility.color.d15view.D15RectView;
import com.vivo.accessibility.color.d15view.D15RingView;

public final class ViewD15LayoutBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final D15DragView dragView;

    @NonNull
    public final View emptyView;

    @NonNull
    public final FrameLayout frameContent;

    @NonNull
    public final D15FoldView foldView;

    @NonNull
    public final D15RingView ringView;

    @NonNull
    public final D15RectView rectView;

    /**
     * The parameter order (drag, empty, rect, frame, fold, ring) differs from the field
     * declaration order, so rectView goes fourth, as bind passes it.
     */
    public ViewD15LayoutBinding(@NonNull View rootView, @NonNull D15DragView dragView,
                                 @NonNull View emptyView, @NonNull D15RectView rectView,
                                 @NonNull FrameLayout frameContent,
                                 @NonNull D15FoldView foldView, @NonNull D15RingView ringView) {
        this.rootView = rootView;
        this.dragView = dragView;
        this.emptyView = emptyView;
        this.rectView = rectView;
        this.frameContent = frameContent;
        this.foldView = foldView;
        this.ringView = ringView;
    }

    /**
     * Throws a NullPointerException naming the first view that the layout lacks.
     */
    @NonNull
    public static ViewD15LayoutBinding bind(@NonNull View rootView) {
        // Java evaluates arguments left to right, so the lookups run in constructor-parameter
        // order. Because each result is assigned to the parameter's own type, a view of another
        // class under one of these ids fails here with a ClassCastException.
        return new ViewD15LayoutBinding(rootView, FragmentD15TestBinding.find(rootView, R.id.drag_view),
                FragmentD15TestBinding.find(rootView, R.id.empty_view), FragmentD15TestBinding.find(rootView, R.id.rect_view),
                FragmentD15TestBinding.find(rootView, R.id.frame_content), FragmentD15TestBinding.find(rootView, R.id.fold_view),
                FragmentD15TestBinding.find(rootView, R.id.ring_view));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
