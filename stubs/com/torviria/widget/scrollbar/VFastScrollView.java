// Stand-in for the vendor widget library's scroll view with a fast-scroll bar (com.torviria.widget.scrollbar.VFastScrollView):
// a ScrollView whose vertical scroll bar can be shown on demand.
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class VFastScrollView extends ScrollView {
    public VFastScrollView(Context context) {
        this(context, null);
    }

    public VFastScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the scroll bar (it then fades as usual) or hides it. */
    public void setScrollBarShow(boolean show) {
        setVerticalScrollBarEnabled(show);
        if (show) {
            awakenScrollBars();
        }
    }
}
