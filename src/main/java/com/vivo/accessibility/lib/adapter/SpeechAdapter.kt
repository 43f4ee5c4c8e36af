/*
 * Shows speaker names in a RecyclerView where a row can be selected by tapping it or previewed by
 * tapping its horn icon. It picks one of two row layouts when each view is created. Every bind is
 * driven by two shared positions: selectedPosition marks the chosen row and playingPosition marks
 * the row whose Lottie horn animation plays. A tap updates one of these positions, rebinds every
 * row through notifyDataSetChanged, and then reports to selectListener. Row 1 can show a guide
 * badge whose visibility depends on a stored preference that any tap on row 1 clears. The
 * animation end listeners put the static horn back after playback.
 */
package com.vivo.accessibility.lib.adapter

import common.CollectionUtils
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.call.NightModeUtil
import app.util.OsVersionChecks
import app.util.SharedPrefsUtils
import app.util.TalkBackUtil
import com.airbnb.lottie.LottieAnimationView
import com.torviria.widget.selection.VRadioButton
import com.vivo.accessibility.lib.R
import com.vivo.accessibility.lib.view.FontScalableTextView

/**
 * hideHorns only suppresses the row-1 guide badge; horn icons and previews still bind as usual.
 */
class SpeechAdapter(
    private val speakerNames: ArrayList<String>,
    private val mContext: Context,
    mode: Int,
    private val hideHorns: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both callbacks receive the position captured when the row was bound. Row taps report a
     * selection and horn-icon taps report a preview.
     */
    interface OnSpeakerSelectListener {
        fun onSpeakerSelected(position: Int)
        fun onSpeakerPreview(position: Int)
    }

    @JvmField
    var selectListener: OnSpeakerSelectListener? = null

    /**
     * Defaults to 0, so the first speaker appears chosen until the caller or a row tap sets
     * another value.
     */
    @JvmField
    var selectedPosition: Int = 0

    /**
     * -1 matches no row, so nothing animates until a horn icon is tapped.
     */
    @JvmField
    var playingPosition: Int = -1

    /**
     * mode 2 picks the hear-side key and any other mode picks the call-side key. The key names the
     * preference that keeps row 1's badge showing.
     */
    private var guideKey = if (mode == 2)
        "hear_sp_speaker_dialog_guile"
    else
        "call_sp_speaker_dialog_guile"

    override fun getItemCount(): Int {
        return speakerNames.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // The OS2 layout needs both conditions: Android 13 or later, and the OS2 UI type.
        // Otherwise every row uses the standard layout.
        if (OsVersionChecks.isAtLeastAndroid13() && CollectionUtils.isBbkOs2uiType()) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.call_item_dialog_speech_os2, parent, false)
            holder = SpeechViewHolderOS2(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.call_item_dialog_speech, parent, false)
            holder = SpeechViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Both branches follow the same steps. They differ in the choose widget, the horn drawable
        // and the TalkBack state text.
        if (holder is SpeechViewHolder) {
            val viewHolder = holder
            if (selectedPosition == position) {
                viewHolder.chooseIcon.setBackgroundResource(R.drawable.common_choose_ic)
            } else {
                viewHolder.chooseIcon.setBackgroundResource(R.drawable.common_unchoose_ic)
            }
            val speakerName: CharSequence = speakerNames[position]
            viewHolder.nameView.text = speakerName
            if (!hideHorns) {
                // Only row 1 can show the badge. For example, position 1 with the preference still
                // true shows it, and position 0 never does.
                viewHolder.setUpdateButtonVisible(position == 1)
            } else {
                viewHolder.setUpdateButtonVisible(false)
            }
            // The lambda captures this bind's position. notifyDataSetChanged redraws every choose
            // icon before the listener hears of the new selection.
            viewHolder.hornLayout.setOnClickListener {
                selectedPosition = position
                val guileShow = position == 1
                notifyDataSetChanged()
                selectListener?.onSpeakerSelected(selectedPosition)
                // The preference is cleared first so that setUpdateButtonVisible, and every later
                // bind, reads false and keeps the badge hidden.
                if (guileShow) {
                    SharedPrefsUtils.putPreference(false, guideKey)
                    viewHolder.setUpdateButtonVisible(false)
                }
            }
            val contentDescription = mContext.getString(
                R.string.talkback_voice_horn,
                viewHolder.nameView.text
            )
            TalkBackUtil.setAccessibilityText(contentDescription, null, viewHolder.hornIcon)

            // A recycled holder may still carry a running animation from another row, so rows that
            // are not playing cancel it and show the static horn.
            if (playingPosition != position) {
                viewHolder.hornAnimation.cancelAnimation()
                if (!CollectionUtils.isBbkOs2uiType()) {
                    viewHolder.hornIcon.setImageResource(R.drawable.call_horn_store)
                } else {
                    viewHolder.hornIcon.setImageResource(R.drawable.call_horn)
                }
                viewHolder.hornAnimation.visibility = View.INVISIBLE
            } else {
                // A transparent color hides the static icon while the animation plays over it. The
                // end listener swaps the icon back afterwards.
                viewHolder.hornIcon.setImageResource(R.color.transparent)
                viewHolder.hornAnimation.visibility = View.VISIBLE
                viewHolder.hornAnimation.playAnimation()
                viewHolder.hornAnimation.addAnimatorListener(HornAnimationEndListener(viewHolder))
            }
            // Setting playingPosition and rebinding makes this row start its animation and stops
            // it on every other row.
            viewHolder.hornIcon.setOnClickListener {
                playingPosition = position
                val guileShow = position == 1
                notifyDataSetChanged()
                selectListener?.onSpeakerPreview(position)
                if (guileShow) {
                    SharedPrefsUtils.putPreference(false, guideKey)
                    viewHolder.setUpdateButtonVisible(false)
                }
            }
        } else if (holder is SpeechViewHolderOS2) {
            val viewHolder = holder
            // The radio's checked state comes only from this comparison, because the radio itself
            // does not take clicks.
            viewHolder.chooseRadio.isChecked = selectedPosition == position
            val speakerName: CharSequence = speakerNames[position]
            viewHolder.nameView.text = speakerName
            // Announces the selected or unselected state to TalkBack together with the row name.
            if (viewHolder.position == selectedPosition) {
                TalkBackUtil.setAccessibilityInfo(
                    viewHolder.hornLayout, mContext.getString(R.string.talkback_selected), viewHolder.nameView.text as String, 16, mContext.getString(
                        R.string.talkback_choose))
            } else {
                TalkBackUtil.setAccessibilityInfo(
                    viewHolder.hornLayout, mContext.getString(R.string.talkback_unselected), viewHolder.nameView.text as String, 16, mContext.getString(
                        R.string.talkback_choose))
            }
            if (!hideHorns) {
                viewHolder.setUpdateButtonVisible(position == 1)
            } else {
                viewHolder.setUpdateButtonVisible(false)
            }
            viewHolder.hornLayout.setOnClickListener {
                selectedPosition = position
                val guileShow = position == 1
                notifyDataSetChanged()
                selectListener?.onSpeakerSelected(selectedPosition)
                if (guileShow) {
                    SharedPrefsUtils.putPreference(false, guideKey)
                    viewHolder.setUpdateButtonVisible(false)
                }
            }
            val contentDescription = mContext.getString(
                R.string.talkback_voice_horn,
                viewHolder.nameView.text
            )
            TalkBackUtil.setAccessibilityText(contentDescription, null, viewHolder.hornIcon)

            // The OS2 layout always uses call_horn, whatever the OS UI type check returns.
            if (playingPosition != position) {
                viewHolder.hornAnimation.cancelAnimation()
                viewHolder.hornIcon.setImageResource(R.drawable.call_horn)
                viewHolder.hornAnimation.visibility = View.INVISIBLE
            } else {
                viewHolder.hornIcon.setImageResource(R.color.transparent)
                viewHolder.hornAnimation.visibility = View.VISIBLE
                viewHolder.hornAnimation.playAnimation()
                // The OS2 end listener casts to SpeechViewHolderOS2, matching this branch.
                viewHolder.hornAnimation.addAnimatorListener(HornAnimationEndOs2Listener(viewHolder))
            }
            viewHolder.hornIcon.setOnClickListener {
                playingPosition = position
                val guileShow = position == 1
                notifyDataSetChanged()
                selectListener?.onSpeakerPreview(position)
                if (guileShow) {
                    SharedPrefsUtils.putPreference(false, guideKey)
                    viewHolder.setUpdateButtonVisible(false)
                }
            }
        }
    }

    /**
     * Declared inner so that setUpdateButtonVisible can read the adapter's guideKey.
     */
    inner class SpeechViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val hornLayout: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.ly_call_horn)!!

        val nameView: FontScalableTextView =
            itemView.findViewById<FontScalableTextView>(R.id.tv_call_speaker_role_name)!!

        val chooseIcon: ImageView = itemView.findViewById<ImageView>(R.id.ct_call_choose)!!

        val hornIcon: ImageView = itemView.findViewById<ImageView>(R.id.iv_call_horn)!!

        val hornAnimation: LottieAnimationView = itemView.findViewById<LottieAnimationView>(R.id.la_call_horn)!!

        val updateButton: FontScalableTextView = itemView.findViewById<FontScalableTextView>(R.id.bt_update)!!

        init {
            // Keeps the horn icon out of night-mode recoloring.
            NightModeUtil.disableNightMode(hornIcon)
        }

        // The badge shows only while the guide preference is still set.
        fun setUpdateButtonVisible(visible: Boolean) {
            // The default is true, so the badge can show until a tap on row 1 stores false.
            val guileShow: Boolean = SharedPrefsUtils.getPreference(true, guideKey) as Boolean
            updateButton.visibility = if (visible && guileShow) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Declared inner so that setUpdateButtonVisible can read the adapter's guideKey.
     */
    inner class SpeechViewHolderOS2(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val hornLayout: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.ly_call_horn)!!

        val nameView: TextView =
            itemView.findViewById<TextView>(R.id.tv_call_speaker_role_name)!!

        val chooseRadio: VRadioButton = itemView.findViewById<VRadioButton>(R.id.ct_call_choose)!!

        val hornIcon: ImageView = itemView.findViewById<ImageView>(R.id.iv_call_horn)!!

        val hornAnimation: LottieAnimationView = itemView.findViewById<LottieAnimationView>(R.id.la_call_horn)!!

        val updateButton: TextView = itemView.findViewById<TextView>(R.id.bt_update)!!

        init {
            // The radio does not handle taps itself, so its state changes only through the
            // adapter's bind.
            chooseRadio.isClickable = false
            NightModeUtil.disableNightMode(hornIcon)
            NightModeUtil.disableNightMode(hornAnimation)
            // The animation asset is chosen once, when the holder is created. A night-mode change
            // affects only holders created after it.
            if (NightModeUtil.isNightModeEnabled()) {
                hornAnimation.setAnimation("call_trumpet_os2_night.json")
            } else {
                hornAnimation.setAnimation("call_trumpet_os2.json")
            }
        }

        // The badge shows only while the guide preference is still set.
        fun setUpdateButtonVisible(visible: Boolean) {
            // The default is true, so the badge can show until a tap on row 1 stores false.
            val guileShow: Boolean = SharedPrefsUtils.getPreference(true, guideKey) as Boolean
            updateButton.visibility = if (visible && guileShow) View.VISIBLE else View.INVISIBLE
        }
    }
}
