/*
 * Draws the ring of colour slots that the player fills, handing the painting to a RingAnimator
 * built on a GradientRingPainter. The painter's config comes from styled attributes, and its cell
 * cache is the SparseArray that D15Layout.setCellsMap fills. The view holds no state of its own:
 * it reads and sets state through the D15Layout given by setD15Layout, and it lays its cells out
 * again whenever its bounds change.
 */
package com.vivo.accessibility.color.d15view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import anim.AnimConfig
import telvozo.RingAnimator
import app.cells.Cells
import app.cells.DotInfo
import com.vivo.accessibility.color.R
import com.vivo.accessibility.color.d15view.constant.D15State
import com.vivo.accessibility.color.d15view.constant.PointArea
import common.CollectionUtils
import listener.D15StateListener
import ring.ui.GradientRingPainter
import ring.ui.layoutRingCells

open class D15RingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var d15Layout: D15Layout? = null

    val controller: GradientRingPainter
    val ringAnimal: RingAnimator

    var stateListener: D15StateListener? = null

    init {
        setLayerType(LAYER_TYPE_HARDWARE, null)
        controller = GradientRingPainter(this, DotInfo())
        // Each attribute falls back to a dp value when it is unset: diam 270, smallDiam 36,
        // indicatorHeight 14 and ringWidth 2.
        controller.config.apply {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.D15RingView, defStyleAttr, 0)
            left = attributes.getDimension(R.styleable.D15RingView_diam, CollectionUtils.dpToPx(context, 270f).toFloat())
            top = attributes.getDimension(R.styleable.D15RingView_smallDiam, CollectionUtils.dpToPx(context, 36f).toFloat())
            index = attributes.getInt(R.styleable.D15RingView_ringDefaultColor, AnimConfig.defaultRingColor)
            this.color = attributes.getInt(R.styleable.D15RingView_indicatorColor2, AnimConfig.defaultIndicatorColor)
            alpha = attributes.getDimension(R.styleable.D15RingView_indicatorHeight, CollectionUtils.dpToPx(context, 14f).toFloat())
            size = attributes.getDimension(R.styleable.D15RingView_ringWidth, CollectionUtils.dpToPx(context, 2f).toFloat())
            attributes.recycle()

        }
        // Built after the config is filled, so the animator starts from the final sizes and
        // colours.
        ringAnimal = RingAnimator(controller)
    }

    /**
     * The same array that D15Layout stores in cellsMap under PointArea.RING.
     */
    fun getCellsList(): SparseArray<Cells> = controller.cache

    fun getCellsMap(): HashMap<PointArea, SparseArray<Cells>>? = null

    fun getState(): D15State? = d15Layout?.getState()

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // An empty cache means no round has been dealt yet, so nothing is drawn.
        if (controller.config == null || controller.cache.size() == 0) {
            return
        }
        // The ring has exactly 16 slots; a deal of any other size fails here on the next draw
        // instead of being drawn.
        if (controller.cache.size() != 16) {
            throw UnsupportedOperationException("color size not same to cells length")
        }

        // the animator draws the cells for the current state and reports fill progress
        ringAnimal.draw(canvas)
    }

    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            // Placed only when the bounds change; d15Layout may still be null if layout runs
            // before setD15Layout is called.
            layoutRingCells(controller, d15Layout)
        }
    }

    fun  setD15Layout(d15Layout: D15Layout?){
        this.d15Layout = d15Layout
    }

    fun setD15StateChangeListener(d15StateListener: D15StateListener?) {
        this.stateListener = d15StateListener
    }

    /**
     * Writes the state into the owning layout, so the ring and D15Layout keep one copy; this does
     * nothing before a layout is set.
     */
    fun setState(state: D15State) {
        d15Layout?.setState(state)
    }
}
