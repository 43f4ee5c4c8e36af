/*
 * Records each slide of the float window. It copies the new coordinates into winParams and saves
 * them as the remembered position for the current layout mode: full screen, otherwise landscape,
 * otherwise portrait. It then asks BeltaRaHolder to update the window state. Full screen is
 * checked first, so it takes priority over landscape.
 */
package ai.music.listeners

import beltara.socket.BeltaRaHolder
import com.vivo.accessibility.music.ui.BeltaRaXmlFloatView
import slidecallbacks.SlidePositionListener

class BeltaRaFloatViewPositionListener(private val mXmlFloatView: BeltaRaXmlFloatView) :
    SlidePositionListener {

    override fun onPositionChanged(x: Int, y: Int) {
        // Int.MAX_VALUE means that axis is left unchanged. For example, (Int.MAX_VALUE, 300) sets
        // only y, to 300.
        if (x != Int.MAX_VALUE) {
            mXmlFloatView.winParams!!.x = x
        }
        if (y != Int.MAX_VALUE) {
            mXmlFloatView.winParams!!.y = y
        }

        val currentBottom = mXmlFloatView.winParams!!.y + mXmlFloatView.halfHeight
        if (BeltaRaHolder.isFullScreen) {
            // Each mode's position object is created on first use and then updated in place, so
            // any holder of that object sees the latest values.
            if (mXmlFloatView.positionFullScreen == null) {
                mXmlFloatView.positionFullScreen =
                    WindowPosition(mXmlFloatView.winParams!!.x, mXmlFloatView.winParams!!.y)
            } else {
                mXmlFloatView.positionFullScreen!!.posX = mXmlFloatView.winParams!!.x
                mXmlFloatView.positionFullScreen!!.posY = mXmlFloatView.winParams!!.y
            }
        } else if (BeltaRaHolder.isLandscape) {
            if (mXmlFloatView.positionLandscape == null) {
                mXmlFloatView.positionLandscape =
                    WindowPosition(mXmlFloatView.winParams!!.x, mXmlFloatView.winParams!!.y)
            } else {
                mXmlFloatView.positionLandscape!!.posX = mXmlFloatView.winParams!!.x
                mXmlFloatView.positionLandscape!!.posY = mXmlFloatView.winParams!!.y
            }
        } else {
            if (mXmlFloatView.positionPortrait == null) {
                mXmlFloatView.positionPortrait =
                    WindowPosition(mXmlFloatView.winParams!!.x, mXmlFloatView.winParams!!.y)
            } else {
                mXmlFloatView.positionPortrait!!.posX = mXmlFloatView.winParams!!.x
                mXmlFloatView.positionPortrait!!.posY = mXmlFloatView.winParams!!.y
            }
        }
        BeltaRaHolder.updateWindowState()
    }
}
