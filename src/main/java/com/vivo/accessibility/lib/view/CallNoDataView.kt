/*
 * Shows an empty-state image with a line of text. Both views come from one inflated layout. On
 * Android 13 and later, initView changes their look: the image gets a different drawable and no
 * background, and the text gets more top padding and a larger size. setNoDataVisible then shows
 * both views or removes them from the layout. When showing them on Android 13 and later, it also
 * starts the image's animation if the drawable supports one.
 */
package com.vivo.accessibility.lib.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.call.NightModeUtil
import app.util.OsVersionChecks
import common.CollectionUtils
import com.vivo.accessibility.lib.R

class CallNoDataView : LinearLayout {

    /**
     * Both fields are filled once by initView and may stay null if the layout lacks the ids, so
     * every use goes through a safe call.
     */
    var noDataImage: ImageView? = null
    var noDataText: TextView? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    /**
     * Every constructor runs this. inflate with this as root attaches the layout to this view and
     * returns this view, so the lookups find the new children.
     */
    fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.call_no_data, this)
        noDataImage = view.findViewById(R.id.iv_no_data)
        noDataText = view.findViewById(R.id.tv_no_data)
        NightModeUtil.disableNightMode(noDataImage)
        NightModeUtil.disableNightMode(noDataText)
        if (OsVersionChecks.isAtLeastAndroid13()) {
            noDataImage?.background = null
            noDataImage?.setImageDrawable(context.getDrawable(R.drawable.call_no_data_os2))
            noDataText?.let {
                // Only the top padding changes, to 19 dp converted to pixels; the left, right and
                // bottom values are kept from the layout.
                it.setPadding(
                    it.paddingLeft,
                    CollectionUtils.dp2px(context, 19f),
                    it.paddingRight,
                    it.paddingBottom
                )
            }
            noDataText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)

        }
    }

    fun setNoDataVisible(visible: Boolean) {
        if (visible) {
            noDataText?.visibility = View.VISIBLE
            noDataImage?.visibility = View.VISIBLE
            // The start is limited to Android 13 and later, matching the drawable swapped in by
            // initView; other drawables are only shown.
            if (OsVersionChecks.isAtLeastAndroid13()) {
                val drawable = noDataImage?.drawable
                if (drawable is Animatable) {
                    (drawable as Animatable).start()
                }
            }
        } else {
            // Hiding uses GONE so the views take no space; a view that is already INVISIBLE or
            // GONE is left as it is.
            if (noDataText?.visibility == View.VISIBLE) {
                noDataText?.visibility = View.GONE
            }
            if (noDataImage?.visibility == View.VISIBLE) {
                noDataImage?.visibility = View.GONE
            }
        }
    }
}
