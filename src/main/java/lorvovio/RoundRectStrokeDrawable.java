/*
 * Draws a rounded rectangle in two colors. draw paints the full bounds with borderPaint, covers
 * them with fillPaint, then paints the bounds inset by STROKE_WIDTH with borderPaint again. With
 * opaque colors, the result is a STROKE_WIDTH band in endColor around an inner area in startColor.
 * cornerRadius starts at 0, giving square corners until it is set.
 */
package lorvovio;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;

public final class RoundRectStrokeDrawable extends Drawable {
    public static final int STROKE_WIDTH = VResUtils.dp2Px(1);

    public float cornerRadius;
    public final Paint borderPaint;
    public final Paint fillPaint;
    public int startColor;
    public int endColor;

    public RoundRectStrokeDrawable(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;

        // 初始化画笔
        borderPaint = new Paint();
        borderPaint.setColor(this.startColor);

        fillPaint = new Paint();
        fillPaint.setColor(this.endColor);

        borderPaint.setAntiAlias(true);
        fillPaint.setAntiAlias(true);
    }

    @Override
    public final void draw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        Rect bounds = getBounds();
        RectF outerRect = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);
        // Example: bounds (0,0,100,40) with STROKE_WIDTH of 3 px give an inner rect of
        // (3,3,97,37). Both rects use the same cornerRadius, so the inner corners are not reduced
        // by the inset.
        RectF innerRect = new RectF(
                bounds.left + STROKE_WIDTH,
                bounds.top + STROKE_WIDTH,
                bounds.right - STROKE_WIDTH,
                bounds.bottom - STROKE_WIDTH
        );

        canvas.drawRoundRect(
                outerRect,
                cornerRadius, cornerRadius,
                borderPaint
        );
        canvas.drawRoundRect(
                outerRect,
                cornerRadius, cornerRadius,
                fillPaint
        );
        canvas.drawRoundRect(
                innerRect,
                cornerRadius, cornerRadius,
                borderPaint
        );
    }

    /**
     * Alpha and color filters have no effect, because neither override changes the paints.
     */
    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    /**
     * Returns 0, the value of PixelFormat.UNKNOWN, rather than an opaque or translucent format.
     */
    @Override
    public final int getOpacity() {
        return 0;
    }
}
