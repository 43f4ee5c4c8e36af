/*
 * Toggles the fragment's start view while the fragment is added. enable true disables it and dims
 * it to alpha 0.3, and false re-enables it at alpha 1.
 */
package ai.music.listeners

import com.vivo.accessibility.music.ui.BeltaRaFragment

class BeltaRaFragmentButtonStateRunnable(
    private val fragment: BeltaRaFragment,
    private val enable: Boolean
) : Runnable {
    override fun run() {
        if (fragment.isAdded) {
            if (enable) {
                fragment.startView?.isEnabled = false
                fragment.startView?.alpha = 0.3f
            } else {
                fragment.startView?.isEnabled = true
                fragment.startView?.alpha = 1.0f
            }
        }
    }
}
