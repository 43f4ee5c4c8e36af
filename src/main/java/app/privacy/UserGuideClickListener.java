/*
 * Click handler for agreeing to the privacy terms. When the view has a listener, it records the
 * agreement, starts the user guide from the callback's activity and then finishes that activity.
 */
package app.privacy;

import android.content.Intent;
import android.view.View;

import com.torviria.widget.privacycompliance.VPrivacyComplianceView;
import com.vivo.accessibility.music.activity.MusicPrivacyPermissionActivity;
import com.vivo.accessibility.music.activity.UserGuideActivity;

import common.CollectionUtils;
import app.model.MusicPrivacyPermissionCallback;

public class UserGuideClickListener implements View.OnClickListener {

    public final VPrivacyComplianceView view;

    public UserGuideClickListener(VPrivacyComplianceView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            // The listener must be a MusicPrivacyPermissionCallback; any other type makes this
            // cast throw.
            MusicPrivacyPermissionCallback permissionCallback = (MusicPrivacyPermissionCallback) view.listener;
            // The agreement is recorded before any navigation starts.
            CollectionUtils.recordPrivacyAgreed();
            MusicPrivacyPermissionActivity activity = permissionCallback.activity;
            activity.startActivity(new Intent(activity, UserGuideActivity.class));
            // Finishing after startActivity closes the permission screen, so going back from the
            // guide does not return to it.
            activity.finish();
        }
    }
}
