package app.core

import android.app.Application

/**
 * Only the instance in Holder is shared; application stays null until assigned.
 */
class AppContext {
    @JvmField
    var application: Application? = null

    // Holds the shared instance, created when the holder is first accessed
    object Holder {
        @JvmField
        val instance = AppContext()
    }
}
