/*
 * Drives a floating panel through a conversion cycle by rewriting one tip TextView, a convert
 * button and a close icon. showReadyState sets the idle tip. updateConvertState marks the running
 * phase and disables the close icon. showConvertSuccess shows a partly tinted result tip that is
 * clickable with a MusicItemClickListener holding the score's url and id. showTip shows arbitrary
 * text. All of them reset the shared tip's drawables and click handling, only showReadyState and
 * showConvertSuccess enable the close icon again, and showConvertSuccess also reports an event
 * timed from BeltaRaHolder.beltaraStartTimeMs.
 */
package com.vivo.accessibility.music.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import app.call.NightModeUtil
import app.coroutine.MessageActionHelper
import common.CollectionUtils
import app.listener.MultiClickListener
import app.model.MusicItemClickListener
import report.ReportManager
import app.util.SystemColorAdapter
import ai.music.listeners.BeltaRaFloatPanelAccessibilityRunnable
import ai.music.listeners.BeltaRaFloatPanelClickListener
import beltara.socket.BeltaRaHolder
import com.torviria.widget.button.VButton
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.music.R
import com.vivo.accessibility.music.business.aimusicxml.WebSocketReceiveMsgModel
import com.vivo.accessibility.music.entity.MusicMsg

class BeltaRaXmlFloatPanelView : ConstraintLayout {

    lateinit var textViewConvert: VButton
    lateinit var textViewTips: TextView

    lateinit var imageViewSmall: ImageView
    lateinit var imageViewRepository: ImageView
    lateinit var imageViewClose: ImageView

    /**
     * Loaded once from the application context on first use; bounds are set to the minimum size
     * because setCompoundDrawables draws with the bounds a drawable already has. A missing
     * resource yields null, which setCompoundDrawables treats as no drawable.
     */
    val convertDrawableStart by lazy {
        AppCompatResources.getDrawable(BaseApplication.appContext, R.drawable.music_aimusicxml_tip_listening)?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
    }
    private val convertDrawableEnd by lazy {
        AppCompatResources.getDrawable(BaseApplication.appContext, R.drawable.music_ai_music_convert_success_end)?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
    }

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.music_view_ai_musicxml_float_panel_view, this)

        setBackgroundResource(R.drawable.music_ai_musicxml_flaot_view_background)

        textViewConvert = findViewById<VButton>(R.id.textview_convert)!!
        textViewConvert.setFollowColor(false)
        textViewConvert.setFillColor(context.getColor(R.color.white))
        textViewConvert.setTextColor(context.getColor(R.color.music_btn_float_win_color))

        textViewTips = findViewById<TextView>(R.id.textview_tips)!!
        imageViewSmall = findViewById<ImageView>(R.id.iamgeview_aimusicxml_small_icon)!!
        imageViewRepository = findViewById<ImageView>(R.id.iamgeview_aimusicxml_repository_icon)!!
        imageViewClose = findViewById<ImageView>(R.id.iamgeview_aimusicxml_close_icon)!!

        NightModeUtil.disableNightMode(textViewConvert)
        NightModeUtil.disableNightMode(textViewTips)
        NightModeUtil.disableNightMode(imageViewSmall)
        NightModeUtil.disableNightMode(imageViewRepository)
        NightModeUtil.disableNightMode(imageViewClose)

        imageViewClose.setOnClickListener(MultiClickListener(7, this))
        // The convert button and repository icon get the same listener class and differ only in
        // the integer passed to it.
        textViewConvert.setOnClickListener(BeltaRaFloatPanelClickListener(0))
        imageViewRepository.setOnClickListener(BeltaRaFloatPanelClickListener(1))

        SystemColorAdapter.applyCornerRadius(R.array.card_raduis, this)

        ViewCompat.setAccessibilityDelegate(imageViewSmall, object : AccessibilityDelegateCompat() {
            // Content changes of the small icon are reported as focus events
            override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
                    event.setEventType(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
                super.onInitializeAccessibilityEvent(host, event)
            }

            // Any event other than a click announces the widget; a focus event is always sent instead
            override fun sendAccessibilityEvent(host: View,
                                       eventType: Int) {
                if(eventType != AccessibilityEvent.TYPE_VIEW_CLICKED) {
                    imageViewSmall.announceForAccessibility(BaseApplication.appContext.getString(R.string.music_talkback_float_view_small_widget))
                }
                super.sendAccessibilityEvent(
                    host,
                    AccessibilityEvent.TYPE_VIEW_FOCUSED
                )
            }
        })

    }

    /**
     * A verticalBias of 1 pushes the button to the bottom end of its vertical constraints; the
     * params object is changed in place, and if it is not a ConstraintLayout LayoutParams the safe
     * cast gives null and nothing changes.
     */
    fun resetConvertButtonBias() {
        val params = textViewConvert.layoutParams as? LayoutParams
        params?.verticalBias = 1F
    }

    fun showReadyState() {
        textViewTips.setCompoundDrawables(null, null, null, null)
        textViewTips.setText(R.string.music_aimusicxml_tip_start)
        textViewTips.setOnClickListener(null)

        textViewConvert.text = context.getString(R.string.music_aimusicxml_tip_convert_ready)

        // setClickable(false) must follow setOnClickListener(null), because setting any click
        // listener, even null, marks the view clickable again; every state method keeps this
        // order.
        textViewTips.setClickable(false)
        imageViewClose.setEnabled(true)
        textViewConvert.setEnabled(true)
    }

    /**
     * Only when isReleased is true do the listening icon, its 6 dp padding and the listening text
     * appear; when false the previous tip text and icon stay. Either way the button shows the end
     * text, and the close icon stays disabled until showReadyState or showConvertSuccess enables
     * it.
     */
    fun updateConvertState(isReleased: Boolean) {
        if (isReleased) {
            textViewTips.setCompoundDrawables(convertDrawableStart, null, null, null)
            textViewTips.compoundDrawablePadding = CollectionUtils.dp2px(context, 6F)
            textViewTips.setText(R.string.music_aimusicxml_tip_listening)
        }
        textViewTips.setOnClickListener(null)
        textViewConvert.text = context.getString(R.string.music_aimusicxml_tip_convert_end)

        textViewTips.setClickable(false)
        textViewTips.setClickable(false)
        imageViewClose.setEnabled(false)
        textViewConvert.setEnabled(true)

        resetConvertButtonBias()
    }

    fun showConvertSuccess(model: WebSocketReceiveMsgModel) {
        textViewTips.setCompoundDrawables(null, null, convertDrawableEnd, null)
        textViewTips.compoundDrawablePadding = CollectionUtils.dp2px(context, 4F)

        // Both fields stay null when the model carries no data.
        val musicMsg = MusicMsg().apply {
            fileUrl = model.data?.score_url
            fileId = model.data?.score_id
        }
        textViewTips.text = SpannableStringBuilder(BaseApplication.appContext.getString((R.string.music_aimusicxml_tip_convert_success))).apply {
            val clickableText = BaseApplication.appContext.getString(R.string.music_aimusicxml_tip_convert_success_high)

            // The highlight text is searched for inside the full success string; e.g. if it starts
            // at index 6 and is 4 characters long, end is 10 and characters 6 to 9 are tinted. If
            // it is absent, indexOf returns -1 and the tip stays uncolored.
            val start = (BaseApplication.appContext.getString((R.string.music_aimusicxml_tip_convert_success))).indexOf(clickableText, 0)
            if (start > -1) {
                val end = start + clickableText.length
                setSpan(
                    ForegroundColorSpan(
                        SystemColorAdapter.getThemeColor(
                            context, true
                        )
                    ),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // The click handler sits on the whole TextView, not only the tinted range, so a tap
        // anywhere in the tip triggers it; the transparent highlight color hides the press
        // highlight.
        textViewTips.setOnClickListener( MusicItemClickListener(musicMsg, this))
        textViewTips.movementMethod = LinkMovementMethod.getInstance()
        textViewTips.highlightColor = resources.getColor(android.R.color.transparent)

        textViewConvert.setText(context.getString(R.string.music_aimusicxml_tip_convert_ready))
        imageViewClose.setEnabled(true)
        textViewConvert.setEnabled(true)

        MessageActionHelper.trackEvent("AIpop_look")

        // Elapsed milliseconds since BeltaRaHolder.beltaraStartTimeMs, sent as a decimal string;
        // e.g. a start of 1000 and a current time of 4500 give "3500".
        val durationConvert =
            System.currentTimeMillis() - BeltaRaHolder.beltaraStartTimeMs
        val aimusicmodeConvert = MessageActionHelper.getMode()
        val properties = HashMap<String, String>()
        properties["mode"] = aimusicmodeConvert
        properties["duration"] = durationConvert.toString()
        properties["media_apk"] = BeltaRaHolder.recognizer.lastText
        ReportManager.getInstance().reportEvent(2, "A678|10066", properties)
    }

    /**
     * Clears the tip's drawables and click handling like the other states, but leaves the convert
     * button text and the close icon's enabled state as they were.
     */
    fun showTip(tip: String) {
        textViewTips.setCompoundDrawables(null, null,null,null)
        textViewTips.text = tip
        textViewTips.setOnClickListener(null)
        textViewTips.setClickable(false)
        resetConvertButtonBias()
    }

    fun scheduleTipRefresh() {
        // Runs a BeltaRaFloatPanelAccessibilityRunnable built with this panel and the value 1 on
        // the UI thread after 100 ms.
        textViewTips.postDelayed(BeltaRaFloatPanelAccessibilityRunnable(this, 1), 100)
    }

    companion object{
        const val DEFAULT_INT = 0
    }
}
