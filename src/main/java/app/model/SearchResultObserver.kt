/*
 * Observes search data on the music search activity, with the action code picking the source.
 * Action 0 receives recent search words: it fills the adapter in recent-words mode and shows the
 * recent section when the list is non-empty, or the no-result view when it is empty. Other actions
 * receive search results: a non-empty list is shown with a divider and is replaced or appended
 * depending on loadingMore, a null list shows the error view and an empty list shows the no-result
 * view. Both paths write the view model's state and share the activity's adapter and divider.
 */
package app.model

import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import common.CollectionUtils
import com.vivo.accessibility.lib.view.DividerItemDecoration
import com.vivo.accessibility.music.R
import com.vivo.accessibility.music.activity.MusicSearchActivity
import com.vivo.accessibility.music.entity.MusicMsg
import com.vivo.accessibility.music.entity.RecentSearchWord

class SearchResultObserver(musicSearchActivity: MusicSearchActivity, i: Int) : Observer<Any?> {
    @JvmField
    val action = i
    @JvmField
    val activity = musicSearchActivity

    override fun onChanged(obj: Any?) {
        // 0: recent search words changed, otherwise: search results changed
        when (action) {
            0 -> {
                val list = obj as List<RecentSearchWord>?
                if (this.activity.searchResultAdapter != null) {
                    val recentWords = this.activity.searchResultAdapter!!.recentWords
                    recentWords.clear()
                    // A null or empty list leaves the adapter's recent words cleared.
                    if (!CollectionUtils.isEmpty(list)) {
                        recentWords.addAll(list!!)
                    }
                    this.activity.searchResultAdapter!!.notifyDataSetChanged()
                }
                // State 1 is posted whenever recent words arrive, whether the list is empty or
                // not.
                this.activity.viewModel?.state?.postValue(1)
                if (list!!.size > 0) {
                    if (this.activity.dividerDecoration != null) {
                        // The result divider is removed so recent words are shown without it.
                        this.activity.findViewById<RecyclerView>(R.id.search_result).removeItemDecoration(this.activity.dividerDecoration!!)
                    }
                    this.activity.adjustResultLayout()
                    val recentWordsAdapter = this.activity.searchResultAdapter
                    if (recentWordsAdapter != null) {
                        // The adapter switches to view type 1 and its recent words are cleared and
                        // refilled again, so they end up holding exactly this list's entries,
                        // never doubled.
                        recentWordsAdapter.viewType = 1
                        val recentWords2 = recentWordsAdapter.recentWords
                        recentWords2.clear()
                        if (list?.size ?: 0 > 0) {
                            recentWords2.addAll(list)
                        }
                        recentWordsAdapter.notifyDataSetChanged()
                    }
                    this.activity.findViewById<TextView>(R.id.search_recommend_title).visibility = View.VISIBLE
                    this.activity.findViewById<TextView>(R.id.clear_bt).visibility = View.VISIBLE
                    this.activity.findViewById<LinearLayout>(R.id.search_result_layout).visibility = View.VISIBLE
                    this.activity.findViewById<LinearLayout>(R.id.noResultLayout).visibility = View.GONE
                    return
                }
                // An empty recent list hides the result layout and calls showNoResultView with
                // false.
                this.activity.findViewById<LinearLayout>(R.id.search_result_layout).visibility = View.GONE
                this.activity.showNoResultView(false)
            }
            else -> {
                // The list may be null here, and null is handled separately from empty below.
                val list2 = obj as List<MusicMsg>?
                val musicSearchActivity = this.activity
                // When a search was in progress and non-empty results arrive, search is called
                // again with the current search word.
                if (musicSearchActivity.viewModel != null && musicSearchActivity.viewModel!!.isSearching && list2 != null && list2.size > 0) {
                    this.activity.viewModel?.search(this.activity.searchWord)
                }
                // isSearching is cleared after every result delivery, whatever the list holds.
                this.activity.viewModel?.isSearching = false
                if (list2 != null && list2.size > 0) {
                    val dimensionPixelSize = this.activity.resources.getDimensionPixelSize(R.dimen.music_item_decorate_height)
                    val rect = Rect()
                    // The divider adds a top inset equal to the music_item_decorate_height
                    // dimension.
                    rect.top = dimensionPixelSize
                    // The divider is created only once and reused for later results.
                    if (this.activity.dividerDecoration == null) {
                        val musicSearchActivity2 = this.activity
                        musicSearchActivity2.dividerDecoration = DividerItemDecoration(-1, rect)
                    }
                    // Removing before adding keeps a single decoration instead of stacking one for
                    // each result delivery.
                    this.activity.findViewById<RecyclerView>(R.id.search_result).removeItemDecoration(this.activity.dividerDecoration!!)
                    this.activity.findViewById<RecyclerView>(R.id.search_result).addItemDecoration(this.activity.dividerDecoration!!)
                    this.activity.findViewById<LinearLayout>(R.id.search_result_layout).visibility = View.VISIBLE
                    this.activity.findViewById<LinearLayout>(R.id.noResultLayout).visibility = View.GONE
                    this.activity.findViewById<TextView>(R.id.clear_bt).visibility = View.GONE
                    this.activity.findViewById<TextView>(R.id.search_recommend_title).visibility = View.GONE
                    // State 0 is posted for shown results, while recent words post 1.
                    this.activity.viewModel?.state?.postValue(0)
                    // SearchResultLayoutRunnable runs on the result list 100 ms after it is
                    // posted.
                    this.activity.findViewById<RecyclerView>(R.id.search_result).postDelayed(SearchResultLayoutRunnable(this.activity), 100)
                    val searchResultAdapter = this.activity.searchResultAdapter
                    if (searchResultAdapter != null) {
                        val searchWord = this.activity.searchWord
                        val loadingMore = this.activity.loadingMore
                        // View type 0 is the result mode, and the keyword is passed to the adapter
                        // along with the results.
                        searchResultAdapter.viewType = 0
                        searchResultAdapter.keyword = searchWord
                        val musicList = searchResultAdapter.scores
                        // When loading more, results are appended to the current ones
                        if (!loadingMore) {
                            musicList.clear()
                        }
                        musicList.addAll(list2)
                        searchResultAdapter.notifyDataSetChanged()
                    }
                    // After an append, loadingMore is flipped back to false, so the next delivery
                    // replaces the list unless loading more starts again.
                    if (this.activity.loadingMore) {
                        val musicSearchActivity3 = this.activity
                        musicSearchActivity3.loadingMore = !musicSearchActivity3.loadingMore
                        return
                    }
                    return
                }
                if (list2 == null) {
                    // A null result list shows the error view.
                    this.activity.showErrorView()
                }
                if (list2 != null && list2.size == 0) {
                    // An empty result list calls showNoResultView with true, while recent words
                    // pass false.
                    this.activity.showNoResultView(true)
                }
            }
        }
    }
}
