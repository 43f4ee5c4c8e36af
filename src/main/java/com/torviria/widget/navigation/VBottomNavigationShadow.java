/*
 * Paints a soft shadow behind a FrameLayout by drawing a blurred rectangle into a quarter-size
 * bitmap and setting it as the background. The constructor prepares the shared paint, reads the
 * shadow color and reserves top padding equal to the radius; onSizeChanged then rebuilds the
 * bitmap through createShadowBitmap on each size change.
 */
package com.torviria.widget.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VBottomNavigationShadow extends FrameLayout {

    public Paint shadowPaint;
    /**
     * Used as pixels: it becomes top padding of 20 once in the constructor and is divided by the
     * scale factor when drawing, so a later change never updates the padding.
     */
    public float shadowRadius = 20.0f;
    public int shadowColor;

    public VBottomNavigationShadow(Context context) {
        this(context, null);
    }

    public VBottomNavigationShadow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBottomNavigationShadow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowColor = getResources().getColor(R.color.torviria_bottomnavigationview_divider_shadow_color_rom13_5);
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        setPadding(0, (int) (shadowRadius), 0, 0);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Math.max keeps each bitmap side at least 1, since Bitmap.createBitmap rejects zero
        // dimensions.
        if (w > 0 && h > 0) {
            int shadowWidth = w;
            // The shadow is drawn into a quarter-size bitmap and scaled up as the background
            int comSize = 4;
            BitmapDrawable bitmapDrawable = new BitmapDrawable(createShadowBitmap(shadowRadius, shadowColor, Math.max(1, shadowWidth / comSize), Math.max(1, h / comSize), comSize));
            setBackground(bitmapDrawable);
        }
    }

    /**
     * With radius 20 and radioSize 4 the blur radius is 5, so for a 1080 by 200 view the 270 by 50
     * bitmap gets the rectangle (5, 5, 265, 45), leaving a 5-pixel blur band on each side.
     */
    private Bitmap createShadowBitmap(float shadowDpRadius, int color, int shadowWidth, int shadowHeight, int radioSize) {
        float shadowPxRadius = shadowDpRadius / ((float) radioSize);
        float x = shadowPxRadius;
        float y = shadowPxRadius;
        float width = shadowWidth - x;
        float height = shadowHeight - shadowPxRadius;
        Bitmap shadowLeftBitmap = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ARGB_4444);
        Bitmap bitmap = shadowLeftBitmap;
        Canvas canvas = new Canvas(bitmap);
        RectF rectF = new RectF(x, y, width, height);
        // The fill is transparent, so only the shadow layer's color shows; in edit mode no layer
        // is set and the bitmap stays empty.
        shadowPaint.setColor(Color.TRANSPARENT);
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(shadowPxRadius, 0.0f, 0.0f, color);
        }
        canvas.drawRoundRect(rectF, 0.0f, 0.0f, shadowPaint);
        return bitmap;
    }
}
