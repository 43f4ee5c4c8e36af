/*
 * Supplies color blending, a size interpolation and the placement of cached cells for the two
 * painters. evaluateColor forces each color's alpha before blending, and interpolateCell maps a
 * fraction onto a span derived from a cell's size. The two layout functions write each cell's
 * center into xy, relative to the painter's view, and into pxy, shifted further by the view's and
 * its parent's left and top. Both layout functions return at once on an empty cache and cast the
 * view's parent to View.
 */
@file:JvmName("CellLayoutKt")

package ring.ui

import android.animation.ArgbEvaluator
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import app.cells.Cells
import com.vivo.accessibility.color.d15view.D15Layout

private val argbEvaluator = ArgbEvaluator()

internal fun evaluateColor(
    fraction: Float,
    @ColorInt startValue: Int,
    @ColorInt endValue: Int,
    startAlpha: Float = 1f,
    endAlpha: Float = 1f,
    evaluator: ArgbEvaluator = argbEvaluator
): Int {
    // Alpha fractions are scaled to 0–255 and truncated, so 0.5 gives 127; the cast is needed
    // because ArgbEvaluator.evaluate returns an untyped object.
    return evaluator.evaluate(
        fraction,
        ColorUtils.setAlphaComponent(startValue, (startAlpha * 255).toInt()),
        ColorUtils.setAlphaComponent(endValue, (endAlpha * 255).toInt())
    ) as Int
}

internal fun interpolateCell(cells: Cells, f: Float): Float {
    val start = (cells.smallDiam - cells.ringWidth) / 2f
    val end = (cells.smallDiam + cells.ringWidth) / 2f
    // The result is linear in f, running from start at 0 to end at 1, a span ringWidth wide
    // centered on half of smallDiam; smallDiam 100 and ringWidth 20 give 40, 50 and 60 at f = 0,
    // 0.5 and 1.
    return (end - start) * f + start
}

internal fun layoutRectCells(controller: IndexedRingPainter, destParentView: D15Layout?) {
    val count = controller.cache.size()
    if (count == 0) return

    val view = controller.view
    val source = controller.source

    // This is the width left after endIndex columns of size speed and endIndex − 1 gaps of posX,
    // halved to center the grid; width 500, speed 100, endIndex 4 and posX 10 leave 70, so gapX is
    // 35.
    val totalWidth =
        view.width - source.speed * source.endIndex - source.posX * (source.endIndex - 1)
    val gapX = totalWidth / 2f
    val totalHeight =
        view.height - source.speed * source.startIndex - source.posY * (source.startIndex - 1)
    val startY = totalHeight / 2f

    for (index in 0 until count) {
        // Entry 0 is skipped and keeps whatever xy and pxy it already had.
        if (index == 0) continue
        val cells = controller.cache.valueAt(index)
        val initIndex = cells.dynRectInitIndex
        // dynRectInitIndex is taken as 1-based and row-major; with endIndex 4, index 6 gives
        // column 1, row 1.
        val xIndex = (initIndex - 1) % source.endIndex
        val yIndex = (initIndex - 1) / source.endIndex

        // The center is the margin plus the preceding gaps plus half a cell; column 1 with the
        // numbers above gives 35 + 10 + 150 = 195.
        val x = source.posX * xIndex + gapX + source.speed * (xIndex + 0.5f)
        val y = startY + source.posY * yIndex + source.speed * (yIndex + 0.5f)
        cells.xy[0] = x
        cells.xy[1] = y

        cells.pxy[0] = view.left + x + (view.parent as View).left
        cells.pxy[1] = view.top + y + (view.parent as View).top
    }
}

internal fun layoutRingCells(
    controller: GradientRingPainter,
    destParentView: D15Layout?
) {
    val count = controller.cache.size()
    if (count == 0) return

    // This is the angle step in degrees, so 6 cells put cell i at i × 60.
    val start = 360.0f / count

    for (i in 0 until count) {
        val cells = controller.cache.valueAt(i)

        val tmpCenter = controller.computePoint(controller.config.left, cells.smallDiam, i * start)
        cells.xy[0] = tmpCenter[0]
        cells.xy[1] = tmpCenter[1]
        cells.pxy[0] = tmpCenter[0] + controller.view.left + (controller.view.parent as View).left
        cells.pxy[1] = tmpCenter[1] + controller.view.top + (controller.view.parent as View).top
    }
}
