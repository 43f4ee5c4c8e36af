/*
 * Lists music files that can be brought in, with a sort dialog, a select-all toggle and an
 * add-to-shelf button. onCreateView inflates a themed layout, sets up the toolbar and list,
 * fetches a MusicLeadViewModel shared at activity scope, starts its loads and attaches LiveData
 * observers; clicks then flow through onClick into the adapter and the view model. countLive
 * carries the select-all state as 0 or 1, and pageLive the value that preselects the sort dialog
 * row. The fragment joins SystemColorAdapter's listeners in onCreateView and leaves in onDestroy.
 */
package com.vivo.accessibility.music.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.task.ErrorLogger
import app.util.ColorChangeListener
import app.util.SystemColorAdapter
import app.util.TalkBackUtil
import app.util.Va11yLog
import ai.music.listeners.EmptyDismissListener
import ai.music.listeners.MusicLeadBackClickListener
import ai.music.listeners.MusicLeadCountReporter
import ai.music.listeners.MusicLeadDialogClickListener
import ai.music.listeners.MusicLeadMenuItemClickListener
import ai.music.listeners.MusicLeadObserver
import callback.VoiceEventListener
import com.torviria.widget.button.VButton
import com.torviria.widget.dialog.BaseDialogBuilder
import com.torviria.widget.dialog.Rom14DialogBuilder
import com.torviria.widget.toolbar.VToolbar
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.music.R
import com.vivo.accessibility.music.adapter.MusicLeadRVAdapter
import com.vivo.accessibility.music.adapter.MusicSortRVAdapter
import com.vivo.accessibility.music.entity.MusicMsg
import com.vivo.accessibility.music.viewmodel.MusicLeadViewModel
import report.ReportManager

open class MusicLeadFragment : Fragment(),View.OnClickListener, VoiceEventListener,ColorChangeListener{
    @JvmField var musicListView: RecyclerView?=null
    @JvmField var adapter: MusicLeadRVAdapter?=null
    private var titleView: TextView?=null
    private var subtitleView: TextView?=null
    private var iconView: ImageView?=null
    @JvmField var selectAllButton: TextView?=null
    private var addShelfButton: VButton?=null
    @JvmField var viewModel: MusicLeadViewModel?=null
    private var sortLayout: RelativeLayout?=null
    private var toolbar: VToolbar? = null
    @JvmField var emptyView: View? = null
    @JvmField var emptyTitle: TextView? = null
    @JvmField var emptyContent: TextView? = null
    @JvmField var emptyAnim: ImageView? = null
    /**
     * Holds the id addMenuItem returns for the search entry; stays -1 until the toolbar is set up.
     */
    @JvmField var searchMenuId = -1
    /**
     * Created on the first sort click and kept, so its options are filled from music_sort_order
     * only once.
     */
    @JvmField var sortChoice: MusicSortRVAdapter? = null
    private var sortDialogBuilder: BaseDialogBuilder? = null
    @JvmField var sortDialog: Dialog? = null
    private val itemList = ArrayList<Any>()
    /**
     * The files found in storage, in load order; MusicLeadObserver sorts copies of it.
     */
    @JvmField val musicList = ArrayList<MusicMsg>()

    @JvmField var emptyViewStub : ViewStub? = null

    /**
     * Finishes the host activity; returns early when the fragment is not attached, and an error
     * from finish is only logged.
     */
    override fun onDone() {
        if (activity == null) return
        try {
            requireActivity().finish()
        } catch (e: Exception) {
            Va11yLog.errorWithThrowable("MusicLeadFragment", "error is ", e)
        }
    }

    /**
     * postValue may be called from any thread and delivers on the main thread; a progress value
     * other than 0 or 1 leaves the select-all click with no branch to take.
     */
    override fun onProgress(progress: Int) {
        viewModel!!.countLive.postValue(progress)
    }

    override fun onHandled() {

    }

    /**
     * Null-safe, so a call before the button is found does nothing.
     */
    override fun onFlagChanged(buttonEnable: Boolean) {
        addShelfButton?.isEnabled = buttonEnable
    }

    /**
     * Applies the same theme color that onCreateView sets at creation.
     */
    override fun updateSelectAllColor() {
        selectAllButton!!.setTextColor(SystemColorAdapter.getThemeColor(requireActivity(), true))
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.sort_ly->{
                try {
                    // The dialog is built once and reused; it is rebuilt only when the builder or
                    // the dialog is null.
                    if (sortDialogBuilder == null || sortDialog == null) {
                        val builder = Rom14DialogBuilder(requireActivity(), -2)
                        sortDialogBuilder = builder
                        val dialogView =
                            LayoutInflater.from(requireActivity()).inflate(R.layout.music_sort_dialog_layout, null)
                        val recyclerView: RecyclerView = dialogView.findViewById(R.id.rv_music_sort)!!
                        if (sortChoice == null){
                            sortChoice = MusicSortRVAdapter()
                            activity?.resources?.let{
                                sortChoice?.items?.addAll(it.getStringArray(R.array.music_sort_order).toList())
                            }
                        }
                        recyclerView.layoutManager = LinearLayoutManager(activity)
                        recyclerView.adapter = sortChoice
                        builder.setView(dialogView)
                        builder.setTitle(getString(R.string.music_sort_dialog_title))
                        // Both buttons use one listener class, told apart by index 0 for cancel
                        // and 1 for confirm.
                        val cancelListener = MusicLeadDialogClickListener(this, 0)
                        builder.setNegativeButton(getString(R.string.music_main_multi_select_cancel), cancelListener)
                        val okListener = MusicLeadDialogClickListener(this, 1)
                        builder.setPositiveButton(getString(R.string.music_main_multi_select_sure), okListener)
                        sortDialog = builder.create()
                        sortDialog?.setCanceledOnTouchOutside(true)
                        sortDialog?.setOnDismissListener(EmptyDismissListener())
                    }
                    // Before each showing the row matching the current pageLive value is
                    // preselected; with no value yet, the earlier selection stays.
                    val clickItem = viewModel!!.pageLive.value
                    if (clickItem != null) {
                        sortChoice?.selectedPosition = clickItem
                    }
                    sortDialog?.show()
                }catch (e: java.lang.Exception){
                    ErrorLogger.logError(e, StringBuilder("error is :"), "MusicLeadFragment")
                }
            }
            R.id.tv_select_all->{
                viewModel?.let {
                    // Nothing happens until both countLive and pageLive hold values.
                    if (it.countLive.value != null && it.pageLive.value != null){
                        // Toggles: at 0 it selects every item and posts 1, at 1 it clears them and
                        // posts 0, each time announcing the change for TalkBack users; whether
                        // pageLive equals 4 is passed through as the second flag.
                        if (it.countLive.value == 0){
                            selectAllButton!!.announceForAccessibility(getString(R.string.music_talkback_select_all))
                            adapter!!.updateMultiSelectStatus(true,it.pageLive.value == 4 )
                            it.countLive.postValue(1)
                        }else if (it.countLive.value == 1){
                            selectAllButton!!.announceForAccessibility(getString(R.string.music_talkback_select_none))
                            adapter!!.updateMultiSelectStatus(false,it.pageLive.value == 4 )
                            it.countLive.postValue(0)
                        }
                    }
                }
            }
            // Saves the chosen files through the adapter, reloads favorites and history in the
            // view model, then reports the click.
            R.id.tv_add_shelf->{
                adapter!!.saveLeadedData()
                viewModel!!.loadFavorites()
                viewModel!!.loadHistory()
                val params = HashMap<String, String>()
                // mode is 2 when TalkBack is on and 1 otherwise; page and btn are fixed for this
                // button.
                params.put("mode", if (TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.contentResolver)) "2" else "1")
                params["page"] = "2"
                params["btn"] = "add"
                ReportManager.getInstance().reportEvent(2, "A678|10023", params)
            }
            else -> {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater is cloned with Common_VigourTheme so the layout's widgets take attributes
        // from that theme; with a null root, the root's layout_ attributes are not turned into
        // layout params.
        val view =inflater.cloneInContext(ContextThemeWrapper(activity, R.style.Common_VigourTheme)).inflate(R.layout.music_fragment_music_lead,null)
        // Toolbar setup runs whenever the inflated view brings a toolbar other than the stored
        // one.
        if (toolbar !== view.findViewById<VToolbar>(R.id.toolbar)) {
            toolbar = view.findViewById<VToolbar>(R.id.toolbar)!!
            toolbar!!.setNavigationIcon(3859)
            toolbar!!.setNavigationOnClickListener(MusicLeadBackClickListener(this))
            toolbar!!.title = getString(R.string.music_lead)
            searchMenuId = toolbar!!.addMenuItem(3873)
            toolbar!!.setMenuItemContentDescription(searchMenuId, getString(R.string.music_search_file))
            toolbar!!.setMenuItemClickListener(MusicLeadMenuItemClickListener(this))
        }
        emptyViewStub = view.findViewById(R.id.no_music)
        musicListView = view.findViewById(R.id.rv_music_file)
        adapter = MusicLeadRVAdapter(musicListView!!).also { it.leadStatusListener = this }
        musicListView!!.layoutManager = LinearLayoutManager(activity)
        musicListView!!.adapter = adapter
        selectAllButton = view.findViewById(R.id.tv_select_all)
        addShelfButton = view.findViewById(R.id.tv_add_shelf)
        sortLayout = view.findViewById(R.id.sort_ly)
        sortLayout!!.setOnClickListener(this)
        // 刚进入页面，按钮默认不能点击
        addShelfButton!!.isEnabled = false
        selectAllButton!!.setOnClickListener(this)
        selectAllButton!!.setTextColor(SystemColorAdapter.getThemeColor(requireActivity(), true))
        addShelfButton!!.setOnClickListener(this)
        // Scoped to the activity, so the view model outlives this view and is shared with others
        // asking the same activity; NewInstanceFactory needs a no-argument constructor. Without an
        // activity viewModel stays null and no loads or observers start.
        if (activity != null) {
            viewModel = ViewModelProvider(
                requireActivity(),
                ViewModelProvider.NewInstanceFactory()
            ).get(MusicLeadViewModel::class.java)
        }
        if (viewModel != null) {
            // Recommendations and favorites load at each view creation; history is loaded here
            // only after an add.
            viewModel!!.loadRecommendations()
            viewModel!!.loadFavorites()
            activity?.let {
                // Observers are bound to the view lifecycle; each gets this fragment and a
                // distinct index.
                viewModel!!.leadMusicList.observe(viewLifecycleOwner, MusicLeadObserver(this,0))
                viewModel!!.pageLive.observe(viewLifecycleOwner, MusicLeadObserver(this,1))
                viewModel!!.musicMapLive.observe(viewLifecycleOwner, MusicLeadObserver(this,2))
                // History changes go to MusicLeadCountReporter, which gets no reference to this
                // fragment.
                viewModel!!.historyMusicList.observe(viewLifecycleOwner,MusicLeadCountReporter())
                viewModel!!.countLive.observe(viewLifecycleOwner, MusicLeadObserver(this,3))
            }
        }
        // Paired with removeListener in onDestroy, so the fragment stays registered after its view
        // is gone until the fragment itself is destroyed.
        SystemColorAdapter.addListener(this)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        SystemColorAdapter.removeListener(this)
    }
}
