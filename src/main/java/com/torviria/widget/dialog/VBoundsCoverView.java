/*
 * Adds nothing to View except the constructor that layout inflation uses, so it can be placed in
 * XML layouts.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The strip at the top of the dialog that takes the drag that slides a bottom dialog away. */
public class VBoundsCoverView extends View {
    public VBoundsCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
