/*
 * Reports a search analytics event when the search view loses focus. A non-empty search word with
 * results that are not known to be empty sends one event carrying the mode and the query. An empty
 * result list sends a different event carrying the mode only. The mode is "2" when TalkBack is
 * enabled and "1" otherwise.
 */
package app.model

import android.text.TextUtils
import android.view.View
import report.ReportManager
import app.util.TalkBackUtil
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.music.activity.MusicSearchActivity
import java.util.HashMap

class SearchFocusListener(musicSearchActivity: MusicSearchActivity) : View.OnFocusChangeListener {
    @JvmField
    val activity = musicSearchActivity

    override fun onFocusChange(view: View, z: Boolean) {
        // Gaining focus reports nothing.
        if (!z) {
            // If the view model or its results are null, the size compares as null, which is not
            // 0, so the query event is still sent.
            if (!TextUtils.isEmpty(this.activity.searchWord) && this.activity.viewModel?.searchResults?.value?.size != 0) {
                val isTalkBackEnabled = TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.contentResolver)
                val params = HashMap<String, String>()
                params["mode"] = if (isTalkBackEnabled) "2" else "1"
                params["query"] = this.activity.searchWord!!
                ReportManager.getInstance().report(2, "A678|10062", params)
            }
            // This fires only for a list of exactly size 0, so it never fires together with the
            // query event above.
            if (this.activity.viewModel?.searchResults?.value?.size == 0) {
                val isTalkBackEnabled2 = TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.contentResolver)
                val params2 = HashMap<String, String>()
                params2["mode"] = if (isTalkBackEnabled2) "2" else "1"
                ReportManager.getInstance().report(2, "A678|10064", params2)
            }
        }
    }
}
