/*
 * Click handler that closes the screen that holds a privacy compliance view by finishing the
 * activity stored in the view's listener.
 */
package app.privacy;

import android.view.View;

import com.torviria.widget.privacycompliance.VPrivacyComplianceView;

import app.model.MusicPrivacyPermissionCallback;

public class ExitClickListener implements View.OnClickListener {

    public final VPrivacyComplianceView view;

    public ExitClickListener(VPrivacyComplianceView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            // The listener must be a MusicPrivacyPermissionCallback. Any other type makes this
            // cast throw ClassCastException.
            MusicPrivacyPermissionCallback musicPrivacyPermissionCallback = (MusicPrivacyPermissionCallback) view.listener;
            musicPrivacyPermissionCallback.activity.finish();
        }
    }
}
