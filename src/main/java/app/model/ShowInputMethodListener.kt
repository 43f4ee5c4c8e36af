/*
 * On dialog show, it schedules showing the soft keyboard for the edit text after 100 ms. On
 * Android 13 and later, it also enables the positive button only when the text is non-empty. That
 * branch casts the dialog to VDialog, so the dialog must be one there.
 */
package app.model

import android.app.Dialog
import android.content.DialogInterface
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.util.OsVersionChecks
import app.util.TaskScheduler
import com.torviria.widget.dialog.VDialog
import java.util.concurrent.TimeUnit

class ShowInputMethodListener(alertDialog: Dialog?, editText: EditText, inputMethodManager: InputMethodManager) : DialogInterface.OnShowListener {
    @JvmField
    val dialog = alertDialog
    @JvmField
    val editText = editText
    @JvmField
    val inputMethodManager = inputMethodManager

    override fun onShow(dialogInterface: DialogInterface?) {
        TaskScheduler.schedule(ShowSoftInputRunnable(this.editText, this.inputMethodManager, 0), 100, TimeUnit.MILLISECONDS)
        // getButton(-1) is the positive button, following DialogInterface.BUTTON_POSITIVE.
        if (OsVersionChecks.isAtLeastAndroid13()) {
            (this.dialog as VDialog).getButton(-1).isEnabled = this.editText.text != null && this.editText.text.length > 0
        }
    }
}
