/*
 * Callable whose call picks its work by kind. Kind 0 wraps a LottieComposition in a LottieResult,
 * 1 reports whether com.android.incallui holds an active recording, and 2 queries saved call words
 * through the WordPopupWindow's context. Kind 3 builds a MusicBodyBean for the activity's current
 * file, and any other kind builds a DeleteScoreBodyBean. arg is cast to the type each kind needs,
 * so a mismatched arg throws ClassCastException only when call runs.
 */
package app.task

import android.content.Context
import android.media.AudioManager
import android.media.AudioRecordingConfiguration
import android.net.Uri
import android.text.TextUtils
import app.obtedor.anim.WordPopupWindow
import app.util.Va11yLog
import com.vivo.accessibility.music.activity.MusicPlayActivity
import com.vivo.accessibility.music.entity.DeleteScoreBodyBean
import com.vivo.accessibility.music.entity.MusicBodyBean
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieResult
import java.util.concurrent.Callable

/**
 * 按 kind 分派的后台任务
 */
class RecordingAndScoreTask(private val kind: Int, private val arg: Any?) : Callable<Any> {

    override fun call(): Any? {
        return when (kind) {
            0 -> LottieResult<LottieComposition>(arg as LottieComposition?)
            1 -> checkRecordingActive(arg as Context?)
            2 -> {
                val mWordPopupWindow = arg as WordPopupWindow
                val mContentResolver = mWordPopupWindow.context.contentResolver
                // Returns a Cursor with only call_msg_content, newest first by order_time; the
                // caller must close it, and it is null if the provider cannot be reached.
                mContentResolver.query(Uri.parse("content://com.vivo.accessibility.call.provider.DatabaseProvider/call_common_word"), arrayOf("call_msg_content"), null, null, "order_time desc")
            }
            3 -> {
                val activity = (arg as MusicPlayActivity)
                // The body's score_id is the fileId of the activity's current musicMsg.
                val scoreId = activity.musicMsg.fileId
                MusicBodyBean().apply { score_id = scoreId }
            }
            else -> DeleteScoreBodyBean().also {
                // Unchecked cast: element types are not verified here, so a list of other types
                // fails only when its entries are read as strings.
                it.score_id_list = arg as MutableList<String?>
            }
        }
    }

    private fun checkRecordingActive(context: Context?): Boolean {
        var result = false

        // A null context leaves the state null, which makes result false.
        val checkRecodingActiveState = if (TextUtils.isEmpty("check_recording_active_state")) null else context?.let {
            val audioManager = it.getSystemService("audio") as AudioManager

            audioManager.getParameters("check_recording_active_state")
        }

        // Only this exact reply counts; any other reply, including null, gives false and skips
        // both client checks.
        result = checkRecodingActiveState == "check_recording_active_state=true"
        Va11yLog.debug("RecordingUtil", "checkRecodingActiveState value is $checkRecodingActiveState, result $result")

        if (result) {  // 判断电话是否在通话中
            val pkgs = if (TextUtils.isEmpty("get_active_recording_pkg")) null else context?.let {
                val audioManager = it.getSystemService("audio") as AudioManager
                audioManager.getParameters("get_active_recording_pkg")
            }
            Va11yLog.debug("RecordingUtil", "getPkgRecordingStr pkgs is : $pkgs")
            // The reply is split on ';', so "a;com.android.incallui" gives [a,
            // com.android.incallui], which matches below. A null or empty reply falls back to
            // scanning activeRecordingConfigurations.
            val mRecordClients = if (TextUtils.isEmpty(pkgs)) null else ArrayList<String>(pkgs!!.split(";".toRegex()))
            if (mRecordClients == null) {  // 判断录音通道是否占用
                result = false

                // The context cannot be null here, because a null context already made result
                // false above.
                val mAudioManager = context!!.getSystemService("audio") as AudioManager
                val configurations = mAudioManager.activeRecordingConfigurations

                if (configurations != null && configurations.size > 0) {
                    // 依次访问元素,是否有包名是当前电话应用包名
                    for (configuration in configurations) {
                        var client: String? = ""
                        if (configuration != null) {
                            try {
                                // If this reflective lookup or call fails, client stays empty and
                                // that configuration cannot match.
                                val iName = AudioRecordingConfiguration::class.java.getDeclaredMethod("getClientPackageName")
                                client = iName.invoke(configuration) as String?
                                Va11yLog.debug("RecordingUtil", "getRecordClient client is : $client")
                            } catch (e: Exception) {
                                Va11yLog.error("RecordingUtil", "getRecordClient error : $e")
                            }
                        }

                        // Each configuration overwrites result, so only a match returns early, and
                        // a loop with no match ends false.
                        result = "com.android.incallui" == client
                        if (result) {
                            return result
                        }
                    }
                }
            } else {  // 判断录音通道是否包含电话应用
                result = false
                for(client in mRecordClients!!) {
                    // Entries must equal the package name exactly, so a name with surrounding
                    // spaces does not match.
                    result = "com.android.incallui" == client
                    if (result) {
                        return result
                    }
                }
            }
        }

        // Every true outcome returns early, so this line only ever returns false.
        return result
    }

}
