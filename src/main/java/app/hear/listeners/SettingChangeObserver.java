/*
 * Content observer that, on any change, re-reads whether TalkBack is on through the
 * ContentResolver given at construction and stores the result on the activity; the URI is not
 * inspected. Whenever TalkBack is found on, playback, recognition, mode, popups and multi-select
 * are torn down.
 */
package app.hear.listeners;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;

import app.util.TalkBackUtil;

public final class SettingChangeObserver extends ContentObserver {

    public final VoiceMsgActivity activity;
    public final ContentResolver resolver;

    public SettingChangeObserver(VoiceMsgActivity voiceMsgActivity, Handler handler, ContentResolver contentResolver) {
        super(handler);
        this.activity = voiceMsgActivity;
        this.resolver = contentResolver;
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        boolean talkBackOn = TalkBackUtil.isTalkBackEnabled(this.resolver);
        VoiceMsgActivity voiceMsgActivity = this.activity;
        voiceMsgActivity.talkBackEnabled = talkBackOn;
        // The teardown runs only when TalkBack is on. Turning it off just updates the flags, so
        // views are not restored here.
        if (voiceMsgActivity.talkBackEnabled) {
            voiceMsgActivity.stopPlaying(null);
            voiceMsgActivity.listening = false;
            voiceMsgActivity.stopRecognize("6");
            voiceMsgActivity.switchMode(voiceMsgActivity.getDefaultMode());
            voiceMsgActivity.dismissPopups();
            voiceMsgActivity.exitMultiSelect();
            voiceMsgActivity.updateTalkBackViews();
        }
        // pendingFlag mirrors the TalkBack state in both directions whenever the adapter exists.
        VoiceMsgRecyclerAdapter voiceMsgRecyclerAdapter = voiceMsgActivity.msgAdapter;
        if (voiceMsgRecyclerAdapter != null) {
            voiceMsgRecyclerAdapter.pendingFlag = voiceMsgActivity.talkBackEnabled;
        }
    }
}
