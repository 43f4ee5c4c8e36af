/*
 * Runs a foreground service that starts and stops recording on BeltaRaHolder.recognizer. A START
 * command registers a screen on/off receiver, posts an ongoing notification, resets and starts the
 * recognizer, and hooks its playback callback. A STOP command undoes those steps and then stops
 * the service. Configuration changes and screen broadcasts copy orientation, fold and screen flags
 * into BeltaRaHolder so that its floating window and recognition can update. The service keeps
 * only the foreground flag and the receiver, and all recognizer state lives in the holder.
 */
package com.vivo.accessibility.music.business.aimusicxml

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils

import common.CollectionUtils
import app.util.Va11yLog
import app.music.pagedialog.ScreenUtils
import beltara.socket.BeltaRaHolder
import com.vivo.accessibility.music.R
import com.vivo.accessibility.music.activity.MusicMainActivity

/**
 * Foreground service driven by command_type: COMMAND_TYPE_START prepares BeltaRaHolder.recognizer
 * from the Intent in INTENT_DATA, and COMMAND_TYPE_STOP releases it and stops the service.
 */
class CaptureRecognizerVoiceService : Service() {
    /**
     * Returned from every onBind, and LocalBinder declares no members, so a bound client gets only
     * what Binder itself offers.
     */
    private val binder = LocalBinder()
    /**
     * Makes repeated startForegroundNotification calls return at once and tells STOP whether
     * stopForeground is needed.
     */
    private var isForegroundStarted = false

    inner class LocalBinder : Binder()

    companion object {
        private const val TAG = "CaptureRecognizerVoiceService"
        private const val COMMAND_TYPE = "command_type"
        private const val COMMAND_TYPE_STOP = 1
        private const val COMMAND_TYPE_START = 2
        private const val INTENT_DATA = "INTENT_DATA"
        /**
         * Screen on/off broadcasts reach only receivers registered at runtime, which is why START
         * registers screenStateReceiver in code.
         */
        private const val ACTION_SCREEN_OFF = "android.intent.action.SCREEN_OFF"
        private const val ACTION_SCREEN_ON = "android.intent.action.SCREEN_ON"
    }

    /**
     * Creates the channel through reflection, builds a notification that opens MusicMainActivity,
     * and promotes the service with id 1005. A failure in either try block is logged, and
     * startForeground is still called.
     */
    private fun startForegroundNotification() {
        if (isForegroundStarted) return

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val name: CharSequence = getString(R.string.music_app_name)
        val description =  name.toString()

        try {
            val notificationClass = Class.forName("android.app.NotificationChannel")
            val channelConstructor = notificationClass.getConstructor(String::class.java, CharSequence::class.java, Int::class.javaPrimitiveType)
            if (channelConstructor != null) {
                // This channel id must match the one given to Notification.Builder below.
                val channel = channelConstructor.newInstance("com.vivo.accessibility.BeltaRa", name, NotificationManager.IMPORTANCE_MIN)

                val setDescription = notificationClass.getDeclaredMethod("setDescription", String::class.java)
                setDescription?.invoke(channel, description)

                setDescription?.invoke(channel, description)

                val enableLights = notificationClass.getDeclaredMethod("enableLights", Boolean::class.javaPrimitiveType)
                enableLights?.invoke(channel, false);

                val enableVibration = notificationClass.getDeclaredMethod("enableVibration", Boolean::class.javaPrimitiveType)
                enableVibration?.invoke(channel, false)

                val createNotificationChannel = notificationManager.javaClass.getDeclaredMethod("createNotificationChannel", notificationClass)
                createNotificationChannel?.invoke(notificationManager, channel)
            }
        } catch (e: Exception) {
            Va11yLog.errorWithThrowable(TAG, "", e)
        }

        var nf: Notification? = null
        val intent = Intent(this, MusicMainActivity::class.java)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent
        // instead of adding new ones.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        try {
            val notificationBuilder: Notification.Builder = Notification.Builder(this, "com.vivo.accessibility.BeltaRa")
            val extras = Bundle()
            val iconResId = R.drawable.notification_icon
            extras.putInt("vivo.summaryIconRes", iconResId)

            val title: CharSequence = getString(R.string.music_beltara_notif_open)
            val text: CharSequence = getString(R.string.music_beltara_notif_desc)

            notificationBuilder.setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_LOW)
                .setDefaults(8)
                .setOngoing(true)
                .setExtras(extras)
                .setSmallIcon(iconResId)
            nf = notificationBuilder.build()
            // Plain assignment, so flags ends up holding only FLAG_ONGOING_EVENT and drops
            // whatever the builder set.
            nf.flags = Notification.FLAG_ONGOING_EVENT
        } catch (e: Exception) {
            Va11yLog.errorWithThrowable(TAG, "", e)
        }

        isForegroundStarted = true
        startForeground(1005, nf)
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isLand = ScreenUtils.getScreenOrientation(this) == Configuration.ORIENTATION_LANDSCAPE
        Va11yLog.info(TAG, "isFoldAble:" + !CollectionUtils.isNotFoldable() + "  isLand:" + isLand)
        // A mismatch is fixed by flipping the stored flag, which leaves it equal to the live
        // value: a stored isLandscape of false with isLand true becomes true. Only one branch runs
        // per call, so when orientation changes the fold check waits for the next change.
        if (BeltaRaHolder.isLandscape != isLand) {
            BeltaRaHolder.isLandscape = !BeltaRaHolder.isLandscape
            BeltaRaHolder.floatWindowManager.updateLayout()
        } else if (BeltaRaHolder.isFoldable != !CollectionUtils.isNotFoldable()) {
            BeltaRaHolder.isFoldable = !BeltaRaHolder.isFoldable
            BeltaRaHolder.floatWindowManager.updateLayout()
        } else {
            BeltaRaHolder.floatWindowManager.isAttachedToWindow
        }
    }

    override fun onCreate() {
        super.onCreate()
        Va11yLog.info(TAG, "onCreate")
    }

    /**
     * A null intent, or one without command_type, leaves commandType at 0, which matches neither
     * branch, so the call only logs. START_NOT_STICKY keeps the system from recreating the service
     * after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        var commandType: Int = 0
        if (!TextUtils.isEmpty(COMMAND_TYPE)) {
            intent?.apply {
                if (hasExtra(COMMAND_TYPE)) {
                    commandType = getIntExtra(COMMAND_TYPE, 0)
                }
            }
        }
        Va11yLog.info(TAG, "onStartCommand, commandType: $commandType")
        when (commandType) {
            COMMAND_TYPE_START -> {
                val intentFilter = IntentFilter().apply {
                    addAction(ACTION_SCREEN_OFF)
                    addAction(ACTION_SCREEN_ON)
                }
                // STOP unregisters this same field instance.
                registerReceiver(screenStateReceiver, intentFilter)

                startForegroundNotification()
                // Precondition: a START intent must carry a parcelable Intent under INTENT_DATA,
                // or the !! throws here after the notification is already up.
                val startIntent = intent!!.getParcelableExtra<Intent>(INTENT_DATA)!!
                startForegroundNotification()

                val recognizer = BeltaRaHolder.recognizer
                // Both flags are reset before startRecording, and STOP reads them to decide what
                // to tear down.
                recognizer.isReleased = false
                recognizer.isRecording = false
                recognizer.startRecording(startIntent)
                val audioManager = recognizer.audioManager
                // Paired with unregisterAudioPlaybackCallback in STOP. A null handler delivers the
                // callbacks on the main thread.
                audioManager.registerAudioPlaybackCallback(recognizer.playbackCallback, null)
                Va11yLog.info("CaptureRecognizer", "isMusicActive " + audioManager.isMusicActive)
                // 在播放音乐直接开始录音
                if (recognizer.audioManager.isMusicActive) {
                    val handler = recognizer.mainHandler
                    // Removing any pending 1002 first leaves at most one queued when music is
                    // already playing at start.
                    handler.removeMessages(1002)
                    handler.sendMessage(handler.obtainMessage(1002))
                }
                BeltaRaHolder.updateRecognition()
            }

            COMMAND_TYPE_STOP -> {
                // unregisterReceiver throws when the receiver is not registered, as when STOP
                // comes without a prior START, and the finally block still runs the teardown.
                try {
                    unregisterReceiver(screenStateReceiver)
                } catch (e: Exception) {
                    Va11yLog.errorWithThrowable(TAG, "unregisterScreenOffReceiver :" + e.localizedMessage, e);
                } finally {
                    val recognizer = BeltaRaHolder.recognizer
                    Va11yLog.info("CaptureRecognizer", "release " + recognizer.isReleased)
                    // isReleased makes recognizer teardown run once, so a repeated STOP skips it
                    // but still stops the service.
                    if (!recognizer.isReleased) {
                        recognizer.isReleased = true
                        Va11yLog.info("CaptureRecognizer", "stopInnerRecord " + recognizer.isRecording)
                        if (recognizer.isRecording) {
                            // captureLoop is removed first, and the next clear drops every other
                            // callback and message on workHandler.
                            recognizer.workHandler.removeCallbacks(recognizer.captureLoop)
                            recognizer.isRecording = false
                        }
                        recognizer.workHandler.removeCallbacksAndMessages(null)
                        recognizer.audioManager.unregisterAudioPlaybackCallback(recognizer.playbackCallback)
                    }
                    if (isForegroundStarted) {
                        // Passing true also removes the notification.
                        stopForeground(true)
                        isForegroundStarted = false
                    }
                    stopSelf()
                }
            }
        }
        return START_NOT_STICKY
    }

    private val screenStateReceiver = ScreenStateReceiver()

    override fun onDestroy() {
        super.onDestroy()
        Va11yLog.info(TAG, "onDestroy ")
    }

    /**
     * Nested rather than inner, so it reaches shared state only through BeltaRaHolder.
     */
    class ScreenStateReceiver : BroadcastReceiver() {
        /**
         * Screen off is handed entirely to BeltaRaHolder.onScreenOff, while screen on sets
         * isScreenOn here and asks the holder to refresh recognition.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (ACTION_SCREEN_OFF == intent.action) {
                BeltaRaHolder.onScreenOff()
                Va11yLog.info(TAG, "mScreenStateReceiver, ACTION_SCREEN_OFF")
            } else if (ACTION_SCREEN_ON == intent.action) {
                BeltaRaHolder.isScreenOn = true
                BeltaRaHolder.updateRecognition()
                Va11yLog.info(TAG, "mScreenStateReceiver, ACTION_SCREEN_ON")
            }
        }
    }
}
