/*
 * Reloads ChatSearchActivity's recent searches through loadRecentSearches each time the observed
 * content reports a change, logging the change under the activity's tag first.
 */
package app.hear.listeners

import android.database.ContentObserver
import app.util.Va11yLog
import com.vivo.accessibility.hear.activity.ChatSearchActivity

internal class SearchDataObserver(private val activity: ChatSearchActivity) : ContentObserver(null) {

    override fun onChange(selfChange: Boolean) {
        Va11yLog.debug(activity.tag, "on data change")
        super.onChange(selfChange)
        activity.loadRecentSearches()
    }
}
