/*
 * Marks audio as uploading, then starts the conversion. running is set first, so onMusicStopped
 * can already end it.
 */
package beltara.socket

/**
 * Runs once the socket that the panel's convert button opened is ready: the conversion that the
 * click asked for starts.
 */
object ReconnectAfterNet : () -> Unit {
    override fun invoke() {
        BeltaRaHolder.running = true
        BeltaRaHolder.startBeltaRa()
    }
}
