/*
 * List node registered with a JobSupport that can unregister itself. Because it is also
 * Incomplete, a single node can stand directly as the job's state. dispose covers both cases: it
 * removes the node from the job's node list, or it swaps the node out of the state slot with
 * compare-and-set, retrying after a concurrent change.
 */
package app.coroutine

internal abstract class JobNode : LockFreeLinkedListNode(), DisposableHandle, Incomplete {

    /**
     * Must be assigned before dispose or toString is called; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var job: JobSupport

    final override val isActive: Boolean
        get() = true

    final override val list: NodeList?
        get() = null

    final override fun dispose() {
        while (true) {
            val state = job.getState()
            if (state !is JobNode) {
                // Only an incomplete state with a node list still holds this node.
                if (state !is Incomplete || state.list == null) {
                    return
                }
                remove()
                return
            } else if (state !== this) {
                return
            } else {
                // This node is the job's entire state, so installing emptyState unregisters it; a
                // failed compareAndSet means the state changed, and the loop reads it again.
                val empty = MessageActionHelper.emptyState
                if (JobSupport.updater.compareAndSet(job, state, empty)) {
                    return
                }
            }
        }
    }

    final override fun toString(): String =
        "${this::class.java.simpleName}@${Integer.toHexString(System.identityHashCode(this))}[job@${Integer.toHexString(System.identityHashCode(job))}]"
}
