/*
 * Event adapter owned by NetworkCallHandlerService that turns recording reports into service
 * starts and stops; the tag from_network_handler is handed to the adapter's constructor.
 */
package app.call.caption;

import android.content.Intent;

import com.vivo.accessibility.call.service.CallCaptionService;
import com.vivo.accessibility.call.service.NetworkCallHandlerService;

import app.call.WechatRecordingChecker;
import app.util.Va11yLog;

/**
 * What the VoIP handler hears from the recording checker: when the messenger records (its call has
 * started), the caption service starts for a network call with the messenger's uid; when it stops,
 * the handler stops too.
 */
public final class RecordingCallback extends WechatRecordingChecker.RecordingListenerAdapter {
    public final NetworkCallHandlerService service;

    public RecordingCallback(NetworkCallHandlerService service) {
        super("from_network_handler");
        this.service = service;
    }

    @Override
    public void onRecordingUid(int uid) {
        Va11yLog.info("NetworkCallHandlerService", "network call recording, uid " + uid);
        // An explicit intent to CallCaptionService carrying call_type 1 and the reporting uid as
        // extras.
        Intent intent = new Intent(service, CallCaptionService.class);
        intent.putExtra("call_type", 1);
        intent.putExtra("third_app_uid", uid);
        // Called on every report, so repeated reports deliver repeated intents to the same service
        // rather than starting new instances.
        service.startService(intent);
    }

    @Override
    public void onRecordingStopped() {
        // Stops only the handler; the caption service started above keeps running.
        service.stopSelf();
    }
}
