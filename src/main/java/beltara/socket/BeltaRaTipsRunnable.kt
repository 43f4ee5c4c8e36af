/*
 * Shows the tip text in the float panel view of BeltaRaHolder's float window manager. Mode 0 also
 * shows the float panel, while other modes only update the tip.
 */
package beltara.socket

class BeltaRaTipsRunnable(private val tips: String, private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                BeltaRaHolder.floatWindowManager.beltaRaXmlFloatPanelView.showTip(tips)
                BeltaRaHolder.floatWindowManager.showFloatPanel(null)
            }
            else -> BeltaRaHolder.floatWindowManager.beltaRaXmlFloatPanelView.showTip(tips)
        }
    }
}
