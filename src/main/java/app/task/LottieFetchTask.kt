package app.task

import android.content.Context
import com.airbnb.lottie.network.FileExtension
import com.vivo.accessibility.music.entity.ModifyScoreBodyBean
import app.task.a0_2
import app.task.i_2
import app.task.n_2
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.Callable
import java.util.zip.ZipInputStream

/**
 * Kind 0 loads a composition, kind 1 delegates to n_2.b, and any other kind builds a
 * ModifyScoreBodyBean.
 */
class LottieFetchTask private constructor(private val kind: Int, private val arg: Any?, private val cacheKey: String, private val url: String?) : Callable<Any> {

    override fun call(): Any? {
        return when(kind) {
            0 -> fetchComposition(arg as Context?, cacheKey, url)
            1 -> n_2.b(arg as Context?, cacheKey, url)
            else -> ModifyScoreBodyBean().also {
                it.score_id = cacheKey
                it.score_title = url
                // arg must be a String for this branch, or the cast throws.
                it.score_composer = arg as String
            }
        }
    }

    constructor(context: Context?, cacheKey: String, kind: Int, url: String?) : this(kind, context, cacheKey, url)

    /**
     * This constructor always uses the bean branch, with arg as the composer.
     */
    constructor(cacheKey: String, url: String, arg: String) : this(2, arg, cacheKey, url)

    private fun fetchComposition(context: Context?, cacheKey: String, url: String?): a0_2<i_2> {
        // The shared fetcher is created lazily with double-checked locking, so concurrent tasks
        // build only one.
        var fetcher = g.d.b

        if (fetcher == null) {
            synchronized(p.e_2::class.java) {
                fetcher = g.d.b
                if (fetcher == null) {
                    // context must be non-null on the first call only, when the fetcher is
                    // created.
                    val appContext = context!!.applicationContext
                    var networkCache = g.d.c
                    if (networkCache == null) {
                        synchronized(p.d::class.java) {
                            networkCache = g.d.c
                            if (networkCache == null) {
                                // The network cache is created once in the same way, under its own
                                // lock.
                                g.d.c = p.d(g.c_2(appContext))
                                networkCache = g.d.c
                            }
                        }
                    }
                    fetcher = p.e_2(networkCache!!, p.b_2())
                    g.d.b = fetcher
                }
            }
        }

        // 1. 先尝试从本地文件缓存获取
        var composition = if (url != null) {
            // The JSON cache file wins over the ZIP one when both exist. A null url skips the
            // cache.
            fetcher!!.a.b().let { cacheDir -> Pair(File(cacheDir, p.d.a(cacheKey, FileExtension.JSON, false)), File(cacheDir, p.d.a(cacheKey, FileExtension.ZIP, false))) }.let { (json, zip) ->
                (if (json.exists()) json else if (zip.exists()) zip else null)?.let { cacheFile -> try {
                    // If the file disappears after the exists check, the task falls back to the
                    // network.
                    val fis = FileInputStream(cacheFile)
                    (if (cacheFile.absolutePath.endsWith(".zip")) FileExtension.ZIP else FileExtension.JSON).let { fileExtension ->
                        cacheFile.absolutePath
                        s.c_2.a()
                        Pair(fileExtension, fis)
                    } } catch (e: FileNotFoundException) { null } }?.let { (extension, inputStream) ->
                    var result = if (extension == FileExtension.ZIP) n_2.f(ZipInputStream(inputStream), cacheKey) else n_2.c(inputStream, cacheKey)
                    result.a }
            }
        } else null

        // 2. 若文件缓存没有，则从网络拉取
        val result = composition?.let { c -> a0_2(c) } ?: run {
            s.c_2.a()
            s.c_2.a()
            var fetchResult: p.a_2? = null
            try {
                fetchResult = p.b_2.a(cacheKey)
                val isSuccess = try {
                    (fetchResult!!.a.responseCode / 100) == 2
                } catch (e: IOException) { false }

                if (isSuccess) {
                    fetcher!!.a(cacheKey, fetchResult!!.a.inputStream, fetchResult!!.a.contentType, url).also {
                        s.c_2.a()
                    }
                } else {
                    // Non-2xx responses become a failed result carrying fetchResult.a() as the
                    // message.
                    a0_2<i_2>(IllegalArgumentException(fetchResult!!.a()))
                }
            } catch (e: Exception) {
                // Every exception is returned as a failed result rather than thrown.
                a0_2<i_2>(e)
            } finally {
                // The fetch result is closed on every path, and a close failure is only logged.
                if (fetchResult != null) {
                    try {
                        fetchResult!!.close()
                    } catch (e: IOException) {
                        s.c_2.c("LottieFetchResult close failed ", e)
                    }
                }
            }
        }

        // Only successful compositions with a url are put in the url-keyed map.
        url?.let { u ->
            result.a?.let { comp ->
                l.f_2.b.a.put(u, comp)
            }
        }

        return result
    }
}
