/*
 * Closes the given activity when the bound view is clicked. Any exception from finish is caught
 * and logged instead of reaching the click dispatch.
 */
package app.ui.activity;

import android.view.View;

import com.vivo.accessibility.lib.avtivity.BaseVigourCompactActivity;

import app.util.Va11yLog;

public final class CloseClickListener implements View.OnClickListener {
    public final BaseVigourCompactActivity activity;

    public CloseClickListener(BaseVigourCompactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.finish();
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("BaseVigourCompactActivity", "error is ", e);
        }
    }
}
