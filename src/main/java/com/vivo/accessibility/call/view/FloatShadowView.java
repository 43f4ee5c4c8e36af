/*
 * Draws a rounded rectangle behind a ConstraintLayout's children, with an optional drop shadow and
 * border. The three-argument constructor reads radius, shadow, color and stroke settings from XML
 * attributes. From them it builds a fill paint carrying the shadow layer and a stroke paint.
 * onDraw paints both into a rect shrunk by the padding. The shadow falls outside that rect, so the
 * padding has to leave room for it or the view edge clips it.
 */
package com.vivo.accessibility.call.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vivo.accessibility.call.R;

public class FloatShadowView extends ConstraintLayout {

    public Paint fillPaint;
    public Paint strokePaint;
    public int shadowRadius;
    public int shadowOffsetX;
    public int shadowOffsetY;
    public int rectangleRadius;
    public int backgroundColor;
    public int strokeColor;
    public RectF bounds;

    /**
     * This constructor reads no attributes and creates no paints or rect; only the XML
     * constructors set them up.
     */
    public FloatShadowView(Context context) {
        super(context);
    }

    public int getShadowOffsetX() {
        return shadowOffsetX;
    }

    public int getShadowOffsetY() {
        return shadowOffsetY;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public final void onDraw(Canvas canvas) {
        final int paddingLeft = getPaddingLeft();
        final int width = getWidth() - getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int height = getHeight() - getPaddingBottom();
        // Right and bottom edges are the size minus padding; e.g. a 200x100 view with 10 px
        // padding on all sides gives the rect (10, 10, 190, 90).
        bounds.set(paddingLeft, paddingTop, width, height);
        // canvas background
        canvas.drawRoundRect(bounds, rectangleRadius, rectangleRadius, fillPaint);
        // canvas stroke
        if(strokePaint.getStrokeWidth() > 0 && strokeColor != Color.TRANSPARENT){
            // The border is skipped when its width is 0 or its color is transparent, which are the
            // attribute defaults, so views without stroke settings draw the fill only.
            canvas.drawRoundRect(bounds, rectangleRadius, rectangleRadius, strokePaint);
        }
    }

    /**
     * Changes only the fill color and does not invalidate, so the new color appears on the next
     * redraw.
     */
    public void setmBackgroundColor(int bc){
        this.backgroundColor = bc;
        fillPaint.setColor(bc);
    }


    public FloatShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint({"NonConstantResourceId", "CustomViewStyleable"})
    public FloatShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.FloatShadowView, 0,defStyleAttr);
        shadowRadius = typedArray.getDimensionPixelSize(R.styleable.FloatShadowView_shadowRadius, 0);
        shadowOffsetX = typedArray.getDimensionPixelSize(R.styleable.FloatShadowView_shadowOffsetX, 0);
        shadowOffsetY = typedArray.getDimensionPixelSize(R.styleable.FloatShadowView_shadowOffsetY, 0);
        int shadowColor = typedArray.getColor(R.styleable.FloatShadowView_shadowColor, Color.TRANSPARENT);
        rectangleRadius = typedArray.getDimensionPixelSize(R.styleable.FloatShadowView_rectangleRadius, 0);
        backgroundColor = typedArray.getColor(R.styleable.FloatShadowView_backgroundColor, Color.WHITE);
        strokeColor = typedArray.getColor(R.styleable.FloatShadowView_strokeColor, Color.TRANSPARENT);
        int strokeWidth = typedArray.getDimensionPixelSize(R.styleable.FloatShadowView_strokeWidth, 0);
        typedArray.recycle();
        // 初始化画笔
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(backgroundColor);
        fillPaint.setAntiAlias(true);
        // Shadow blur and offsets come from the attributes; with the default transparent shadow
        // color the layer shows nothing.
        fillPaint.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        // 设置重绘
        setWillNotDraw(false);
        // The rect is allocated once here and reused by every onDraw; setWillNotDraw(false) above
        // is needed because a ViewGroup otherwise skips onDraw.
        bounds = new RectF();
    }

}
