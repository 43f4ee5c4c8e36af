/*
 * Builds a full-width, 80dp-high row that inflates the fold item layout into itself and keeps its
 * left and right BeltaRaItemView children in public fields.
 */
package com.vivo.accessibility.music.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import common.CollectionUtils
import com.vivo.accessibility.music.R

class BeltaRaItemFoldView : ConstraintLayout {

    @JvmOverloads
    constructor(context: Context,attributeSet: AttributeSet?=null,defStyle:Int=0): super(context,attributeSet,defStyle){
        val view = View.inflate(context, R.layout.music_view_ai_musicxml_item_fold, this)
        layoutParams= LayoutParams(LayoutParams.MATCH_PARENT, CollectionUtils.dpToPx(getContext(),80f))
        // Both lookups use !!, so the layout must contain both ids; the lateinit fields are then
        // set before the constructor returns.
        beltaRaItemViewLeft = view.findViewById<BeltaRaItemView>(R.id.beltaRaItemViewLeft)!!
        beltaRaItemViewRight = view.findViewById<BeltaRaItemView>(R.id.beltaRaItemViewRight)!!
    }

    lateinit var beltaRaItemViewRight:BeltaRaItemView

    lateinit var beltaRaItemViewLeft:BeltaRaItemView
}
