/*
 * Lists speaker names in a RecyclerView, marks one as chosen and animates a horn on the one being
 * auditioned. onCreateViewHolder picks one of two row layouts based on RomVersionUtil.isRom13(),
 * and onBindViewHolder fills either holder type the same way, except that only the older layout
 * has a divider. A row tap updates the shared field choosePosition or playPosition, then calls
 * notifyDataSetChanged so every visible row is rebound against the new value, and only then
 * reports the position through mSpeechListener. reset clears the audition state so that no horn
 * animates.
 */
package com.vivo.accessibility.call.view

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.vivo.accessibility.call.R
import com.vivo.accessibility.lib.util.DensityUtils
import com.vivo.accessibility.lib.util.NightModeUtil
import com.vivo.accessibility.lib.util.RomVersionUtil

/**
 * speechList is read only at bind time: its size sets the item count, and its last index decides
 * which row hides the divider.
 */
class SpeechAdapter(private val speechList: List<String>, private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index of the row whose horn animation plays; -1 matches no row, so every row shows the
     * static horn icon.
     */
    var playPosition = -1
    /**
     * Index of the checked row; the caller sets it before attaching the adapter, and a value
     * outside the list's indices leaves all rows unchecked.
     */
    var choosePosition = 0
    /**
     * Receives tap callbacks after the adapter has already changed its own state; when null, taps
     * still update the rows but no one else is told.
     */
    var mSpeechListener: SpeechListener? = null

    /**
     * Holder for the layout used when the ROM check is false; it is the only holder with a divider
     * view.
     */
    inner class SpeechViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val lyCallHorn: RelativeLayout = itemView.findViewById(R.id.ly_call_horn)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_call_speaker_role_name)
        val ctCallChoose: CheckedTextView = itemView.findViewById(R.id.ct_call_choose)
        val ivCallHorn: ImageView = itemView.findViewById(R.id.iv_call_horn)
        val laCallHorn: LottieAnimationView = itemView.findViewById(R.id.la_call_horn)
        val dividerSpeech: View = itemView.findViewById(R.id.divider_speech)

        init {
            // Asks NightModeUtil to keep the static horn icon out of night-mode handling.
            NightModeUtil.setForbidNightMode(ivCallHorn)
        }

        /**
         * Only the static horn icon starts an audition, while a tap anywhere on the row layout
         * (setChooseOnClick) selects the speaker.
         */
        fun setAuditionOnClick(onClick: View.OnClickListener?) {
            ivCallHorn.setOnClickListener(onClick)
        }

        fun setChooseOnClick(onClick: View.OnClickListener?) {
            lyCallHorn.setOnClickListener(onClick)
        }
    }

    /**
     * Holder for the layout inflated when RomVersionUtil.isRom13() is true; it has no divider and
     * chooses its own Lottie animation file.
     */
    inner class SpeechViewHolderOS2(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val lyCallHorn: RelativeLayout = itemView.findViewById(R.id.ly_call_horn)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_call_speaker_role_name)
        val ctCallChoose: CheckedTextView = itemView.findViewById(R.id.ct_call_choose)
        val ivCallHorn: ImageView = itemView.findViewById(R.id.iv_call_horn)
        val laCallHorn: LottieAnimationView = itemView.findViewById(R.id.la_call_horn)

        init {
            NightModeUtil.setForbidNightMode(ivCallHorn)
            NightModeUtil.setForbidNightMode(laCallHorn)
            // The animation asset is chosen once, when the holder is created, so a night-mode
            // change after that does not reach rows that already exist.
            if (NightModeUtil.isNightMode()) {
                laCallHorn.setAnimation("call_trumpet_os2_night.json")
            } else {
                laCallHorn.setAnimation("call_trumpet_os2.json")
            }
        }

        fun setAuditionOnClick(onClick: View.OnClickListener?) {
            ivCallHorn.setOnClickListener(onClick)
        }

        fun setChooseOnClick(onClick: View.OnClickListener?) {
            lyCallHorn.setOnClickListener(onClick)
        }
    }

    /**
     * Both callbacks fire after the adapter has updated its own position field and requested a
     * rebind.
     */
    interface SpeechListener {
        fun onAuditionOnClick(auditionPosition: Int)
        fun onChooseOnClick(choosePosition: Int)
    }

    override fun getItemCount(): Int {
        return speechList.size
    }

    /**
     * Both branches below follow the same steps; a holder of any other type is left untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SpeechViewHolder) {
            holder.ctCallChoose.isChecked = choosePosition == position
            // Example: with three speakers, position 2 hides its divider and positions 0 and 1
            // show theirs; INVISIBLE keeps the row height unchanged.
            holder.dividerSpeech.visibility = if (position == speechList.size - 1) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            holder.tvTitle.text = speechList[position]
            // The listener is replaced on every bind, so it always carries the position from the
            // latest bind of this view.
            holder.setChooseOnClick(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    choosePosition = position
                    // A full rebind is needed because the row that was checked before must also be
                    // unchecked.
                    notifyDataSetChanged()
                    mSpeechListener?.onChooseOnClick(choosePosition)
                }
            })

            // Every row except the playing one cancels its animation and falls back to the static
            // icon, which also stops an animation left running in a recycled view.
            if (playPosition != position) {
                holder.laCallHorn.cancelAnimation()
                holder.ivCallHorn.visibility = View.VISIBLE
                holder.laCallHorn.visibility = View.INVISIBLE
            } else {
                holder.ivCallHorn.visibility = View.INVISIBLE
                holder.laCallHorn.visibility = View.VISIBLE
                // The static icon stays hidden while the animation plays and is shown again by
                // onAnimationEnd below.
                holder.laCallHorn.playAnimation()
                holder.laCallHorn.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        holder.ivCallHorn.visibility = View.VISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
            }
            holder.setAuditionOnClick(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // playPosition is set before the rebind so that the rebind starts this row's
                    // animation and stops the others; the listener then starts the audio.
                    playPosition = position
                    notifyDataSetChanged()
                    mSpeechListener?.onAuditionOnClick(position)
                }
            })
        } else if (holder is SpeechViewHolderOS2) {
            // Same steps as the SpeechViewHolder branch, minus the divider.
            holder.ctCallChoose.isChecked = choosePosition == position
            holder.tvTitle.text = speechList[position]
            holder.setChooseOnClick(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    choosePosition = position
                    notifyDataSetChanged()
                    mSpeechListener?.onChooseOnClick(choosePosition)
                }
            })

            if (playPosition != position) {
                holder.laCallHorn.cancelAnimation()
                holder.ivCallHorn.visibility = View.VISIBLE
                holder.laCallHorn.visibility = View.INVISIBLE
            } else {
                holder.ivCallHorn.visibility = View.INVISIBLE
                holder.laCallHorn.visibility = View.VISIBLE
                holder.laCallHorn.playAnimation()
                holder.laCallHorn.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        holder.ivCallHorn.visibility = View.VISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
            }
            holder.setAuditionOnClick(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    playPosition = position
                    notifyDataSetChanged()
                    mSpeechListener?.onAuditionOnClick(position)
                }
            })
        }


    }

    /**
     * viewType is ignored; every holder uses the layout chosen by the ROM check, so all rows are
     * one type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (RomVersionUtil.isRom13()) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.call_item_dialog_speech_os2, parent, false)
            viewHolder = SpeechViewHolderOS2(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.call_item_dialog_speech, parent, false)
            // Row width is the screen width minus 32dp; for example, on a 1080px screen where
            // dp2px scales by 3, the width is 1080 - 96 = 984px.
            itemView.layoutParams.width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 32f)
            viewHolder = SpeechViewHolder(itemView)
        }
        return viewHolder
    }

    /**
     * Returns every row to the static horn icon; choosePosition is kept.
     */
    fun reset() {
        playPosition = -1
        notifyDataSetChanged()
    }

}
