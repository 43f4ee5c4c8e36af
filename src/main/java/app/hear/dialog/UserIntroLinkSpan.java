/*
 * Link span for the second highlighted phrase in buildPrivacyDialog. A click opens PrivacyActivity
 * with INTENT_KEY_USER_INTRO set to true, and the text draws without an underline.
 */
package app.hear.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.accessibility.lib.avtivity.PrivacyActivity;

public final class UserIntroLinkSpan extends ClickableSpan {
    public final Context context;

    public UserIntroLinkSpan(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(@NonNull View view) {
        Intent intent = new Intent(this.context, PrivacyActivity.class);
        // This boolean extra is the only difference from the intent built by PrivacyPolicySpan.
        intent.putExtra("INTENT_KEY_USER_INTRO", true);
        this.context.startActivity(intent);
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
    }
}
