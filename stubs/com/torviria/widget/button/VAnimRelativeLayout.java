// Stand-in for the vendor widget library's animated RelativeLayout (com.torviria.widget.button.VAnimRelativeLayout): a RelativeLayout
// that draws itself scaled by its press progress u and tinted by o; h, i and l hold the other animated values that
// its animators store.
package com.torviria.widget.button;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VAnimRelativeLayout extends RelativeLayout {
    /** Press progress, 0 released to 1 pressed. */
    public float u;
    public int o;
    public float h;
    public float i;
    public float l;

    public VAnimRelativeLayout(Context context) {
        this(context, null);
    }

    public VAnimRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float scale = 1f - 0.05f * u;
        canvas.save();
        canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
