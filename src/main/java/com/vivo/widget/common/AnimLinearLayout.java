/*
 * Turns touches into a reversible press effect. dispatchTouchEvent builds a press AnimatorSet on
 * down and a release set on up or cancel, and play fills either set with only the effects whose
 * animType bits are on. Both sets live in fields so that a new touch can cancel whichever one is
 * still running. The release reads the progress fields written during the press, so its start
 * values and its length both depend on how far the press got. dispatchDraw then paints an optional
 * rounded outline at the animated stroke width.
 */
package com.vivo.widget.common;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import widget.anim.LinearLayoutAlphaListener;
import widget.anim.LinearLayoutBackgroundTintListener;
import widget.anim.LinearLayoutBackgroundTintUpdater;
import widget.anim.LinearLayoutFractionListener;
import widget.anim.LinearLayoutFractionUpdater;
import widget.anim.LinearLayoutScaleXListener;
import widget.anim.LinearLayoutScaleYListener;

/**
 * LinearLayout that plays a press animation on touch down and reverses it on release, as
 * AnimScaleButton does; animType bits: 1 scale, 2 background tint, 4 alpha, 8 stroke width. The
 * press listeners record how far each effect got (alpha, scaleX, scaleY, tintColor,
 * strokeWidthValue) so the release starts from there.
 */
public class AnimLinearLayout extends LinearLayout {
    /**
     * Durations in milliseconds; both are 250 unless the layout sets durationDown or durationUp.
     */
    public final int pressDuration;
    public final int releaseDuration;
    public final android.view.animation.Interpolator pressInterpolator;
    public final android.view.animation.Interpolator releaseInterpolator;
    public AnimatorSet pressAnimatorSet;
    public AnimatorSet releaseAnimatorSet;
    public final float pressScaleX;
    public final float pressScaleY;
    public final float pressAlpha;
    public final int pressColor;
    public boolean animEnabled;
    public int animType;
    public boolean strokeEnabled;
    public boolean strokeAnimEnabled;
    public int strokeColor;
    public int strokeWidth;
    /**
     * The width the outline shrinks to while pressed: 3 px by default, against a resting 9 px.
     */
    public int strokeEndWidth;
    public int cornerRadius;
    public Paint strokePaint;

    /**
     * The progress values start at the resting state, so a release that comes before any press
     * update animates from rest to rest.
     */
    public float alpha = 1.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public int tintColor = Color.WHITE;
    public float strokeWidthValue;

    public AnimLinearLayout(Context context) {
        this(context, null);
    }

    public AnimLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The same default style resource goes to the superclass and to obtainStyledAttributes, so
        // both fall back to one set of values.
        super(context, attrs, defStyleAttr, R.style.AnimLayout);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AnimLayout, defStyleAttr, R.style.AnimLayout);
        pressDuration = ta.getInteger(R.styleable.AnimLayout_durationDown, 250);
        releaseDuration = ta.getInteger(R.styleable.AnimLayout_durationUp, 250);
        pressInterpolator = AnimationUtils.loadInterpolator(context,
                ta.getResourceId(R.styleable.AnimLayout_interpolatorDown, R.anim.vigour_anim_layout_touch_down_interpolator));
        releaseInterpolator = AnimationUtils.loadInterpolator(context,
                ta.getResourceId(R.styleable.AnimLayout_interpolatorUp, R.anim.vigour_anim_layout_touch_up_interpolator));
        pressScaleX = ta.getFloat(R.styleable.AnimLayout_scaleX, 0.95f);
        pressScaleY = ta.getFloat(R.styleable.AnimLayout_scaleY, 0.95f);
        pressAlpha = ta.getFloat(R.styleable.AnimLayout_alpahEnd, 0.2f);
        pressColor = ta.getColor(R.styleable.AnimLayout_shadowColorEnd, Color.parseColor("#b2b2b2"));
        animEnabled = ta.getBoolean(R.styleable.AnimLayout_enableAnim, false);
        animType = ta.getInt(R.styleable.AnimLayout_animType, 0);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.AnimLayout_strokeWidth, 9);
        strokeEndWidth = ta.getDimensionPixelSize(R.styleable.AnimLayout_strokeEndWidth, 3);
        strokeEnabled = ta.getBoolean(R.styleable.AnimLayout_strokeEnable, false);
        strokeAnimEnabled = ta.getBoolean(R.styleable.AnimLayout_strokeAnimEnable, false);
        cornerRadius = ta.getDimensionPixelSize(R.styleable.AnimLayout_cornerRadius, 0);
        strokeColor = ta.getColor(R.styleable.AnimLayout_strokeColor, 0xFF579CF8);
        // The TypedArray is recycled only after every attribute has been read from it; nothing may
        // be read after this point.
        ta.recycle();
        // The drawn width starts at the resting width, which is also the width the release
        // animates back to.
        strokeWidthValue = strokeWidth;
        setWillNotDraw(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Mask 0xF: nothing runs unless at least one of the four effect bits is set. A disabled
        // view gets no effect but still receives the event.
        if (isEnabled() && animEnabled && (animType & 0xF) != 0) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Cancelling first keeps two sets from driving the same properties at once.
                cancelRunningAnimators();
                pressAnimatorSet = new AnimatorSet();
                // A press always starts from rest (scale 1, alpha 1, white tint, full stroke
                // width), never from the current values.
                play(pressAnimatorSet, 1.0f, 1.0f, 1.0f, pressScaleX, pressScaleY, pressAlpha,
                        Color.WHITE, pressColor, strokeWidth, strokeEndWidth, true);
                pressAnimatorSet.setDuration(pressDuration);
                pressAnimatorSet.setInterpolator(pressInterpolator);
                pressAnimatorSet.start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // This is read before the sets are cancelled. A release 120 ms into a 250 ms press
                // lasts 120 ms; a reading of 0 falls back to releaseDuration.
                long played = pressAnimatorSet != null ? pressAnimatorSet.getCurrentPlayTime() : 0;
                cancelRunningAnimators();
                releaseAnimatorSet = new AnimatorSet();
                // The release starts from the values recorded during the press, so a half-finished
                // press reverses from where it stopped.
                play(releaseAnimatorSet, scaleX, scaleY, alpha, 1.0f, 1.0f, 1.0f,
                        tintColor, Color.WHITE, strokeWidthValue, strokeWidth, false);
                releaseAnimatorSet.setDuration(played > 0 ? played : releaseDuration);
                releaseAnimatorSet.setInterpolator(releaseInterpolator);
                releaseAnimatorSet.start();
            }
        }
        // The event always goes on to the superclass, so the animation never consumes it and its
        // result never depends on it.
        return super.dispatchTouchEvent(event);
    }

    private void play(AnimatorSet set, float fromScaleX, float fromScaleY, float fromAlpha, float toScaleX,
                      float toScaleY, float toAlpha, int fromColor, int toColor, float fromStroke, float toStroke,
                      boolean press) {
        // Each enabled effect is added through playTogether, so all of them run in parallel with
        // the set's duration and interpolator.
        if ((animType & 1) != 0) {
            // ObjectAnimator drives the view's own scaleX and scaleY properties by name.
            ValueAnimator x = ObjectAnimator.ofFloat(this, "scaleX", fromScaleX, toScaleX);
            ValueAnimator y = ObjectAnimator.ofFloat(this, "scaleY", fromScaleY, toScaleY);
            x.addUpdateListener(new LinearLayoutScaleXListener(this));
            y.addUpdateListener(new LinearLayoutScaleYListener(this));
            set.playTogether(x, y);
        }
        if ((animType & 4) != 0) {
            ValueAnimator a = ObjectAnimator.ofFloat(this, "alpha", fromAlpha, toAlpha);
            a.addUpdateListener(new LinearLayoutAlphaListener(this));
            set.playTogether(a);
        }
        if ((animType & 2) != 0) {
            // ofArgb blends each ARGB channel separately; on press it runs from white towards
            // pressColor.
            ValueAnimator tint = ValueAnimator.ofArgb(fromColor, toColor);
            tint.addUpdateListener(press ? new LinearLayoutBackgroundTintListener(this) : new LinearLayoutBackgroundTintUpdater(this));
            set.playTogether(tint);
        }
        // The stroke animation needs bit 8 plus both strokeEnable and strokeAnimEnable; otherwise
        // the outline keeps its current width.
        if ((animType & 8) != 0 && strokeEnabled && strokeAnimEnabled) {
            ValueAnimator stroke = ValueAnimator.ofFloat(fromStroke, toStroke);
            stroke.addUpdateListener(press ? new LinearLayoutFractionListener(this) : new LinearLayoutFractionUpdater(this));
            set.playTogether(stroke);
        }
    }

    public final void cancelRunningAnimators() {
        // Only running sets are cancelled. Cancel leaves each property where it is rather than
        // jumping to the end value.
        if (pressAnimatorSet != null && pressAnimatorSet.isRunning()) {
            pressAnimatorSet.cancel();
        }
        if (releaseAnimatorSet != null && releaseAnimatorSet.isRunning()) {
            releaseAnimatorSet.cancel();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the outline lies on top of them.
        super.dispatchDraw(canvas);
        if (!strokeEnabled) {
            return;
        }
        if (strokePaint == null) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
        }
        strokePaint.setColor(isEnabled() ? strokeColor
                : (((int) (Color.alpha(strokeColor) * 0.3f)) << 24) | (strokeColor & 0xffffff));
        strokePaint.setStrokeWidth(strokeWidthValue);
        // The inset is half the resting width (9 px gives 4), so a stroke centred on the path
        // stays inside the bounds. The inset does not follow the animated width.
        int offset = strokeWidth / 2;
        canvas.drawRoundRect(offset, offset, getWidth() - offset, getHeight() - offset, cornerRadius, cornerRadius, strokePaint);
    }
}
