// Stand-in for the vendor widget library's loading indicator (com.torviria.widget.components.progress.VProgressBar):
// an indeterminate spinning ProgressBar tinted with the theme colour, or the system colour when it follows it.
package com.torviria.widget.components.progress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.torviria.core.utils.VThemeIconUtils;

public class VProgressBar extends ProgressBar {
    public boolean followSystemColor;

    public VProgressBar(Context context) {
        this(context, null);
    }

    public VProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleSmall);
    }

    public VProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
        updateSystemColor();
    }

    /** Tints the spinner with the system primary colour when it follows it, else with the theme colour. */
    public void updateSystemColor() {
        int color = followSystemColor ? VThemeIconUtils.getSystemPrimaryColor() : -1;
        if (color == -1) {
            color = VThemeIconUtils.getThemeMainColor(getContext());
        }
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
