/*
 * Draws a recording indicator whose look depends on the mode field: seven rounded dots jumping to
 * random heights (0), easing toward their current targets without picking new ones (-1), or
 * rippling in a left-to-right wave (1), or two concentric circles (3). Dot motion is computed
 * inside onDraw from the time since lastSwitchTime, and while animating is true each draw requests
 * the next frame. onSizeChanged supplies the horizontal gradient shared by the dot and
 * large-circle paints.
 */
package com.vivo.accessibility.hear.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import com.vivo.accessibility.hear.R;

import hear.ui.helpers.AvatarAlphaUpdateListener;
import hear.ui.helpers.RadiusAnimEvaluator;

import java.util.Arrays;
import java.util.Random;

public class AvatarRecordView extends View {
    /**
     * Integer division makes this 3, the middle of the seven dots (indices 0 to 6).
     */
    public static final int CENTER_INDEX = 7 / 2;
    private static final int COUNT = 7;
    public final PathInterpolator interpolator = new PathInterpolator(
            0.33f, 0.0f, 0.67f, 1.0f);
    /**
     * Selects what onDraw paints: 0, -1, 1 or 3; any other value draws nothing.
     */
    public int mode = 0;
    public float density;
    public int dotWidth;
    public int dotHeight;
    public int smallCircleRadius;
    public int roundCircleMinRadius;
    // maximum dot heights per group of three dots (dp)
    public int[] maxHeights;

    public int dotMarginHorizontal;
    public Paint dotPaint;
    public RectF dotRect;
    /**
     * Start heights in pixels for the current interpolation step; filled with dotHeight in the
     * constructor so the first frames grow from rest.
     */
    public int[] fromHeights;
    public int[] toHeights;
    /**
     * Wall-clock millis at which the current step (modes 0 and -1) or wave cycle (mode 1) began.
     */
    public long lastSwitchTime;
    public Paint smallCirclePaint;
    public Paint roundCirclePaint;
    public float centerX = 0;
    public float centerY = 0;
    public float circleRadius;
    public ValueAnimator animator;

    public Random random;
    public boolean animating = false;
    public boolean initialized = false;

    public AvatarRecordView(Context context) {
        super(context);
    }

    public AvatarRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources r = context.getResources();
        density = r.getDisplayMetrics().density;
        context.getContentResolver();
        dotHeight = getResources().getDimensionPixelSize(R.dimen.hear_recognize_dot_height);
        dotWidth = getResources().getDimensionPixelSize(R.dimen.hear_recognize_dot_width);
        smallCircleRadius = getResources().getDimensionPixelSize(R.dimen.hear_recognize_small_circle_radius);
        roundCircleMinRadius = getResources().getDimensionPixelSize(R.dimen.hear_recognize_round_circle_min_radius);
        dotMarginHorizontal = r.getDimensionPixelSize(R.dimen.hear_recognize_dot_margin_horizontal);
        maxHeights = r.getIntArray(R.array.hear_voice_anim_view_max_height);
        fromHeights = new int[COUNT];
        Arrays.fill(fromHeights, dotHeight);
        toHeights = new int[COUNT];
        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
        smallCirclePaint = new Paint();
        smallCirclePaint.setStyle(Paint.Style.FILL);
        smallCirclePaint.setAntiAlias(true);
        smallCirclePaint.setColor(getResources().getColor(R.color.hear_record_view_small_circle_color, null));
        roundCirclePaint = new Paint();
        roundCirclePaint.setStyle(Paint.Style.FILL);
        roundCirclePaint.setAntiAlias(true);
        dotRect = new RectF();
        random = new Random();
        // A 3000 ms linear animation that restarts forever; its values come from the radius
        // evaluator and each update goes to the alpha listener holding this view.
        if (animator == null) {
            animator = ValueAnimator.ofObject(
                    new RadiusAnimEvaluator(roundCircleMinRadius), 1.0f);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(3000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.addUpdateListener(new AvatarAlphaUpdateListener(this));
        }
        initialized = true;
    }

    public AvatarRecordView(Context context, AttributeSet attrs, int
            defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Draws one dot as a vertically centred rounded bar whose height moves linearly from
     * fromHeights to toHeights over 180 ms (360 ms in mode -1), never below dotHeight. Example:
     * from 10 to 30 with 90 ms elapsed in mode 0 gives factor 0.5 and height 20.
     */
    public final void drawDot(int index, Canvas canvas, long now) {
        long duration = (mode == -1) ? 360 : 180;
        float factor = (now - lastSwitchTime) * 1.0f / duration;
        float height = Math.max(dotHeight, fromHeights[index] + (toHeights[index] -
                fromHeights[index]) * factor);
        // Fixed pitch: with width 6 and margin 4, dot 3 starts at x 30.
        dotRect.left = (dotWidth + dotMarginHorizontal) * index;
        dotRect.right = dotRect.left + dotWidth;
        dotRect.top = (getHeight() - height) * 0.5f;
        dotRect.bottom = dotRect.top + height;
        canvas.drawRoundRect(dotRect, 5, 5, dotPaint);
    }

    /**
     * Dots 0-2 use the first max height, 3-5 the second, 6 the third, with the group index capped
     * at the last entry. The dp max is rounded to pixels and scaled by a random 0.35 to 0.99.
     * Example: 20 dp at density 3 is 60 px; a draw of 30 gives 0.65 * 60 = 39.
     */
    public final void updateTargetHeights() {
        for (int i = 0; i < toHeights.length; i++) {
            int index = Math.min(i / 3, maxHeights.length - 1);
            int maxdiff = (int) (maxHeights[index] * density + 0.5f);
            int dist = (int) (((double) random.nextInt(65) / 100 + 0.35d) * maxdiff);
            toHeights[i] = Math.max(dist, dotHeight);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mode == -1) {
            if (fromHeights == null || toHeights == null) {
                return;
            }
            long now = System.currentTimeMillis();
            // Draws the centre dot, then pairs outward (2 and 4, 1 and 5, 0 and 6), so each dot is
            // drawn once.
            drawDot(CENTER_INDEX, canvas, now);

            for (int i = CENTER_INDEX - 1; i >= 0; i--) {
                drawDot(i, canvas, now);
                drawDot(COUNT - i - 1, canvas, now);
            }
        } else if (mode == 0) {
            if (fromHeights == null || toHeights == null) {
                return;
            }
            long now = System.currentTimeMillis();
            if (animating) {
                // Every 180 ms the reached targets become the new start heights and fresh targets
                // are drawn, so bars keep moving without snapping back to rest.
                if (now - lastSwitchTime >= 180) {
                    lastSwitchTime = now;
                    System.arraycopy(toHeights, 0, fromHeights, 0,
                            fromHeights.length);
                    if(mode == 0)
                        updateTargetHeights();
                }
            }

            drawDot(CENTER_INDEX, canvas, now);

            for (int i = CENTER_INDEX - 1; i >= 0; i--) {
                drawDot(i, canvas, now);
                drawDot(COUNT - i - 1, canvas, now);
            }

        } else if (mode == 1) {
            long now = System.currentTimeMillis();
            // The wave repeats every 1900 ms.
            if (now - lastSwitchTime >= 1900) {
                lastSwitchTime = now;
            }

            for (int i = 0; i < COUNT; i++) {
                // Each dot starts 150 ms after its left neighbour; factor rises 0 to 1 over 350
                // ms, folds back to 0 over the next 350 ms and is 0 outside that window. Example:
                // at 675 ms dot 1 gets (675 - 150) / 350 = 1.5, folded to 0.5.
                float factor = (now - lastSwitchTime - i * 1.0f * 150) / 350f;
                factor = factor < 0 || factor > 2.0f ? 0 : (factor > 1.0f && factor <= 2.0f ?
                        2.0f - factor : factor);
                // Peak height is 6 dp, shaped by the ease curve.
                float height = Math.max(dotHeight,
                        interpolator.getInterpolation(factor) * density * 6.0f);
                dotRect.left = (dotWidth + dotMarginHorizontal) * i;
                dotRect.right = dotRect.left + dotWidth;
                dotRect.top = (getHeight() - height) * 0.5f;
                dotRect.bottom = dotRect.top + dotWidth;
                canvas.drawRoundRect(dotRect, 5, 5, dotPaint);
            }
        } else if (mode == 3) {
            // The centre is captured on the first mode-3 frame with a nonzero width and reused
            // afterwards.
            if (centerX == 0) {
                centerX = getWidth() / 2.0f;
                centerY = getHeight() / 2.0f;
            }
            canvas.drawCircle(centerX, centerY, circleRadius, roundCirclePaint);
            canvas.drawCircle(centerX, centerY, smallCircleRadius, smallCirclePaint);
        }
        if(animating) {
            postInvalidate();
        }
    }

    /**
     * The gradient spans the full width, so it is rebuilt on every size change.
     */
    @Override
    public final void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        int dotStartColor = getResources().getColor(R.color.hear_record_view_dot_color_start, null);
        int dotCenterColor = getResources().getColor(R.color.hear_record_view_dot_color_center, null);
        int dotEndColor = getResources().getColor(R.color.hear_record_view_dot_color_end, null);
        int[] colors = {dotStartColor, dotCenterColor, dotEndColor};
        LinearGradient linearGradient = new LinearGradient(0, getHeight() / 2.0f, getWidth(), getHeight() / 2.0f, colors,
                new float[]{0.0f, 0.5f, 1f}, Shader.TileMode.REPEAT);
        dotPaint.setShader(linearGradient);
        roundCirclePaint.setShader(linearGradient);
    }

}
