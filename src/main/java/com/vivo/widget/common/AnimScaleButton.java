/*
 * Button that animates when touched and can draw a rounded stroke over its content. The
 * constructor reads durations, interpolators, press scale, alpha and tint, the animType bit mask
 * and stroke and corner settings from styled attributes. It can then widen the corner radius from
 * the system fillet. On touch down, onTouchEvent builds a press set from the animators that
 * animType selects. On up, cancel or outside, it records how long that set played, cancels it and
 * starts a release set back to the rest values for that long. Both paths share the two AnimatorSet
 * fields and savedPlayTime, and onDraw reads strokeWidthValue, cornerRadius and strokeColor.
 */
package com.vivo.widget.common;

import common.CollectionUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.FtBuild;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.Button;

import com.vivo.framework.themeicon.ThemeIconManager;

import widget.anim.ScaleButtonBackgroundTintListener;
import widget.anim.ScaleButtonFractionListener;
import widget.anim.ScaleButtonReleaseScaleXListener;
import widget.anim.ScaleButtonReleaseScaleYListener;
import widget.anim.ScaleButtonReleaseAlphaListener;
import widget.anim.ScaleButtonBackgroundTintUpdater;
import widget.anim.ScaleButtonFractionUpdater;

public class AnimScaleButton extends Button {

    /**
     * Rest colour of the tint animations: the press tint runs from it to pressColor, and the
     * release tint runs from releaseColor back to it.
     */
    public static final int WHITE = Color.parseColor("#ffffff");

    public final int pressDuration;
    public final int releaseDuration;
    public final PathInterpolator pressInterpolator;
    public final PathInterpolator releaseInterpolator;
    public AnimatorSet pressAnimatorSet;
    public AnimatorSet releaseAnimatorSet;

    public final int pressColor;// 按压颜色
    /**
     * Start values for the release animators. Nothing in this class assigns them; the update
     * listeners on the press animators are given this button.
     */
    public int releaseColor;// 释放颜色
    public float releaseScaleX;// 释放X轴
    public float releaseScaleY;// 释放Y轴
    public float releaseAlpha;// 释放透明度
    public float pressScaleX = 0.95f;// 按压X轴
    public float pressScaleY = 0.95f;// 按压Y轴
    public float pressAlpha = 0.2f;// 按压后透明度
    public long savedPlayTime;// 按压后松开，记录播放时间，将其应用到释放动画上
    public boolean animEnabled;// 是否开启动画

    public boolean strokeEnabled = false;// 描边开关
    public boolean strokeAnimEnabled = false;// 描边动画开关
    public int strokeColor = 0xFF579CF8;// 描边画笔颜色
    public Paint strokePaint;// 描边画笔
    public int strokeWidth = 9;// 描边宽度固定值
    public int strokeEndWidth = 3;// 按下时描边宽度动画结束值
    /**
     * Width that onDraw strokes with. It starts equal to strokeWidth and is the start value of the
     * release stroke animation.
     */
    public float strokeWidthValue;// 动画计算实时宽度
    public int cornerRadius = 0;// 圆角
    public boolean filletEnabled = false;// 圆角开关
    public int cornerFillet = 0;// 圆角固定值

    /**
     * Bit mask of animations: 1 scale, 2 background tint, 4 alpha, 8 stroke width. For example, 5
     * plays scale and alpha together, and a value whose low four bits are zero plays nothing.
     */
    public int animType = 0;

    /**
     * Any Throwable from FtBuild yields 0.0, which makes updateSystemFillet return early as if the
     * version were below 13.
     */
    private float getRomVersion() {
        float romVersion;
        try {
            romVersion = FtBuild.getRomVersion();
        } catch (Throwable e) {
            romVersion = 0.0f;
        }
        return romVersion;
    }

    /**
     * Sets cornerRadius to cornerFillet only when all of these hold: the system fillet is reported
     * supported, the version is at least 13, filletEnabled is set, a ThemeIconManager exists, its
     * level exceeds 1 and its fillet lies in 0..cornerFillet-1. For example, level 2, fillet 12
     * and cornerFillet 24 give cornerRadius 24, while a fillet of 24 leaves the attribute value.
     * It runs last in the constructor, after both fields are read.
     */
    public final void updateSystemFillet() {
        if (!CollectionUtils.isSystemFilletSupported() || getRomVersion() < 13.0f) {
            return;
        }
        // 获取系统圆角半径
        themeIconManager = ThemeIconManager.getInstance();
        if (filletEnabled && themeIconManager != null) {
            int systemFilletLevel = themeIconManager.getSystemFilletLevel();
            int systemFillet = themeIconManager.getSystemFillet();
            if (systemFilletLevel > 1 && systemFillet > -1 && systemFillet < cornerFillet) {
                cornerRadius = cornerFillet;
            }
        }
    }

    public ThemeIconManager themeIconManager;// 圆角管理类

    public AnimScaleButton(Context context) {
        this(context, null);
    }

    public AnimScaleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each setting comes from the AnimLayout attributes, then the R.style.AnimLayout style, then
     * the literal default.
     */
    public AnimScaleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.style.AnimLayout);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.AnimLayout, defStyleAttr, R.style.AnimLayout);

        pressDuration = ta.getInteger(R.styleable.AnimLayout_durationDown, 250);
        releaseDuration = ta.getInteger(R.styleable.AnimLayout_durationUp, 250);
        // Both interpolator resources must load as PathInterpolator, or the cast throws
        // ClassCastException.
        pressInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context,
                ta.getResourceId(R.styleable.AnimLayout_interpolatorDown, R.anim.vigour_anim_layout_touch_down_interpolator));
        releaseInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context,
                ta.getResourceId(R.styleable.AnimLayout_interpolatorUp, R.anim.vigour_anim_layout_touch_up_interpolator));

        // 按压状态 XY轴缩放多少
        pressScaleX = ta.getFloat(R.styleable.AnimLayout_scaleX, 0.95f);
        pressScaleY = ta.getFloat(R.styleable.AnimLayout_scaleY, 0.95f);

        animEnabled = ta.getBoolean(R.styleable.AnimLayout_enableAnim, false);
        pressAlpha = ta.getFloat(R.styleable.AnimLayout_alpahEnd, 0.2f);

        pressColor = ta.getColor(R.styleable.AnimLayout_shadowColorEnd, Color.parseColor("#b2b2b2"));

        // 动画类型
        animType = ta.getInt(R.styleable.AnimLayout_animType, animType);
        // 描边
        strokeWidth = ta.getDimensionPixelSize(R.styleable.AnimLayout_strokeWidth, 9);
        strokeEndWidth = ta.getDimensionPixelSize(R.styleable.AnimLayout_strokeEndWidth, 3);
        strokeEnabled = ta.getBoolean(R.styleable.AnimLayout_strokeEnable, strokeEnabled);
        strokeAnimEnabled = ta.getBoolean(R.styleable.AnimLayout_strokeAnimEnable, strokeAnimEnabled);
        // Makes the first draw and the first release animation start from the full configured
        // width.
        strokeWidthValue = strokeWidth;
        cornerRadius = ta.getDimensionPixelSize(R.styleable.AnimLayout_cornerRadius, cornerRadius);
        filletEnabled = ta.getBoolean(R.styleable.AnimLayout_filletEnable, false);
        cornerFillet = ta.getDimensionPixelSize(R.styleable.AnimLayout_cornerFillet, 0);
        strokeColor = ta.getColor(R.styleable.AnimLayout_strokeColor, strokeColor);
        // 回收器
        ta.recycle();

        // 系统圆角set
        updateSystemFillet();
    }

    /**
     * Stops whichever set is still running so it does not keep animating the same properties as
     * the set about to start.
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
        // When disabled, the stroke keeps its RGB but its alpha is multiplied by 0.3 and
        // truncated. For example, 0xFF579CF8 has alpha 255, and 255 * 0.3 = 76.5 becomes 76
        // (0x4C), giving 0x4C579CF8.
        strokePaint.setColor(this.isEnabled() ? strokeColor :
                ((((int) (Color.alpha(strokeColor) * 0.3f)) << 24) | (strokeColor & 0xffffff)));
        strokePaint.setStrokeWidth(strokeWidthValue);
        // The inset uses the configured width, not the animated one, so the rectangle stays in
        // place while the stroke width changes. With strokeWidth 9 the inset is 4, by integer
        // division.
        int offset = strokeWidth / 2;
        canvas.drawRoundRect(offset, offset, this.getWidth() - offset, this.getHeight() - offset,
                cornerRadius, cornerRadius, strokePaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // A disabled button, or one with animation off, gets only Button's handling: no animator
        // is created or cancelled.
        if (!isEnabled() || !animEnabled) {
            return super.onTouchEvent(motionEvent);
        }
        // With none of the four animation bits set there is nothing to play, so the event goes
        // straight to Button.
        if ((animType & 0xF) == 0) {
            return super.onTouchEvent(motionEvent);
        }
        switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Cancelling first keeps a release set that is still running from writing the
            // properties the new press set animates.
            cancelRunningAnimators();
            pressAnimatorSet = new AnimatorSet();

            // All five animators are built every time, but only those the animType bits select
            // join the set. One that is never added never starts, so its update listener never
            // fires.
            ValueAnimator backgroundTintAnimator = ValueAnimator.ofArgb(WHITE, pressColor);
            ValueAnimator cornerFractionAnimator = ValueAnimator.ofFloat(strokeWidth, strokeEndWidth);
            ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, pressScaleX);
            ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, pressScaleY);
            ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, pressAlpha);

            if ((animType & 1) != 0) {
                pressAnimatorSet.playTogether(scaleXAnimator);
                pressAnimatorSet.playTogether(scaleYAnimator);
            }

            if ((animType & 4) != 0) {
                pressAnimatorSet.playTogether(alphaAnimator);
            }

            if ((animType & 2) != 0) {
                pressAnimatorSet.playTogether(backgroundTintAnimator);
            }

            // The stroke animation needs bit 8 and both stroke switches; with bit 8 alone and
            // strokeAnimEnabled false, it is left out.
            if ((animType & 8) != 0 && strokeEnabled && strokeAnimEnabled) {
                pressAnimatorSet.playTogether(cornerFractionAnimator);
            }

            // The set's duration and interpolator override those of every child animator.
            pressAnimatorSet.setDuration(pressDuration);
            pressAnimatorSet.setInterpolator(pressInterpolator);
            backgroundTintAnimator.addUpdateListener(new ScaleButtonBackgroundTintListener(this));
            cornerFractionAnimator.addUpdateListener(new ScaleButtonFractionListener(this));
            scaleXAnimator.addUpdateListener(new ScaleButtonReleaseScaleXListener(this));
            scaleYAnimator.addUpdateListener(new ScaleButtonReleaseScaleYListener(this));
            alphaAnimator.addUpdateListener(new ScaleButtonReleaseAlphaListener(this));
            pressAnimatorSet.start();
            break;
        case MotionEvent.ACTION_MOVE:
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
            // The release lasts as long as the press played. For example, lifting 120 ms into a
            // 250 ms press gives a 120 ms release.
            if (pressAnimatorSet != null) {
                savedPlayTime = pressAnimatorSet.getCurrentPlayTime();
            } else {
                savedPlayTime = 0;
            }
            cancelRunningAnimators();
            releaseAnimatorSet = new AnimatorSet();

            // The release animators run back to the rest state: white, scale 1, alpha 1 and
            // strokeWidth. They start from the release fields and strokeWidthValue.
            ValueAnimator releaseBackgroundTintAnimator = ValueAnimator.ofArgb(releaseColor, WHITE);
            ValueAnimator releaseCornerFractionAnimator = ValueAnimator.ofFloat(strokeWidthValue, strokeWidth);
            ObjectAnimator releaseScaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", releaseScaleX, 1.0f);
            ObjectAnimator releaseScaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", releaseScaleY, 1.0f);
            ObjectAnimator releaseAlphaAnimator = ObjectAnimator.ofFloat(this, "alpha", releaseAlpha, 1.0f);

            if ((animType & 1) != 0) {
                releaseAnimatorSet.playTogether(releaseScaleXAnimator);
                releaseAnimatorSet.playTogether(releaseScaleYAnimator);
            }

            if ((animType & 4) != 0) {
                releaseAnimatorSet.playTogether(releaseAlphaAnimator);
            }

            if ((animType & 2) != 0) {
                releaseAnimatorSet.playTogether(releaseBackgroundTintAnimator);
            }

            if ((animType & 8) != 0 && strokeEnabled && strokeAnimEnabled) {
                releaseAnimatorSet.playTogether(releaseCornerFractionAnimator);
            }

            // A zero time, as when no press set exists yet, falls back to releaseDuration, which
            // defaults to 250 ms.
            if (savedPlayTime > 0) {
                releaseAnimatorSet.setDuration(savedPlayTime);
            } else {
                releaseAnimatorSet.setDuration(releaseDuration);
            }
            releaseAnimatorSet.setInterpolator(releaseInterpolator);
            // Only the tint and stroke release animators get update listeners here; the scale and
            // alpha ObjectAnimators set the view properties by name.
            releaseBackgroundTintAnimator.addUpdateListener(new ScaleButtonBackgroundTintUpdater(this));
            releaseCornerFractionAnimator.addUpdateListener(new ScaleButtonFractionUpdater(this));
            releaseAnimatorSet.start();
            break;
        }

        // Every path ends in Button's own handling, so clicks and pressed state work as on a plain
        // Button, and its result is returned.
        return super.onTouchEvent(motionEvent);
    }

    public void setAnimEnable(boolean enable) {
        animEnabled = enable;
    }

    /**
     * Read at each touch event, so a new mask applies from the next touch.
     */
    public void setAnimType(int animType) {
        this.animType = animType;
    }

    public void setStrokeAnimEnable(boolean enable) {
        strokeAnimEnabled = enable;
    }

    /**
     * Read only in onDraw, so the new colour shows the next time the view draws.
     */
    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setStrokeEnable(boolean enable) {
        strokeEnabled = enable;
    }
}
