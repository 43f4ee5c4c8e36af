/*
 * Reacts to LiveData changes on the repository screen by rebuilding the toolbar and selection UI.
 * Action 0 follows select mode. Turning it on swaps the file-select icon for a text item under
 * deleteMenuId and routes toolbar clicks to the select-all handler. Turning it off restores the
 * icon, clears every entry's selection and hides the markup view. Any other action follows the
 * all-selected state, relabelling that text item only while select mode is on.
 */
package app.model

import android.content.res.ColorStateList
import android.view.View
import androidx.lifecycle.Observer
import app.util.SystemColorAdapter
import com.vivo.accessibility.music.R
import com.vivo.accessibility.music.activity.BeltaRaRepositoryActivity

class RepositoryObserver(beltaRaRepositoryActivity: BeltaRaRepositoryActivity, i: Int) : Observer<Boolean?> {
    @JvmField
    val action = i
    @JvmField
    val activity = beltaRaRepositoryActivity

    override fun onChanged(bool: Boolean?) {
        // 0: edit mode changed, otherwise: select-all state changed
        when (action) {
            0 -> {
                // A null value throws here, so the observed select-mode LiveData must hold true or
                // false.
                val booleanValue = bool!!
                if (booleanValue) {
                    // The select-all text item reuses deleteMenuId, which is the id
                    // RepositoryResultHandler action 2 checks for.
                    this.activity.toolbar?.addMenuTextItem(this.activity.getString(R.string.music_main_multi_select_all), this.activity.deleteMenuId)
                    this.activity.toolbar!!.setMenuItemTint(this.activity.deleteMenuId, ColorStateList.valueOf(SystemColorAdapter.getThemeColor(this.activity, true)))
                    this.activity.toolbar?.removeMenuItem(this.activity.fileSelectMenuId)
                    // Toolbar clicks now go to RepositoryResultHandler action 2, the select-all
                    // toggle, instead of the edit-mode toggle.
                    this.activity.toolbar?.setMenuItemClickListener(RepositoryResultHandler(this.activity, 2))
                    this.activity.markUpView?.setButtonState(1)
                    this.activity.markUpView?.visibility = View.VISIBLE
                    this.activity.adapter?.notifyDataSetChanged()
                    return
                }
                // The file-select icon is added back only if it is missing. The id is stored, or
                // -1 when the toolbar is null.
                if (!this.activity.toolbar!!.containsMenuItem(this.activity.fileSelectMenuId)) {
                    this.activity.fileSelectMenuId = this.activity.toolbar?.addMenuItem(R.drawable.file_select_icon) ?: -1
                }
                this.activity.setupToolbar()
                this.activity.toolbar?.removeMenuItem(this.activity.deleteMenuId)
                val i = this.activity.fileSelectMenuId
                // The TalkBack description is set only when a valid menu id exists.
                if (i != -1) {
                    this.activity.setMenuItemDescription(i, this.activity.getString(R.string.music_talkback_score_choose))
                }
                this.activity.markUpView?.visibility = View.INVISIBLE
                val musicHolder = this.activity.viewModel.holder
                val holder = musicHolder
                if (holder != null) {
                    val musicList = holder.musicList
                    if (musicList != null) {
                        // Every entry is deselected so the next select mode starts with nothing
                        // marked, and the adapter receives the cleared list.
                        for (musicMsg in musicList) {
                            musicMsg.isSelected = false
                        }
                        this.activity.adapter?.updateData(musicList)
                    }
                }
                this.activity.adapter?.notifyDataSetChanged()
            }
            else -> {
                // All-selected changes are ignored outside select mode.
                if (this.activity.viewModel.selectMode.value == true) {
                    if (bool!!) {
                        // When all entries are selected, the item reads "select none" and the
                        // markup button goes to state 2. Otherwise it reads "select all".
                        this.activity.toolbar?.addMenuTextItem(this.activity.getString(R.string.music_main_multi_select_none), this.activity.deleteMenuId)
                        this.activity.markUpView?.setButtonState(2)
                        return
                    }
                    this.activity.toolbar?.addMenuTextItem(this.activity.getString(R.string.music_main_multi_select_all), this.activity.deleteMenuId)
                }
            }
        }
    }
}
