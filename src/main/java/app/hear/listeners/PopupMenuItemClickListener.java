/*
 * Handles taps on the activity's "more" popup list by position, and each route dismisses morePopup
 * itself. The search and common-words routes also send a report event through ReportManager, and
 * the clear route passes the activity's message store to DialogUtils.
 */
package app.hear.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.activity.ChatSearchActivity;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import common.CollectionUtils;
import app.coroutine.MessageActionHelper;
import app.database.HearMessageStore;
import app.hear.dialog.DialogUtils;
import report.ReportManager;
import app.util.TalkBackUtil;

/**
 * Items in the "more" popup: 0 opens search, 1 asks to clear messages, and 2 opens common words.
 * Other positions do nothing and leave the popup open.
 */
public final class PopupMenuItemClickListener implements AdapterView.OnItemClickListener {

    public final VoiceMsgActivity activity;

    public PopupMenuItemClickListener(VoiceMsgActivity voiceMsgActivity) {
        this.activity = voiceMsgActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        VoiceMsgActivity voiceMsgActivity = this.activity;
        if (i != 0) {
            if (i == 1) {
                // The message store is created on first use and kept on the activity for later
                // taps.
                if (voiceMsgActivity.messageStore == null) {
                    voiceMsgActivity.messageStore = new HearMessageStore();
                }
                // The clear dialog is shown before the popup is dismissed.
                DialogUtils.showClearMessagesDialog(voiceMsgActivity, voiceMsgActivity.messageStore);
                voiceMsgActivity.morePopup.dismiss();
            } else if (i == 2) {
                // Here the popup is dismissed first, before either the delayed open or the toast.
                voiceMsgActivity.morePopup.dismiss();
                if (!TalkBackUtil.isTalkBackEnabled(voiceMsgActivity.getContentResolver())) {
                    // The open and its report run 200 ms later on msgHandler, not inside this
                    // click callback.
                    voiceMsgActivity.msgHandler.postDelayed(new Runnable() { // from class: app.hear.listeners.PopupMenuItemClickListener.1
                        @Override // java.lang.Runnable
                        public final void run() {
                            MessageActionHelper.openCommonWords(PopupMenuItemClickListener.this.activity);
                            ReportManager.getInstance().reportEvent("A678|1|6|10", null, CollectionUtils.getReportOption());
                        }
                    }, 200L);
                } else {
                    // With TalkBack on, common words is not opened; instead a short toast
                    // (duration 0 is LENGTH_SHORT) is shown.
                    Toast.makeText(voiceMsgActivity, R.string.hear_not_support_commonword_notify, 0).show();
                }
            }
        } else {
            // The search screen is started in the activity's current task with no extra flags.
            voiceMsgActivity.startActivity(new Intent(voiceMsgActivity, ChatSearchActivity.class));
            ReportManager.getInstance().reportEvent("A678|1|10|10", null, CollectionUtils.getReportOption());
            voiceMsgActivity.morePopup.dismiss();
        }
    }
}
