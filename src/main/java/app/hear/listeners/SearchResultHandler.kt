/*
 * Consumes results for ChatSearchActivity, read according to mode. Mode 0 takes the recent search
 * words and loads them into the result adapter. It then shows either the recent list, with its
 * title and clear button, or the no-recent-searches text. Modes 1, 2 and all others take a
 * Throwable and log it under the activity's tag; mode 2 also reports an event.
 */
package app.hear.listeners

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.Va11yLog
import com.vivo.accessibility.hear.R
import com.vivo.accessibility.hear.activity.ChatSearchActivity
import com.vivo.accessibility.hear.entity.RecentSearchWord
import common.CollectionUtils
import io.reactivex.functions.Consumer

internal class SearchResultHandler(
    private val activity: ChatSearchActivity,
    private val mode: Int
) : Consumer<Any?> {

    override fun accept(result: Any?) {
        when (mode) {
            0 -> {
                // recentWords may be null. The adapter's list is cleared first, so a null or empty
                // result leaves it empty.
                val recentWords = result as List<RecentSearchWord>?
                activity.resultAdapter?.let { adapter ->
                    adapter.recentWords.clear()
                    if (!CollectionUtils.isEmpty(recentWords)) {
                        adapter.recentWords.addAll(recentWords!!)
                    }
                    adapter.notifyDataSetChanged()
                }
                // For a non-empty list, the adapter is filled again with viewType 0, unlike the 1
                // used for search hits. The title, clear button and result layout are shown, and
                // the no-result layout is hidden.
                if (recentWords?.size!! > 0) {
                    activity.resultAdapter?.let { adapter ->
                        adapter.viewType = 0
                        adapter.recentWords.clear()
                        adapter.recentWords.addAll(recentWords!!)
                        adapter.notifyDataSetChanged()
                    }
                    activity.findViewById<TextView>(R.id.search_recommend_title)!!.visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.clear_bt)!!.visibility = View.VISIBLE
                    activity.findViewById<LinearLayout>(R.id.search_result_layout)!!.visibility = View.VISIBLE
                    activity.findViewById<LinearLayout>(R.id.noResultLayout)!!.visibility = View.GONE
                } else {
                    // With no recent words, the result layout is hidden and showNoResult displays
                    // the no-recent-searches text.
                    activity.findViewById<LinearLayout>(R.id.search_result_layout)!!.visibility = View.GONE
                    activity.showNoResult(activity.getString(R.string.hear_no_recent_searches))
                }
            }
            1 -> {
                val throwable = result as Throwable
                Va11yLog.errorWithThrowable(activity.tag, "error is ", throwable)
            }
            // Mode 2 differs from the other error modes only in sending the 10105_11 event after
            // logging.
            2 -> {
                val throwable = result as Throwable
                Va11yLog.errorWithThrowable(activity.tag, "error is ", throwable)
                CollectionUtils.reportEvent("10105_11", "10105_11_1", "hear")
            }
            else -> {
                val throwable = result as Throwable
                Va11yLog.errorWithThrowable(activity.tag, "error is ", throwable)
            }
        }
    }
}
