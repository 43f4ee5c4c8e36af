/*
 * A click listener that closes the compact activity it was given. Any exception thrown by finish()
 * is caught and logged under the tag "BaseVigourCompactActivity", so it does not leave the click
 * handler.
 */
package app.model;

import android.view.View;

import com.vivo.accessibility.music.activity.BaseVigourCompactActivity;

import app.util.Va11yLog;

public final class BaseCompactCloseListener implements View.OnClickListener {
    public final BaseVigourCompactActivity activity;

    public BaseCompactCloseListener(BaseVigourCompactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.activity.finish();
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("BaseVigourCompactActivity", "error is ", e);
        }
    }
}
