/*
 * Binds one MusicMsg and its BeltaRaItemView to a click handler that hands both, with the
 * activity, to the static onItemClick.
 */
package app.model

import android.view.View
import com.vivo.accessibility.music.activity.BeltaRaRepositoryActivity
import com.vivo.accessibility.music.entity.MusicMsg
import com.vivo.accessibility.music.ui.BeltaRaItemView

/**
 * Forwards item clicks on an BeltaRaItemView to the activity's onItemClick.
 */
class BeltaRaFoldClickListener(
    val activity: BeltaRaRepositoryActivity,
    val itemView: BeltaRaItemView,
    val music: MusicMsg,
    val position: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        // The clicked view v is never passed on; both branches use the stored itemView, whatever
        // the position is.
        when (position) {
            0 -> {
                BeltaRaRepositoryActivity.onItemClick(activity, itemView, music)
            }
            else -> {
                BeltaRaRepositoryActivity.onItemClick(activity, itemView, music)
            }
        }
    }
}
