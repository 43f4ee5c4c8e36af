/*
 * A concrete VAbsSeekbar that only adds constructors. The (Context, int) form passes the int as
 * defStyleRes, with no attributes and defStyleAttr 0. That is how VGearSeekbarCompat.initSeekbar
 * builds it from a style.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.util.AttributeSet;

public class VGearSeekbar extends VAbsSeekbar {
    public VGearSeekbar(Context context) {
        this(context, null);
    }

    public VGearSeekbar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VGearSeekbar(Context context, int defStyleRes) {
        super(context, null, 0, defStyleRes);
    }

    public VGearSeekbar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr, 0);
    }
}
