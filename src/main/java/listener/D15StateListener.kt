/*
 * One call per state change; state may be null, so implementations must check it.
 */
package listener

import com.vivo.accessibility.color.d15view.constant.D15State

/**
 * Told by the D15 views when the test moves to another state (the ring ready, all cells placed).
 */
interface D15StateListener {
    fun onStateChanged(state: D15State?)
}
