/*
 * Supplies RecyclerView item offsets: every item gets the given padding on its four sides, and the
 * item at adapter position 0 also gets topOffset added to its top.
 */
package com.vivo.accessibility.lib.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public final Rect padding;
    public final int topOffset;

    public DividerItemDecoration(int extraTopOffset, Rect padding) {
        this.padding = padding;
        this.topOffset = extraTopOffset;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Views with no adapter position, such as ones being removed, fall to the else branch;
        // e.g. padding top 8 with offset 16 gives the first item a top of 24.
        final int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.set(padding.left, padding.top + topOffset, padding.right, padding.bottom);
        } else {
            outRect.set(padding.left, padding.top, padding.right, padding.bottom);
        }
    }

    // Not meant to be used; always throws.
    public DividerItemDecoration() {
        throw null;
    }
}
