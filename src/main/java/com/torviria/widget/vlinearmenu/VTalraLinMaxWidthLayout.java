/*
 * Caps the width that this FrameLayout passes down when it measures. onMeasure shrinks the
 * incoming width spec to maximumWidth, keeping its mode, and then measures as usual.
 * setMaximumWidth sets the cap or lifts it. menuViewOf walks up from any view to the enclosing
 * menu view.
 */
package com.torviria.widget.vlinearmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The container of the menu's item row, no wider than its maximum width. */
public class VTalraLinMaxWidthLayout extends FrameLayout {
    /**
     * Integer.MAX_VALUE means no cap, because no spec size can be larger.
     */
    private int maximumWidth = Integer.MAX_VALUE;

    public VTalraLinMaxWidthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaximumWidth(int width) {
        // A zero or negative width lifts the cap. For example, setMaximumWidth(0) stores
        // Integer.MAX_VALUE.
        maximumWidth = width > 0 ? width : Integer.MAX_VALUE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Only a larger size is cut. With a cap of 600, an EXACTLY 800 spec becomes EXACTLY 600,
        // while a 400 spec passes through unchanged.
        if (size > maximumWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maximumWidth, MeasureSpec.getMode(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The menu view that holds this row container. */
    static VTalraLinView menuViewOf(View view) {
        Object parent = view;
        // Stops at the first VTalraLinView ancestor, or at the view itself if it is one. When a
        // detached tree's parents run out, parent becomes null and the cast returns null.
        while (parent instanceof View && !(parent instanceof VTalraLinView)) {
            parent = ((View) parent).getParent();
        }
        return (VTalraLinView) parent;
    }
}
