/*
 * Draws a filled downward-pointing triangle, 15 dp wide and 6 dp tall, in the popup colour, and
 * measures itself to exactly that size.
 */
package com.vivo.accessibility.hear.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.vivo.accessibility.hear.R;

import app.util.ScreenUtils;

/**
 * 三角形小图标，需要使用的地方根据需要布局方向。
 */

public class BottomShapeTriangleView extends View {

    public final Context context;
    public Paint paint;
    public Path path;

    //三角形的高
    public int triangleHeight = 0;
    //三角形的宽
    public int triangleWidth = 0;

    public BottomShapeTriangleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BottomShapeTriangleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public final void init() {
        triangleHeight = ScreenUtils.dpToPx(context, 6.0f);
        triangleWidth = ScreenUtils.dpToPx(context, 15.0f);

        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.hear_popup_win, null));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    /**
     * Width in pixels, converted from 15 dp in init.
     */
    public int getTriangleWidth() {
        return triangleWidth;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The path runs top-left, bottom centre, top-right, so the apex points down.
        path.moveTo(0, 0);
        path.lineTo(triangleWidth * 0.5f, triangleHeight);
        path.lineTo(triangleWidth, 0);
        path.close();

        canvas.drawPath(path,paint);
    }

    /**
     * The size from init replaces whatever the parent's measure specs asked for.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(triangleWidth, triangleHeight);
    }

    /**
     * Only the paint changes; the new colour appears on the next draw.
     */
    public void setColor(int color){
        paint.setColor(color);
    }

}
