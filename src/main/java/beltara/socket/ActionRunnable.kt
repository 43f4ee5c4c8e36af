/*
 * Runs one deferred action against an AudioCaptureRecognizer, picked by the integer type given at
 * construction. Types 0 and 4 dispatch 101 through the recognizer's dispatcher, and types 3, 5 and
 * any other value dispatch 11. Type 1 re-checks whether music is playing and reacts to a change
 * according to the socket manager's state. Type 2 restarts recording with the stored projection
 * intent. MessageHandler schedules type 1 one second after a playback configuration change.
 */
package beltara.socket

import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.music.R
import app.util.TaskScheduler
import app.util.Va11yLog
import app.call.UiUpdateTask

/**
 * Only target and type are held, and each run reads the recognizer and manager fields at that
 * moment, so the outcome reflects state when the runnable executes, not when it was created.
 */
class ActionRunnable(val target: AudioCaptureRecognizer, val type: Int) : Runnable {
    override fun run() {
        val target = target
        when (type) {
            0 -> target.dispatcher.dispatch(101)
            1 -> {
                val musicActive = target.audioManager.isMusicActive
                Va11yLog.info(
                    "CaptureRecognizer",
                    "onPlaybackChanged old:" + target.wasMusicActive + " new:" + musicActive + "}"
                )
                // Only a change from wasMusicActive does anything, so repeated checks that see the
                // same value are ignored; the field is updated before any posting, so the next run
                // compares against this new value.
                if (target.wasMusicActive != musicActive) {
                    target.wasMusicActive = musicActive
                    val state = BeltaRaHolder.webSocketManager.state
                    // In idle, active or error state only the start of playback posts an update
                    // and a stop is ignored; in StoppedState a start posts 7 while a stop shows
                    // the no-music tip and calls onMusicStopped; paused and done states do
                    // nothing.
                    if (state === RecognizerState.IdleState || state === RecognizerState.ActiveState || state === RecognizerState.ErrorState) {
                        if (musicActive) TaskScheduler.post(UiUpdateTask(5))
                    } else if (state === RecognizerState.StoppedState) {
                        if (musicActive) TaskScheduler.post(UiUpdateTask(7)) else {
                            TaskScheduler.post(
                                BeltaRaTipsRunnable(
                                    BaseApplication.appContext.getString(
                                        R.string.music_aimusicxml_tip_error_no_music
                                    ), 1
                                )
                            )
                            BeltaRaHolder.onMusicStopped()
                        }
                    }
                }
            }
            2 -> {
                Va11yLog.info("CaptureRecognizer", "restartRecordInner in main thread")
                // Without a stored projection intent, type 2 only logs and recording is not
                // restarted.
                val data = target.projectionIntent
                if (data != null) target.startRecording(data)
            }
            3 -> target.dispatcher.dispatch(11)
            4 -> target.dispatcher.dispatch(101)
            5 -> target.dispatcher.dispatch(11)
            else -> target.dispatcher.dispatch(11)
        }
    }
}
