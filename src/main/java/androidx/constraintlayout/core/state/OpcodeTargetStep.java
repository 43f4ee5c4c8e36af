package androidx.constraintlayout.core.state;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.vivo.accessibility.call.model.CallMessageModel;
import com.vivo.accessibility.call.view.PanelEvent;
import com.vivo.accessibility.call.win.FloatWindow;
import com.vivo.accessibility.hear.activity.CommonWordActivity;
import com.vivo.accessibility.hear.entity.CommonWord;
import com.vivo.accessibility.hear.ui.CommonWordAdapter;
import com.vivo.accessibility.hear.ui.VoiceMsgEditView;
import com.vivo.accessibility.hear.ui.VoiceRecordView;

import java.util.List;

import app.call.CallStateManager;
import app.call.PreferenceCallHelper;
import app.call.StateCallback;
import app.database.RecentSearchWordStore;
import app.hear.dialog.AppConstants;
import app.music.data.MusicFileModel;
import app.obtedor.anim.WordPopupWindow;
import app.util.Va11yLog;
import data.model.DataMarkListener;
import data.model.UpdateCallback;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * A result step on one object, picked by opcode: what a stream delivers (accept), a mapping step
 * (apply), an accessibility action (perform) or a dialog's choice (onResult).
 */
public final class OpcodeTargetStep implements Consumer<Object>, Function<Object, Object>, AccessibilityViewCommand, StateCallback {
    public final int opcode;
    public final Object target;

    public OpcodeTargetStep(int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        switch (opcode) {
            case 1: {
                // The caller's contact name, looked up from the number.
                PanelEvent event = PanelEvent.UPDATE_CONTACTS;
                event.value = value;
                ((CallMessageModel) target).panelEvent.setValue(event);
                break;
            }
            case 2:
                Va11yLog.info("ConvListView", "recording active: " + value);
                break;
            case 6: {
                // The call's common words fill the popup's list.
                WordPopupWindow popup = (WordPopupWindow) target;
                popup.style.words.clear();
                popup.style.words.addAll((List<String>) value);
                popup.style.notifyDataSetChanged();
                break;
            }
            case 8:
                showWords(((CommonWordActivity) target).adapter, value);
                break;
            case 12:
                showWords(((VoiceMsgEditView) target).commonWordAdapter, value);
                break;
            case 14: {
                DataMarkListener listener = (DataMarkListener) target;
                if (listener != null) {
                    listener.onDataMarkUpdated();
                }
                break;
            }
            case 15: {
                UpdateCallback listener = (UpdateCallback) target;
                if (listener != null) {
                    listener.onResult(value);
                }
                break;
            }
            default:
                break;
        }
    }

    private static void showWords(CommonWordAdapter adapter, Object words) {
        adapter.commonWords.clear();
        adapter.commonWords.addAll((List<CommonWord>) words);
        adapter.notifyDataSetChanged();
    }

    @Override
    public Object apply(Object value) {
        switch (opcode) {
            case 11: {
                // The recent chat searches, newest first.
                RecentSearchWordStore store = (RecentSearchWordStore) target;
                return store.query(store.context, AppConstants.ModelUris.RECENT_SEARCH_WORD_URI, null, null, null, "order_time desc");
            }
            case 16: {
                // The score files on the device.
                MusicFileModel model = (MusicFileModel) target;
                return model.query(model.context, android.provider.MediaStore.Files.getContentUri("external"), null, null, null, null);
            }
            default:
                return value;
        }
    }

    @Override
    public void onResult(boolean enable) {
        if (opcode != 7) {
            return;
        }
        // The panel's close dialog was confirmed; a ticked box also turns the captions of this
        // kind of call off.
        CallStateManager manager = CallStateManager.InstanceHolder.INSTANCE;
        if (enable) {
            if (manager.isIdle()) {
                PreferenceCallHelper.setPreference(0, "system_accessibility_agree");
            } else {
                PreferenceCallHelper.setPreference(false, "wechat_call_switch");
            }
        }
        for (CallStateManager.CallStateListener listener : manager.listeners.toArray(new CallStateManager.CallStateListener[0])) {
            listener.onClose();
        }
        FloatWindow window = (FloatWindow) target;
        if (window.convListView != null) {
            window.convListView.setVisibility(View.GONE);
        }
        if (window.floatButton != null) {
            window.floatButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean perform(View view, CommandArguments arguments) {

        // An accessibility click on the record view acts as a tap.
        return opcode == 13 && ((VoiceRecordView) target).performClick();
    }
}
