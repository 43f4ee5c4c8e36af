/*
 * buildPrivacyDialog uses this link span for its first highlighted phrase; a click opens
 * PrivacyActivity with no extras.
 */
package app.hear.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.accessibility.lib.avtivity.PrivacyActivity;

public final class PrivacyPolicySpan extends ClickableSpan {
    public final Context context;

    public PrivacyPolicySpan(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(@NonNull View view) {
        this.context.startActivity(new Intent(this.context, PrivacyActivity.class));
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // The underline is turned off after the superclass styling. buildPrivacyDialog also puts a
        // blue color span over the same range.
        textPaint.setUnderlineText(false);
    }
}
