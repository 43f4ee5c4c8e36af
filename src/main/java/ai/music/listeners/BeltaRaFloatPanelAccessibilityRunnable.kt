/*
 * Runnable that sends a hover-enter accessibility event to one of two panel text views, so a
 * screen reader moves focus there when it is posted: type 0 targets textViewConvert and any other
 * type targets textViewTips.
 */
package ai.music.listeners

import android.view.accessibility.AccessibilityEvent
import com.vivo.accessibility.music.ui.BeltaRaXmlFloatPanelView

class BeltaRaFloatPanelAccessibilityRunnable(
    private val panelView: BeltaRaXmlFloatPanelView,
    private val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                panelView.textViewConvert.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
            }
            else -> {
                panelView.textViewTips.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
            }
        }
    }
}
