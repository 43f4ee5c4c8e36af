/*
 * Hosts a colour-arrangement test: a ring of slots to fill, a rectangle holding the loose colours,
 * and a drag layer that moves cells between them, all inflated from one layout. It wires each
 * child back to this layout and links the drag controller to the ring and rect views. The layout
 * keeps the one test state that the children read and write through it. setCellsMap deals a new
 * round into both caches and lays them out, and applyState drives what is visible for each state.
 */
package com.vivo.accessibility.color.d15view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import anim.AnimConfig
import app.cells.Cells
import com.vivo.accessibility.color.R
import com.vivo.accessibility.color.d15view.constant.CellsState
import com.vivo.accessibility.color.d15view.constant.D15State
import com.vivo.accessibility.color.d15view.constant.PointArea
import com.vivo.accessibility.color.databinding.ViewD15LayoutBinding
import display.color.DisplayUtils
import listener.D15StateListener
import ring.ui.layoutRectCells
import ring.ui.layoutRingCells
import app.util.Va11yLog

class D15Layout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    def: Int = 0
) :
    FrameLayout(context, attributeSet, def) {
    /**
     * Assigned once in init; every method below reaches the child views through it.
     */
    lateinit var mBinding: ViewD15LayoutBinding
    val cellsList: SparseArray<Cells>?
        get() = null
    /**
     * Filled by setCellsMap with the very SparseArrays owned by the ring and rect controllers, so
     * changes made through either side show in both.
     */
    val cellsMap: HashMap<PointArea, SparseArray<Cells>> = HashMap()
    /**
     * The single copy of the test state: D15RingView.getState and setState read and write it
     * through this layout.
     */
    private var currentState: D15State = D15State.EMPTY

    init {
        // The same layer type D15RingView sets for itself.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val inflate = inflate(context, R.layout.view_d15_layout, this)
        // bind() throws when a required child view is missing from the layout
        mBinding = ViewD15LayoutBinding.bind(inflate)
        // Each child keeps this layout so that it can read and set the shared state; until then
        // D15RingView.getState returns null.
        mBinding.ringView.setD15Layout(this)
        mBinding.rectView.setD15Layout(this)
        mBinding.dragView.setD15Layout(this)

        // The drag controller needs both views to move cells between the ring and the rect.
        val dragController = mBinding.dragView.dragController
        dragController.ringView = mBinding.ringView
        dragController.rectView = mBinding.rectView
        val topMargin = context.resources.getDimension(R.dimen.color_margin_top_21)
        val linkRadioColors = context.resources.getDimension(R.dimen.color_margin_top_0)
        DisplayUtils.applyFontScaleTopMargin(mBinding.frameContent, topMargin, linkRadioColors)


    }

    fun getState(): D15State = currentState

    /**
     * Deals a new test from colours keyed by their place in the right order, the reference colour
     * first: ring slot 0 holds the reference, the other slots start empty with slot 1 the next to
     * fill, and the rect holds the remaining colours in the given order.
     */
    fun setCellsMap(colors: LinkedHashMap<Int, Int>) {
        // Both caches are cleared first, so a call replaces the previous round instead of adding
        // to it.
        val ring = mBinding.ringView.controller
        val rect = mBinding.rectView.cellController
        ring.cache.clear()
        rect.cache.clear()
        // The position i sets slot and state, while the map key becomes rightIndex;
        // D15RingView.onDraw throws unless the ring ends up with exactly 16 entries.
        colors.entries.forEachIndexed { i, (index, color) ->
            ring.cache.put(i, Cells().apply {
                initIndex = i
                // Ring cells take their sizes from the ring config that D15RingView fills from its
                // smallDiam and ringWidth attributes.
                smallDiam = ring.config.top
                ringWidth = ring.config.size
                state = if (i == 0) CellsState.FILLED_CELLS else if (i == 1) CellsState.INDICATOR_CELLS else CellsState.EMPTY_CELLS
                if (i == 0) {
                    rightIndex = index
                    rightColor = color
                    dynColor = color
                }
            })
            // Rect slot 0 is left empty because its colour, the reference, already sits in ring
            // slot 0; rect slots 1 to 15 are filled.
            rect.cache.put(i, Cells().apply {
                initIndex = i
                dynRectInitIndex = i
                rightIndex = index
                rightColor = color
                dynColor = color
                smallDiam = rect.source.speed
                ringWidth = rect.source.scale
                state = if (i == 0) CellsState.EMPTY_CELLS else CellsState.FILLED_CELLS
            })
        }
        cellsMap[PointArea.RING] = ring.cache
        cellsMap[PointArea.RECT] = rect.cache
        mBinding.ringView.ringAnimal.filled = 0
        // Points at the slot 1 cell, the one that starts in the indicator state.
        Cells.cache = ring.cache[1]
        // Each slot's share of the circle: with 16 colours, 360 / 16 = 22.5 degrees.
        Cells.scale = 360f / ring.cache.size()
        // Layout runs right after dealing so that the new cells get their positions before the
        // invalidate calls redraw them.
        layoutRingCells(ring, this)
        layoutRectCells(rect, this)
        mBinding.ringView.invalidate()
        mBinding.rectView.invalidate()
    }

    fun setD15Layout(d15Layout: D15Layout) {}
    fun setD15StateChangeListener(listener: D15StateListener) {
        mBinding.ringView.setD15StateChangeListener(listener)
        mBinding.rectView.setD15StateChangeListener(listener)
        mBinding.dragView.setD15StateChangeListener(listener)
    }

    /**
     * Unlike setState, this also changes what is shown; the first when sets the fold and the ring,
     * the second sets the rect and empty views.
     */
    fun applyState(state: D15State) {
        currentState = state
        when (state) {
            D15State.WILL -> {
                mBinding.foldView.animateFold(false)
                // Overwrites the state just stored, so after applyState(WILL) getState returns
                // WILL2 and not WILL.
                setState(D15State.WILL2)
                mBinding.ringView.alpha = 0f
            }
            D15State.WILL3 -> {
                mBinding.foldView.animateFold(true)
                mBinding.ringView.alpha = 1f
                mBinding.ringView.ringAnimal.onStateChanged(state)
            }
            D15State.EMPTY -> mBinding.ringView.alpha = 0f
            else -> {
                mBinding.ringView.alpha = 1f
                mBinding.ringView.ringAnimal.onStateChanged(state)
            }
        }

        mBinding.rectView.postInvalidate()

        // WILL3 fades the rect and empty views in over 500 ms, the WILL4 and DOING states show
        // them at once, and WILL, EMPTY and every other state hide them.
        when (state) {
            D15State.WILL3 -> {
                mBinding.rectView.alpha = 0f
                mBinding.rectView.animate().alpha(1f)
                    .setDuration(500)
                    .setInterpolator(AnimConfig.createInterpolator(AnimConfig.interpolatorPoints))
                    .start()
                mBinding.emptyView.alpha = 0f
                mBinding.emptyView.animate().alpha(1f)
                    .setDuration(500)
                    .setInterpolator(AnimConfig.createInterpolator(AnimConfig.interpolatorPoints))
                    .start()
            }
            D15State.WILL4, D15State.DOING, D15State.DOING1, D15State.DOING2, D15State.DOING3, D15State.DOING4 -> {
                mBinding.rectView.alpha = 1f
                mBinding.emptyView.alpha = 1f
            }
            else -> {
                mBinding.rectView.alpha = 0f
                mBinding.emptyView.alpha = 0f
            }
        }
    }

    /**
     * Only records and logs the state; nothing is redrawn or animated, so views change only when
     * applyState is used.
     */
    fun setState(state: D15State) {
        Va11yLog.error("D15_view: ", state.name + "setState : ")
        currentState = state
    }

}
