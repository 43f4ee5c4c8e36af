/*
 * Wraps a single seekbar child in a RelativeLayout and forwards most seekbar calls to whichever
 * child initSeekbar created. When romVersion is below 14 and vigourStyle is set, the child is a
 * platform SeekBar built from a theme level style. Otherwise it is a VGearSeekbar. Each delegating
 * method checks hasGearSeekbar to pick its target. The tick level, tick count and tick description
 * calls reach the platform SeekBar by reflection, and on failure they return 0 or do nothing. The
 * constructors only record the context and ROM version. initSeekbar must therefore run before the
 * progress, thumb and listener calls, which otherwise dereference a null seekBar.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;

import java.lang.reflect.Method;
import java.util.List;

public class VGearSeekbarCompat extends RelativeLayout {
    /**
     * This is the constructor's context, used to build the child and to resolve color resources.
     */
    public Context context;
    /**
     * Set only by the gear branch of initSeekbar and cleared by the platform branches; a non-null
     * value routes every delegating call here.
     */
    public VGearSeekbar gearSeekbar;
    /**
     * The merged ROM version is read once at construction; initSeekbar compares it with 14 and
     * 13.5 to choose the child.
     */
    public float romVersion;
    /**
     * Set only by the platform branches; the gear branch leaves it as it was, so only
     * hasGearSeekbar decides which field is used.
     */
    public SeekBar seekBar;
    /**
     * Holds the last flag passed to initSeekbar, and stays false until that first call.
     */
    public boolean vigourStyle;

    /**
     * Each callback receives this wrapper rather than the inner seekbar, so receivers handle both
     * child kinds the same way.
     */
    public interface GearSeekbarChangeListener {
        void onProgressChanged2(VGearSeekbarCompat vGearSeekbarCompat);

        void onStartTrackingTouch2(VGearSeekbarCompat vGearSeekbarCompat);

        void onStopTrackingTouch2(VGearSeekbarCompat vGearSeekbarCompat);
    }

    public interface ToastListener {
    }

    /** Hands the gear seekbar's tracking and tick changes on to the listener, as changes of this view. */
    public final class GearSeekbarAdapter implements VAbsSeekbar.OnSeekBarChangeListener {
        /**
         * May be null; each callback then does nothing.
         */
        private final GearSeekbarChangeListener listener;

        GearSeekbarAdapter(GearSeekbarChangeListener listener) {
            this.listener = listener;
        }

        public void onStartTrackingTouch() {
            if (listener != null) {
                listener.onStartTrackingTouch2(VGearSeekbarCompat.this);
            }
        }

        public void onStopTrackingTouch() {
            if (listener != null) {
                listener.onStopTrackingTouch2(VGearSeekbarCompat.this);
            }
        }

        public void onProgressChanged() {
            if (listener != null) {
                listener.onProgressChanged2(VGearSeekbarCompat.this);
            }
        }
    }

    /**
     * Records the context and ROM version only; no child view exists until initSeekbar runs.
     */
    public VGearSeekbarCompat(Context context) {
        super(context);
        this.vigourStyle = false;
        this.context = context;
        this.romVersion = VRomVersionUtils.getMergedRomVersion(context);
    }

    /**
     * Builds and attaches the child for the chosen style. removeAllViews runs first, so a repeated
     * call replaces the old child instead of adding a second one.
     */
    public final void initSeekbar(boolean vigourStyle) {
        this.vigourStyle = vigourStyle;
        removeAllViews();
        try {
            float version = this.romVersion;
            // Example: romVersion 13.5 with vigourStyle true takes the os2_5 level style below,
            // and 13.0 takes the plain level style. A version of 14.0, or vigourStyle false, falls
            // through to the gear seekbar.
            if (version < 14.0d && this.vigourStyle) {
                // An exact float comparison is used here. 13.5f is exactly representable, so a
                // stored 13.5 matches.
                if (version == 13.5f) {
                    this.seekBar = new SeekBar(this.context, null, 0, com.vivo.widget.theme.R.style.Widget_Vigour_SeekBar_Level_os2_5);
                    // Cleared so that hasGearSeekbar reports false and calls go to the platform
                    // SeekBar.
                    this.gearSeekbar = null;
                    // -1 and -2 are ViewGroup.LayoutParams MATCH_PARENT width and WRAP_CONTENT
                    // height.
                    addView(this.seekBar, new ViewGroup.LayoutParams(-1, -2));
                    return;
                } else {
                    this.seekBar = new SeekBar(this.context, null, 0, com.vivo.widget.theme.R.style.Widget_Vigour_SeekBar_Level);
                    this.gearSeekbar = null;
                    addView(this.seekBar, new ViewGroup.LayoutParams(-1, -2));
                    return;
                }
            }
            // The (Context, int) constructor applies this style as defStyleRes without an
            // attribute set.
            VGearSeekbar vGearSeekbar = new VGearSeekbar(this.context, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
            this.gearSeekbar = vGearSeekbar;
            addView(vGearSeekbar, new ViewGroup.LayoutParams(-1, -2));
        } catch (Exception e) {
            // The failure is only logged. No child may be attached, and the fields keep whatever
            // they held before the throw.
            VLogUtils.e("VGearSeekbarCompat", "init VGearSeekbarCompat exception:" + e.getMessage());
        }
    }

    /**
     * True only after initSeekbar took the gear branch. This is the switch the delegating methods
     * use.
     */
    public final boolean hasGearSeekbar() {
        return this.gearSeekbar != null;
    }

    /**
     * The gear child answers directly. For the platform SeekBar, the method is found by name on
     * its runtime class. A missing method, a failed invoke or a null seekBar each give 0.
     */
    public int getCurrentTickLevel() {
        if (hasGearSeekbar()) {
            return this.gearSeekbar.getCurrentTickLevel();
        }
        try {
            Method method = this.seekBar.getClass().getMethod("getCurrentTickLevel", new Class[0]);
            SeekBar seekBar = this.seekBar;
            return ((Integer) method.invoke(seekBar, new Object[0])).intValue();
        } catch (Exception ignored) {
            return 0;
        }
    }

    public int getProgress() {
        return hasGearSeekbar() ? this.gearSeekbar.getProgress() : this.seekBar.getProgress();
    }

    public ProgressBar getProgressBar() {
        return hasGearSeekbar() ? this.gearSeekbar : this.seekBar;
    }

    public Drawable getThumb() {
        return hasGearSeekbar() ? this.gearSeekbar.getThumb() : this.seekBar.getThumb();
    }

    public int getThumbOffset() {
        return hasGearSeekbar() ? this.gearSeekbar.getThumbOffset() : this.seekBar.getThumbOffset();
    }

    /**
     * For the gear child, currentTick is written directly, and nothing happens when tickCount is 1
     * or less. Otherwise the call is forwarded by reflection and any failure is ignored.
     */
    public void setCurrentTickLevel(int level) {
        if (hasGearSeekbar()) {
            VGearSeekbar gearSeekbar = this.gearSeekbar;
            int maxLevel = gearSeekbar.tickCount;
            if (maxLevel > 1) {
                // clamp the level to [0, tickCount - 1]
                if (level >= --maxLevel) {
                    level = maxLevel;
                } else if (level < 0) {
                    level = 0;
                }
                // Only a real change sets progressDirty and calls invalidate; repeating the
                // current level leaves the view untouched.
                if (gearSeekbar.currentTick != level) {
                    gearSeekbar.currentTick = level;
                    gearSeekbar.progressDirty = true;
                    gearSeekbar.invalidate();
                }
            }
            return;
        }
        try {
            Method method = this.seekBar.getClass().getMethod("setCurrentTickLevel", Integer.TYPE);
            SeekBar seekBar = this.seekBar;
            method.invoke(seekBar, Integer.valueOf(level));
        } catch (Exception ignored) {
        }
    }

    public void setCustomAnchor(ViewGroup viewGroup) {
    }

    /**
     * Reaches only the gear child and is ignored for the platform SeekBar.
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        if (!hasGearSeekbar()) {
            return;
        }
        this.gearSeekbar.setFollowSystemColor(followSystemColor);
    }

    /**
     * Both paths report through GearSeekbarChangeListener with this wrapper as the argument. A
     * null listener is accepted and turns every callback into a no-op.
     */
    public void setOnSeekBarChangeListener(final GearSeekbarChangeListener gearSeekbarChangeListener) {
        if (hasGearSeekbar()) {
            this.gearSeekbar.setOnSeekBarChangeListener(new GearSeekbarAdapter(gearSeekbarChangeListener));
        } else {
            // The progress value and fromUser are dropped. Receivers read state back through
            // getProgress or getCurrentTickLevel.
            this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    GearSeekbarChangeListener listener = gearSeekbarChangeListener;
                    if (listener != null) {
                        listener.onProgressChanged2(VGearSeekbarCompat.this);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    GearSeekbarChangeListener listener = gearSeekbarChangeListener;
                    if (listener != null) {
                        listener.onStartTrackingTouch2(VGearSeekbarCompat.this);
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    GearSeekbarChangeListener listener = gearSeekbarChangeListener;
                    if (listener != null) {
                        listener.onStopTrackingTouch2(VGearSeekbarCompat.this);
                    }
                }
            });
        }
    }

    /**
     * Goes to whichever child is active; no range check happens at this level.
     */
    public void setProgress(int progress) {
        if (hasGearSeekbar()) {
            this.gearSeekbar.setProgress(progress);
        } else {
            this.seekBar.setProgress(progress);
        }
    }

    public void setThumb(Drawable drawable) {
        if (hasGearSeekbar()) {
            this.gearSeekbar.setThumb(drawable);
        } else {
            this.seekBar.setThumb(drawable);
        }
    }

    /**
     * Resolves the color resource through VResUtils before applying it. Has no effect on the
     * platform SeekBar.
     */
    public void setThumbColor(@ColorRes int colorRes) {
        if (!hasGearSeekbar()) {
            return;
        }
        this.gearSeekbar.setThumbColor(VResUtils.getColor(this.context, colorRes));
    }

    /**
     * Takes a ready color value, unlike setThumbColor, which takes a resource ID. Both reach only
     * the gear child.
     */
    public void setThumbColorInt(@ColorInt int color) {
        if (!hasGearSeekbar()) {
            return;
        }
        this.gearSeekbar.setThumbColor(color);
    }

    public void setThumbOffset(int thumbOffset) {
        if (hasGearSeekbar()) {
            this.gearSeekbar.setThumbOffset(thumbOffset);
        } else {
            this.seekBar.setThumbOffset(thumbOffset);
        }
    }

    /**
     * The platform path looks up a public method with a List parameter. Missing methods and invoke
     * failures are ignored.
     */
    public void setTickContentDes(List<String> list) {
        if (hasGearSeekbar()) {
            this.gearSeekbar.setTickContentDes(list);
            return;
        }
        try {
            Method method = this.seekBar.getClass().getMethod("setTickContentDes", List.class);
            SeekBar seekBar = this.seekBar;
            method.invoke(seekBar, list);
        } catch (Exception ignored) {
        }
    }

    /**
     * The reflective lookup needs the primitive int parameter, hence Integer.TYPE rather than
     * Integer.class.
     */
    public void setTickCount(int count) {
        if (hasGearSeekbar()) {
            this.gearSeekbar.setTickCount(count);
            return;
        }
        try {
            Method method = this.seekBar.getClass().getMethod("setTickCount", Integer.TYPE);
            SeekBar seekBar = this.seekBar;
            method.invoke(seekBar, Integer.valueOf(count));
        } catch (Exception ignored) {
        }
    }

    public void setTickMark(Drawable drawable) {
        if (hasGearSeekbar()) {
            this.gearSeekbar.setTickMark(drawable);
        } else {
            this.seekBar.setTickMark(drawable);
        }
    }

    public void setToastColor(@ColorInt int color) {
    }

    public void setToastLeftPadding(int padding) {
    }

    public void setToastListener(ToastListener toastListener) {
    }

    public void setToastRightPadding(int padding) {
    }

    public void setToastTextColor(@ColorInt int color) {
    }

    /**
     * Same setup as the one-argument constructor, but also passes the XML attributes to
     * RelativeLayout.
     */
    public VGearSeekbarCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.vigourStyle = false;
        this.context = context;
        this.romVersion = VRomVersionUtils.getMergedRomVersion(context);
    }

    /**
     * Same setup again, with the default style attribute also passed to RelativeLayout.
     */
    public VGearSeekbarCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.vigourStyle = false;
        this.context = context;
        this.romVersion = VRomVersionUtils.getMergedRomVersion(context);
    }
}
