/*
 * Owns the WebSocket client used for recognition and a dedicated HandlerThread that runs sends and
 * teardown. The client writes state and readyCallback as server messages arrive, and
 * ActionRunnable reads state. connect and end run their BeltaRaWebSocketTask synchronously on the
 * caller's thread. send and destroyConnection post to the handler, so audio frames and teardown
 * run one after another in posting order.
 */
package beltara.socket

import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import com.google.gson.Gson
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.music.business.aimusicxml.WebSocketReceiveMsgModel
import app.util.AppUtils
import app.util.DeviceInfo
import app.util.NetworkUtils
import app.util.SystemPropertyUtils
import app.util.Va11yLog
import org.java_websocket.enums.ReadyState

class BeltaRaWebSocketManager {
    var client: BeltaRaWebSocketClient? = null
    val handler: Handler
    /**
     * The client invokes this once after a successful started message and then clears it.
     */
    var readyCallback: (() -> Unit)? = null

    /**
     * Starts at Idle; the client moves it through Active, Stopped, Paused, Done or Error, and
     * close or error bring it back to Idle.
     */
    var state: RecognizerState = RecognizerState.IdleState

    init {
        val handlerThread = HandlerThread("BeltaRaWebsocket")
        // The thread must be started before the Handler is built, because its looper exists only
        // after start.
        handlerThread.start()
        handler = Handler(handlerThread.looper)
    }

    companion object {
        fun buildUrl(): String {
            val host = "wss://score-service.example/ai_score/v1/ai-score"
            val url = SystemPropertyUtils.getSystemProperty("persist.vivo.accessibility.music.ai.baseurl", "")
            // The system property overrides the default host unless it is empty or the literal
            // text "null".
            val targetUri = if (TextUtils.isEmpty(url) || "null" == url) host else url

            Va11yLog.info("BeltaRaWebsocket", "Recognition prop Url: $targetUri")
            val uriBuilder = Uri.parse(targetUri).buildUpon()
            val params = HashMap<String, String>()
            params["model"] = SystemPropertyUtils.getProductName()
            params["product"] = SystemPropertyUtils.getProductName()
            params["system_version"] = DeviceInfo.getBbkVersion()
            params["client_version"] = AppUtils.getVersionCode(BaseApplication.appContext).toString()
            params["package"] = "com.vivo.accessibility"
            params["android_version"] = Build.VERSION.SDK_INT.toString()
            // The current time in milliseconds is included, so every call builds a different URL.
            params["system_time"] = System.currentTimeMillis().toString()
            // the local network type is sent as the server's net_type code
            params["net_type"] = when (NetworkUtils.getNetworkType()) {
                1 -> "0"
                2 -> "1"
                else -> "-1"
            }
            params["business_name"] = "vivo_score"
            // Parameters come from a HashMap, so the order of the query parameters is not fixed.
            params.forEach { key, value -> uriBuilder.appendQueryParameter(key, value) }
            return uriBuilder.build().toString()
        }

        /**
         * Malformed JSON makes Gson throw, which onMessage in the client catches and logs.
         */
        fun parseReceiveMsg(msg: String): WebSocketReceiveMsgModel? = Gson().fromJson(msg, WebSocketReceiveMsgModel::class.java)
    }

    /**
     * False when there is no client, no connection yet, or any ready state other than OPEN.
     */
    fun isOpen(): Boolean = client?.connection?.readyState == ReadyState.OPEN

    fun connect() = BeltaRaWebSocketTask(this, 0).run()

    fun end() = BeltaRaWebSocketTask(this, 2).run()

    /**
     * One chunk of captured PCM audio, sent as a binary frame from the handler thread.
     */
    fun send(audio: ByteArray) {
        handler.post(androidx.constraintlayout.motion.widget.OpcodeArgumentTask(11, this, audio))
    }

    fun destroyConnection() {
        Va11yLog.info("BeltaRaWebsocket", "destroyWebsocketConnect")
        // Posting behind any queued audio frames means teardown runs only after the sends already
        // queued.
        handler.post(BeltaRaWebSocketTask(this, 1))
    }

}
