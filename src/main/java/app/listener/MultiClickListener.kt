/*
 * One click listener shared by several screens, where type selects the action and fixes the class
 * that target must have. The actions open a store page, restore display settings and close a test,
 * fade out a fragment, tear down message popups, scroll a privacy page back to the top, hide a
 * placeholder, open a panel under TalkBack, report a panel close event, or toggle a checkbox. The
 * clicked view is passed to two of the helpers, and neither of them reads it.
 */
package app.listener

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.PathInterpolator
import androidx.activity.result.SharedHelpers
import app.color.listeners.FragmentSwitchListener
import common.CollectionUtils
import app.util.Va11yLog
import app.util.TalkBackUtil
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.call.fragment.SettingsMainFragment
import com.vivo.accessibility.color.activity.ColorTestMainActivity
import com.vivo.accessibility.color.fragment.ColorNumberHomeFragment
import com.vivo.accessibility.lib.avtivity.PrivacyActivity
import com.vivo.accessibility.music.activity.MusicPlayActivity
import com.vivo.accessibility.music.activity.MusicSearchActivity
import com.vivo.accessibility.music.ui.BeltaRaXmlFloatPanelView
import com.vivo.accessibility.music.ui.MusicCheckBox
import beltara.socket.BeltaRaHolder
import voice.ui.MessageHolder
import java.util.HashMap
import kotlin.collections.set

class MultiClickListener(private val type: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(p0: View?) {
        // A target that does not match its type throws ClassCastException, and any type outside 0
        // to 7 falls through to the checkbox toggle.
        when(type) {
            // Sends a VIEW intent with a market URI and limits it to the store package set on the
            // intent, so only that app resolves it.
            0 -> {
                with((target as SettingsMainFragment)) {
                    val intent = Intent("android.intent.action.VIEW").apply {
                        `package` = "com.bbk.appstore"
                        data = Uri.parse("market://details?id=com.tencent.mm")
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // Nothing starts when the fragment has no context. Starting from the
                    // application context needs FLAG_ACTIVITY_NEW_TASK, which is set above.
                    context?.applicationContext?.startActivity(intent)
                }
            }
            1 -> stopRecordTest(target as ColorTestMainActivity, p0)
            2 -> exitNumberHome(target as ColorNumberHomeFragment, p0)
            3 -> hideAllPanels(target as MessageHolder)
            4 -> scrollTop(target as PrivacyActivity)
            5 -> removeMask(target as MusicPlayActivity)
            6 -> openMusic(target as MusicSearchActivity)
            7 -> closePanel(target as BeltaRaXmlFloatPanelView)
            else -> onToggle(target as MusicCheckBox)
        }
    }

    private fun stopRecordTest(target: ColorTestMainActivity, p0: View?) {
        with(target) {
            // finish runs only once the display settings are restored. On failure the error is
            // logged and the activity stays open.
            try {
                testSession.restoreSettingsAfterTest()
                finish()
            } catch (e: Exception) {
                Va11yLog.errorWithThrowable("ColorTestMainActivity", "error is ", e)
            }
        }

    }

    private fun exitNumberHome(target: ColorNumberHomeFragment, p0: View?) {
        with(target) {
            // Fades the root to full transparency over 250 ms along a cubic Bezier curve with
            // control points (0.25, 0.1) and (0.25, 1.0). FragmentSwitchListener receives the
            // animation callbacks.
            binding.root.animate()
                .alpha(0.0f)
                .setListener(FragmentSwitchListener(target))
                .setInterpolator(PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f))
                .setDuration(250L)
                .start()
        }
    }

    private fun hideAllPanels(target: MessageHolder) {
        with(target) {
            // The flag is set first, so state is already marked dismissed while the popups close.
            dismissed = true
            firstPopup?.dialog?.dismiss()
            secondPopup?.dialog?.dismiss()
            // Clears the owner's reference so it no longer points at a dismissed popup.
            popupOwner.popup = null
            // The span is removed only when both spannable and highlight exist; if spannable is
            // null, highlight keeps its value.
            spannable?.let { s -> highlight?.let { h -> s.removeSpan(h); highlight = null } }
            // The click is forwarded to the callback only after teardown, using the holder's view
            // rather than the clicked one.
            callback?.onClick(view)
        }
    }

    private fun scrollTop(target: PrivacyActivity) {
        val scrollView = target.scrollView
        try {
            // The scroll method is looked up once by reflection and cached.
            if (CollectionUtils.scrollTopMethod == null) {
                // The method is resolved from the class of the first scroll view and kept in
                // shared state, then reused on later calls. A missing method throws
                // NoSuchMethodException, which the catch below logs.
                CollectionUtils.scrollTopMethod = scrollView.javaClass.getMethod("scrollTopBack")
            }
            CollectionUtils.scrollTopMethod?.invoke(scrollView)
        } catch (e: Exception) {
            Va11yLog.errorWithThrowable("ScrollAniUtil", "error is ", e)
        }

    }

    private fun removeMask(target: MusicPlayActivity) {
        with(target) {
            placeholderView?.let {
                // Only a VISIBLE placeholder is hidden; an INVISIBLE one stays as it is.
                if (it.visibility == View.VISIBLE) {
                    it.visibility = View.GONE
                }
            }
        }

    }

    private fun openMusic(target: MusicSearchActivity) {
        with(target) {
            // Without TalkBack the click does nothing.
            if (TalkBackUtil.isTalkBackEnabled(contentResolver)) {
                openBeltaRa()
            }
        }

    }

    private fun closePanel(target: BeltaRaXmlFloatPanelView) {
        with(target) {
            BeltaRaHolder.initialize(context)
            // Mode is "2" when TalkBack is on and "1" otherwise, and it is sent as part of the
            // reported parameters.
            val mode = if (TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.contentResolver)) "2" else "1"
            val hashMap = HashMap<String, String>()
            hashMap["mode"] = mode
            // Adds the page and button entries with putTwoParams, then calls report on the result
            // with the event id and the same map.
            SharedHelpers
                .putTwoParams(hashMap, "page", "10", "btn", "AIpop_close")
                .report(2, "A678|10023", hashMap)
        }
    }

    private fun onToggle(target: MusicCheckBox) {
        with(target) {
            val newChecked = !isChecked
            setChecked(newChecked)
            // isChecked is read again after setChecked, so the listener gets the state the box
            // actually holds.
            onCheckedChangeListener?.onRecycleToggled(this, isChecked)
        }
    }
}
