/*
 * A click listener that closes the fragment-hosting compact activity it was given. An exception
 * thrown by finish() is caught and logged under the same tag as the non-fragment variant,
 * "BaseVigourCompactActivity".
 */
package app.model;

import android.view.View;

import com.vivo.accessibility.music.activity.BaseVigourCompactFragmentActivity;

import app.util.Va11yLog;

public final class BaseCompactFragmentCloseListener implements View.OnClickListener {
    public final BaseVigourCompactFragmentActivity activity;

    public BaseCompactFragmentCloseListener(BaseVigourCompactFragmentActivity activity) {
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
