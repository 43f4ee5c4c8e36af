/*
 * Shows the user's stored music scores in a list, where they can open one for playback download,
 * edit its name and author, or select several and delete them after a confirmation. onCreate binds
 * the views, installs the adapter, toolbar and observers, then calls loadMusicList, which runs the
 * query off the main thread and passes success or failure to RepositoryResultHandler. The result
 * handling ends in Adapter.updateData, which either fills the rows or switches to the empty view.
 * The static companion methods take the activity as an argument, so listener objects can call
 * them. Selection state lives in the isSelected flag of each MusicMsg in
 * viewModel.holder.musicList, and viewModel.selectMode and viewModel.allSelected hold the mode and
 * the all-selected summary.
 */
package com.vivo.accessibility.music.activity

import common.CollectionUtils
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Animatable2
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listener.ChoiceDialogClickListener
import app.model.BeltaRaCheckedChangeListener
import app.model.BeltaRaFoldClickListener
import app.model.CharCountTextWatcher
import app.model.CharCountWatcher
import app.model.DialogClickListener
import app.model.MusicApiDispatcher
import app.model.MusicDownloadCallback
import app.model.MusicEditClickListener
import app.model.MusicItemClickListener
import app.model.RepositoryClickListener
import app.model.RepositoryObserver
import app.model.RepositoryResultHandler
import app.model.ShowInputMethodListener
import app.model.SoftInputDismissListener
import app.music.data.MusicQueryRequest
import app.music.pagedialog.ForwardingClickListener
import app.music.pagedialog.MusicAnalyzeUtils
import app.music.pagedialog.NoOpClickListener
import app.util.ActivitySplitUtils
import app.util.TalkBackUtil
import app.util.ThreadPools
import app.util.ToastUtils
import com.airbnb.lottie.LottieAnimationView
import com.torviria.core.utils.VRomVersionUtils
import com.torviria.widget.components.progress.VProgressBar
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.BaseDialogBuilder
import com.torviria.widget.dialog.Rom13DialogBuilder
import com.torviria.widget.dialog.Rom14DialogBuilder
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.lib.view.CommonMarkUpView
import com.vivo.accessibility.music.R
import com.vivo.accessibility.music.entity.MusicMsg
import com.vivo.accessibility.music.ui.BeltaRaEmptyItemView
import com.vivo.accessibility.music.ui.BeltaRaItemFoldView
import com.vivo.accessibility.music.ui.BeltaRaItemView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import report.ReportManager
import state.MusicViewState

open class BeltaRaRepositoryActivity : BaseVigourCompactActivity() {
    companion object {
        /**
         * Zero baseline that onSelectChanged compares the selected count against to decide whether
         * nothing is selected.
         */
        const val defaultValue = 0

        @JvmStatic
        fun showModifyDialog(activity: BeltaRaRepositoryActivity, musicMsg: MusicMsg) {
            val inflater =
                LayoutInflater.from(activity).inflate(R.layout.music_dialog_modify_score, null)
            val etName = inflater.findViewById<EditText>(R.id.music_score_name_edit)!!
            etName.setText(musicMsg.fileName)
            val etAuthor = inflater.findViewById<EditText>(R.id.music_score_author_edit)!!
            etAuthor.setText(musicMsg.authorName)
            val tvNameTextSize = inflater.findViewById<TextView>(R.id.music_score_name_text_size)!!
            val tvAuthorTextSize = inflater.findViewById<TextView>(R.id.music_score_author_text_size)!!
            // Counters start at the current length against a limit of 20, e.g. a file name "Etude"
            // shows "5/20"; the two watchers keep them updated as the user types.
            tvNameTextSize.text = "${musicMsg.fileName.length}/20"
            tvAuthorTextSize.text = "${musicMsg.authorName.length}/20"
            etName.addTextChangedListener(CharCountWatcher(tvNameTextSize))
            etAuthor.addTextChangedListener(CharCountTextWatcher(tvAuthorTextSize))
            // ROM version 13 and above uses the Rom14 builder, older versions the Rom13 one.
            val builder: BaseDialogBuilder =
                if (VRomVersionUtils.getMergedRomVersion(activity) >= 13f) Rom14DialogBuilder(activity, -2) else Rom13DialogBuilder(
                    activity,
                    -2
                )
            builder.setTitle(activity.getString(R.string.music_score_name_author_modify_dialog_title))
            builder.setView(inflater)
            // The positive button gets no listener here; after show() its click handling is
            // replaced with MusicEditClickListener, which also receives the fields, the message
            // and the dialog.
            builder.setPositiveButton(R.string.music_main_multi_select_sure, null)
            builder.setNegativeButton(R.string.music_dialog_request_recording_negative,ChoiceDialogClickListener(3))
            val create = builder.create()
            create?.show()
            val imm =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            builder.onShowListener = ShowInputMethodListener(create, etName, imm)
            builder.setOnDismissListener(
                SoftInputDismissListener(imm, activity)
            )
            (if (create is VDialog) create.getButton(DialogInterface.BUTTON_POSITIVE) else (create as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)).setOnClickListener(MusicEditClickListener(etName, etAuthor, musicMsg, activity, create))
        }

        /**
         * Stores the new checked state on the message, then recounts every selected item so
         * allSelected and the action button reflect the whole list.
         */
        @JvmStatic
        fun onSelectChanged(
            buttonView: CompoundButton,
            activity: BeltaRaRepositoryActivity,
            musicMsg: MusicMsg,
            isChecked: Boolean
        ) {
            if (isChecked) activity.markUpView?.setButtonState(2)
            val viewModel = activity.viewModel
            // Without a loaded list the method returns before the flag is written, so the checkbox
            // and the model can disagree until the next bind.
            val musicList = viewModel.holder?.musicList ?: return
            musicMsg.isSelected = isChecked
            var count = 0
            for (e in musicList) {
                if (e.isSelected) count++
            }
            // Example: 4 scores with 4 checked gives allSelected true, and 4 scores with 2 checked
            // gives false. An empty list counts 0 of 0, which also yields true.
            viewModel.allSelected.value = count == musicList.size
            // State 1 is used when nothing is selected and state 2 when at least one item is
            // selected, whatever the isChecked branch at the top set first.
            if (count == defaultValue) {
                activity.markUpView?.setButtonState(1)
            } else activity.markUpView?.setButtonState(2)
            (buttonView.parent as? BeltaRaItemView)?.updateContentDescription(
                musicMsg,
                viewModel.selectMode.value ?: false
            )
        }

        /**
         * In select mode a tap only flips the row's checkbox, and the listener that
         * onBindViewHolder attached to it reacts to the change. Outside select mode the tap marks
         * the message and starts a pre-download whose outcome goes to MusicDownloadCallback.
         */
        @JvmStatic
        fun onItemClick(
            activity: BeltaRaRepositoryActivity,
            parent: BeltaRaItemView,
            musicMsg: MusicMsg
        ) {
            if (activity.viewModel.selectMode.value == true) {
                parent.selectCheckbox.isChecked = !parent.selectCheckbox.isChecked
            } else {
                musicMsg.isBeltaRa = true
                MusicAnalyzeUtils.preDownload(
                    musicMsg, MusicDownloadCallback(activity)
                )
            }
        }
    }

    var recyclerView: RecyclerView? = null
    var markUpView: CommonMarkUpView? = null
    var adapter: Adapter? = null
    val viewModel = MusicViewState()
    var dialog: Dialog? = null//删除对话框
    /**
     * Stays -1 while the file-select menu item is absent, for example when there is no toolbar.
     */
    var fileSelectMenuId = -1//文件选择菜单
    var progressBar: VProgressBar? = null
    var loadingView: View? = null
    var errorLayout: View? = null
    private var noContentLayout: View? = null
    private var errorView: LottieAnimationView? = null
    /**
     * Identifier of the delete menu item; updateData removes it from the toolbar when the list
     * holds no scores.
     */
    val deleteMenuId = 101
    /**
     * Set to true when the launching "from" extra matches none of the main-page names. It is never
     * reset to false afterwards.
     */
    var fromOtherPage = false

    fun refreshList() {
        adapter?.notifyDataSetChanged()
    }

    fun onLoadError() {
        runOnUiThread { showErrorView() }
    }

    @SuppressLint("RestrictedApi")
    fun setupToolbar() {
        if (!toolbar.containsMenuItem(fileSelectMenuId)) fileSelectMenuId =
            toolbar?.addMenuItem(R.drawable.file_select_icon) ?: -1
        toolbar?.setMenuItemClickListener(RepositoryResultHandler(this, 3))
        if (fileSelectMenuId != -1) setMenuItemDescription(
            fileSelectMenuId,
            getString(R.string.music_talkback_score_choose)
        )
    }

    @SuppressLint("CheckResult")
    fun loadMusicList() {
        progressBar?.visibility = View.VISIBLE
        loadingView?.visibility = View.VISIBLE
        recyclerView?.visibility = View.INVISIBLE
        errorLayout?.visibility = View.INVISIBLE
        // The query runs on the IO scheduler and results arrive on the main thread; the request
        // body becomes the service's answer (a Single of its own), flattened in.
        Single.fromCallable(MusicQueryRequest("1-100", 0))
            .flatMap { MusicApiDispatcher(3).apply(it) as Single<*> }.subscribeOn(ThreadPools.getIoScheduler())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                RepositoryResultHandler(this, 0), RepositoryResultHandler(this, 1)
            )
    }

    /**
     * Resets the error animation to its first frame before playing, so each failure replays it
     * from the start, then shows a short error toast.
     */
    fun showErrorView() {
        progressBar?.visibility = View.INVISIBLE
        loadingView?.visibility = View.INVISIBLE
        recyclerView?.visibility = View.INVISIBLE
        errorLayout?.visibility = View.VISIBLE
        errorView?.setProgress(0f)
        errorView?.playAnimation()
        ToastUtils.showToastById(R.string.music_error_toast, 0)
    }

    /**
     * Hides the loading, list and error views and reveals the no-content layout. Its image
     * animation starts only when the drawable supports Animatable2.
     */
    fun showEmptyView() {
        progressBar?.visibility = View.INVISIBLE
        loadingView?.visibility = View.INVISIBLE
        recyclerView?.visibility = View.INVISIBLE
        errorLayout?.visibility = View.INVISIBLE
        noContentLayout?.visibility = View.VISIBLE
        val animationDrawable =
            noContentLayout?.findViewById<ImageView>(R.id.no_music_anim)?.drawable
        if (animationDrawable != null && animationDrawable is Animatable2) animationDrawable.start()
    }

    /**
     * Shows either one score per row or, in fold mode, two scores per row. Both modes end with an
     * extra trailing row of an empty item view.
     */
    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var isFoldMode = false
        private val musicList = ArrayList<MusicMsg>()
        private val musicPairList = ArrayList<Pair<MusicMsg?, MusicMsg?>>()
        /**
         * View types: in fold mode 2 is a pair row and 3 is the trailing (null, null) row. In list
         * mode 4 is the trailing EmptyMusic row and 1 is a normal score.
         */
        override fun getItemViewType(position: Int): Int {
            if (isFoldMode) {
                return if (null == musicPairList[position].first) 3 else 2
            } else if (musicList[position] is EmptyMusic) return 4
            return 1
        }

        override fun getItemCount(): Int = if (isFoldMode) musicPairList.size else musicList.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val context = parent.context
            // Any unexpected type falls back to an empty item view rather than failing.
            when (viewType) {
                1 -> return BeltaRaViewHolder(BeltaRaItemView(context))
                2 -> return BeltaRaFoldViewHolder(BeltaRaItemFoldView(context))
                3 -> return BeltaRaEmptyViewHolder(BeltaRaEmptyItemView(context))
                4 -> return BeltaRaFoldEmptyViewHolder(BeltaRaEmptyItemView(context))
            }
            return BeltaRaEmptyViewHolder(BeltaRaEmptyItemView(context))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val activity = this@BeltaRaRepositoryActivity
            if (holder is BeltaRaFoldViewHolder) {
                val pair = musicPairList[position]
                val selectMode = activity.viewModel.selectMode.value ?: false
                val musicLeft = pair.first!!
                val musicRight = pair.second
                val itemFoldView = holder.itemView as BeltaRaItemFoldView
                val leftView = itemFoldView.beltaRaItemViewLeft
                val rightView = itemFoldView.beltaRaItemViewRight
                // The old checked listener is cleared before bindMusic, so setting the recycled
                // checkbox's state cannot fire a listener that still points at the previous score.
                leftView.selectCheckbox.setOnCheckedChangeListener(null)
                leftView.bindMusic(musicLeft, selectMode)
                // The last argument tells the listeners the slot: 0 for the left half, 1 for the
                // right half, 2 for a single-column row.
                leftView.setOnClickListener(BeltaRaFoldClickListener(activity, leftView, musicLeft, 0))
                leftView.selectCheckbox.setOnCheckedChangeListener(
                    BeltaRaCheckedChangeListener(activity, musicLeft, 0)
                )
                leftView.modifyFile.setOnClickListener(
                    MusicItemClickListener(activity, musicLeft, 0)
                )
                // An odd-length list leaves the last pair without a right score. That half is made
                // INVISIBLE, so it keeps its space, and it is made VISIBLE again when the row is
                // reused.
                if (musicRight == null) rightView.visibility = View.INVISIBLE
                else {
                    rightView.visibility = View.VISIBLE
                    rightView.selectCheckbox.setOnCheckedChangeListener(null)
                    rightView.bindMusic(musicRight, selectMode)
                    rightView.setOnClickListener(
                        BeltaRaFoldClickListener(
                            activity,
                            rightView,
                            musicRight,
                            1
                        )
                    )
                    rightView.selectCheckbox.setOnCheckedChangeListener(
                        BeltaRaCheckedChangeListener(activity, musicRight, 1)
                    )
                    rightView.modifyFile.setOnClickListener(
                        MusicItemClickListener(activity, musicRight, 1)
                    )
                }
            } else if (holder is BeltaRaViewHolder && musicList.size > position) {
                val musicMsg = musicList[position]
                val selectMode = activity.viewModel.selectMode.value ?: false
                val musicView = holder.itemView
                val beltaRaItemView = musicView as BeltaRaItemView
                beltaRaItemView.selectCheckbox.setOnCheckedChangeListener(null)
                beltaRaItemView.bindMusic(musicMsg, selectMode)
                musicView.setOnClickListener(BeltaRaFoldClickListener(activity, beltaRaItemView, musicMsg, 2))
                beltaRaItemView.selectCheckbox.setOnCheckedChangeListener(
                    BeltaRaCheckedChangeListener(activity, musicMsg, 2)
                )
                beltaRaItemView.modifyFile.setOnClickListener(
                    MusicItemClickListener(activity, musicMsg, 2)
                )
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateData(newList: ArrayList<MusicMsg>) {
            isFoldMode =
                !CollectionUtils.isPadLayout() && !isInMultiWindowMode && !ActivitySplitUtils.isActivityEmbedded(
                    this@BeltaRaRepositoryActivity
                )
            musicPairList.clear()
            musicList.clear()
            if (isFoldMode) {
                val maxIndex = newList.lastIndex
                if (maxIndex >= 0) {
                    // Pairs neighbours two at a time. Example: 5 scores give (0,1), (2,3),
                    // (4,null), and the (null,null) sentinel then makes 4 rows.
                    for (i in 0..maxIndex step 2) {
                        if (i < newList.size) {
                            if (i + 1 < newList.size) {
                                musicPairList.add(Pair(newList[i], newList[i + 1]))
                            } else musicPairList.add(Pair(newList[i], null))
                        }
                    }
                }
                // The sentinel is added even for an empty input, so an empty list leaves exactly
                // one row in either mode.
                musicPairList.add(Pair(null,null))
            } else {
                musicList.addAll(newList)
                musicList.add(EmptyMusic())
            }
            // A size of exactly 1 means only the trailing row exists, so no scores were loaded.
            // The empty view replaces the list and the delete menu item is removed, without
            // notifying the adapter.
            if (musicList.isNotEmpty() && musicList.size == 1 || musicPairList.isNotEmpty() && musicPairList.size == 1) {
                this@BeltaRaRepositoryActivity.showEmptyView()
                this@BeltaRaRepositoryActivity.toolbar?.removeMenuItem(
                    this@BeltaRaRepositoryActivity.deleteMenuId
                )
            } else notifyDataSetChanged()
        }

        inner class BeltaRaViewHolder(view: BeltaRaItemView?) : RecyclerView.ViewHolder(view!!)

        inner class BeltaRaFoldViewHolder(view: BeltaRaItemFoldView?) :
            RecyclerView.ViewHolder(view!!)

        inner class BeltaRaEmptyViewHolder(view: BeltaRaEmptyItemView?) :
            RecyclerView.ViewHolder(view!!)

        inner class BeltaRaFoldEmptyViewHolder(view: BeltaRaEmptyItemView?) :
            RecyclerView.ViewHolder(view!!)
    }

    /**
     * A configuration change can change the fold-mode conditions, so the held list is regrouped
     * through updateData. A null or empty list shows the empty view instead.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val musicMsgList = viewModel.holder?.musicList
        if (CollectionUtils.isNullOrEmpty(musicMsgList)) showEmptyView()
        else adapter?.updateData(musicMsgList!!)
    }

    @SuppressLint("NotifyDataSetChanged", "RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = View.inflate(this, R.layout.activity_ai_music_repository, null)
        // The "from" extra is checked against each name in music_activity_list by substring. If it
        // contains none of them, the page counts as opened from elsewhere.
        val from = intent?.getStringExtra("from")
        if (!TextUtils.isEmpty(from)) {
            val inMainPage =
                BaseApplication.appContext.resources.getStringArray(R.array.music_activity_list).any {
                    from!!.contains(
                        it
                    )
                }
            if (!inMainPage) fromOtherPage = true
        }
        fragmentContainer.addView(inflate)
        recyclerView = inflate.findViewById(R.id.ai_music_repository_recyclerview)
        markUpView = inflate.findViewById(R.id.mark_up_ai_music_delete)
        progressBar = inflate.findViewById(R.id.pb_loading)
        loadingView = inflate.findViewById(R.id.tv_loading)
        errorLayout = inflate.findViewById(R.id.error_ly)
        noContentLayout = inflate.findViewById(R.id.noContentLayout)
        errorView = inflate.findViewById(R.id.error_view)

        // Code 0 goes to the retry text and code 1 to the network-settings text, both shown in the
        // error layout.
        inflate.findViewById<TextView>(R.id.appCompatTextViewRetry)
            ?.setOnClickListener(RepositoryClickListener(this, 0))
        inflate.findViewById<TextView>(R.id.appCompatTextViewSetNetWork)
            ?.setOnClickListener(RepositoryClickListener(this, 1))

        markUpView?.setActionClickListener(object : CommonMarkUpView.ActionClickListener {
            // Collects the fileId of every selected score. If there are any, a confirmation dialog
            // opens whose positive button forwards to DialogClickListener with those ids.
            override fun onActionClick(view: View) {
                val activity = this@BeltaRaRepositoryActivity
                val viewModel = activity.viewModel
                val list = ArrayList<String>()
                viewModel.holder?.musicList?.forEach { if (it.isSelected) list.add(it.fileId) }
                if (list.isNotEmpty()) {
                    val listener = DialogClickListener(0,list, activity)
                    val count = list.size
                    val builder: BaseDialogBuilder =
                        if (VRomVersionUtils.getMergedRomVersion(activity) >= 13f) Rom14DialogBuilder(activity, -3) else Rom13DialogBuilder(
                            activity,
                            -3
                        )
                    // The plural title is chosen by the count and also receives it as text, e.g. 3
                    // selected picks the quantity form for 3 with "3" filled in. The created
                    // dialog is given the same title again below.
                    builder.setTitle(
                        activity.resources.getQuantityString(
                            R.plurals.music_del_ai_music_confirm,
                            count, count.toString()
                        )
                    )
                    builder.setPositiveButton(R.string.music_main_multi_select_sure,
                        ForwardingClickListener(listener))
                    builder.setNegativeButton(R.string.music_dialog_request_recording_negative,NoOpClickListener())
                    // The dialog is kept in the activity's field, replacing any earlier one, and
                    // nothing is shown when no score is selected.
                    activity.dialog = builder.create()
                    activity.dialog?.setTitle(
                        activity.resources.getQuantityString(
                            R.plurals.music_del_ai_music_confirm,
                            list.size, list.size.toString()
                        )
                    )
                    activity.dialog?.show()
                }
            }
        })

        adapter = Adapter()
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = adapter
        // The adapter is still empty here, and rows only appear once loadMusicList's result
        // reaches updateData.
        recyclerView?.adapter?.notifyDataSetChanged()
        toolbar?.setNavigationOnClickListener(RepositoryClickListener(this, 2))
        toolbar?.setTitle(getString(R.string.music_ai_music_repository))
        // Code 0 reacts to changes of selection mode and code 1 to changes of the all-selected
        // state.
        viewModel.selectMode.observeForever(RepositoryObserver(this, 0))
        viewModel.allSelected.observeForever(RepositoryObserver(this, 1))
        setupToolbar()
        this.loadMusicList()
        HashMap<String, String>().run {
            // Reports the page view, with mode "2" when TalkBack is enabled and "1" otherwise.
            put("mode", if (TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.contentResolver)) "2" else "1")
            put("page", "12")
            ReportManager.getInstance().reportEvent(2, "A678|10022", this)
        }
    }

    /**
     * Repeats the origin check from onCreate for the new intent, which can only set fromOtherPage
     * to true, then reloads the list from the service.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val from = intent?.getStringExtra("from")
        if (!TextUtils.isEmpty(from)) {
            val inMainPage =
                BaseApplication.appContext.resources.getStringArray(R.array.music_activity_list).any {
                    from!!.contains(
                        it
                    )
                }
            if (!inMainPage) fromOtherPage = true
        }
        loadMusicList()
    }

    /**
     * Placeholder element that list mode appends as the trailing row. getItemViewType recognises
     * it by type, not by any field value.
     */
    class EmptyMusic : MusicMsg()
}
