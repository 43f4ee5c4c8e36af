/*
 * Relays check-state changes of a compound button to the static onSelectChanged of
 * BeltaRaRepositoryActivity. It passes the button, the activity, the bound MusicMsg and the new
 * checked flag.
 */
package app.model

import android.widget.CompoundButton
import com.vivo.accessibility.music.activity.BeltaRaRepositoryActivity
import com.vivo.accessibility.music.entity.MusicMsg

class BeltaRaCheckedChangeListener(
    val activity: BeltaRaRepositoryActivity,
    val music: MusicMsg,
    val position: Int): CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Position 0, position 1 and any other value all pass the same four arguments, so the
        // position never changes which call is made.
        when (position) {
            0 -> {
                BeltaRaRepositoryActivity.onSelectChanged(buttonView, activity, music, isChecked)
            }
            1 -> {
                BeltaRaRepositoryActivity.onSelectChanged(buttonView, activity, music, isChecked)
            }
            else -> {
                BeltaRaRepositoryActivity.onSelectChanged(buttonView, activity, music, isChecked)
            }
        }
    }

}
