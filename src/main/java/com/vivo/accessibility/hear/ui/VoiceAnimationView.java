/*
 * Custom view, marked usable in RemoteViews, that paints a row of six round dots filled with a
 * horizontal three-colour gradient. All three constructors end in the three-argument one, which
 * reads the dot size and spacing from dimension resources and creates the paint and rect.
 * onSizeChanged rebuilds the gradient across the current width, and onDraw lays the dots out from
 * left to right near the bottom edge.
 */
package com.vivo.accessibility.hear.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.RemoteViews;

import com.vivo.accessibility.hear.R;

import java.util.Random;

@RemoteViews.RemoteView
public class VoiceAnimationView extends View {
    public Paint paint;
    public RectF rect;

    public int pointHeight;
    public int pointWidth;
    public int pointMargin;
    public long lastAnimTime;

    public VoiceAnimationView(Context context) {
        this(context, null);
        new PathInterpolator(0.33F, 0.0F, 0.67F, 1.0F);
    }

    public VoiceAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        float density = context.getResources().getDisplayMetrics().density;
        context.getContentResolver();
        new Random();
    }

    public VoiceAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new PathInterpolator(0.33F, 0.0F, 0.67F, 1.0F);
        // Every constructor ends here: it loads the point sizes and creates paint and rect.
        this.pointHeight = this.getResources().getDimensionPixelSize(R.dimen.hear_voice_animation_point_height);
        this.pointWidth = this.getResources().getDimensionPixelSize(R.dimen.hear_voice_animation_point_width);
        this.pointMargin = context.getResources().getDimensionPixelSize(R.dimen.hear_voice_animation_margin_horizontal);
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.rect = new RectF();
    }

    public final void drawPoints(Canvas canvas) {
        long now = System.currentTimeMillis();
        // lastAnimTime is reset to now once at least 1500 ms have passed since it was last set.
        if (now - this.lastAnimTime >= 1500L) {
            this.lastAnimTime = now;
        }

        for (int i = 0; i < 6; ++i) {
            float height = (float) this.pointHeight;

            RectF bounds = this.rect;
            // Each dot starts one width plus margin after the previous one, so width 6 and margin
            // 4 put dot i at x 10*i, and six dots span 56 px.
            bounds.left = (float) ((this.pointWidth + this.pointMargin) * i);
            bounds.right = bounds.left + (float) this.pointWidth;
            // Top is pointHeight above the bottom of the view and the box is pointWidth tall, so
            // each circle's centre sits pointHeight - pointWidth/2 above the bottom.
            bounds.top = (float) this.getHeight() - height;
            bounds = this.rect;
            bounds.bottom = bounds.top + (float) this.pointWidth;
            canvas.drawCircle((bounds.left + bounds.right) / 2.0F, (bounds.top + bounds.bottom) / 2.0F, (float) (this.pointWidth / 2), this.paint);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawPoints(canvas);
        this.drawPoints(canvas);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        int startColor = this.getResources().getColor(R.color.hear_voice_start_color);
        int mediumColor = this.getResources().getColor(R.color.hear_voice_medium_color);
        int endColor = this.getResources().getColor(R.color.hear_voice_end_color);
        // The gradient runs horizontally across the full width at mid height, with the start,
        // medium and end colours at 0, 0.5 and 1, and REPEAT tiles it beyond the width. It is
        // built here because it depends on the current size.
        LinearGradient gradient = new LinearGradient(0.0F, (float) this.getHeight() / 2.0F, (float) this.getWidth(), (float) this.getHeight() / 2.0F, new int[]{startColor, mediumColor, endColor}, new float[]{0.0F, 0.5F, 1.0F}, Shader.TileMode.REPEAT);
        this.paint.setShader(gradient);
    }

    public void setCurrentVolumePercent(float percent) {
    }
}
