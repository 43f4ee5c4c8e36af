/*
 * Draws the ring by cell state. Cells are laid out at index * 360 / count degrees, and each gets a
 * ring whose radius and color depend on its CellsState. Filled cells also get a solid dot. A
 * second pass fills sliding cells at their own dynAngle, so they cover the rings drawn in the
 * first pass. Last comes the arrow, at Cells.scale while that is within the last cell's angle.
 * Past that point, the arrow moves to the initial cell, with its color blended toward white.
 */
package ring.draw

import android.graphics.Canvas
import android.graphics.Color
import anim.AnimConfig
import app.cells.Cells
import com.vivo.accessibility.color.d15view.constant.CellsState
import ring.ui.GradientRingPainter
import ring.ui.evaluateColor

class CellStateDrawer(val ringController: GradientRingPainter) : CellDrawer(ringController) {

    override fun drawFrame(canvas: Canvas, dir: Float) {
        val count = ringController.cache.size()
        // Example: 12 cells give 30 degrees per cell.
        val degPerCell = 360f / count

        val paint = ringController.paint
        val config = ringController.config
        // Each drawStrokedDot call below overwrites this stroke width with the cell's ringWidth.
        paint.strokeWidth = config.size

        val cells = ringController.cache
        // cells[i] looks up by key, so keys are expected to run from 0 to size - 1. Walking
        // downward draws cell 0 last, on top of any overlap.
        for (currentCircleIndex in cells.size() - 1 downTo 0) {

            val cell = cells[currentCircleIndex]
            val rotateDeg = currentCircleIndex * degPerCell
            val dots = ringController.computePoint(config.left, cell.smallDiam, rotateDeg)
            when (cell.state) {
                CellsState.EMPTY_CELLS -> {
                    // Radius (smallDiam - ringWidth) / 2 keeps the stroke inside the dot's
                    // diameter. With d = 20 and w = 4, the radius is 8 and the ring spans 6 to 10.
                    drawStrokedDot(
                        canvas, cell.ringWidth, (cell.smallDiam - cell.ringWidth) / 2f, dots[0], dots[1],
                        AnimConfig.emptyColor
                    )
                }
                CellsState.FILLED_CELLS -> {
                    // Radius (ringWidth + smallDiam) / 2 puts the ring just outside the dot drawn
                    // next. With d = 20 and w = 4, the radius is 12 and the ring spans 10 to 14,
                    // touching the dot's edge at 10.
                    drawStrokedDot(
                        canvas, cell.ringWidth, (cell.ringWidth + cell.smallDiam) / 2f, dots[0], dots[1],
                        evaluateColor(
                            1f, cell.dynColor,
                            cell.dynColor, AnimConfig.ringAlpha, AnimConfig.ringAlpha
                        )
                    )
                    drawFilledDot(canvas, cell.dynColor, cell.smallDiam, dots[0], dots[1])
                    drawText(this, canvas, cell)
                }
                // Same geometry as a filled cell's ring but in the indicator color, and with no
                // dot inside.
                CellsState.INDICATOR_CELLS -> {
                    drawStrokedDot(
                        canvas, cell.ringWidth, (cell.smallDiam + cell.ringWidth) / 2f, dots[0], dots[1],
                        AnimConfig.indicatorColor
                    )
                }
                // Insert and slide states take both radius and color from the cell's dyn fields.
                // This branch only reads those values.
                CellsState.INSERT_CELLS -> {
                    drawStrokedDot(
                        canvas, cell.ringWidth, cell.dynRingRadius, dots[0], dots[1],
                        cell.dynRingColor
                    )
                }
                CellsState.SLIDE_CELLS -> {
                    drawStrokedDot(
                        canvas, cell.ringWidth, cell.dynRingRadius, dots[0], dots[1],
                        cell.dynRingColor
                    )
                }
                CellsState.SLIDE_INDICATOR_CELLS -> {
                    drawStrokedDot(
                        canvas, cell.ringWidth, cell.dynRingRadius, dots[0], dots[1],
                        cell.dynRingColor
                    )
                }
                else -> {
                }
            }
        }
        // Sliding cells are filled on top of all rings, at their own angle.
        for (currentCircleIndex in cells.size() - 1 downTo 0) {
            // The point is computed for every cell, but it is used only for SLIDE_CELLS. That
            // point sits at dynAngle rather than the cell's slot angle.
            val parent = cells[currentCircleIndex]
            val value = ringController.computePoint(config.left, parent.smallDiam, parent.dynAngle)
            if (parent.state == CellsState.SLIDE_CELLS) {
                drawFilledDot(canvas, parent.dynColor, parent.smallDiam, value[0], value[1])
            }
        }
        val scale = Cells.scale
        // (count - 1) * degPerCell is the last cell's angle, 330 for 12 cells. Take scale = 345:
        // it takes the else branch, which passes (345 - 330) / 30 = 0.5 to evaluateColor between
        // config.color and white, and draws the arrow at the initial cell's angle.
        if (scale <= (count - 1) * degPerCell) {
            // The arrow uses config.left as radius and config.alpha as innerRadius, with the
            // default indicator color.
            drawArrow(this, canvas, scale, config.left, config.alpha)
        } else {
            drawArrow(
                this, canvas, degPerCell * Cells.cache.initIndex, config.left, config.alpha,
                evaluateColor(
                    (scale - (count - 1) * degPerCell) / degPerCell,
                    config.color, Color.WHITE
                )
            )
        }
    }
}
