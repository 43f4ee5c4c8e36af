package ai.music.listeners

import android.view.View
import beltara.socket.BeltaRaHolder
import app.util.TalkBackUtil
import report.ReportManager
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.music.ui.BeltaRaXmlFloatView
import java.util.HashMap

class BeltaRaFloatViewClickListener(
    private val view: BeltaRaXmlFloatView,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // type 0 only acts while the icon is invisible: it shrinks the panel to the icon and
            // reports the click. Any other type expands to the panel with no argument.
            0 -> {
                if (view.beltaRaXmlFloatIconView!!.visibility == View.INVISIBLE) {
                    view.hideFloatPanel()
                    BeltaRaHolder.onUserInteraction()
                    BeltaRaHolder.updateWindowState()
                    val keyValue = HashMap<String, String>()
                    // mode is "2" with TalkBack on and "1" with it off.
                    keyValue["mode"] = if (TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.contentResolver)) "2" else "1"
                    keyValue["page"] = "10"
                    keyValue["btn"] = "AIpop_small"
                    ReportManager.getInstance().report(2, "A678|10023", keyValue)
                }
            }
            else ->{
                view.showFloatPanel(null)
            }
        }
    }
}
