/*
 * Read-only received message with nested Data. isValid accepts only code 200 together with a
 * non-null, non-empty session_id.
 */
package com.vivo.accessibility.music.business.aimusicxml

import android.text.TextUtils

class WebSocketReceiveMsgModel(
    val code: Int?,
    val action: String?,
    val session_id: String?,
    val msg: String?,
    val data: Data?
){
    companion object

    fun isValid(): Boolean {
        return code == 200 && !TextUtils.isEmpty(session_id)
    }
}
