/*
 * A RecyclerView whose height is capped by a dimension resource read when it is constructed.
 * onMeasure first measures normally, then measures again with an exact height if the result is
 * taller than the cap. Each of the three constructors sets the cap, so the limit applies whether
 * the view is created in code or inflated.
 */
package com.vivo.accessibility.lib.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.vivo.accessibility.lib.R

class MaxHeightRecycleView : RecyclerView {
    constructor(context: Context) : super(context) {
        listViewHeight = context.resources.getDimension(R.dimen.privacy_policy_dialog_list_max_height).toInt()
    }

    // Caps the measured height at listViewHeight
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Shorter content keeps its first measurement. For example, with a 600px cap, 400px of
        // content stays 400px, while 900px of content is measured again at exactly 600px.
        if (measuredHeight > listViewHeight) {
            measure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(listViewHeight, MeasureSpec.EXACTLY)
            )
        }
    }

    /**
     * Holds the cap in pixels; getDimension's float is truncated by toInt.
     */
    var listViewHeight = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        listViewHeight = context.resources.getDimension(R.dimen.privacy_policy_dialog_list_max_height).toInt()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs,
        defStyle
    ) {
        listViewHeight = context.resources.getDimension(R.dimen.privacy_policy_dialog_list_max_height).toInt()
    }
}
