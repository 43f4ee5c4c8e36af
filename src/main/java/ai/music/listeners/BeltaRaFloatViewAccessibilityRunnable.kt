/*
 * Posted accessibility step for the float view, chosen by type. 0 sends hover-enter to the panel's
 * convert text, 1 sets the close icon's content description, and 2 sets the float icon's content
 * description. Any other type sends hover-enter to the whole panel. Every branch asserts the child
 * views with !!, so it must run only after they exist.
 */
package ai.music.listeners

import android.view.accessibility.AccessibilityEvent
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.music.R
import com.vivo.accessibility.music.ui.BeltaRaXmlFloatView

class BeltaRaFloatViewAccessibilityRunnable(
    private val view: BeltaRaXmlFloatView,
    private val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                view.beltaRaXmlFloatPanelView!!.textViewConvert!!.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
            }
            1 ->{
                view.beltaRaXmlFloatPanelView!!.imageViewClose!!.setContentDescription(
                    view.context.getString(
                        R.string.music_talkback_ai_music_icon_close
                    )
                )
            }
            2 ->{
                view.beltaRaXmlFloatIconView!!.contentDescription = BaseApplication.appContext.getString(
                        R.string.music_talkback_ai_music_icon_float
                    )
            }
            else ->{
                view.beltaRaXmlFloatPanelView!!.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
            }
        }
    }
}
