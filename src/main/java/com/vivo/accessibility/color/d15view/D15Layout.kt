package com.vivo.accessibility.color.d15view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.FrameLayout
import anim.AnimConfig
import app.cells.Cells
import com.vivo.accessibility.color.R
import com.vivo.accessibility.color.d15view.constant.D15State
import com.vivo.accessibility.color.d15view.constant.PointArea
import com.vivo.accessibility.color.databinding.ViewD15LayoutBinding
import display.color.DisplayUtils
import listener.D15StateListener
import app.util.Va11yLog

/**
 * Hosts the ring, rect and drag views and hands each of them this layout, so they can read and
 * store the shared state. The state starts as EMPTY.
 */
class D15Layout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    def: Int = 0
) :
    FrameLayout(context, attributeSet, def) {
    lateinit var mBinding: ViewD15LayoutBinding
    val cellsList: SparseArray<Cells>?
        get() = null
    val cellsMap: HashMap<PointArea, SparseArray<Cells>> = HashMap()
    private var currentState: D15State = D15State.EMPTY

    init {
        // 2 is View.LAYER_TYPE_HARDWARE, the same layer type D15RingView sets for itself.
        setLayerType(2, null)
        val inflate = inflate(context, R.layout.view_d15_layout, this)
        // bind() throws when a required child view is missing from the layout
        mBinding = ViewD15LayoutBinding.bind(inflate)
        mBinding.ringView.setD15Layout(this)
        mBinding.rectView.setD15Layout(this)
        mBinding.dragView.setD15Layout(this)

        // The drag controller gets direct references to the ring and rect views, so both must be
        // bound before this point.
        val dragController = mBinding.dragView.dragController
        dragController.ringView = mBinding.ringView
        dragController.rectView = mBinding.rectView
        val topMargin = context.resources.getDimension(R.dimen.color_margin_top_21)
        val linkRadioColors = context.resources.getDimension(R.dimen.color_margin_top_0)
        DisplayUtils.applyFontScaleTopMargin(mBinding.ringContainer, topMargin, linkRadioColors)


    }

    fun getState(): D15State = currentState

    fun setD15Layout(d15Layout: D15Layout) {}
    fun setD15StateChangeListener(listener: D15StateListener) {
        mBinding.ringView.setD15StateChangeListener(listener)
        mBinding.rectView.setD15StateChangeListener(listener)
        mBinding.dragView.setD15StateChangeListener(listener)
    }

    /**
     * The state is stored before any view changes. Applying WILL ends with WILL2 stored, not WILL,
     * because setState overwrites it.
     */
    fun applyState(state: D15State) {
        currentState = state
        when (state) {
            D15State.WILL -> {
                mBinding.ringFoldView.animateFold(false)
                setState(D15State.WILL2)
                mBinding.ringView.alpha = 0f
            }
            D15State.WILL3 -> {
                mBinding.ringFoldView.animateFold(true)
                mBinding.ringView.alpha = 1f
                mBinding.ringView.ringAnimal.onStateChanged(state)
            }
            D15State.EMPTY -> mBinding.ringView.alpha = 0f
            else -> {
                mBinding.ringView.alpha = 1f
                mBinding.ringView.ringAnimal.onStateChanged(state)
            }
        }

        // Queues a redraw so the rect view draws itself for the new state.
        mBinding.rectView.postInvalidate()

        when (state) {
            // Alpha is reset to 0 first, so the 500 ms fade always starts from hidden, even if the
            // view was already visible.
            D15State.WILL3 -> {
                mBinding.rectView.alpha = 0f
                mBinding.rectView.animate().alpha(1f)
                    .setDuration(500)
                    .setInterpolator(AnimConfig.createInterpolator(AnimConfig.interpolatorPoints))
                    .start()
                mBinding.rectBgView.alpha = 0f
                mBinding.rectBgView.animate().alpha(1f)
                    .setDuration(500)
                    .setInterpolator(AnimConfig.createInterpolator(AnimConfig.interpolatorPoints))
                    .start()
            }
            // These states show the rect and its background at once, with no fade.
            D15State.WILL4, D15State.DOING, D15State.DOING1, D15State.DOING2, D15State.DOING3, D15State.DOING4 -> {
                mBinding.rectView.alpha = 1f
                mBinding.rectBgView.alpha = 1f
            }
            else -> {
                mBinding.rectView.alpha = 0f
                mBinding.rectBgView.alpha = 0f
            }
        }
    }

    /**
     * Only records the state. Unlike applyState, it changes no view.
     */
    fun setState(state: D15State) {
        Va11yLog.error("D15_view: ", state.name + "setState : ")
        currentState = state
    }

}
