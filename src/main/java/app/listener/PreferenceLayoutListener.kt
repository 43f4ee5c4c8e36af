/*
 * After every layout change of the observed view, refreshes the accessibility labels of two
 * preference rows and then the fragment's phone and WeChat TalkBack tips. The layout bounds passed
 * in are ignored, because the labels depend only on preference state.
 */
package app.listener

import android.view.View
import app.call.PreferenceCallHelper
import app.util.TalkBackUtil
import app.util.ViewSettingsUtils
import com.vivo.accessibility.call.R
import com.vivo.accessibility.call.fragment.SettingsMainFragment

class PreferenceLayoutListener(private val fragment: SettingsMainFragment) : View.OnLayoutChangeListener {

    override fun onLayoutChange(view: View?, i: Int, i2: Int, i3: Int, i4: Int, i5: Int, i6: Int, i7: Int, i8: Int) {
        with(fragment) {
            val findPreferenceView = ViewSettingsUtils.findPreferenceView(
                "call_phone_improvement_plan",
                preferenceScreen, listView
            )
            // Reads "improvement_value" with false as its default and casts the result to Boolean;
            // a non-Boolean stored value would throw ClassCastException.
            val improvementEnabled = PreferenceCallHelper.getPreference(false, "improvement_value") as Boolean
            // The label states the action a tap would perform: "close" while the plan is enabled
            // and "open" while it is disabled.
            TalkBackUtil.setAccessibilityInfo(
                findPreferenceView, null, null, 16, if (improvementEnabled) getString(R.string.talkback_settings_close) else getString(
                    R.string.talkback_settings_open
                )
            )
            // The speaker role row always gets the same "change" label, whatever its current
            // value.
            TalkBackUtil.setAccessibilityInfo(
                ViewSettingsUtils.findPreferenceView(
                    "call_speaker_role", preferenceScreen,
                    listView
                ),
                null,
                null,
                16,
                getString(R.string.talkback_settings_change)
            )
            // The tips are updated last, after both rows have their labels.
            updatePhoneTalkbackTip()
            updateWechatTalkbackTip()
        }
    }
}
