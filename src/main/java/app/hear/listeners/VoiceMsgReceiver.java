/*
 * Forwards each received broadcast intent to the activity's handler as a what-1 message. Any
 * what-1 message still queued is removed first, so only the latest intent is waiting. Broadcasts
 * that arrive while the handler is null are dropped.
 */
package app.hear.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class VoiceMsgReceiver extends BroadcastReceiver
{
    public final VoiceMsgActivity activity;

    public VoiceMsgReceiver(VoiceMsgActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (activity.msgHandler == null)
        {
            return;
        }
        activity.msgHandler.removeMessages(1);
        Message message = activity.msgHandler.obtainMessage();
        message.what = 1;
        message.obj = intent;
        activity.msgHandler.sendMessage(message);
    }
}
