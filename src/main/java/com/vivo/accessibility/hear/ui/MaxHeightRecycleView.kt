/*
 * Caps a RecyclerView's height at a maximum read from a dimension resource when the view is built.
 * Measurement runs normally first and is redone with an exact height only when the result comes
 * out taller.
 */
package com.vivo.accessibility.hear.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.vivo.accessibility.hear.R

class MaxHeightRecycleView: RecyclerView {

    /**
     * The maximum height in pixels, truncated from the float dimension by toInt.
     */
    var listViewHeight: Int

    constructor(context: Context) : super(context) {
        listViewHeight = context.resources.getDimension(R.dimen.hear_privacy_policy_dialog_list_max_height).toInt()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, androidx.recyclerview.R.attr.recyclerViewStyle) {
        listViewHeight = context.resources.getDimension(R.dimen.hear_privacy_policy_dialog_list_max_height).toInt()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        listViewHeight = context.resources.getDimension(R.dimen.hear_privacy_policy_dialog_list_max_height).toInt()
    }


    public override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        val hSize = measuredHeight
        // Shorter content keeps its natural height. With a 400 px cap, a 600 px measurement is
        // redone at exactly 400 px, while a 300 px one stands.
        if (hSize > listViewHeight) {
            // Clamp the height to the configured maximum
            val hMode = MeasureSpec.EXACTLY
            val rvSpec = MeasureSpec.makeMeasureSpec(listViewHeight, hMode)
            measure(widthSpec, rvSpec)
        }
    }

}
