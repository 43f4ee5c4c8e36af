/*
 * Builds a page title from a layout holding an icon view and a text view, filling them from the
 * title and icon XML attributes and applying FontUtils.applyFont to the text. getString reads the
 * shown title back, and imageView and textView keep the same two views for callers.
 */
package com.vivo.accessibility.music.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.FontUtils
import com.vivo.accessibility.music.R

class MusicHomePageTitleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    private val selectedColor by lazy { Color.parseColor("#579CF8") }
    private val noSelectedColor by lazy { Color.parseColor("#B2B2B2") }

    var imageView: ImageView? = null
    var textView: TextView? = null

    init {
        inflate(context, R.layout.music_home_page_title_desk, this)
        // Set in the constructor, before any parent holds the view, asking it to fill its parent
        // in both directions.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        context.obtainStyledAttributes(attributeSet, R.styleable.MusicHomePageTitleView).run {
            imageView = findViewById(R.id.appCompatTextViewPageIcon)
            textView = findViewById(R.id.appCompatTextViewPageTitle)
            // try/finally makes recycle run even when a !! lookup throws because the layout lacks
            // one of the ids.
            try {
                findViewById<TextView>(R.id.appCompatTextViewPageTitle)!!.run {
                    text = getString(R.styleable.MusicHomePageTitleView_title)
                }
                // -1 marks a missing icon attribute, in which case the background from the layout
                // stays; the icon is applied as the background, not as the image source.
                val drawableRes = getResourceId(R.styleable.MusicHomePageTitleView_icon, -1)
                if (drawableRes != -1) findViewById<ImageView>(R.id.appCompatTextViewPageIcon)!!.background = AppCompatResources.getDrawable(context, drawableRes)
                findViewById<TextView>(R.id.appCompatTextViewPageTitle).run {
                    FontUtils.applyFont(this)
                }
            } finally {
                recycle()
            }
        }
    }

    fun getString(): String {
        // With no title attribute the text set in init is empty, so this returns an empty string.
        return findViewById<TextView>(R.id.appCompatTextViewPageTitle)!!.text.toString()
    }

    fun setSelected(selected: Boolean?) {
    }
}
