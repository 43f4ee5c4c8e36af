/*
 * A ListView without row dividers; its default top and bottom paddings, 16 dp each, are kept as
 * fields for the dialog to apply.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.widget.ListView;

import com.torviria.core.utils.VPixelUtils;

/** The list of a list dialog, with the padding it takes on a side that has no title or button panel. */
public class RecycleListView extends ListView {
    public final int defaultTopPadding = VPixelUtils.dp2Px(16);
    public final int defaultBottomPadding = VPixelUtils.dp2Px(16);

    public RecycleListView(Context context) {
        super(context);
        setDivider(null);
    }
}
