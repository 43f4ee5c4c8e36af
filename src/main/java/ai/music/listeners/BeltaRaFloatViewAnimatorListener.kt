/*
 * Applies one animation frame to the float view, chosen by type: 0 moves the window, 1 sets the
 * panel's alpha, and any other type scales the panel equally on both axes. The animated value must
 * be a Float.
 */
package ai.music.listeners

import android.animation.ValueAnimator
import beltara.socket.BeltaRaHolder
import com.vivo.accessibility.music.ui.BeltaRaXmlFloatView

class BeltaRaFloatViewAnimatorListener(
    private val view: BeltaRaXmlFloatView,
    private val type: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                //当前的百分比
                val currentFraction = animation.animatedValue as Float
                val params = view.winParams!!
                // As the fraction grows, x moves left and y moves down from the saved start. For
                // example, lastWinX 500, deltaX 200 and fraction 0.5 give x = 400.
                params.x = (view.lastWinX - currentFraction * view.deltaX).toInt()
                params.y = (view.lastWinY + currentFraction * view.deltaY).toInt()
                // The params are edited in place, and the holder is then asked to update the
                // window state.
                BeltaRaHolder.updateWindowState()
            }
            1 -> {
                view.beltaRaXmlFloatPanelView!!.setAlpha(animation.animatedValue as Float)
            }
            else -> {
                val scale = animation.animatedValue as Float
                view.beltaRaXmlFloatPanelView!!.setScaleX(scale)
                view.beltaRaXmlFloatPanelView!!.setScaleY(scale)
            }
        }
    }
}
