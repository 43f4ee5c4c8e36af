/*
 * Draws every cell at its slot as a filled dot inside a ring. For each ring, the call to
 * evaluateColor passes dir with dynColor at ringAlpha and a border color from resources at full
 * alpha.
 */
package ring.draw

import android.graphics.Canvas
import anim.AnimConfig
import com.vivo.accessibility.color.R
import ring.ui.GradientRingPainter
import ring.ui.evaluateColor

class SpinnerRingDrawer(val ringController: GradientRingPainter) : CellDrawer(ringController) {

    /**
     * Resolved from the view's resources on first access, during the first frame, and reused after
     * that.
     */
    private val borderColor by lazy { controller.view.resources.getColor(R.color.d15_right_border) }

    override fun drawFrame(canvas: Canvas, dir: Float) {
        val ringController = ringController
        val degPerCell = 360f / ringController.cache.size()

        val paint = ringController.paint
        val config = ringController.config
        paint.strokeWidth = config.size
        val cells = ringController.cache
        // Iterates keys from size - 1 down to 0, so cell 0 is painted last.
        for (i in cells.size() - 1 downTo 0) {

            val cell = cells[i]
            val rotateDeg = i * degPerCell
            val dots = ringController.computePoint(config.left, cell.smallDiam, rotateDeg)
            drawStrokedDot(
                canvas, cell.ringWidth, (cell.ringWidth + cell.smallDiam) / 2f, dots[0], dots[1],
                evaluateColor(dir, cell.dynColor, borderColor, AnimConfig.ringAlpha, 1f)
            )
            drawFilledDot(canvas, cell.dynColor, cell.smallDiam, dots[0], dots[1])
            drawText(this, canvas, cell)
        }
    }
}
