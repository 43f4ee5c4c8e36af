/*
 * Creates asynchronous Handlers by calling Handler.createAsync through reflection. At object load
 * it tries once to build a main-looper AsyncFrameDispatcher, and any failure there is swallowed.
 */
package app.frame

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

object AsyncHandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Built once on the main looper; the result is not kept.
        val mainDispatcher: FrameDispatcherBase? = runCatching {
            AsyncFrameDispatcher(createAsyncHandler(Looper.getMainLooper()))
        }.getOrNull()
    }

    @JvmStatic
    @VisibleForTesting
    fun createAsyncHandler(looper: Looper) : Handler {
        // Throws if createAsync is missing or inaccessible; only the init block catches this.
        val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        return method.invoke(null, looper) as Handler
    }
}
