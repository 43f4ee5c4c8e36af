/*
 * Runs a search screen over stored chat messages, with a list of recent search words shown when
 * the box is empty. Each text change trims the input, builds a LIKE clause on msg_content and runs
 * it through RxJava on the IO scheduler, handing results back on the main thread to handler
 * objects. Clearing the text reloads the recent searches instead. onCreate registers a content
 * observer on the recent-search URI and a system color listener, and onDestroy removes both. A
 * message picked from the result adapter closes this screen and opens VoiceMsgActivity; views are
 * looked up through a small id-to-view cache.
 */
package com.vivo.accessibility.hear.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.core.state.OpcodeTargetStep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vivo.accessibility.hear.R
import com.vivo.accessibility.hear.entity.HearMessage
import com.vivo.accessibility.hear.entity.RecentSearchWord
import com.vivo.accessibility.hear.ui.SearchResultAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.util.ThreadPools
import app.util.SystemColorAdapter
import app.util.ColorChangeListener
import app.util.Va11yLog
import app.call.NightModeUtil
import app.call.store.CallbackDispatcher
import app.database.HearMessageStore
import app.database.RecentSearchWordStore
import app.hear.dialog.AppConstants
import app.hear.listeners.NoResultAnimationListener
import app.hear.listeners.SearchDataObserver
import app.hear.listeners.SearchHistoryHandler
import app.hear.listeners.SearchResultHandler
import report.ReportManager
import common.CollectionUtils

/**
 * The activity is its own listener for clicks, text changes, editor actions, adapter callbacks and
 * theme color changes, so all UI events land in the methods below.
 */
class ChatSearchActivity : Activity(), View.OnClickListener, TextWatcher, TextView.OnEditorActionListener, SearchResultAdapter.ResultActionListener, ColorChangeListener {
    /**
     * Current message search, kept so the next keystroke can dispose it and results for an older
     * keyword are dropped.
     */
    private var searchDisposable: Disposable? = null
    private var searchObserver: SearchDataObserver? = null
    var searchDao: RecentSearchWordStore? = null
    var resultAdapter: SearchResultAdapter? = null
    private var inputMethodManager: InputMethodManager? = null
    private var fadeAnimation: AlphaAnimation? = null
    private var searchHelper: HearMessageStore? = null
    val tag = "ChatSearchActivity"
    /**
     * Views keyed by resource id, filled lazily by findCachedView.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns the cached view for resId, looking it up on first use; a lookup that finds nothing
     * returns null without caching, so a later call tries again.
     */
    fun findCachedView(resId: Int): View? {
        return viewCache.getOrPut(resId) { findViewById(resId) ?: return null }
    }

    companion object {
        /**
         * Seed item emitted by every Observable.just in this class and handed to the following map
         * step.
         */
        const val defaultFlag = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_search)
        window.statusBarColor = getColor(R.color.white)
        (findCachedView(R.id.clear_input) as ImageView).setOnClickListener(this)
        (findCachedView(R.id.edit_search_content) as EditText).addTextChangedListener(this)
        (findCachedView(R.id.edit_search_content) as EditText).setOnEditorActionListener(this)
        (findCachedView(R.id.edit_search_content) as EditText).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        (findCachedView(R.id.cancel_btn) as TextView).setOnClickListener(this)
        (findCachedView(R.id.clear_bt) as TextView).setOnClickListener(this)
        (findCachedView(R.id.clear_bt) as TextView).setTextColor(SystemColorAdapter.getThemeColor(this, true))
        (findCachedView(R.id.noResultLayout) as LinearLayout).visibility = View.GONE
        // Opts these views out of night-mode recoloring; each cast fails if the layout lacks the
        // id.
        NightModeUtil.disableNightMode(findCachedView(R.id.searchNoneImage) as TextView)
        NightModeUtil.disableNightMode(findCachedView(R.id.divider) as View)
        NightModeUtil.disableNightMode(findCachedView(R.id.cancel_divider) as View)
        NightModeUtil.disableNightMode(findCachedView(R.id.clear_input) as ImageView)
        NightModeUtil.disableNightMode(findCachedView(R.id.searchNoneText) as TextView)
        NightModeUtil.disableNightMode(findCachedView(R.id.icon_search) as ImageView)
        (findCachedView(R.id.edit_search_content) as EditText).requestFocus()
        // The store must exist before the adapter, the observer registration and
        // loadRecentSearches, which all dereference searchDao.
        searchDao = RecentSearchWordStore()
        searchHelper = HearMessageStore()
        resultAdapter = SearchResultAdapter(searchDao!!).also { it.listener = this }
        (findCachedView(R.id.search_result) as RecyclerView).layoutManager = LinearLayoutManager(this)
        (findCachedView(R.id.search_result) as RecyclerView).adapter = resultAdapter
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Fills the list with recent searches before any text is typed.
        loadRecentSearches()
        // Registers the observer at most once; onDestroy unregisters it and clears the field,
        // keeping registration and removal paired.
        if (this.searchObserver == null) {
            val observer = SearchDataObserver(this)
            searchObserver = observer
            // Passing true also reports changes to URIs below the recent-search URI.
            searchDao?.contentResolver?.registerContentObserver(AppConstants.ModelUris.RECENT_SEARCH_WORD_URI, true, observer)
        }
        // Paired with removeListener in onDestroy.
        SystemColorAdapter.addListener(this)
    }

    fun loadRecentSearches() {
        // subscribeOn applies wherever it sits in the chain, so the map step runs on the IO
        // scheduler and results arrive on the main thread: SearchResultHandler with 0 on success,
        // with 1 on error. The Disposable is not kept, so later searches do not cancel this load.
        Observable.just(defaultFlag).map(OpcodeTargetStep(11, searchDao!!)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(ThreadPools.getIoScheduler()).subscribe(SearchResultHandler(this, 0), SearchResultHandler(this, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        val observer = this.searchObserver
        if (observer != null) {
            // searchDao is non-null here because onCreate assigns it before registering the
            // observer.
            searchDao!!.contentResolver.unregisterContentObserver(observer)
            this.searchObserver = null
        }
        SystemColorAdapter.removeListener(this)
    }

    override fun onClick(view: View?) {
        // Holds the clicked view's id, or null for a null view; each branch compares it with one
        // button id.
        val valueOf: Int? = if (view == null) null else Integer.valueOf(view.id)
        if (valueOf != null && valueOf.toInt() == (findCachedView(R.id.clear_input) as ImageView).getId()) {
            (findCachedView(R.id.edit_search_content) as EditText).setText(null as CharSequence?)
            return
        }
        // Cancel hides the search views and the keyboard, then closes the screen.
        if (valueOf != null && valueOf.toInt() == (findCachedView(R.id.cancel_btn) as TextView).getId()) {
            (findCachedView(R.id.search_layout) as RelativeLayout).setVisibility(View.GONE)
            (findCachedView(R.id.search_result_layout) as LinearLayout).setVisibility(View.GONE)
            (findCachedView(R.id.noResultLayout) as LinearLayout).setVisibility(View.GONE)
            hideKeyboard()
            finish()
        } else {
            // Any id other than the three buttons is only logged.
            if (valueOf == null || valueOf.toInt() != (findCachedView(R.id.clear_bt) as TextView).getId()) {
                Va11yLog.info(tag, "view id is invalid")
                return
            }
            // With no selection, the delete targets every row at the recent-search URI.
            searchDao?.let { it.deleteAsync(it.context, AppConstants.ModelUris.RECENT_SEARCH_WORD_URI, null, null, null) }
            // Then empties the adapter's word lists and redraws the list.
            resultAdapter?.apply {
                recentWords.clear()
                selectedWords.addAll(recentWords)
                selectedWords.forEach { word ->
                    database.deleteAsync(database.context, AppConstants.ModelUris.RECENT_SEARCH_WORD_URI, "_id = ?", arrayOf(word.id.toString()), this)
                }
                selectedWords.clear()
                notifyDataSetChanged()
            }
            showNoResult(getString(R.string.hear_no_recent_searches))
            ReportManager.getInstance().reportEvent("A678|11|2|10", null, CollectionUtils.emptyParams())
        }
    }

    /**
     * On each ACTION_DOWN outside the focused EditText the keyboard is hidden; the event is still
     * passed to super, so the touched view receives it as usual.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent?): Boolean {
        if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_DOWN) {
            val currentFocus = currentFocus
            if (currentFocus != null && currentFocus is EditText) {
                val rect = Rect()
                // The global visible rect is in screen coordinates, which matches rawX and rawY
                // rather than the view-relative x and y.
                currentFocus.getGlobalVisibleRect(rect)
                if (!rect.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())) {
                    hideKeyboard()
                }
            }
        }
        return super.dispatchTouchEvent(motionEvent)
    }

    fun hideKeyboard() {
        inputMethodManager?.hideSoftInputFromWindow((findCachedView(R.id.edit_search_content) as EditText).windowToken, 0)
    }

    override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
        // Action id 6 or an Enter key only closes the keyboard and consumes the event; results
        // already update on each text change, so no search starts here.
        if (i == 6 || (keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER)) {
            hideKeyboard()
            return true
        }
        return false
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, count: Int, i3: Int) {
        var str: String? = charSequence.toString()
        if (!TextUtils.isEmpty(str)) {
            // Strip ASCII whitespace and full-width spaces from both ends
            var trimmed = str!!.trim { it <= ' ' }
            while (trimmed.startsWith("\u3000")) {
                val substring = trimmed.substring(1)
                trimmed = substring.trim { it <= ' ' }
            }
            while (trimmed.endsWith("\u3000")) {
                val substring2 = trimmed.substring(0, trimmed.length - 1)
                trimmed = substring2.trim { it <= ' ' }
            }
            str = trimmed
        } else {
            // Empty input becomes null and whitespace-only input trims to empty; both take the
            // empty branch below.
            str = null
        }
        if (TextUtils.isEmpty(str)) {
            // An empty box shows recent searches again instead of running a message query.
            loadRecentSearches()
            (findCachedView(R.id.clear_input) as ImageView).visibility = View.GONE
        } else {
            // The LengthFilter set in onCreate caps input at 50, so this fires when the trimmed
            // text fills the limit; a 50-char input with surrounding spaces trims shorter and does
            // not fire.
            if (str?.length == 50) {
                Toast.makeText(this, getString(R.string.hear_edit_limit), 0).show()
            }
            (findCachedView(R.id.search_recommend_title) as TextView).visibility = View.GONE
            // Cancels the previous query so its results cannot arrive after this keyword's.
            searchDisposable?.dispose()
            val helper = searchHelper!!
            val buffer = StringBuffer()
            if (!TextUtils.isEmpty(str)) {
                // Escape quotes and replace '%' so the keyword is matched literally
                val keyword = if (TextUtils.isEmpty(str)) str else str!!.replace("'", "''").replace("%", "\uff05")
                // Example: input it's 5% builds msg_content like '%it''s 5％%', the quote doubled
                // for SQL and the percent sign swapped for the full-width one so it is not a
                // wildcard.
                buffer.append("msg_content like '%")
                buffer.append(keyword)
                buffer.append("%'")
            }
            // The query runs on the IO scheduler; on the main thread SearchHistoryHandler receives
            // the results along with the keyword, and SearchResultHandler with 2 receives errors.
            searchDisposable = Observable.just(defaultFlag).map(CallbackDispatcher(3, helper, buffer)).subscribeOn(ThreadPools.getIoScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(SearchHistoryHandler(this, str, 0), SearchResultHandler(this, 2))
            (findCachedView(R.id.clear_bt) as TextView).visibility = View.GONE
            (findCachedView(R.id.search_recommend_title) as TextView).visibility = View.GONE
            (findCachedView(R.id.clear_input) as ImageView).visibility = View.VISIBLE
        }
    }

    override fun afterTextChanged(editable: Editable?) {
    }

    override fun onWordClick(recentSearchWord: RecentSearchWord?) {
        // Setting the text fires onTextChanged, which runs the search for the tapped word; the
        // cursor then moves to its end. Empty or null words are ignored.
        val searchWord = recentSearchWord?.searchWord
        if (!TextUtils.isEmpty(searchWord)) {
            (findCachedView(R.id.edit_search_content) as EditText).setText(searchWord)
            (findCachedView(R.id.edit_search_content) as EditText).setSelection((findCachedView(R.id.edit_search_content) as EditText).text.length)
        }
    }

    override fun onMessageClick(hearMessage: HearMessage?, searchWord: String) {
        // Runs the same map step as loadRecentSearches, with SearchHistoryHandler given the
        // keyword and 1, and errors going to SearchResultHandler with 3.
        Observable.just(defaultFlag).map(OpcodeTargetStep(11, searchDao!!)).subscribeOn(ThreadPools.getIoScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(SearchHistoryHandler(this, searchWord, 1), SearchResultHandler(this, 3))
        hideKeyboard()
        // finish only schedules the close, so startActivity below still launches from this
        // context.
        finish()
        startActivity(Intent(this, VoiceMsgActivity::class.java).apply {
            // Passes the message text and id as extras; both are null when hearMessage is null.
            putExtra("message_content", hearMessage?.msgContent)
            putExtra("message_id", hearMessage?.msgId)
            addFlags(67108864)
            addFlags(268435456)
        })
    }

    fun onRecentWordsCleared() {
        // Reapplies the system theme color to the clear button text, as in onCreate, and redraws
        // the list.
        SystemColorAdapter.applyTextColor(findCachedView(R.id.clear_bt) as TextView)
        resultAdapter?.notifyDataSetChanged()
    }

    override fun onWordDelete(recentSearchWord: RecentSearchWord, i: Int) {
        resultAdapter?.apply {
            // Removes the word by equality from the adapter's list and redraws it; when i is 1 the
            // empty state with the no-recent-searches message is shown.
            recentWords.remove(recentSearchWord)
            notifyDataSetChanged()
        }
        if (i == 1) {
            showNoResult(getString(R.string.hear_no_recent_searches))
        }
    }

    fun onResultsUpdated() {
    }

    fun showNoResult(message: String?) {
        (findCachedView(R.id.search_result_layout) as LinearLayout).visibility = View.GONE
        (findCachedView(R.id.noResultLayout) as LinearLayout).visibility = View.VISIBLE
        (findCachedView(R.id.searchNoneText) as TextView).text = message
        val drawable : Drawable? = getDrawable(R.drawable.search_empty_image)
        // A fade-in from alpha 0 to 1 over 250 ms is created on the first call and reused after
        // that.
        if (fadeAnimation == null) {
            if (null == fadeAnimation) {
                val animation : AlphaAnimation = AlphaAnimation(0.0f, 1.0f)
                animation.setDuration(250)
                animation.setAnimationListener(NoResultAnimationListener(this))
                fadeAnimation = animation
            }
        }
        // Bounds are set explicitly because setCompoundDrawables, unlike the IntrinsicBounds
        // variant, uses the drawable's own bounds and shows nothing without them.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        (findCachedView(R.id.searchNoneImage) as TextView).setCompoundDrawables(null, drawable, null, null)
        // Starts the drawable's own animation if it has one; the fade is then attached to the
        // image view.
        if (drawable is Animatable) {
            val animatable = drawable as Animatable
            animatable.start()
        }
        (findCachedView(R.id.searchNoneImage) as TextView).animation = fadeAnimation
    }
}
