/*
 * Animates a button on touch without changing its click behaviour. A down event starts a press set
 * of up to three animators chosen by the animType bits, and up or cancel replaces it with a
 * release set that runs back to the rest values. Update listeners keep scale, alpha and tintColor
 * current, so a release starts from wherever the press had reached, even when the press was cut
 * short. Both sets are cancelled before a new one starts, so only one runs at a time.
 */
package com.vivo.widget.common;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Button;

import widget.anim.ButtonAlphaListener;
import widget.anim.ButtonBackgroundTintListener;
import widget.anim.ButtonBackgroundTintUpdater;
import widget.anim.ButtonFloatListener;

/**
 * Button that shrinks, fades and tints its background while pressed (animType bits 1 scale,
 * 2 background tint, 4 alpha) and returns on release from where the press got to, which the
 * listeners record in scale, alpha and tintColor.
 */
public class AnimButton extends Button {
    public final int pressDuration;
    public final int releaseDuration;
    public final Interpolator pressInterpolator;
    public final Interpolator releaseInterpolator;
    public final float pressScale;
    public final float pressAlpha;
    public final int pressColor;
    public boolean animEnabled;
    public int animType;
    public AnimatorSet pressAnimatorSet;
    public AnimatorSet releaseAnimatorSet;

    /**
     * Rest values are 1, 1 and white, so a release with no press before it animates from rest to
     * rest.
     */
    public float alpha = 1.0f;
    public float scale = 1.0f;
    public int tintColor = Color.WHITE;

    public AnimButton(Context context) {
        this(context, null);
    }

    public AnimButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.style.AnimLayout);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AnimLayout, defStyleAttr, R.style.AnimLayout);
        // Unset attributes fall back to these defaults: 250 ms each way, scale 0.95 and alpha 0.2.
        pressDuration = ta.getInteger(R.styleable.AnimLayout_durationDown, 250);
        releaseDuration = ta.getInteger(R.styleable.AnimLayout_durationUp, 250);
        pressInterpolator = AnimationUtils.loadInterpolator(context,
                ta.getResourceId(R.styleable.AnimLayout_interpolatorDown, R.anim.vigour_anim_layout_touch_down_interpolator));
        releaseInterpolator = AnimationUtils.loadInterpolator(context,
                ta.getResourceId(R.styleable.AnimLayout_interpolatorUp, R.anim.vigour_anim_layout_touch_up_interpolator));
        pressScale = ta.getFloat(R.styleable.AnimLayout_scaleX, 0.95f);
        pressAlpha = ta.getFloat(R.styleable.AnimLayout_alpahEnd, 0.2f);
        pressColor = ta.getColor(R.styleable.AnimLayout_shadowColorEnd, Color.parseColor("#b2b2b2"));
        // Off unless the attribute enables it; an animType of 0 likewise leaves the button still.
        animEnabled = ta.getBoolean(R.styleable.AnimLayout_enableAnim, false);
        animType = ta.getInt(R.styleable.AnimLayout_animType, 0);
        ta.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Mask 7 covers the three effect bits; without at least one of them nothing is animated.
        if (isEnabled() && animEnabled && (animType & 7) != 0) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Cancelled first, so a release still running cannot keep changing the same
                // properties as the new press.
                cancelRunningAnimators();
                pressAnimatorSet = new AnimatorSet();
                play(pressAnimatorSet, 1.0f, pressScale, 1.0f, pressAlpha, Color.WHITE, pressColor, true);
                pressAnimatorSet.addListener(new AnimButtonAnimatorListener(this));
                pressAnimatorSet.setDuration(pressDuration);
                pressAnimatorSet.setInterpolator(pressInterpolator);
                pressAnimatorSet.start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Read before cancelling. The release lasts as long as the press has run: 120 ms
                // into a 250 ms press gives a 120 ms release, and 0 falls back to releaseDuration.
                long played = pressAnimatorSet != null ? pressAnimatorSet.getCurrentPlayTime() : 0;
                cancelRunningAnimators();
                releaseAnimatorSet = new AnimatorSet();
                // tintColor is passed even when bit 2 is off; play uses it only if the tint bit is
                // set.
                play(releaseAnimatorSet, scale, 1.0f, alpha, 1.0f, tintColor, Color.WHITE, false);
                releaseAnimatorSet.setDuration(played > 0 ? played : releaseDuration);
                releaseAnimatorSet.setInterpolator(releaseInterpolator);
                releaseAnimatorSet.start();
            }
        }
        // The event always reaches Button, so clicks and the pressed state behave as they would
        // without animation.
        return super.onTouchEvent(event);
    }

    private void play(AnimatorSet set, float fromScale, float toScale, float fromAlpha, float toAlpha,
                      int fromColor, int toColor, boolean press) {
        // Each enabled bit adds an animator, and all of them start together when the set starts.
        if ((animType & 1) != 0) {
            ValueAnimator s = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat("scaleX", fromScale, toScale),
                    PropertyValuesHolder.ofFloat("scaleY", fromScale, toScale));
            s.addUpdateListener(new ButtonFloatListener(this));
            set.playTogether(s);
        }
        if ((animType & 4) != 0) {
            ValueAnimator a = ObjectAnimator.ofFloat(this, "alpha", fromAlpha, toAlpha);
            a.addUpdateListener(new ButtonAlphaListener(this));
            set.playTogether(a);
        }
        if ((animType & 2) != 0) {
            // ofArgb blends each colour channel separately; press and release attach different
            // update listeners.
            ValueAnimator tint = ValueAnimator.ofArgb(fromColor, toColor);
            tint.addUpdateListener(press ? new ButtonBackgroundTintListener(this) : new ButtonBackgroundTintUpdater(this));
            set.playTogether(tint);
        }
    }

    public final void cancelRunningAnimators() {
        // Only running sets are cancelled; a finished or never-built set is left alone.
        if (pressAnimatorSet != null && pressAnimatorSet.isRunning()) {
            pressAnimatorSet.cancel();
        }
        if (releaseAnimatorSet != null && releaseAnimatorSet.isRunning()) {
            releaseAnimatorSet.cancel();
        }
    }
}
