/*
 * Base class for the ring renderers. Each subclass paints one animation frame in drawFrame(canvas,
 * dir), where dir is the animation fraction. The shared helpers draw filled dots, stroked rings
 * and an outward arrow. All of them reuse the controller's single paint, and the arrow also reuses
 * its path and corner effect. Each helper sets the style and color it needs before drawing, so
 * whatever an earlier call left on the paint does not leak into the next shape. drawToggled
 * decides which fraction reaches drawFrame.
 */
package ring.draw

import android.graphics.Canvas
import android.graphics.Paint
import anim.AnimConfig
import app.cells.Cells
import ring.ui.RingPainter
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.sqrt

abstract class CellDrawer(val controller: RingPainter) {

    /**
     * Fraction passed to drawFrame by drawToggled. It is flipped to 1 - progress on each forward
     * call, so it persists between frames.
     */
    var progress = 0F

    companion object {
        // Draws a filled triangle pointing outward from the ring centre at the given angle.
        fun drawArrow(
            drawer: CellDrawer,
            canvas: Canvas,
            angle: Float,
            radius: Float,
            innerRadius: Float,
            color: Int = AnimConfig.indicatorColor, power: Float = 0.168F
        ) {
            val controller = drawer.controller
            val paint = controller.paint
            paint.color = color
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.pathEffect = controller.cornerEffect
            val path = controller.path.also { it.reset() }

            // Example: with radius 100 and the default power 0.168, side = 50 - 16.8 = 33.2, and
            // offset is that minus innerRadius.
            val side = radius / 2f - power * radius
            val offset = side - innerRadius

            // Half height is 8/15 of innerRadius, halved. The slope is this half height over
            // offset, so a smaller offset gives a wider opening angle.
            val arrowHalfHeight = 8f * innerRadius / 15f / 2f
            val arrowHalfWidth = offset
            val slope = arrowHalfHeight / arrowHalfWidth
            // atan returns radians, so the result is converted to degrees. It is a Double, hence
            // the toFloat calls when it is added to angle.
            val offsetAngle = atan(slope) * 180 / PI

            // Hypotenuse of a right triangle with legs 2*offset and 2*offset*slope. For example,
            // slope 0.5 gives sqrt(1.25) ≈ 1.118 times 2*offset. The left and right corners use
            // this same length at angle ∓ offsetAngle, so the arrow is symmetric about angle.
            val valueL = sqrt(slope * slope + 1) * (offset * 2f)
            val left = controller.computePoint(valueL, 0f, (angle - offsetAngle).toFloat())
            path.moveTo(left[0], left[1])
            // The tip sits at twice side along the arrow's own angle, between the two corners.
            val middle = controller.computePoint(side * 2f, 0f, angle)
            path.lineTo(middle[0], middle[1])
            val right = controller.computePoint(
                (offset * 2f) * sqrt(slope * slope + 1),
                0f, (angle + offsetAngle).toFloat()
            )
            path.lineTo(right[0], right[1])
            path.close()

            canvas.drawPath(path, paint)
        }

        // Cell labels are not drawn.
        fun drawText(
            drawer: CellDrawer,
            canvas: Canvas,
            cell: Cells
        ) {
        }
    }


    /**
     * When forward is true, progress is mirrored before drawing, so 0.25 becomes 0.75, and a
     * second forward call restores 0.25. When forward is false, the stored progress is drawn
     * unchanged.
     */
    fun drawToggled(canvas: Canvas, forward: Boolean) {
        if (forward) {
            progress = 1 - progress
        }
        drawFrame(canvas, progress)
    }

    abstract fun drawFrame(canvas: Canvas, dir: Float)


    /**
     * diam is a diameter, so the circle is drawn with half of it as its radius.
     */
    fun drawFilledDot(canvas: Canvas, color: Int, diam: Float, x: Float, y: Float) {
        val controller = controller
        val paint = controller.paint
        paint.style = Paint.Style.FILL
        paint.color = color
        canvas.drawCircle(x, y, diam / 2f, paint)
    }

    /**
     * ringDiam goes straight to drawCircle as the radius. The stroke of width ringSize is centred
     * on that radius, so it reaches ringSize/2 inside and outside it.
     */
    fun drawStrokedDot(
        canvas: Canvas,
        ringSize: Float,
        ringDiam: Float,
        x: Float,
        y: Float,
        strokeColor: Int
    ) {
        val controller = controller
        val paint = controller.paint
        paint.style = Paint.Style.STROKE
        paint.color = strokeColor
        paint.strokeWidth = ringSize
        canvas.drawCircle(x, y, ringDiam, paint)
    }
}
