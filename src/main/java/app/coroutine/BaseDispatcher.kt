/*
 * Base class for dispatchers that sit in a CoroutineContext as its ContinuationInterceptor
 * element. interceptContinuation wraps each continuation in a DispatchedContinuation bound to this
 * dispatcher, and releaseInterceptedContinuation later receives that wrapper back. Subclasses
 * supply dispatch, while dispatchSafely and isDispatchNeeded are open hooks. Lookup and removal by
 * key handle both the plain ContinuationInterceptor key and the polymorphic BaseDispatcher key.
 */
package app.coroutine

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.getPolymorphicElement
import kotlin.coroutines.minusPolymorphicKey

@OptIn(ExperimentalStdlibApi::class)
internal abstract class BaseDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {

    abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * The cast assumes the continuation came from interceptContinuation below; any other
     * continuation type throws ClassCastException here.
     */
    final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        (continuation as kotlinx.coroutines.internal.DispatchedContinuation<*>).l()
    }

    /**
     * By default this adds nothing to dispatch; subclasses may override it to guard the call.
     */
    open fun dispatchSafely(context: CoroutineContext, block: Runnable) {
        this.dispatch(context, block)
    }

    /**
     * A plain key matches only the ContinuationInterceptor key itself and returns this dispatcher;
     * any other plain key yields null.
     */
    final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        if (key !is AbstractCoroutineContextKey<*, *>) {
            @Suppress("UNCHECKED_CAST")
            return if (ContinuationInterceptor === key) this as? E else null
        }
        // Polymorphic keys match this dispatcher's key or its base key.
        return getPolymorphicElement(key)
    }

    final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        kotlinx.coroutines.internal.DispatchedContinuation(this, continuation)

    /**
     * Returns false only for an Unconfined instance and true for every other dispatcher.
     */
    open fun isDispatchNeeded(): Boolean =
        this !is Unconfined

    /**
     * This mirrors get: removing the ContinuationInterceptor key leaves EmptyCoroutineContext, any
     * other plain key leaves this element unchanged, and polymorphic keys go to
     * minusPolymorphicKey.
     */
    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key !is AbstractCoroutineContextKey<*, *>) return if (ContinuationInterceptor === key) EmptyCoroutineContext else this
        return minusPolymorphicKey(key)
    }

    override fun toString(): String =
        "${this::class.java.simpleName}@${Integer.toHexString(System.identityHashCode(this))}"

    /**
     * Polymorphic key whose base is ContinuationInterceptor; its safe cast returns null for
     * interceptors that are not a BaseDispatcher.
     */
    companion object Key : AbstractCoroutineContextKey<ContinuationInterceptor, BaseDispatcher>(
        ContinuationInterceptor,
        { it as? BaseDispatcher }
    )
}
