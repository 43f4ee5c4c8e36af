/*
 * Relative layout that draws a rounded stroke in its own onDraw and, when enabled with both stroke
 * switches on, animates the stroke width on touch. The animation is driven from
 * dispatchTouchEvent, which sees every event routed through this layout even when a child consumes
 * it. A down event animates from strokeWidth to strokeEndWidth. Up or cancel records how long that
 * played and animates from strokeWidthValue back to strokeWidth for that long. The update
 * listeners are given this layout, and onDraw reads strokeWidthValue, strokeColor and
 * cornerRadius.
 */
package com.vivo.widget.common;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import widget.anim.StrokeLayoutFractionListener;
import widget.anim.StrokeLayoutProgressListener;

@Deprecated
public class AnimStrokeRelativeLayout extends RelativeLayout {
    public final int pressDuration;
    public final int releaseDuration;
    public final PathInterpolator pressInterpolator;
    public final PathInterpolator releaseInterpolator;
    public AnimatorSet pressAnimatorSet;
    public AnimatorSet releaseAnimatorSet;

    public long savedPlayTime;// 按压后松开，记录播放时间，将其应用到释放动画上

    public boolean strokeEnabled = false;// 描边开关
    public boolean strokeAnimEnabled = false;// 描边动画开关
    public int strokeColor = 0xFF579CF8;// 描边画笔颜色
    public Paint strokePaint;// 描边画笔
    public int strokeWidth = 9;// 描边宽度固定值
    public int strokeEndWidth = 3;// 按下时描边宽度动画结束值
    public float strokeWidthValue;// 动画计算实时宽度
    public int cornerRadius = 0;// 圆角

    public AnimStrokeRelativeLayout(Context context) {
        this(context, null);
    }

    public AnimStrokeRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the same AnimStrokeLayout attributes with the AnimStrokeLayout style as fallback. A
     * missing stroke colour gives 0xFFB2B2B2, replacing the field's initial 0xFF579CF8.
     */
    public AnimStrokeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.style.AnimStrokeLayout);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.AnimStrokeLayout, defStyleAttr, R.style.AnimStrokeLayout);

        pressDuration = ta.getInteger(R.styleable.AnimStrokeLayout_strokeDurationDown, 250);
        releaseDuration = ta.getInteger(R.styleable.AnimStrokeLayout_strokeDurationUp, 250);
        pressInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context,
                ta.getResourceId(R.styleable.AnimStrokeLayout_strokeInterpolatorDown,
                        R.anim.vigour_anim_layout_touch_down_interpolator));
        releaseInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context,
                ta.getResourceId(R.styleable.AnimStrokeLayout_strokeInterpolatorUp,
                        R.anim.vigour_anim_layout_touch_up_interpolator));

        // 描边
        strokeWidth = ta.getDimensionPixelSize(R.styleable.AnimStrokeLayout_lStrokeWidth, 9);
        strokeEndWidth = ta.getDimensionPixelSize(R.styleable.AnimStrokeLayout_lStrokeEndWidth, 3);
        strokeEnabled = ta.getBoolean(R.styleable.AnimStrokeLayout_lStrokeEnable, strokeEnabled);
        strokeAnimEnabled = ta.getBoolean(R.styleable.AnimStrokeLayout_lStrokeAnimEnable, strokeAnimEnabled);
        // Makes the first draw and the first release animation start from the full configured
        // width.
        strokeWidthValue = strokeWidth;
        cornerRadius = ta.getDimensionPixelSize(R.styleable.AnimStrokeLayout_lCornerRadius, 0);
        strokeColor = ta.getColor(R.styleable.AnimStrokeLayout_lStrokeColor, 0xFFB2B2B2);
        // 回收器
        ta.recycle();
        // View groups skip onDraw while this flag is set, so without clearing it the stroke would
        // never be drawn.
        setWillNotDraw(false);
    }

    /**
     * Stops any width set still running so it does not drive the width alongside the set about to
     * start.
     */
    public final void cancelRunningAnimators() {
        if (pressAnimatorSet != null && pressAnimatorSet.isRunning()) {
            pressAnimatorSet.cancel();
        }
        if (releaseAnimatorSet != null && releaseAnimatorSet.isRunning()) {
            releaseAnimatorSet.cancel();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isEnabled() && strokeEnabled && strokeAnimEnabled) {
                    cancelRunningAnimators();
                    pressAnimatorSet = new AnimatorSet();

                    // Starts from strokeWidth, not from whatever width strokeWidthValue holds at
                    // the moment of the press.
                    ValueAnimator cornerFractionAnimator = ValueAnimator.ofFloat(strokeWidth, strokeEndWidth);

                    pressAnimatorSet.playTogether(cornerFractionAnimator);

                    pressAnimatorSet.setDuration(pressDuration);
                    pressAnimatorSet.setInterpolator(pressInterpolator);

                    cornerFractionAnimator.addUpdateListener(new StrokeLayoutFractionListener(this));

                    pressAnimatorSet.start();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isEnabled() && strokeEnabled && strokeAnimEnabled) {
                    // The release lasts as long as the press played: lifting 80 ms into a 250 ms
                    // press gives an 80 ms release. With no press set the time is 0, and
                    // releaseDuration applies.
                    if (pressAnimatorSet != null) {
                        savedPlayTime = pressAnimatorSet.getCurrentPlayTime();
                    } else {
                        savedPlayTime = 0;
                    }
                    cancelRunningAnimators();
                    releaseAnimatorSet = new AnimatorSet();

                    // Starts from the width currently held in strokeWidthValue and returns to the
                    // configured width.
                    ValueAnimator releaseCornerFractionAnimator = ValueAnimator.ofFloat(strokeWidthValue, strokeWidth);

                    releaseAnimatorSet.playTogether(releaseCornerFractionAnimator);

                    if (savedPlayTime > 0) {
                        releaseAnimatorSet.setDuration(savedPlayTime);
                    } else {
                        releaseAnimatorSet.setDuration(releaseDuration);
                    }
                    releaseAnimatorSet.setInterpolator(releaseInterpolator);

                    releaseCornerFractionAnimator.addUpdateListener(new StrokeLayoutProgressListener(this));

                    releaseAnimatorSet.start();
                }
                break;
        }

        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // View.draw calls onDraw before drawing children, so any child overlapping the edge covers
        // the stroke.
        super.onDraw(canvas);
        if (!strokeEnabled) {
            return;
        }
        if (strokePaint == null) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        // When disabled, the RGB is kept and the alpha is multiplied by 0.3 and truncated; the
        // default 0xFFB2B2B2 becomes 0x4CB2B2B2.
        strokePaint.setColor(this.isEnabled() ? strokeColor :
                ((((int) (Color.alpha(strokeColor) * 0.3f)) << 24) | (strokeColor & 0xffffff)));
        strokePaint.setStrokeWidth(strokeWidthValue);
        // The inset is half the fixed width, so the rectangle stays put while the stroke width
        // animates; 9 gives an inset of 4.
        int offset = strokeWidth / 2;
        canvas.drawRoundRect(offset, offset, this.getWidth() - offset, this.getHeight() - offset,
                cornerRadius, cornerRadius, strokePaint);
    }

    public void setStrokeAnimEnable(boolean enable) {
        strokeAnimEnabled = enable;
    }

    /**
     * Read only in onDraw, so the new colour appears at the next draw.
     */
    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setStrokeEnable(boolean enable) {
        strokeEnabled = enable;
    }
}
