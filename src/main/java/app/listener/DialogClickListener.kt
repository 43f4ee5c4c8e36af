/*
 * Click handler for dialog buttons whose action depends on type. Types 0 and 1 open this app's
 * system settings page from a SettingsMainFragment. Any other type reacts only to the positive
 * button and forwards the fragment's activity to AccountUtil.
 */
package app.listener

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.util.AccountUtil
import com.vivo.accessibility.call.fragment.SettingsMainFragment
import com.vivo.accessibility.music.ui.BeltaRaFragment

class DialogClickListener(private val fragment: Fragment, private val type: Int) : DialogInterface.OnClickListener {


    /**
     * For types 0 and 1 the fragment must be a SettingsMainFragment, and for other types a
     * BeltaRaFragment; otherwise the cast throws ClassCastException.
     */
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when(type) {
            0 -> goAppSetting(fragment)
            1 -> goAppSetting(fragment)
            else -> {
                // -1 is DialogInterface.BUTTON_POSITIVE, so the negative and neutral buttons do
                // nothing here.
                if (-1 == i) {
                    AccountUtil.toVivoAccount((fragment as BeltaRaFragment).activity)
                }
            }
        }
    }

    /**
     * Builds a URI such as "package:" followed by this app's package name, so the settings screen
     * shows this app.
     */
    private fun goAppSetting(fragment: Fragment) {
        (fragment as SettingsMainFragment).startActivity(Intent().apply {
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            data = Uri.parse("package:${fragment.requireContext().packageName}")
        })
    }
}
