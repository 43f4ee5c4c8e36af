/*
 * Context element interface for a job that can be started and cancelled, can have children
 * attached and runs completion handlers. Its companion object is the context key under which a Job
 * is found.
 */
package app.coroutine

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

@JvmDefaultWithCompatibility
public interface Job : CoroutineContext.Element {

    public fun attachChild(child: ChildJob): ChildHandle

    public val isActive: Boolean

    public fun cancel(cause: CancellationException? = null)

    public fun getCancellationException(): CancellationException

    public fun invokeOnCompletion(
        onCancelling: Boolean = false,
        invokeImmediately: Boolean = true,
        handler: CompletionHandler
    ): DisposableHandle

    public fun start(): Boolean

    public companion object Key : CoroutineContext.Key<Job> {
        public const val INITIAL_STATE: Int = 0
    }
}
