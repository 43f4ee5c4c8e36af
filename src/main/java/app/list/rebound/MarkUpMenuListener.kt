/*
 * Turns a menu change to position 0 into an action click on the markup view's menu view and
 * ignores every other position.
 */
package app.list.rebound

import com.torviria.widget.vlinearmenu.VTalraLinView
import com.vivo.accessibility.lib.view.CommonMarkUpView

class MarkUpMenuListener(
    private val markUpView: CommonMarkUpView
) : VTalraLinView.MenuChangeListener {
    override fun onMenuChanged(position: Int) {
        if (position == 0) {
            markUpView.actionClickListener?.onActionClick(markUpView.menuView!!)
        }
    }
}
