/*
 * Lays out a borderless button, a text view that takes all the free width, and another borderless
 * button in one row. Only the two buttons are kept for callers.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The title bar's edit mode: a left and a right text button around a centred title. */
public class VEditLayout extends LinearLayout {
    private final Button leftButton;
    private final Button rightButton;

    public VEditLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The context, null attributes and style attribute constructor gives the buttons the
        // theme's borderless look, with no frame.
        leftButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        rightButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The width of 0 with weight 1 makes this view take all the width the buttons leave, which
        // pushes the right button to the end of the row.
        addView(new TextView(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }
}
