/*
 * Content observer registered by VoiceMsgCallback type 10 that forwards each change to
 * onFreeformSettingChanged. With no Handler, onChange is not posted to any Looper.
 */
package app.hear.listeners;

import android.database.ContentObserver;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class FreeformSettingObserver extends ContentObserver {

    public final VoiceMsgActivity activity;

    public FreeformSettingObserver(VoiceMsgActivity voiceMsgActivity) {
        super(null);
        this.activity = voiceMsgActivity;
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean selfChange) {
        this.activity.onFreeformSettingChanged();
    }
}
