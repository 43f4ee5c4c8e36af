/*
 * Routes a released Slide to one of six handlers by its start and end areas. RING and RECT ends
 * each get their own handler, any other end goes to the matching ToOther handler, and a start area
 * that is neither RING nor RECT is ignored.
 */
package ring.ui

import app.cells.Slide
import com.vivo.accessibility.color.d15view.constant.PointArea

abstract class UpEventDispatcher {
    fun dispatchUp(slide: Slide) {
        when (slide.startPointArea) {
            PointArea.RING -> when (slide.endPointArea) {
                PointArea.RING -> onRingToRing(slide)
                PointArea.RECT -> onRingToRect(slide)
                else -> onRingToOther(slide)
            }
            PointArea.RECT -> when (slide.endPointArea) {
                PointArea.RING -> onRectToRing(slide)
                PointArea.RECT -> onRectToRect(slide)
                else -> onRectToOther(slide)
            }
            else -> {}
        }
    }

    /**
     * Subclasses must implement all six, even if only as no-ops.
     */
    abstract fun onRectToOther(slide: Slide)
    abstract fun onRectToRect(slide: Slide)
    abstract fun onRectToRing(slide: Slide)
    abstract fun onRingToOther(slide: Slide)
    abstract fun onRingToRect(slide: Slide)
    abstract fun onRingToRing(slide: Slide)
}
