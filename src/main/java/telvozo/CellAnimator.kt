/*
 * Starts the drag view's ValueAnimators and writes each frame into the shared Drag or Slide
 * object, then invalidates the controller's view so the next draw uses the new value. A slide
 * joins slides before its animator starts and, on its final frame, goes to the controller's
 * slide-end handler.
 */
package telvozo

import android.animation.ValueAnimator
import anim.AnimConfig
import app.cells.Drag
import app.cells.Slide
import ring.ui.RingTouchHandler
import java.util.LinkedList

/**
 * Runs the drag view's own animations: the lift of a picked-up dot, and each dot's flight to its
 * new place. The drag view draws the flights in [slides] and drops each one once it has landed.
 */
class CellAnimator(val controller: RingTouchHandler) {

    val slides = LinkedList<Slide>()

    /** The picked-up dot grows to 1.3 times its size. */
    fun startDragAnimation(drag: Drag) {
        // Runs from the current dragY to 1.3 times it over 150 ms times durationScale and writes
        // each value to both dragX and dragY: with dragY at 1, both end at 1.3.
        ValueAnimator.ofFloat(drag.dragY, drag.dragY * 1.3f).apply {
            duration = AnimConfig.durationScale * 150L
            addUpdateListener {
                drag.dragX = it.animatedValue as Float
                drag.dragY = drag.dragX
                controller.view.invalidate()
            }
            start()
        }
    }

    /** The dot flies to its destination; on landing the slide-end handler settles the cells. */
    fun startSlideAnimation(slide: Slide) {
        slides.add(slide)
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = AnimConfig.durationScale * 300L
            interpolator = AnimConfig.interpolator(AnimConfig.decelerate)
            addUpdateListener {
                slide.controllerHelper.progress = it.animatedValue as Float
                controller.view.invalidate()
                if (it.animatedFraction == 1f) {
                    controller.slideEndHandler.dispatchUp(slide)
                }
            }
            start()
        }
    }
}
