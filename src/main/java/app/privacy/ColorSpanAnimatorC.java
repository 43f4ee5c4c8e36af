/*
 * Animation frame listener that recolors one range of text. On each frame the animator's "alpha"
 * value is merged into the view's link color by applyAlpha, and a new foreground color span is set
 * over that range.
 */
package app.privacy;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.torviria.widget.privacycompliance.ClickableSpanTextView;

public final class ColorSpanAnimatorC implements ValueAnimator.AnimatorUpdateListener {
    public final ClickableSpanTextView view;
    public final Spannable spannable;
    /**
     * start and end are character offsets into spannable, fixed for this listener's lifetime.
     */
    public final int start;
    public final int end;

    public ColorSpanAnimatorC(
            ClickableSpanTextView view, Spannable spannable, int start, int end) {
        this.view = view;
        this.spannable = spannable;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int defaultColor = this.view.linkColor;
        // The animator must be built with a Float property named "alpha" for this cast and lookup
        // to work.
        Float alpha = (Float) animation.getAnimatedValue("alpha");
        int targetColor = ClickableSpanTextView.applyAlpha(alpha, defaultColor);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(targetColor);
        this.view.getClass();
        // SPAN_INCLUSIVE_INCLUSIVE: text inserted at either edge also takes this color.
        this.spannable.setSpan(colorSpan, this.start, this.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }
}
