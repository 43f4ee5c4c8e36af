/*
 * Lets a text view with clickable spans sit inside a clickable row: in forced mode the view is
 * neither clickable nor focusable and only the movement method sees touches, so a touch it ignores
 * falls through to the parent.
 */
package com.vivo.accessibility.music.textview;

import android.content.Context;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text with links that stays out of the way of its parent: with needForceEventToParent set, a
 * touch off the links is left to the parent's click.
 */
public class SpanTouchFixTextView extends AppCompatTextView {
    public boolean needForceEventToParent;

    public SpanTouchFixTextView(Context context) {
        this(context, null);
    }

    public SpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedForceEventToParent(boolean needForceEventToParent) {
        this.needForceEventToParent = needForceEventToParent;
        // Clickable and focusable are always the opposite of the flag, so the row, not this view,
        // takes the click and the focus.
        setClickable(!needForceEventToParent);
        setFocusable(!needForceEventToParent);
    }

    /**
     * Sets the movement without making the view focusable and clickable, as setMovementMethod does.
     */
    public void setMovementMethodCompat(MovementMethod movement) {
        setMovementMethod(movement);
        // Runs after setMovementMethod so its flags win over the ones that call sets.
        setNeedForceEventToParent(needForceEventToParent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!needForceEventToParent) {
            return super.onTouchEvent(event);
        }
        // False when there is no movement method, the text has no spans or the method takes no
        // action; a false return lets the event go on to the parent.
        return getMovementMethod() != null && getText() instanceof Spannable
                && getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);
    }
}
