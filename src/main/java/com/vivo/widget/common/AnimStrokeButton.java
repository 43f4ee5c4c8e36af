/*
 * Button that draws a rounded stroke over its content and, when enabled with both stroke switches
 * on, animates the stroke width on touch. A down event starts a set from strokeWidth to
 * strokeEndWidth. Up or cancel reads how long that set played, cancels it and starts a set from
 * strokeWidthValue back to strokeWidth that lasts as long. onDraw reads strokeWidthValue,
 * strokeColor and cornerRadius, and the update listeners are given this button. Every event still
 * ends in Button's own onTouchEvent.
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
import android.widget.Button;

import widget.anim.StrokeButtonProgressListener;
import widget.anim.StrokeButtonProgressUpdater;

@Deprecated
public class AnimStrokeButton extends Button {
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
    
    public AnimStrokeButton(Context context) {
        this(context, null);
    }

    public AnimStrokeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Settings come from the AnimStrokeLayout attributes, with the AnimStrokeButton style as
     * fallback; a missing stroke colour keeps 0xFF579CF8. Both interpolators must load as
     * PathInterpolator, or the cast throws ClassCastException.
     */
    public AnimStrokeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.style.AnimStrokeButton);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.AnimStrokeLayout, defStyleAttr, R.style.AnimStrokeButton);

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
        strokeColor = ta.getColor(R.styleable.AnimStrokeLayout_lStrokeColor, strokeColor);
        // 回收器
        ta.recycle();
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
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!strokeEnabled) {
            return;
        }
        if (strokePaint == null) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        // When disabled, the stroke keeps its RGB and its alpha is multiplied by 0.3 and
        // truncated, so 0xFF579CF8 becomes 0x4C579CF8 (255 * 0.3 = 76.5, truncated to 76).
        strokePaint.setColor(this.isEnabled() ? strokeColor :
                ((((int) (Color.alpha(strokeColor) * 0.3f)) << 24) | (strokeColor & 0xffffff)));
        strokePaint.setStrokeWidth(strokeWidthValue);
        // The inset uses the fixed width, not the animated one, so the rectangle keeps its place;
        // a width of 9 gives an inset of 4.
        int offset = strokeWidth / 2;
        canvas.drawRoundRect(offset, offset, this.getWidth() - offset, this.getHeight() - offset,
                cornerRadius, cornerRadius, strokePaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The same three conditions are checked again for up and cancel; when they fail,
                // the event reaches only Button.
                if (isEnabled() && strokeEnabled && strokeAnimEnabled) {
                    cancelRunningAnimators();
                    pressAnimatorSet = new AnimatorSet();

                    ValueAnimator cornerFractionAnimator = ValueAnimator.ofFloat(strokeWidth, strokeEndWidth);

                    pressAnimatorSet.playTogether(cornerFractionAnimator);

                    pressAnimatorSet.setDuration(pressDuration);
                    pressAnimatorSet.setInterpolator(pressInterpolator);

                    cornerFractionAnimator.addUpdateListener(new StrokeButtonProgressUpdater(this));

                    pressAnimatorSet.start();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isEnabled() && strokeEnabled && strokeAnimEnabled) {
                    if (pressAnimatorSet != null) {
                        // The release lasts as long as the press played: lifting 100 ms into a 250
                        // ms press gives 100 ms. With no press set the time is 0, and
                        // releaseDuration is used.
                        savedPlayTime = pressAnimatorSet.getCurrentPlayTime();
                    } else {
                        savedPlayTime = 0;
                    }
                    cancelRunningAnimators();
                    releaseAnimatorSet = new AnimatorSet();

                    // Starts from the width currently held in strokeWidthValue, not from
                    // strokeEndWidth.
                    ValueAnimator releaseCornerFractionAnimator = ValueAnimator.ofFloat(strokeWidthValue, strokeWidth);

                    releaseAnimatorSet.playTogether(releaseCornerFractionAnimator);

                    if (savedPlayTime > 0) {
                        releaseAnimatorSet.setDuration(savedPlayTime);
                    } else {
                        releaseAnimatorSet.setDuration(releaseDuration);
                    }
                    releaseAnimatorSet.setInterpolator(releaseInterpolator);

                    releaseCornerFractionAnimator.addUpdateListener(new StrokeButtonProgressListener(this));

                    releaseAnimatorSet.start();
                }
                break;
        }

        // Button's own handling always runs and its result is returned, so click behaviour is
        // unchanged.
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Read at each down, up and cancel event, so a change applies from the next touch.
     */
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
