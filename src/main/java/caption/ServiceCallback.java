/*
 * Turns recogniser and data-check callbacks into changes of the caption service's state. One class
 * serves two roles. dispatch(what, o) handles the recogniser and reads only what. accept(o) acts
 * by the kind given at construction. Recognition results build the service's current caption
 * message, which lasts across calls to onResult until a final result saves and clears it. Errors
 * are logged and show a server error on the panel.
 */
package caption;

import com.vivo.accessibility.call.model.CallMessage;
import com.vivo.accessibility.call.model.CallMessageModel;
import com.vivo.accessibility.call.service.CallCaptionService;
import com.vivo.accessibility.call.view.PanelEvent;
import com.vivo.accessibility.call.win.FloatWindow;

import app.callback2.IndexedCallback;
import app.util.Va11yLog;
import asr.AsrResult;
import io.reactivex.functions.Consumer;

/**
 * The caption service's callbacks, by kind: 0 hears the call recogniser (0 started, 1 result,
 * 2 end, 3 record timeout, -1 and -2 errors); 1 and 2 take the multi-SIM data check's answer and
 * its failure; 3 publishes a panel event on the main thread.
 */
public final class ServiceCallback implements IndexedCallback, Consumer<Object> {
    public final CallCaptionService service;
    /**
     * Read only by accept; dispatch ignores it, so any instance can also serve as the recogniser
     * callback.
     */
    public final int kind;

    public ServiceCallback(CallCaptionService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void dispatch(int what, Object o) {
        CallMessageModel model = service.getCallMessageModel();
        switch (what) {
            case 0:
                model.panelEvent.setValue(PanelEvent.START_RECOGNIZE);
                break;
            case 1:
                onResult((AsrResult) o);
                break;
            case 2:
                // A finished utterance: listening goes on while the call lasts.
                if (service.getCurrentCall() != null) {
                    service.resumeRecognize();
                }
                break;
            case -1:
            case -2:
                Va11yLog.error("CallCaptionService", "recognize error " + o);
                service.showPanelEvent(PanelEvent.SERVER_ERR);
                break;
            default:
                break;
        }
    }

    /** The other side's words: the caption row grows with each partial result and is saved when final. */
    private void onResult(AsrResult result) {
        // Missing or empty text returns before any state changes, so an empty final result neither
        // saves nor clears the message in progress.
        if (result == null || result.text == null || result.text.isEmpty()) {
            return;
        }
        CallMessage message = service.getCurrentMessage();
        // With no message in progress, the first non-empty result starts one and stores it on the
        // service, where the following results find it.
        if (message == null) {
            message = new CallMessage(result.text, 0, System.currentTimeMillis(), 1);
            service.setCurrentMessage(message);
        }
        // Each result replaces the text rather than appending to it, so a later partial such as
        // "see you at" overwrites "see you" in the same row.
        message.setMsgContent(result.text);
        message.phoneId = service.getPhoneId();
        FloatWindow window = service.getFloatWindow();
        if (window != null && window.convListView != null) {
            window.convListView.updateAsrResult(result.text, result.isLast);
        }
        // For example, three partials and one final result for a sentence give one saved message
        // and raise yourCount by one; clearing the current message makes the next result start a
        // new row.
        if (result.isLast) {
            service.saveMessage(message);
            if (service.getCurrentRecord() != null) {
                service.getCurrentRecord().yourCount++;
            }
            service.setCurrentMessage(null);
        }
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 1:
                // true: mobile data can carry the captions, so the notice goes.
                if (Boolean.TRUE.equals(o)) {
                    service.getCallMessageModel().panelEvent.setValue(PanelEvent.HAS_PERMISSION_AND_NET);
                }
                break;
            case 2:
                Va11yLog.error("CallCaptionService", "mobile network check failed " + o);
                break;
            default:
                // Every kind other than 1 and 2, including 0 and 3, takes o as a PanelEvent; any
                // other object fails the cast with a ClassCastException.
                service.getCallMessageModel().panelEvent.setValue((PanelEvent) o);
                break;
        }
    }
}
