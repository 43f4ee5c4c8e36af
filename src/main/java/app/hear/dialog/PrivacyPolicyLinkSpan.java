/*
 * A clickable text span that opens PrivacyActivity on click and draws as a link with no underline.
 */
package app.hear.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.accessibility.lib.avtivity.PrivacyActivity;

public final class PrivacyPolicyLinkSpan extends ClickableSpan {
    public final Context context;

    public PrivacyPolicyLinkSpan(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(@NonNull View view) {
        // Unlike UserIntroLinkSpan, this intent carries no INTENT_KEY_USER_INTRO extra.
        this.context.startActivity(new Intent(this.context, PrivacyActivity.class));
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // The superclass applies the link color and the underline, and then the underline is
        // switched off again.
        textPaint.setUnderlineText(false);
    }
}
