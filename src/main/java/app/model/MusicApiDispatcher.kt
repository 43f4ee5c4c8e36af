/*
 * One object plays three roles, and the integer given at construction picks the branch of each. As
 * an RxJava error consumer it logs the throwable it receives under one of two tags. As a mapping
 * function it turns a request body into a score-service call, or a downloaded response body into a
 * bitmap. As an OkHttp DNS resolver it resolves host names through the system and ignores the
 * type. Every score call sends the same device and app header values, read again on each call and
 * followed by the body.
 */
package app.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import app.music.pagedialog.MusicMsgTransUtils
import app.score.net.ScoreApiClient
import app.util.AppUtils
import app.util.DeviceInfo
import app.util.SystemPropertyUtils
import app.util.Va11yLog
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.music.entity.DeleteScoreBodyBean
import com.vivo.accessibility.music.entity.ModifyScoreBodyBean
import com.vivo.accessibility.music.entity.MusicBodyBean
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import okhttp3.Dns
import okhttp3.ResponseBody
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Arrays

/**
 * accept and apply switch on type, and any value without a case of its own falls to the else
 * branch of that method; lookup never reads it.
 */
class MusicApiDispatcher(@JvmField val type: Int) : Consumer<Any?>, Function<Any?, Any?>, Dns {

    /**
     * Types 0 and 2 log under the play-activity tag and every other type under the view-model tag;
     * obj must be a Throwable or null, or the cast throws ClassCastException.
     */
    override fun accept(obj: Any?) {
        when (type) {
            0 -> {
                val throwable = obj as Throwable?
                Va11yLog.errorWithThrowable("MusicPlayActivity", "error is ", throwable)
                return
            }
            2 -> {
                val throwable = obj as Throwable?
                Va11yLog.errorWithThrowable("MusicPlayActivity", "error is ", throwable)
                return
            }
            9 -> {
                Va11yLog.errorWithThrowable("MusicLeadViewModel", "error is ", obj as Throwable?)
                return
            }
            11 -> {
                Va11yLog.errorWithThrowable("MusicLeadViewModel", "error is ", obj as Throwable?)
                return
            }
            else -> {
                Va11yLog.errorWithThrowable("MusicLeadViewModel", "error is ", obj as Throwable?)
                return
            }
        }
    }

    /**
     * Returns whatever the chosen score API method returns, or for type 7 a bitmap or null; obj is
     * cast to the body class of its branch, so a body of the wrong kind throws ClassCastException.
     */
    override fun apply(obj: Any): Any? {
        return when (type) {
            1 -> {
                val bean = obj as MusicBodyBean
                // The product name fills the first two argument slots, and the timestamp is the
                // current wall-clock time in milliseconds as a decimal string, so it differs on
                // every call.
                ScoreApiClient.getInstance().getScoreApi().getCollectState(SystemPropertyUtils.getProductName(), SystemPropertyUtils.getProductName(), DeviceInfo.getBbkVersion(), AppUtils.getVersionCode(BaseApplication.appContext).toString(), "com.vivo.accessibility", Build.VERSION.SDK_INT.toString(), System.currentTimeMillis().toString(), "score", "1.0", MusicMsgTransUtils.getRotationFlag(), bean)
            }
            3 -> {
                val bean = obj as MusicBodyBean
                // Types 3 and 10 make the same user-list call; the body's type picks the list.
                ScoreApiClient.getInstance().getScoreApi().getUserScoreList(SystemPropertyUtils.getProductName(), SystemPropertyUtils.getProductName(), DeviceInfo.getBbkVersion(), AppUtils.getVersionCode(BaseApplication.appContext).toString(), "com.vivo.accessibility", Build.VERSION.SDK_INT.toString(), System.currentTimeMillis().toString(), "score", "1.0", MusicMsgTransUtils.getRotationFlag(), bean)
            }
            4 -> {
                val bean = obj as ModifyScoreBodyBean
                ScoreApiClient.getInstance().getScoreApi().alterScoreInfo(SystemPropertyUtils.getProductName(), SystemPropertyUtils.getProductName(), DeviceInfo.getBbkVersion(), AppUtils.getVersionCode(BaseApplication.appContext).toString(), "com.vivo.accessibility", Build.VERSION.SDK_INT.toString(), System.currentTimeMillis().toString(), "score", "1.0", MusicMsgTransUtils.getRotationFlag(), bean)
            }
            5 -> {
                val bean = obj as DeleteScoreBodyBean
                ScoreApiClient.getInstance().getScoreApi().deleteScore(SystemPropertyUtils.getProductName(), SystemPropertyUtils.getProductName(), DeviceInfo.getBbkVersion(), AppUtils.getVersionCode(BaseApplication.appContext).toString(), "com.vivo.accessibility", Build.VERSION.SDK_INT.toString(), System.currentTimeMillis().toString(), "score", "1.0", MusicMsgTransUtils.getRotationFlag(), bean)
            }
            6 -> {
                val bean = obj as MusicBodyBean
                ScoreApiClient.getInstance().getScoreApi().getHumanScoreList(SystemPropertyUtils.getProductName(), SystemPropertyUtils.getProductName(), DeviceInfo.getBbkVersion(), AppUtils.getVersionCode(BaseApplication.appContext).toString(), "com.vivo.accessibility", Build.VERSION.SDK_INT.toString(), System.currentTimeMillis().toString(), "score", "1.0", MusicMsgTransUtils.getRotationFlag(), bean)
            }
            7 -> {
                val body = obj as ResponseBody?
                var bitmap: Bitmap? = null
                // Type 7 decodes an image body, and a null body returns null without any stream
                // being opened.
                if (body == null) {
                    return bitmap
                }
                // decodeStream returns null for data it cannot decode; an IllegalArgumentException
                // also leaves the bitmap null, and the body is closed below in both cases.
                try {
                    bitmap = BitmapFactory.decodeStream(body.byteStream())
                } catch (e: IllegalArgumentException) {
                    // An undecodable stream leaves the bitmap null
                } catch (th: Throwable) {
                    // Any other throwable closes the body before it is rethrown, so the stream is
                    // released on every path.
                    body.close()
                    throw th
                }
                body.close()
                // As the branch's last expression, this bitmap, which may be null, is the value
                // apply returns.
                bitmap
            }
            8 -> {
                val bean = obj as MusicBodyBean
                ScoreApiClient.getInstance().getScoreApi().viewSearch(SystemPropertyUtils.getProductName(), SystemPropertyUtils.getProductName(), DeviceInfo.getBbkVersion(), AppUtils.getVersionCode(BaseApplication.appContext).toString(), "com.vivo.accessibility", Build.VERSION.SDK_INT.toString(), System.currentTimeMillis().toString(), "score", "1.0", MusicMsgTransUtils.getRotationFlag(), bean)
            }
            10 -> {
                val bean = obj as MusicBodyBean
                ScoreApiClient.getInstance().getScoreApi().getUserScoreList(SystemPropertyUtils.getProductName(), SystemPropertyUtils.getProductName(), DeviceInfo.getBbkVersion(), AppUtils.getVersionCode(BaseApplication.appContext).toString(), "com.vivo.accessibility", Build.VERSION.SDK_INT.toString(), System.currentTimeMillis().toString(), "score", "1.0", MusicMsgTransUtils.getRotationFlag(), bean)
            }
            13 -> {
                // Collecting or uncollecting: the body's collect flag says which.
                val bean = obj as MusicBodyBean
                ScoreApiClient.getInstance().getScoreApi().collectScore(SystemPropertyUtils.getProductName(), SystemPropertyUtils.getProductName(), DeviceInfo.getBbkVersion(), AppUtils.getVersionCode(BaseApplication.appContext).toString(), "com.vivo.accessibility", Build.VERSION.SDK_INT.toString(), System.currentTimeMillis().toString(), "score", "1.0", MusicMsgTransUtils.getRotationFlag(), bean)
            }
            else -> {
                // Any type without its own case, including 0, 2, 9 and 11, falls back to the
                // score search.
                val bean = obj as MusicBodyBean
                ScoreApiClient.getInstance().getScoreApi().queryHumanScoreList(SystemPropertyUtils.getProductName(), SystemPropertyUtils.getProductName(), DeviceInfo.getBbkVersion(), AppUtils.getVersionCode(BaseApplication.appContext).toString(), "com.vivo.accessibility", Build.VERSION.SDK_INT.toString(), System.currentTimeMillis().toString(), "score", "1.0", MusicMsgTransUtils.getRotationFlag(), bean)
            }
        }
    }

    /**
     * Resolves the host with InetAddress.getAllByName and returns every address found, in that
     * order, as a list; a null host fails at once with UnknownHostException and never reaches the
     * resolver.
     */
    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String?): List<InetAddress> {
        if (hostname == null) {
            throw UnknownHostException("hostname == null")
        }
        try {
            return Arrays.asList(*InetAddress.getAllByName(hostname))
        } catch (e: NullPointerException) {
            val unknownHostException = UnknownHostException("Broken system behaviour for dns lookup of " + hostname)
            unknownHostException.initCause(e)
            throw unknownHostException
        }
    }
}
