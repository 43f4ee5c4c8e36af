/*
 * Handles a dialog button click. The action code given at construction picks the behaviour, and
 * param and reciever carry that action's data and target. Action 0 deletes a list of music entries
 * through a Single that runs on the IO scheduler and reports back on the main thread to the
 * repository screen. Any other action sends a string over the websocket manager's client. For
 * button 101 it also stores a boolean flag in a preferences file.
 */
package app.model

import beltara.socket.BeltaRaWebSocketManager
import android.content.DialogInterface
import app.call.store.CallbackDispatcher
import app.task.RecordingAndScoreTask
import app.util.SharedPrefsUtils
import app.util.ThreadPools
import app.util.Va11yLog
import com.vivo.accessibility.music.activity.BeltaRaRepositoryActivity
import com.vivo.accessibility.music.entity.MusicMsg
import io.reactivex.Single
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleObserveOn
import java.io.Serializable

class DialogClickListener(i: Int, serializable: Serializable?, obj: Any?) : DialogInterface.OnClickListener {
    @JvmField
    val action = i
    @JvmField
    val param = serializable
    @JvmField
    val reciever = obj

    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        // 0: delete the selected music files, otherwise: send the start request over the websocket
        when (action) {
            0 -> {
                // Action 0 requires param to be a List of MusicMsg and reciever to be a
                // BeltaRaRepositoryActivity, otherwise these casts throw ClassCastException.
                val musicList = this.param as List<MusicMsg>
                val beltaRaRepositoryActivity = this.reciever as BeltaRaRepositoryActivity
                // RecordingAndScoreTask(4, musicList) runs as a callable on the IO scheduler, and
                // its result is flat-mapped through MusicApiDispatcher(5) into a second Single.
                val deleteSource = SingleFlatMap(SingleFromCallable(RecordingAndScoreTask(4, musicList))) { MusicApiDispatcher(5).apply(it) as Single<*> }.subscribeOn(ThreadPools.getIoScheduler())
                // Results are delivered on the main thread: success goes to CallbackDispatcher(6,
                // activity, musicList) and errors go to MusicApiDispatcher(27).
                SingleObserveOn(deleteSource, AndroidSchedulers.mainThread()).subscribe(ConsumerSingleObserver(CallbackDispatcher(6, beltaRaRepositoryActivity, musicList), MusicApiDispatcher(27)))
                return
            }
            else -> {
                // Other actions require param to be a String and reciever to be a
                // BeltaRaWebSocketManager.
                val str = this.param as String
                val beltaRaWebSocketManager = this.reciever as BeltaRaWebSocketManager
                Va11yLog.debug("BeltaRaWebsocket", str + "startNewBeltaRa json:")
                val webSocketClient = beltaRaWebSocketManager.client
                // With no client nothing is sent, but the flag below is still written for button
                // 101.
                webSocketClient?.send(str)
                // The string is sent whichever button was pressed, and only button 101 also
                // persists the preference.
                if (i == 101) {
                    SharedPrefsUtils.putPreferenceToFile(true, "com.vivo.accessibility_preferences_music", "MUSIC_SP_KEY_MOBILE_NETWORK")
                    return
                }
                return
            }
        }
    }
}
