/*
 * Multi-purpose callback for VoiceMsgActivity: one object serves as RxJava Consumer and Function,
 * refresh listener and indexed event callback. The type code chosen at construction decides what
 * accept and apply do. Consumer types handle message loading, recognition results, copying or
 * sending selected text to a notes app, and statistics maps. Function types produce the hint text,
 * the freeform support flag and whether audio is playing. All branches read or write fields of the
 * one activity, while dispatch, updateSelectionState and onRefresh ignore the type code.
 */
package app.hear.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;
import com.vivo.accessibility.hear.ui.msg.BottomMsgManagerView;
import com.vivo.accessibility.lib.view.VSwipeRefreshLayout;

import app.callback2.IndexedCallback;
import common.CollectionUtils;
import app.hear.dialog.DialogUtils;
import report.ReportManager;
import app.state.AccessibilityState;
import app.util.CopyAndNoteUtil;
import app.util.OsVersionChecks;
import app.util.SharedPrefsUtils;
import app.util.ToastUtils;
import app.util.Va11yLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class VoiceMsgCallback implements Consumer, VoiceMsgRecyclerAdapter.MessageActionListener, Function, IndexedCallback, VSwipeRefreshLayout.RefreshListener, VSwipeRefreshLayout.InterceptTouchListener {

    /**
     * Picks the branch in accept and apply. A type not listed in a switch falls to its default,
     * which casts the input to Map in accept and to List in apply.
     */
    public final int type;
    public final VoiceMsgActivity activity;

    public VoiceMsgCallback(VoiceMsgActivity voiceMsgActivity, int i) {
        this.type = i;
        this.activity = voiceMsgActivity;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        VoiceMsgActivity voiceMsgActivity = this.activity;
        switch (this.type) {
            // Only an empty or null list is acted on: the adapter is cleared and the tip view
            // hidden. A non-empty list does nothing here.
            case 0:
                List list = (List) obj;
                if (CollectionUtils.isEmpty(list)) {
                    VoiceMsgRecyclerAdapter msgAdapter = voiceMsgActivity.msgAdapter;
                    msgAdapter.messages.clear();
                    msgAdapter.notifyDataSetChanged();
                    View view = voiceMsgActivity.msgTipView;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                }
                break;
            case 3:
                // A non-empty string is shown as a toast and closes the recognition report with
                // fixed status, count, stop reason and stop mode, also clearing
                // recognizeStartTime. An empty string goes to handleEmptyResult and sets
                // emptyResultReceived.
                String str = (String) obj;
                if (!TextUtils.isEmpty(str)) {
                    voiceMsgActivity.recognizeReport.setStatus("1");
                    voiceMsgActivity.recognizeReport.setCount(1);
                    voiceMsgActivity.recognizeStartTime = 0L;
                    voiceMsgActivity.recognizeReport.setStopReason("interrupt");
                    voiceMsgActivity.recognizeReport.setStopMode("auto");
                    ToastUtils.showToast(0, str);
                } else {
                    voiceMsgActivity.handleEmptyResult();
                    voiceMsgActivity.emptyResultReceived = true;
                }
                break;
            case 4:
                String copyText = (String) obj;
                // An empty string leaves multi-select open and shows nothing.
                if (!TextUtils.isEmpty(copyText)) {
                    Va11yLog.debug("VoiceMsgActivity", "copy mul");
                    CopyAndNoteUtil.copyToClipboard(copyText);
                    voiceMsgActivity.exitMultiSelect();
                    ReportManager.getInstance().reportEvent("A678|1|8|10", VoiceMsgActivity.buildClickStats("copy", true), CollectionUtils.getReportOption());
                    ToastUtils.showToast(0, voiceMsgActivity.getString(R.string.hear_msg_copy_success));
                }
                break;
            case 5:
                String noteText = (String) obj;
                if (!TextUtils.isEmpty(noteText)) {
                    Va11yLog.debug("VoiceMsgActivity", "copy mul");
                    long noteVersion = 0L;
                    try {
                        String versionName = BaseApplication.appContext.getPackageManager().getPackageInfo("com.android.notes", 0).versionName;
                        if (!TextUtils.isEmpty(versionName)) {
                            noteVersion = Long.parseLong(versionName.replaceAll("\\.", ""));
                            Va11yLog.debug("CopyAndNoteUtil", "note version is " + noteVersion);
                        } else {
                            noteVersion = 0L;
                        }
                    } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
                        // If the package is missing or the digits do not parse, noteVersion keeps
                        // 0, which maps to result 1 below.
                        Va11yLog.error("CopyAndNoteUtil", "exception is " + e);
                    }
                    // 0: sent, 1: no usable notes version, 2: notes version too old, 3: sending failed
                    int noteResult;
                    // Example: 4310 is not below 4200, so the broadcast is attempted; a version
                    // parsed as 4100 gets result 2 and no broadcast.
                    if (noteVersion == 0L) {
                        noteResult = 1;
                    } else if (noteVersion < 4200L) {
                        noteResult = 2;
                    } else {
                        try {
                            Intent intent = new Intent("vivo.intent.action.INSERT_NEW_NOTE");
                            Bundle bundle = new Bundle();
                            bundle.putString("note_content", noteText);
                            bundle.putString("from_package", "com.vivo.accessibility");
                            intent.putExtras(bundle);
                            intent.setPackage("com.android.notes");
                            // The note text and sender package travel as extras of a broadcast
                            // limited to the notes package, so result 0 means only that the
                            // broadcast was sent without an exception.
                            BaseApplication.appContext.sendBroadcast(intent);
                            noteResult = 0;
                        } catch (Exception e) {
                            Va11yLog.warn("CopyAndNoteUtil", "send to note error " + e);
                            noteResult = 3;
                        }
                    }
                    Va11yLog.debug("VoiceMsgActivity", "copy to note " + noteResult);
                    boolean saved = false;
                    if (noteResult == 0) {
                        ToastUtils.showToast(0, voiceMsgActivity.getString(R.string.hear_note_save_success, CopyAndNoteUtil.getNotesName()));
                        saved = true;
                    } else {
                        // The version dialog is built once and kept in noteVersionDialog. Later
                        // failures show the same dialog, with the text chosen when it was first
                        // created.
                        if (voiceMsgActivity.noteVersionDialog == null) {
                            int contentRes;
                            if (OsVersionChecks.isAtLeastAndroid14()) {
                                contentRes = R.string.hear_note_low_version_content_rom14;
                            } else {
                                Double osVersionNumber = OsVersionChecks.getOsVersionNumber();
                                // compareTo(osVersionNumber) <= 0 means the OS version is at least
                                // ANDROID_13_5, which selects the 13.5 wording.
                                contentRes = OsVersionChecks.ANDROID_13_5.compareTo(osVersionNumber) <= 0
                                        ? R.string.hear_note_low_version_content_rom13_5
                                        : R.string.hear_note_low_version_content;
                            }
                            String string = voiceMsgActivity.getString(contentRes, CopyAndNoteUtil.getNotesName());
                            String string2 = voiceMsgActivity.getString(R.string.hear_note_low_version_positive);
                            CollectionUtils.getReportOption();
                            voiceMsgActivity.noteVersionDialog = DialogUtils.createDeleteDialog(voiceMsgActivity, string, string2, new SettingsDialogClickListener(voiceMsgActivity), null);
                        }
                        voiceMsgActivity.noteVersionDialog.show();
                    }
                    // The reported length counts non-whitespace characters: "a b\n" gives 2.
                    int length = noteText.replaceAll("\\s", "").length();
                    if (TextUtils.isEmpty(noteText.replaceAll("\\s", ""))) {
                        length = 0;
                    }
                    ReportManager.getInstance().reportEvent("A678|1|8|10", VoiceMsgActivity.buildStatsMap("note", true, saved ? "succ" : "fail", String.valueOf(noteResult), String.valueOf(length)), CollectionUtils.getReportOption());
                    // Multi-select is left whether or not the note was saved.
                    voiceMsgActivity.exitMultiSelect();
                }
                break;
            case 9:
                // The sp_fresh_guid preference is set to true before messages reload with no
                // refresh anchor.
                SharedPrefsUtils.putPreference(Boolean.TRUE, "sp_fresh_guid");
                voiceMsgActivity.loadMessages((VSwipeRefreshLayout) null);
                break;
            case 12:
                Map map2 = (Map) obj;
                // Type 12 and any unlisted type both forward the map to reportStats.
                voiceMsgActivity.reportStats(map2);
                break;
            default:
                Map map = (Map) obj;
                voiceMsgActivity.reportStats(map);
                break;
        }
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        VoiceMsgActivity voiceMsgActivity = this.activity;
        switch (this.type) {
            case 2:
                // Dialing takes priority over the hint. While the activity is busy or stopped, an
                // empty string is returned instead of a hint.
                if (AccessibilityState.getInstance().dialing) {
                    return voiceMsgActivity.getString(R.string.hear_accessibility_dialing_recognize_notify);
                }
                if (!voiceMsgActivity.isBusy() && !voiceMsgActivity.stopped) {
                    return voiceMsgActivity.getHintText();
                }
                return "";
            case 10:
                // The Integer input is compared with 29. On Android 13 or later 29 itself
                // qualifies, but on older systems only values above 29 do; otherwise freeform is
                // reported unsupported without reading the setting.
                Integer num = (Integer) obj;
                boolean newerRom = OsVersionChecks.isAtLeastAndroid13();
                boolean supported = false;
                if (newerRom) {
                    if (num.intValue() >= 29) {
                        // Any value above 0 in the system setting freeform_support_accessibility
                        // counts as supported, and a missing setting defaults to 0.
                        if (Settings.System.getInt(voiceMsgActivity.getContentResolver(), "freeform_support_accessibility", 0) > 0) {
                            supported = true;
                        }
                        voiceMsgActivity.freeformSupported = supported;
                        // While unsupported, an observer is registered through the application
                        // context's resolver with descendants included, so a later change of the
                        // setting reaches onFreeformSettingChanged. A non-null freeformObserver
                        // prevents a second registration.
                        if (!supported && voiceMsgActivity.freeformObserver == null) {
                            voiceMsgActivity.freeformObserver = new FreeformSettingObserver(voiceMsgActivity);
                            Uri uriFor = Settings.System.getUriFor("freeform_support_accessibility");
                            BaseApplication.appContext.getContentResolver().registerContentObserver(uriFor, true, voiceMsgActivity.freeformObserver);
                        }
                    } else {
                        voiceMsgActivity.freeformSupported = false;
                    }
                } else if (num.intValue() > 29) {
                    if (Settings.System.getInt(voiceMsgActivity.getContentResolver(), "freeform_support_accessibility", 0) > 0) {
                        supported = true;
                    }
                    voiceMsgActivity.freeformSupported = supported;
                    if (!supported && voiceMsgActivity.freeformObserver == null) {
                        voiceMsgActivity.freeformObserver = new FreeformSettingObserver(voiceMsgActivity);
                        Uri uriFor = Settings.System.getUriFor("freeform_support_accessibility");
                        BaseApplication.appContext.getContentResolver().registerContentObserver(uriFor, true, voiceMsgActivity.freeformObserver);
                    }
                } else {
                    voiceMsgActivity.freeformSupported = false;
                }
                // The result is also kept in freeformSupported, which DialogClickListener reads to
                // pick intent flags.
                return Boolean.valueOf(voiceMsgActivity.freeformSupported);
            case 11:
                // Type 11 ignores its input and queries the audio manager's current playback
                // configurations itself; the default type expects that list as its input.
                return voiceMsgActivity.hasActivePlayback(voiceMsgActivity.getAudioController().audioManager.getActivePlaybackConfigurations());
            default:
                List list = (List) obj;
                return voiceMsgActivity.hasActivePlayback(list);
        }
    }

    @Override // app.callback2.IndexedCallback
    public final void dispatch(int i, Object obj) {
        VoiceMsgActivity voiceMsgActivity = this.activity;
        // Calls run directly on the main thread. From other threads they are posted, and they are
        // dropped if msgHandler is null.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            voiceMsgActivity.handleEvent(i, obj);
            return;
        }
        Handler handler = voiceMsgActivity.msgHandler;
        if (handler != null) {
            handler.post(new EventDispatchTask(voiceMsgActivity, i, obj));
        }
    }

    public final void updateSelectionState(ArrayList arrayList) {
        VoiceMsgActivity voiceMsgActivity = this.activity;
        BottomMsgManagerView bottomManagerView = voiceMsgActivity.bottomManagerView;
        // An empty selection disables all three bottom buttons.
        boolean enabled = !CollectionUtils.isEmpty(arrayList);
        bottomManagerView.firstButton.setEnabled(enabled);
        bottomManagerView.secondButton.setEnabled(enabled);
        bottomManagerView.thirdButton.setEnabled(enabled);
        // The plural quantity passed is always 1, so the plural form does not follow the count;
        // the list size only fills the format argument.
        voiceMsgActivity.toolbar.setTitle(voiceMsgActivity.getResources().getQuantityString(R.plurals.hear_msg_centre_title, 1, Integer.valueOf(arrayList.size())));
    }

    @Override // com.vivo.accessibility.lib.view.VSwipeRefreshLayout.RefreshListener
    public final void onRefresh() {
        VoiceMsgActivity voiceMsgActivity = this.activity;
        // A pull-to-refresh reload passes refreshAnchor, unlike the reloads in DialogClickListener
        // type 0 and accept type 9, which pass null.
        voiceMsgActivity.loadMessages(voiceMsgActivity.refreshAnchor);
    }
}
