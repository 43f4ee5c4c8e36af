/*
 * Reacts to changes in the caption service's message model, and the kind chosen at construction
 * picks which change is handled. Kinds 0 and 2 fall to the default and do nothing here.
 */
package caption;

import androidx.lifecycle.Observer;

import com.vivo.accessibility.call.model.CallMessage;
import com.vivo.accessibility.call.service.CallCaptionService;

import java.util.ArrayList;

/**
 * The caption service watching its message model, by kind: 0 the captions, 1 the replies typed to
 * be spoken, 2 the panel state, 3 whether recognition is allowed.
 */
public final class ServiceObserver implements Observer<Object> {
    public final CallCaptionService service;
    public final int kind;

    public ServiceObserver(CallCaptionService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 1: {
                // A new reply waits (status 10) for the text check; one that passed it (status 1)
                // is spoken, once.
                ArrayList<CallMessage> replies = (ArrayList<CallMessage>) value;
                if (replies == null || replies.isEmpty()) {
                    return;
                }
                // Only the newest reply is examined; earlier entries in the list are left as they
                // are.
                CallMessage last = replies.get(replies.size() - 1);
                if (last.getStatus() == 10) {
                    // Moving the status to 11 before the check means a second delivery of the same
                    // list finds neither 10 nor 1, so no second check starts.
                    last.setStatus(11);
                    service.getNetworkMonitor().check(last);
                } else if (last.getStatus() == 1 && last != service.getCurrentMessage()) {
                    // A status-1 reply that is also the service's current message is not sent.
                    service.sendReply(last);
                }
                break;
            }
            case 3:
                if (Boolean.TRUE.equals(value)) {
                    service.resumeRecognize();
                } else if (service.getVoiceController() != null) {
                    // False stops recognition only when a voice controller exists; with none there
                    // is nothing to stop.
                    service.getVoiceController().stopRecognize();
                }
                break;
            default:
                break;
        }
    }
}
