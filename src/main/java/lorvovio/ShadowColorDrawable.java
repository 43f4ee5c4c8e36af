/*
 * A colour drawable whose draw ignores the given colour and fills its bounds with fully
 * transparent paint. updateContent uses it as the tool background below SDK 34.
 */
package lorvovio;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

public final class ShadowColorDrawable extends ColorDrawable {

    public ShadowColorDrawable(int color) {
        super(color);
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();

        final Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);

        canvas.drawRect(bounds, paint);
    }
}
