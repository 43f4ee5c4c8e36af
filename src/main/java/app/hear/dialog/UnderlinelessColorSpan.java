/*
 * A foreground color span that also turns the underline off, so the text it covers draws in the
 * given color with no underline from this span.
 */
package app.hear.dialog;

import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

public final class UnderlinelessColorSpan extends ForegroundColorSpan {
    public UnderlinelessColorSpan(int i) {
        super(i);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
    }
}
