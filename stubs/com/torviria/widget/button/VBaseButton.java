// Stand-in for the vendor widget library's base button (com.torviria.widget.button.VBaseButton): a clickable
// rounded button that shows a text label.
package com.torviria.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VBaseButton extends FrameLayout {
    /** Draw types: 1 text only, 2 outlined, 3 filled. */
    public static final int DRAW_TYPE_TEXT = 1;
    public static final int DRAW_TYPE_STROKE = 2;
    public static final int DRAW_TYPE_FILL = 3;

    protected final TextView textView;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    protected int drawType = DRAW_TYPE_FILL;
    protected int strokeColor;
    protected int fillColor;

    public VBaseButton(Context context) {
        this(context, null);
    }

    public VBaseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
        setFocusable(true);
        strokeColor = themeAccent(context);
        fillColor = Color.argb(0x1f, Color.red(strokeColor), Color.green(strokeColor), Color.blue(strokeColor));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(strokeColor);
        int padH = Math.round(16 * getResources().getDisplayMetrics().density);
        int padV = Math.round(8 * getResources().getDisplayMetrics().density);
        textView.setPadding(padH, padV, padH, padV);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor, android.R.attr.text});
        if (a.hasValue(0)) {
            textView.setTextColor(a.getColorStateList(0));
        }
        textView.setText(a.getText(1));
        a.recycle();
        a = context.obtainStyledAttributes(attrs, R.styleable.VButton);
        drawType = a.getInt(R.styleable.VButton_vbuttonDrawType, drawType);
        a.recycle();
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private static int themeAccent(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int color = a.getColor(0, Color.rgb(0x45, 0x6f, 0xff));
        a.recycle();
        return color;
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
        setContentDescription(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextColor(android.content.res.ColorStateList colors) {
        textView.setTextColor(colors);
    }

    public int getCurrentTextColor() {
        return textView.getCurrentTextColor();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.3f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float stroke = density * 1.5f;
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        float radius = Math.min(rect.height() / 2, 24 * density);
        if (drawType == DRAW_TYPE_FILL) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(isPressed() ? strokeColor : fillColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        } else if (drawType == DRAW_TYPE_STROKE) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(strokeColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }
}
