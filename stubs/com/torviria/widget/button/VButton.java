// Stand-in for the vendor widget library's button (com.torviria.widget.button.VButton): a VBaseButton whose draw
// type, stroke, fill, icon and font weight the caller sets.
package com.torviria.widget.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;


public class VButton extends VBaseButton {
    public final VButtonHelper buttonHelper = new VButtonHelper(this);
    private int fontWeight = 60;

    public VButton(Context context) {
        this(context, null);
    }

    public VButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buttonHelper.updateButtonStyle();
    }

    public TextView getButtonTextView() {
        return textView;
    }

    public int getDrawType() {
        return drawType;
    }

    public void setDrawType(int type) {
        drawType = type;
        invalidate();
    }

    /** The theme's colours stay until a caller sets its own (setStrokeColor, setFillColor): nothing to switch. */
    public void setFollowColor(boolean follow) {
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public void setFillColor(int color) {
        fillColor = color;
        invalidate();
    }

    public void setFontWeight(int weight) {
        fontWeight = weight;
        buttonHelper.updateButtonStyle();
    }

    public void setIcon(Drawable icon) {
        textView.setCompoundDrawablesRelative(icon, null, null, null);
    }

    public void setMinHeight(int minHeight) {
        setMinimumHeight(minHeight);
        textView.setMinHeight(minHeight);
    }

    int getFontWeight() {
        return fontWeight;
    }
}
