/*
 * Holds the shared static state and callbacks for a speaker-choice dialog. When a speaker is
 * previewed, the select listener plays a sample clip through speechCallback. When one is selected,
 * it closes currentDialog, stores the speaker name, sets currentRole and sends a report. The
 * dismiss listener stops playback. Every field is read at event time, so callers must set
 * speechCallback, currentDialog and useAltVoice before the listeners fire.
 */
package app.hear.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import com.torviria.widget.dialog.VDialog;
import com.vivo.accessibility.lib.R;
import com.vivo.accessibility.lib.adapter.SpeechAdapter;

import speech.SpeechPlayer;
import common.CollectionUtils;
import report.ReportManager;
import app.util.SharedPrefsUtils;

import java.util.HashMap;

public final class SpeechDialogState {
    /**
     * Player used for previews; while it is null, previews and the stop on dismiss do nothing.
     */
    public static SpeechPlayer speechCallback;
    /**
     * Short role code of the latest selection, sent as "role" in the report.
     */
    public static String currentRole;
    /**
     * Dialog that gets closed when a speaker is selected.
     */
    public static VDialog currentDialog;
    /**
     * Picks between the two voices offered at index 1 and decides online_type in the report.
     */
    public static boolean useAltVoice;

    /**
     * Plays a sample for index 0, 1 or 2; at index 1, useAltVoice picks between two clips. Any
     * other index, or a null player, plays nothing.
     */
    static void previewSpeaker(int i) {
        if (i != 0) {
            if (i == 1) {
                SpeechPlayer callback = speechCallback;
                if (callback != null) {
                    if (useAltVoice) {
                        callback.play(R.raw.yige);
                        return;
                    } else {
                        callback.play(R.raw.yiyi);
                        return;
                    }
                }
                return;
            }
            if (i == 2) {
                SpeechPlayer callback2 = speechCallback;
                if (callback2 != null) {
                    callback2.play(R.raw.xiaomeng);
                    return;
                }
                return;
            }
            return;
        }
        SpeechPlayer callback3 = speechCallback;
        if (callback3 != null) {
            callback3.play(R.raw.yunye);
        }
    }

    /**
     * Stops playback when the dialog goes away, so a preview does not keep playing after it
     * closes.
     */
    static void notifyDismissed(DialogInterface dialogInterface) {
        SpeechPlayer callback = speechCallback;
        if (callback != null) {
            callback.stop();
        }
    }

    public static final SpeechAdapter.OnSpeakerSelectListener speechListener = new SpeechAdapter.OnSpeakerSelectListener() {
        @Override
        public final void onSpeakerPreview(int i) {
            SpeechDialogState.previewSpeaker(i);
        }

        @Override
        public final void onSpeakerSelected(int i) {
            final String rspId;
            // The dialog is closed before the preference and the report are written.
            SpeechDialogState.dismissCurrentDialog();
            // On selection, any index other than 0 and 2 falls into the index-1 branch. Example:
            // index 1 with useAltVoice set stores yige with role yg; without it, both are yiyi.
            if (i != 0) {
                if (i != 2) {
                    if (SpeechDialogState.useAltVoice) {
                        SpeechDialogState.currentRole = "yg";
                        rspId = "yige";
                    } else {
                        rspId = "yiyi";
                        SpeechDialogState.currentRole = "yiyi";
                    }
                } else {
                    SpeechDialogState.currentRole = "xm";
                    rspId = "yige_child";
                }
            } else {
                SpeechDialogState.currentRole = "yy";
                rspId = "yunye";
            }
            // The stored name can differ from the reported role code: index 2 stores yige_child
            // but reports xm.
            SharedPrefsUtils.putPreference(rspId, "speaker_key_name");
            String role = SpeechDialogState.currentRole;
            // online_type is "1" when useAltVoice is set and "0" otherwise.
            String onlineType = SpeechDialogState.useAltVoice ? "1" : "0";
            HashMap map = new HashMap<>();
            map.put("role", role);
            map.put("online_type", onlineType);
            ReportManager.getInstance().report("A678|2|1|10", map, CollectionUtils.isNormalMode());
        }
    };
    /**
     * Attached to the speaker dialog, it stops preview playback however the dialog is dismissed.
     */
    public static final DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            SpeechDialogState.notifyDismissed(dialogInterface);
        }
    };

    /**
     * Dismisses only a dialog that is set and showing; the reference itself is kept.
     */
    public static void dismissCurrentDialog() {
        Dialog dialog = currentDialog;
        if (dialog != null && dialog.isShowing()) {
            currentDialog.dismiss();
        }
    }
}
