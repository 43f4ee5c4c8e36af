/*
 * Reports an uncaught coroutine exception to every handler loaded at startup, then to the current
 * thread's uncaught-exception handler. A handler that throws does not stop the loop: its failure
 * goes to the thread handler and the next handler still runs.
 */
package app.coroutine

import ai.music.listeners.VocalSwitchListener
import kotlin.coroutines.CoroutineContext
import kotlin.sequences.constrainOnce

internal object ExceptionHandlers {

    /**
     * Loaded once, when the object is first initialized; constrainOnce makes the sequence throw if
     * it is iterated a second time, and toList iterates it exactly once.
     */
    private val handlers: List<CoroutineExceptionHandler> = VocalSwitchListener.loadPreHandlers().asSequence().constrainOnce().toList()

    internal fun CoroutineContext.handleUncaughtException(exception: Throwable) {
        handlers.forEach {
            try {
                it.handleException(this, exception)
            } catch (t: Throwable) {
                val currentThread = Thread.currentThread()
                currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, 
                    if (exception === t) exception else RuntimeException("Exception while trying to handle coroutine exception", t)
                    .apply { addSuppressed(exception) })
            }
        }

        // Finally hand the exception, tagged with its context, to the thread's own handler.
        val currentThread = Thread.currentThread()
        // Any throw while attaching the diagnostic is ignored, so the report on the next line
        // still happens.
        try { exception.addSuppressed(DiagnosticCoroutineContextException(this)) } catch (e: Throwable) {}
        currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
    }
}
