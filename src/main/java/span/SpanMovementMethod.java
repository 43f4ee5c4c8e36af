/*
 * One shared instance holds the pressed span between the down and the up or cancel of a touch.
 * onTouchEvent handles the whole touch itself without calling LinkMovementMethod's version, finds
 * links through spanAt, and clicks only when a tap begins and ends on the same link.
 */
package span;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that also shows which ClickTargetBase is pressed, and reports only touches on a
 * link as handled, so the text view can pass the others to its parent.
 */
public class SpanMovementMethod extends LinkMovementMethod {
    /**
     * Created on first use; every text view using it shares it and its pressedSpan.
     */
    public static SpanMovementMethod instance;
    public ClickTargetBase pressedSpan;

    public static SpanMovementMethod getInstance() {
        if (instance == null) {
            instance = new SpanMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = spanAt(widget, buffer, event);
            if (pressedSpan != null) {
                pressedSpan.pressed = true;
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            ClickTargetBase span = pressedSpan;
            pressedSpan = null;
            if (span != null) {
                span.pressed = false;
                Selection.removeSelection(buffer);
                // A finger that moves off the link before lifting, or a cancel, clears the press
                // without a click.
                if (action == MotionEvent.ACTION_UP && span == spanAt(widget, buffer, event)) {
                    span.onClick(widget);
                }
                widget.invalidate();
                return true;
            }
        }
        // For moves and other actions the touch counts as handled only while a link is pressed, so
        // a drag that began on plain text goes to the parent.
        widget.invalidate();
        return pressedSpan != null;
    }

    private static ClickTargetBase spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        if (widget.getLayout() == null) {
            return null;
        }
        // Touch point to layout coordinates: with x 120, left padding 20 and scroll 0 the layout
        // sees x 100.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = widget.getLayout().getLineForVertical(y);
        int offset = widget.getLayout().getOffsetForHorizontal(line, x);
        ClickTargetBase[] spans = buffer.getSpans(offset, offset, ClickTargetBase.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
