/*
 * Draws a single frame each time drawAnimation is given a canvas, and its caller redraws every
 * getFrameDelay milliseconds. initAnimRes and onRenderChanged must both run first; until then, and
 * again after releaseAnimRes, drawAnimation returns without drawing. The ring's progress comes
 * from the uptime clock, so no per-frame state is kept.
 */
package anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

import com.vivo.accessibility.hear.R;

/**
 * Frames of the record button's listening animation: a ring that grows from the centre and fades,
 * once a second, while running. Stopped, it draws the resting dot only.
 */
public final class FrameRenderAnimator {
    public static final long FRAME_DELAY = 16L;
    public static final long CYCLE = 1000L;
    public final Context context;
    public Paint ringPaint;
    public Paint dotPaint;
    /**
     * Volatile so that a change made on another thread is seen by the next frame drawn.
     */
    public volatile boolean running;
    public int width;
    public int height;

    public FrameRenderAnimator(Context context) {
        this.context = context;
    }

    public void initAnimRes() {
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, scaled by the display density.
        ringPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 2);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(context.getColor(R.color.hear_record_view_dot_color_center));
    }

    public void releaseAnimRes() {
        ringPaint = null;
        dotPaint = null;
    }

    public void onRenderChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public long getFrameDelay() {
        return FRAME_DELAY;
    }

    public void drawAnimation(Canvas canvas) {
        // Only dotPaint is checked because both paints are created in initAnimRes and cleared in
        // releaseAnimRes together.
        if (dotPaint == null || width == 0 || height == 0) {
            return;
        }
        float cx = width / 2f;
        float cy = height / 2f;
        // The smaller side keeps the full-grown ring inside a non-square view.
        float radius = Math.min(width, height) / 2f;
        canvas.drawCircle(cx, cy, radius / 4, dotPaint);
        if (running) {
            // Position within the current second: at uptime 12250 ms, 250 % 1000 = 250, so
            // fraction is 0.25.
            float fraction = (SystemClock.uptimeMillis() % CYCLE) / (float) CYCLE;
            ringPaint.setColor(context.getColor(R.color.hear_record_view_dot_color_end));
            // Alpha falls linearly; fraction 0.25 gives (int)(255 * 0.75) = 191.
            ringPaint.setAlpha((int) (255 * (1 - fraction)));
            // Grows from the dot's edge at radius/4 towards the full radius; with radius 100 and
            // fraction 0.25 that is 25 + 75 * 0.25 = 43.75.
            canvas.drawCircle(cx, cy, radius / 4 + (radius * 3 / 4) * fraction, ringPaint);
        }
    }
}
