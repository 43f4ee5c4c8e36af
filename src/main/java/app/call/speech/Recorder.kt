/*
 * Start, stop and release contract shared by both audio recorders.
 */
package app.call.speech

import android.content.Intent

interface Recorder {
    fun isRecording(): Boolean
    fun start()
    fun stop()
    fun startWithIntent(intent: Intent)
    fun release()
}
