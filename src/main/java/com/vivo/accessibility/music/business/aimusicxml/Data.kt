/*
 * Carries two nullable strings and serves as the nested data field of WebSocketReceiveMsgModel.
 */
package com.vivo.accessibility.music.business.aimusicxml

class Data(
    val score_id: String?,
    val score_url: String?
)
