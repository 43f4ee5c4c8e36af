/*
 * Captures device audio through a ProjectionAudioRecorder built from a MediaProjection grant.
 * Calling start with no stored projection intent only opens EmptyBridgeActivity. An intent passed
 * to startWithIntent is stored and start runs again, which builds a background handler and the
 * engine. The callback reports failure states and feeds non-empty chunks to the recognizer while
 * recognizeState is 3. Stop ends recording and then calls release, which clears the intent too, so
 * the next start launches the bridge activity again.
 */
package app.call.speech

import a3.ProjectionAudioRecorder
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Handler
import android.os.HandlerThread
import com.vivo.accessibility.call.activity.EmptyBridgeActivity
import listener.RecordListener

class ScreenCaptureRecorder(
    val context: Context,
    val recorderListener: RecorderListener
) : Recorder {

    var handler: Handler? = null
    var projectionIntent: Intent? = null
    var engine: ProjectionAudioRecorder? = null

    val callback = object : RecordListener {
        override fun onState(state: Int) {
            // States 5 and 6 are the recorder's failures.
            if (state == 5 || state == 6) {
                recorderListener.onError(state)
            }
        }

        override fun onData(data: ByteArray) {
            val controller = (recorderListener as CallVoiceController.ControllerListener).controller
            val recognizer = controller.recognizer
            if (recognizer != null && data.size > 0 && 3 == controller.recognizeState) {
                recognizer.engine?.feedAudioData(data, data.size)
            }
        }
    }

    /**
     * False before the engine exists and after release, since release sets engine to null.
     */
    override fun isRecording(): Boolean = engine?.recording ?: false

    override fun start() {
        if (engine == null) {
            // Launch EmptyBridgeActivity if projection intent is null
            if (projectionIntent == null) {
                val intent = Intent(context, EmptyBridgeActivity::class.java).apply {
                    putExtra("startFrom", "caption_screen_capture")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }

            // Initialize engine if projection intent is ready
            if (projectionIntent != null && engine == null) {
                val thread = HandlerThread("NetworkCallRecorder")
                thread.start()
                handler = Handler(thread.looper)
                // The engine shares the new handler and the callback, and receives a
                // MediaProjection from the system service built from result code -1 and the stored
                // intent.
                engine = ProjectionAudioRecorder(
                    handler!!,
                    callback,
                    projectionIntent?.let {
                        context.getSystemService(Context.MEDIA_PROJECTION_SERVICE).let { projService ->
                            (projService as MediaProjectionManager).getMediaProjection(-1, it)
                        }
                    }
                )
            }
        }
        // Runs on every call, so a call that only launched the bridge activity does nothing here
        // because engine is still null.
        engine?.start()
    }

    override fun stop() {
        engine?.stopRecording()
        release()
    }

    override fun startWithIntent(intent: Intent) {
        projectionIntent = intent
        start()
    }

    override fun release() {
        // The looper is quit before the engine is stopped, and the engine's listener is cleared
        // before stopping so no failure state reaches recorderListener during teardown.
        handler?.let {
            it.removeCallbacksAndMessages(null)
            it.looper.quitSafely()
        }
        engine?.let {
            it.listener = null
            it.stopRecording()
            it.stop()
            it.projection?.stop()
        }
        // Resetting all three fields lets a later start build a fresh thread and engine, but only
        // once a new intent arrives through startWithIntent.
        handler = null
        projectionIntent = null
        engine = null
    }
}
