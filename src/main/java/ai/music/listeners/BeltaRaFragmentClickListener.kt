/*
 * Handles two fragment buttons, and both require a logged-in account, otherwise showing the
 * fragment's dialog. For the start button, record-audio permission is checked first, then
 * post-notifications. The first missing one is requested with code 1 or 2, and screen capture is
 * requested only when both are granted. Any other type opens the repository activity, using the
 * fold-split variant when the activity is embedded, then plays the open animation and reports the
 * click.
 */
package ai.music.listeners

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import app.util.AccountUtil
import app.util.ActivitySplitUtils
import app.util.AppUtils
import app.util.TalkBackUtil
import report.ReportManager
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.music.activity.BeltaRaRepositoryActivity
import com.vivo.accessibility.music.activity.FoldSplitBeltaRaRepositoryActivity
import com.vivo.accessibility.music.ui.BeltaRaFragment
import java.util.HashMap

class BeltaRaFragmentClickListener : View.OnClickListener {
    private val fragment: BeltaRaFragment
    private val type: Int

    constructor(fragment: BeltaRaFragment, type: Int) {
        this.fragment = fragment
        this.type = type
    }

    override fun onClick(v: View) {
        when (type) {
            CLICK_START -> {
                if (AccountUtil.isLoggedIn()){
                    // Audio permission is checked on the app context, while the notification check
                    // uses fragment.context, which must be non-null here.
                    val result :Int = BaseApplication.appContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    if (result == PackageManager.PERMISSION_GRANTED){
                        val nResult: Int = fragment.context!!.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)

                        if (nResult == PackageManager.PERMISSION_GRANTED){
                            fragment.requestScreenCapture()
                        }else{
                            fragment.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 2)
                        }
                    }else{
                        // Request codes 1 and 2 tell the two permission requests apart.
                        fragment.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 1)
                    }
                }else{
                    fragment.showBeltaRaDialog()
                }

            }

            else -> {
                if (AccountUtil.isLoggedIn()){
                    fragment.startActivity(
                        if (ActivitySplitUtils.isActivityEmbedded(fragment.activity)) Intent(fragment.activity, FoldSplitBeltaRaRepositoryActivity::class.java) else Intent(fragment.activity, BeltaRaRepositoryActivity::class.java))
                    AppUtils.openActivityAnimation(fragment.activity)

                    val keyValue = HashMap<String, String>()
                    // mode is 2 with TalkBack on and 1 otherwise. page here is 11, while the float
                    // panel reports page 10.
                    keyValue["mode"] = if (TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.contentResolver)) "2" else "1"
                    keyValue["page"] = "11"
                    keyValue["btn"] = "AITranscription_msl"
                    ReportManager.getInstance().report(2, "A678|10023", keyValue)

                }else{
                    fragment.showBeltaRaDialog()
                }
            }
        }
    }

    companion object {
        /**
         * Type value for the start button. Every other value is handled as the repository button.
         */
        private const val CLICK_START = 0
    }
}
