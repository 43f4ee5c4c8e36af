/*
 * Renders one of several transition animations, chosen by mode when the object is built, with dir
 * as the frame's fraction. Modes 0 to 3 come from the painter constructor and cast target to
 * GradientRingPainter. The Slide constructor sets mode 4, which falls into the else branch and
 * casts target to Slide. Each branch reads the painter's cache, config and paint afresh on every
 * frame, so no state is kept between calls besides mode and target.
 */
package ring.draw

import android.graphics.Canvas
import android.graphics.Color
import android.util.SparseArray
import anim.AnimConfig
import app.cells.Cells
import app.cells.Slide
import ring.ui.GradientRingPainter
import ring.ui.RingTouchHandler
import ring.ui.evaluateColor
import ring.ui.interpolateCell

class ModeRenderer : CellDrawer {

    /**
     * Any value other than 0 to 3 reaches the else branch, which requires target to be a Slide.
     */
    val mode: Int

    /**
     * Holds either the painter or the Slide, depending on the constructor used. Each branch casts
     * it to the type it expects.
     */
    val target: Any

    constructor(ringController: GradientRingPainter, mode: Int) : super(ringController) {
        this.mode = mode
        this.target = ringController
    }

    /**
     * The touch handler serves as the base controller. The mode 4 branch draws with its paint.
     */
    constructor(slide: Slide, controller: RingTouchHandler) : super(controller) {
        this.mode = 4
        this.target = slide
    }

    override fun drawFrame(canvas: Canvas, dir: Float) {

        when (mode) {
            // Mode 0 draws every cell at its slot with a ring and a dot. A cell whose index equals
            // its rightIndex gets ring and dot alphas driven by dir toward the end alphas. Every
            // other cell gets a ring whose evaluateColor call pairs dynColor with red, alpha
            // ringAlpha to 1, while its dot stays dynColor.
            0 -> {
                val controller: GradientRingPainter = target as GradientRingPainter
                val degreeOfCell = 360f / controller.cache.size()
                val paint = controller.paint
                val config = controller.config
                paint.strokeWidth = config.size

                val cells: SparseArray<Cells> = controller.cache
                for (i in cells.size() - 1 downTo 0) {
                    val cell = cells[i]
                    val dots = controller.computePoint(config.left, cell.smallDiam, i * degreeOfCell)
                    if (i == cell.rightIndex) {
                        drawStrokedDot(
                            canvas, cell.ringWidth, (cell.smallDiam + cell.ringWidth) / 2f,
                            dots[0], dots[1], evaluateColor(
                                dir, cell.dynColor,
                                cell.dynColor, AnimConfig.ringAlpha, AnimConfig.ringEndAlpha
                            )
                        )
                        drawFilledDot(
                            canvas,
                            evaluateColor(
                                dir, cell.dynColor,
                                cell.dynColor, 1f, AnimConfig.dotEndAlpha
                            ),
                            cell.smallDiam, dots[0], dots[1]
                        )
                    } else {
                        drawStrokedDot(
                            canvas, cell.ringWidth, (cell.smallDiam + cell.ringWidth) / 2f,
                            dots[0], dots[1], evaluateColor(
                                dir,
                                cell.dynColor,
                                Color.RED, AnimConfig.ringAlpha, 1f
                            )
                        )
                        drawFilledDot(canvas, cell.dynColor, cell.smallDiam, dots[0], dots[1])
                    }
                    drawText(this, canvas, cell)
                }
            }

            1 -> {
                // Sets the painter's gradient as the paint's shader before any dot is drawn in
                // this mode.
                val counter = (target as GradientRingPainter).also { it.paint.shader = it.gradient }
                val degOfCell = 360f / counter.cache.size()
                val entrance = counter.cache[0]
                // Order in which the cells spread out around the ring.
                val arrays = intArrayOf(4, 12, 3, 13, 2, 14, 1, 15, 0)
                var i = 0
                while (i < arrays.size) {
                    val order = arrays[i]
                    val rotateDeg = order * degOfCell
                    val cell = counter.cache[order]
                    val half = counter.cache.size() / 2
                    val argb = counter.config
                    // Cells past the halfway index sweep down from 360 to their slot, and the rest
                    // sweep up from 0. With 16 cells, key 12 (270°) at dir 0.5 lands at 180 + 135
                    // = 315, and key 4 (90°) lands at 45.
                    val dots = if (order > half) {
                        counter.computePoint(
                            argb.left, cell.smallDiam,
                            (1 - dir) * 360f + dir * rotateDeg
                        )
                    } else {
                        counter.computePoint(argb.left, cell.smallDiam, dir * rotateDeg)
                    }
                    // Every dot in this mode uses cell 0's rightColor.
                    drawFilledDot(canvas, entrance.rightColor, cell.smallDiam, dots[0], dots[1])
                    i++
                }
            }
            2 -> {
                val count = target as GradientRingPainter
                val direct = count.cache[0]
                count.paint.shader = count.gradient
                val lr = direct.rightColor
                val ld = direct.smallDiam
                val xy = direct.xy
                // The offset shrinks linearly to zero as dir reaches 1. With config.left 100, the
                // dot starts 32 px below xy, since canvas y grows downward.
                val yDir = (1 - dir) * (count.config.left * 0.32f)
                drawFilledDot(canvas, lr, ld, xy[0], xy[1] + yDir)
            }
            // Mode 3 rotates every cell out from 0° toward its slot, as degree = i * angle * dir.
            // Cell 0 gets a ring sized by interpolateCell and a filled dot. Cell 1 gets a ring
            // whose evaluateColor call pairs config.index with config.color, plus an arrow at cell
            // 1's moving angle, paired white to config.color. Other cells get empty-style rings.
            3 -> {
                val sliding: GradientRingPainter = target as GradientRingPainter
                val angle = 360f / sliding.cache.size()
                val insector = sliding.paint
                val initites = sliding.config
                insector.strokeWidth = initites.size

                val cells = sliding.cache
                for (i in cells.size() - 1 downTo 0) {
                    val cell = cells[i]
                    val degree = (i * angle) * dir
                    val index = sliding.computePoint(initites.left, cell.smallDiam, degree)
                    when (i) {
                        0 -> {
                            drawStrokedDot(
                                canvas, cell.ringWidth, interpolateCell(cell, dir),
                                index[0], index[1], evaluateColor(
                                    1f, cell.rightColor, cell.rightColor,
                                    AnimConfig.ringAlpha, AnimConfig.ringAlpha
                                )
                            )
                            drawFilledDot(
                                canvas, cell.rightColor, cell.smallDiam, index[0], index[1]
                            )
                        }
                        1 -> {
                            drawStrokedDot(
                                canvas, cell.ringWidth,
                                interpolateCell(cell, dir), index[0], index[1],
                                evaluateColor(dir, initites.index, initites.color, 1f, 1f)
                            )
                            drawArrow(
                                this, canvas, degree,
                                initites.left, initites.alpha, evaluateColor(
                                    dir, Color.WHITE,
                                    initites.color, 1f, 1f
                                )
                            )
                        }
                        else -> {
                            drawStrokedDot(
                                canvas, cell.ringWidth,
                                (cell.smallDiam - cell.ringWidth) / 2f, index[0],
                                index[1],
                                AnimConfig.emptyColor
                            )
                        }
                    }

                }
            }
            else -> {
                // Mode 4 moves a circle from the drag point toward destCells.pxy as dir goes from
                // 0 to 1. Both drag and destCells must be non-null, or the !! throws.
                val slide: Slide = target as Slide
                val instance = slide.drag!!
                controller.paint.color = instance.index
                val point = instance.point
                val fy = point[1]
                val destCells = slide.destCells!!
                val entrance = destCells.smallDiam
                val source = slide.destCells!!
                val x = point[0] - (point[0] - source.pxy[0]) * dir
                val y = fy - (fy - source.pxy[1]) * dir
                // The radius shrinks from dragY / 2 at dir 0 to smallDiam / 2 at dir 1. With dragY
                // 40, smallDiam 20 and dir 0.5, it is 10 * 0.5 + 10 = 15.
                val radius = (instance.dragY - entrance) / 2f * (1 - dir) + entrance / 2f
                canvas.drawCircle(x, y, radius, controller.paint)
            }
        }

    }
}
