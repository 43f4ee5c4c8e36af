/*
 * Handles results and toolbar clicks for the repository screen, with the action code picking the
 * role. As a Consumer, action 0 receives the loaded MusicJsonBean: it switches from loading to
 * list view, stores a MusicListHolder on the view model and fills the adapter. Other actions
 * receive a Throwable and show the error view. As a toolbar listener, action 2 toggles the
 * selection of every entry through allSelected, and other actions toggle selectMode. The holder
 * stored here is what the select-all path and RepositoryObserver later read.
 */
package app.model

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.VToolbarInternal
import app.music.data.MusicListHolder
import common.CollectionUtils
import app.util.Va11yLog
import com.vivo.accessibility.music.activity.BeltaRaRepositoryActivity
import com.vivo.accessibility.music.entity.MusicJsonBean
import io.reactivex.functions.Consumer

class RepositoryResultHandler(beltaRaRepositoryActivity: BeltaRaRepositoryActivity, i: Int) : Consumer<Any?>, VToolbarInternal.OnMenuItemClickListener {
    @JvmField
    val action = i
    @JvmField
    val activity = beltaRaRepositoryActivity

    override fun accept(obj: Any?) {
        // 0: music list loaded, otherwise: loading failed
        when (action) {
            0 -> {
                val musicJsonBean = obj as MusicJsonBean
                // Any response code other than 200 shows the error view, and the stored holder and
                // adapter are left unchanged.
                if (musicJsonBean.code != 200) {
                    this.activity.showErrorView()
                    return
                }
                this.activity.progressBar?.visibility = View.INVISIBLE
                this.activity.loadingView?.visibility = View.INVISIBLE
                this.activity.recyclerView?.visibility = View.VISIBLE
                this.activity.errorLayout?.visibility = View.INVISIBLE
                val musicHolder = MusicListHolder(musicJsonBean)
                // The holder is stored even when its list turns out empty.
                this.activity.viewModel.holder = musicHolder
                val musicList = musicHolder.musicList
                // For a null or empty list the empty view is shown, and the adapter keeps whatever
                // data it had.
                if (!CollectionUtils.isEmpty(musicList)) {
                    this.activity.adapter?.updateData(musicList!!)
                } else {
                    this.activity.showEmptyView()
                }
            }
            else -> {
                // The failure path expects a Throwable and logs it with its localized message.
                val th = obj as Throwable
                Va11yLog.debugWithThrowable("BeltaRaRepositoryActivity", th.localizedMessage, th)
                this.activity.showErrorView()
            }
        }
    }

    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        // 2: toggle select all, otherwise: toggle edit mode
        when (action) {
            2 -> {
                // Clicks on other menu items are ignored but still reported as handled.
                if (menuItem!!.itemId != this.activity.deleteMenuId) {
                    return true
                }
                val repository = this.activity.viewModel
                val musicHolder = repository.holder
                val holder = musicHolder
                // Without a loaded holder or list, the click does nothing.
                if (holder == null) {
                    return true
                }
                val musicList = holder.musicList
                val musicList2 = musicList ?: return true
                // Null counts as false. For example, with allSelected false every entry becomes
                // selected, then allSelected flips to true.
                val booleanValue = repository.allSelected.value ?: false
                for (musicMsg in musicList2) {
                    // A null entry in the list throws here.
                    musicMsg!!.isSelected = !booleanValue
                }
                this.activity.adapter?.updateData(musicList2)
                val booleanValue2 = repository.allSelected.value ?: false
                repository.allSelected.value = !booleanValue2
                // After switching to "none selected", the markup button goes back to state 1.
                // After switching to "all selected", nothing more is done here.
                if (repository.allSelected.value == false) {
                    this.activity.markUpView?.setButtonState(1)
                    return true
                }
            }
            else -> {
                // Only the file-select item toggles select mode, and other items are consumed
                // without effect.
                if (menuItem!!.itemId != this.activity.fileSelectMenuId) {
                    return true
                }
                val recyclerView = this.activity.recyclerView
                // Edit mode toggles only while the list is visible, not while
                // loading or showing errors.
                if (!(recyclerView != null && recyclerView.visibility == View.VISIBLE)) {
                    return true
                }
                val repository2 = this.activity.viewModel
                // Null counts as false, so the first click turns select mode on.
                val booleanValue3 = repository2.selectMode.value ?: false
                repository2.selectMode.value = !booleanValue3
            }
        }
        // Every click path returns true, so the toolbar treats each click as consumed.
        return true
    }
}
