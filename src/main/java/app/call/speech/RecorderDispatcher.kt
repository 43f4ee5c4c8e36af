/*
 * Forwards every Recorder call to one concrete recorder, chosen by mode the first time any method
 * runs and kept for later calls.
 */
package app.call.speech

import android.content.Context
import android.content.Intent

class RecorderDispatcher(
    val context: Context,
    recorderListener: CallVoiceController.ControllerListener
) : Recorder {

    val recorderListener: RecorderListener = recorderListener

    var delegate: Recorder? = null
    var mode: Int = 0

    override fun isRecording(): Boolean {
        return selectDelegate()?.isRecording() ?: false
    }

    override fun start() {
        selectDelegate()?.start()
    }

    override fun stop() {
        selectDelegate()?.stop()
    }

    override fun startWithIntent(intent: Intent) {
        selectDelegate()?.startWithIntent(intent)
    }

    /**
     * Mode is read only while delegate is null, so changing mode after the first call has no
     * effect; a mode other than 0 or 1 leaves delegate null, making every call a no-op and
     * isRecording false.
     */
    fun selectDelegate(): Recorder? {
        if (delegate == null) {
            val m = mode
            val ctx = context
            val listener = recorderListener
            // Mode 0 records the phone call, mode 1 captures the screen audio
            if (m == 0) {
                delegate = PhoneCallRecorder(ctx, listener)
            } else if (1 == m) {
                delegate = ScreenCaptureRecorder(ctx, listener)
            }
        }
        return delegate
    }

    /**
     * Delegate is not cleared here, so later calls still go to the released recorder.
     */
    override fun release() {
        selectDelegate()?.release()
    }
}
