/*
 * Gives a ProgressBar subclass public *Compat getters that each return the matching ProgressBar
 * getter unchanged, so callers have one stable name to use. The one-, two- and three-argument
 * constructors each pass 0 for the missing style values and end in ProgressBar's four-argument
 * constructor.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public abstract class VBaseSeekbar extends ProgressBar {
    public VBaseSeekbar(Context context) {
        this(context, null);
    }

    public Drawable getCurrentDrawableCompat() {
        return getCurrentDrawable();
    }

    public int getMaxHeightCompat() {
        return getMaxHeight();
    }

    public int getMaxWidthCompat() {
        return getMaxWidth();
    }

    public int getMinCompat() {
        return getMin();
    }

    public int getMinHeightCompat() {
        return getMinHeight();
    }

    public int getMinWidthCompat() {
        return getMinWidth();
    }

    public VBaseSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Passes 0 as defStyleRes, so only the theme attribute given as defStyleAttr supplies
     * defaults.
     */
    public VBaseSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    public VBaseSeekbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
