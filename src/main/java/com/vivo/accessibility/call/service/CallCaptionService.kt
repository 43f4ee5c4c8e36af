/*
 * Runs a call-caption session as a bound and started service that shows a floating panel, runs
 * speech recognition and files captions and typed replies against a call_phone row through a
 * content provider. onCreate builds the message model, float window, voice controller, TTS player
 * and RequestSigner; the other methods dereference these with !!, so they depend on onCreate
 * having run first. Call states reach handleCallState, which keeps currentCall, heldCall, phoneId
 * and the statistics record that reportCallStats sends. A typed reply goes through the text check
 * to pornCheckListener, and a reply that reaches sendReply is spoken while playbackListener and
 * playCounter decide when TTS audio is switched off. onStartCommand dispatches on command_type,
 * and detachWindow, stopCaptionService and onDestroy undo the registrations made in onCallAttached
 * and onStartCommand.
 */
package com.vivo.accessibility.call.service

import android.animation.ValueAnimator
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.view.animation.PathInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.call.CallStateManager
import app.call.CallUtils
import app.call.NightModeUtil
import app.call.PreferenceCallHelper
import app.call.RequestSigner
import app.call.WechatRecordingChecker
import app.obtedor.anim.ContainerAnimUpdateListener
import app.obtedor.anim.ConvListHideListener
import app.obtedor.anim.ConvListTask
import app.obtedor.anim.HomeKeyReceiver
import app.obtedor.anim.InputMethodObserver
import app.obtedor.anim.OwnerRefreshRunnable
import app.call.caption.HistoryLoader
import caption.NetworkReceiver
import caption.PhoneIdConsumer
import caption.ServiceCallback
import caption.ServiceLifecycleDispatcher
import caption.ServiceObserver
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.call.R
import com.vivo.accessibility.call.model.CallMessage
import com.vivo.accessibility.call.model.CallMessageModel
import com.vivo.accessibility.call.view.PanelEvent
import com.vivo.accessibility.call.win.FloatWindow
import com.vivo.accessibility.lib.entity.BaseMessage
import com.vivo.speechsdk.api.SpeechSdk
import common.CollectionUtils
import drag.DragHelper
import speech.SpeechManager
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableFromCallable
import io.reactivex.internal.operators.observable.ObservableMap
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleObserveOn
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import app.task.ErrorLogger
import app.coroutine.TtsCallback
import data.model.ContentModel
import data.model.ResultCallback
import report.ReportManager
import app.call.speech.CallAudioSwitch
import app.call.speech.CallTtsPlayer
import app.call.speech.CallVoiceController
import state.CaptionState
import app.call.store.CallPhoneRecord
import app.call.store.CallPhoneRecordMapper
import store.CallStatsRecord
import store.ContactLookupFallback
import app.call.store.VoiceMsgUpdater
import tasks.ContactLookupTask
import app.util.ActivityManagerHolder
import app.util.AudioPermissionUtils
import app.util.NetworkUtils
import app.util.SelfProtectManager
import app.util.SystemPropertyReader
import app.util.TaskScheduler
import app.util.ThreadPools
import com.vivo.accessibility.call.util.LogUtil
import vivo.contentcatcher.IActivityObserver

/**
 * Acts as a LifecycleOwner so that LiveData observers registered with this in onCreate follow the
 * lifecycle events the service posts through lifecycleDispatcher itself.
 */
class CallCaptionService : Service(), LifecycleOwner {

    /**
     * The lifecycle only moves when this class posts events: ON_CREATE in onCreate, ON_START in
     * onBind and onStart, and ON_STOP then ON_DESTROY in onDestroy.
     */
    override fun getLifecycle(): Lifecycle = lifecycleDispatcher.lifecycle

    /**
     * Created in onCreate and set to null in onDestroy. Most callers use !!, so they throw if
     * called after onDestroy.
     */
    var floatWindow: FloatWindow? = null

    var voiceController: CallVoiceController? = null

    /**
     * Set to true by sendReply and cleared by playbackListener's onEnd or onError.
     */
    var playing: Boolean = false

    var callVoiceHelper: CallTtsPlayer? = null

    var networkMonitor: RequestSigner? = null

    var callMessageModel: CallMessageModel? = null

    @Volatile
    var currentMessage: CallMessage? = null

    /**
     * A copy of the details taken when handleCallState sees a new call in state 2. State 8 clears
     * it only when the ending callId matches.
     */
    var currentCall: CallDetails? = null

    /**
     * The call that was current when state 4 arrived. It is restored when a later state 2 carries
     * the same callId.
     */
    var heldCall: CallDetails? = null

    var callPhoneStore: CallPhoneRecordMapper? = null

    /**
     * The _id of the call's call_phone row, parsed from the inserted Uri. It starts at 0, is set
     * to -1 for each new call until its row exists or a held id is restored, and is copied onto
     * every reply and on-hold message.
     */
    var phoneId: Int = 0

    /**
     * This class checks only for the values 0 and 1. With 1, replies are counted in playCounter,
     * onClose stops the service, and reports are tagged as the non-phone kind.
     */
    var callType: Int = 0

    /**
     * Created lazily by getAudioSwitch. Use that method rather than this field.
     */
    var captionVoiceHelper: CallAudioSwitch? = null

    /**
     * Created at construction so getLifecycle works before onCreate posts ON_CREATE.
     */
    val lifecycleDispatcher: ServiceLifecycleDispatcher = ServiceLifecycleDispatcher(this)

    /**
     * Holds phoneId while a call is held. -1 means nothing is held. It is reset by state 8 and
     * when the held call resumes.
     */
    var heldMessageId: Int = -1

    var handler: Handler? = null

    var uploadRunnable: Runnable? = null

    var networkReceiver: NetworkReceiver? = null

    /**
     * Statistics for the current call segment. startCallRecord replaces it, and reportCallStats
     * sends it.
     */
    var currentRecord: CallStatsRecord? = null

    /**
     * Set only in checkMobileNetwork on multi-SIM devices. While it is non-null, no second query
     * starts. detachWindow disposes it and sets it to null.
     */
    var networkObserver: ConsumerSingleObserver<*>? = null

    /**
     * A pending NO_MOBILE_NET post. It sets itself back to null after it runs. If it is non-null,
     * a repeat check reposts it instead of building a new one.
     */
    var mobileNetRunnable: Runnable? = null

    /**
     * Set to true in onBind. recordingListener uses it to decide between stopping the service and
     * keeping it alive.
     */
    var boundFlag: Boolean = false

    /**
     * Set just before startForeground. Every stop path checks it before calling
     * stopForeground(true) and then clears it.
     */
    @JvmField
    var foregroundFlag: Boolean = false

    /**
     * Replies still waiting for playback while callType is 1. sendReply adds one. End, error and a
     * failed text check each subtract one, clamped at 0. Example: two replies give 2; the first
     * onEnd gives 1 and does nothing; the second gives 0 and posts stopPlayRunnable after 3000 ms.
     */
    var playCounter: Int = 0

    /**
     * Stamped on every state-2 event. reportCallStats uses it as the start time when a record was
     * built without call details and so has startTime 0.
     */
    var lastActiveTime: Long = 0L

    /**
     * When false, stopRecordingChecker only detaches this service's listener and leaves the shared
     * recording checker running.
     */
    var needStopWechatChecker: Boolean = true

    /**
     * Added to CallStateManager's listener list in onCallAttached, only once thanks to the
     * contains check, and removed in onDestroy.
     */
    val callStateListener: CallStateManager.CallStateListener = object : CallStateManager.CallStateListener {

        override fun onStart() {
        }

        // Fired when messages stop for a long time. It stops the recorder and online engine, swaps
        // the panel to the cost-switch layout, and reports the popup with "phone" when the manager
        // is idle.
        override fun onStop() {
            LogUtil.i("CallCaptionService", "long time no send message!")
            resetOnlineRecognize(this@CallCaptionService)
            val map = HashMap<String, String>()
            map["pop_name"] = "2"
            map["porw"] = if (CallStateManager.InstanceHolder.INSTANCE.isIdle()) "phone" else "wechat"
            ReportManager.getInstance().onSingleEvent(1, "A678|10|6|7", map)
        }

        // Acts only when callType is 1. It clears needStopWechatChecker first, so stopping the
        // service leaves the shared recording checker running.
        override fun onClose() {
            if (1 == callType) {
                LogUtil.w("CallCaptionService", "close window in network call")
                needStopWechatChecker = false
                stopCaptionService(this@CallCaptionService)
            }
        }
    }

    /**
     * Added to the shared checker in onStartCommand's network-call path and removed in
     * stopRecordingChecker.
     */
    val recordingListener: WechatRecordingChecker.RecordingListenerAdapter = object : WechatRecordingChecker.RecordingListenerAdapter("from_service") {

        override fun onRecordingInactive() {
            // The preference is read with default 0 and cast to Int.
            val phoneCallOn = PreferenceCallHelper.getPreference(0, "system_accessibility_agree") as Int
            ErrorLogger.logWithValue("onRecordingConfigChanged, currentWechatRecordingActive false, phoneCallOn: ", phoneCallOn, "CallCaptionService")
            // Cases: preference 0 stops the service. A bound service in callType 0 leaves
            // foreground and stops the checker but keeps running. A bound service in any other
            // callType schedules a task after 500 ms. An unbound service stops.
            if (phoneCallOn == 0) {
                stopCaptionService(this@CallCaptionService)
            } else if (boundFlag) {
                if (callType == 0) {
                    if (foregroundFlag) {
                        stopForeground(true)
                        foregroundFlag = false
                    }
                    stopRecordingChecker()
                    return
                }
                TaskScheduler.getInstance()
                TaskScheduler.schedule(androidx.appcompat.widget.OpcodeTask(8, this@CallCaptionService), 500L, TimeUnit.MILLISECONDS)
            } else {
                stopCaptionService(this@CallCaptionService)
            }
        }
    }

    init {
        NetworkStateCallback()
    }

    /**
     * Passed to CallVoiceController in onCreate as its callback. The 0 selects which
     * ServiceCallback branch handles it.
     */
    val voiceCallback: ServiceCallback = ServiceCallback(this, 0)

    /** The text check's answer for a reply: 1 passes, 4 and 5 are errors, others fail. */
    interface PornCheckListener : RequestSigner.SignerCallback {
        fun onCheckResult(code: Int, message: BaseMessage, bad: String?)
    }

    /**
     * Handed to RequestSigner in onCreate, which sends text-check results here.
     */
    val pornCheckListener = object : PornCheckListener {

        // Traced by code: 1 shows no toast, sets status 1 and PORN_PASS. 4 shows the service-error
        // toast, status 20 and PORN_ERR. 5 shows no toast, status 20 and PORN_ERR. Any other code,
        // for example 2, toasts the flagged words (or a generic text when bad is empty), sets
        // status 20 and PORN_FAIL.
        override fun onCheckResult(code: Int, message: BaseMessage, bad: String?) {
            val pass = code == 1
            // The toasts need a float window. The status update and panel event below run even
            // without one.
            if (code == 4 && floatWindow != null) {
                floatWindow!!.convListView.showToast(getString(R.string.call_service_error_tip))
            } else if (!pass && code != 5 && floatWindow != null) {
                if (TextUtils.isEmpty(bad)) {
                    floatWindow!!.convListView.showToast(getString(R.string.call_porn_error_nosenswords))
                } else {
                    floatWindow!!.convListView.showToast(getString(R.string.call_porn_error, bad))
                }
            }
            message.setStatus(if (pass) 1 else 20)
            // Stores the new status without the extra behaviour that updateMessage's true flag
            // would select.
            callMessageModel!!.updateMessage(message as CallMessage, false)
            val event: PanelEvent
            event = when {
                pass -> PanelEvent.PORN_PASS
                code != 4 && code != 5 -> PanelEvent.PORN_FAIL
                else -> PanelEvent.PORN_ERR
            }
            event.value = bad
            callMessageModel!!.panelEvent.setValue(event)
            // A rejected reply will never play, so it gives back its playCounter slot. Reaching 0
            // switches TTS audio off immediately rather than after the 3 s delay used on
            // completion.
            if (!pass && 1 == callType) {
                LogUtil.i("CallCaptionService", "un pass porn check, PlayMessageCounter: " + playCounter)
                playCounter--
                if (playCounter < 0) {
                    playCounter = 0
                }
                if (playCounter == 0) {
                    getAudioSwitch().turnOffTts()
                }
            }
        }
    }

    /**
     * The task onEnd posts when the last counted reply finishes. onDestroy's handler clear drops
     * it if it is still pending.
     */
    val stopPlayRunnable = androidx.appcompat.widget.OpcodeTask(7, this)

    val playbackListener = object : TtsCallback() {

        // Marks playback over, tells the model it failed, and reports errCode values above 0 as
        // error type "2" with the spoken text as the reason.
        override fun onError(text: String, errType: Int, startTime: Long, errCode: Int) {
            playing = false
            // The startTime lets the model match the finish to the message whose modifyTime
            // started it in sendReply.
            callMessageModel!!.onPlayFinished(false, startTime)
            if (errCode > 0) {
                reportCallError("2", errCode.toString(), text)
            }
            if (1 == callType) {
                LogUtil.w("CallCaptionService", "play error, PlayMessageCounter: " + playCounter)
                playCounter--
                if (playCounter < 0) {
                    playCounter = 0
                }
                if (playCounter == 0) {
                    getAudioSwitch().turnOffTts()
                }
            }
        }

        override fun onStart(startTime: Long) {
            CollectionUtils.logD("CallCaptionService", "---onPlayBegin---")
        }

        override fun onEnd(startTime: Long) {
            CollectionUtils.logD("CallCaptionService", "---onPlayCompleted------")
            playing = false
            callMessageModel!!.onPlayFinished(true, startTime)
            if (1 == callType) {
                LogUtil.i("CallCaptionService", "play completed, PlayMessageCounter: " + playCounter)
                playCounter--
                if (playCounter < 0) {
                    playCounter = 0
                }
                // The 3000 ms delay means a reply sent soon after does not have to wait for the
                // TTS route to be reopened. That reply calls setAudioParameter again anyway.
                if (playCounter == 0) {
                    handler!!.postDelayed(stopPlayRunnable, 3000L)
                }
            }
        }

        // Runs on every progress tick. It needs currentMessage to be non-null, which sendReply
        // sets before startSpeak.
        override fun onProgress(startTime: Long, progress: Int) {
            CollectionUtils.logD("CallCaptionService", "---onPlayProgress---$progress")
            // Status 1 is written on each tick so the row shows as playing while progress moves.
            currentMessage!!.setStatus(1)
            currentMessage!!.setPlayProgress(progress)
            val window = floatWindow
            if (window != null) {
                window.onMessageProgress(currentMessage)
            }
        }
    }

    /**
     * A reply typed in the panel that passed the text check: it is saved with the call and spoken
     * into the call; its row follows the playback through playbackListener.
     */
    fun sendReply(message: CallMessage) {
        message.phoneId = phoneId
        currentMessage = message
        playing = true
        // myCount counts the user's replies for reportCallStats. It is skipped when no record
        // exists.
        currentRecord?.let { it.myCount++ }
        saveMessage(message)
        // The counter is kept only for callType 1. Phone calls never switch TTS off through it.
        if (1 == callType) {
            playCounter++
        }
        // The audio parameter is set before startSpeak on every reply, so a route switched off by
        // an earlier counter drop is reopened.
        getAudioSwitch().setAudioParameter("a11y_call_switch_tts=1")
        callVoiceHelper!!.startSpeak(message.msgContent, message.modifyTime, playbackListener)
    }

    /**
     * Files a caption or reply under the current call. A call that gets no call_phone row (a
     * network or conference call) keeps its messages on the panel only.
     */
    fun saveMessage(message: CallMessage) {
        // The != false test also saves when currentCall is null. null != false is true, so only a
        // call whose needSaveMessage returns false skips the insert.
        if (currentCall?.needSaveMessage() != false) {
            val model = callMessageModel!!
            model.insertAsync(model.context, Uri.parse("content://com.vivo.accessibility.call.provider.DatabaseProvider/call_msg_info"),
                    CallMessageModel.toContentValues(message), null)
        }
    }

    /**
     * Routes a panel event to the model's LiveData from any thread.
     */
    fun showPanelEvent(event: PanelEvent) {
        // Once the panel shows DESTORY for an ended call, later network and server error events
        // are dropped so they do not appear over the finished call.
        if (callMessageModel!!.panelEvent.value == PanelEvent.DESTORY &&
                (event == PanelEvent.NET_ERR || event == PanelEvent.NO_MOBILE_NET || event == PanelEvent.NO_SMART_CHANGE || event == PanelEvent.SERVER_ERR)) {
            LogUtil.d("CallCaptionService", "phone call end, no need to show net err")
            return
        }
        // Compares state values instead of identity. SERVER_ERR also makes the list view retry its
        // engine with "fail" before the event is shown.
        if (event.state == PanelEvent.SERVER_ERR.state) {
            floatWindow!!.convListView.retryEngine("fail")
        }
        // On the main thread the value is set directly. On any other thread a Single observed on
        // the main scheduler delivers the event to ServiceCallback branch 3.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            callMessageModel!!.panelEvent.setValue(event)
        } else {
            // deliver the event on the main thread
            val single = Single.just(event)
            val mainSingle = SingleObserveOn(single, AndroidSchedulers.mainThread())
            mainSingle.subscribe(ConsumerSingleObserver(ServiceCallback(this, 3), Functions.ON_ERROR_MISSING))
        }
    }

    /**
     * True when either the conversation panel or the float button is attached. onCallAttached and
     * the network-call start path use it so the panel is not set up twice.
     */
    val isFloatWindowAttached: Boolean
        get() {
            var bool = false
            val window = floatWindow
            if (window != null) {
                val convListView: View? = window.convListView
                val container: View? = window.floatButton
                if ((convListView != null && convListView.isAttachedToWindow) || (container != null && container.isAttachedToWindow)) {
                    bool = true
                }
            }
            CollectionUtils.logD("CallCaptionService", "float window is attached: $bool")
            return bool
        }

    /**
     * Always replaces currentRecord. With null details every field keeps its default, including
     * startTime 0, which reportCallStats later replaces with lastActiveTime. With details it
     * copies createTime, number and type, stamps startTime now, and resets both counts.
     */
    fun startCallRecord(details: CallDetails?): CallStatsRecord? {
        currentRecord = CallStatsRecord()
        if (details != null) {
            currentRecord!!.createTime = details.createTimeMillis
            currentRecord!!.number = details.number
            currentRecord!!.callType = details.type
            currentRecord!!.startTime = System.currentTimeMillis()
            currentRecord!!.yourCount = 0
            currentRecord!!.myCount = 0
        }
        return currentRecord
    }

    /**
     * Inserts a call_phone row asynchronously. On success the Uri's last segment becomes phoneId;
     * for example, …/call_phone/42 gives 42. On failure it only logs.
     */
    fun insertCallPhone(record: CallPhoneRecord?) {
        val store = callPhoneStore
        val callback = object : ResultCallback {
            override fun <T> onResult(result: T) {
                if (result is Uri) {
                    phoneId = Integer.parseInt(result.lastPathSegment)
                }
            }

            override fun onError() {
                LogUtil.i("CallCaptionService", "add phone fail")
            }
        }
        val uri = Uri.parse("content://com.vivo.accessibility.call.provider.DatabaseProvider/call_phone")
        val values: ContentValues?
        if (record == null) {
            values = null
        } else {
            values = ContentValues()
            values.put("phone_num", record.phoneNum)
            values.put("start_time", record.startTime)
            values.put("end_time", record.endTime)
        }
        store!!.insertAsync(store.appContext, uri, values!!, callback)
    }

    /**
     * Creates the switch once with the application context and returns the same instance
     * afterwards.
     */
    fun getAudioSwitch(): CallAudioSwitch {
        if (captionVoiceHelper == null) {
            captionVoiceHelper = CallAudioSwitch(applicationContext)
        }
        return captionVoiceHelper!!
    }

    /**
     * Called when neither Wi-Fi nor mobile data is connected, to choose which panel error to show.
     * A true needReportServer also sends a trace report for the chosen case.
     */
    fun checkMobileNetwork(needReportServer: Boolean) {
        var netEnable: Boolean
        // getDataEnabled is looked up once by reflection and cached in NetworkUtils.reflectMethod.
        // Any exception counts as data disabled, which leads to NET_ERR.
        try {
            val telephonyManager = BaseApplication.appContext.getSystemService("phone") as TelephonyManager
            if (NetworkUtils.reflectMethod == null) {
                NetworkUtils.reflectMethod = telephonyManager.javaClass.getDeclaredMethod("getDataEnabled")
            }
            val method = NetworkUtils.reflectMethod
            netEnable = if (method != null) {
                method.invoke(telephonyManager) as Boolean
            } else {
                false
            }
        } catch (e: Exception) {
            LogUtil.e("NetworkClass", "error is ", e)
            netEnable = false
        }

        if (netEnable) {
            val multiSim = NightModeUtil.isMultiSim()
            // On a multi-SIM device whose temp-DDS system property is not "true", with the default
            // string "false" parsed as false, the panel shows NO_SMART_CHANGE and the method
            // returns without scheduling anything.
            if (multiSim) {
                var tempDdsEnabled: Boolean
                try {
                    tempDdsEnabled = java.lang.Boolean.parseBoolean(SystemPropertyReader.getProperty("persist.radio.enable_temp_dds", false.toString()))
                } catch (e: Exception) {
                    LogUtil.e("PhoneSettingsUtil", "error is ", e)
                    tempDdsEnabled = false
                }
                if (!tempDdsEnabled) {
                    showPanelEvent(PanelEvent.NO_SMART_CHANGE)
                    if (needReportServer) {
                        reportCallError("3", "2", "no smart change")
                    }
                    return
                }
            }

            // If a post is already pending, it is removed and the same runnable is posted again.
            // That runnable keeps the needReportServer value from the call that created it.
            val runnable = mobileNetRunnable
            if (runnable == null) {
                mobileNetRunnable = Runnable {
                    showPanelEvent(PanelEvent.NO_MOBILE_NET)
                    if (needReportServer) {
                        reportCallError("3", "3", "no mobile net")
                    }
                    mobileNetRunnable = null
                }
            } else {
                handler!!.removeCallbacks(runnable)
            }
            // Multi-SIM waits 600 ms before showing NO_MOBILE_NET. Single-SIM still goes through
            // the handler, with a 0 ms delay.
            handler!!.postDelayed(mobileNetRunnable!!, if (multiSim) 600L else 0L)
            // A one-shot query runs on the I/O scheduler and delivers its result to
            // ServiceCallback branches 1 and 2 on the main thread. Keeping it in networkObserver
            // allows only one at a time.
            if (multiSim && networkObserver == null) {
                val mapped = SingleMap(Single.just(0), androidx.constraintlayout.core.state.OpcodeStep(8))
                val single = SingleObserveOn(mapped, AndroidSchedulers.mainThread()).subscribeOn(ThreadPools.getIoScheduler())
                val observer = ConsumerSingleObserver(ServiceCallback(this, 1), ServiceCallback(this, 2))
                single.subscribe(observer)
                networkObserver = observer
            }
        } else {
            // With data disabled, the report is sent before NET_ERR is shown. Error type "3"
            // leaves the report's id empty and skips the exception report in reportCallError.
            if (needReportServer) {
                reportCallError("3", "1", "no net")
            }
            showPanelEvent(PanelEvent.NET_ERR)
        }
    }

    /**
     * Marks the service as bound and posts ON_START. The binder holds only a weak reference to the
     * service.
     */
    override fun onBind(intent: Intent): IBinder {
        CollectionUtils.logD("CallCaptionService", "onBind: ")
        boundFlag = true
        lifecycleDispatcher.postEvent(Lifecycle.Event.ON_START)
        return ServiceBinder(this)
    }

    /**
     * Shows the panel for a call and starts or rechecks recognition. The callType parameter
     * shadows the field: this.callType still holds the previous value until it is assigned further
     * down.
     */
    fun onCallAttached(attachMode: Int, callType: Int) {
        ErrorLogger.logWithValue("onAttached, callType: ", callType, "CallCaptionService")
        // When the session moves from callType 1 to 0, the network-call audio parameters and TTS
        // route are turned off, and the TTS player is stopped, released and replaced before the
        // field changes.
        if (1 == this.callType && callType == 0) {
            LogUtil.i("CallCaptionService", "network call break, phone call active")
            getAudioSwitch().setAudioParameter("AiCaptionGameOn=0")
            getAudioSwitch().setAudioParameter("mAllyWechatOn=0")
            getAudioSwitch().turnOffTts()
            callVoiceHelper!!.stopSpeaking()
            callVoiceHelper!!.release()
            callVoiceHelper = CallTtsPlayer(baseContext)
        }

        val manager = CallStateManager.InstanceHolder.INSTANCE
        // The manager's state takes the new callType. The shared listener is added only if it is
        // not already present.
        manager.state = callType
        val stateListener = callStateListener
        val stateListeners = manager.listeners
        if (!stateListeners.contains(stateListener)) {
            stateListeners.add(stateListener)
        }

        this.callType = callType
        voiceController!!.setCallType(callType)
        // The panel is built only when neither view is attached, and its views only when overlay
        // permission is granted. The receiver and refresh steps below run without that permission.
        if (!isFloatWindowAttached) {
            val window = floatWindow!!
            val context = window.appContext
            if (Settings.canDrawOverlays(context)) {
                val convListView = window.convListView
                val floatCallback = window.floatCallback
                convListView.panelState = attachMode
                convListView.applyTheme(attachMode != 2)
                convListView.setFloatCallback(floatCallback)
                // The panel starts transparent. Any earlier pending task is removed before a new
                // ConvListTask is posted 250 ms later, so only one is ever queued.
                convListView.alpha = 0.0f
                convListView.removeCallbacks(convListView.pendingTask)
                convListView.pendingTask = ConvListTask(convListView, 4)
                convListView.postDelayed(convListView.pendingTask, 250L)
                // The drag helper is created once per panel view, sized from its layout params,
                // and the panel is added to its update listeners only once.
                if (convListView.slideController == null) {
                    val params = convListView.layoutParams
                    val dragHelper = DragHelper(convListView.context, convListView.windowManager, params.width, params.height)
                    convListView.slideController = dragHelper
                    convListView.updateAnchor()
                    val dragListeners = dragHelper.updateListeners
                    if (!dragListeners.contains(convListView)) {
                        dragListeners.add(convListView)
                    }
                }
                convListView.inputEdit.isEnabled = true
                // The input_method_state observer is registered only the first time, with its
                // descendants flag set to true.
                if (convListView.inputMethodObserver == null) {
                    convListView.inputMethodObserver = InputMethodObserver(convListView, convListView.handler)
                    convListView.resolver.registerContentObserver(Settings.System.getUriFor("input_method_state"), true, convListView.inputMethodObserver)
                }

                val reportParams = androidx.activity.result.SharedHelpers.paramsOf("porw", "phone")
                // The phone status is "1" when the manager is idle or the accessibility-agree
                // preference equals 1.
                var phoneOn = manager.isIdle()
                if (!phoneOn) {
                    phoneOn = (PreferenceCallHelper.getPreference(0, "system_accessibility_agree") as Int) == 1
                }
                reportParams["status"] = if (phoneOn) "1" else "0"
                ReportManager.getInstance().onTraceEvent(1, "A678|10009", reportParams)

                // A second trace for the other call kind is sent with status "1" when the manager
                // state is already 1. Otherwise it is sent only when the framework and the app
                // both support that call kind, and its status comes from the stored switch
                // preference, which defaults to false.
                var wechatOn = 1 == manager.state
                if (wechatOn || CallUtils.isFrameworkSupportWechatCall(context)) {
                    if (!wechatOn) {
                        if (CallUtils.isWechatCallSupported()) {
                            wechatOn = PreferenceCallHelper.getPreference(java.lang.Boolean.FALSE, "wechat_call_switch") as Boolean
                            val wechatParams = androidx.activity.result.SharedHelpers.paramsOf("porw", "wechat")
                            wechatParams["status"] = if (!wechatOn) "0" else "1"
                            ReportManager.getInstance().onTraceEvent(1, "A678|10009", wechatParams)
                        }
                    } else {
                        val wechatParams = androidx.activity.result.SharedHelpers.paramsOf("porw", "wechat")
                        wechatParams["status"] = if (!wechatOn) "0" else "1"
                        ReportManager.getInstance().onTraceEvent(1, "A678|10009", wechatParams)
                    }
                }
                // Both views share one float callback. The panel is made visible and the button
                // gone before both are shown.
                window.floatButton.setFloatCallback(floatCallback)
                window.convListView.visibility = View.VISIBLE
                window.floatButton.visibility = View.GONE
                convListView.show()
                window.floatButton.show()
            }
            // The home-key receiver listens for system-dialog close and two gesture actions at
            // priority 1000. It is registered only once per window and unregistered in
            // detachWindow.
            if (window.listener == null) {
                window.listener = HomeKeyReceiver()
                val filter = IntentFilter()
                filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS")
                filter.addAction("com.vivo.upslide.intent.action.GESTURE_START")
                filter.addAction("com.vivo.upslide.intent.action.GESTURE_END")
                filter.priority = 1000
                context.registerReceiver(window.listener, filter, 2)
            }
            ThreadPools.normalTaskPool.execute(androidx.appcompat.widget.OpcodeTask(13, window))
            window.convListView.postDelayed(OwnerRefreshRunnable(window), 200L)
        }

        // With record permission and a connection, recognition resumes only when recognizeState is
        // 1 or 4. Without a connection, the network check runs. Without permission, PERMISSION_ERR
        // is shown and the network check still runs when offline.
        val networkConnected = NetworkUtils.isWifiOrMobileConnected()
        if (AudioPermissionUtils.hasRecordAudioPermission()) {
            if (networkConnected) {
                val controller = voiceController
                if (controller != null) {
                    val status = controller.recognizeState
                    if (status == 1 || status == 4) {
                        resumeRecognize()
                    }
                }
            } else {
                checkMobileNetwork(true)
            }
        } else {
            callMessageModel!!.panelEvent.setValue(PanelEvent.PERMISSION_ERR)
            if (!networkConnected) {
                checkMobileNetwork(true)
            }
        }

        // The connectivity receiver is registered only once. detachWindow or onDestroy unregisters
        // it.
        if (networkReceiver == null) {
            networkReceiver = NetworkReceiver(this)
            val filter = IntentFilter()
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            registerReceiver(networkReceiver, filter, 2)
        }
        // Checked once more here, so the flag upload happens only when a connection existed at
        // attach time.
        if (networkConnected) {
            CallUtils.uploadImprovementFlag(true, null, "CallCaptionService")
        }
    }

    /**
     * ON_CREATE is posted before super.onCreate. The model must exist before its LiveData is
     * observed and before FloatWindow and the observers use it.
     */
    override fun onCreate() {
        lifecycleDispatcher.postEvent(Lifecycle.Event.ON_CREATE)
        super.onCreate()
        CollectionUtils.logD("CallCaptionService", "onCreate: --")
        playing = false
        callMessageModel = CallMessageModel(this)
        callPhoneStore = CallPhoneRecordMapper()
        handler = Handler()
        // The model observes the service's lifecycle, so it receives the same manually posted
        // events.
        getLifecycle().addObserver(callMessageModel!!)
        callMessageModel!!.msgList.observe(this, ServiceObserver(this, 0))
        callMessageModel!!.phoneList.observe(this, ServiceObserver(this, 1))
        // While loading is true and a call is current, it loads the call's stored messages on the
        // I/O scheduler and delivers them to HistoryLoader branches on the main thread. When
        // loading turns false, it disposes that subscription if it is still running.
        callMessageModel!!.loading.observe(this, object : Observer<Boolean?> {

            // Holds the last history subscription so a later false value can cancel it.
            var observer: LambdaObserver<*>? = null

            override fun onChanged(loading: Boolean?) {
                if (loading!!) {
                    val call = currentCall
                    if (call != null) {
                        val window = floatWindow!!
                        val number = call.number
                        val createTimeMillis = call.createTimeMillis
                        val store = window.messageHelper
                        val phoneQuery = ObservableMap(Observable.just(0), VoiceMsgUpdater(store, number, createTimeMillis))
                        val historyQuery = ObservableMap(phoneQuery, HistoryLoader(this@CallCaptionService, 0))
                                .subscribeOn(ThreadPools.getIoScheduler())
                                .observeOn(AndroidSchedulers.mainThread())
                        val lambdaObserver = LambdaObserver(HistoryLoader(this@CallCaptionService, 1), HistoryLoader(this@CallCaptionService, 2), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                        historyQuery.subscribe(lambdaObserver)
                        observer = lambdaObserver
                    }
                } else {
                    val current = observer
                    if (current != null && !current.isDisposed) {
                        observer!!.dispose()
                    }
                }
            }
        })
        callMessageModel!!.panelState.observe(this, ServiceObserver(this, 2))
        callMessageModel!!.recognizeEnabled.observe(this, ServiceObserver(this, 3))

        floatWindow = FloatWindow(baseContext, this, callMessageModel)
        val controller = CallVoiceController(this, voiceCallback)
        voiceController = controller
        LogUtil.d("CallVoiceController", "init")
        // The controller starts in its initial recognize status with the network flag on before
        // any attach asks it to recognize.
        controller.recognizeStatus = kotlinx.coroutines.scheduling.InitState()
        controller.netEnabled = true
        HandlerThread("ListenerVoiceController").start()
        callVoiceHelper = CallTtsPlayer(baseContext)
        // The TTS route starts off. sendReply switches it on per reply.
        getAudioSwitch().turnOffTts()
        // RequestSigner reports its results to pornCheckListener.
        networkMonitor = RequestSigner(pornCheckListener)
    }

    /**
     * Stops the window's call timer and drops its views, stops the recording checker, switches TTS
     * audio off, resets the call manager to -1 and removes this listener, then posts ON_STOP and
     * ON_DESTROY, which removes the LiveData observers bound to this owner.
     */
    override fun onDestroy() {
        CollectionUtils.logD("CallCaptionService", "onDestroy  ")
        val window = floatWindow
        if (window != null) {
            window.handler.removeCallbacksAndMessages(null)
            val timer = window.convListView.callTimer
            if (timer.running) {
                timer.cancel()
                timer.running = false
                timer.recognitionStopped = false
            }
            timer.tickCount = 0
            CollectionUtils.logD("CallTimer", "timer stop")
            timer.listener = null
            window.convListView = null
            window.floatButton = null
        }
        floatWindow = null
        stopRecordingChecker()
        getAudioSwitch().turnOffTts()

        val manager = CallStateManager.InstanceHolder.INSTANCE
        manager.state = -1
        manager.listeners.remove(callStateListener)
        callVoiceHelper!!.release()
        lifecycleDispatcher.postEvent(Lifecycle.Event.ON_STOP)
        lifecycleDispatcher.postEvent(Lifecycle.Event.ON_DESTROY)
        // Removes any pending stopPlayRunnable, mobileNetRunnable and every other message on the
        // service handler, so none of them runs after destruction.
        handler!!.removeCallbacksAndMessages(null)
        val receiver = networkReceiver
        if (receiver != null) {
            unregisterReceiver(receiver)
            networkReceiver = null
        }
        SelfProtectManager.getInstance().removeSelfProtect()
        super.onDestroy()
    }

    /**
     * Each start posts ON_START again before the command is handled.
     */
    override fun onStart(intent: Intent?, startId: Int) {
        lifecycleDispatcher.postEvent(Lifecycle.Event.ON_START)
        super.onStart(intent, startId)
    }

    /**
     * Dispatches on command_type, which defaults to 0. 3 hands a media-projection intent to the
     * recorder. 200 comes from this service's own notification. Every other value may start a
     * foreground network-call session.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val commandType = getIntExtraOrDefault(intent, "command_type", 0)
        // The projection intent is forwarded only when the controller exists, the extra is present
        // and the recorder is non-null.
        if (3 == commandType) {
            if (voiceController != null && intent!!.hasExtra("media_project_intent")) {
                val projectionIntent = intent.getParcelableExtra<Intent>("media_project_intent")
                val recorder = voiceController!!.recorder
                if (recorder != null) {
                    recorder.startWithIntent(projectionIntent!!)
                }
            }
        } else if (200 == commandType) {
            // Only in callType 1: if no active recording configuration matches the app's uid,
            // captions are marked not running, the service leaves foreground and stops itself.
            if (1 == callType) {
                val checker = WechatRecordingChecker.SingletonHolder.INSTANCE
                if (checker.findWechatUid(checker.getAudioHelper().getAudioManager().activeRecordingConfigurations) != -1) {
                    LogUtil.i("CallCaptionService", "checkIMAppInRecording, Instant Message App in Recording.")
                } else {
                    LogUtil.i("CallCaptionService", "checkIMAppInRecording, not in Recording, stop service.")
                    CaptionState.getInstance().running = false
                    if (foregroundFlag) {
                        stopForeground(true)
                        foregroundFlag = false
                    }
                    stopSelf()
                }
            }
        } else {
            val callType = getIntExtraOrDefault(intent, "call_type", 0)
            // A call_type of 1 starts the foreground session unless the panel is already attached.
            // Any other call_type does nothing here.
            if (callType == 1 && !isFloatWindowAttached) {
                LogUtil.i("CallCaptionService", "startForegroundNotify in network call")
                val notificationManager = getSystemService("notification") as NotificationManager
                val appName = resources.getString(R.string.call_app_name)
                val description = appName.toString()
                // create the notification channel through reflection
                try {
                    val channelClass = Class.forName("android.app.NotificationChannel")
                    val channelConstructor = channelClass.getConstructor(String::class.java, CharSequence::class.java, Int::class.javaPrimitiveType)
                    if (channelConstructor != null) {
                        val channel = channelConstructor.newInstance("com.vivo.accessibility.wechat", appName, 1)
                        val setDescription = channelClass.getDeclaredMethod("setDescription", String::class.java)
                        if (setDescription != null) {
                            setDescription.invoke(channel, description)
                        }
                        if (setDescription != null) {
                            setDescription.invoke(channel, description)
                        }
                        val booleanType = Boolean::class.javaPrimitiveType
                        val enableLights = channelClass.getDeclaredMethod("enableLights", booleanType)
                        if (enableLights != null) {
                            enableLights.invoke(channel, java.lang.Boolean.FALSE)
                        }
                        val enableVibration = channelClass.getDeclaredMethod("enableVibration", booleanType)
                        if (enableVibration != null) {
                            enableVibration.invoke(channel, java.lang.Boolean.FALSE)
                        }
                        val createChannel = notificationManager.javaClass.getDeclaredMethod("createNotificationChannel", channelClass)
                        if (createChannel != null) {
                            createChannel.invoke(notificationManager, channel)
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.e("CaptionNotifUtils", "", e)
                }
                val serviceIntent = Intent(this, CallCaptionService::class.java)
                serviceIntent.putExtra("command_type", 200)
                // Tapping the notification delivers command_type 200 back to this service, which
                // runs the recording check above.
                val pendingIntent = PendingIntent.getService(this, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                var notification: Notification? = null
                try {
                    val builder = Notification.Builder(this, "com.vivo.accessibility.wechat")
                    val bundle = Bundle()
                    bundle.putInt("vivo.summaryIconRes", R.drawable.call_notification_icon)
                    val res = resources
                    val title = res.getString(R.string.call_wechat_notification_content_title)
                    val text = res.getString(R.string.call_wechat_notification_content_text)
                    builder.setContentTitle(title).setContentText(text).setContentIntent(pendingIntent).setPriority(-1)
                            .setDefaults(8).setOngoing(true).setExtras(bundle)
                    builder.setSmallIcon(R.drawable.call_notification_statusbar_icon)
                    notification = builder.build()
                    notification.flags = 2
                } catch (e: Exception) {
                    LogUtil.e("CaptionNotifUtils", "", e)
                }
                // The flag is set before startForeground so every stop path knows to leave
                // foreground.
                foregroundFlag = true
                startForeground(1005, notification!!, 32)
                // callType and the controller are set to 1 before onCallAttached(1, 1), so its
                // check for a move from 1 to 0 does not fire.
                this.callType = callType
                voiceController!!.setCallType(callType)
                SelfProtectManager.getInstance().addSelfProtect()
                // The recording app's uid comes from the starter, with a default of -1. It is
                // stored on the synthetic call details.
                val wechatUid = getIntExtraOrDefault(intent, "third_app_uid", -1)
                onCallAttached(1, 1)
                // Builds call details for the network call. The callId is the hash of the start
                // time joined with the package name, so each start gives a new id. State 2 sends
                // it through handleCallState's new-call path, where an empty number skips the
                // contact lookup and type 256 posts NETWORK_CALL.
                val details = NetworkCallDetails()
                val startTime = System.currentTimeMillis()
                details.callId = (startTime.toString() + "com.tencent.mm").hashCode()
                details.state = 2
                details.number = ""
                details.createTimeMillis = startTime
                details.connectTimeMillis = startTime
                details.type = 256
                details.conference = false
                details.uid = wechatUid
                details.packageName = "com.tencent.mm"
                handleCallState(details, details.state)
                // Starts the shared recording checker and adds this service's listener once. Then
                // it sets the audio parameters that detachWindow and onCallAttached later reset to
                // 0.
                val recordingChecker = WechatRecordingChecker.SingletonHolder.INSTANCE
                recordingChecker.start()
                recordingChecker.listeners.apply { if (!contains(recordingListener)) add(recordingListener) }
                getAudioSwitch().setAudioParameter("AiCaptionGameOn=1")
                getAudioSwitch().setAudioParameter("mAllyWechatOn=1")
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onUnbind(intent: Intent): Boolean {
        CollectionUtils.logD("CallCaptionService", "onUnbind")
        return super.onUnbind(intent)
    }

    /**
     * Tears down one session but leaves floatWindow set. Receivers and the network query go first,
     * then the TTS route and audio parameters, the recorder and recognizer, the panel and button
     * with their observers and receivers, and finally any speech in progress.
     */
    fun detachWindow() {
        val receiver = networkReceiver
        if (receiver != null) {
            unregisterReceiver(receiver)
            networkReceiver = null
        }
        val observer = networkObserver
        if (observer != null) {
            observer.dispose()
            networkObserver = null
        }
        LogUtil.i("CallCaptionService", "detach window, current callType is: $callType")
        getAudioSwitch().turnOffTts()
        getAudioSwitch().setAudioParameter("mAllyWechatOn=0")
        getAudioSwitch().setAudioParameter("AiCaptionGameOn=0")

        // A type-1 recognizer is released along with the whole speech SDK, and the SpeechManager
        // singleton and its listeners are cleared, so a later session builds them again. Any
        // recognizer is then dropped from the controller.
        val controller = voiceController!!
        controller.recorder.release()
        val recognizer = controller.recognizer
        if (recognizer != null) {
            if (1 == recognizer.type) {
                controller.recognizeState = 1
                controller.recordState = 3
                recognizer.release()
                val speechManager = SpeechManager.getInstance()
                SpeechSdk.destroy()
                speechManager.listeners.clear()
                speechManager.listeners = null
                SpeechManager.instance = null
            }
            controller.recognizer = null
        }

        val window = floatWindow
        if (window != null) {
            val convListView = window.convListView
            convListView.dismissPopupAndHideInput()
            convListView.hideInputMethod()
            val changeObserver = convListView.changeObserver
            if (changeObserver != null) {
                val resolver = convListView.resolver
                if (resolver != null) {
                    resolver.unregisterContentObserver(changeObserver)
                }
                convListView.changeObserver = null
            }
            convListView.removeCallbacks(convListView.pendingTask)
            // A shown panel fades from 1 to 0 over 350 ms, and the attached listeners finish
            // hiding it. A hidden panel is removed from its window manager at once.
            if (convListView.isShown) {
                val animator = ValueAnimator.ofFloat(1.0f, 0.0f)
                animator.duration = 350L
                animator.interpolator = PathInterpolator(0.4f, 0.0f, 0.6f, 1.0f)
                animator.addUpdateListener(ContainerAnimUpdateListener(convListView, 0))
                animator.start()
                animator.addListener(ConvListHideListener(convListView))
            } else if (convListView.windowManager != null) {
                // Scale and animation views are reset before removal. An exception is only logged,
                // and removeViewImmediate still runs.
                try {
                    convListView.scaleX = 1.0f
                    convListView.scaleY = 1.0f
                    convListView.listContainer.scaleX = 1.0f
                    convListView.listContainer.scaleY = 1.0f
                    convListView.animView.visibility = View.GONE
                    convListView.animIcon.visibility = View.GONE
                } catch (e: Exception) {
                    CollectionUtils.logE("ConvListView", "error is ", e)
                }
                convListView.windowManager.removeViewImmediate(convListView)
            }
            // The pending scroll runnable, queued panel events and the drag helper are cleared so
            // nothing from this session touches the next one.
            val scrollRunnable = convListView.scrollRunnable
            if (scrollRunnable != null) {
                convListView.messageList.removeCallbacks(scrollRunnable)
                convListView.scrollRunnable = null
            }
            convListView.panelEvents.clear()
            convListView.notifyLayout.visibility = View.GONE
            val dragHelper = convListView.slideController
            if (dragHelper != null) {
                dragHelper.release()
                convListView.slideController = null
            }
            val inputObserver = convListView.inputMethodObserver
            if (inputObserver != null) {
                convListView.resolver.unregisterContentObserver(inputObserver)
            }

            // The float button is removed only if it has a window manager, and its content
            // observer is unregistered.
            val container = window.floatButton
            val containerWindowManager = container.windowManager
            if (containerWindowManager != null) {
                containerWindowManager.removeViewImmediate(container)
            }
            val containerObserver = container.changeObserver
            if (containerObserver != null) {
                val resolver = container.resolver
                if (resolver != null) {
                    resolver.unregisterContentObserver(containerObserver)
                }
                container.changeObserver = null
            }

            val homeKeyReceiver = window.listener
            if (homeKeyReceiver != null) {
                window.appContext.unregisterReceiver(homeKeyReceiver)
                window.listener = null
            }

            // Unregisters the window's activity observer by reflection, caching the method in
            // CollectionUtils. If getDefault fails, the null manager makes the second block throw,
            // and that exception is caught and logged.
            val activityObserver = window.activityObserver
            var activityManager: Any?
            try {
                activityManager = ActivityManagerHolder.activityManagerNativeClass.getMethod("getDefault").invoke(null)
            } catch (e: Exception) {
                LogUtil.e("VA11Y-", "ActivityManagerNativeCompat#getDefault", e)
                activityManager = null
            }
            try {
                if (CollectionUtils.unregisterObserverMethod == null) {
                    CollectionUtils.unregisterObserverMethod = activityManager!!.javaClass.getMethod("unregisterActivityObserver", IActivityObserver::class.java)
                }
                CollectionUtils.unregisterObserverMethod.invoke(activityManager, activityObserver)
            } catch (e: Exception) {
                LogUtil.e("ActivityObserverHelper", "unregisterActivityObserver, ", e)
            }

            // Dismisses the window's dialog only if it is showing, then drops the reference.
            val dialog = window.dialog
            if (dialog != null && dialog.isShowing) {
                window.dialog.dismiss()
                window.dialog = null
            }
        }
        callVoiceHelper!!.stopSpeaking()
    }

    /**
     * Handles only states 4, 8 and 2; any other value does nothing. Example: call A with phoneId 7
     * goes on hold (4), so heldMessageId is 7 and heldCall is A. Call B starts and ends. When A
     * returns in state 2, its callId matches heldCall, so phoneId becomes 7 again and no new row
     * is inserted.
     */
    fun handleCallState(details: CallDetails, state: Int) {
        val event: PanelEvent
        when (state) {
            4 -> {
                CollectionUtils.logD("CallCaptionService", "=======================HOLDING============================$details")
                // The held call keeps its row id and call object, then HOLDING is shown and a
                // fresh statistics record starts for the same call.
                heldMessageId = phoneId
                heldCall = currentCall
                callMessageModel!!.panelEvent.setValue(PanelEvent.HOLDING)
                reportCallStats()
                currentRecord = startCallRecord(currentCall)
            }
            8 -> {
                // When a row exists, a half-finished middle message on the panel is stored under
                // it first, then end_time is written to that row by _id.
                if (phoneId != -1) {
                    val window = floatWindow
                    if (window != null) {
                        if (window.convListView?.getMidMessage() != null) {
                            val message = window.convListView?.getMidMessage()
                            message!!.phoneId = phoneId
                            val model = callMessageModel!!
                            val uri = Uri.parse("content://com.vivo.accessibility.call.provider.DatabaseProvider/call_msg_info")
                            val values = CallMessageModel.toContentValues(message)
                            model.insertAsync(model.context, uri, values, null)
                        }
                    }
                    val phoneStore = callPhoneStore!!
                    val id = phoneId
                    val endTime = System.currentTimeMillis()
                    val values = ContentValues()
                    values.put("end_time", endTime)
                    val uri = Uri.parse("content://com.vivo.accessibility.call.provider.DatabaseProvider/call_phone")
                    ContentModel.update(phoneStore.appContext, uri, values, "_id = ?", arrayOf(id.toString()))
                }
                val call = currentCall
                // DESTORY is posted and currentCall is cleared only when the ending call is the
                // current one. Statistics are reported and any held call is forgotten in every
                // case.
                if (call != null && call.callId == details.callId) {
                    callMessageModel!!.panelEvent.setValue(PanelEvent.DESTORY)
                    currentCall = null
                }
                reportCallStats()
                heldCall = null
                heldMessageId = -1
                CollectionUtils.logD("CallCaptionService", "=======================DESTROYED1============================$details")
            }
            2 -> {
                lastActiveTime = System.currentTimeMillis()
                val existing = currentCall
                // The same callId and number means an update to the current call. Its fields are
                // refreshed, and statistics are reported before a new record starts.
                if (existing != null && existing.callId == details.callId && TextUtils.equals(existing.number, details.number)) {
                    existing.type = details.type
                    existing.state = details.state
                    existing.conference = details.conference
                    existing.callProperties = details.callProperties
                    existing.connectTimeMillis = details.connectTimeMillis

                    reportCallStats()
                    currentRecord = startCallRecord(currentCall)
                } else {
                    CollectionUtils.logD("CallCaptionService", "=======================NEW============================$details")
                    val previous = currentCall
                    // Moving from a type-256 call to a call of another type reports the old record
                    // before startCallRecord replaces it.
                    if (previous != null && 256 == previous.type && 256 != details.type) {
                        reportCallStats()
                    }
                    // The details are copied so later changes by the caller do not touch
                    // currentCall. phoneId is -1 until the row id arrives or a held id is
                    // restored.
                    currentCall = details.copy()
                    phoneId = -1
                    currentRecord = startCallRecord(currentCall)
                    floatWindow!!.convListView.midMessage = null
                    val number = currentCall!!.number
                    if (!TextUtils.isEmpty(number)) {
                        // The number "-1" shows the unknown-number string as the contact. Any
                        // other non-empty number is looked up on the I/O scheduler and given to
                        // the model on the main thread, with ContactLookupFallback receiving the
                        // number on error.
                        if ("-1" == number) {
                            val model = callMessageModel!!
                            val unknownNumber = getString(R.string.call_unknow_num)
                            val panelEvent = model.panelEvent
                            if (panelEvent != null) {
                                val contactsEvent = PanelEvent.UPDATE_CONTACTS
                                contactsEvent.value = unknownNumber
                                panelEvent.setValue(contactsEvent)
                            }
                        } else {
                            val model = callMessageModel!!
                            val lookup = ContactLookupTask(2, model, number)
                            val contactQuery = ObservableFromCallable(lookup)
                                    .subscribeOn(ThreadPools.getIoScheduler())
                                    .observeOn(AndroidSchedulers.mainThread())
                            contactQuery.subscribe(LambdaObserver(androidx.constraintlayout.core.state.OpcodeTargetStep(1, model), ContactLookupFallback(0, model, number), Functions.EMPTY_ACTION, Functions.emptyConsumer()))
                        }
                    }
                    val held = heldCall
                    if (held != null && details.callId == held.callId) {
                        phoneId = heldMessageId
                        heldMessageId = -1
                        heldCall = null
                    } else if (details.needSaveMessage() && currentCall != null) {
                        val record = CallPhoneRecord()
                        if (currentCall!!.number.startsWith("+")) {
                            record.phoneNum = currentCall!!.number.substring(1)
                        } else {
                            record.phoneNum = currentCall!!.number
                        }
                        val call = currentCall!!
                        record.startTime = call.createTimeMillis
                        val startTime = record.startTime
                        val phoneStore = callPhoneStore!!
                        val phoneQuery = ObservableMap(Observable.just(0), VoiceMsgUpdater(phoneStore, call.number, startTime))
                                .subscribeOn(ThreadPools.getIoScheduler())
                                .observeOn(AndroidSchedulers.mainThread())
                        // PhoneIdConsumer branches 0 and 1 receive the record for the success and
                        // error paths of the query.
                        phoneQuery.subscribe(LambdaObserver(PhoneIdConsumer(this, record, 0), PhoneIdConsumer(this, record, 1), Functions.EMPTY_ACTION, Functions.emptyConsumer()))
                    }

                    val newCallEvent = PanelEvent.NEW_CALL
                    // NEW_CALL carries the connect time of the incoming details.
                    newCallEvent.value = details.connectTimeMillis
                    callMessageModel!!.panelEvent.setValue(newCallEvent)
                }
                // Runs for both new and updated calls. Type 64 gives VIDEO_TYPE, 256 gives
                // NETWORK_CALL and any other type gives VOICE_TYPE. A conference call also gets
                // MEETING afterwards.
                val type = currentCall!!.type
                when {
                    type == 64 -> event = PanelEvent.VIDEO_TYPE
                    256 == type -> event = PanelEvent.NETWORK_CALL
                    else -> {
                        event = PanelEvent.VOICE_TYPE
                    }
                }
                callMessageModel!!.panelEvent.setValue(event)
                if (currentCall!!.conference) {
                    callMessageModel!!.panelEvent.setValue(PanelEvent.MEETING)
                }
            }
        }
    }

    /**
     * The trace event is sent only when a record exists. id "3" sends an empty record id and skips
     * the exception report. id "2" reports under "10105_3" with detail "10105_3_" plus kind, for
     * example "10105_3_17". Any other id uses the "10105_2" pair.
     */
    fun reportCallError(id: String, kind: String, reason: String) {
        if (currentRecord != null) {
            val params = HashMap<String, String>()
            params["id"] = if (TextUtils.equals(id, "3")) "" else currentRecord!!.buildId()
            params["error_type"] = id
            params["error_code"] = kind
            params["reason"] = reason
            params["porw"] = if (1 == callType) "wechat" else "phone"
            ReportManager.getInstance().onTraceEvent(1, "A678|10008", params)
        }
        if (!TextUtils.equals(id, "3")) {
            val error = TextUtils.equals("2", id)
            CollectionUtils.reportException(if (error) "10105_3" else "10105_2",
                    androidx.activity.result.SharedHelpers.appendToString(StringBuilder(), if (error) "10105_3_" else "10105_2_", kind),
                    if (1 != callType) "phone" else "wechat")
        }
    }

    /**
     * Sends one statistics event for the current record. duration is now minus startTime; for
     * example, a start of 10,000 and a now of 70,000 gives "60000". asr_duration is "0" unless
     * recognition stamped asrStartTime.
     */
    fun reportCallStats() {
        if (currentRecord != null) {
            if (currentRecord!!.startTime == 0L) {
                currentRecord!!.startTime = lastActiveTime
            }
            val report = ReportManager.getInstance()
            val rec = currentRecord!!
            val params = HashMap<String, String>()
            params["id"] = rec.buildId().toString()
            val type = rec.callType
            val funcType: String
            val porW: String
            // Type 256 is labelled as the network-call kind. Otherwise type 64 is "video" and
            // everything else is "voice".
            if (256 == type) {
                funcType = "wechat_unable_jdg"
                porW = "wechat"
            } else {
                funcType = if (64 == type) "video" else "voice"
                porW = "phone"
            }
            params["fuc_type"] = funcType
            params["porw"] = porW
            params["your_num"] = rec.yourCount.toString()
            params["my_num"] = rec.myCount.toString()
            params["duration"] = (System.currentTimeMillis() - rec.startTime).toString()
            params["asr_duration"] = if (rec.asrStartTime == 0L) "0" else (System.currentTimeMillis() - rec.asrStartTime).toString()
            LogUtil.i("trans2Map", "trans2Map:$params")
            report.onSingleEvent(1, "A678|10|1|10", params)
        }
    }

    /**
     * Needs the controller, the model and a non-null recognizeEnabled value that is true.
     * Recognition starts only with a connection and stamps asrStartTime for the statistics.
     * Offline, it falls back to checkMobileNetwork(true).
     */
    fun resumeRecognize() {
        if (voiceController != null && callMessageModel != null &&
                callMessageModel!!.recognizeEnabled.value!!) {
            if (NetworkUtils.isWifiOrMobileConnected()) {
                voiceController!!.startRecognize()
                if (currentRecord != null) {
                    currentRecord!!.asrStartTime = System.currentTimeMillis()
                }
            } else {
                checkMobileNetwork(true)
            }
        }
    }

    /**
     * The checker is a process-wide singleton. It is stopped only when needStopWechatChecker
     * allows it, but this service's listener is always removed.
     */
    fun stopRecordingChecker() {
        LogUtil.i("CallCaptionService", "stopRecordingChecker, mNeedStopWechatChecker: " + needStopWechatChecker)
        if (needStopWechatChecker) {
            WechatRecordingChecker.SingletonHolder.INSTANCE!!.stop()
        }
        WechatRecordingChecker.SingletonHolder.INSTANCE!!.listeners.remove(recordingListener)
    }

    /**
     * Only logs default-network changes.
     */
    class NetworkStateCallback : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            CollectionUtils.logI("CallCaptionService", "The default network is now: $network")
        }

        override fun onLost(network: Network) {
            CollectionUtils.logI("CallCaptionService", "The application no longer has a default network. The last default network was $network")
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            CollectionUtils.logI("CallCaptionService", "The default network changed capabilities: $networkCapabilities")
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            CollectionUtils.logI("CallCaptionService", "The default network changed link properties: $linkProperties")
        }
    }

    /**
     * Holds the service weakly so a client that keeps the binder does not keep a destroyed service
     * alive. Clients must null-check get().
     */
    class ServiceBinder(service: CallCaptionService) : Binder() {
        @JvmField
        val serviceRef: WeakReference<CallCaptionService> = WeakReference(service)
    }

    companion object {
        const val STATE_NONE = 0

        @JvmStatic
        fun stopCaptionService(callCaptionService: CallCaptionService) {
            callCaptionService.reportCallStats()
            CaptionState.getInstance().running = false
            callCaptionService.detachWindow()
            if (callCaptionService.foregroundFlag) {
                callCaptionService.stopForeground(true)
                callCaptionService.foregroundFlag = false
            }
            callCaptionService.stopSelf()
        }

        @JvmStatic
        fun resetOnlineRecognize(callCaptionService: CallCaptionService) {
            val controller = callCaptionService.voiceController!!
            controller.recorder.stop()
            LogUtil.i("CallVoiceController", "resetOnlineRecognize")
            val recognizer = controller.recognizer
            if (recognizer != null && 1 == recognizer.type) {
                controller.recognizeState = 1
                controller.recordState = 3
                val engine = recognizer.engine
                if (engine != null) {
                    engine.stop()
                }
            }
            val window = callCaptionService.floatWindow
            if (window != null) {
                val convListView = window.convListView
                convListView.convParent.visibility = View.GONE
                convListView.costSwitchLayout.visibility = View.VISIBLE

            }
        }

        @JvmStatic
        fun getIntExtraOrDefault(intent: Intent?, name: String, defaultVal: Int): Int {
            var value = defaultVal
            if (intent == null || TextUtils.isEmpty(name)) {
                return value
            }
            if (intent.hasExtra(name)) {
                val value2 = defaultVal
                try {
                    value = intent.getIntExtra(name, defaultVal)
                } catch (e: Exception) {
                    value = value2
                }
            }
            return value
        }
    }
}
