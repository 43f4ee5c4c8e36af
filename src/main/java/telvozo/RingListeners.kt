/*
 * Holds the per-frame listeners of the ring's animations. Each one turns the animator's value or
 * fraction into Cells fields, the shared Cells.scale or the RingAnimator's state, then invalidates
 * the controller's view. Only two act at the end: CellSlideListener shifts the cache on a removal
 * and passes the net change to settle, and StateUpdateListener reports DOING after the opening.
 */
package telvozo

import android.animation.ValueAnimator
import android.util.SparseArray
import anim.AnimConfig
import app.cells.Cells
import app.cells.Slide
import com.vivo.accessibility.color.d15view.constant.D15State
import ring.ui.evaluateColor
import ring.ui.interpolateCell
import java.util.LinkedList
import kotlin.jvm.internal.Ref

/**
 * Animates the ring cells of one insert, removal or move (the slot's earlier ring colour, tmpColor,
 * is not needed: the ring grows in the dot's colour). The moving dots slide one slot; the slot
 * that gains (or loses) a dot grows (or shrinks) its ring. At the end a removal closes the hole,
 * and the ring settles.
 */
class CellSlideListener private constructor(
    private val slide: Slide,
    private val insertCell: Cells,
    private val slideCells: List<Cells>,
    private val ringAnimator: RingAnimator,
    private val cache: SparseArray<Cells>,
    private val scale: Float,
    private val change: Int
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * change is +1 for an insert, -1 for a removal and 0 for a move, set by whichever constructor
     * was used.
     */
    private val removal = change < 0

    /** A move inside the ring: the cells between the two slots already hold their new dots. */
    constructor(
        slide: Slide, insertCells: Ref.ObjectRef<Cells>, slideCells: LinkedList<Cells>, ringAnimator: RingAnimator,
        cache: SparseArray<Cells>, tmpColor: Int, scale: Float
    ) : this(slide, insertCells.element, slideCells, ringAnimator, cache, scale, 0)

    /** A dot put into the ring (slide.isInsert) or taken out of it. */
    constructor(
        slide: Slide, slideCells: LinkedList<Cells>, insertCell: Cells, tmpColor: Int, ringAnimator: RingAnimator,
        cache: SparseArray<Cells>, scale: Float
    ) : this(slide, insertCell, slideCells, ringAnimator, cache, scale, if (slide.isInsert) 1 else -1)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val f = animation.animatedValue as Float
        // Shifted dots come from the neighbouring slot: the left one on an insert, the right one
        // on a forward move. On a removal the dots right of the hole still have to move left.
        for (cell in slideCells) {
            // With initIndex 3 and f 0.5, a removal sits at 2.5 × scale on its way from 3 to 2.
            // With isInsert set, the cell sits at 2.5 coming up from 2; otherwise it sits at 3.5
            // coming down from 4.
            cell.dynAngle = if (removal) (cell.initIndex - f) * scale
            else (cell.initIndex + (if (slide.isInsert) -1 else 1) * (1 - f)) * scale
            cell.dynRingRadius = (cell.smallDiam - cell.ringWidth) / 2f
            cell.dynRingColor = AnimConfig.emptyColor
        }
        // grow runs from 0 to 1 on an insert or move and from 1 to 0 on a removal, so one
        // interpolation both grows and shrinks the ring.
        val grow = if (removal) 1 - f else f
        insertCell.dynRingRadius = interpolateCell(insertCell, grow)
        insertCell.dynRingColor = evaluateColor(grow, AnimConfig.emptyColor, insertCell.dynColor, 1f, AnimConfig.ringAlpha)
        ringAnimator.controller.view.invalidate()
        if (animation.animatedFraction == 1f) {
            if (removal) {
                // Ascending order fills slot k-1 from slot k before slot k is filled from k+1, so
                // when the listed cells are the cache's own entries no dot is overwritten before
                // it moves. Every initIndex - 1 must have an entry in cache.
                for (cell in slideCells.sortedBy { it.initIndex }) {
                    cache[cell.initIndex - 1].copyFrom(cell)
                }
            }
            ringAnimator.settle(change)
        }
    }
}

/** Turns a slot's ring into the indicator's (or back to an empty ring when the cursor has left it). */
class ColorUpdateListener(
    private val cell: Cells,
    private val ringAnimator: RingAnimator,
    private val slide: Slide,
    private val tmpColor: Int
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * This compares identity, not equality: only the one shared Cells.cache object turns to the
     * indicator, and any other cell fades back to empty.
     */
    private val toIndicator = cell === Cells.cache

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val f = animation.animatedValue as Float
        // A tmpColor of 0 is treated as no earlier colour, so the fade then starts from the empty
        // colour.
        val from = if (tmpColor == 0) AnimConfig.emptyColor else tmpColor
        cell.dynRingColor = evaluateColor(f, from, if (toIndicator) AnimConfig.indicatorColor else AnimConfig.emptyColor)
        cell.dynRingRadius = interpolateCell(cell, if (toIndicator) f else 1 - f)
        ringAnimator.controller.view.invalidate()
    }
}

/** Turns the arrow from [start] degrees by [sweep] degrees. */
class RadiusUpdateListener(
    private val start: Float,
    private val sweep: Float,
    private val ringAnimator: RingAnimator
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The fraction is used, not the animated value, so the animator's value range plays no
        // part: start 90 and sweep 45 at fraction 0.5 give 112.5.
        Cells.scale = start + sweep * animation.animatedFraction
        ringAnimator.controller.view.invalidate()
    }
}

/**
 * Plays a state's ring animation: 0 the result with the misplaced dots marked, 1 the ring opening
 * for the test, 2 the ring of a test that found nothing. The opening ends in the DOING state.
 */
class StateUpdateListener(
    private val ringAnimator: RingAnimator,
    private val type: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val f = animation.animatedValue as Float
        with(ringAnimator) {
            when (type) {
                0 -> { state = D15State.DONE; resetCells.progress = f }
                1 -> { state = D15State.WILL3; rollCells.progress = f }
                else -> { state = D15State.NEXT; indicatorCells.progress = f }
            }
            controller.view.invalidate()
            // Only the opening animation hands over to DOING and reports it, on its last frame,
            // replacing the WILL3 set just above.
            if (type == 1 && animation.animatedFraction == 1f) {
                state = D15State.DOING
                report(D15State.DOING)
            }
        }
    }
}
