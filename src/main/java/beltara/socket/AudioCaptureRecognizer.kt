/*
 * Captures other apps' audio playback through a MediaProjection and streams the raw PCM bytes to
 * the WebSocket manager. startRecording posts to a dedicated HandlerThread, which builds the
 * AudioRecord and then queues CaptureLoop behind itself on that same thread. The loop reads until
 * isRecording turns false or a read fails, and its finally block then stops and releases the
 * recorder and projection. Outcomes reach the main thread as ActionRunnable posts on mainHandler.
 */
package beltara.socket

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioPlaybackCaptureConfiguration
import android.media.AudioRecord
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import app.util.Va11yLog
import com.vivo.accessibility.BaseApplication
import java.util.HashSet

class AudioCaptureRecognizer(
    val dispatcher: BeltaRaHolder.EventDispatcher,
    webSocketManager: BeltaRaWebSocketManager,
) {
    private val webSocketManager = webSocketManager

    private val agentIds = HashSet<String?>()
    var audioRecord: AudioRecord? = null
    val audioManager = BaseApplication.getAppContext().
            getSystemService(Context.AUDIO_SERVICE) as AudioManager;
    /**
     * Sampled once at construction, so it tells whether music was playing then, not now.
     */
    var wasMusicActive = audioManager.isMusicActive();
    var lastText = ""
    /** Set by the capture service's stop, so that a repeated stop releases only once. */
    var isReleased = false
    @Volatile
    var isStarted = false
    /**
     * Volatile because the flag is read on the caller's thread in startRecording and on the worker
     * in CaptureLoop, and written on the worker; without it, a cleared flag might not be seen by
     * the loop.
     */
    @Volatile
    var isRecording = false
    /**
     * One Runnable instance is reused for every start; it holds no state of its own and works only
     * through the outer fields.
     */
    val captureLoop = CaptureLoop()
    var projectionIntent: Intent? = null
    private var mediaProjection: MediaProjection? = null
    /**
     * Started at construction so that workHandler, on the next line, has a looper to bind to.
     * Every create, read and release then runs on this one thread, in the order posted.
     */
    private val captureThread = HandlerThread("CaptureRecognizer").apply { start() }
    val workHandler = Handler(captureThread.looper)

    val mainHandler = Handler(Looper.getMainLooper(), MessageHandler(0, this))
    /**
     * Used only in CaptureLoop's log line.
     */
    private val outputFormat = "musicxml"
    /**
     * At 16000 Hz mono 16-bit PCM the stream is 16000 × 2 = 32000 bytes per second, so 1280 bytes
     * is 640 samples, or 40 ms of audio per read and per send.
     */
    var bufferSize: Int = 1280
    val sampleRate = 16000
    val channelMask = AudioFormat.CHANNEL_IN_MONO
    val encoding = AudioFormat.ENCODING_PCM_16BIT

    val playbackCallback = PlaybackCallback(this)
    val stopTask = ActionRunnable(this, 0)

    /**
     * Empty hook, called as the last cleanup step of CaptureLoop on the worker thread.
     */
    fun onStopped() {}

    /**
     * Keeps the projection in a field before anything else is built, so if building fails later,
     * the catch in startRecording can still stop it.
     */
    fun createAudioRecord(intent: Intent): AudioRecord {
        projectionIntent = intent
        val mediaProjectionManager = BaseApplication.instance
            .getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val mediaProjection = mediaProjectionManager.getMediaProjection(-1, intent)
        this.mediaProjection = mediaProjection
        // Only playback tagged with one of these three usages is captured; audio with any other
        // usage is left out.
        val config = AudioPlaybackCaptureConfiguration
            .Builder(mediaProjection)
            .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
            .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
            .addMatchingUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
            .build()
        // No buffer size is set here, so the recorder picks its own, apart from CaptureLoop's
        // 1280-byte reads. build() can throw, and startRecording catches that.
        return AudioRecord.Builder()
            .setAudioFormat(
                AudioFormat.Builder()
                    .setSampleRate(sampleRate)
                    .setEncoding(encoding)
                    .setChannelMask(channelMask)
                    .build()
            )
            .setAudioPlaybackCaptureConfig(config)
            .build()
    }

    fun startRecording(data: Intent) {
        Va11yLog.info("CaptureRecognizer", "${isRecording}" + "startInnerRecord:")
        // Checked on the caller's thread, while the flag becomes true only once the posted block
        // runs on the worker.
        if (isRecording) return
        captureThread.isAlive
        workHandler.post {
            // Set before the recorder is created so that CaptureLoop, queued behind this block,
            // already finds it true.
            isRecording = true
            try {
                audioRecord = createAudioRecord(data)
            } catch (e: Exception) {
                Va11yLog.errorWithThrowable("CaptureRecognizer", "create exception", e)
                // Undoes the partial setup. It stops any projection obtained before the exception
                // and clears the flag, so a later startRecording is not refused.
                mediaProjection?.stop()
                mediaProjection = null
                isRecording = false
                // Both run on the main looper in this order, 4 then 3. CaptureLoop posts the same
                // pair, 4 from its catch and 3 from its finally.
                mainHandler.post(ActionRunnable(this@AudioCaptureRecognizer, 4))
                mainHandler.post(ActionRunnable(this@AudioCaptureRecognizer, 3))
                return@post
            }
            // Posted rather than called, so the loop starts after this block returns and then
            // holds the worker thread until capture ends; any other workHandler post waits behind
            // it.
            workHandler.post(captureLoop)
        }
    }

    inner class CaptureLoop : Runnable {
        override fun run() {

            Va11yLog.info("CaptureRecognizer", "audioRecord startRecording " + bufferSize + ", " + outputFormat )

            try {
                // The flag may already be false if capture was stopped between the two posts. Then
                // nothing is read, but the finally block still cleans up and posts 3.
                if (isRecording) {
                    audioRecord?.startRecording()

                    // Allocated once and overwritten by each read.
                    val buffer = ByteArray(bufferSize)
                    while (isRecording) {
                        // A null recorder counts as -1, and any negative result ends the loop.
                        // Because read blocks, a cleared flag takes effect only after the current
                        // read returns.
                        val ret = audioRecord?.read(buffer, 0, bufferSize) ?: -1
                        if (ret < 0) break
                        // Bytes are forwarded only while the manager's state is StoppedState and
                        // BeltaRaHolder.enabled is true. Otherwise the buffer is read and dropped,
                        // which keeps the recorder drained.
                        if (webSocketManager.state == RecognizerState.StoppedState) {
                            if (BeltaRaHolder.enabled) {
                                webSocketManager.send(buffer)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Va11yLog.errorWithThrowable("CaptureRecognizer", "run exception", e)
                mainHandler.post(ActionRunnable(this@AudioCaptureRecognizer, 4))
            } finally {
                Va11yLog.info("CaptureRecognizer",  "AudioRecord stop begin!!!")
                // Stop and release each have their own try, so a failing stop still lets release
                // run and the fields below still get reset.
                try {
                    audioRecord?.stop()
                    Va11yLog.info("CaptureRecognizer",  "AudioRecord stop end!!!!!!!!")
                } catch (e: Exception) {
                    Va11yLog.errorWithThrowable("CaptureRecognizer",  "stop exception", e)

                }
                try {
                    audioRecord?.release()
                    Va11yLog.info("CaptureRecognizer",  "AudioRecord release !!!!!!!!")
                } catch (e: Exception) {
                    Va11yLog.errorWithThrowable("CaptureRecognizer",  "release exception", e)

                }
                // Cleared after release so that the next startRecording builds a fresh recorder.
                // The projection is stopped only here on success, because capture needs it for as
                // long as the loop runs.
                audioRecord = null
                mediaProjection?.stop()
                mediaProjection = null
                isRecording = false
                // Posted after isRecording is false, so whatever it runs on the main thread sees
                // capture as ended.
                mainHandler.post(ActionRunnable(this@AudioCaptureRecognizer, 3))
                onStopped()
            }
            Va11yLog.info("CaptureRecognizer",  "audioRecord release ")
        }
    }

}
