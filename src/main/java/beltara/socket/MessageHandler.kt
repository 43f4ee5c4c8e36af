/*
 * A Handler.Callback whose meaning depends on type: 0 treats target as an AudioCaptureRecognizer
 * and handles three message codes, while any other type treats it as a MusicTransitionPreference
 * and shows toast text. Code 1002 schedules the music-active check and scans active playback
 * configurations. It reads each player's hidden state and client uid by reflection, with the
 * Method objects cached in static fields. The uid is resolved to a package name, and the last
 * playing package is stored in recognizer.lastText. Every message is reported handled.
 */
package beltara.socket

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioPlaybackConfiguration
import android.os.Handler
import android.os.Message
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.music.R
import com.vivo.accessibility.music.ui.MusicTransitionPreference
import app.util.TaskScheduler
import app.util.Va11yLog
import common.CollectionUtils
import java.util.concurrent.TimeUnit

class MessageHandler(val type: Int, val target: Any) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        when(type) {
            // target is an AudioCaptureRecognizer
            0 -> {
                // The cast throws ClassCastException when type 0 is paired with any other target,
                // so the constructor arguments must match.
                val recognizer = target as AudioCaptureRecognizer
                when(msg.what) {
                    1002 -> {
                        Va11yLog.info("CaptureRecognizer", "msg HANDLER_MESSAGE_PLAYING_APP")
                        val configurations = recognizer.audioManager.activePlaybackConfigurations
                        Va11yLog.info(
                            "CaptureRecognizer",
                            "onPlaybackConfigChanged isMusicActive " + recognizer.audioManager.isMusicActive
                        )
                        // The music-active comparison runs one second later rather than inline, so
                        // it sees isMusicActive as it is then.
                        TaskScheduler.schedule(
                            ActionRunnable(recognizer, 1), 1000L, TimeUnit.MILLISECONDS
                        )
                        var pkg = ""
                        for (configuration in configurations) {
                            // hidden AudioPlaybackConfiguration getters are read by reflection
                            val playerState = try {
                                // The Method is looked up once and cached for later messages; if
                                // reflection fails, the state is -1.
                                if (kotlinx.coroutines.internal.SpeechStatics.getPlayerStateMethod == null) {
                                    kotlinx.coroutines.internal.SpeechStatics.getPlayerStateMethod =
                                        AudioPlaybackConfiguration::class.java.getDeclaredMethod("getPlayerState")
                                }
                                kotlinx.coroutines.internal.SpeechStatics.getPlayerStateMethod.invoke(configuration) as Int
                            } catch (e: ReflectiveOperationException) {
                                // A reflection failure yields -1, so the configuration is still
                                // logged but can never be picked as the playing package.
                                Va11yLog.errorWithThrowable("BeltaRaAudioHelper", "", e)
                                -1
                            }
                            val isMedia = AudioAttributes.USAGE_MEDIA == configuration.audioAttributes.usage
                            val clientUid = try {
                                if (kotlinx.coroutines.internal.SpeechStatics.getClientUidMethod == null) {
                                    kotlinx.coroutines.internal.SpeechStatics.getClientUidMethod =
                                        AudioPlaybackConfiguration::class.java.getDeclaredMethod("getClientUid")
                                }
                                kotlinx.coroutines.internal.SpeechStatics.getClientUidMethod.invoke(configuration) as Int
                            } catch (e: ReflectiveOperationException) {
                                Va11yLog.errorWithThrowable("BeltaRaAudioHelper", "", e)
                                -1
                            }
                            val context: Context = BaseApplication.appContext
                            // The PackageManager is cached lazily in the same way as the reflected
                            // methods.
                            if (CollectionUtils.packageManager == null) {
                                CollectionUtils.packageManager = context.packageManager
                            }
                            // getNameForUid returns null when no package is known for the uid; a
                            // name containing a colon keeps only the text before it, so "a:1000"
                            // becomes "a".
                            var clientPkgName: String? = CollectionUtils.packageManager.getNameForUid(clientUid)
                            if (clientPkgName != null && clientPkgName.contains(":")) clientPkgName =
                                clientPkgName.substring(0, clientPkgName.indexOf(":"))
                            Va11yLog.info(
                                "CaptureRecognizer",
                                "state:$playerState pkg:$clientPkgName isMedia:$isMedia ${configuration.audioAttributes.usage}"
                            )
                            // Only a player state of 2 with a resolved name counts, and when
                            // several match the last one in the list wins. isMedia is only logged
                            // and plays no part in the choice.
                            if (2 == playerState && clientPkgName != null) pkg = clientPkgName
                        }
                        // With no matching player, pkg is still the empty string, so lastText is
                        // cleared.
                        recognizer.lastText = pkg
                    }
                    1000 -> {
                        Va11yLog.info("CaptureRecognizer", "msg HANDLER_MESSAGE_NOTICE_CONVERT")
                        // The no-music tip appears only if nothing is playing when the message is
                        // handled.
                        if (!recognizer.audioManager.isMusicActive) TaskScheduler.post(
                            BeltaRaTipsRunnable(
                                BaseApplication.appContext.getString(R.string.music_aimusicxml_tip_error_no_music),
                                0
                            )
                        )
                    }
                    1001 -> {
                        Va11yLog.info("CaptureRecognizer", "msg HANDLER_MESSAGE_NOTICE_SMALL")
                        BeltaRaHolder.noticeSmall()
                    }
                }
            }
            // target is a MusicTransitionPreference
            else -> {
                val preference = target as MusicTransitionPreference
                // Any other what value is ignored but still counted as handled.
                if (msg.what == 0) {
                    preference.toast.setText(msg.obj as String)
                    preference.toast.show()
                }
            }
        }
        // Returning true marks the message consumed, so the Handler's own handleMessage is not
        // called for it.
        return true
    }

}
