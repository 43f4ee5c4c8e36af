/*
 * Content observer that reacts only to changes whose URI text contains "delete", by rescheduling
 * message 4 on the activity's msgHandler.
 */
package app.hear.listeners;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class DeleteMessageObserver extends ContentObserver {

    public final VoiceMsgActivity activity;

    public DeleteMessageObserver(VoiceMsgActivity voiceMsgActivity, Handler handler) {
        super(handler);
        this.activity = voiceMsgActivity;
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        String string = uri.toString();
        if (!TextUtils.isEmpty(string) && string.contains("delete")) {
            VoiceMsgActivity voiceMsgActivity = this.activity;
            // Removing any pending message 4 before sending a new one 300 ms out collapses a burst
            // of delete notifications into one message, sent 300 ms after the last.
            voiceMsgActivity.msgHandler.removeMessages(4);
            voiceMsgActivity.msgHandler.sendEmptyMessageDelayed(4, 300L);
        }
    }
}
