/*
 * When the dialog is dismissed, type 0 releases the fragment's speech player and clears
 * speakerDialog; any other type makes the fragment resync its switch states.
 */
package app.listener

import android.content.DialogInterface
import com.vivo.accessibility.call.fragment.SettingsMainFragment

class DialogDismissListener(private val fragment: SettingsMainFragment, private val type: Int) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialogInterface: DialogInterface?) {
        with(fragment) { if(type == 0) { this.speechPlayer?.release(); speakerDialog = null; } else this.syncSwitchStates()}
    }
}
