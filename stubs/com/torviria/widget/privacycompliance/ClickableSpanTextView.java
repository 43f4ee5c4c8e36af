// Stand-in for the vendor widget library's text view with clickable links
// (com.torviria.widget.privacycompliance.ClickableSpanTextView): a TextView whose links are tapped through
// LinkMovementMethod and drawn in linkColor.
package com.torviria.widget.privacycompliance;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClickableSpanTextView extends TextView {
    public int linkColor;

    public ClickableSpanTextView(Context context) {
        this(context, null);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linkColor = getLinkTextColors().getDefaultColor();
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** The colour with its alpha scaled by the given fraction (null keeps it). */
    public static int applyAlpha(Float alpha, int color) {
        float fraction = alpha == null ? 1f : Math.max(0f, Math.min(1f, alpha));
        return Color.argb(Math.round(Color.alpha(color) * fraction), Color.red(color), Color.green(color), Color.blue(color));
    }
}
