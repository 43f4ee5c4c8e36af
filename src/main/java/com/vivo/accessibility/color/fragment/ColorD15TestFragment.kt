/*
 * Runs the D15 arrangement test screen inside the colour test activity. onCreateView inflates the
 * layout, wires the two buttons and the ring's callback, then moves the screen to EMPTY and, 400
 * ms later, to WILL. Every screen change goes through setState, which first ignores a repeat of
 * the current state and forwards the state to the D15 view. It then hides all plain text views
 * before fading in the texts that state needs and setting the confirm button's text, alpha and
 * clickability. The click listener and state callback are both handed this fragment, and setState
 * is the public way to change the screen.
 */
package com.vivo.accessibility.color.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.torviria.widget.button.VButton
import com.vivo.accessibility.color.R
import com.vivo.accessibility.color.d15view.constant.D15State
import com.vivo.accessibility.color.databinding.FragmentD15TestBinding
import display.color.DisplayUtils
import anim.AnimConfig
import app.color.listeners.D15StateCallback
import app.color.listeners.D15TestClickListener
import app.util.Va11yLog

/**
 * Keeps the last applied D15State so repeats can be skipped; binding, operate and operateDesc
 * exist only after onCreateView, so calling setState before that throws on the uninitialised
 * binding.
 */
class ColorD15TestFragment : ColorBaseFragment() {
    var currentIndex = -1
    lateinit var binding: FragmentD15TestBinding
    private lateinit var operate: TextView
    private lateinit var operateDesc: TextView
    var firstShow = true
    private var firstResume = true
    /**
     * null means no state has been applied yet, so the first setState call always runs past the
     * repeat check.
     */
    private var state : D15State? = null

    companion object {
        const val ZERO = 0

        /**
         * Zeroes the alpha of every plain TextView in the tree, so each state starts from a blank
         * screen and fades in only its own texts.
         */
        fun View.hideTextViews() {
            when {
                this is VButton -> {} // 不处理 VButton
                // Walks every child, so TextViews nested at any depth are reached.
                this is ViewGroup -> repeat(childCount) { getChildAt(it)?.hideTextViews() }
                // Buttons are TextView subclasses and are excluded here, so confirm and complete
                // keep their alpha and each state sets it by hand.
                this is TextView && this !is Button -> {
                    // Cancelling first stops a running fade-in from raising alpha again after it
                    // is zeroed.
                    animate().cancel()
                    alpha = 0f
                }
                else -> {} // 不处理其他类型
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_d15_test, container, false)

        binding = FragmentD15TestBinding.bind(view)
        // Cleared so a new view hierarchy still gets EMPTY applied even if this instance last held
        // EMPTY; without it the repeat check in setState would return early and the new views
        // would stay unstyled.
        state = null
        // Both text views live inside the D15 view's layout; the !! makes a missing id fail here
        // rather than at first use.
        operate = binding.d15View.findViewById<TextView>(R.id.operate)!!
        operateDesc = binding.d15View.findViewById<TextView>(R.id.operate_desc)!!

        val resources = colorTestMainActivity.resources
        DisplayUtils.applyButtonBottomMargin(binding.confirm)

        // 设置顶部自适应边距
        val titleTopMarginAt100 = resources.getDimension(R.dimen.color_margin_top_347)
        val titleTopMarginAt200 = resources.getDimension(R.dimen.color_margin_top_333)
        DisplayUtils.applyFontScaleTopMargin(binding.tips, titleTopMarginAt100, titleTopMarginAt200)

        // Complete (shown in DONE) returns the result and closes the activity. Confirm moves the
        // test on from the layout's state: it suspends the display settings as the test starts,
        // classifies the arrangement once every cell is placed, and retests or goes on to the
        // number-plate test after a result.
        binding.complete.setOnClickListener(D15TestClickListener(this, 0))
        binding.confirm.setOnClickListener(D15TestClickListener(this, 1))

        // The ring reports when the test is ready to play and when every cell is placed.
        binding.d15View.setD15StateChangeListener(D15StateCallback(this))
        // EMPTY blanks the toolbar title, every text and the confirm button first, so the delayed
        // WILL fades its texts in on a cleared screen.
        setState(D15State.EMPTY)
        // Runs on the main thread through the D15 view's handler; if the state is already WILL by
        // then, the repeat check makes this a no-op.
        binding.d15View.postDelayed({
            setState(D15State.WILL)
        },400)

        return binding.root
    }

    fun setState(state: D15State) {
        // Returning on an unchanged state keeps fades from restarting when the same state is
        // reported twice.
        if (this.state == state) return;
        this.state = state
        Va11yLog.error("ColorD15TestFragment", "${state.name}" + "ColorD15TestFragment : ")
        // The view always gets the exact state here, even where applyState below is passed a
        // different one, as in WILL4.
        binding.d15View.setState(state);
        when (state) {
            D15State.EMPTY -> {
                colorTestMainActivity.toolbar?.setTitle("")
                binding.d15View.applyState(state);
                binding.root.hideTextViews()
                // hideTextViews leaves buttons alone, so confirm is hidden separately.
                binding.confirm.alpha = 0f
                binding.complete.visibility = View.GONE
            }
            D15State.WILL -> {
                colorTestMainActivity.toolbar?.setTitle("");
                // Sixteen colours keyed 0 to 15; each key stays with its colour wherever its entry
                // lands in the order.
                val cl = linkedMapOf(
                    0 to Color.rgb(83, 137, 154),
                    1 to Color.rgb(83, 137, 154),
                    2 to Color.rgb(78, 140, 151),
                    3 to Color.rgb(78, 141, 144),
                    4 to Color.rgb(76, 138, 131),
                    5 to Color.rgb(87, 144, 130),
                    6 to Color.rgb(90, 138, 112),
                    7 to Color.rgb(108, 138, 104),
                    8 to Color.rgb(129, 131, 96),
                    9 to Color.rgb(136, 125, 96),
                    10 to Color.rgb(145, 122, 107),
                    11 to Color.rgb(147, 120, 116),
                    12 to Color.rgb(150, 128, 131),
                    13 to Color.rgb(147, 128, 141),
                    14 to Color.rgb(138, 125, 145),
                    15 to Color.rgb(129, 125, 152),
                )
                // For example, a shuffle of [7, 0, 3, …] yields the order 0, 7, 3, …: 0 is placed
                // first and skipped in the loop, so each of the 16 keys appears exactly once.
                val cll = (0..15).toMutableList()
                cll.shuffle()
                // 0 号色块始终排在首位，其余按打乱后的顺序排列
                val useC = linkedMapOf<Int, Int>()
                // The !! lookups cannot fail, since every key from 0 to 15 is in cl.
                useC[0] = cl[0]!!
                cll.forEach {
                    if (it != 0) {
                        useC.put(it, cl[it]!!)
                    }
                }
                // useC is a LinkedHashMap, so iterating it yields key 0 first and then the
                // shuffled keys.
                binding.d15View.setCellsMap(useC)
                binding.d15View.applyState(state)
                binding.root.hideTextViews()
                binding.title.text = resources.getString(R.string.color_test_title)
                binding.titleDesc.text = resources.getString(R.string.color_pre_test_descritption)
                binding.confirm.text = resources.getString(R.string.color_start_test)
                // Title and description fade from the 0 set by hideTextViews up to 1, starting
                // after 250 ms and lasting 450 ms.
                binding.title.animate().alpha(1f).setInterpolator(AnimConfig.interpolator(AnimConfig.CURVE)).setStartDelay(250).setDuration(450).start()
                binding.titleDesc.animate().alpha(1f).setInterpolator(AnimConfig.interpolator(AnimConfig.CURVE)).setStartDelay(250).setDuration(450).start()

                // Confirm is reset to 0 and fades in on the same timing, and it is made clickable
                // so the test can be started.
                binding.confirm.alpha = 0f
                binding.confirm.animate().alpha(1f).setInterpolator(AnimConfig.interpolator(AnimConfig.CURVE)).setStartDelay(250).setDuration(450).start()
                binding.confirm.setDrawType(2)
                binding.confirm.isClickable = true
                binding.complete.visibility = View.GONE
            }

            // The intro texts fade out while the instruction texts inside the D15 view fade in,
            // and confirm is disabled.
            D15State.WILL3 -> {
                binding.d15View.applyState(state);
                operate.text = resources.getString(R.string.color_dtest_title)
                operateDesc.text = resources.getString(R.string.color_dtest_summary)
                binding.confirm.text = resources.getString(R.string.color_btn_confirm)
                binding.root.hideTextViews()
                colorTestMainActivity.toolbar?.setTitle(resources.getString(R.string.color_test_title));
                // Alpha is put back to 1 right after hideTextViews zeroed it, so the title visibly
                // fades out over 350 ms instead of vanishing.
                binding.title.alpha = 1f
                binding.title.animate().alpha(0f).setInterpolator(AnimConfig.interpolator(AnimConfig.CURVE)).setStartDelay(0).setDuration(350).start()
                binding.titleDesc.alpha = 1f
                binding.titleDesc.animate().alpha(0f).setInterpolator(AnimConfig.interpolator(AnimConfig.CURVE)).setStartDelay(0).setDuration(350).start()

                // operate and operateDesc fade in over 500 ms with no delay, overlapping the
                // title's fade-out.
                operate.animate().alpha(1f).setInterpolator(AnimConfig.interpolator(AnimConfig.CURVE)).setDuration(500).start()
                operateDesc.animate().alpha(1f).setInterpolator(AnimConfig.interpolator(AnimConfig.CURVE)).setDuration(500).start()
                binding.complete.visibility = View.GONE
                binding.confirm.setDrawType(2)
                // Confirm stays disabled and dimmed to 0.3 until DOING4 enables it.
                binding.confirm.isClickable = false
                binding.confirm.animate().alpha(0.3f).setInterpolator(AnimConfig.interpolator(AnimConfig.TYPE_DEFAULT)).setStartDelay(0).setDuration(350).start()
            }
            D15State.WILL4 -> {
                // On screen WILL4 matches WILL3: the D15 view receives WILL3 through applyState
                // but WILL4 through setState above.
                binding.d15View.applyState(D15State.WILL3);
                operate.text = resources.getString(R.string.color_dtest_title)
                operateDesc.text = resources.getString(R.string.color_dtest_summary)
                binding.confirm.text = resources.getString(R.string.color_btn_confirm)
                binding.root.hideTextViews()
                colorTestMainActivity.toolbar?.setTitle(resources.getString(R.string.color_test_title));
                binding.title.alpha = 1f
                binding.title.animate().alpha(0f).setInterpolator(AnimConfig.interpolator(AnimConfig.CURVE)).setStartDelay(0).setDuration(350).start()
                binding.titleDesc.alpha = 1f
                binding.titleDesc.animate().alpha(0f).setInterpolator(AnimConfig.interpolator(AnimConfig.CURVE)).setStartDelay(0).setDuration(350).start()

                operate.animate().alpha(1f).setInterpolator(AnimConfig.interpolator(AnimConfig.CURVE)).setDuration(500).start()
                operateDesc.animate().alpha(1f).setInterpolator(AnimConfig.interpolator(AnimConfig.CURVE)).setDuration(500).start()
                binding.complete.visibility = View.GONE
                binding.confirm.setDrawType(2)
                binding.confirm.isClickable = false
                binding.confirm.animate().alpha(0.3f).setInterpolator(AnimConfig.interpolator(AnimConfig.TYPE_DEFAULT)).setStartDelay(0).setDuration(350).start()
            }
            // DOING to DOING3 only keep confirm disabled and dimmed to 0.3; the texts and the D15
            // view's applied state are left as they were.
            D15State.DOING -> {
                binding.confirm.setDrawType(2)
                binding.confirm.isClickable = false
                binding.confirm.animate().alpha(0.3f).setInterpolator(AnimConfig.interpolator(AnimConfig.TYPE_DEFAULT)).setStartDelay(0).setDuration(350).start()
            }
            D15State.DOING1 -> {
                binding.confirm.setDrawType(2)
                binding.confirm.isClickable = false
                binding.confirm.animate().alpha(0.3f).setInterpolator(AnimConfig.interpolator(AnimConfig.TYPE_DEFAULT)).setStartDelay(0).setDuration(350).start()
            }
            D15State.DOING2 -> {
                binding.confirm.setDrawType(2)
                binding.confirm.isClickable = false
                binding.confirm.animate().alpha(0.3f).setInterpolator(AnimConfig.interpolator(AnimConfig.TYPE_DEFAULT)).setStartDelay(0).setDuration(350).start()
            }
            D15State.DOING3 -> {
                binding.confirm.setDrawType(2)
                binding.confirm.isClickable = false
                binding.confirm.animate().alpha(0.3f).setInterpolator(AnimConfig.interpolator(AnimConfig.TYPE_DEFAULT)).setStartDelay(0).setDuration(350).start()
            }
            // DOING4 is the only DOING state that calls applyState and makes confirm clickable
            // again.
            D15State.DOING4 -> {
                binding.d15View.applyState(D15State.DOING4);
                binding.root.hideTextViews()
                // Set after hideTextViews, so only the instruction texts show, instantly and
                // without a fade.
                operate.alpha = 1f
                operateDesc.alpha = 1f
                binding.complete.visibility = View.GONE
                binding.confirm.isClickable = true
                binding.confirm.animate().alpha(1f).setInterpolator(AnimConfig.interpolator(AnimConfig.TYPE_DEFAULT)).setStartDelay(0).setDuration(350).start()
                binding.confirm.text = resources.getString(R.string.color_btn_confirm)
                binding.confirm.setDrawType(2)
            }
            // A positive result: tips fade in, complete appears, and confirm becomes a retest
            // button.
            D15State.DONE -> {
                binding.d15View.applyState(state);
                binding.root.hideTextViews()
                binding.tips.text = resources.getString(R.string.color_test_positive_title)
                binding.tipsDesc.text = resources.getString(R.string.color_test_positive_summary)
                binding.complete.text = resources.getString(R.string.color_btn_finish)
                binding.tips.animate().alpha(1f).setInterpolator(AnimConfig.interpolator(AnimConfig.CURVE)).setDuration(350).start()
                binding.tipsDesc.animate().alpha(1f).setInterpolator(AnimConfig.interpolator(AnimConfig.CURVE)).setDuration(350).start()
                binding.complete.visibility = View.VISIBLE
                binding.confirm.text = resources.getString(R.string.color_btn_retest)
                binding.confirm.isClickable = true
                // Only DONE uses draw type 3 and sets confirm's text colour; the other states use
                // type 2 and leave the colour unchanged.
                binding.confirm.setDrawType(3)
                binding.confirm.setTextColor(
                    resources.getColor(R.color.torviria_button_fill_gray_text_color_rom13_0_vivo)
                )
            }

            // A negative result: tips fade in with the negative texts, complete stays hidden, and
            // confirm leads on to the next step.
            D15State.NEXT -> {
                binding.d15View.applyState(state);
                binding.root.hideTextViews()
                binding.tips.text = resources.getString(R.string.color_test_negative_title)
                binding.tipsDesc.text = resources.getString(R.string.color_test_negative_summary)
                binding.tips.animate().alpha(1f).setInterpolator(AnimConfig.interpolator(AnimConfig.CURVE)).setDuration(350).start()
                binding.tipsDesc.animate().alpha(1f).setInterpolator(AnimConfig.interpolator(AnimConfig.CURVE)).setDuration(350).start()
                binding.complete.visibility = View.GONE
                binding.confirm.text = resources.getString(R.string.color_btn_next)
                binding.confirm.isClickable = true
                binding.confirm.setDrawType(2)
            }
            else -> {}
        }
    }

    /**
     * firstResume is set false on the first resume, so later resumes skip this branch.
     */
    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        }
    }
}
