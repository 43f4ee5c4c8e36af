/*
 * Handles one broadcast action by opening EmptyBridgeActivity. It does so only when the feature is
 * supported, the preference switch is on, and the recording checker is not already in state 2.
 * Each check runs in order and returns early, with a log line, on the first failure.
 */
package com.vivo.accessibility.call.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.call.CallUtils
import app.call.PreferenceCallHelper
import app.call.WechatRecordingChecker
import app.util.Va11yLog
import com.vivo.accessibility.call.activity.EmptyBridgeActivity

class NetworkCallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Va11yLog.info("NetworkCallReceiver", "receive wechat call come broadcast")
        if (intent == null) return

        if (TextUtils.equals("vivo.intent.action.QQCOMMING", intent.action)) {
            if (context == null) return
            if (!CallUtils.isWechatCallSupported()) {
                Va11yLog.debug("NetworkCallReceiver", "not support wechat")
                return
            }
            // An unset preference reads as false, which stops the receiver.
            if (!(PreferenceCallHelper.getPreference(false, "wechat_call_switch") as Boolean)) {
                Va11yLog.debug("NetworkCallReceiver", "not open")
                return
            }
            // State 2 is treated as already running, as the log message says, so no second bridge
            // is started.
            if (WechatRecordingChecker.SingletonHolder.INSTANCE.state == 2) {
                Va11yLog.info("NetworkCallReceiver", "WechatRecordingChecker is started, don't repeat start")
                return
            }

            val bridge = Intent(context, EmptyBridgeActivity::class.java)
            bridge.putExtra("startFrom", "network_receiver")
            bridge.putExtra("from_action", "vivo.intent.action.QQCOMMING")
            // NEW_TASK is needed because the context here is a receiver's, not an activity's.
            bridge.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(bridge)
        }
    }
}
