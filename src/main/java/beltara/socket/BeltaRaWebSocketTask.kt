/*
 * Runs one websocket operation for BeltaRaWebSocketManager, chosen by mode. Mode 0 builds a
 * BeltaRaWebSocketClient from the manager's URL with vaid and openid headers, stores it in the
 * manager and connects it. Mode 1 closes an open client and clears the reference. Mode 2 sends
 * end_upload_audio, and any other mode sends start_upload_audio, possibly after a confirmation
 * dialog. Both sending modes set the manager's state to IdleState instead when the connection is
 * not open.
 */
package beltara.socket

import app.model.DialogClickListener
import app.music.pagedialog.CheckboxClickListener
import app.music.pagedialog.EmptyClickListener
import app.util.AccountUtil
import app.util.DeviceInfo
import app.util.IdentifierUtil
import app.util.NetworkUtils
import app.util.SharedPrefsUtils
import app.util.Va11yLog
import com.google.gson.Gson
import com.torviria.widget.dialog.CustomDialogBuilder
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.music.R
import com.vivo.accessibility.music.business.aimusicxml.WebSocketSendMessage
import java.net.URI

internal class BeltaRaWebSocketTask(
    private val client: BeltaRaWebSocketManager,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                try {
                    // If building the URI or the client throws, the error is logged and connect
                    // below runs on whatever client the manager already held, or is skipped when
                    // that is null.
                    val uri = URI(BeltaRaWebSocketManager.buildUrl())
                    val header = HashMap<String, String>()
                    // The vaid is fetched once and cached in DeviceInfo.vaid for later
                    // connects.
                    if (DeviceInfo.vaid == null) {
                        DeviceInfo.vaid = IdentifierUtil.getVaid()
                    }
                    // A missing vaid or account id is sent as an empty header value rather than
                    // left out.
                    header["vaid"] = DeviceInfo.vaid ?: ""
                    header["openid"] = AccountUtil.getAccountId() ?: ""
                    Va11yLog.info("BeltaRaWebsocket", "connectServer url:$uri  header$header")
                    client.client = BeltaRaWebSocketClient(uri, header, client)
                } catch (e: Exception) {
                    Va11yLog.errorWithThrowable("BeltaRaWebsocket", e.localizedMessage, e)
                }
                client.client?.connect()
            }
            // close runs only while isOpen is true, and the reference is then cleared; an
            // exception from close skips the clearing and is logged at info level.
            1 -> try {
                if (client.isOpen()) {
                    client.client?.close(-1, "destroyWebsocketConnect")
                }
                client.client = null
            } catch (e2: Exception) {
                Va11yLog.infoWithThrowable("BeltaRaWebsocket", e2.localizedMessage, e2)
            }
            // When the connection is closed, the manager falls back to IdleState and nothing is
            // sent.
            2 -> if (!client.isOpen()) {
                client.state = RecognizerState.IdleState
            } else {
                // The control message is the Gson JSON form of WebSocketSendMessage with the
                // action name.
                val json = Gson().toJson(WebSocketSendMessage("end_upload_audio"))
                Va11yLog.info("BeltaRaWebsocket", json + "endBeltaRa json:")
                client.client?.send(json)
            }
            else -> if (!client.isOpen()) {
                client.state = RecognizerState.IdleState
            } else {
                val json = Gson().toJson(WebSocketSendMessage("start_upload_audio"))
                // When getNetworkType returns 1 and the MUSIC_SP_KEY_MOBILE_NETWORK flag, read
                // with a default of false, is not set, nothing is sent here. A dialog is shown
                // instead and the method returns.
                if (NetworkUtils.getNetworkType() == 1) {
                    val allowed = SharedPrefsUtils.getPreferenceFromFile(
                        false,
                        "com.vivo.accessibility_preferences_music",
                        "MUSIC_SP_KEY_MOBILE_NETWORK"
                    ) as Boolean
                    if (!allowed) {
                        val context = BaseApplication.appContext
                        // The JSON and the manager go to DialogClickListener, which the positive
                        // button wraps in CheckboxClickListener together with the builder that
                        // carries the checkbox.
                        val dialogListener = DialogClickListener(1, json, client)
                        val builder = CustomDialogBuilder(context, -1)
                        val title = context.resources.getString(R.string.music_beltara_network_mobile_notice_title)
                        builder.setTitle(title)
                        builder.setMessage(builder.context.getText(R.string.music_beltara_network_mobile_notice))
                        builder.setPositiveButton(
                            R.string.music_beltara_network_mobile_continue_notice,
                            CheckboxClickListener(dialogListener, builder)
                        )
                        builder.setNegativeButton(R.string.music_dialog_request_recording_negative, EmptyClickListener())
                        builder.setCheckBox(context.getString(R.string.music_beltara_network_mobile_no_more_notice))
                        val dialog = builder.create()
                        // The dialog is built on the application context, and its window type is
                        // set before show is called.
                        dialog.window?.setType(2003)
                        dialog.show()
                        return
                    }
                }
                // Without the dialog, the start message is sent directly, like the end message in
                // mode 2.
                Va11yLog.info("BeltaRaWebsocket", json + "startNewBeltaRa json:")
                client.client?.send(json)
            }
        }
    }
}
