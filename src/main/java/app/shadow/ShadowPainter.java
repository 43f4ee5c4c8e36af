/*
 * Holds the paints, path and alpha-stepped colors used to draw a shadow and a ring from one base
 * color. setShadowColor derives three alphas of that color and gives ringPaint the strongest.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.ColorUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ShadowPainter {
    /**
     * Each color array has as many slots as its positions array: three and four.
     */
    public static final int[] sShadowColors = new int[3];
    public static final float[] sShadowPositions = {0,0.5f,1};

    public static final int[] sRingColors = new int[4];
    public static final float[] sRingPositions = {0,0,0.5f,1};

    public final Path path = new Path();
    public final Paint clearPaint = new Paint();

    @NonNull public final Paint ringPaint = new Paint();
    @NonNull public final Paint shadowPaint;
    @NonNull public final Paint blurPaint;

    public int startColor, midColor, endColor;

    public ShadowPainter() {
        // This runs before shadowPaint and blurPaint are assigned, so setShadowColor may only
        // touch field-initialized members such as ringPaint.
        setShadowColor(Color.BLACK);
        clearPaint.setColor(Color.TRANSPARENT);

        shadowPaint = new Paint(Paint.DITHER_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        // Copies shadowPaint, so blurPaint starts dithered with FILL style.
        blurPaint = new Paint(shadowPaint);
    }

    public final void setShadowColor(int color) {
        startColor = ColorUtils.setAlphaComponent(color,68); //化为0.27
        midColor = ColorUtils.setAlphaComponent(color,20); //化为0.08

        endColor = ColorUtils.setAlphaComponent(color,0);
        ringPaint.setColor(startColor);
    }
}
