/*
 * Has the same read-only fields as WebSocketReceiveMsgModel, except that data stays a raw nullable
 * string.
 */
package com.vivo.accessibility.music.business.aimusicxml

class WebSocketConnectModel(
    val code: Int?,
    val action: String?,
    val session_id: String?,
    val msg: String?,
    val data: String?
) {
    companion object
}
