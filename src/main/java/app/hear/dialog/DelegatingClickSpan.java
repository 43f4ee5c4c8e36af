/*
 * Wraps another clickable span and passes clicks and draw-state updates through to it, turning the
 * underline off before the delegate styles the text. With a null delegate, clicks do nothing and
 * the text keeps the default link styling without the underline.
 */
package app.hear.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class DelegatingClickSpan extends ClickableSpan {
    public final ClickableSpan delegate;

    public DelegatingClickSpan(VoiceMsgActivity.LinkClickSpan span) {
        this.delegate = span;
    }

    @Override
    public final void onClick(@NonNull View view) {
        ClickableSpan clickableSpan = this.delegate;
        if (clickableSpan != null) {
            clickableSpan.onClick(view);
        }
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Runs before the delegate, so a delegate that turns the underline back on wins.
        textPaint.setUnderlineText(false);
        ClickableSpan clickableSpan = this.delegate;
        if (clickableSpan != null) {
            clickableSpan.updateDrawState(textPaint);
        }
    }
}
