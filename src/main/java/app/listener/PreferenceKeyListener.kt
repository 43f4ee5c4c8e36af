/*
 * When the dialog receives the back key, the fragment unchecks the preference named by
 * preferenceKey. This runs for each back key event, down and up alike, and returning false leaves
 * the event to the dialog's own handling.
 */
package app.listener

import android.content.DialogInterface
import android.view.KeyEvent
import com.vivo.accessibility.call.fragment.SettingsMainFragment

class PreferenceKeyListener(private val fragment: SettingsMainFragment, private val preferenceKey: String) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        with(fragment) { if (keyCode == KeyEvent.KEYCODE_BACK) uncheckPreference(preferenceKey) }
        return false
    }
}
