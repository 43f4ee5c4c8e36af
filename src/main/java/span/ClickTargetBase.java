/*
 * Subclasses supply onSpanClick; the pressed flag is plain mutable state read on every draw, so a
 * change shows only after the text view redraws.
 */
package span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link inside text: drawn in its colour, with a background while pressed (SpanMovementMethod
 * sets pressed). A tap goes to onSpanClick.
 */
public abstract class ClickTargetBase extends ClickableSpan {
    public final int textColor;
    public final int pressedBackgroundColor;
    public boolean pressed;

    public ClickTargetBase(int textColor, int pressedBackgroundColor) {
        this.textColor = textColor;
        this.pressedBackgroundColor = pressedBackgroundColor;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(textColor);
        // Transparent when not pressed, so a released link loses its background on the next draw.
        paint.bgColor = pressed ? pressedBackgroundColor : Color.TRANSPARENT;
        // Links are drawn without the usual ClickableSpan underline.
        paint.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        onSpanClick(widget);
    }

    public abstract void onSpanClick(View widget);
}
