/*
 * Shows a preference row with an icon, a title and a switch, and passes switch changes on to the
 * preference's change and click listeners. onCreateView binds the row and sets the switch from the
 * stored checked value. SwitchCheckListener is handed this preference. handleSwitchChanged records
 * the new value and asks callChangeListener; only if the value is accepted does it notify the
 * click listener, which this class keeps itself rather than in the base Preference.
 */
package com.vivo.accessibility.call.view

import android.content.Context
import android.preference.Preference
import android.preference.VivoPreferenceBackground
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BbkMoveBoolButton
import android.widget.ImageView
import android.widget.TextView
import app.ui.callfloat.SwitchCheckListener
import com.vivo.accessibility.call.R

class IconSwitcherPreference : Preference, View.OnClickListener, VivoPreferenceBackground {

    private var switcher: BbkMoveBoolButton? = null
    private var download: TextView? = null

    /**
     * Last known switch state. It sets the switch each time the row view is rebuilt, because the
     * switch exists only in the inflated view.
     */
    private var checked: Boolean = false

    /**
     * The listener is kept here because setOnPreferenceClickListener is overridden to store it
     * instead of passing it to the base class, so only this class calls it.
     */
    private var clickListener: OnPreferenceClickListener? = null
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onCreateView(parent: ViewGroup): View {
        val view = super.onCreateView(parent)
        val rootView: View? = view.findViewById(R.id.root)
        (rootView as IconSwitchView).preferenceListener = this
        view.findViewById<ImageView>(R.id.icon)?.setImageDrawable(icon)
        view.findViewById<TextView>(R.id.title)?.text = title

        switcher = view.findViewById(R.id.switcher)
        switcher?.isChecked = checked
        switcher?.setOnBBKCheckedChangeListener(SwitchCheckListener(this))

        // The download label gets a click handler and an end margin equal to the switch's end
        // padding, and is then hidden. Reassigning layoutParams makes the changed margin take
        // effect.
        download = view.findViewById<TextView>(R.id.download)
        download?.apply {
            setOnClickListener(this@IconSwitcherPreference)
            (layoutParams as ViewGroup.MarginLayoutParams).marginEnd = switcher?.paddingEnd ?: 0
            layoutParams = layoutParams
        }
        download?.visibility = View.GONE
        // 根据显示不同按钮适配padding
        switcher?.visibility = View.VISIBLE
        // Takes the switch's end padding off the row's end padding, so the visible switch is not
        // pushed further in by its own padding.
        view.setPadding(
                view.paddingStart, view.paddingTop,
                view.paddingEnd - (switcher?.paddingEnd ?: 0), view.paddingBottom
        )
        return view
    }

    override fun setOnPreferenceClickListener(onPreferenceClickListener: OnPreferenceClickListener) {
        clickListener = onPreferenceClickListener
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // Only a click on the switch counts. Its current state is read back into checked before
        // the click listener runs.
        if (R.id.download != v.id && v.id == R.id.switcher) {
            checked = switcher?.isChecked ?: false
            clickListener?.onPreferenceClick(this)
        }
    }

    /**
     * Left empty so that tapping the row does nothing on its own; changes arrive through the
     * switch instead.
     */
    override fun onClick() {
    }

    override fun getBackgroundRes(): Int {
        return R.drawable.common_preference_non_bg
    }

    companion object {
        @JvmStatic
        fun handleSwitchChanged(preference: IconSwitcherPreference, isChecked: Boolean) {
            preference.checked = isChecked
            // callChangeListener returns true when no change listener is set or when the listener
            // accepts the value, and only then is the click listener told.
            if (preference.callChangeListener(isChecked)) {
                preference.clickListener?.onPreferenceClick(preference)
            } else {
                // listener rejected the change: flip the switch back
                preference.switcher?.performClick()
            }
        }
    }
}
