/*
 * Draws a small filled triangle pointing up, in the hear_popup_win colour: its base spans the full
 * width along the bottom edge and its apex sits at the top centre. init converts 15 dp by 6 dp to
 * pixels, and onMeasure then reports exactly that size whatever the parent allows, so the view is
 * just as large as the triangle.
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

public class ShapeTriangleView extends View {
    public int triangleHeight = 0;
    public int triangleWidth = 0;
    public Paint paint;
    public Path path;
    public final Context context;

    public ShapeTriangleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ShapeTriangleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }



    public final void init() {
        triangleWidth = ScreenUtils.dpToPx(context, 15.0F);
        triangleHeight = ScreenUtils.dpToPx(context, 6.0F);
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.hear_popup_win, null));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    public int getTriangleWidth() {
        return triangleWidth;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制等腰三角形
        path.moveTo(0, triangleHeight);
        path.lineTo(triangleWidth, triangleHeight);
        // The apex is at half the width and y 0, so a 45 px wide view puts it at x 22.5.
        path.lineTo( triangleWidth * 0.5f, 0);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(triangleWidth, triangleHeight);
    }

    /**
     * Changes the fill colour, which takes effect on the next draw.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }
}
