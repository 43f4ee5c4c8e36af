// Stand-in for the vendor UI core library's view helper (com.torviria.core.utils.VViewUtils): null-safe view setters,
// tinting, state-list colours and the press scale animation of clickable icons.
package com.torviria.core.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.R;

public final class VViewUtils {
    private static final float PRESSED_SCALE = 0.9f;

    private VViewUtils() {
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isVisibility(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static boolean isViewEnableClick(View view) {
        return view != null && view.isEnabled() && view.isClickable();
    }

    public static float getAlpha(View view) {
        return view == null ? 1f : view.getAlpha();
    }

    public static void setViewAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public static void setContentDescription(View view, CharSequence description) {
        if (view != null) {
            view.setContentDescription(description);
        }
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setTag(View view, int key, Object tag) {
        if (view != null) {
            view.setTag(key, tag);
        }
    }

    public static Object getTag(View view, int key) {
        return view == null || key == 0 ? null : view.getTag(key);
    }

    public static void setBackground(View view, Drawable background) {
        if (view != null) {
            view.setBackground(background);
        }
    }

    public static void setBackgroundTintList(View view, ColorStateList tint) {
        if (view != null) {
            view.setBackgroundTintList(tint);
        }
    }

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        if (view != null) {
            view.setImageDrawable(drawable);
        }
    }

    public static void setImageTintList(ImageView view, ColorStateList tint) {
        if (view != null) {
            view.setImageTintList(tint);
        }
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setTextColor(TextView view, ColorStateList colors) {
        if (view != null && colors != null) {
            view.setTextColor(colors);
        }
    }

    public static void setTextSize(TextView view, int unit, float size) {
        if (view != null) {
            view.setTextSize(unit, size);
        }
    }

    public static void setPadding(View view, int start, int top, int end, int bottom) {
        if (view != null) {
            view.setPaddingRelative(start, top, end, bottom);
        }
    }

    public static void setPaddingTop(View view, int top) {
        if (view != null) {
            view.setPaddingRelative(view.getPaddingStart(), top, view.getPaddingEnd(), view.getPaddingBottom());
        }
    }

    public static void setPaddingBottom(View view, int bottom) {
        if (view != null) {
            view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), bottom);
        }
    }

    public static void setMinimumHeight(View view, int height) {
        if (view != null) {
            view.setMinimumHeight(height);
        }
    }

    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams lp = view == null ? null : view.getLayoutParams();
        if (lp != null) {
            lp.width = width;
            view.setLayoutParams(lp);
        }
    }

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view == null ? null : view.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    public static void setMarginStart(View view, int margin) {
        ViewGroup.LayoutParams lp = view == null ? null : view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMarginStart(margin);
            view.setLayoutParams(lp);
        }
    }

    public static void setMarginEnd(View view, int margin) {
        ViewGroup.LayoutParams lp = view == null ? null : view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMarginEnd(margin);
            view.setLayoutParams(lp);
        }
    }

    /** Clips the view to a rounded rectangle of the given corner radius. */
    public static void setViewRadius(View view, final float radius) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    public static Drawable tintDrawableColor(Drawable drawable, ColorStateList tint, PorterDuff.Mode mode) {
        if (drawable == null) {
            return null;
        }
        Drawable tinted = drawable.mutate();
        tinted.setTintList(tint);
        tinted.setTintMode(mode);
        return tinted;
    }

    /** The colour with its alpha multiplied by the given fraction. */
    public static int colorPlusAlpha(int color, float alpha) {
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static ColorStateList generateStateListColors(int pressed, int disabled, int normal) {
        return new ColorStateList(new int[][]{
                {android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {}},
                new int[]{pressed, disabled, normal});
    }

    public static ColorStateList generateStateListColors(int pressed, int disabled, int focused, int selected, int normal) {
        return new ColorStateList(new int[][]{
                {android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {android.R.attr.state_focused},
                {android.R.attr.state_selected}, {}},
                new int[]{pressed, disabled, focused, selected, normal});
    }

    /** The colour, at 30% alpha when pressed or disabled. */
    public static ColorStateList generateStateListColorsByColor(int color) {
        int faded = colorPlusAlpha(color, 0.3f);
        return generateStateListColors(faded, faded, color);
    }

    public static Activity getActivityFromContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Scales the view down while it is pressed and back up on release. The two animators are kept in the view's
     * tags, where a popup anchored on the view follows them; clicks still reach the view.
     */
    public static void setClickAnimByTouchListener(final View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    animateScale(v, R.id.torviria_vcore_viewtouchlistener_down_animator_rom14, PRESSED_SCALE, 200);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    Object duration = v.getTag(R.id.torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14);
                    animateScale(v, R.id.torviria_vcore_viewtouchlistener_up_animator_rom14, 1f,
                            duration instanceof Integer ? (Integer) duration : 250);
                }
                return false;
            }
        });
    }

    private static void animateScale(final View view, int key, float to, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(view.getScaleX(), to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        });
        Object previous = view.getTag(key);
        if (previous instanceof ValueAnimator) {
            ((ValueAnimator) previous).cancel();
        }
        view.setTag(key, animator);
        animator.start();
    }
}
