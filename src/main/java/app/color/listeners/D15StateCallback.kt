/*
 * Forwards each non-null state reported by the D15 view to the fragment's setState; a null report
 * is dropped.
 */
package app.color.listeners

import com.vivo.accessibility.color.d15view.constant.D15State
import com.vivo.accessibility.color.fragment.ColorD15TestFragment
import listener.D15StateListener

class D15StateCallback(
    private val fragment: ColorD15TestFragment,
) : D15StateListener {
    override fun onStateChanged(state: D15State?) {
        state?.apply {
            fragment.setState(this)
        }
    }

}
