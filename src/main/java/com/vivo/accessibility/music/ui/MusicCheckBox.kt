/*
 * Makes a text view act as a check box: a private flag flips on every click and the listener hears
 * the new state, while setChecked sets the flag from code and notifies too. At construction the
 * maxTextLevel attribute, 7 when absent, is passed to CollectionUtils.setFontScale.
 */
package com.vivo.accessibility.music.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import common.CollectionUtils
import com.vivo.accessibility.lib.R

/**
 * 多选框
 */
class MusicCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_LEVEL
) : AppCompatTextView(context, attrs, defStyle) {

    companion object {
        private const val DEFAULT_LEVEL = 0
    }

    /**
     * Starts unchecked; outside code reads it through isChecked and changes it only through
     * setChecked or a click.
     */
    private var checked = false

    val isChecked: Boolean get() = checked

    var onCheckedChangeListener: OnCheckedChangeListener? = null

    /**
     * The listener is called even when the value does not change, so setChecked(true) twice
     * reports true twice.
     */
    fun setChecked(checked: Boolean) {
        this.checked = checked
        onCheckedChangeListener?.onRecycleToggled(this, this.checked)
    }

    init {
        this.setOnClickListener {
            checked = !checked
            onCheckedChangeListener?.onRecycleToggled(it, checked)
        }

        // The TypedArray is recycled right after its single read; the default 7 applies when the
        // layout sets no maxTextLevel.
        context.obtainStyledAttributes(attrs, R.styleable.FontScaleableTextView).run {
            setFontScaleLevel(getInteger(R.styleable.FontScaleableTextView_maxTextLevel, 7))
            recycle()
        }
    }

    private fun setFontScaleLevel(maxTextLevel: Int) {
        CollectionUtils.setFontScale(context, this, maxTextLevel)
    }

    interface OnCheckedChangeListener {
        /**
         * Called when the checked state of the check box has changed.
         *
         * @param buttonView The view whose state has changed.
         * @param isChecked  The new checked state.
         */
        fun onRecycleToggled(buttonView: View?, isChecked: Boolean)
    }
}
