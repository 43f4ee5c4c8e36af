// Stand-in for the vendor widget library's shadow container (com.torviria.widget.button.VShadowLayout): a frame that
// lifts its content with an elevation shadow.
package com.torviria.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VShadowLayout extends FrameLayout {
    /** The shadow elevation in dp that each instance takes. */
    public static int x = 4;

    public VShadowLayout(Context context) {
        this(context, null);
    }

    public VShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setElevation(x * getResources().getDisplayMetrics().density);
    }
}
