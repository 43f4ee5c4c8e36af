/*
 * Each broadcast is handed, with this receiver and its intent, to OpcodeArgumentTask under opcode
 * 4 and run synchronously inside onReceive, on the thread that delivered it.
 */
package app.call.caption;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.accessibility.call.service.CallCaptionService;

/** Connectivity changes while the caption panel is up: captions resume or the notice shows. */
public class CaptionScreenReceiver extends BroadcastReceiver {
    public final CallCaptionService service;

    public CaptionScreenReceiver(CallCaptionService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new androidx.constraintlayout.motion.widget.OpcodeArgumentTask(4, this, intent).run();
    }
}
