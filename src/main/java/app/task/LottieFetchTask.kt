package app.task

import android.content.Context
import com.airbnb.lottie.L
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import com.airbnb.lottie.model.LottieCompositionCache
import com.vivo.accessibility.music.entity.ModifyScoreBodyBean
import java.util.concurrent.Callable

/**
 * Kind 0 loads a composition, kind 1 delegates to LottieCompositionFactory.fromUrlSync, and any
 * other kind builds a ModifyScoreBodyBean.
 */
class LottieFetchTask private constructor(private val kind: Int, private val arg: Any?, private val cacheKey: String, private val url: String?) : Callable<Any> {

    override fun call(): Any? {
        return when(kind) {
            0 -> fetchComposition(arg as Context?, cacheKey, url)
            1 -> LottieCompositionFactory.fromUrlSync(arg as Context?, cacheKey, url)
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

    private fun fetchComposition(context: Context?, cacheKey: String, url: String?): LottieResult<LottieComposition> {
        // Lottie's network fetcher: the cached JSON or ZIP file first, else the network. Here
        // cacheKey carries the address and url the cache key.
        val result = L.networkFetcher(context!!).fetchSync(cacheKey, url)

        // Only successful compositions with a url are put in the url-keyed map.
        url?.let { u ->
            result.value?.let { comp ->
                LottieCompositionCache.getInstance().put(u, comp)
            }
        }

        return result
    }
}
