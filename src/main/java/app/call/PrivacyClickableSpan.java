/*
 * A clickable text span that opens PrivacyActivity and is drawn without an underline.
 */
package app.call;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.accessibility.lib.avtivity.PrivacyActivity;

/**跳转至隐私指引
 */
public final class PrivacyClickableSpan extends ClickableSpan {

    public final Context context;

    public PrivacyClickableSpan(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Intent intent = new Intent();
        intent.setClass(context, PrivacyActivity.class);
        // The intent is explicit and carries no new-task flag, so the context given at
        // construction should be an Activity.
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(@NonNull final TextPaint ds) {
        super.updateDrawState(ds);
        // super keeps the link colour, and only the underline is turned off afterwards.
        ds.setUnderlineText(false);
    }

}
