/*
 * Inflates the float icon layout into itself and adds no behavior of its own; both shorter
 * constructors chain to the three-argument one, so inflation runs however the view is created.
 */
package com.vivo.accessibility.music.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.vivo.accessibility.music.R

class BeltaRaXmlFloatIconView : ConstraintLayout {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.music_view_ai_musicxml_float_icon_view, this)
    }
}
