/*
 * Sets BeltaRaHolder.enabled, resets the holder, then dispatches the recognizer's lastText through
 * MessageActionHelper.
 */
package beltara.socket

import app.coroutine.MessageActionHelper

/**
 * 开启AiMusic
 */
class EnableBeltaRaAction : Function0<Unit> {

    override fun invoke() {
        BeltaRaHolder.enabled = true
        BeltaRaHolder.reset()
        MessageActionHelper.dispatch(BeltaRaHolder.recognizer.lastText)
    }
}
