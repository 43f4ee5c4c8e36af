/*
 * Drives MusicSearchActivity from search-box events. Typing re-runs the search over a wide page
 * range, and confirming re-runs it over a narrower one. Empty text hides the results and resets
 * the hint. The paging state (pageStart, pageEnd and loadingMore) lives on the activity and is
 * reset before each request, so the range string matches it.
 */
package app.model

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.torviria.widget.search.VSearchView2
import com.vivo.accessibility.music.R
import com.vivo.accessibility.music.activity.MusicSearchActivity

class MusicSearchViewListener(val activity: MusicSearchActivity) : VSearchView2.SearchListener {

    override fun onSearchTextChanged(keyword : String) {
        // trimText may return null. A null leaves the stored searchWord unchanged, and
        // TextUtils.isEmpty treats null as empty, which sends it to the else branch.
        val searchWord = activity.trimText(keyword)
        if (null != searchWord) {
            activity.searchWord = searchWord
        }
        if (!TextUtils.isEmpty(searchWord)) {
            activity.pageStart = 1
            activity.pageEnd = 500
            activity.loadingMore = false
            // The range string "1-500" mirrors the pageStart and pageEnd set just above, so
            // changing one without the other makes them disagree.
            activity.viewModel?.requestSearch(activity, searchWord, "1-500")
            (activity.findViewById<View>(R.id.search_result) as RecyclerView).scrollToPosition(0)
        } else {
            (activity.findViewById<View>(R.id.search_result_layout) as LinearLayout).visibility = View.GONE
            activity.viewModel?.clearSearch()
            (activity.findViewById<View>(R.id.file_search_view) as VSearchView2).setSearchHint(activity.getString(R.string.music_search_piano_file))
        }
    }

    override fun onSearchClear() {
    }

    override fun onSearchLongPress() {
    }

    override fun onSearchConfirm() {
        val text: String = (activity.findViewById<View>(R.id.file_search_view) as VSearchView2).searchText.toString()
        if (!TextUtils.isEmpty(activity.trimText(text))) {
            activity.viewModel?.setSearching(true)
            activity.pageStart = 1
            activity.pageEnd = 100
            activity.loadingMore = false
            // The request uses the searchWord stored by the last text change, not the text read
            // here; that text only decides whether to search at all.
            activity.viewModel?.requestSearch(activity, activity.searchWord, "1-100")
        }  else {
            (activity.findViewById<View>(R.id.file_search_view) as VSearchView2).setSearchHint(activity.getString(R.string.music_search_piano_file))
        }
    }

    override fun onSearchFocus() {
    }
}
