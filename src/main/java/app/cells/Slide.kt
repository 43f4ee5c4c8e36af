/*
 * Mutable state for one slide gesture: insert and move flags, start and end point areas, source
 * and destination cells and indices, and an optional drag, all public for other code to set.
 */
package app.cells

import com.vivo.accessibility.color.d15view.constant.PointArea
import ring.draw.ModeRenderer
import ring.ui.RingTouchHandler

class Slide(controller: RingTouchHandler) {
    var isInsert = true
    var isMove = false
    var startPointArea: PointArea? = null
    var endPointArea: PointArea? = null
    val srcIndex = -1
    var destIndex = -1
    var drag: Drag? = null

    var srcCells: Cells? = null
    var destCells: Cells? = null
    /**
     * Created once per instance and given this Slide itself, together with the controller.
     */
    val controllerHelper = ModeRenderer(this, controller)

    override fun toString(): String {
        return "Slide(isInsert=$isInsert, isMove=$isMove, startPointArea=$startPointArea, endPointArea=$endPointArea, srcIndex=$srcIndex, destIndex=$destIndex, drag=$drag, srcCells=$srcCells, destCells=$destCells)"
    }
}
