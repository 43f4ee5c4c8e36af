/*
 * Animates a ring of dot slots. It picks which drawer paints each frame from the current state,
 * recomputes slot states as dots are added or removed, and starts value animators for state events
 * and drag gestures. All paths share the slot array from the controller's cache and the static
 * Cells.cache reference slot; settle, insertAnimal2 and rollAnimal2 each rewrite both. The gesture
 * methods first change slot contents and states, then hand the touched slots to update listeners
 * that animate them. The long-lived slideAnimator and rollAnimator are reused for each gesture,
 * while every other animation gets a new animator.
 */
package telvozo

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Shader
import anim.AnimConfig
import app.cells.Cells
import app.cells.Slide
import app.util.Va11yLog
import com.vivo.accessibility.color.d15view.D15RingView
import com.vivo.accessibility.color.d15view.constant.CellsState
import com.vivo.accessibility.color.d15view.constant.D15State
import com.vivo.accessibility.color.d15view.constant.PointArea
import ring.draw.CellStateDrawer
import ring.draw.ModeRenderer
import ring.draw.SpinnerRingDrawer
import ring.ui.GradientRingPainter
import java.util.LinkedList
import kotlin.jvm.internal.Ref

class RingAnimator(val controller: GradientRingPainter) {
    /**
     * The cast runs on first access, not at construction, so a controller whose view is not a
     * D15RingView throws ClassCastException only when the view is first used.
     */
    private val ringViewLazy = lazy { controller.view as D15RingView }
    private val ringView by ringViewLazy

    val insertCells = ModeRenderer(controller, 2)
    val slideCells = ModeRenderer(controller, 1)
    val rollCells = ModeRenderer(controller, 3)
    val resetCells = ModeRenderer(controller, 0)
    val indicatorCells = SpinnerRingDrawer(controller)
    val dotCells = CellStateDrawer(controller)
    var state = D15State.DOING

    /**
     * These two animators are reused by rollAnimal2 for each gesture, and their update listeners
     * are cleared before each reuse.
     */
    val slideAnimator = ValueAnimator.ofFloat(0f, 1f)
    val rollAnimator = ValueAnimator.ofFloat(0f, 1f)

    /** Dots placed in the ring: slots 1 to filled hold them, and the next slot is the one to fill. */
    var filled = 0

    /** Draws the ring of the state [state]: an opening or result animation, else the test's slots. */
    fun draw(canvas: Canvas) {
        // WILL3, DONE and NEXT each play their own drawer at that drawer's progress. Every other
        // state, DOING included, draws the slots still with progress 0.
        when (state) {
            D15State.WILL3 -> rollCells.drawFrame(canvas, rollCells.progress)
            D15State.DONE -> resetCells.drawFrame(canvas, resetCells.progress)
            D15State.NEXT -> indicatorCells.drawFrame(canvas, indicatorCells.progress)
            else -> dotCells.drawFrame(canvas, 0f)
        }
    }

    /**
     * Sets each slot's state after an insert (+1), a removal (-1) or a move (0), and reports DOING4
     * once every slot holds a dot, DOING otherwise.
     */
    fun settle(change: Int) {
        val cache = controller.cache
        // The clamp to 0..size-1 makes repeated removals stop at zero and inserts stop at the last
        // slot. An empty cache gives the range 0..-1, and coerceIn then throws
        // IllegalArgumentException.
        filled = (filled + change).coerceIn(0, cache.size() - 1)
        // Slot 0 is never restated. Example: with size 16, filled 3 and settle(1), filled becomes
        // 4, slots 1 to 4 are FILLED, slot 5 is INDICATOR and slots 6 to 15 are EMPTY.
        for (i in 1 until cache.size()) {
            cache[i].state = when {
                i <= filled -> CellsState.FILLED_CELLS
                i == filled + 1 -> CellsState.INDICATOR_CELLS
                else -> CellsState.EMPTY_CELLS
            }
        }
        // minOf keeps the index in range when the ring is full. With size 16 and filled 15,
        // Cells.cache becomes slot 15 instead of the nonexistent slot 16.
        Cells.cache = cache[minOf(filled + 1, cache.size() - 1)]
        ringView.invalidate()
        // DOING4 is reported only when filled reaches size-1, the clamp's upper bound.
        report(if (filled == cache.size() - 1) D15State.DOING4 else D15State.DOING)
    }

    fun report(state: D15State) {
        // Nothing is reported when the view has no listener.
        ringView.stateListener?.onStateChanged(state)
    }

    fun onStateChanged(state: D15State) {

        // Branches are selected by the raw ordinal of the state.
        when (state.ordinal) {
            // Ordinal 3 switches the view to WILL4, gives the roll drawer's paint a new bare
            // Shader and runs a 750 ms accelerating animation whose updates go to
            // StateUpdateListener with code 1. Each event builds a new animator, and nothing here
            // cancels an earlier one.
            3 -> {
                ringView.setState(D15State.WILL4)
                rollCells.controller.paint.shader = Shader()

                ValueAnimator.ofFloat(0F, 1F).apply {
                    duration = 750
                    interpolator = AnimConfig.interpolator(AnimConfig.accelerate)
                    addUpdateListener(StateUpdateListener(this@RingAnimator, 1))
                    start()
                }
            }
            // Ordinals 5 and 9 only request a redraw, so draw renders whatever state is then
            // current.
            5 -> {
                ringView.invalidate()
            }
            9 -> {
                ringView.invalidate()
            }
            // Ordinals 10 and 11 run the same 350 ms decelerating animation and differ only in the
            // code given to StateUpdateListener, 0 versus 2. Every other ordinal is ignored.
            10 -> {
                ValueAnimator.ofFloat(0F, 1F).apply {
                    duration = 350
                    interpolator = AnimConfig.interpolator(AnimConfig.decelerate)
                    addUpdateListener(StateUpdateListener(this@RingAnimator, 0))
                    start()
                }
            }
            11 -> {
                ValueAnimator.ofFloat(0F, 1F).apply {
                    duration = 350
                    interpolator = AnimConfig.interpolator(AnimConfig.decelerate)
                    addUpdateListener(StateUpdateListener(this@RingAnimator, 2))
                    start()
                }
            }
            else -> {}
        }
    }

    companion object {

        /**
         * Moves the dragged dot to its target by shifting every slot between them one place, then
         * animates the move. srcCells and destCells must be non-null, or !! throws
         * NullPointerException. Equal source and target indices start nothing.
         */
        @JvmStatic
        fun insertAnimal2(ringAnimator: RingAnimator, slide: Slide) {
            val listener: CellSlideListener
            val controller = ringAnimator.controller

            val mCache = controller.cache
            // The insert slot is kept in a Ref holder, which the loop fills in and the slide
            // listener receives.
            val insertCells = Ref.ObjectRef<Cells>()
            val slideCellsArray = LinkedList<Cells>()
            val startIdx = slide.srcCells!!.initIndex
            val endIdx = slide.destCells!!.initIndex
            if (startIdx != endIdx) {
                when {
                    // A forward drag marks the slide as not an insert and walks upward. Example:
                    // for start 2 and end 5, slot 2 takes slot 3's contents, 3 takes 4, 4 takes 5,
                    // and slot 5 gets a copy of the old slot 2; slots 2 to 4 slide and slot 5 is
                    // the insert slot.
                    startIdx < endIdx -> {
                        slide.isInsert = false
                        var cache: Cells? = null
                        when {
                            startIdx <= endIdx -> {
                                var i = startIdx
                                while (true) {
                                    val index = i++
                                    val item = mCache[index]
                                    if (index == startIdx) {
                                        // The clone must be taken before copyFrom overwrites this
                                        // slot, or the target would receive the neighbour's
                                        // contents instead of the dragged dot. i has already
                                        // advanced, so mCache[i] is the next slot up, which the
                                        // walk has not yet overwritten.
                                        cache = item.clone()
                                        item.state = CellsState.SLIDE_CELLS
                                        item.copyFrom(mCache[i])
                                        slideCellsArray.add(item)
                                    } else if (index == endIdx) {
                                        item.state = CellsState.INSERT_CELLS
                                        item.copyFields(cache, slide.drag!!.index)
                                        insertCells.element = item
                                    } else {
                                        item.state = CellsState.SLIDE_CELLS
                                        item.copyFrom(mCache[i])
                                        slideCellsArray.add(item)
                                    }
                                    if (index == endIdx) break
                                }
                            }
                        }
                    }
                    // A backward drag is the mirror case: it walks downward, and each slot copies
                    // the one below before that one is overwritten. Example: for start 5 and end
                    // 2, 5 takes 4, 4 takes 3, 3 takes 2, and slot 2 gets the old slot 5.
                    startIdx > endIdx -> {
                        slide.isInsert = true
                        var cache: Cells? = null
                        when {
                            endIdx <= startIdx -> {
                                var i = startIdx
                                while (true) {
                                    val index = i--
                                    val orgCells = mCache[index]
                                    if (index == startIdx) {
                                        cache = orgCells.clone()
                                        orgCells.state = CellsState.SLIDE_CELLS
                                        orgCells.copyFrom(mCache[i])
                                        slideCellsArray.add(orgCells)
                                    } else if (index == endIdx) {
                                        orgCells.state = CellsState.INSERT_CELLS
                                        orgCells.copyFields(cache, slide.drag!!.index)
                                        insertCells.element = orgCells
                                    } else {
                                        orgCells.state = CellsState.SLIDE_CELLS
                                        orgCells.copyFrom(mCache[i])
                                        slideCellsArray.add(orgCells)
                                    }
                                    if (index == endIdx) break
                                }
                            }
                        }
                    }
                }
                ValueAnimator.ofFloat(0f, 1f).apply {
                    // scale is degrees per slot, for example 22.5 for 16 slots. tmpColor is read
                    // after copyFields has filled the insert slot. The duration grows linearly
                    // with AnimConfig.durationScale.
                    val scale = 360f / mCache.size()
                    val tmpColor = insertCells.element!!.dynColor
                    duration = AnimConfig.durationScale * 300L
                    interpolator = AnimConfig.interpolator(AnimConfig.accelerate)
                    listener = CellSlideListener(slide, insertCells, slideCellsArray, ringAnimator, mCache, tmpColor, scale)
                    addUpdateListener(listener)
                    start()
                }
            }
        }

        /**
         * Rearranges the slots after a drag is released, relative to the reference slot in
         * Cells.cache. It then starts up to three animations: a slide for the moved slots, a
         * colour change for a sliding indicator and a RadiusUpdateListener run from smallAngle to
         * endAngle.
         */
        @JvmStatic
        fun rollAnimal2(ringAnimator: RingAnimator, slide: Slide) {
            val controller = ringAnimator.controller
            val mCache = controller.cache
            val pointArea = slide.endPointArea
            // lastIndex depends on Cells.cache having been set earlier by settle or a previous
            // gesture.
            val lastIndex = Cells.cache.initIndex

            // A RECT release targets the source slot, a RING release the destination index, and
            // any other area slot 0.
            val endIndex: Int = when (pointArea) {
                PointArea.RECT -> {
                    slide.srcCells!!.initIndex
                }
                PointArea.RING -> {
                    // apply returns destIndex itself. The returns in this inline lambda leave
                    // rollAnimal2 entirely, so a drop past lastIndex, or onto the same cells,
                    // starts no animation.
                    slide.destIndex.apply {
                        if (this > lastIndex) return
                        if (slide.srcCells == slide.destCells) return
                    }
                }
                else -> {
                    0
                }
            }
            val slideCellsArray = LinkedList<Cells>()

            var slideIndicatorCells: Cells? = null
            var insertCells: Cells? = null
            var endAngle: Float
            val smallAngle = Cells.scale

            // The insert path walks from lastIndex down to the target, so each slot copies its
            // lower neighbour before that neighbour is overwritten. Example: for endIndex 2 and
            // lastIndex 5, 5 takes 4, 4 takes 3, 3 takes 2, and slot 2 gets the dragged cells.
            if (slide.isInsert) {
                val startIndex = Math.max(endIndex, 0)
                if (startIndex <= lastIndex) {
                    var i: Int = lastIndex
                    while (true) {
                        val index = i--
                        Va11yLog.error("D15_view: ",String.format("insertIndex:%s lastIndex:%s i:%s", endIndex, lastIndex, index))
                        val item = mCache[index]
                        when {
                            index == endIndex -> {
                                item.copyFields(slide.srcCells, slide.drag!!.index)
                                item.state = CellsState.INSERT_CELLS
                                insertCells = item
                            }
                            // i is already index-1 here. When it is 0 or less, the slot keeps its
                            // contents and state, so slot 0 is never copied from.
                            i > 0 -> {
                                val disCells: Cells = mCache[i]
                                if (item != null) {
                                    item.copyFrom(disCells)
                                }
                                item.state = CellsState.SLIDE_CELLS
                                slideCellsArray.add(item)
                            }
                        }
                        if (index == startIndex) break
                    }
                }

                // Example: with 16 slots and an indicator whose initIndex is 6, the end angle is
                // 135° minus smallAngle. When lastIndex is the final slot, there is no sliding
                // indicator and the angle is 360° minus smallAngle.
                val indicatorIndex = lastIndex + 1

                if (indicatorIndex < mCache.size()) {
                    val indicatorCell: Cells = mCache[indicatorIndex]
                    val indicatorEndAngle = 360f * indicatorCell.initIndex / mCache.size()
                    endAngle = indicatorEndAngle - smallAngle
                    Cells.cache = indicatorCell
                    indicatorCell.state = CellsState.SLIDE_INDICATOR_CELLS
                    slideIndicatorCells = indicatorCell
                } else {
                    val indicatorIndex2 = mCache.size() - 1
                    val lastRingAngle = 360f
                    endAngle = lastRingAngle - smallAngle
                    Cells.cache = mCache[indicatorIndex2]
                }
            } else {
                // The non-insert path reads slot lastIndex-1, so lastIndex must be at least 1.
                // That slot becomes Cells.cache after the walk.
                val cache = mCache[lastIndex - 1]
                val startIndex = Math.max(endIndex, 0)

                if (startIndex <= lastIndex) {
                    var i: Int = lastIndex
                    while (true) {
                        val index = i--
                        val item = mCache[index]
                        // This walk only changes slot states; it copies no contents.
                        when {
                            index == endIndex -> {
                                item.state = CellsState.INSERT_CELLS
                                insertCells = item
                            }
                            // Cells.cache still holds the slot read at entry here. The lastIndex
                            // slot becomes the sliding indicator only when that slot was not
                            // FILLED.
                            index == lastIndex && Cells.cache.state != CellsState.FILLED_CELLS -> {
                                item.state = CellsState.SLIDE_INDICATOR_CELLS
                                slideIndicatorCells = item
                            }
                            else -> {
                                item.state = CellsState.SLIDE_CELLS
                                slideCellsArray.add(item)
                            }
                        }
                        if (index == startIndex) break
                    }
                }
                Cells.cache = cache

                // Cells beyond the indicator are cleared, from the end down to lastIndex + 2.
                val j = mCache.size() - 1
                val emptyIndicatorIndex = lastIndex + 2
                if (emptyIndicatorIndex <= j) {
                    var i2 = j
                    while (true) {
                        mCache[i2].state = CellsState.EMPTY_CELLS
                        if (i2 == emptyIndicatorIndex) break
                        i2--
                    }
                }

                // Example: with 16 slots and cache.initIndex 4, the end angle is 90° minus
                // smallAngle with an indicator and 112.5° minus smallAngle without one.
                endAngle = if (slideIndicatorCells != null) {
                    val indicatorAngle = 360f * cache.initIndex / mCache.size()
                    indicatorAngle - smallAngle
                } else {
                    val indicatorAngle = 360f * (cache.initIndex + 1) / mCache.size()
                    indicatorAngle - smallAngle
                }
            }
            Va11yLog.error("D15_view: ","rollAnimal 1 insertCells: ${insertCells}")
            slideCellsArray.forEach {
                Va11yLog.error("D15_view: ","rollAnimal 2 slideCellsArray: $it")
            }
            Va11yLog.error("D15_view: ","rollAnimal 3 slideIndicatorCells: ${slideIndicatorCells}")

            // Without a sliding indicator, Cells.cache ends on the last slot. On the non-insert
            // path this replaces the lastIndex-1 slot assigned above.
            if (slideIndicatorCells == null) {
                Cells.cache = mCache[mCache.size() - 1]
            }
            // Runs only when the walk reached endIndex. It uses a new animator each call and the
            // CellSlideListener constructor that takes the insert slot directly, with that slot's
            // ring colour read before the animation starts.
            insertCells?.run {
                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = AnimConfig.durationScale * 300L
                    interpolator = AnimConfig.interpolator(AnimConfig.accelerate)

                    val tmpColor = dynRingColor
                    val scale = 360f / mCache.size()
                    val listener =
                        CellSlideListener(slide, slideCellsArray, this@run, tmpColor, ringAnimator, mCache, scale)
                    addUpdateListener(listener)
                    start()
                }
            }
            if (slideIndicatorCells != null) {
                ringAnimator.slideAnimator.apply {
                    // Clearing the old listeners first keeps a single ColorUpdateListener on the
                    // shared animator per gesture. The indicator's ring colour is captured before
                    // the animation starts.
                    removeAllUpdateListeners()
                    val tmpColor = slideIndicatorCells.dynRingColor
                    duration = AnimConfig.durationScale * 300L
                    interpolator = AnimConfig.interpolator(AnimConfig.decelerate)
                    addUpdateListener(
                        ColorUpdateListener(slideIndicatorCells, ringAnimator, slide, tmpColor)
                    )
                    start()
                }
            }
            // Runs on every call that gets past the early returns. RadiusUpdateListener receives
            // smallAngle and the endAngle computed by whichever branch ran.
            ringAnimator.rollAnimator.apply {
                removeAllUpdateListeners()
                duration = AnimConfig.durationScale * 300L
                interpolator = AnimConfig.interpolator(AnimConfig.decelerate)
                addUpdateListener(RadiusUpdateListener(smallAngle, endAngle, ringAnimator))
                start()
            }
        }
    }
}
