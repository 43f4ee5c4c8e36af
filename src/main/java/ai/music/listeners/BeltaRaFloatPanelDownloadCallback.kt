/*
 * Callback for a score download. On success it sets isBeltaRa on the MusicMsg and opens
 * MusicPlayActivity with the message as the "musicScore" extra. A failure is only logged.
 */
package ai.music.listeners

import android.content.Intent
import app.music.pagedialog.MusicAnalyzeUtils
import com.vivo.accessibility.call.util.LogUtil
import com.vivo.accessibility.music.activity.MusicPlayActivity
import com.vivo.accessibility.music.entity.MusicMsg
import com.vivo.accessibility.music.ui.BeltaRaXmlFloatPanelView

class BeltaRaFloatPanelDownloadCallback(
    private val view: BeltaRaXmlFloatPanelView
) : MusicAnalyzeUtils.DownloadCallback {
    override fun onDownloadSuccess(musicMsg: MusicMsg) {
        musicMsg.isBeltaRa = true
        val intent = Intent(view.context, MusicPlayActivity::class.java)
        intent.putExtra("musicScore", musicMsg)
        // Assigning flags replaces any others. NEW_TASK allows the start from view.context, which
        // this code does not require to be an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        view.context.startActivity(intent)
    }

    override fun onDownloadFailed() {
        LogUtil.d("BeltaRaXmlFloatPanelView", "MusicAnalyzeUtils.downLoadFile fail")
    }
}
