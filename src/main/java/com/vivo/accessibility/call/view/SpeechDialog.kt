/*
 * Shows a dialog in which the user picks a speaker voice from three fixed entries and can audition
 * each one. onCreate builds the list, creates an AuditionPlayer, loads the saved choice into a
 * SpeechAdapter and wires its callbacks. An audition tap plays a raw audio resource, while a
 * choose tap closes the dialog, saves the index and reports a trace event. dismiss stops playback
 * and clears the adapter's audition state, so the next showing starts with no horn animating. The
 * caller supplies the negative button's action through setNegativeOnClick.
 */
package com.vivo.accessibility.call.view

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.call.R
import com.vivo.accessibility.call.player.AuditionListener
import com.vivo.accessibility.call.player.AuditionPlayer
import com.vivo.accessibility.call.util.CallSPUtils
import com.vivo.accessibility.lib.util.DensityUtils
import com.vivo.accessibility.lib.util.RomVersionUtil
import com.vivo.accessibility.lib.vcode.VCodeReportUtil
import java.util.Objects

class SpeechDialog @JvmOverloads constructor(
    private val mContext: Context,
    style: Int = 0
) : AlertDialog(mContext, style) {

    private var layoutSpeech: LinearLayout? = null
    private var speechTitle: TextView? = null
    private var negativeButton: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var lineView: View? = null

    private var auditionPlayer: AuditionPlayer? = null
    private var speechList: MutableList<String>? = null

    private var speechAdapter: SpeechAdapter? = null

    /**
     * super runs first, then audio stops and the adapter resets; the null-safe calls make this
     * harmless if onCreate never ran.
     */
    override fun dismiss() {
        super.dismiss()
        auditionPlayer?.stop()
        speechAdapter?.reset()
    }

    /**
     * Called from onCreate; the player is built with the application context rather than mContext.
     */
    fun initAudition() {
        auditionPlayer = AuditionPlayer(BaseApplication.getAppContext())
        auditionPlayer?.setAuditionListener(mAuditionListener)
    }

    /**
     * Both callbacks are empty, so the start and end of playback do not change the rows; the horn
     * animation ends through its own animator events.
     */
    private val mAuditionListener = object : AuditionListener {
        override fun onBegin(id: Int) {
        }

        override fun onEnd() {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.call_dialog_speech)

        initAudition()

        // Order matters: indices 0, 1 and 2 are matched by the audition and choose handlers below
        // and stored in the saved preference.
        speechList = ArrayList()
        speechList?.add(mContext.getString(R.string.call_dialog_speaker_alias_boy))
        speechList?.add(mContext.getString(R.string.call_dialog_speaker_alias_girl))
        speechList?.add(mContext.getString(R.string.call_dialog_speaker_alias_child))

        layoutSpeech = findViewById(R.id.layout_speech)
        speechTitle = findViewById(R.id.dialog_speech_title)
        negativeButton = findViewById(R.id.dialog_create_negative)
        recyclerView = findViewById(R.id.dialog_speech_recyclerView)
        lineView = findViewById(R.id.v_line)

        val linearLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = linearLayoutManager
        recyclerView?.setHasFixedSize(true)
        recyclerView?.isNestedScrollingEnabled = false
        (Objects.requireNonNull(recyclerView?.itemAnimator) as SimpleItemAnimator).supportsChangeAnimations = false
        speechAdapter = SpeechAdapter(speechList as ArrayList<String>, mContext)
        // The saved choice, which defaults to 1 when nothing is stored, is applied before the
        // adapter is attached, so the first bind already shows it checked.
        val choosePosition = CallSPUtils.get("sp_speaker_cole", 1) as Int
        speechAdapter?.choosePosition = choosePosition
        recyclerView?.adapter = speechAdapter
        speechAdapter?.mSpeechListener = object : SpeechAdapter.SpeechListener {
            override fun onAuditionOnClick(auditionPosition: Int) {
                // Positions outside 0..2 play nothing.
                when (auditionPosition) {
                    0 -> {
                        auditionPlayer?.play(R.raw.yunye)
                    }
                    1 -> {
                        auditionPlayer?.play(R.raw.yige)
                    }
                    2 -> {
                        auditionPlayer?.play(R.raw.child)
                    }
                }
            }

            override fun onChooseOnClick(choosePosition: Int) {
                // dismiss runs first, which also stops any audition in progress, and only then is
                // the choice saved with putApply.
                dismiss()
                CallSPUtils.putApply("sp_speaker_cole", choosePosition)
                // Maps the index to the role label sent in the report; 0 and any other unexpected
                // index fall through to the else label.
                val role = when (choosePosition) {
                    1 -> "依格"
                    2 -> "小萌"
                    else -> "云野"
                }
                val map: HashMap<String, String> = hashMapOf("role" to role)
                VCodeReportUtil.getInstance().reportTraceEvent(1, "A678|7|3|10", map)
            }

        }

        // On this ROM the dialog gets the OS2 background, a taller title and button, no divider
        // line and a 28dp bottom margin; the cast requires layoutSpeech's parent to be a
        // FrameLayout.
        if (RomVersionUtil.isRom13()) {
            layoutSpeech?.setBackgroundResource(R.drawable.call_bg_dialog_confirm_os2)
            speechTitle?.layoutParams?.height = DensityUtils.dp2px(mContext, 84f)
            negativeButton?.layoutParams?.height = DensityUtils.dp2px(mContext, 62f)
            lineView?.visibility = View.GONE
            val layoutParams = layoutSpeech?.layoutParams as FrameLayout.LayoutParams
            layoutParams.bottomMargin = DensityUtils.dp2px(mContext, 28f)
        }
    }

    /**
     * Has no effect before onCreate, because negativeButton is only looked up there.
     */
    fun setNegativeOnClick(listener: View.OnClickListener?) {
        negativeButton?.setOnClickListener(listener)
    }

}
