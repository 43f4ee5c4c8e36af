/*
 * Shows the app's privacy consent screen through a VPrivacyComplianceView and plays its entrance
 * animation. onCreate fills the view with icon, name, texts and button handlers, then replaces the
 * privacy statement with spanned text from createHighlightedText. In that text, three phrases are
 * made blue and clickable: two open PrivacyActivity, and the third shows a dialog kept in the
 * shared MusicMsgTransUtils.dialog field. onDestroy clears that shared dialog only when this
 * activity owns it. onWindowFocusChanged reads complianceView, so it depends on onCreate having
 * assigned it first.
 */
package com.vivo.accessibility.music.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.accessibility.AccessibilityEvent
import android.view.animation.PathInterpolator
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import common.CollectionUtils
import app.listener.ChoiceDialogClickListener
import app.model.MusicPrivacyPermissionCallback
import app.music.pagedialog.MusicMsgTransUtils
import app.privacy.ExitClickListener
import app.privacy.PrivacyAnimatorListener
import app.privacy.TranslationUpdateListener
import app.privacy.UserGuideClickListener

import com.torviria.core.utils.VLogUtils
import com.torviria.widget.privacycompliance.VPrivacyComplianceView
import com.torviria.widget.scrollbar.VFastScrollView
import com.vivo.accessibility.lib.avtivity.PrivacyActivity
import com.vivo.accessibility.music.R

open class MusicPrivacyPermissionActivity : Activity() {

    /**
     * Assigned in onCreate and read again in onWindowFocusChanged; reading it before onCreate
     * throws UninitializedPropertyAccessException.
     */
    lateinit var complianceView: VPrivacyComplianceView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView; the reverse order throws on
        // Android.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_music_privacy_permission)

        // The !! makes a layout without this id fail here with a NullPointerException, not later
        // on first use.
        complianceView = findViewById<VPrivacyComplianceView>(R.id.vprivacy_view)!!

        complianceView.setAppIcon(R.drawable.music_app_round)
        complianceView.setAppName(getString(R.string.music_app_name))
        complianceView.setAppSlogan(getString(R.string.music_privacy_describe))
        complianceView.setPrivacyState(getString(R.string.music_privacy_content))
        complianceView.setNegativeButtonText(getString(R.string.music_privacy_btn_disagree))
        complianceView.setPositiveButtonText(getString(R.string.music_privacy_btn_agree))
        // A callback object and separate click handlers for both buttons are installed; each
        // receives this activity or the compliance view it needs.
        complianceView.listener = MusicPrivacyPermissionCallback(this)
        complianceView.positiveButton.setOnClickListener(UserGuideClickListener(complianceView))
        complianceView.negativeButton.setOnClickListener(ExitClickListener(complianceView))

        val privacyStateView = complianceView.getPrivacyStateView()
        // Picks which statement string becomes the spanned text; only the text differs between the
        // branches, and the same highlighting runs on both.
        if (CollectionUtils.isCallHearEnabled()) {
            privacyStateView.text =
                createHighlightedText(getString(R.string.music_privacy_policy_content_call_hear_add_music))
        } else {
            privacyStateView.text =
                createHighlightedText(getString(R.string.music_privacy_content))
        }
        // ClickableSpans receive taps only when the TextView uses LinkMovementMethod; without this
        // line the highlighted phrases would not react.
        privacyStateView.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight colour hides the background LinkMovementMethod would otherwise
        // paint behind a pressed span.
        privacyStateView.highlightColor = getColor(android.R.color.transparent)
    }

    /**
     * Marks up to three fixed phrases found in fullText, each with a click span and a blue colour
     * span over the same range, and returns the builder. A phrase that is absent is skipped, and
     * an empty fullText comes back unchanged.
     */
    fun createHighlightedText(fullText: String): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder(fullText)

        // indexOf finds only the first occurrence, so a repeated phrase is linked once. For "Read
        // the Privacy Policy" and the phrase "Privacy Policy", start is 9 and end is 9 + 14 = 23.
        var startIndex =
            fullText.indexOf(getString(R.string.user_privacy_policy_dialog_content_call_hear_highlight))
        if (startIndex > -1) {
            var endIndex =
                startIndex + getString(R.string.user_privacy_policy_dialog_content_call_hear_highlight).length
            // Opens PrivacyActivity with no extras; the second phrase opens the same activity with
            // an added flag.
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(Intent(this@MusicPrivacyPermissionActivity, PrivacyActivity::class.java))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Underline is turned off after the default drawing so only the
                    // ForegroundColorSpan colour marks the link.
                    ds.isUnderlineText = false
                }

            }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.music_btn_blue_color
                    )
                ), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        // startIndex is reused for the second phrase; the spans set above stay attached to the
        // builder.
        startIndex =
            fullText.indexOf(getString(R.string.user_privacy_policy_dialog_content_call_hear_highlight_user_deal))
        if (startIndex > -1) {
            var endIndex =
                startIndex + getString(R.string.user_privacy_policy_dialog_content_call_hear_highlight_user_deal).length
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(this@MusicPrivacyPermissionActivity, PrivacyActivity::class.java)
                    // This boolean extra is the only difference between this link and the first
                    // one.
                    intent.putExtra("INTENT_KEY_USER_INTRO", true)
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }

            }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.music_btn_blue_color
                    )
                ), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        startIndex =
            fullText.indexOf(getString(R.string.user_privacy_policy_dialog_content_call_hear_highlight_permission_intro))
        if (startIndex > -1) {
            var endIndex =
                startIndex + getString(R.string.user_privacy_policy_dialog_content_call_hear_highlight_permission_intro).length
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The dialog sits in a shared static-like holder, so it is built only when
                    // none exists and is reused on later taps.
                    if (MusicMsgTransUtils.dialog == null) {
                        val view = LayoutInflater.from(this@MusicPrivacyPermissionActivity)
                            .inflate(R.layout.music_dialog_user_policy, null)
                        val privacy =
                            view.findViewById<VFastScrollView>(R.id.scroll_privacy_view)!!
                        privacy.setScrollBarShow(true)
                        privacy.overScrollMode = View.OVER_SCROLL_ALWAYS
                        // The second argument is passed as the dialog's theme resource id.
                        var builder = AlertDialog.Builder(
                            this@MusicPrivacyPermissionActivity,
                            51314692
                        )
                        builder.setTitle(
                            getString(
                                R.string.user_privacy_policy_dialog_content_call_hear_highlight_permission_intro
                            )
                        )
                            .setNeutralButton(
                                R.string.user_privacy_policy_dialog_content_call_hear_highlight_permission_intro_known,
                                ChoiceDialogClickListener(4)
                            )
                            .setView(view)
                        // The owner is recorded so onDestroy of the activity that built the dialog
                        // can recognise and clear it.
                        MusicMsgTransUtils.dialog = builder.create()
                        MusicMsgTransUtils.dialog?.setOwnerActivity(this@MusicPrivacyPermissionActivity)
                    }
                    // Runs on every tap, whether the dialog was just built or already existed.
                    MusicMsgTransUtils.dialog?.show()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }

            }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.music_btn_blue_color
                    )
                ), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        return spannableString
    }

    override fun onDestroy() {
        // The identity check leaves alone a dialog created by another instance of this activity.
        if (MusicMsgTransUtils.dialog?.ownerActivity === this) {
            MusicMsgTransUtils.dialog?.dismiss()
            // Nulling the shared field makes the next tap, from any instance, build a fresh dialog
            // tied to a live activity.
            MusicMsgTransUtils.dialog = null
        }
        super.onDestroy()
    }

    // Runs the compliance view's entrance animation once; at the small width 225 the final state is shown directly.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        val privacyView = complianceView
        val smallWidth = privacyView.S
        VLogUtils.d("vprivacycompliance_4.1.0.3", "mRealSmallWidth=$smallWidth")
        // The animated path needs W set and a small width other than 225. Width 225 takes the
        // static branch. Any other case with W unset does nothing.
        if (VPrivacyComplianceView.W && smallWidth != 225) {
            // W is cleared before the animation is built, so a later focus change skips this
            // branch unless W is set again.
            VPrivacyComplianceView.W = false
            privacyView.w = AnimatorSet()
            val contentPosition = intArrayOf(0, 0)
            val centerPosition = intArrayOf(0, 0)
            privacyView.contentLayout.getLocationOnScreen(contentPosition)
            privacyView.animationView.getLocationOnScreen(centerPosition)
            // The offset is the content's screen top minus the animation view's screen top. For
            // example, 600 - 900 gives -300, so the animator runs from 0 to -300.
            val translationY = (contentPosition[1] - centerPosition[1]).toFloat()
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(
                    "vprivacycompliance_4.1.0.3",
                    "startAnimation mAppContentPosition=" + contentPosition[1] + ",mAppCenterPosition=" + centerPosition[1] +
                        ",translationY=" + translationY
                )
                VLogUtils.d(
                    "vprivacycompliance_4.1.0.3",
                    "startAnimation mAppContent topMargin=" +
                        (privacyView.contentLayout.layoutParams as RelativeLayout.LayoutParams).topMargin
                )
            }
            val translationAnimator = ValueAnimator.ofFloat(0.0f, translationY)
            // Each animated value goes to TranslationUpdateListener, and PrivacyAnimatorListener
            // receives the start and end events.
            translationAnimator.interpolator = PathInterpolator(0.28f, 0.4f, 0.2f, 1.0f)
            translationAnimator.duration = 400L
            translationAnimator.addUpdateListener(TranslationUpdateListener(privacyView))
            translationAnimator.addListener(PrivacyAnimatorListener(privacyView))
            val firstAlphaAnimator = ObjectAnimator.ofFloat(privacyView.iconView, "alpha", 0.0f, 1.0f).setDuration(400L)
            val secondAlphaAnimator = ObjectAnimator.ofFloat(privacyView.titleView, "alpha", 0.0f, 1.0f).setDuration(400L)
            val thirdAlphaAnimator = ObjectAnimator.ofFloat(privacyView.stateView, "alpha", 0.0f, 1.0f).setDuration(400L)
            val alphaInterpolator = PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f)
            firstAlphaAnimator.interpolator = alphaInterpolator
            secondAlphaAnimator.interpolator = alphaInterpolator
            thirdAlphaAnimator.interpolator = alphaInterpolator
            // After a 300 ms delay, the translation and the three 0-to-1 alpha fades all run
            // together for 400 ms.
            privacyView.w.startDelay = 300L
            privacyView.w.play(translationAnimator).with(firstAlphaAnimator).with(secondAlphaAnimator)
                .with(thirdAlphaAnimator)
            privacyView.w.start()
        } else if (smallWidth == 225) {
            // Shows the finished layout directly: content visible, animation view removed, and all
            // three views fully opaque.
            privacyView.contentLayout.visibility = View.VISIBLE
            privacyView.animationView.visibility = View.GONE
            privacyView.titleView.alpha = 1.0f
            privacyView.iconView.alpha = 1.0f
            privacyView.stateView.alpha = 1.0f
            // A hover-enter event is sent to the focus view so accessibility services announce it
            // without the animation.
            privacyView.accessibilityFocusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
        }
    }
}
