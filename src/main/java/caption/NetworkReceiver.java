/*
 * Hands the service to CaptionScreenReceiver and adds nothing of its own; all of its behaviour is
 * the base receiver's.
 */
package caption;

import com.vivo.accessibility.call.service.CallCaptionService;

import app.call.caption.CaptionScreenReceiver;

/** The caption service's connectivity receiver, registered while its window is attached. */
public final class NetworkReceiver extends CaptionScreenReceiver {
    public NetworkReceiver(CallCaptionService service) {
        super(service);
    }
}
