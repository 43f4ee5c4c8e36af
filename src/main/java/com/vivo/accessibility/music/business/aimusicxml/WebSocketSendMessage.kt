package com.vivo.accessibility.music.business.aimusicxml

/**
 * A command to the AI score socket, sent as JSON: {"action":"start_upload_audio"} or
 * {"action":"end_upload_audio"}.
 */
class WebSocketSendMessage(
    val action: String
)
