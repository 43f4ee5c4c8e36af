/*
 * Handles clicks on two float panel buttons, chosen by type. Type 0 drives the shared web-socket
 * recognizer held by BeltaRaHolder from its current state. Idle connects. Active, ready, paused or
 * error starts a session and dispatches the recognizer's last text. Stopped ends the session and
 * reports the end click. Type 1 opens the repository activity and reports that click, and any
 * other type does nothing. Socket connect and end calls are posted to the manager's handler and do
 * not run on the click thread.
 */
package ai.music.listeners

import android.content.Intent
import android.view.View
import app.util.Va11yLog
import app.util.TalkBackUtil
import report.ReportManager
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.music.activity.BeltaRaRepositoryActivity
import beltara.socket.BeltaRaHolder
import beltara.socket.RecognizerState
import beltara.socket.ReconnectAfterNet
import app.coroutine.MessageActionHelper
import java.util.HashMap

class BeltaRaFloatPanelClickListener(
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                BeltaRaHolder.onUserInteraction()
                val webSocketManager = BeltaRaHolder.webSocketManager
                val state = webSocketManager.state
                // A state not named in these branches makes the click do nothing.
                when {
                    state == RecognizerState.IdleState -> {
                        // The ready callback is assigned before the posted connect runs, so it is
                        // already set when connect executes.
                        webSocketManager.readyCallback = ReconnectAfterNet
                        webSocketManager.handler.post { webSocketManager.connect() }
                    }

                    // 执行AI音乐
                    state == RecognizerState.ActiveState || state == RecognizerState.ReadyState
                            || state == RecognizerState.PausedState
                            || state == RecognizerState.ErrorState -> {
                        BeltaRaHolder.running = true
                        BeltaRaHolder.startBeltaRa()
                        // lastText is read after startBeltaRa has been called, and it is passed
                        // as-is to the dispatcher.
                        MessageActionHelper.dispatch(BeltaRaHolder.recognizer.lastText)
                    }

                    // 终止AI音乐
                    state == RecognizerState.StoppedState -> {
                        BeltaRaHolder.running = false
                        Va11yLog.info("BeltaRaWebsocket", "endBeltaRa")
                        webSocketManager.handler.post { webSocketManager.end() }
                        val pkg = BeltaRaHolder.recognizer.lastText
                        val keyValue = HashMap<String, String>()
                        // mode is 1 when TalkBack is off and 2 when it is on. page, btn and the
                        // event id form the report payload, with the recognizer's last text sent
                        // as media_apk.
                        keyValue["mode"] = if (!TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.contentResolver)) "1" else "2"
                        keyValue["page"] = "10"
                        keyValue["media_apk"] = pkg
                        keyValue["btn"] = "AIpop_end_conversion"
                        ReportManager.getInstance().report(2, "A678|10023", keyValue)
                    }
                }
            }
            1 -> {
                val intent = Intent(BaseApplication.appContext, BeltaRaRepositoryActivity::class.java)
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The extra "from" records the class name of BaseApplication.currentComponent at
                // the time of the click.
                intent.putExtra("from", BaseApplication.currentComponent.className)
                BaseApplication.appContext.startActivity(intent)
                BeltaRaHolder.onUserInteraction()
                BeltaRaHolder.updateWindowState()
                val keyValue: MutableMap<String, String> = HashMap()
                keyValue["mode"] = if (!TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.contentResolver)) "1" else "2"
                keyValue["page"] = "10"
                keyValue["btn"] = "AIpop_music_score_library"
                ReportManager.getInstance().report(2, "A678|10023", keyValue)
            }
        }
    }
}
