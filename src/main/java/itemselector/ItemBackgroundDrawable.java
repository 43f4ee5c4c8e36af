/*
 * Draws nothing unless the view state includes pressed or selected. In those states it fills the
 * bounds with the state colour, scaled by the drawable's own alpha. When hotspotAnim is on and a
 * hotspot has arrived, it draws a circle around the touch point, clipped to the bounds, in place
 * of the rectangle. Colour, alpha and state changes all invalidate the drawable so the next frame
 * repaints.
 */
package itemselector;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.torviria.core.utils.VThemeIconUtils;

/**
 * The background of a list item: clear at rest, filled with the state colour while pressed or selected. With
 * hotspotAnim the fill grows as a circle from the touch point.
 */
public class ItemBackgroundDrawable extends Drawable {
    /**
     * Low-alpha black, used when no pressed colour is given.
     */
    private static final int DEFAULT_PRESSED_COLOR = Color.argb(0x0f, 0, 0, 0);

    public boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    public boolean hotspotAnim;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorStateList stateColor;
    /**
     * -1 means no hotspot has been set yet; draw then falls back to the full rectangle.
     */
    private float hotspotX = -1;
    private float hotspotY = -1;
    private int alpha = 255;

    public ItemBackgroundDrawable(Context context) {
        this(context, DEFAULT_PRESSED_COLOR);
    }

    public ItemBackgroundDrawable(Context context, int pressedColor) {
        stateColor = ColorStateList.valueOf(pressedColor);
    }

    /** The colour for the pressed and selected states. */
    public void setStateColor(ColorStateList colors) {
        stateColor = colors;
        invalidateSelf();
    }

    private boolean isActive() {
        for (int state : getState()) {
            if (state == android.R.attr.state_pressed || state == android.R.attr.state_selected) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isActive() || stateColor == null) {
            return;
        }
        // The state list picks the colour for the current state and falls back to its default
        // colour.
        int color = stateColor.getColorForState(getState(), stateColor.getDefaultColor());
        paint.setColor(color);
        // The colour's own alpha is scaled by the drawable alpha. For example, colour alpha 0x1a
        // (26) with drawable alpha 128 gives 26*128/255 = 13.
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        if (hotspotAnim && hotspotX >= 0) {
            float w = getBounds().width();
            float h = getBounds().height();
            canvas.save();
            canvas.clipRect(getBounds());
            // The radius is the diagonal of the bounds, so from any point inside them the circle
            // covers the whole clipped area. For example, 300 by 400 bounds give a radius of 500.
            canvas.drawCircle(hotspotX, hotspotY, (float) Math.hypot(w, h), paint);
            canvas.restore();
        } else {
            canvas.drawRect(getBounds(), paint);
        }
    }

    @Override
    public void setHotspot(float x, float y) {
        hotspotX = x;
        hotspotY = y;
    }

    @Override
    public boolean isStateful() {
        // Returning true makes the view pass its state changes to onStateChange, which triggers
        // the repaint.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
