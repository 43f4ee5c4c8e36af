/*
 * Lets the user search music files by name and pick matches, with results shown in a RecyclerView
 * under a count header. onCreateView builds the views and takes the source list and selected map
 * from the activity-scoped MusicLeadViewModel. If those are not loaded yet, it asks the view model
 * to load them, then observes its LiveData. Handler message 0 hides the result views. Message 1
 * filters searchSourceList with searchKeyword, marks matches found in selectedMap as leaded and
 * passes the list to the adapter, or shows the no-result panel. The select-all control switches
 * indexLive between 0 and 1.
 */
package com.vivo.accessibility.music.ui

import ai.music.listeners.AiCommandClickListener
import ai.music.listeners.AiCommandSingleClickListener
import ai.music.listeners.FileNameComparator
import ai.music.listeners.MusicDataChangeObserver
import ai.music.listeners.MusicLiveObserver
import ai.music.listeners.SearchBackClickListener
import ai.music.listeners.SearchEditorListener
import ai.music.listeners.SearchTextWatcher
import android.content.Context
import android.graphics.drawable.Animatable2
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.OpcodeTask
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.call.NightModeUtil
import app.music.data.MusicMsgDao
import app.music.pagedialog.MusicConstants
import app.util.SystemColorAdapter
import app.util.Va11yLog
import callback.VoiceEventListener
import com.torviria.widget.button.VButton
import com.torviria.widget.search.VSearchView
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.music.R
import com.vivo.accessibility.music.adapter.MusicLeadRVAdapter
import com.vivo.accessibility.music.entity.MusicMsg
import com.vivo.accessibility.music.textview.SpanTouchFixTextView
import com.vivo.accessibility.music.viewmodel.MusicLeadViewModel
import common.CollectionUtils
import span.SpanMovementMethod
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

class MusicSearchFragment : Fragment(), View.OnClickListener, VoiceEventListener {
    /**
     * Taken from the VSearchView in onCreateView; the !! uses that follow rely on this assignment
     * having run first.
     */
    @JvmField var searchEdit: EditText? = null
    /**
     * Read by message 1 and compiled as a case-insensitive regular expression, so characters like
     * '.', '(' or '[' act as regex syntax. A value that fails to compile is logged and matches
     * nothing.
     */
    var searchKeyword: String? = null
    lateinit var adapter: MusicLeadRVAdapter
    lateinit var recyclerView: RecyclerView
    lateinit var selectAllText: TextView
    lateinit var addShelfButton: VButton
    lateinit var selectMusicLayout: ConstraintLayout

    /**
     * The full list that searches run against. It is copied from viewModel.leadMusicList and
     * sorted with FileNameComparator. Message 1 passes copies of its entries onward, so the flags
     * set on results never reach these objects.
     */
    val searchSourceList = mutableListOf<MusicMsg>()
    /**
     * The same instance is cleared, refilled and passed to adapter.setData on every search.
     */
    val searchResultList by lazy {
        mutableListOf<MusicMsg>()
    }
    /**
     * Keyed by fileId and copied from viewModel.musicMapLive; a search result whose fileId is a
     * key here is shown as leaded.
     */
    val selectedMap: MutableMap<String?, MusicMsg?> = HashMap()
    lateinit var musicObserverHelper: MusicMsgDao
    lateinit var viewModel: MusicLeadViewModel
    /**
     * Registered once in onCreateView and released in onDestroy; the null check keeps a recreated
     * view from registering a second observer.
     */
    var contentObserver: MusicDataChangeObserver? = null
    lateinit var handler: Handler
    lateinit var inputMethodManager: InputMethodManager
    lateinit var noResultLayout: LinearLayout
    lateinit var searchNoneImage: ImageView
    lateinit var searchNoneText: SpanTouchFixTextView

    /**
     * Kept as one instance so onDestroyView can remove the pending retry by identity.
     */
    private val showSoftInputRunnable: ShowSoftInputRunnable = ShowSoftInputRunnable()
    private val messageCallback: SearchMessageCallback = SearchMessageCallback()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating through a clone of the inflater that carries this theme makes the layout
        // resolve its attributes from Common_VigourTheme.
        val wrapper = ContextThemeWrapper(
            activity,
            R.style.Common_VigourTheme
        )
        val localInflater = inflater.cloneInContext(wrapper)
        // Inflated with a null parent, so the layout params of the layout's root element are not
        // applied against container.
        val view: View = localInflater.inflate(R.layout.activity_file_search, null)
        val vSearchView = view.findViewById<VSearchView>(R.id.teach_search_bar)!!
        searchEdit = vSearchView.getSearchEdit()
        inputMethodManager = searchEdit!!.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        searchEdit!!.setHint(R.string.music_search_file)
        searchEdit!!.setOnEditorActionListener(SearchEditorListener(this))
        vSearchView.setRightButtonText(getString(R.string.common_dialog_btn_negative))
        vSearchView.post(
            OpcodeTask(23, vSearchView)
        )
        vSearchView.setRightButtonOnClickListener(SearchBackClickListener(this))
        searchEdit!!.addTextChangedListener(SearchTextWatcher(this))

        recyclerView = view.findViewById(R.id.rv_music_file)!!
        val gridLayoutManager = LinearLayoutManager(activity)
        recyclerView.setLayoutManager(gridLayoutManager)
        adapter = MusicLeadRVAdapter(recyclerView)
        // The fragment implements VoiceEventListener; onDone, onProgress and onFlagChanged below
        // forward to the activity, indexLive and addShelfButton.
        adapter.leadStatusListener = this
        adapter.isAllSelected = false
        recyclerView.setAdapter(adapter)
        noResultLayout = view.findViewById(R.id.noResultLayout)!!
        searchNoneImage = view.findViewById(R.id.searchNoneImage)!!
        searchNoneText = view.findViewById(R.id.searchNoneText)!!
        searchNoneText.setOnClickListener(this)
        selectMusicLayout = view.findViewById(R.id.cl_select_music)!!
        selectAllText = selectMusicLayout.findViewById(R.id.tv_select_all)!!
        addShelfButton = selectMusicLayout.findViewById(R.id.tv_add_shelf)!!
        // Sets the starting enabled state and label of the select bar from the adapter before any
        // search has run.
        updateSelectAllState()
        selectAllText.setOnClickListener(this)
        addShelfButton.setOnClickListener(this)
        NightModeUtil.disableNightMode(searchNoneImage)
        val act = activity


        // Scoped to the activity, so the LiveData is shared with anything else that gets
        // MusicLeadViewModel from the same activity. The isInitialized check keeps the instance
        // when the view is recreated.
        if (!::viewModel.isInitialized && act != null) {
            viewModel = ViewModelProvider(act, ViewModelProvider.NewInstanceFactory())
                .get(MusicLeadViewModel::class.java)
        }
        if (::viewModel.isInitialized && act != null) {
            val leadDataList = viewModel.leadMusicList.value
            // If the data is already loaded it is copied now; otherwise only a load request is
            // made, and this method does not copy the list afterwards.
            if (leadDataList != null) {
                searchSourceList.clear()
                searchSourceList.addAll(leadDataList)
                searchSourceList.sortWith(FileNameComparator())
            } else {
                viewModel.loadRecommendations()
            }
            val selectedMap = viewModel.musicMapLive.value
            if (selectedMap != null) {
                this.selectedMap.clear()
                this.selectedMap.putAll(selectedMap)
            } else {
                viewModel.loadFavorites()
            }
            // The second argument tells each MusicLiveObserver which LiveData it watches: 0 for
            // musicMapLive, 1 for indexLive. Both detach with the view lifecycle.
            viewModel.musicMapLive.observe(
                viewLifecycleOwner, MusicLiveObserver(
                    this, 0
                )
            )
            viewModel.indexLive.observe(
                viewLifecycleOwner, MusicLiveObserver(
                    this, 1
                )
            )
        }
        // A new helper is created on every view creation, but the observer is registered only
        // while contentObserver is null. onDestroy unregisters through whichever helper is
        // current.
        musicObserverHelper = MusicMsgDao()
        if (contentObserver == null) {
            contentObserver = MusicDataChangeObserver(this)
            val musicLeadedInfoUri = MusicConstants.UriConstants.musicLeadedInfoUri
            musicObserverHelper.musicContentObserver(musicLeadedInfoUri, true, contentObserver)
        }
        handler = Handler(Looper.getMainLooper(), messageCallback)
        // Message 0 hides the list, select bar and empty panel until a search arrives.
        handler.sendEmptyMessage(0)
        searchEdit!!.setFocusable(true)
        searchEdit!!.setFocusableInTouchMode(true)
        searchEdit!!.requestFocus()
        // The keyboard request waits 100 ms after requestFocus, and ShowSoftInputRunnable keeps
        // retrying.
        handler.postDelayed(showSoftInputRunnable, 100)
        return view
    }

    /**
     * Reposts itself every 100 ms while showSoftInput returns false; it stops only on success or
     * when onDestroyView removes it from the handler.
     */
    private inner class ShowSoftInputRunnable : Runnable {
        override fun run() {
            if (!inputMethodManager.showSoftInput(searchEdit, 0)) {
                handler.postDelayed(this@ShowSoftInputRunnable, 100)
            }
        }
    }

    /**
     * Closes the host activity. It returns quietly when the fragment is detached, and an exception
     * from finish is logged rather than rethrown.
     */
    override fun onDone() {
        val act = activity
        if (act == null) {
            return
        }
        try {
            act.finish()
        } catch (e: Exception) {
            Va11yLog.errorWithThrowable(
                "MusicSearchFragment",
                "error is ",
                e
            )
        }
    }

    /**
     * postValue delivers later on the main thread, so observers see the value after this returns,
     * and of several quick posts only the last may arrive.
     */
    override fun onProgress(current: Int) {
        viewModel.indexLive.postValue(current)
    }

    /**
     * Overrides the add button state that updateSelectAllState set, until that method runs again.
     */
    override fun onFlagChanged(isFlag: Boolean) {
        if (addShelfButton != null) {
            addShelfButton.setEnabled(isFlag)
        }
    }

    /**
     * Returning true for every message keeps Handler from also calling its own handleMessage.
     */
    private inner class SearchMessageCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                0 -> {
                    recyclerView.setVisibility(View.GONE)
                    selectMusicLayout.setVisibility(View.GONE)
                    noResultLayout.setVisibility(View.GONE)
                }

                1 -> {
                    val keyWord = searchKeyword
                    val dataToDisplay = searchResultList
                    dataToDisplay.clear()
                    var pattern: Pattern? = null
                    try {
                        // For example, "a.c" matches "abc". A syntax error such as an unclosed '['
                        // leaves pattern null, no file matches, and the no-result panel appears.
                        pattern = Pattern.compile(keyWord, Pattern.CASE_INSENSITIVE)
                    } catch (e: PatternSyntaxException) {
                        Va11yLog.errorWithThrowable(
                            "MusicSearchFragment",
                            "Pattern.compile error:$keyWord",
                            e
                        )
                    }
                    if (pattern != null) {
                        for (data in searchSourceList) {
                            val fileName = data.fileName
                            val m = pattern.matcher(fileName)
                            // find() matches anywhere in the name, so "rock" matches "Soft
                            // Rock.mp3".
                            if (m.find()) {
                                // Copying field by field means the fileParentIndex and leaded
                                // values set below change only the copies.
                                val copy = MusicMsg()
                                copy.isSelected = data.isSelected
                                copy.fileParentIndex = data.fileParentIndex
                                copy.fileTotalCount = data.fileTotalCount
                                copy.fileUnselectCount = data.fileUnselectCount
                                copy.fileLeadedCount = data.fileLeadedCount
                                copy.isFileHeader = data.isFileHeader
                                copy.fileId = data.fileId
                                copy.fileName = data.fileName
                                copy.fileDisplayTime = data.fileDisplayTime
                                copy.leaded = data.leaded
                                copy.fileSize = data.fileSize
                                copy.fileType = data.fileType
                                copy.fileMimeType = data.fileMimeType
                                copy.filePath = data.filePath
                                copy.fileTime = data.fileTime
                                copy.authorName = data.authorName
                                dataToDisplay.add(copy)
                            }
                        }
                    }
                    recyclerView.setVisibility(View.VISIBLE)
                    selectMusicLayout.setVisibility(View.VISIBLE)
                    Va11yLog.debug("MusicSortUtils", "groupSearchData")
                    // The first item is a header that holds the match, unselected and leaded counts
                    val groupedList = ArrayList<MusicMsg>()
                    val header = MusicMsg()
                    header.isFileHeader = true
                    header.leaded = false
                    // Every match starts out counted as unselected; the loop below moves each
                    // match found in selectedMap from the unselected count to the leaded count.
                    header.fileTotalCount = dataToDisplay.size
                    header.fileUnselectCount = dataToDisplay.size
                    // The header row uses fileDisplayTime to hold the plural "matches" label built
                    // from the match count.
                    header.fileDisplayTime = BaseApplication.instance.resources.getQuantityString(
                        R.plurals.music_match_num,
                        dataToDisplay.size,
                        dataToDisplay.size.toString()
                    )
                    groupedList.add(header)
                    for (data in dataToDisplay) {
                        // Index 0 is the header, so every result points back to it.
                        data.fileParentIndex = 0
                        data.leaded = false
                        groupedList.add(data)
                    }
                    // After this swap searchResultList holds the header at index 0, with matches
                    // from index 1 on.
                    dataToDisplay.clear()
                    dataToDisplay.addAll(groupedList)
                    groupedList.clear()
                    // Example: 3 matches with 2 of them in selectedMap gives size 4, leaded 2 and
                    // unselected 1, and header.leaded stays false. If all 3 are in the map, the
                    // count reaches 3 on the last index, header.leaded becomes true and indexLive
                    // is posted 2.
                    for (index in 1 until dataToDisplay.size) {
                        if (selectedMap.containsKey(dataToDisplay[index].fileId)) {
                            dataToDisplay[index].leaded = true
                            header.fileLeadedCount = header.fileLeadedCount + 1
                            header.fileUnselectCount = header.fileUnselectCount - 1
                        }
                        if (header.fileLeadedCount == dataToDisplay.size - 1) {
                            header.leaded = true
                            viewModel.indexLive.postValue(2)
                        }
                    }
                    adapter.setData(dataToDisplay)
                    // A size of 1 means only the header is present: nothing matched, including
                    // when the keyword failed to compile.
                    if (1 == dataToDisplay.size) {
                        noResultLayout.setVisibility(View.VISIBLE)
                        val charSequence = getText(R.string.music_no_search_local)
                        // The cast needs the string resource to contain markup so that getText
                        // returns a SpannedString; plain text would throw ClassCastException.
                        val spanned = charSequence as SpannedString
                        val spans =
                            spanned.getSpans(0, charSequence.length, Annotation::class.java)
                        val ss = SpannableString(charSequence)
                        val themeColor = SystemColorAdapter.getThemeColor(requireContext(), true)
                        for (span in spans) {
                            // Only annotation spans with key id and value link become clickable,
                            // covering the same character range the annotation marks in the
                            // resource.
                            if (span.key == "id" && span.value == "link") {
                                val sss =
                                    AiCommandSingleClickListener(
                                        this@MusicSearchFragment,
                                        themeColor,
                                        themeColor
                                    )
                                ss.setSpan(
                                    sss,
                                    spanned.getSpanStart(span),
                                    spanned.getSpanEnd(span),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                        searchNoneText.setMovementMethod(LinkMovementMethod.getInstance())
                        searchNoneText.setText(ss)
                        searchNoneText.setMovementMethodCompat(SpanMovementMethod.getInstance())
                        noResultLayout.setOnClickListener(AiCommandClickListener(this@MusicSearchFragment))
                        searchNoneText.setNeedForceEventToParent(true)
                        val imageDrawable = searchNoneImage.getDrawable()
                        // Starts the placeholder animation only when the drawable is Animatable2.
                        if (imageDrawable != null && imageDrawable is Animatable2) {
                            imageDrawable.start()
                        }
                        recyclerView.setVisibility(View.GONE)
                    } else {
                        noResultLayout.setVisibility(View.GONE)
                        recyclerView.setVisibility(View.VISIBLE)
                    }
                    // Re-evaluates the select bar against the data the adapter just received.
                    updateSelectAllState()
                }
            }
            return true
        }
    }

    /**
     * The add button is enabled only while the adapter has selected messages. Select-all is
     * disabled when the adapter has at most one item or when leadedCount equals items.size. Its
     * label reads select-all when nothing is selected and select-none otherwise.
     */
    fun updateSelectAllState() {
        if (addShelfButton != null && selectAllText != null) {
            addShelfButton.setEnabled(adapter != null && !CollectionUtils.isEmpty(adapter.selectedMsgs))
            selectAllText.setEnabled(
                !(adapter == null
                        || (adapter.itemCount <= 1) || (adapter.leadedCount == adapter.items.size))
            )
            selectAllText.setText(
                if (adapter != null && CollectionUtils.isEmpty(adapter.selectedMsgs)) R.string.music_main_multi_select_all else R.string.music_main_multi_select_none
            )
        }
    }

    /**
     * Select-all acts only once the view model exists and both indexLive and pageLive hold values.
     * A value of 0 selects everything and posts 1; a value of 1 clears the selection and posts 0;
     * any other value, such as 2, is ignored. The add button saves through the adapter and then
     * reloads favorites.
     */
    override fun onClick(v: View) {
        val vId = v.getId()
        if (vId == R.id.tv_select_all) {
            if (!::viewModel.isInitialized || viewModel.indexLive.getValue() == null || viewModel.pageLive.getValue() == null) {
                return
            }
            if ((viewModel.indexLive.getValue() == 0)) {
                selectAllText.announceForAccessibility(getString(R.string.music_talkback_select_all))
                adapter.updateMultiSelectStatus(true, false)
                viewModel.indexLive.postValue(1)
            } else if ((viewModel.indexLive.getValue() == 1)) {
                selectAllText.announceForAccessibility(getString(R.string.music_talkback_select_none))
                adapter.updateMultiSelectStatus(false, false)
                viewModel.indexLive.postValue(0)
            }
        } else if (vId == R.id.tv_add_shelf) {
            adapter.saveLeadedData()
            viewModel.loadFavorites()
        }
    }

    /**
     * The content observer belongs to the fragment rather than its view, so it is released here
     * and not in onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (contentObserver != null) {
            musicObserverHelper.musicContentObserverUnRegister(contentObserver)
            contentObserver = null
        }
    }

    /**
     * Removes any pending keyboard retry so the retry loop does not outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (::handler.isInitialized) {
            handler.removeCallbacks(showSoftInputRunnable)
        }
    }
}
