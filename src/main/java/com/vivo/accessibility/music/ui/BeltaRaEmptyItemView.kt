/*
 * Builds a fixed-height empty row: the constructor inflates the empty item layout into this
 * FrameLayout and sets full-width, 119dp-high layout params, converted with
 * CollectionUtils.dpToPx.
 */
package com.vivo.accessibility.music.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import common.CollectionUtils
import com.vivo.accessibility.music.R

class BeltaRaEmptyItemView : FrameLayout {
    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : super(context, attributeSet, defStyle) {
        View.inflate(context, R.layout.music_view_ai_musicxml_empty_item, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, CollectionUtils.dpToPx(getContext(), 119f))
    }
}
