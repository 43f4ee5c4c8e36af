/*
 * Runs a music score search screen in which a search box sends queries to MusicSearchViewModel,
 * and LiveData observers refill a SearchResultAdapter shown in one RecyclerView. The view model's
 * state value decides the mode: 0 goes with the score-result list and 1 with the recent-word list,
 * and that value gates paging, delayed relayout and how rotation rebuilds the adapter.
 * ScrollListener requests further pages when the list bottom is reached; it shares pageStart,
 * pageEnd and loadingMore with onEditorAction and the results observer. Network failures swap in
 * an error layout with a rate-limited toast. A connectivity receiver lives between onStart and
 * onStop, and the theme-color listener lives between onCreate and onDestroy.
 */
package com.vivo.accessibility.music.activity

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Annotation
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.SharedHelpers
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.torviria.widget.button.VBaseButton
import com.torviria.widget.search.VSearchView2
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.lib.view.DividerItemDecoration
import com.vivo.accessibility.music.R
import com.vivo.accessibility.music.adapter.SearchResultAdapter
import com.vivo.accessibility.music.entity.MusicMsg
import com.vivo.accessibility.music.entity.RecentSearchWord
import com.vivo.accessibility.music.textview.SpanTouchFixTextView
import com.vivo.accessibility.music.ui.PressAlphaImageView
import com.vivo.accessibility.music.viewmodel.MusicSearchViewModel

import app.music.pagedialog.MusicConstants
import app.music.data.RecentSearchWordModel
import common.CollectionUtils
import app.listener.MultiClickListener
import app.model.MusicSearchViewListener
import app.model.SearchFocusListener
import app.model.SearchNoneAnimationListener
import app.model.SearchResultLayoutRunnable
import app.model.SearchResultObserver
import report.ReportManager
import span.ClickTargetBase
import span.SpanMovementMethod
import app.call.NightModeUtil
import app.util.ActivitySplitUtils
import app.util.ColorChangeListener
import app.util.NetworkUtils
import app.util.OsVersionChecks
import app.util.ScreenUtils
import app.util.SystemColorAdapter
import app.util.TalkBackUtil
import app.util.Va11yLog

/**
 * 搜索界面
 */
class MusicSearchActivity : AppCompatActivity(), View.OnClickListener, TextView.OnEditorActionListener,
                            SearchResultAdapter.SearchResultListener, ColorChangeListener {
    private val logTag = "MusicSearchActivity"
    /**
     * Query used by requestSearch, by result paging, by the report in onScoreSelected and by the
     * retry button; nothing in this class assigns it.
     */
    var searchWord = ""
    /**
     * Replaced by a new Toast on every showErrorView call, whether or not that toast is shown.
     */
    private var errorToast: Toast? = null
    /**
     * Connectivity snapshot taken at the start of showErrorView; it picks between the no-network
     * and engine-error versions of the error view.
     */
    var networkAvailable = false
    /**
     * Wall-clock millis of the last shown error toast; any toast requested within 1000 ms of it is
     * skipped.
     */
    private var lastToastTime: Long = 0
    /**
     * Built lazily on the first Android 11+ call of showNoResultView and reused for every later
     * empty-state display.
     */
    private var fadeAnimation: AlphaAnimation? = null
    private var inputMethodManager: InputMethodManager? = null
    var searchResultAdapter: SearchResultAdapter? = null
    /**
     * Created in onCreate before the first setupResultList call, because every adapter is
     * constructed with it; the clear button also deletes stored words through it.
     */
    private var database: RecentSearchWordModel? = null
    /**
     * Non-null only between onStart and onStop, so the null check in onStart keeps the receiver
     * from being registered twice.
     */
    private var netReceiver: NetworkChangeReceiver? = null

    var viewModel: MusicSearchViewModel? = null
    /**
     * Bound to the looper of the thread running onCreate; NetworkChangeReceiver posts its
     * debounced runnable here.
     */
    var handler: Handler? = null
    /**
     * Created on the first connectivity broadcast and then reused, so removeCallbacks can cancel a
     * pending run before it is reposted.
     */
    var netChangeRunnable: Runnable? = null
    /**
     * Runs the keyboard retry loop; onDestroy drops all its callbacks and nulls it.
     */
    var mainHandler: Handler? = null

    /**
     * Inclusive item range of the last page request: a new search sets 1 to 100, each next page
     * starts at pageEnd + 1 and ends 499 later, giving 1-100, 101-599, 600-1098.
     */
    var pageStart = 0
    var pageEnd = 500
    var pageRange: String? = null
    /**
     * True while a page request is out; the second searchResults observer resets it, and
     * ScrollListener requests nothing while it is set.
     */
    var loadingMore = false

    var dividerDecoration: DividerItemDecoration? = null
    /**
     * Orientation seen at the last configuration change; onConfigurationChanged compares it with
     * the new value to choose between rebuilding the adapter and only recording the orientation.
     */
    var lastOrientation = 0
    /**
     * First visible item position, converted for the new layout before the rebuilt list is
     * scrolled back to it.
     */
    var scrollPosition = 0
    var layoutManager: LinearLayoutManager? = null
    /**
     * Copy of the adapter's score list kept so it can be poured into the fresh adapter that
     * setupResultList creates.
     */
    var savedResults: ArrayList<MusicMsg>? = null
    /**
     * Set when a configuration change happens in multi-window mode; this class never clears it, so
     * later changes always take the rebuild branch.
     */
    var multiWindowFlag = false

    /**
     * Fractions of screen height that cap the recycler in adjustResultLayout, e.g. a 2400 px
     * screen gives 1584 px in portrait and 1440 px in landscape.
     */
    private val portraitHeightRatio = 0.66f
    private val landscapeHeightRatio = 0.6f
    private val multiWindowHeightRatio = 0.7f

    // Every view looked up here is in activity_music_search.
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!

    override fun onRecentWordsCleared() {
    }

    /**
     * Null or empty words are ignored; otherwise the word goes into the search box, the keyboard
     * is hidden and the edit field keeps focus.
     */
    override fun onRecentWordClick(word: RecentSearchWord?) {
        val content = word?.searchWord
        if (!TextUtils.isEmpty(content)) {
            findViewById<VSearchView2>(R.id.file_search_view).setSearchText(content)
            inputMethodManager?.let {
                it.hideSoftInputFromWindow(findViewById<VSearchView2>(R.id.file_search_view).searchEdit
                                                   .windowToken, 0)
            }
            findViewById<VSearchView2>(R.id.file_search_view).searchEdit.requestFocus()
        }
    }

    /**
     * Reruns the view model search for the chosen word, then reports the selection only when
     * this.searchWord is non-empty and the result count is not zero; a null result list counts as
     * -1, so it is still reported. Mode is "2" when TalkBack is on, else "1".
     */
    override fun onScoreSelected(musicMsg: MusicMsg, searchWord: String) {
        viewModel?.search(searchWord)
        findViewById<VSearchView2>(R.id.file_search_view).searchEdit.clearFocus()
        if (!TextUtils.isEmpty(this.searchWord)
            && (viewModel?.searchResults?.value?.size ?: -1) != 0) {
            val fileName: String = musicMsg.fileName
            val eventParams: HashMap<String, String> =
                HashMap()
            eventParams.put("mode",
                            if (TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext
                                                                       .contentResolver)
                            ) "2" else "1"
            )
            SharedHelpers.putTwoParams(eventParams, "query", this.searchWord, "music_score_name", fileName)
                .report(2, "A678|10063", eventParams)
        }
    }

    override fun onColorChanged() {
    }

    /**
     * Colors are baked into the clear button's state list, the adapter highlight and the link
     * spans when they are built, so each one is rebuilt here with the new theme color.
     */
    override fun onThemeChanged() {
        updateClearButtonColor()
        searchResultAdapter?.let {
            it.highlightColor = SystemColorAdapter.getThemeColor(this, true)
            it.notifyDataSetChanged()
        }
        setupNotFoundText()
    }



    /**
     * Removes the word from the adapter's list and redraws it; state 1 also switches to the
     * no-recent-searches view.
     */
    override fun onRecentWordRemoved(word: RecentSearchWord, state: Int) {
        val adapter: SearchResultAdapter? = searchResultAdapter
        if (adapter != null) {
            adapter.recentWords.remove(word)
            adapter.notifyDataSetChanged()
        }
        if (state == 1) {
            showNoResultView(false)
        }
    }

    /**
     * Turns each annotation span with key "id" and value "link" in the music_not_find string into
     * an AiLinkSpan with the same start and end. The cast to SpannedString needs the resource to
     * carry markup, because a plain string resource comes back as a String and the cast throws.
     */
    private fun setupNotFoundText() {
        val placeholderText: SpannedString = getText(R.string.music_not_find) as SpannedString
        val textWithClickableSpan = SpannableString(placeholderText)
        val targetSpans =
            (placeholderText.getSpans(0, placeholderText.length, Annotation::class.java))
                .filter { span ->
                    (span as Annotation).key.equals("id") && span.value.equals("link")
                }

        val themeColor = SystemColorAdapter.getThemeColor(this, true)
        // Alpha 0x77 is 119 of 255, about 47% opacity, used as the pressed shade of the theme
        // color.
        val pressedColor: Int = ColorUtils.setAlphaComponent(themeColor, 0x77)
        targetSpans.forEach { span: Annotation ->
            val start: Int = placeholderText.getSpanStart(span)
            val end: Int = placeholderText.getSpanEnd(span)
            val clickableSpan = AiLinkSpan(themeColor, pressedColor, this)
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
            // link is not pulled into it.
            textWithClickableSpan.setSpan(clickableSpan, start, end, 33)
        }

        findViewById<SpanTouchFixTextView>(R.id.searchNoneText).movementMethod =
            LinkMovementMethod.getInstance()
        findViewById<SpanTouchFixTextView>(R.id.searchNoneText).text = textWithClickableSpan
    }

    /**
     * Builds a new adapter and layout manager on every call, so any list the old adapter held is
     * gone; callers that need the data back, as in onConfigurationChanged, refill scores
     * afterwards.
     */
    private fun setupResultList(viewType: Int) {
        searchResultAdapter = SearchResultAdapter(database, viewType, this)
        searchResultAdapter?.listener = this
        layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.search_result).setLayoutManager(layoutManager)

        findViewById<RecyclerView>(R.id.search_result).setAdapter(searchResultAdapter)
    }

    /**
     * Reports the link click with the same TalkBack mode value, then opens MusicMainActivity with
     * the "fragment" extra set to "ai".
     */
    fun openBeltaRa() {
        val eventParams = HashMap<String, String>()
        eventParams["mode"] = if (TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext
                                                                         .contentResolver)
        ) "2" else "1"
        ReportManager.getInstance().report(2, "A678|10065", eventParams)

        val intent = Intent(BaseApplication.appContext, MusicMainActivity::class.java)
        intent.putExtra("fragment", "ai")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Folded screens, multi-window and embedded activities get the content background; every other
     * case gets music_bg_fold.
     */
    private fun updateTitleBackground() {
        if (CollectionUtils.isFoldScreen() || isInMultiWindowMode
            || ActivitySplitUtils.isActivityEmbedded(this)
        ) {
            findViewById<ImageView>(R.id.title_bg).background =
                getDrawable(R.drawable.music_main_content_bg)
        } else {
            findViewById<ImageView>(R.id.title_bg).background = getDrawable(R.drawable.music_bg_fold)
        }
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            // Back button: the report fires only when the result LiveData holds an empty list; a
            // null list or a null view model skips it, and finish always runs.
            findViewById<PressAlphaImageView>(R.id.back_iv).id -> {
                val isEmptyRecycle: Boolean =
                    (viewModel != null && viewModel!!.searchResults.value != null && viewModel!!.searchResults.value!!.size == 0)
                if (isEmptyRecycle) {
                    val eventParams = HashMap<String, String>()
                    eventParams["mode"] = if (TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext
                                                                                     .contentResolver)
                    ) "2" else "1"
                    ReportManager.getInstance().report(2, "A678|10064", eventParams)
                }
                finish()
            }

            findViewById<TextView>(R.id.clear_bt).id -> {
                // Null selection and arguments delete every stored search word in one call before
                // the in-memory list is emptied.
                database?.deleteAsync(database!!.context,
                                      MusicConstants.UriConstants.searchWordUri, null, null, null)
                searchResultAdapter?.let {
                    val recentWords: MutableList<RecentSearchWord> = it.recentWords
                    recentWords.clear()
                    val pendingDeletes: MutableList<RecentSearchWord> = it.pendingDeletes
                    pendingDeletes.addAll(recentWords)
                    for (word in pendingDeletes) {
                        it.database.deleteAsync(it.database.context,
                                                MusicConstants.UriConstants.searchWordUri,
                                                "_id = ?",
                                                arrayOf(word.id.toString()),
                                                it)
                    }
                    pendingDeletes.clear()
                    it.notifyDataSetChanged()
                }
                // Passing false shows the no-recent-searches text and sets state to 1.
                showNoResultView(false)
            }

            findViewById<VBaseButton>(R.id.appCompatTextViewSetNetWork).id -> {
                // A device without a wireless settings screen throws ActivityNotFoundException,
                // which is only logged.
                try {
                    val wirelessSettingsIntent = Intent("android.settings.WIRELESS_SETTINGS")
                    wirelessSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(wirelessSettingsIntent)
                } catch (e: ActivityNotFoundException) {
                    Va11yLog.info(logTag, e.message)
                }
            }
            findViewById<VBaseButton>(R.id.appCompatTextViewRetry).id -> {
                // With a connection, the search layouts return and the error view hides; resetting
                // the search text hands the old query back to the search view. Without a
                // connection the error view is redrawn, which may toast again.
                if (NetworkUtils.isWifiOrMobileConnected()) {
                    findViewById<LinearLayout>(R.id.noResultLayout).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.search_layout).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.search_result_layout).visibility = View.VISIBLE
                    findViewById<View>(R.id.error_ly).visibility = View.GONE
                    findViewById<VSearchView2>(R.id.file_search_view).setSearchText(searchWord)
                } else {
                    showErrorView()
                }
            }

            else -> {
                Va11yLog.info(logTag, "view id is invalid")
            }
        }
    }

    /**
     * Order matters: a layout runnable is posted, adjustResultLayout runs, and then the adapter is
     * rebuilt for the current state, because the new configuration may need a different item
     * layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        findViewById<RecyclerView>(R.id.search_result)
            .postDelayed(SearchResultLayoutRunnable(this), 100)
        adjustResultLayout()

        val newOrientation = getResources().configuration.orientation
        val viewType = viewModel?.state?.value
        // The !! throws when there is no adapter; an empty score list falls to the final else
        // branch.
        if (viewType == 0 && (searchResultAdapter?.scores?.size)!! > 0) {
            val manager = findViewById<RecyclerView>(R.id.search_result).layoutManager as LinearLayoutManager
            savedResults = searchResultAdapter?.scores

            if (CollectionUtils.isFoldLayoutEnabled()) {
                // 获取折叠或展开状态
                if (CollectionUtils.isFoldScreen() || isInMultiWindowMode
                    || ActivitySplitUtils.isActivityEmbedded(this)) {
                    // Position conversion, e.g. first visible 5 becomes 5*2-1 = 9 and 4 becomes 8
                    // in this branch, while in the other branch 5 becomes 5/2+1 = 3 and 4 becomes
                    // 2.
                    scrollPosition = manager.findFirstVisibleItemPosition()
                    scrollPosition = scrollPosition * 2 - scrollPosition % 2
                } else {
                    scrollPosition = manager.findFirstVisibleItemPosition()
                    scrollPosition = scrollPosition / 2 + scrollPosition % 2
                }
            }

            // 检查是否为折叠屏或在多窗口模式下处理方向变化
            if (lastOrientation == newOrientation || CollectionUtils.isFoldScreen()
                || multiWindowFlag || isInMultiWindowMode) {
                lastOrientation = newOrientation
                searchResultAdapter = null
                setupResultList(0)
                searchResultAdapter?.let {
                    it.viewType = 0
                    it.keyword = searchWord
                    val scores = it.scores
                    scores.clear()
                    // Throws if savedResults is null, but it was just set from a non-empty score
                    // list above.
                    scores.addAll(savedResults!!)
                    it.notifyDataSetChanged()
                }

                findViewById<RecyclerView>(R.id.search_result).scrollToPosition(scrollPosition)

                if (isInMultiWindowMode) {
                    multiWindowFlag = true
                }
            } else {
                lastOrientation = newOrientation
            }
        } else if (viewType == 1) {
            if (lastOrientation == newOrientation) {
                searchResultAdapter = null
                setupResultList(1)
            } else {
                lastOrientation = newOrientation
            }

            // With the no-result layout hidden, the recent-word list is reloaded by clearing the
            // search.
            if (findViewById<LinearLayout>(R.id.noResultLayout).visibility == View.GONE) {
                viewModel?.clearSearch()
            }
        } else {
            // Any other state, or state 0 with no scores, gets an empty list and the not-found
            // view, which sets state to 0.
            searchResultAdapter = null
            setupResultList(0)
            showNoResultView(true)
        }

        updateTitleBackground()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 1 is Window.FEATURE_NO_TITLE; window features must be requested before setContentView.
        requestWindowFeature(1)
        // Content is drawn under the status bar, which gets dark icons for a light background.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setContentView(R.layout.activity_music_search)

        findViewById<VSearchView2>(R.id.file_search_view).setSearchButtonText(R.string.music_search)
        // 设置搜索框提示文本
        findViewById<VSearchView2>(R.id.file_search_view).setSearchHint(getString(R.string.music_search_piano_file))

        // 搜索按钮文字颜色（按下状态和正常状态）
        val colorStateList =
            ColorStateList(
                arrayOf<IntArray>(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
                intArrayOf(getColor(R.color.music_control_text_press),
                                         getColor(R.color.music_control_text))
            )
        // Keyboard search or Enter key on the edit field goes to onEditorAction.
        findViewById<VSearchView2>(R.id.file_search_view).getSearchEdit().setOnEditorActionListener(this)
        // 设置搜索按钮文字颜色
        findViewById<VSearchView2>(R.id.file_search_view).setSearchButtonTextColor(colorStateList)
        findViewById<VSearchView2>(R.id.file_search_view).setSearchContentBackground(R.drawable.music_find_edit_bg)

        findViewById<VSearchView2>(R.id.file_search_view).setSearchButtonVisibility(true)
        val listener = MusicSearchViewListener(this)
        findViewById<VSearchView2>(R.id.file_search_view).setSearchListener(listener)
        findViewById<PressAlphaImageView>(R.id.back_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.clear_bt).setOnClickListener(this)
        findViewById<VBaseButton>(R.id.appCompatTextViewSetNetWork).setOnClickListener(this)
        findViewById<VBaseButton>(R.id.appCompatTextViewRetry).setOnClickListener(this)
        NightModeUtil.disableNightMode(findViewById<TextView>(R.id.searchNoneImage))
        NightModeUtil.disableNightMode(findViewById<SpanTouchFixTextView>(R.id.searchNoneText))
        NightModeUtil.disableNightMode(findViewById<PressAlphaImageView>(R.id.back_iv))
        updateClearButtonColor()

        // Handler() binds to the looper of the calling thread, which is the main thread in
        // onCreate.
        handler = Handler()
        database = RecentSearchWordModel()
        inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        lastOrientation = resources.configuration.orientation

        // Starts in recent-word mode; this needs database to exist already.
        setupResultList(1)

        // 初始化ViewModel
        viewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(MusicSearchViewModel::class.java)
        // Clears any query before the observers attach, so the first emissions are for the empty
        // search.
        viewModel?.clearSearch()
        // 观察最近搜索词列表
        viewModel?.recentSearchWords?.observe(this, SearchResultObserver(this, 0))

        // 观察搜索结果
        viewModel?.searchResults?.observe(this, SearchResultObserver(this, 1))
        // Any new search result, first page or later page, lets ScrollListener request again.
        viewModel?.searchResults?.observe(this) { loadingMore = false }
        findViewById<RecyclerView>(R.id.search_result).addOnScrollListener(ScrollListener(this))

        findViewById<VSearchView2>(R.id.file_search_view).getSearchEdit()
            .onFocusChangeListener = SearchFocusListener(this)

        updateTitleBackground()
        mainHandler = Handler(Looper.getMainLooper(), null)
        SystemColorAdapter.addListener(this)
    }

    /**
     * Unregistering stops theme callbacks into a destroyed activity, and clearing mainHandler ends
     * the keyboard retry loop.
     */
    override fun onDestroy() {
        super.onDestroy()
        SystemColorAdapter.removeListener(this)

        if (mainHandler != null) {
            mainHandler?.removeCallbacksAndMessages(null)
            mainHandler = null
        }
    }

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Reacts to the IME search action or to an Enter key event; any other action returns false
        // so default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
            || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
            // Blank input, including input made only of half-width or full-width spaces, does not
            // search and only restores the hint. Otherwise paging resets to items 1-100 and the
            // request uses the searchWord field rather than the edit text.
            if (!TextUtils.isEmpty(trimText(findViewById<VSearchView2>(R.id.file_search_view).getSearchText().toString()))) {
                viewModel?.searching = true
                pageStart = 1
                pageEnd = 100
                loadingMore = false
                viewModel?.requestSearch(this, searchWord, "1-100")
            } else {
                findViewById<VSearchView2>(R.id.file_search_view).setSearchHint(getString(R.string.music_search_piano_file))
            }
            inputMethodManager?.hideSoftInputFromWindow(
                findViewById<VSearchView2>(R.id.file_search_view).getSearchEdit().windowToken, 0
            )
            // Returning true marks the action as handled, so the editor does no default handling.
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        if (findViewById<LinearLayout>(R.id.noResultLayout).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.search_result_layout).visibility
        }
        // Each resume focuses the edit field and starts the keyboard retry loop.
        requestSearchFocus()
    }

    override fun onStart() {
        super.onStart()
        if (netReceiver == null) {
            netReceiver = NetworkChangeReceiver(this)
            val filter = IntentFilter().apply {
                // Listens for the platform connectivity change broadcast; every delivery goes to
                // NetworkChangeReceiver.
                addAction("android.net.conn.CONNECTIVITY_CHANGE")
            }
            registerReceiver(netReceiver, filter)
        }
    }

    override fun onStop() {
        super.onStop()
        // Paired with onStart; nulling the field lets the next onStart register a fresh receiver.
        netReceiver?.let {
            unregisterReceiver(it)
            netReceiver = null
        }
    }

    /**
     * Skipped while the no-result layout is showing. Otherwise search_result_layout is re-anchored
     * full width under search_layout with wrap-content height and its top margin, and after 200 ms
     * the recycler height is capped for the recent-word state.
     */
    fun adjustResultLayout() {
        // 根据内容动态调整RecyclerView高度
        // 避免在无结果界面时调整布局
        if ((findViewById<LinearLayout>(R.id.noResultLayout).visibility == View.VISIBLE)) {
            return
        }

        val constraintSet = ConstraintSet()

        val layout: ConstraintLayout = findViewById(R.id.layout)
        constraintSet.clone(layout)

        val resultLayoutId = R.id.search_result_layout
        // clear drops every constraint on the result layout, so only the start, end and top links
        // set below remain.
        constraintSet.clear(resultLayoutId)
        constraintSet.connect(resultLayoutId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(resultLayoutId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        val searchLayoutId = R.id.search_layout
        constraintSet.connect(resultLayoutId, ConstraintSet.TOP, searchLayoutId, ConstraintSet.BOTTOM)

        constraintSet.applyTo(layout)
        // 获取 search_result_layout
        val searchResultLayout = findViewById<LinearLayout>(resultLayoutId)
        // 调整 layoutParams
        val layoutParams = searchResultLayout.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        searchResultLayout.layoutParams = layoutParams

        // 设置topMargin
        val marginLayoutParams: ViewGroup.MarginLayoutParams =
            searchResultLayout.layoutParams as ConstraintLayout.LayoutParams
        marginLayoutParams.topMargin =
            resources.getDimension(R.dimen.music_search_recycle_view_top_margin).toInt()
        searchResultLayout.layoutParams = marginLayoutParams

        searchResultLayout.orientation = LinearLayout.VERTICAL

        val recyclerViewId = R.id.search_result
        val recyclerViewParams = findViewById<RecyclerView>(recyclerViewId).layoutParams
        recyclerViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        findViewById<RecyclerView>(recyclerViewId).layoutParams = recyclerViewParams

        // Posted with a delay so the wrap-content recycler has been laid out and its height is
        // real before it is compared with the cap.
        findViewById<RecyclerView>(R.id.search_result).postDelayed(
            object: Runnable {
                override fun run() {
                    val viewType = viewModel?.state?.value
                    // Only the recent-word state (1) gets the height cap; other states keep wrap
                    // content.
                    if (viewType != 1) {
                        return
                    }
                    val screenHeight = if (CollectionUtils.isFoldScreen()
                        || ActivitySplitUtils.isActivityEmbedded(this@MusicSearchActivity)
                        || this@MusicSearchActivity.isInMultiWindowMode) {
                        (ScreenUtils.getScreenHeight(this@MusicSearchActivity) * multiWindowHeightRatio).toInt()
                    } else {
                        val isLandscape =
                            this@MusicSearchActivity.getResources().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                        if (isLandscape)
                            (ScreenUtils.getScreenHeight(this@MusicSearchActivity) * landscapeHeightRatio).toInt() else
                            (ScreenUtils.getScreenHeight(this@MusicSearchActivity) * portraitHeightRatio).toInt()
                    }
                    // Multi-window mode replaces the 0.7 cap with the 0.6 one, so a 2000 px screen
                    // caps at 1200 px instead of 1400 px.
                    var screenHeight2 = screenHeight
                    if (this@MusicSearchActivity.isInMultiWindowMode) {
                        screenHeight2 =
                            (ScreenUtils.getScreenHeight(this@MusicSearchActivity) * landscapeHeightRatio).toInt()
                    }

                    val height = findViewById<RecyclerView>(R.id.search_result).height
                    // Example with a 1584 px cap: a 1700 px list is fixed at 1584 px and scrolls
                    // inside, and a 900 px list stays wrap content.
                    if (height >= screenHeight2) {
                        recyclerViewParams.height = screenHeight2
                    } else {
                        recyclerViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    findViewById<RecyclerView>(R.id.search_result).layoutParams =
                        recyclerViewParams
                    findViewById<LinearLayout>(R.id.search_result_layout).orientation =
                        LinearLayout.VERTICAL

                    if (findViewById<LinearLayout>(R.id.noResultLayout).visibility == View.VISIBLE) {
                        findViewById<LinearLayout>(
                            R.id.search_result_layout
                        ).visibility = View.GONE
                    }
                }
            }, 200
        )
    }

    /**
     * Makes the edit field focusable, takes focus and, after 100 ms, starts the loop that keeps
     * asking for the soft keyboard.
     */
    fun requestSearchFocus() {
        findViewById<VSearchView2>(R.id.file_search_view).getSearchEdit().isFocusable = true
        findViewById<VSearchView2>(R.id.file_search_view).getSearchEdit().isFocusableInTouchMode =
            true
        findViewById<VSearchView2>(R.id.file_search_view).getSearchEdit().requestFocus()
        mainHandler?.postDelayed(showKeyboardRunnable, 100)
    }

    /**
     * Hides every search layout and shows the error layout with its animation restarted from frame
     * 0. Without a connection, retry and settings buttons appear with the no-network text; with
     * one, both buttons hide and the engine-error text shows.
     */
    fun showErrorView() {
        networkAvailable = NetworkUtils.isWifiOrMobileConnected()

        findViewById<LinearLayout>(R.id.noResultLayout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.search_layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.search_result_layout).visibility = View.GONE
        findViewById<View>(R.id.error_ly).visibility = View.VISIBLE

        findViewById<LottieAnimationView>(R.id.error_view).progress = 0.0f
        findViewById<LottieAnimationView>(R.id.error_view).playAnimation()

        val currentTime = System.currentTimeMillis()

        if (!networkAvailable) {
            findViewById<VBaseButton>(R.id.appCompatTextViewRetry).visibility = View.VISIBLE
            findViewById<VBaseButton>(R.id.appCompatTextViewSetNetWork).visibility =
                View.VISIBLE
            findViewById<AppCompatTextView>(R.id.appCompatTextView4).text =
                getString(R.string.music_no_network)

            errorToast = Toast.makeText(this, R.string.music_error_toast, Toast.LENGTH_SHORT)
            // Throttle example: a call 600 ms after the last toast shows nothing, one 1200 ms
            // after shows it and restarts the 1000 ms window.
            if (currentTime - lastToastTime >= 1000) {
                errorToast!!.show()
                lastToastTime = currentTime
            }
        } else {
            findViewById<AppCompatTextView>(R.id.appCompatTextView4).text =
                getString(R.string.music_engine_error_tip)
            findViewById<VBaseButton>(R.id.appCompatTextViewRetry).visibility =
                View.GONE
            findViewById<VBaseButton>(R.id.appCompatTextViewSetNetWork).visibility =
                View.GONE

            errorToast = Toast.makeText(
                this, R.string.music_engine_error_tip, Toast.LENGTH_SHORT
            )
            if (currentTime - lastToastTime >= 1000) {
                errorToast!!.show()
                lastToastTime = currentTime
            }
        }
    }

    // 每隔100毫秒重试弹出软键盘，直到成功
    val showKeyboardRunnable: Runnable = object : Runnable {
        // showSoftInput returns false while the window cannot take input yet, so the runnable
        // reposts itself every 100 ms until the call succeeds or onDestroy clears the handler.
        override fun run() {
            if (!inputMethodManager!!.showSoftInput(
                    findViewById<VSearchView2>(R.id.file_search_view).getSearchEdit(), 0
                )) {
                mainHandler!!.postDelayed(this, 100)
            }
        }
    }

    /**
     * true shows the not-found text with its links and a multi-click listener on the empty area,
     * and sets state to 0; false shows the no-recent-searches text, makes the area not clickable
     * and sets state to 1. Both hide the result list.
     */
    fun showNoResultView(showRecentSearchWord: Boolean) {
        findViewById<LinearLayout>(R.id.search_result_layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.noResultLayout).visibility = View.VISIBLE

        if (showRecentSearchWord) {
            setupNotFoundText()

            findViewById<LinearLayout>(R.id.noResultLayout).setOnClickListener(
                MultiClickListener(6, this)
            )
            findViewById<SpanTouchFixTextView>(R.id.searchNoneText)?.let {
                // One SpanMovementMethod instance is created on first use and shared afterwards.
                if (SpanMovementMethod.instance == null) {
                    SpanMovementMethod.instance = SpanMovementMethod()
                }
                it.setMovementMethodCompat(SpanMovementMethod.instance)
            }
            findViewById<SpanTouchFixTextView>(R.id.searchNoneText)?.needForceEventToParent =
                true
            viewModel?.state?.value = 0
        } else {
            findViewById<LinearLayout>(R.id.noResultLayout).isClickable = false
            findViewById<SpanTouchFixTextView>(R.id.searchNoneText).text =
                getString(R.string.music_no_recent_searches)
            viewModel?.state?.value = 1
        }

        // 设置空结果图标
        val drawable = getDrawable(R.drawable.search_empty_image)

        // 使用渐变动画
        if (OsVersionChecks.isAtLeastAndroid11()) {
            if (fadeAnimation == null && fadeAnimation == null) {
                fadeAnimation = AlphaAnimation(0f, 1f)
                fadeAnimation!!.setDuration(250)
                fadeAnimation!!.setAnimationListener(SearchNoneAnimationListener(this))
            }

            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its minimum size first, or nothing would show.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

            findViewById<TextView>(R.id.searchNoneImage)
                .setCompoundDrawables(null, drawable, null, null)

            // Animated drawables are started here; static ones are just shown.
            if (drawable is Animatable) {
                val animatable = drawable
                animatable.start() // 开始动画
            }

            // 设置动画
            findViewById<TextView>(R.id.searchNoneImage).animation = fadeAnimation
        }
    }

    /**
     * Pressed state uses the theme color at alpha 0x77 and every other state uses the full color.
     */
    private fun updateClearButtonColor() {
        val states: Array<IntArray> = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(-android.R.attr.state_pressed)
        )
        val themeColor = SystemColorAdapter.getThemeColor(this, true)
        val pressColor: Int = ColorUtils.setAlphaComponent(themeColor, 0x77)
        val colors: IntArray = intArrayOf(pressColor, themeColor)
        val colorStateList = ColorStateList(states, colors)
        findViewById<TextView>(R.id.clear_bt).setTextColor(colorStateList)
    }

    fun trimText(text: String?): String? {
        if (TextUtils.isEmpty(text)) return null
        var trimmedText: String = text!!
        // 去除半角空格
        trimmedText = trimmedText.trim { it <= ' ' }
        // 去除全角空格
        while (trimmedText.startsWith("　")) {
            trimmedText = trimmedText.substring(1).trim { it <= ' ' }
        }
        while (trimmedText.endsWith("　")) {
            trimmedText = trimmedText.substring(0, trimmedText.length - 1).trim { it <= ' ' }
        }
        return trimmedText
    }

    /**
     * Drives paging for the score list and drops the search box focus when the user starts
     * dragging the list.
     */
    class ScrollListener(private val activity: MusicSearchActivity) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // 当RecyclerView开始滚动时，清除搜索框的焦点
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                activity.findViewById<VSearchView2>(R.id.file_search_view).getSearchEdit()
                    .clearFocus()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val viewType = activity.viewModel?.state?.value
            // 如果不是搜索结果视图，则直接返回
            if (viewType != 0) {
                return
            }

            val searchResult = activity.findViewById<RecyclerView>(R.id.search_result)
            val visibleCount = searchResult.computeVerticalScrollExtent()
            val offset = searchResult.computeVerticalScrollOffset()
            val totalCount = searchResult.computeVerticalScrollRange()

            // 判断是否滚动到底部
            if (visibleCount + offset >= totalCount) {
                if (activity.loadingMore) {
                    return
                }
                val count = activity.viewModel?.count?.value
                // No further page is requested once the ViewModel count is within the range already
                // asked for. A null count throws here.
                if (count!! <= activity.pageEnd) {
                    return
                }

                // 加载下一页
                activity.loadingMore = true
                activity.pageStart = activity.pageEnd + 1
                activity.pageEnd = activity.pageEnd + 499
                activity.pageRange = "${activity.pageStart}-${activity.pageEnd}"
                activity.viewModel?.requestSearch(activity, activity.searchWord, activity.pageRange)
            }
        }
    }

    /**
     * Debounces connectivity broadcasts: each one cancels the pending runnable and reposts it 100
     * ms later, so a burst leads to one run. The runnable is built from the first broadcast's
     * intent and reused for later ones.
     */
    class NetworkChangeReceiver(private val activity: MusicSearchActivity) : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (activity.netChangeRunnable == null) {
                activity.netChangeRunnable =
                    androidx.constraintlayout.motion.widget.OpcodeArgumentTask(10, activity, intent)
            }

            activity.handler?.removeCallbacks(activity.netChangeRunnable!!)
            activity.handler?.postDelayed(activity.netChangeRunnable!!, 100)
        }
    }


    /**
     * Clickable link span over the annotated part of the not-found text; the two colors go to
     * ClickTargetBase and a click calls openBeltaRa.
     */
    class AiLinkSpan(backgroundColor: Int,
                     pressBackgroundColor: Int,
                     private val activity: MusicSearchActivity) :
        ClickTargetBase(backgroundColor, pressBackgroundColor) {
        override fun onSpanClick(widget: View) {
            activity.openBeltaRa()
        }
    }
}
