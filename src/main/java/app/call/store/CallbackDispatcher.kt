/*
 * Routes RxJava callbacks by the integer kind, so one object can serve as either a Consumer or a
 * Function. The constructor's owner and extra carry the context, and each branch casts them to the
 * types it expects. accept handles the result or error of async work: refreshing contacts, data
 * mark update and delete failures, music rename and delete responses, prepending older voice
 * messages, and recording a search word. apply runs blocking lookups that turn a number into a
 * display name or a selection into a message list. A kind paired with the wrong owner or extra
 * types fails at the cast with ClassCastException.
 */
package app.call.store

import common.CollectionUtils
import android.app.Dialog
import android.content.ContentValues
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import app.util.ToastUtils
import app.util.Va11yLog
import app.music.pagedialog.MusicConstants
import app.hear.dialog.AppConstants
import app.database.HearMessageStore
import com.vivo.accessibility.call.model.CallMessageModel
import com.vivo.accessibility.call.view.PanelEvent
import com.vivo.accessibility.hear.activity.VoiceMsgActivity
import com.vivo.accessibility.lib.view.VSwipeRefreshLayout
import com.vivo.accessibility.music.R
import com.vivo.accessibility.music.activity.BeltaRaRepositoryActivity
import com.vivo.accessibility.music.entity.DeleteMusicJsonBean
import com.vivo.accessibility.music.entity.ModifyMusicJsonBean
import com.vivo.accessibility.music.entity.MusicMsg
import com.vivo.accessibility.music.entity.RecentSearchWord
import com.vivo.accessibility.music.viewmodel.MusicSearchViewModel
import data.model.DataMarkListener
import data.model.UpdateCallback
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Each branch reads kind, owner and extra, and the value passed in, as it needs them. Any kind not
 * listed in accept falls to the search-history branch, and any kind but 1 in apply runs the
 * message query.
 */
class CallbackDispatcher(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val extra: Any?) : Consumer<Any?>, Function<Any?, Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val it : CallMessageModel = owner as CallMessageModel
                val phone : String? = extra as String?
                val e : Throwable = value as Throwable

                // On error the panel is still told to update contacts for this phone, so it
                // refreshes rather than waiting. Nothing is posted when panelEvent is null.
                val vld = it.panelEvent
                if (vld != null) {
                    // The shared UPDATE_CONTACTS event carries the phone in its value field, which
                    // is set before the event is posted.
                    val event = PanelEvent.UPDATE_CONTACTS
                    event.value = phone
                    vld.value = event
                }
            }
            4 -> {
                val listener : DataMarkListener? = owner as DataMarkListener?
                val uri : Uri = extra as Uri
                val e : Throwable = value as Throwable
                // The listener learns of the failure before the URI is logged, and the throwable
                // itself is not logged here.
                listener?.onDataMarkUpdateFail()
                Va11yLog.error("AbsModel", "update error :" + uri.toString())
            }
            5 -> {
                val uri : Uri = owner as Uri
                val callBack : UpdateCallback? = extra as UpdateCallback?
                val e : Throwable = value as Throwable
                // Unlike the update path, the delete failure is logged with its throwable, and the
                // callback still gets onComplete so the caller can finish.
                Va11yLog.errorWithThrowable("AbsModel", "delete error :" + uri.toString(), e)
                callBack?.onComplete()
            }
            // Handles the server reply to renaming a score's name and author while a progress
            // dialog is showing.
            7 -> {
                val activity = owner as BeltaRaRepositoryActivity
                val n : Dialog = extra as Dialog
                val bean = value as ModifyMusicJsonBean
                val code = bean.code
                var list : ArrayList<MusicMsg>? = null

                // Only code 200 counts as success; any other code shows the failure toast.
                if (code == 200) {
                    val modify_data = bean.data
                    val tmpViewModel = activity.viewModel
                    // With no data in the reply, the current list is pushed to the adapter
                    // unchanged.
                    if (modify_data == null) {
                        list = tmpViewModel.holder?.musicList
                    } else {
                        list = tmpViewModel.holder?.musicList
                        if (list != null) {
                            var i = 0
                            val size = list.size
                            while (i < size) {
                                val m : MusicMsg = list[i]
                                // The first entry whose fileId matches is replaced by a new
                                // MusicMsg built from the reply, and the loop stops there. Fields
                                // not set below keep MusicMsg's defaults.
                                if (modify_data.fileId == m.getFileId()) {
                                    val beltaRa = MusicMsg()
                                    beltaRa.fileId = modify_data.fileId
                                    beltaRa.fileName = modify_data.fileName
                                    beltaRa.authorName = modify_data.authorName
                                    beltaRa.fileUrl = modify_data.fileUrl
                                    list.set(i, beltaRa)
                                    break
                                }
                                i++
                            }
                        }
                    }
                    list?.let {
                        activity.adapter?.updateData(it)
                    }
                    ToastUtils.showToastById(R.string.music_score_name_author_modify_success, 0)
                } else {
                    ToastUtils.showToastById(R.string.music_score_name_author_modify_fail, 0)
                }
                // The dialog is dismissed on both the success and failure paths.
                n.dismiss()
            }
            // Prepends older messages loaded either by pull-to-refresh (swipe given) or by the
            // first load (swipe null).
            2 -> {
                val activity = owner as VoiceMsgActivity
                val swipe : VSwipeRefreshLayout? = extra as VSwipeRefreshLayout?
                val messagesList : List<Nothing> = value as List<Nothing>
                // The last visible position is read before insertion so the scroll target can be
                // offset by the number of rows added.
                var nLast : Int = activity.layoutManager.findLastVisibleItemPosition()
                val ret : Boolean = !CollectionUtils.isEmpty(messagesList)
                if (ret) {
                    activity.msgAdapter.messages.addAll(0, messagesList)
                    val tmpPlayingPosition = activity.msgAdapter.playingPosition
                    // The playing index is shifted so it keeps pointing at the same message: for
                    // example, with 3 playing and 5 messages prepended, it becomes 8.
                    if (tmpPlayingPosition != -1) {
                        activity.msgAdapter.playingPosition = tmpPlayingPosition + messagesList.size
                    }
                    activity.msgAdapter.notifyDataSetChanged()
                }
                // The spinner is stopped even when nothing was loaded.
                if (swipe != null) {
                    swipe.setRefreshing(false)
                }
                // A first load hands off to onInitialLoad. A refresh that added rows scrolls to
                // size + nLast - 1; for example, 5 added with 7 last visible gives 11.
                if (swipe == null) {
                    activity.onInitialLoad()
                } else if (ret) {
                    activity.recyclerView.scrollToPosition(messagesList.size + nLast - 1)
                }
            }
            // Handles the server reply to deleting the selected scores. ids holds the fileIds that
            // were sent.
            6 -> {
                val activity = owner as BeltaRaRepositoryActivity
                val ids = extra as MutableList<Any?>
                val bean = value as DeleteMusicJsonBean
                val code = bean.code
                if (code == 200) {
                    val d : Dialog? = activity.dialog
                    // The activity's dialog is dismissed only if it exists and is showing.
                    if (d != null && d.isShowing) {
                        val ad : Dialog? = activity.dialog
                        if (ad != null) {
                            ad.dismiss()
                        }
                    }
                    val viewModel = activity.viewModel
                    val musics = viewModel.holder?.musicList
                    // Every music entry whose fileId appears in ids is removed. The matched id is
                    // also removed from ids, so the caller's list is changed as well.
                    val itAM = musics?.iterator()
                    if (itAM != null) {
                        while (itAM.hasNext()) {
                            val tmp: MusicMsg = itAM.next() as MusicMsg
                            val itAMBak = ids.iterator()
                            while (itAMBak.hasNext()) {
                                if (itAMBak.next() == tmp.getFileId()) {
                                    itAM.remove()
                                    itAMBak.remove()
                                }
                            }
                        }
                    }
                    if (musics != null) {
                        activity.adapter?.updateData(musics)
                    }
                    // On success, selection mode is left and the delete menu item is removed after
                    // the toast.
                    viewModel.selectMode.value = false
                    ToastUtils.showToastById(R.string.music_delete_success, 0)
                    activity.toolbar?.removeMenuItem(activity.deleteMenuId)
                } else {
                    ToastUtils.showToastById(R.string.music_delete_fail, 0)
                }
            }
            else -> {
                // Records a search word in the history table, given the current history rows.
                val vm : MusicSearchViewModel = owner as MusicSearchViewModel
                val searchWord : String? = extra as String?
                val searchHistory : List<RecentSearchWord> = value as List<RecentSearchWord>
                val ret : Boolean = !CollectionUtils.isEmpty(searchHistory)
                val searchWordStore = vm.searchHistory
                if (ret) {
                    val matchSearchHistory : List<RecentSearchWord> = searchHistory.filter {
                        it?.getSearchWord() == searchWord
                    }
                    // Index of the first history row with the same word, or -1 when no row matches
                    // or the history is empty.
                    val recentSearchWord : Int = if (!matchSearchHistory.isEmpty()) searchHistory.indexOf(matchSearchHistory.get(0)) else -1
                    // A repeated word only has its order_time set to now, matched by _id, and
                    // nothing is inserted.
                    if (recentSearchWord != -1) {
                        //搜索历史表包含该关键词。
                        if(searchWordStore == null) {
                            return
                        }
                        val search_data = searchHistory.get(recentSearchWord)
                        val order_time : Long = System.currentTimeMillis()
                        val contentValues : ContentValues = ContentValues()
                        contentValues.put("order_time", order_time)
                        searchWordStore.updateAsync(searchWordStore.context, MusicConstants.UriConstants.searchWordUri, contentValues, "_id = ?", arrayOf(search_data.getId().toString()), null)
                        return
                    } else {
                        // For a new word when the history already holds exactly 10 rows, the last
                        // row is deleted to make room.
                        if (searchHistory.size == 10 && searchWordStore != null) {
                            val search_data = searchHistory.get(searchHistory.size - 1)
                            searchWordStore.deleteAsync(searchWordStore.context, MusicConstants.UriConstants.searchWordUri, "_id = ?", arrayOf(search_data.getId().toString()), null)
                        }
                    }
                }
                // The new row gets create_time and order_time set to the same current time. An
                // empty or null word is not inserted.
                if (searchWordStore != null) {
                    val insertValue : ContentValues? = TextUtils.isEmpty(searchWord).let {
                        if (!it) {
                            val create_time : Long = System.currentTimeMillis()
                            val order_time : Long = create_time
                            val contentValuesInsert : ContentValues = ContentValues()
                            contentValuesInsert.put("msg_content", searchWord)
                            contentValuesInsert.put("create_time", create_time)
                            contentValuesInsert.put("order_time", order_time)
                            contentValuesInsert
                        } else {
                            null
                        }
                    }
                    // A null row (no word) is not inserted; insertAsync takes no null values.
                    insertValue?.let { searchWordStore.insertAsync(searchWordStore.context, MusicConstants.UriConstants.searchWordUri, it, null) }
                }
            }
        }
    }

    /**
     * Runs synchronously inside an Rx map. The incoming value is cast but not used by either
     * branch.
     */
    override fun apply(value: Any): Any? {
        when (kind) {
            1 -> {
                // Looks up the contact name for the number in extra through the PhoneLookup filter
                // URI.
                val contactLoader : ContactLoader = owner as ContactLoader
                val current : String = extra as String
                val e : Int? = value as Int?

                val uri : Uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, current)
                    .buildUpon()
                    .appendQueryParameter("encrypt", "<2")
                    .appendQueryParameter("has_encrypt", "true")
                    .build()
                // Sorting by sort key makes the first row the one whose name is returned.
                val infos = contactLoader.query(contactLoader.appContext, uri, ContactLoader.projection, null, null, "contacts_view.sort_key, contacts_view.indicate_phone_or_sim_contact")
                // When no contact matches, the number itself is returned as the display text.
                if (infos.isEmpty()) {
                    return current
                }
                return (infos[0] as ContactInfo).displayName
            }
            else -> {
                // Loads the messages matching the given selection.
                val hearMsgStore : HearMessageStore = owner as HearMessageStore
                val selection : StringBuffer = extra as StringBuffer
                val ret : Int? = value as Int?

                val sortOrder : String = "modify_time asc"
                // Rows come back oldest-first by modify_time.
                val messagesCursor = hearMsgStore.query(hearMsgStore.context, AppConstants.ModelUris.MESSAGE_URI, null, selection.toString(), null, sortOrder)

                val privateMessages = messagesCursor

                // The list is reversed in place, so the result is newest-first; this needs a
                // mutable list from query.
                privateMessages.reverse()

                return privateMessages
            }
        }
    }


}
