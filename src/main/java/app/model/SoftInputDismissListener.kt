/*
 * When the dialog it listens to is dismissed, it schedules SwitchRunnable(9, inputMethod,
 * activity) on TaskScheduler to run 300 milliseconds later, not inside the dismiss callback.
 */
package app.model

import android.content.DialogInterface
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.motion.widget.SwitchRunnable
import app.util.TaskScheduler
import com.vivo.accessibility.music.activity.BeltaRaRepositoryActivity
import java.util.concurrent.TimeUnit

class SoftInputDismissListener(
    val inputMethod: InputMethodManager,
    val activity: BeltaRaRepositoryActivity): DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        TaskScheduler.schedule(
            SwitchRunnable(9, inputMethod, activity),
            300L, TimeUnit.MILLISECONDS)
    }

}
