/*
 * Settles where a dragged cell lands when it is released between a ring view and a grid view.
 * Three UpEventDispatcher objects route each Slide by its start and end areas. ringHandler sends
 * drops that end on the ring straight to a ring animation. upHandler picks the destination cell,
 * index and insert flag and starts the animations, and slideEndHandler later marks destinations
 * FILLED_CELLS for slides that start on the ring. ringView and rectView are dereferenced with !!
 * on most paths, so they must be assigned before any handler runs.
 */
package ring.ui

import android.view.View
import androidx.core.util.Pair
import app.cells.Cells
import app.cells.Slide
import app.util.Va11yLog
import telvozo.CellAnimator
import telvozo.RingAnimator
import com.vivo.accessibility.color.d15view.D15Layout
import com.vivo.accessibility.color.d15view.D15RectView
import com.vivo.accessibility.color.d15view.D15RingView
import com.vivo.accessibility.color.d15view.constant.CellsState
import com.vivo.accessibility.color.d15view.constant.PointArea

class RingTouchHandler(view: View) : RingPainter(view) {

    @JvmField
    var ringView: D15RingView? = null

    @JvmField
    var rectView: D15RectView? = null

    @JvmField
    var parentLayout: D15Layout? = null

    /**
     * animateToRing and animateToRect start the per-slide animation through this helper after the
     * ring animation.
     */
    val animHelper = CellAnimator(this)

    /**
     * Only the two drops that end on the ring act: each takes destIndex from the destination cell,
     * marks the slide as an insert and starts a ring animation, rollAnimal2 for a grid start and
     * insertAnimal2 for a ring start, with no slide animation.
     */
    @JvmField
    val ringHandler: UpEventDispatcher = object : UpEventDispatcher() {
        override fun onRectToOther(slide: Slide) {
            // No-op.
        }

        override fun onRectToRect(slide: Slide) {
            // No-op.
        }

        override fun onRectToRing(slide: Slide) {
            val destCells = slide.destCells!!
            slide.destIndex = destCells.initIndex
            slide.isInsert = true
            RingAnimator.rollAnimal2(ringView!!.ringAnimal, slide)
        }

        override fun onRingToOther(slide: Slide) {
            // No-op.
        }

        override fun onRingToRect(slide: Slide) {
            // No-op.
        }

        override fun onRingToRing(slide: Slide) {
            val destCells = slide.destCells!!
            slide.destIndex = destCells.initIndex
            slide.isInsert = true
            RingAnimator.insertAnimal2(ringView!!.ringAnimal, slide)
        }
    }

    private inner class UpEventHandler : UpEventDispatcher() {
        override fun onRingToOther(slide: Slide) {
            // a ring cell that is still sliding sends the cell back into the ring
            var isSliding = false
            // A missing ring view or controller, or an empty cache, counts as not sliding.
            val cache = ringView?.controller?.cache
            if (cache != null && cache.size() != 0) {
                for (i in 0 until cache.size()) {
                    val state = cache.valueAt(i).state
                    if (state == CellsState.SLIDE_CELLS || state == CellsState.SLIDE_INDICATOR_CELLS) {
                        isSliding = true
                        break
                    }
                }
            }

            // Otherwise the cell goes to the grid slot at its dynRectInitIndex with isInsert
            // false; cellsList is indexed directly by that value, so it must be within bounds.
            if (isSliding) {
                slide.endPointArea = PointArea.RING
                slide.isInsert = true
                slide.destCells = slide.srcCells
                slide.destIndex = slide.destCells!!.initIndex
                animateToRing(slide)
            } else {
                val cells = slide.srcCells!!
                slide.destIndex = cells.dynRectInitIndex
                slide.destCells = rectView!!.cellsList[cells.dynRectInitIndex]
                slide.endPointArea = PointArea.RECT
                slide.isInsert = false
                animateToRect(slide)
            }
            Va11yLog.error(
                "D15_view: ",
                "mUpEvent ringToOther: $slide"
            )
        }

        override fun onRingToRing(slide: Slide) {
            // A moving slide may only land on a FILLED_CELLS target; any other target is replaced
            // by the source cell, so the cell returns to its starting slot.
            if (slide.isMove) {
                val dest = slide.destCells!!
                if (dest.state != CellsState.FILLED_CELLS) {
                    slide.destCells = slide.srcCells
                    slide.destIndex = slide.destCells!!.initIndex
                }
                animateToRing(slide)
            } else {
                val src = slide.srcCells
                val dest = slide.destCells
                // A drop on itself or on a cell that isn't filled goes through onRingToOther after
                // clearing isInsert, and onRingToOther then sets isInsert again in both of its
                // branches.
                if (src === dest) {
                    slide.isInsert = false
                    onRingToOther(slide)
                } else if (dest!!.state != CellsState.FILLED_CELLS) {
                    slide.isInsert = false
                    onRingToOther(slide)
                } else {
                    slide.isInsert = true
                    animateToRing(slide)
                }
            }
            Va11yLog.error(
                "D15_view: ",
                "mUpEvent ringToRing: $slide"
            )
        }

        override fun onRingToRect(slide: Slide) {
            Va11yLog.error(
                "D15_view: ",
                "mUpEvent ringToRect: $slide"
            )
            // A ring cell released over the grid takes the same path as one released outside both
            // views.
            onRingToOther(slide)
        }

        override fun onRectToRing(slide: Slide) {
            val destCells = slide.destCells!!
            // Only a FILLED_CELLS ring target is accepted; any other falls back to onRectToOther,
            // which sends the cell to a ring slot of its own choosing.
            if (destCells.state == CellsState.FILLED_CELLS) {
                slide.destIndex = destCells.initIndex
                slide.isInsert = true
                animateToRect(slide)
            } else {
                onRectToOther(slide)
            }
            Va11yLog.error(
                "D15_view: ",
                "mUpEvent rectToRing: $slide"
            )
        }

        override fun onRectToRect(slide: Slide) {
            // Rect-to-rect drops are handled like drops outside both views.
            onRectToOther(slide)
        }

        override fun onRectToOther(slide: Slide) {
            val srcCells = slide.srcCells

            // The destination is the ring cell at Cells.cache.initIndex, and the grid source is
            // emptied and redrawn before the animation starts.
            slide.destIndex = Cells.cache.initIndex
            slide.destCells = ringView!!.getCellsList()[slide.destIndex]
            slide.endPointArea = PointArea.RING

            srcCells!!.state = CellsState.EMPTY_CELLS
            rectView!!.invalidate()

            slide.isInsert = true
            animateToRect(slide)
            Va11yLog.error(
                "D15_view: ",
                "mUpEvent rectToOther: $slide"
            )
        }
    }

    @JvmField
    val upHandler: UpEventDispatcher = UpEventHandler()

    private inner class SlideEndHandler : UpEventDispatcher() {
        override fun onRingToOther(slide: Slide) {
            Va11yLog.error(
                "D15_view: ",
                "mUpSlideEnd ringToOther: $slide"
            )
            // The destination chosen at release becomes FILLED_CELLS and the grid is redrawn;
            // ring-to-rect slides take this same path.
            slide.destCells!!.state = CellsState.FILLED_CELLS
            rectView!!.invalidate()
        }

        override fun onRingToRing(slide: Slide) {
            // Only moving slides change a cell state here; for the rest this handler just logs.
            if (slide.isMove) {
                slide.destCells!!.state = CellsState.FILLED_CELLS
                ringView!!.invalidate()
            }
            Va11yLog.error(
                "D15_view: ",
                "mUpSlideEnd ringToRing: $slide"
            )
        }

        override fun onRingToRect(slide: Slide) {
            Va11yLog.error(
                "D15_view: ",
                "mUpSlideEnd ringToRect: $slide"
            )
            onRingToOther(slide)
        }

        // Slides that start in the grid only log when they end, and rect-to-rect slides share the
        // rect-to-other path.
        override fun onRectToRing(slide: Slide) {
            Va11yLog.error(
                "D15_view: ",
                "mUpSlideEnd ringToOther: $slide"
            )
        }

        override fun onRectToRect(slide: Slide) {
            onRectToOther(slide)
        }

        override fun onRectToOther(slide: Slide) {
            Va11yLog.error(
                "D15_view: ",
                "mUpSlideEnd rectToOther: $slide"
            )
        }
    }

    @JvmField
    val slideEndHandler: UpEventDispatcher = SlideEndHandler()

    /**
     * Returns false when either part of the pair is null or when the cell has initIndex 0. When
     * arg is true it also returns false if the cell is not FILLED_CELLS or, for the ring area, if
     * any ring cell is in the SLIDE_CELLS, INSERT_CELLS or SLIDE_INDICATOR_CELLS state. With arg
     * false only the null and index checks apply.
     */
    fun canDrop(pair: Pair<PointArea?, Cells?>, arg: Boolean): Boolean {
        val pointArea = pair.first
        val cells = pair.second
        if (pointArea == null || cells == null) {
            return false
        }

        if (arg && cells.state != CellsState.FILLED_CELLS) {
            return false
        }

        if (cells.initIndex == 0) {
            return false
        }

        if (pointArea == PointArea.RING) {
            val cache = ringView?.controller?.cache
            if (cache != null && cache.size() > 0) {
                for (i in 0 until cache.size()) {
                    cache.keyAt(i)
                    val queryCells = cache.valueAt(i)
                    if (arg && queryCells.state == CellsState.SLIDE_CELLS) {
                        return false
                    } else if (arg && queryCells.state == CellsState.INSERT_CELLS) {
                        return false
                    } else if (arg && queryCells.state == CellsState.SLIDE_INDICATOR_CELLS) {
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Both animate methods first start the ring animation on ringView.ringAnimal and then the
     * slide animation, so ringView must be set.
     */
    fun animateToRing(slide: Slide) {
        RingAnimator.insertAnimal2(ringView!!.ringAnimal, slide)
        animHelper.startSlideAnimation(slide)
    }

    /**
     * upHandler uses this for ring cells sent to the grid and for every drop that starts in the
     * grid, even when the destination is a ring cell.
     */
    fun animateToRect(slide: Slide) {
        RingAnimator.rollAnimal2(ringView!!.ringAnimal, slide)
        animHelper.startSlideAnimation(slide)
    }
}
