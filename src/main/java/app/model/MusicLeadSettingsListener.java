/*
 * A dialog button listener that sends the user to this app's page in the system settings,
 * whichever button was pressed.
 */
package app.model;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.vivo.accessibility.music.activity.MusicLeadActivity;

public final class MusicLeadSettingsListener implements DialogInterface.OnClickListener {
    public final MusicLeadActivity activity;

    public MusicLeadSettingsListener(MusicLeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Opens this app's details page in the system settings, in a new task
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The "package:" scheme followed by the package name selects which app's details page the
        // settings screen shows.
        intent.setData(Uri.parse("package:" + this.activity.getPackageName()));
        intent.addFlags(268435456);
        this.activity.startActivity(intent);
    }
}
