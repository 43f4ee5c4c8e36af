/*
 * A Java-WebSocket client that turns server messages into state changes on the shared
 * BeltaRaWebSocketManager and into UI tasks posted through TaskScheduler. Each text message names
 * an action: started sets ActiveState, start_upload_audio sets StoppedState, end_upload_audio sets
 * PausedState and done sets DoneState. audio_too_long, or a done carrying code 1007, sets
 * ErrorState instead. Session holders in BeltaRaHolder.sessions are keyed by session_id. A close
 * or any socket error returns the state to Idle and asks the manager to tear the connection down
 * on its handler thread.
 */
package beltara.socket

import com.google.gson.Gson
import com.vivo.accessibility.music.business.aimusicxml.WebSocketConnectModel
import com.vivo.accessibility.music.business.aimusicxml.WebSocketReceiveMsgModel
import app.util.TaskScheduler
import app.util.Va11yLog
import org.json.JSONObject
import app.coroutine.MessageActionHelper
import app.call.UiUpdateTask
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import java.net.URI

/**
 * The headers go to WebSocketClient for the handshake; manager is the shared object whose state
 * and readyCallback this client writes.
 */
class BeltaRaWebSocketClient(uri: URI, val headers: HashMap<String, String>, val manager: BeltaRaWebSocketManager,
) : WebSocketClient(uri, headers) {
    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        Va11yLog.info("BeltaRaWebsocket", "onClose: $code  $reason  $remote")
        // The UI update 3 is posted only when the close happens during recognition; otherwise the
        // close just resets the state.
        if (BeltaRaHolder.isRecognizing) {
            TaskScheduler.post(UiUpdateTask(3))
        }
        // State is set before destroyConnection, which only posts a task to the manager's handler,
        // so the teardown runs later on that thread.
        manager.state = RecognizerState.IdleState
        manager.destroyConnection()
    }

    override fun onError(ex: java.lang.Exception?) {
        Va11yLog.errorWithThrowable("BeltaRaWebsocket", "onError", ex)
        manager.state = RecognizerState.IdleState
        manager.destroyConnection()
    }

    override fun onMessage(message: String?) {
        Va11yLog.info("BeltaRaWebsocket", "onMessage: $message")
        // A null message is dropped without touching state.
        if (message == null) return
        try {
            // the server tells the stage of the recognition in the "action" field
            val action = JSONObject(message).getString("action")
            val m = manager
            if(action == "started"){
                val model: WebSocketConnectModel? = Gson().fromJson(message, WebSocketConnectModel::class.java)
                // Only a parsed model with code 0 counts as a successful start; a null model or
                // any other code destroys the connection and posts update 3.
                if (model != null && model.code == 0) {
                    m.state = RecognizerState.ActiveState
                    TaskScheduler.post(UiUpdateTask(8))
                    m.readyCallback?.invoke()
                } else {
                    m.destroyConnection()
                    TaskScheduler.post(UiUpdateTask(3))
                }
                // Cleared in both branches, so the callback fires at most once per connect, and on
                // a failed start it is discarded without running.
                m.readyCallback = null
            }else if(action == "start_upload_audio"){
                val model: WebSocketReceiveMsgModel? = BeltaRaWebSocketManager.parseReceiveMsg(message)
                // A missing or invalid model posts update 2 and leaves the state unchanged.
                if(model == null || !model.isValid()){
                    TaskScheduler.post(UiUpdateTask(2))
                }else{
                    m.state = RecognizerState.StoppedState
                    val sessionId = model.session_id
                    if (sessionId != null) {
                        // put replaces any holder already stored for this id with a fresh one,
                        // while the later actions only add a holder when none exists.
                        BeltaRaHolder.sessions.put(sessionId, BeltaRaMessageHolder((sessionId)))
                        TaskScheduler.post(UiUpdateTask(7))
                        BeltaRaHolder.startUploadTime = System.currentTimeMillis()
                        MessageActionHelper.report("AIpop_end_conversion")
                    } else TaskScheduler.post(UiUpdateTask(2))
                }
            }else if(action == "end_upload_audio"){
                val model: WebSocketReceiveMsgModel? = BeltaRaWebSocketManager.parseReceiveMsg(message)
                if (model == null || !model.isValid()) BeltaRaHolder.onRecognizeFailed() else {
                    val sessionId = model.session_id
                    if (sessionId != null) {
                        m.state = RecognizerState.PausedState
                        // The holder is added only when absent, so one created at
                        // start_upload_audio survives.
                        if (BeltaRaHolder.sessions.get(sessionId) == null) BeltaRaHolder.sessions.put(
                            sessionId,
                            BeltaRaMessageHolder((sessionId))
                        )
                        TaskScheduler.post(UiUpdateTask(9))
                    } else BeltaRaHolder.onRecognizeFailed()
                }
            }else if(action == "done"){
                val model: WebSocketReceiveMsgModel? = BeltaRaWebSocketManager.parseReceiveMsg(message)
                if (model == null || !model.isValid()) {
                   // A model that fails validation but carries code 1007 goes to ErrorState with
                   // update 4 instead of the general onRecognizeFailed path.
                   if (model != null && model.code == 1007) {
                       m.state = RecognizerState.ErrorState
                       TaskScheduler.post(UiUpdateTask(4))
                    } else {
                       BeltaRaHolder.onRecognizeFailed()
                    }
                } else {
                    val sessionId = model.session_id
                    if (sessionId != null) {
                        m.state = RecognizerState.DoneState
                        BeltaRaHolder.finishRecording()
                        if (BeltaRaHolder.sessions[sessionId] == null) {
                            BeltaRaHolder.sessions[sessionId] = BeltaRaMessageHolder((sessionId))
                        }
                        // The parsed model itself travels with opcode 21 to the posted task.
                        TaskScheduler.post(androidx.appcompat.widget.OpcodeTask(21, model))
                        MessageActionHelper.report("AIpop_start_conversion")
                    } else BeltaRaHolder.onRecognizeFailed()
                }
                // This runs after every done message, successful or not, and resets the holder
                // only once it no longer reports recognizing.
                if (!BeltaRaHolder.isRecognizing) BeltaRaHolder.reset()
            }else if(action == "audio_too_long"){
               val model = BeltaRaWebSocketManager.parseReceiveMsg(message)
                // An invalid or sessionless audio_too_long is ignored, and an action value
                // matching none of these branches changes nothing.
                if (model != null && model.isValid()) {
                    val sessionId = model.session_id
                    if (sessionId != null) {
                        m.state = RecognizerState.ErrorState
                        BeltaRaHolder.finishRecording()
                        if (BeltaRaHolder.sessions[sessionId] == null) {
                            BeltaRaHolder.sessions[sessionId] = BeltaRaMessageHolder((sessionId))
                        }
                        TaskScheduler.post(UiUpdateTask(10))
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            // Any exception while parsing or handling is only logged. This includes a
            // JSONException for a missing action field or a Gson syntax error. Steps already taken
            // before the failure stay in effect.
            Va11yLog.infoWithThrowable("BeltaRaWebsocket", e.localizedMessage, e)
        }
    }

    override fun onOpen(handshakedata: ServerHandshake) {
        Va11yLog.info("BeltaRaWebsocket", "onOpen:" + handshakedata.getHttpStatus() + " " + handshakedata.getHttpStatusMessage())
        // 101 is the HTTP Switching Protocols status of a successful WebSocket upgrade; any other
        // status posts update 3 but leaves the state as it is.
        if (handshakedata.getHttpStatus().toInt() != 101) {
            TaskScheduler.post(UiUpdateTask(3))
        }
    }

    fun onReset() {}
}
