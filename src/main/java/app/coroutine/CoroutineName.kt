package app.coroutine

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Holds no name, so every instance equals every other CoroutineName.
 */
public class CoroutineName protected constructor() : AbstractCoroutineContextElement(CoroutineName) {

    /**
     * Equal to any CoroutineName, yet hashCode throws, so using one in a hash-based collection
     * fails.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoroutineName) return false
        return true
    }

    // No name is held, so hashing fails as it would on a null name.
    override fun hashCode(): Int = throw NullPointerException()

    override fun toString(): String = "CoroutineName(null)"

    public companion object Key : CoroutineContext.Key<CoroutineName>
}
