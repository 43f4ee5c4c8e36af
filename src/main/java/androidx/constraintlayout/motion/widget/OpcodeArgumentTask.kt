/*
 * Runs one of several unrelated UI, audio and network actions, chosen by an integer opcode,
 * against an untyped receiver and argument that each branch casts to the types it expects. The
 * opcode, receiver and argument are fixed at construction, so a caller builds one instance per
 * action and then runs or posts it. If the receiver or argument has the wrong type for the opcode,
 * the cast throws a ClassCastException. Branches share no state; each reads and writes fields of
 * its own receiver. Any opcode without its own branch, including 0 to 2 and values above 11, falls
 * to the audio capture start-up path.
 */
package androidx.constraintlayout.motion.widget

import android.content.Intent
import android.media.AudioRecord
import android.net.ConnectivityManager
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.call.CallUtils
import app.call.UiUpdateTask
import app.call.caption.CaptionScreenReceiver
import app.hear.listeners.VoiceMsgCallback
import app.hear.listeners.VoiceMsgPlaybackCallback
import app.threadpool.NamedThreadPool
import app.util.AudioPermissionUtils
import app.util.NetworkUtils
import app.util.TaskScheduler
import app.util.ThreadPools
import app.util.Va11yLog
import beltara.socket.BeltaRaWebSocketManager
import beltara.socket.AudioCaptureRecognizer
import beltara.socket.RecognizerState
import com.torviria.widget.search.VSearchView2
import com.vivo.accessibility.call.model.CallMessage
import com.vivo.accessibility.call.service.CallCaptionService
import com.vivo.accessibility.call.view.PanelEvent
import com.vivo.accessibility.call.win.ConvListView
import com.vivo.accessibility.hear.activity.VoiceMsgActivity
import com.vivo.accessibility.hear.entity.HearMessage
import com.vivo.accessibility.hear.ui.VoiceMsgEditView
import com.vivo.accessibility.music.R
import com.vivo.accessibility.music.activity.BeltaRaRepositoryActivity
import com.vivo.accessibility.music.activity.MusicSearchActivity
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleObserveOn
import java.util.HashMap
import report.ReportManager
import common.CommonUtils

// Runs one of several small tasks, selected by opcode, on the given receiver and argument.
class OpcodeArgumentTask(val opcode: Int, val receiver: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (this.opcode) {
            3 -> {
                // Opcode 3: the receiver must be a CallCaptionService and the argument a
                // CallMessage. Audio routing is switched before the message is stored.
                val service = receiver as CallCaptionService
                val callMessage = argument as CallMessage
                val audioHelper = service.getAudioSwitch()
                // Switch the call audio to TTS only once
                if (!audioHelper.ttsSwitchOn) {
                    audioHelper.ttsSwitchOn = true
                    audioHelper.setAudioParameter("a11y_call_switch_tts=1")
                }
                // This requires callMessageModel to be set on the service. The message is upserted
                // with false as the second argument.
                service.callMessageModel!!.upsertMessage(callMessage, false)
            }
            4 -> {
                // Opcode 4: handles a broadcast delivered to the caption receiver. A null intent
                // or any action other than a connectivity change does nothing.
                val captionReceiver = receiver as CaptionScreenReceiver
                val intent = argument as Intent?
                val service = captionReceiver.service
                if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                    // Connectivity is sampled once here and reused by the upload and permission
                    // checks below. The inner check further down samples it again just before
                    // recognition starts.
                    val isWifiOrMobileConnected = NetworkUtils.isWifiOrMobileConnected()
                    if (isWifiOrMobileConnected) {
                        CallUtils.uploadImprovementFlag(true, null, "CallCaptionService")
                    }
                    // Without record audio permission, the panel shows PERMISSION_ERR whatever the
                    // network state. A missing network also requests the mobile network check.
                    if (AudioPermissionUtils.hasRecordAudioPermission()) {
                        if (isWifiOrMobileConnected) {
                            // Recognition is only touched when a voice controller and float window
                            // exist and either the conversation list or the float button is
                            // attached to a window.
                            if (service.voiceController != null && service.floatWindow != null) {
                                val conListView = service.floatWindow!!.convListView
                                val floatButton = service.floatWindow!!.floatButton
                                if (conListView?.isAttachedToWindow ?: false || floatButton?.isAttachedToWindow ?: false) {
                                    // A pending mobileNetRunnable is removed from the handler and
                                    // cleared so it cannot fire after the network returned.
                                    // Whether one existed is kept in hadMobileNetRunnable to
                                    // decide how recognition restarts.
                                    val hadMobileNetRunnable = service.mobileNetRunnable != null
                                    if (hadMobileNetRunnable) {
                                        service.handler!!.removeCallbacks(service.mobileNetRunnable!!)
                                        service.mobileNetRunnable = null
                                    }
                                    service.showPanelEvent(PanelEvent.HAS_PERMISSION_AND_NET)
                                    // Recognition restarts only when hintFlag holds true. A null
                                    // or false value leaves the panel at HAS_PERMISSION_AND_NET.
                                    if (service.voiceController != null && service.callMessageModel != null && service.callMessageModel!!.hintFlag.value == true) {
                                        if (NetworkUtils.isWifiOrMobileConnected()) {
                                            // With no pending runnable, START_RECOGNIZE is shown
                                            // only for recognizeState 1 or 4; with one, it is
                                            // always shown. For example, recognizeState 2 and no
                                            // runnable starts recognition without that panel
                                            // event.
                                            if (!hadMobileNetRunnable) {
                                                val recognizeState = service.voiceController!!.recognizeState
                                                if (recognizeState == 1 || recognizeState == 4) {
                                                    service.showPanelEvent(PanelEvent.START_RECOGNIZE)
                                                }
                                            } else {
                                                service.showPanelEvent(PanelEvent.START_RECOGNIZE)
                                            }
                                            // forceChange is true exactly when a pending mobile
                                            // network runnable was just cancelled. It is assigned
                                            // before startRecognize is called.
                                            service.voiceController!!.forceChange = hadMobileNetRunnable
                                            service.voiceController!!.startRecognize()
                                        } else {
                                            // The network dropped between the two checks, so the
                                            // mobile network check is requested instead of
                                            // starting recognition.
                                            service.checkMobileNetwork(true)
                                        }
                                    }
                                }
                            }
                        } else {
                            // Permission is granted but there is no network: the mobile network
                            // check runs and an error is logged, and the panel is not changed.
                            service.checkMobileNetwork(true)
                            Va11yLog.error("CallCaptionService", "NET IS ERROR")
                        }
                    } else {
                        Va11yLog.debug("CallCaptionService", "no permission, net $isWifiOrMobileConnected")
                        service.showPanelEvent(PanelEvent.PERMISSION_ERR)
                        if (!isWifiOrMobileConnected) {
                            service.checkMobileNetwork(true)
                        }
                    }
                }
            }
            5 -> {
                // Opcode 5: scrolls the conversation list to its last adapter position with an
                // offset of minus the list's whole vertical scroll range. With 10 items the target
                // is position 9; an empty adapter gives position -1.
                val convListView = receiver as ConvListView
                val linearLayoutManager = argument as LinearLayoutManager
                val itemCount = convListView.msgAdapter.itemCount
                linearLayoutManager.scrollToPositionWithOffset(itemCount - 1, -convListView.messageList.computeVerticalScrollRange())
            }
            6 -> {
                // Opcode 6: SingleMap applies VoiceMsgCallback with code 13 to the list, and
                // subscribeOn moves that work to the I/O scheduler. SingleObserveOn then delivers
                // the result on the Android main thread, where VoiceMsgCallback with code 14
                // receives success and OpcodeStep(23) receives errors.
                val playbackCallback = receiver as VoiceMsgPlaybackCallback
                val list = argument as List<*>
                val activity = playbackCallback.activity
                val single = Single.just(list)
                val mapped = SingleMap(single, VoiceMsgCallback(activity, 13)).subscribeOn(ThreadPools.getIoScheduler())
                val mainScheduler = AndroidSchedulers.mainThread()
                val observed = SingleObserveOn(mapped, mainScheduler)
                // Nothing in the chain runs until this subscribe call.
                observed.subscribe(ConsumerSingleObserver(VoiceMsgCallback(activity, 14), androidx.constraintlayout.core.state.OpcodeStep(23)))
            }
            7 -> {
                // Opcode 7: sends the edit view's text as a message through its
                // commonWordListener, which must be a VoiceMsgActivity.
                val voiceMsgEditView = receiver as VoiceMsgEditView
                val charSequence = argument as String?
                val commonWordListener = voiceMsgEditView.commonWordListener
                if (commonWordListener != null) {
                    val clickListener = commonWordListener as VoiceMsgActivity
                    // Null or empty text sends nothing, but when a listener exists the length
                    // report and clearing below still run.
                    if (!TextUtils.isEmpty(charSequence)) {
                        // The message is stamped with the current time; 2, 0 and the empty string
                        // are passed as given.
                        val hearMessage = HearMessage(charSequence, 2, 0, System.currentTimeMillis(), "")
                        // The message is added to the adapter before onMessageSent,
                        // refreshMessages, hiding the empty view and scrolling, so the scroll runs
                        // on a list that already holds it.
                        clickListener.msgAdapter.addMessage(hearMessage)
                        clickListener.onMessageSent(hearMessage)
                        clickListener.refreshMessages()
                        clickListener.emptyView.visibility = View.GONE
                        clickListener.scrollToBottom()
                        val askHint = clickListener.askHint
                        // This extra report fires only when askHint is set and appears inside the
                        // sent text. charSequence is non-null here because the emptiness check
                        // passed.
                        if (askHint != null && charSequence!!.contains(askHint)) {
                            ReportManager.getInstance().reportEvent("A678|1|8|10", VoiceMsgActivity.buildClickStats("ask_send", false), CommonUtils.getReportParams())
                        }
                    }
                    val hashMap = HashMap<String, String>()
                    // c_num is the character count taken before the field is cleared two lines
                    // below; read after setText(null), it would be 0.
                    hashMap["c_num"] = voiceMsgEditView.editText.text.length.toString()
                    ReportManager.getInstance().reportEvent("A678|1|4|10", hashMap, CommonUtils.getReportParams())
                    voiceMsgEditView.editText.setText(null as String?)
                }
                // The clear button is re-enabled in every case, including when no listener is
                // attached.
                voiceMsgEditView.clearButton.isEnabled = true
            }
            8 -> {
                // Opcode 8: hands the argument Runnable to the NamedThreadPool receiver for
                // execution.
                val namedThreadPool = receiver as NamedThreadPool
                val runnable = argument as Runnable
                namedThreadPool.execute(runnable)
            }
            9 -> {
                // Opcode 9: hides the soft keyboard using the activity's decor view window token,
                // with no extra flags.
                val inputMethodManager = receiver as InputMethodManager
                val musicRepositoryActivity = argument as BeltaRaRepositoryActivity
                inputMethodManager.hideSoftInputFromWindow(musicRepositoryActivity.window.decorView.windowToken, 0)
            }
            10 -> {
                // Opcode 10: on a connectivity broadcast, restores the search screen when online
                // or calls showErrorView when offline. Other actions do nothing.
                val searchActivity = receiver as MusicSearchActivity
                val intent = argument as Intent
                if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                    if (NetworkUtils.isWifiOrMobileConnected()) {
                        // The search layout is shown and the
                        // error layout hidden.
                        searchActivity.findViewById<LinearLayout>(R.id.search_layout).visibility = View.VISIBLE
                        searchActivity.findViewById<View>(R.id.error_ly).visibility = View.GONE
                        val viewModel = searchActivity.viewModel
                        // isIdleState is true only when the view model, its state and the state's
                        // value all exist and the value is 0. Any null along the chain makes it
                        // false.
                        val isIdleState = (viewModel != null && viewModel.state != null && viewModel.state.value != null && viewModel.state.value == 0)
                        if (isIdleState) {
                            // The saved searchWord is put back into the search view. Otherwise the
                            // search is cleared only when the no-result layout is hidden. Focus is
                            // requested in both cases.
                            searchActivity.findViewById<VSearchView2>(R.id.file_search_view).setSearchText(searchActivity.searchWord)
                        } else if (searchActivity.findViewById<LinearLayout>(R.id.noResultLayout).visibility == View.GONE) {
                            searchActivity.viewModel?.clearSearch()
                        }
                        searchActivity.requestSearchFocus()
                    } else {
                        searchActivity.showErrorView()
                    }
                }
                return
            }
            11 -> {
                // Opcode 11: while the socket is open, the bytes are sent; otherwise the manager's
                // state becomes IdleState and the bytes are not sent.
                val beltaRaWebSocketManager = receiver as BeltaRaWebSocketManager
                val bytes = argument as ByteArray
                if (!beltaRaWebSocketManager.isOpen()) {
                    beltaRaWebSocketManager.state = RecognizerState.IdleState
                } else {
                    // One binary frame, masked as a client's frames are.
                    beltaRaWebSocketManager.client?.send(bytes)
                }
            }
            else -> {
                // Default path: starts audio capture. The receiver must be an
                // AudioCaptureRecognizer and the argument an Intent, which is passed on to
                // createAudioRecord.
                val audioCaptureRecognizer = receiver as AudioCaptureRecognizer
                val intent = argument as Intent
                val sampleRate = audioCaptureRecognizer.sampleRate
                val channelMask = audioCaptureRecognizer.channelMask
                val encoding = audioCaptureRecognizer.encoding
                // The buffer size is the platform minimum for the recognizer's sample rate,
                // channel mask and encoding, stored as returned.
                audioCaptureRecognizer.bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelMask, encoding)
                Va11yLog.error("CaptureRecognizer", " mSampleRateInHz:$sampleRate mChannelConfig: $channelMask mAudioFormat: $encoding mBufferSize: ${audioCaptureRecognizer.bufferSize}")
                val bytesPerSecond = (16 * sampleRate) * 1 / 8
                // The stop task is removed before being posted again, so repeated starts leave one
                // pending stop, due 10000 ms after the latest start.
                audioCaptureRecognizer.workHandler.removeCallbacks(audioCaptureRecognizer.stopTask)
                audioCaptureRecognizer.workHandler.postDelayed(audioCaptureRecognizer.stopTask, 10000)
                var audioRecord = audioCaptureRecognizer.audioRecord
                // Any earlier recorder is released and cleared before a new one is created, so two
                // recorders are not held at once.
                if (audioRecord != null) {
                    audioRecord.release()
                    audioCaptureRecognizer.audioRecord = null
                }
                // A creation error is logged and leaves audioRecord null, so the check below
                // treats a thrown exception and a null result alike.
                try {
                    audioCaptureRecognizer.audioRecord = audioCaptureRecognizer.createAudioRecord(intent)
                } catch (e: Exception) {
                    Va11yLog.errorWithThrowable("CaptureRecognizer", "Create AudioRecord error ", e)
                }
                audioRecord = audioCaptureRecognizer.audioRecord
                // Without a recorder, a UiUpdateTask with code 2 is posted and capture does not
                // start.
                if (audioRecord == null) {
                    Va11yLog.warn("CaptureRecognizer", "mRecorder null")
                    TaskScheduler.getInstance()
                    TaskScheduler.post(UiUpdateTask(2))
                    return
                }
                // Both flags are set before captureLoop is posted to the work handler, so they are
                // in place when it runs.
                audioCaptureRecognizer.isStarted = false
                audioCaptureRecognizer.isRecording = true
                audioCaptureRecognizer.workHandler.post(audioCaptureRecognizer.captureLoop)
            }
        }
    }
}
