package caption;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.accessibility.call.service.CallCaptionService;
import com.vivo.accessibility.call.view.PanelEvent;

import app.util.NetworkUtils;

/** Connectivity changes during a call: captions resume on a connection, the notice shows without. */
public final class NetworkReceiver extends BroadcastReceiver {
    public final CallCaptionService service;

    public NetworkReceiver(CallCaptionService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkConnected()) {
            service.showPanelEvent(PanelEvent.HAS_PERMISSION_AND_NET);
            service.resumeRecognize();
        } else {
            service.checkMobileNetwork(false);
        }
    }
}
