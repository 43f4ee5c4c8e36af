/*
 * Handles a tap on a score item in either of two hosts. Built with the repository activity and a
 * type, a tap opens that screen's rename dialog for the score. Built with the float panel, the
 * type is fixed at 3, and a tap starts a download whose result goes to a panel callback. In every
 * branch it then reports a click event carrying the page, the button and the TalkBack mode read at
 * tap time.
 */
package app.model

import android.view.KeyEvent
import android.view.View
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.music.activity.BeltaRaRepositoryActivity
import com.vivo.accessibility.music.entity.MusicMsg
import com.vivo.accessibility.music.ui.BeltaRaXmlFloatPanelView
import app.util.TalkBackUtil
import app.music.pagedialog.MusicAnalyzeUtils
import ai.music.listeners.BeltaRaFloatPanelDownloadCallback
import java.util.HashMap

class MusicItemClickListener : View.OnClickListener {

    /**
     * Picks the onClick branch; 0, 1 and 2 behave the same, and any other value takes the download
     * branch.
     */
    @JvmField
    val type: Int

    /**
     * Both hosts are stored under the shared KeyEvent.Callback type and cast back in onClick to
     * the class the branch needs.
     */
    @JvmField
    val host: KeyEvent.Callback

    @JvmField
    val musicMsg: MusicMsg

    /**
     * Callers must pass 0, 1 or 2 here, because any other type sends onClick to the panel branch,
     * whose cast of this activity host throws ClassCastException.
     */
    constructor(activity: BeltaRaRepositoryActivity, musicMsg: MusicMsg, type: Int) {
        this.type = type
        this.host = activity
        this.musicMsg = musicMsg
    }

    constructor(musicMsg: MusicMsg, beltaRaXmlFloatPanelView: BeltaRaXmlFloatPanelView) {
        this.type = 3
        this.musicMsg = musicMsg
        this.host = beltaRaXmlFloatPanelView
    }

    override fun onClick(view: View) {
        // Reported mode: "1" while TalkBack is off, "2" while it is on
        val talkBackMode = "2"
        when (type) {
            0 -> {
                val beltaRaRepositoryActivity = host as BeltaRaRepositoryActivity
                BeltaRaRepositoryActivity.showModifyDialog(beltaRaRepositoryActivity, musicMsg)
                val map = HashMap<String, String>()
                map["mode"] = if (!TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.contentResolver)) "1" else talkBackMode
                // Adds page "12" and the rename button name to the map, then reports it under
                // event id "A678|10023".
                androidx.activity.result.SharedHelpers.putTwoParams(map, "page", "12", "btn", "AITranscription_msl_rename").reportEvent(2, "A678|10023", map)
                return
            }
            1 -> {
                val beltaRaRepositoryActivity = host as BeltaRaRepositoryActivity
                BeltaRaRepositoryActivity.showModifyDialog(beltaRaRepositoryActivity, musicMsg)
                val map = HashMap<String, String>()
                map["mode"] = if (!TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.contentResolver)) "1" else talkBackMode
                androidx.activity.result.SharedHelpers.putTwoParams(map, "page", "12", "btn", "AITranscription_msl_rename").reportEvent(2, "A678|10023", map)
                return
            }
            2 -> {
                val beltaRaRepositoryActivity = host as BeltaRaRepositoryActivity
                BeltaRaRepositoryActivity.showModifyDialog(beltaRaRepositoryActivity, musicMsg)
                val map = HashMap<String, String>()
                map["mode"] = if (!TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.contentResolver)) "1" else talkBackMode
                androidx.activity.result.SharedHelpers.putTwoParams(map, "page", "12", "btn", "AITranscription_msl_rename").reportEvent(2, "A678|10023", map)
                return
            }
            else -> {
                val beltaRaXmlFloatPanelView = host as BeltaRaXmlFloatPanelView
                // The panel's callback handles the download result, so this listener does not wait
                // for it and reports the tap right away.
                MusicAnalyzeUtils.preDownload(musicMsg, BeltaRaFloatPanelDownloadCallback(beltaRaXmlFloatPanelView))
                val map = HashMap<String, String>()
                map["mode"] = if (!TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.contentResolver)) "1" else talkBackMode
                // Uses the same event id as the rename branches and is told apart by page "10" and
                // button "AIpop_look".
                androidx.activity.result.SharedHelpers.putTwoParams(map, "page", "10", "btn", "AIpop_look").reportEvent(2, "A678|10023", map)
                return
            }
        }
    }
}
