/*
 * Records one consent decision by inserting a single row into a content provider.
 */
package app.util

import android.content.ContentValues
import android.net.Uri
import com.vivo.accessibility.BaseApplication
import java.util.TimeZone

object PrivacyDataReporter {
    private val recordUri = Uri.parse("content://com.vivo.abe.user.conset.record.provider")

    @JvmStatic
    fun reportPrivacyData(path: String?, agree: Boolean) {
        // agree is stored as 1 or 0. timestamp is wall-clock milliseconds. timezone is the default
        // zone's short standard-time name, because the daylight flag is false.
        ContentValues().apply {
            put("package_name", "com.vivo.accessibility")
            put("version", "20230810")
            put("timestamp", System.currentTimeMillis())
            put("timezone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
            put("agree", if (agree) 1 else 0)
            put("state", 1)
            put("openid", AccountUtil.getAccountId())
            put("openState", 1)
            put("path", path)
        }.also {
            // If the app context or content resolver is null, the safe calls skip the insert
            // silently; any exception from insert is logged and then dropped.
            try {
                BaseApplication.getAppContext()?.contentResolver?.insert(recordUri, it)
            } catch (e: Exception) {
                Va11yLog.errorWithThrowable("PrivacyDataReport", e.localizedMessage, e)
            }
        }
    }
}
