/*
 * Handles the results of search-related calls for ChatSearchActivity, read according to mode. Mode
 * 0 takes a list of HearMessage hits, fills the result adapter or shows the no-result text, and
 * reports whether anything was found. Any other mode takes the stored recent search words and
 * records word among them. A word already present gets a new order_time. A new word is inserted,
 * and when five entries are already stored, the last one is deleted first. All database writes go
 * through the asynchronous calls of the activity's searchDao.
 */
package app.hear.listeners

import android.content.ContentValues
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.vivo.accessibility.hear.R
import com.vivo.accessibility.hear.activity.ChatSearchActivity
import com.vivo.accessibility.hear.entity.HearMessage
import com.vivo.accessibility.hear.entity.RecentSearchWord
import common.CollectionUtils
import app.hear.dialog.AppConstants
import report.ReportManager
import io.reactivex.functions.Consumer

internal class SearchHistoryHandler(
    private val activity: ChatSearchActivity,
    private val word: String?,
    private val mode: Int
) : Consumer<Any?> {

    override fun accept(result: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 expects result to be a List<HearMessage>.
                val list = result as List<HearMessage>
                val params = HashMap<String, String>()
                // An empty list shows the no-results text and reports result 2; a non-empty list
                // fills the adapter and reports result 1.
                if (CollectionUtils.isEmpty(list)) {
                    activity.showNoResult(activity.getString(R.string.hear_no_search_results))
                    params["result"] = "2"
                    ReportManager.getInstance().report("A678|11|1|7", params, CollectionUtils.getCommonParams())
                } else {
                    activity.findViewById<LinearLayout>(R.id.search_result_layout)!!.visibility = View.VISIBLE
                    activity.findViewById<LinearLayout>(R.id.noResultLayout)!!.visibility = View.GONE
                    // The adapter is set to viewType 1 with word as searchKeyword, and its
                    // messages are replaced by the new list rather than appended to.
                    activity.resultAdapter?.let { adapter ->
                        adapter.viewType = 1
                        adapter.searchKeyword = word
                        adapter.messages.clear()
                        adapter.messages.addAll(list)
                        adapter.notifyDataSetChanged()
                    }
                    params["result"] = "1"
                    ReportManager.getInstance().report("A678|11|1|7", params, CollectionUtils.getCommonParams())
                }
            }
            else -> {
                // Other modes expect a list of RecentSearchWord entries, which may contain nulls.
                val list = result as List<RecentSearchWord?>
                if (!CollectionUtils.isEmpty(list)) {
                    val matches = ArrayList<RecentSearchWord?>()
                    // Every entry whose searchWord equals word is collected, but only the first is
                    // used: indexOf gives its position in list.
                    list.forEach { target ->
                        if (target?.searchWord == word) {
                            matches.add(target)
                        }
                    }
                    // The index is -1 when word is not stored yet; for example, searching "rain"
                    // in a list without it gives -1.
                    val index = if (matches.isEmpty()) -1 else list.indexOf(matches[0])
                    if (index == -1) {
                        // With exactly five stored words and a new word, the entry at list[4] is
                        // deleted by _id before the insert below. With four or fewer entries, the
                        // word is only inserted.
                        if (list.size == 5) {
                            activity.searchDao?.let { dao ->
                                val oldest = list[list.size - 1]
                                dao.deleteAsync(
                                    dao.context,
                                    AppConstants.ModelUris.RECENT_SEARCH_WORD_URI,
                                    "_id = ?",
                                    arrayOf(oldest!!.id.toString()),
                                    null
                                )
                            }
                        }
                    } else {
                        // A word already stored is not inserted again; only its order_time is set
                        // to now, and the return skips the insert below.
                        activity.searchDao?.let { dao ->
                            dao.updateAsync(
                                dao.context,
                                AppConstants.ModelUris.RECENT_SEARCH_WORD_URI,
                                ContentValues().apply {
                                    put("order_time", System.currentTimeMillis())
                                },
                                "_id = ?",
                                arrayOf(list[index]!!.id.toString()),
                                null
                            )
                        }
                        return
                    }
                }
                // This is reached for an empty list or a word not yet stored. The new row gets
                // msg_content and one timestamp, used for both create_time and order_time.
                activity.searchDao?.let { dao ->
                    dao.insertAsync(
                        dao.context,
                        AppConstants.ModelUris.RECENT_SEARCH_WORD_URI,
                        (if (TextUtils.isEmpty(word)) {
                            null
                        } else {
                            val now = System.currentTimeMillis()
                            ContentValues().apply {
                                put("msg_content", word)
                                put("create_time", now)
                                put("order_time", now)
                            }
                        })!!,
                        null
                    )
                }
            }
        }
    }
}
