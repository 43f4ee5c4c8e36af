/*
 * Records call audio through a PhoneCallAudioRecorder and routes its output to the speech side.
 * The recorder and the Handler on its own background thread are both built lazily on first use,
 * with the recorder pulling in the handler. isRecording, start, stop and release all reach the
 * recorder through getRecorder. The shared callback reports failure states to recorderListener and
 * forwards audio chunks to the controller's recognizer engine.
 */
package app.call.speech

import a3.PhoneCallAudioRecorder
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import listener.RecordListener
import recorder.AudioRecorder

class PhoneCallRecorder(
    val context: Context,
    val recorderListener: RecorderListener
) : Recorder {

    /**
     * Built by HandlerFactory on first access; because it is typed Lazy<Any?>, every use casts it
     * back to Handler.
     */
    val handlerLazy: Lazy<Any?> = lazy(HandlerFactory)

    val recorderLazy: Lazy<Any?> = lazy(object : () -> AudioRecorder {
        override fun invoke(): AudioRecorder {
            return PhoneCallAudioRecorder(handlerLazy.value as Handler, callback)
        }
    })

    val callback: RecordListener = object : RecordListener {
        override fun onState(state: Int) {
            // States 5 and 6 are the recorder's failures.
            if (state == 5 || state == 6) {
                recorderListener.onError(state)
            }
        }

        override fun onData(data: ByteArray) {
            val controller = (recorderListener as CallVoiceController.ControllerListener).controller
            val recognizer = controller.recognizer
            // Audio is dropped unless a recognizer exists, the chunk is non-empty and
            // recognizeState is exactly 3; a null engine also drops it silently.
            if (recognizer != null && data.size > 0 && 3 == controller.recognizeState) {
                recognizer.engine?.feedAudioData(data, data.size)
            }
        }
    }

    fun getRecorder(): AudioRecorder {
        return recorderLazy.value as AudioRecorder
    }

    override fun isRecording(): Boolean {
        return getRecorder().recording
    }

    override fun start() {
        getRecorder().start()
    }

    override fun stop() {
        getRecorder().stopRecording()
    }

    override fun startWithIntent(intent: Intent) {
        // No-op for phone call recorder
    }

    override fun release() {
        // Clearing the listener first means no state or data callbacks reach recorderListener
        // while the handler and recorder shut down below.
        getRecorder().listener = null
        with(handlerLazy.value as Handler) {
            removeCallbacksAndMessages(null)
            looper.quitSafely()
        }
        getRecorder().stopRecording()
        getRecorder().stop()
    }

    object HandlerFactory : () -> Handler {
        override fun invoke(): Handler {
            val thread = HandlerThread("PhoneCallRecorder")
            thread.start()
            return Handler(thread.looper)
        }
    }
}
