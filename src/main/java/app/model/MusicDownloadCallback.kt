/*
 * Receives the outcome of a score download started from the repository screen. On success with a
 * message it opens the play screen and passes that message as the "musicScore" extra. A failure
 * only logs, and a success with a null message does nothing.
 */
package app.model

import android.content.Intent
import app.music.pagedialog.MusicAnalyzeUtils
import app.util.Va11yLog
import com.vivo.accessibility.music.activity.BeltaRaRepositoryActivity
import com.vivo.accessibility.music.activity.MusicPlayActivity
import com.vivo.accessibility.music.entity.MusicMsg

class MusicDownloadCallback(@JvmField val activity: BeltaRaRepositoryActivity) : MusicAnalyzeUtils.DownloadCallback {

    override fun onDownloadFailed() {
        Va11yLog.debug("BeltaRaRepositoryActivity", "downLoadFile onfial")
    }

    override fun onDownloadSuccess(musicMsg: MusicMsg?) {
        if (musicMsg != null) {
            val beltaRaRepositoryActivity = activity
            val intent = Intent(beltaRaRepositoryActivity, MusicPlayActivity::class.java)
            intent.putExtra("musicScore", musicMsg)
            beltaRaRepositoryActivity.startActivity(intent)
        }
    }
}
