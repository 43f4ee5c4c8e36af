package androidx.appcompat.widget;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.search.VSearchView;
import com.vivo.accessibility.call.service.CallCaptionService;
import com.vivo.accessibility.call.win.FloatWindow;
import com.vivo.accessibility.lib.view.CommonMarkUpView;
import com.vivo.accessibility.music.adapter.MusicSortRVAdapter;
import com.vivo.accessibility.music.business.aimusicxml.WebSocketReceiveMsgModel;
import com.vivo.accessibility.music.ui.SecondUserGuideView;

import java.util.ArrayList;
import java.util.List;

import app.call.WechatRecordingChecker;
import app.obtedor.anim.ContainerChangeObserver;
import app.obtedor.anim.InputMethodObserver;
import app.util.ActivityManagerHolder;
import app.util.Va11yLog;
import beltara.socket.BeltaRaHolder;
import recorder.AudioRecorder;
import vivo.contentcatcher.IActivityObserver;

/** A small task on one object, picked by opcode. */
public final class OpcodeTask implements Runnable {
    public final int opcode;
    public final Object target;

    public OpcodeTask(int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (opcode) {
            case 3:
                // After a size change the hover targets take the items' new size.
                ((VBottomNavigationView) target).updateHoverTargets();
                break;
            case 7: {
                // Recognition stops once no playback has started since the last one ended.
                CallCaptionService service = (CallCaptionService) target;
                if (service.getPlayCounter() == 0) {
                    service.getAudioSwitch().turnOffTts();
                }
                break;
            }
            case 8:
                // The network call's recording has ended: captions stop with it.
                CallCaptionService.Companion.stopCaptionService((CallCaptionService) target);
                break;
            case 9:
                ((WechatRecordingChecker) target).stop();
                break;
            case 10: {
                // A minute of polling found no WeChat call audio: listeners hear that recording is
                // not active.
                WechatRecordingChecker checker = (WechatRecordingChecker) target;
                List<WechatRecordingChecker.RecordingListener> listeners = checker.listeners;
                for (WechatRecordingChecker.RecordingListener listener : new ArrayList<>(listeners)) {
                    if (listeners.contains(listener)) {
                        listener.onRecordingInactive();
                    }
                }
                break;
            }
            case 11:
                // The display density changed: the container places itself again.
                ((ContainerChangeObserver) target).container.onDisplayChanged();

                break;
            case 12:
                ((InputMethodObserver) target).listView.hideInputMethod();
                break;
            case 13: {
                // The binder call is made off the main thread; detachWindow unregisters it.
                FloatWindow window = (FloatWindow) target;
                try {
                    Object activityManager = ActivityManagerHolder.activityManagerNativeClass.getMethod("getDefault").invoke(null);
                    activityManager.getClass().getMethod("registerActivityObserver", IActivityObserver.class)
                            .invoke(activityManager, window.activityObserver);
                } catch (Exception e) {
                    Va11yLog.errorWithThrowable("ActivityObserverHelper", "registerActivityObserver, ", e);
                }
                break;
            }
            case 16:
                // Ten seconds after the latest start.
                ((AudioRecorder) target).stopRecording();
                break;
            case 17:
                // Laid out with the add action once the menu view is in place.
                ((CommonMarkUpView) target).setButtonState(0);
                break;
            case 20:
                ((MusicSortRVAdapter.SortViewHolder) target).root
                        .performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
                break;
            case 21:
                BeltaRaHolder.floatWindowManager.getBeltaRaXmlFloatPanelView().showConvertSuccess((WebSocketReceiveMsgModel) target);
                break;
            case 23: {
                // The search box takes the focus and the keyboard opens.
                EditText edit = ((VSearchView) target).getSearchEdit();
                edit.requestFocus();
                InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
                break;
            }
            case 25:
                // Read out again each time the guide page comes into view.
                ((SecondUserGuideView) target).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                break;
            default:
                break;
        }
    }
}
