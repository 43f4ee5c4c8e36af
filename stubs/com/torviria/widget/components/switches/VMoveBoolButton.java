// Stand-in for the vendor widget library's switch (com.torviria.widget.components.switches.VMoveBoolButton): an
// on/off toggle that draws a rounded track and a thumb at its checked side.
package com.torviria.widget.components.switches;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.torviria.core.utils.VThemeIconUtils;

public class VMoveBoolButton extends CompoundButton {
    /** Told when a toggle waits: the switch holds its old state until loading ends. */
    public interface j_2 {
        void onWait(VMoveBoolButton button);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    protected boolean followSystemColor;

    public VMoveBoolButton(Context context) {
        this(context, null);
    }

    public VMoveBoolButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        float density = getResources().getDisplayMetrics().density;
        setMinWidth(Math.round(48 * density));
        setMinHeight(Math.round(28 * density));
        setBackground(null);
        setButtonDrawable(null);
        setClickable(true);
    }

    protected int checkedColor() {
        int color = followSystemColor ? VThemeIconUtils.getSystemPrimaryColor() : -1;
        return color != -1 ? color : VThemeIconUtils.getThemeMainColor(getContext());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float h = Math.min(getHeight(), 28 * density);
        float top = (getHeight() - h) / 2f;
        track.set(0, top, getWidth(), top + h);
        paint.setColor(isChecked() ? checkedColor() : Color.rgb(0xcc, 0xcc, 0xcc));
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        float r = h / 2 - 3 * density;
        float cx = isChecked() ? getWidth() - h / 2 : h / 2;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + h / 2, r, paint);
    }
}
