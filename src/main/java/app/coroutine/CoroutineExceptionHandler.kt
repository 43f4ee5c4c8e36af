/*
 * Context element that receives an exception together with the context it arose in;
 * ExceptionHandlers calls each loaded instance.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext

@JvmDefaultWithCompatibility
public interface CoroutineExceptionHandler : CoroutineContext.Element {

    public fun handleException(context: CoroutineContext, exception: Throwable)

    public companion object Key : CoroutineContext.Key<CoroutineExceptionHandler>
}
