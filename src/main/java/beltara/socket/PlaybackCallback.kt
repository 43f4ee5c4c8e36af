/*
 * Turns each playback configuration change into message 1002 on the recognizer's main handler.
 * Removing pending copies first collapses a burst of callbacks into one message.
 */
package beltara.socket

import android.media.AudioManager
import android.media.AudioPlaybackConfiguration

class PlaybackCallback(val recognizer: AudioCaptureRecognizer) : AudioManager.AudioPlaybackCallback() {
    override fun onPlaybackConfigChanged(playbackConfigs: MutableList<AudioPlaybackConfiguration>) {
        // only one pending playback check message is kept
        recognizer.mainHandler.removeMessages(1002)
        val msg = recognizer.mainHandler.obtainMessage(1002)
        recognizer.mainHandler.sendMessage(msg)
    }
}
