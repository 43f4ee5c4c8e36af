/*
 * Implements a seek bar that only rests on a fixed number of evenly spaced ticks. Touch moves, key
 * presses and accessibility clicks all end in setTickLevel, which rounds a raw progress to the
 * nearest tick, pulses the vibrator when the tick changes, writes the tick's exact progress and
 * re-lays out the thumb. The table of tick progress values is rebuilt from the content width
 * whenever onMeasure or setTickCount marks it dirty. layoutThumb places the thumb drawable and its
 * hotspot and refreshes the gesture exclusion rects. onDraw paints the track, then the marks, then
 * the thumb. An inner ExploreByTouchHelper exposes the ticks as virtual views.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.PathInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import seekbar.internal.SeekbarDrawableUtils;
import seekbar.internal.VAbsSeekbarBoundsUpdater;
import seekbar.internal.VAbsSeekbarColorCallback;
import seekbar.internal.VAbsSeekbarDrawableUpdater;
import seekbar.internal.VAbsSeekbarResizeUpdater;

/**
 * Once setTickLevel has run, the progress sits exactly on an entry of tickPositions, and
 * currentTick is the index of that entry, kept within 0..tickCount-1.
 */
public abstract class VAbsSeekbar extends VBaseSeekbar {

    /* accessibility */
    public SeekbarAccessibilityHelper mAccessibilityHelper;
    /**
     * Per-tick accessibility labels, indexed by tick. When the list is empty, the helper builds a
     * percent string from tickPositions instead.
     */
    public List<String> tickDescriptions = new ArrayList<>();
    /**
     * When true, an RTL layout reverses both the thumb placement in layoutThumb and the touch
     * mapping in updateProgressFromTouch. The constructor turns it on.
     */
    public boolean mirrored;

    /**
     * Virtual view ids equal tick indices, so each id indexes tickPositions and tickDescriptions
     * directly. The helper is created in setTickCount; until then hover events skip it.
     */
    public final class SeekbarAccessibilityHelper extends ExploreByTouchHelper {
        /**
         * Reused for every virtual node; each call overwrites it before handing it to
         * setBoundsInParent.
         */
        public final Rect nodeBounds;

        public SeekbarAccessibilityHelper(View host) {
            super(host);
            nodeBounds = new Rect();
        }

        @Override
        public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
            // The flag set below is read by onInitializeAccessibilityNodeInfo, where it picks the
            // role description text.
            super.onInitializeAccessibilityEvent(host, event);
            // Any other event type
            // clears the flag, which switches the role description back to the thumb text.
            if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                accessibilityAdjusting = true;
            } else {
                accessibilityAdjusting = false;
            }
        }

        @Override
        public final void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
            // With labels present, the id indexes the list directly, so the list must hold at
            // least tickCount entries, as setTickContentDes requires. Without labels the event
            // gets empty text.
            if (tickDescriptions.size() > 0) {
                String va = tickDescriptions.get(virtualViewId);
                event.getText().add(va);
            } else {
                event.getText().add("");
            }
            // Only the tick the bar currently sits on is reported as checked.
            event.setChecked(virtualViewId == currentTick);
        }

        @Override
        public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            // A disabled bar gets the default node info only, with no role or state text.
            if (VAbsSeekbar.this.isEnabled()) {
                if (VAbsSeekbar.this.accessibilityAdjusting) {
                    String roleDescription = context.getResources().getString(R.string.torviria_seekbar_string_slide_description_rom13_5);
                    info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", roleDescription);
                } else {
                    String roleDescription = context.getResources().getString(R.string.torviria_seekbar_string_slide_thumb_rom13_5);
                    info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", roleDescription);
                }
                // The state text is the current tick's label. Without labels it is the percent
                // format filled with that tick's progress: with positions {0,33,66,100} at tick 2,
                // the string is built from 66.
                String va;
                if (tickDescriptions.size() > 0) {
                    va = tickDescriptions.get(currentTick);
                } else {
                    va = String.format(context.getResources().getString(R.string.torviria_seekbar_string_percent_rom13_5), tickPositions[currentTick] + "");
                }

                // setStateDescription goes to the unwrapped framework node. Any throwable from
                // either call, such as a missing method on an older platform, is logged instead of
                // aborting node creation.
                try {
                    info.unwrap().setStateDescription(context.getResources().getString(R.string.torviria_seekbar_string_selected_rom13_5) + va);
                    info.setRoleDescription(accessibilityAdjusting ? context.getText(R.string.torviria_seekbar_string_slide_description_rom13_5) : context.getText(R.string.torviria_seekbar_string_slide_thumb_rom13_5));
                } catch (Throwable e) {
                    VLogUtils.e("vseekbar_4.1.0.3_AbsSeekBar", "onInitializeAccessibilityNodeInfo, error");
                }
            }
        }

        @Override
        public final void getVisibleVirtualViews(List<Integer> virtualViewIds) {
            // Both version branches list every tick index, 0..tickCount-1, as a virtual view id.
            // The single id 0 is used only when neither flag is set.
            if (isRom135Plus) {
                for (int index = 0; index < tickCount; index += 1) {
                    virtualViewIds.add(index);
                }
            } else if (isRomBelow135) {
                for (int index = 0; index < tickCount; index += 1) {
                    virtualViewIds.add(index);
                }
            } else {
                virtualViewIds.add(0);
            }
        }

        @Override
        public final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
            switch (action) {
                // A click on a tick replays a whole drag (start tracking, snap, stop tracking), so
                // listeners get the same callback order as they do for a touch.
                case AccessibilityNodeInfoCompat.ACTION_CLICK:
                    String val;
                    if (changeListener != null) {
                        ((VGearSeekbarCompat.GearSeekbarAdapter) changeListener).onStartTrackingTouch();
                    }

                    // Passing the tick's own stored progress makes setTickLevel land exactly on
                    // that tick, with the progress change animated.
                    VAbsSeekbar.this.setTickLevel(VAbsSeekbar.this.tickPositions[virtualViewId], false, true);
                    if (changeListener != null) {
                        ((VGearSeekbarCompat.GearSeekbarAdapter) changeListener).onStopTrackingTouch();
                    }

                    // The announcement uses the tick's label when labels exist. Otherwise it uses
                    // the tick's progress value in the percent variant of the switched-to string.
                    if (VAbsSeekbar.this.tickDescriptions.size() > 0) {
                        val = String.format(VAbsSeekbar.this.context.getResources().getString(
                                R.string.torviria_seekbar_string_switched_to_rom13_5), VAbsSeekbar.this.tickDescriptions.get(virtualViewId));
                    } else {
                        val = String.format(VAbsSeekbar.this.context.getResources().getString(R.string.torviria_seekbar_string_switched_to_percent_rom13_5), VAbsSeekbar.this.tickPositions[virtualViewId] + "");
                    }

                    announceForAccessibility(val);
                    // true reports the click as handled; every other action returns false.
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public final int getVirtualViewAt(float x, float y) {
            // Maps a hover x to a tick index, capped at tickCount-1. With 5 ticks over 400 px of
            // content the gap is 100 px. At x = 160 the 13.5+ branch rounds (1.6 + 0.5, giving 2);
            // the other branch truncates, giving 1.
            int pos = 0;
            if (VAbsSeekbar.this.isRom135Plus) {
                float valueGap = (float) (VAbsSeekbar.this.getWidth() - VAbsSeekbar.this.getPaddingLeft() - VAbsSeekbar.this.getPaddingRight()) / (VAbsSeekbar.this.tickCount - 1);
                pos = Math.min(VAbsSeekbar.this.tickCount - 1, (int) (x / valueGap + 0.5F));
            } else if (VAbsSeekbar.this.isRomBelow135) {
                float valueGap = (float) (VAbsSeekbar.this.getWidth() - VAbsSeekbar.this.getPaddingLeft() - VAbsSeekbar.this.getPaddingRight()) / (VAbsSeekbar.this.tickCount - 1);
                pos = Math.min(VAbsSeekbar.this.tickCount - 1, (int) (x / valueGap));
            }

            return pos;
        }

        @Override
        public final void onPopulateNodeForVirtualView(int virtualViewId, @NonNull AccessibilityNodeInfoCompat node) {
            // The node text is the label or percent string; for the selected tick the selected
            // prefix is added further down.
            String contentDescription;
            if (tickDescriptions.size() > 0) {
                contentDescription = tickDescriptions.get(virtualViewId);
                node.setText(contentDescription);
            } else {
                contentDescription = String.format(VAbsSeekbar.this.context.getResources().getString(R.string.torviria_seekbar_string_percent_rom13_5), VAbsSeekbar.this.tickPositions[virtualViewId] + "");
                node.setText(contentDescription);
            }

            Rect boundsInParent = null;
            if (VAbsSeekbar.this.isRom135Plus) {
                VAbsSeekbar.this.tickMarkDrawable.getIntrinsicWidth();
                VAbsSeekbar.this.getHeight();
                int mThumbWidth = VAbsSeekbar.this.thumbDrawable.getIntrinsicWidth();
                int mThumbHeight = VAbsSeekbar.this.thumbDrawable.getIntrinsicHeight();
                // In the 13.5+ branch a node starts at tickSpace*id, spans 1.5 thumb widths, and
                // runs from minus one thumb height to 1.5 thumb heights. With 300 px of content, 4
                // ticks and a 40x40 thumb, tick 2 gets (200,-40,260,60).
                float realWidth = VAbsSeekbar.this.getWidth() - VAbsSeekbar.this.getPaddingLeft() - VAbsSeekbar.this.getPaddingRight();
                int tickSpace = (int) (realWidth / (VAbsSeekbar.this.tickCount - 1));
                int viewX = tickSpace * virtualViewId;
                nodeBounds.set(viewX, -mThumbHeight, viewX + mThumbWidth + mThumbWidth / 2, mThumbHeight + mThumbHeight / 2);
                boundsInParent = nodeBounds;
            } else if (VAbsSeekbar.this.isRomBelow135) {
                // The older branch divides the width by tickCount and subtracts 1, then adds half
                // an interval plus one mark width per earlier tick. With 300 px, 4 ticks, a 40x40
                // thumb and 6 px marks, the interval is 74 and tick 2 spans (197,-80,317,80).
                int mInterval = (int) ((float) (VAbsSeekbar.this.getWidth() - VAbsSeekbar.this.getPaddingLeft() - VAbsSeekbar.this.getPaddingRight()) / VAbsSeekbar.this.tickCount - 1.0F);
                int mThumbWidth = VAbsSeekbar.this.thumbDrawable.getIntrinsicWidth();
                int mThumbHeight = VAbsSeekbar.this.thumbDrawable.getIntrinsicHeight();
                int viewX = mInterval * virtualViewId + mInterval / 2 + (VAbsSeekbar.this.tickMarkDrawable.getIntrinsicWidth()) * virtualViewId;
                nodeBounds.set(viewX, -mThumbHeight * 2, viewX + mThumbWidth * 3, mThumbHeight * 2);
                boundsInParent = nodeBounds;
            }

            // boundsInParent stays null when neither version flag is set, and the node keeps the
            // helper's default bounds.
            if (null != boundsInParent) {
                node.setBoundsInParent(boundsInParent);
            }

            // Only ticks other than the current one are checkable and clickable. The current tick
            // drops the click action, and its text gains the selected prefix.
            if (VAbsSeekbar.this.currentTick != virtualViewId) {
                node.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK);
                node.setCheckable(true);
                node.setChecked(false);
            } else {
                node.setClickable(false);
                node.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                node.setText(VAbsSeekbar.this.context.getResources().getString(R.string.torviria_seekbar_string_selected_rom13_5) + contentDescription);
            }
        }
    }

    /**
     * Set on ACTION_DOWN when the press lands within thumbTouchMargin of the thumb. ACTION_UP then
     * cancels the shrink animation and starts the expand one.
     */
    public boolean pressedOnThumb;
    /**
     * True from the start of a drag (or during a tap's own start/stop cycle) until endTracking;
     * while it is set, every move updates progress.
     */
    public boolean dragging;
    /**
     * Set when the down misses the thumb, or while a move stays within slop of the down point.
     * layoutThumb animates the thumb only when this is set and no touch is active, for example on
     * the up of a tap away from the thumb.
     */
    public boolean nearThumb;
    /**
     * Keeps a vertical move from handing the gesture to the parent when the press began on the
     * thumb.
     */
    public boolean downOnThumb;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while set, layoutThumb moves the
     * thumb at once instead of animating it.
     */
    public boolean touchActive;
    /**
     * shrinkAnimator runs while the thumb is pressed; ACTION_UP cancels it and starts
     * expandAnimator. Both drive the thumb through update listeners.
     */
    public ValueAnimator shrinkAnimator;
    public ValueAnimator expandAnimator;
    public int shrinkDuration;
    public PathInterpolator thumbInterpolator;
    public ValueAnimator thumbAnimator;
    /**
     * Left edge of the thumb drawable after the last immediate placement. A different new hotspot
     * left is what can trigger the slide animation.
     */
    public int thumbLeft;
    /**
     * When false, the default, dispatchTouchEvent stops the parent from intercepting between down
     * and up.
     */
    public boolean allowDispatchTouchEvent;
    /**
     * Thumb rectangle without hotspot padding, in content coordinates; layoutThumb both reads and
     * rewrites it.
     */
    public final Rect thumbBounds = new Rect();
    public final int touchSlop;
    /**
     * Progress value of each tick, indexed by tick, built by computeTickPositions.
     */
    public int[] tickPositions;
    public int thumbColor;
    public Drawable thumbDrawable;
    public Drawable tickMarkDrawable;
    /**
     * How far the thumb may overhang the content edges. onDraw shifts the thumb left by this
     * amount, and layoutThumb adds twice it to the travel.
     */
    public int thumbOffset;
    public int thumbWidth;
    public int thumbHeight;
    public Drawable pendingThumb;
    /**
     * Hotspot extents; layoutThumb raises them to at least the thumb size and spreads the extra
     * evenly around the thumb.
     */
    public int hotspotWidth;
    public int hotspotHeight;
    /**
     * Every listener callback casts to VGearSeekbarCompat.GearSeekbarAdapter, so a listener set on
     * this bar must be of that type.
     */
    public OnSeekBarChangeListener changeListener;
    public float touchDownX;
    public float touchDownY;
    /**
     * Pixel slack on each side of the thumb within which a down still counts as pressing the
     * thumb.
     */
    public final int thumbTouchMargin = 80;
    /**
     * Multiplier on the one-tick step used by onKeyDown.
     */
    public final int keyStep = 1;
    /**
     * Alpha of the progress drawable when disabled: 0.5 gives 127 out of 255.
     */
    public final float disabledAlpha = 0.5F;
    /**
     * Set when a vertical move hands the gesture to the parent. The next up or cancel clears it
     * and returns false without changing progress.
     */
    public boolean scrollIntercepted;
    /**
     * Difference, as a fraction of the content width, between the thumb and the down point. It is
     * added to each touch scale so a drag started off-centre on the thumb does not jump. It is
     * zero when the down was more than thumbOffset pixels away.
     */
    public float touchOffset;
    public int tickCount;
    public int currentTick;
    /**
     * tickPositionsDirty forces the table to be rebuilt before next use. progressDirty is cleared
     * once drawTickMarks has re-snapped the progress.
     */
    public boolean tickPositionsDirty;
    public boolean progressDirty;
    public final boolean hapticEnabled = true;
    public boolean customThumbColor;
    /**
     * -1 means no colour or no index. drawTickMarks draws tintedTickMark at position
     * tintedTickIndex-1, so the index is one-based.
     */
    public int tickMarkColor = -1;
    public int tintedTickIndex = -1;
    public Drawable tintedTickMark;
    public boolean customThumb;
    public boolean followSystemColor;
    /**
     * Chooses between the slide-description and slide-thumb role texts; set by the helper's event
     * initialisation.
     */
    public boolean accessibilityAdjusting;
    public final Context context;
    /**
     * State-list thumb built from the global theme. When present, it wins over every colour
     * request in applyThumbColor and turns off the press animations.
     */
    public StateListDrawable globalThumbDrawable;

    /**
     * Zero-based tick index, not the progress value.
     */
    public int getCurrentTickLevel() {
        return currentTick;

    }

    /**
     * Stores the given list itself and rejects lists shorter than tickCount, so call it after
     * setTickCount. A later, larger tick count is not checked against it.
     */
    public void setTickContentDes(List<String> contentDes) {
        if (contentDes.size() < tickCount) {
            throw new IllegalArgumentException("contentDes list的size必须大于等于设置tickcount");
        }
        this.tickDescriptions = contentDes;
    }

    /**
     * Declares no methods; callbacks reach the listener only through the adapter cast.
     */
    public interface OnSeekBarChangeListener {
    }

    /**
     * Static bridges that let code holding a seek bar instance reach the private colour setters.
     */
    public static void applyLegacySystemColor(VAbsSeekbar seekBar, float Version) {
        seekBar.setSeekbarSystemColorRom13AndLess(Version);
    }

    public static void applyNightModeColors(VAbsSeekbar seekBar, int[] seekColor) {
        seekBar.setSeekbarSystemColorNightModeRom14(seekColor);
    }

    public static void applyDayModeColors(VAbsSeekbar seekBar, int[] seekColor) {
        seekBar.setSeekbarSystemColorByDayModeRom14(seekColor);
    }

    public VAbsSeekbar(Context context) {
        this(context, null);
    }

    /**
     * Each shorter constructor delegates down, using the same level style for both the attribute
     * style and the style resource.
     */
    public VAbsSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
    }

    public VAbsSeekbar(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
    }


    public final boolean globalThemeApplied;
    public final boolean isRom135Plus;
    public final boolean isRomBelow135;

    public VAbsSeekbar(Context context, AttributeSet attrs, int defStyle, int styleRes) {
        super(context, attrs, defStyle, styleRes);
        VLogUtils.d("vseekbar_4.1.0.3_AbsSeekBar", "init");
        // The global theme check comes first because the choice of thumb below depends on it.
        this.globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // Sets this view's night mode to 0 through the helper; each draw path does the same for
        // the canvas.
        VReflectionUtils.setNightMode(this, 0);
        this.context = context;
        //具备全局换肤
        if (globalThemeApplied) {
            // Looks up themed thumb drawables by name and combines them into a pressed/selected
            // state list; a null result falls back to the resource thumb below.
            int normal = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_seek_thumb_normal_light", "drawable", "vivo");
            VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_seek_thumb_pressed_light", "drawable", "vivo");
            int selected = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_seek_thumb_selected_light", "drawable", "vivo");
            globalThumbDrawable = SeekbarDrawableUtils.createPressedSelectedDrawable(VResUtils.getDrawable(context, normal), VResUtils.getDrawable(context, normal), VResUtils.getDrawable(context, selected));
            if (globalThumbDrawable != null) {
                this.setThumbInternal(this.globalThumbDrawable);
            }
        }

        // Used when no theme is applied or the themed thumb could not be built: the resource thumb
        // has its named path recoloured for stroke and for fill.
        if (!globalThemeApplied || globalThumbDrawable == null) {
            //不具备全局换肤:取建议值作为默认颜色
            Drawable drawable = VResUtils.getDrawable(context, R.drawable.torviria_seekbar_level_thumb_rom13_5);
            //修改drawable描边
            Map<String, Integer> colorMap1 = new HashMap<>();
            colorMap1.put("GEARSEEKBAR_THUMB_ROM13_5", VResUtils.getColor(context, R.color.torviria_seekbar_strokecolor_seekbar_thumb_rom13_5));
            SeekbarDrawableUtils.applyStrokeColors(drawable, colorMap1);
            //修改drawable填充
            Map<String, Integer> colorMap = new HashMap<>();
            colorMap.put("GEARSEEKBAR_THUMB_ROM13_5", VResUtils.getColor(context, R.color.torviria_seekbar_color_seekbar_thumb_rom13_5));
            SeekbarDrawableUtils.applyFillColors(drawable, colorMap);
            this.setThumbInternal(drawable);
        }
        mirrored = true;
        // Tick marks are square gradient drawables as wide as the gear width. The track is the
        // horizontal drawable, rounded with half that width as its radius.
        Drawable tickMark = SeekbarDrawableUtils.createGradientDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), getResources().getColor(R.color.torviria_seekbar_color_seekbar_tick_mark_rom13_5), false);
        this.setTickMark(tickMark);
        Drawable drawable= getResources().getDrawable(R.drawable.torviria_seekbar_level_horizontal_light_rom13_5);
        this.setProgressDrawableInternal(SeekbarDrawableUtils.toRoundedBitmapDrawable(context, (getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width) / 2), drawable));
        this.setThumbOffset(context.getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_offset));
        ViewConfiguration config = ViewConfiguration.get(context);
        // touchSlop is the distance in onTouchEvent that separates a tap from a drag, and a
        // horizontal drag from a vertical hand-off.
        this.touchSlop = config.getScaledTouchSlop();
        this.thumbExclusionMaxSize = getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_exclusion_max_size);
        vibrator = getContext().getSystemService(Vibrator.class);
        // The two flags split at version 13.5, one for 13.5 and above and one for below, and
        // select the layout arithmetic in the accessibility helper.
        float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(context);
        this.isRom135Plus = mergedRomVersion >= 13.5F;
        this.isRomBelow135 = mergedRomVersion < 13.5F;
    }

    /**
     * Fraction of the range covered by the current progress: min 0, max 100 and progress 66 give
     * 0.66. An empty or inverted range returns 0 rather than dividing by zero.
     */
    private float getScale() {
        int min = this.getMinCompat();
        int max = this.getMax();
        int range = max - min;
        return range > 0 ? (float) (this.getProgress() - min) / (float) range : 0.0F;
    }

    public final int thumbExclusionMaxSize;
    /**
     * Exclusion rects supplied by the caller, kept so the thumb rect can be put in front of them
     * on each layout.
     */
    public List<Rect> exclusionRects = Collections.emptyList();
    public final Vibrator vibrator;
    /**
     * Buffers reused by updateGestureExclusionRects on every layout.
     */
    public final ArrayList<Rect> gestureRects = new ArrayList<>();
    public final Rect tempRect = new Rect();

    @Override
    public void setSystemGestureExclusionRects(@NonNull List<Rect> rects) {
        // The stored rects are merged with the thumb's rect instead of being passed straight
        // through.
        this.exclusionRects = rects;
        this.updateGestureExclusionRects();
    }

    /**
     * Calls the superclass setter directly; the public setProgressDrawable override delegates
     * here.
     */
    private void setProgressDrawableInternal(Drawable d) {
        super.setProgressDrawable(d);
    }

    /**
     * Day colours: the thumb stroke comes from index 2, the progress tint from 11 and the tick
     * marks from 9, so the array needs at least 12 entries.
     */
    private void setSeekbarSystemColorByDayModeRom14(int[] seekColors) {
        this.applyThumbColor(seekColors[2]);
        this.setProgressDrawableInternal(SeekbarDrawableUtils.toRoundedBitmapDrawable(context, (getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width) / 2), SeekbarDrawableUtils.createTintedVectorDrawable(context, R.drawable.torviria_seekbar_level_horizontal_light_rom13_5, "GEARSEEKBAR_PROGRESS_ROM13_5", seekColors[11])));
        this.tickMarkDrawable = SeekbarDrawableUtils.createGradientDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), seekColors[9], false);
        this.setTickMark(tickMarkDrawable);
    }

    /**
     * Night colours: the thumb from index 1, the progress from 7 and the tick marks from 9, so the
     * array needs at least 10 entries.
     */
    private void setSeekbarSystemColorNightModeRom14(int[] seekColors) {
        this.applyThumbColor(seekColors[1]);
        this.setProgressDrawableInternal(SeekbarDrawableUtils.toRoundedBitmapDrawable(context, (getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width) / 2), SeekbarDrawableUtils.createTintedVectorDrawable(context, R.drawable.torviria_seekbar_level_horizontal_light_rom13_5, "GEARSEEKBAR_PROGRESS_ROM13_5", seekColors[7])));
        this.tickMarkDrawable = SeekbarDrawableUtils.createGradientDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), seekColors[9], false);
        this.setTickMark(tickMarkDrawable);
    }

    /**
     * Recolours only the thumb, using the system primary colour; -1 means no colour is available,
     * and the thumb is left as it is.
     */
    private void setSeekbarSystemColorRom13AndLess(float Version) {
        int accentColor = VThemeIconUtils.getSystemPrimaryColor();
        if (-1 == accentColor) {
            return;
        }
        this.applyThumbColor(accentColor);
    }

    /**
     * The given colour goes only to the thumb's stroke; the fill always takes the resource colour.
     * With the global theme thumb present, the colour is ignored and that thumb is reinstalled.
     */
    public final void applyThumbColor(@ColorInt int color) {
        if (globalThemeApplied && globalThumbDrawable != null) {
            // 具备全局换肤
            thumbDrawable = globalThumbDrawable;
        } else {
            thumbDrawable = VResUtils.getDrawable(context, R.drawable.torviria_seekbar_level_thumb_rom13_5);
            Map<String, Integer> colorMap = new HashMap<>();
            colorMap.put("GEARSEEKBAR_THUMB_ROM13_5", color);
            SeekbarDrawableUtils.applyStrokeColors(thumbDrawable, colorMap);
            colorMap = new HashMap<>();
            colorMap.put("GEARSEEKBAR_THUMB_ROM13_5", VResUtils.getColor(context, R.color.torviria_seekbar_color_seekbar_thumb_rom13_5));
            SeekbarDrawableUtils.applyFillColors(thumbDrawable, colorMap);
        }
        setThumbInternal(thumbDrawable);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Resets canvas night mode before children draw, as onDraw and drawTickMarks also do.
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.dispatchDraw(canvas);
    }

    @Override
    public final boolean dispatchHoverEvent(MotionEvent event) {
        // Hover goes to the accessibility helper first so touch exploration can land on ticks;
        // only hovers it does not handle reach the default path.
        return mAccessibilityHelper != null && mAccessibilityHelper.dispatchHoverEvent(event) ? true : super.dispatchHoverEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Unless allowed, the bar claims the gesture from the parent on down and releases it on
        // up. Move and cancel leave the request unchanged here.
        if (!allowDispatchTouchEvent) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (thumbDrawable != null) {
            thumbDrawable.setHotspot(x, y);
        }
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable progressDrawable = this.getProgressDrawable();
        // A disabled bar's track is drawn at alpha 127; an enabled one at 255.
        if ((progressDrawable != null) && (disabledAlpha < 1.0F)) {
            progressDrawable.setAlpha(this.isEnabled() ? 255 : (int) (disabledAlpha * 255.0F));
        }

        Drawable thumbDrawable = this.thumbDrawable;
        // Stateful drawables are invalidated only when setState reports a visual change.
        if (thumbDrawable != null && thumbDrawable.isStateful()) {
            if (thumbDrawable.setState(this.getDrawableState())) {
                this.invalidateDrawable(thumbDrawable);
            }
        }

        Drawable tickMark = this.tickMarkDrawable;
        if ((tickMark != null) && (tickMark.isStateful()) && tickMark.setState(this.getDrawableState())) {
            this.invalidateDrawable(tickMark);
        }
    }

    public final void drawTickMarks(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        if (tickMarkDrawable != null) {
            // When either flag is set, the table is rebuilt if needed and the progress re-snapped
            // to currentTick before drawing, so the thumb follows a width change.
            if (progressDirty || tickPositionsDirty) {
                if (null == tickPositions || tickPositionsDirty) {
                    this.computeTickPositions();
                }

                setTickLevel(tickPositions[this.currentTick], true, false);
                progressDirty = false;
            }

            VReflectionUtils.setCanvasNightMode(canvas, 0);
            // Fewer than three ticks draw no marks.
            int tickPointCount = tickCount - 1;
            if (tickPointCount > 1) {
                int markWidth = tickMarkDrawable.getIntrinsicWidth();
                int markHeight = tickMarkDrawable.getIntrinsicHeight();
                // Bounds are centred on the origin; an unknown intrinsic size (-1) falls back to a
                // half-extent of 1 px.
                int left = markWidth >= 0 ? markWidth / 2 : 1;
                int top = markHeight >= 0 ? markHeight / 2 : 1;
                tickMarkDrawable.setBounds(-left, -top, left, top);
                // Tick centres run from half a mark inside the left padding to half a mark inside
                // the right. 300 px of content, 6 px marks and 4 ticks give (300 - 6) / 3 = 98 px.
                float spacePerTick = (float) (this.getWidth() - this.getPaddingLeft() - this.getPaddingRight() - markWidth) / (float) tickPointCount;
                int saveCount = canvas.save();
                // The origin moves to the first tick centre at mid-height; each step of the loop
                // draws at the origin and then moves right.
                canvas.translate((float) this.getPaddingLeft() + left, this.getHeight() / 2.0F);

                for (int i = 0; i < tickCount; i++) {
                    // The tinted mark replaces the plain one at the one-based tintedTickIndex. The
                    // last tick is drawn without a further translate.
                    if (tintedTickIndex != -1 && i + 1 == tintedTickIndex && tintedTickMark != null) {
                        tintedTickMark.setBounds(tickMarkDrawable.getBounds());
                        tintedTickMark.draw(canvas);
                        if(i != tickCount -1) {
                            canvas.translate(spacePerTick, 0);
                        }
                    } else {
                        if (i == tickCount - 1) {
                            tickMarkDrawable.draw(canvas);
                        } else {
                            tickMarkDrawable.draw(canvas);
                            canvas.translate(spacePerTick, 0);
                        }
                    }
                }

                canvas.restoreToCount(saveCount);
            }

        }
    }

    /**
     * Each entry is min + range * i / (tickCount - 1), truncated, computed through the pixel spacing.
     * With min 0, max 100, 4 ticks and a 300 px content width, the spacing is 100 px and the
     * positions are 0, 33, 66, 100. thumbDrawable must already be set.
     */
    public final void computeTickPositions() {
        int pointCount = tickCount - 1;
        // thumbWidth is refreshed here and later used for hotspot sizing in layoutThumb.
        this.thumbWidth = thumbDrawable.getIntrinsicWidth();
        float space = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / pointCount;
        int mRealWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int mRange = getMax() - getMinCompat();
        tickPositions = new int[tickCount];
        tickPositions[0] = getMinCompat();

        // Before layout the content width is 0, so every product is NaN or 0 and every entry
        // becomes the minimum. onMeasure marks the table dirty so it is rebuilt once a real width exists.
        for (int i = 0; i < tickCount; i++) {
            tickPositions[i] = getMinCompat() + (int) (mRange / (float) mRealWidth * (space * i));
        }

        tickPositionsDirty = false;
    }

    public final void endTracking() {
        // The flags are cleared before the stop callback, so the listener already sees tracking as
        // ended.
        this.dragging = false;
        this.nearThumb = false;
        if (this.changeListener != null) {
            ((VGearSeekbarCompat.GearSeekbarAdapter) changeListener).onStopTrackingTouch();
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return VAbsSeekbar.class.getName();
    }

    public int getThumbOffset() {
        return this.thumbOffset;
    }

    public Drawable getThumb() {
        return this.thumbDrawable;
    }

    public Drawable getTickMark() {
        return this.tickMarkDrawable;
    }

    public final boolean setTickLevel(int newProgress, boolean fromUser, boolean animate) {
        getProgress();
        // Kept so onProgressChanged fires only when the tick index really changes.
        int oldTickLevel = this.currentTick;
        if (tickPositions == null || tickPositionsDirty) {
            computeTickPositions();
        }
        int minCompat = this.getMinCompat();
        int maxCompat = this.getMax();
        int wholeRange = maxCompat - minCompat;
        int scale = tickCount - 1;
        // Rounds to the nearest tick and clamps. With min 0, max 100 and 4 ticks, each tick spans
        // 33.33: 50 gives 1.5 + 0.5, so tick 2, and 160 gives 5, clamped to 3.
        int newTickLevel = (int) ((newProgress - minCompat) / (wholeRange / (float) scale) + 0.5F);
        if (newTickLevel < scale) {
            if (newTickLevel < 0) {
                newTickLevel = 0;
            }
        } else {
            newTickLevel = scale;
        }

        // The haptic pulse fires only on a tick change, only if the LRA property reads "1", and
        // only if the system haptic setting is on (default on). vibratorPro is looked up
        // reflectively on the vibrator's class; any failure is printed and skipped.
        if (newTickLevel != currentTick) {
            boolean mSupportLra = false;
            if (hapticEnabled) {
                mSupportLra = "1".equals(SeekbarDrawableUtils.getLraSupportProperty()) ? true : false;
                if (vibrator != null && mSupportLra) {
                    boolean mHapticOn = Settings.System.getInt(getContext().getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0;
                    if (mHapticOn) {
                        Class clazz = this.vibrator.getClass();
                        try {
                            Method vibratorPro = clazz.getDeclaredMethod("vibratorPro", int.class, long.class, int.class);
                            if (vibratorPro != null) {
                                vibratorPro.invoke(vibrator, 113, -1, -1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            this.currentTick = newTickLevel;

        }

        // The progress is always rewritten to the exact tick value, even without a tick change.
        // The thumb is re-laid out with Integer.MIN_VALUE, which keeps its vertical position.
        this.setProgress(tickPositions[newTickLevel], animate);
        this.layoutThumb(this.getWidth(), this.getThumb(), this.getScale(), Integer.MIN_VALUE);
        this.invalidate();
        if (changeListener != null) {
            if (oldTickLevel != currentTick) {
                ((VGearSeekbarCompat.GearSeekbarAdapter) changeListener).onProgressChanged();
            }
        }
        // Always reports that the level was applied.
        return true;
    }

    /**
     * gapForCenteringTrack is the thumb's new top, or Integer.MIN_VALUE to keep its current
     * vertical bounds.
     */
    public final void layoutThumb(int width, Drawable thumb, float scale, int gapForCenteringTrack) {
        Drawable tDrawable = thumbDrawable;

        Rect thumbBounds = this.thumbBounds;
        // Resetting the drawable to the hotspot-free thumbBounds first makes its old top and
        // bottom readable below.
        tDrawable.setBounds(thumbBounds.left, thumbBounds.top, thumbBounds.right, thumbBounds.bottom);
        int available = width - getPaddingStart() - getPaddingEnd();
        int drawableWidth = tDrawable.getIntrinsicWidth();
        int drawableHeight = tDrawable.getIntrinsicHeight();
        // Travel is the content width minus the thumb, widened by thumbOffset on each side. 300 px
        // of content, a 40 px thumb and offset 10 give 280; scale 0.5 puts the thumb at 140.
        int gap = thumbOffset * 2 + (available - drawableWidth);
        int thumbPos = (int) (scale * gap + 0.5F);
        int bottom;
        int top;
        if (gapForCenteringTrack == Integer.MIN_VALUE) {
            Rect oldBounds = tDrawable.getBounds();
            top = oldBounds.top;
            bottom = oldBounds.bottom;
        } else {
            top = gapForCenteringTrack;
            bottom = gapForCenteringTrack + drawableHeight;
        }

        // In mirrored RTL the position counts from the far end: 0 becomes 280 and 140 stays 140.
        boolean isLayoutRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        if (isLayoutRtl && mirrored) {
            thumbPos = gap - thumbPos;
        }

        int right = thumbPos + drawableWidth;
        thumbBounds.left = thumbPos;
        thumbBounds.right = right;
        thumbBounds.bottom = bottom;
        thumbBounds.top = top;
        // The extra hotspot size is split evenly: hotspotWidth 60 around a 40 px thumb adds 10 px
        // on each side.
        hotspotWidth = hotspotWidth < thumbWidth ? thumbWidth : hotspotWidth;
        hotspotHeight = hotspotHeight < thumbHeight ? thumbHeight : hotspotHeight;
        int extraWidth = (hotspotWidth - thumbWidth) / 2;
        int hotSpotLeft = thumbPos - extraWidth;
        int hotSpotRight = extraWidth + right;
        int extraHeight = (hotspotHeight - thumbHeight) / 2;
        int hotSpotTop = top - extraHeight;
        int hotSpotBottom = bottom + extraHeight;
        Drawable background = this.getBackground();
        if (background != null) {
            // Shifts into view coordinates by start padding less thumbOffset, matching onDraw's
            // translate.
            int offsetX = getPaddingStart() - thumbOffset;
            int offsetY = this.getPaddingTop();
            background.setHotspotBounds(hotSpotLeft + offsetX, hotSpotTop + offsetY, offsetX + hotSpotRight, offsetY + hotSpotBottom);
        }

        // While no finger is down and nearThumb is set, a move is animated over 300 ms by the
        // bounds updater from the new hotspot left. Otherwise the drawable moves at once and
        // thumbLeft records its new edge.
        if ((hotSpotLeft != thumbLeft) && nearThumb && !touchActive) {
            /* <动效设计> 拖动动画 */
            thumbInterpolator = new PathInterpolator(0.28f, 0.4f, 0.2f, 1f);
            thumbAnimator = ValueAnimator.ofFloat(0, 1);
            thumbAnimator.setInterpolator(thumbInterpolator);
            thumbAnimator.setDuration(300);
            thumbAnimator.start();
            thumbAnimator.addUpdateListener(new VAbsSeekbarBoundsUpdater(this, hotSpotLeft));
        } else {
            tDrawable.setBounds(hotSpotLeft, hotSpotTop, hotSpotRight, hotSpotBottom);
            thumbLeft = tDrawable.getBounds().left;
        }

        updateGestureExclusionRects();
    }

    /**
     * Without a thumb, only the caller's rects are excluded. Otherwise the thumb rect comes first,
     * grown in each direction to at least min(view height, thumbExclusionMaxSize).
     */
    public final void updateGestureExclusionRects() {
        if (thumbDrawable == null) {
            super.setSystemGestureExclusionRects(this.exclusionRects);
        } else {
            this.gestureRects.clear();
            Rect thumbRect = this.tempRect;
            thumbDrawable.copyBounds(thumbRect);
            thumbRect.offset(this.getPaddingStart() - this.thumbOffset, this.getPaddingTop());
            int minHeight = Math.min(this.getHeight(), this.thumbExclusionMaxSize);
            int diff = minHeight - thumbRect.height();
            // A 40 px thumb against a 48 px minimum grows by 4 on each side; an odd difference
            // puts the extra pixel on the top or left.
            if (diff > 0) {
                thumbRect.top -= (diff + 1) / 2;
                thumbRect.bottom += diff / 2;
            }

            diff = minHeight - thumbRect.width();
            if (diff > 0) {
                thumbRect.left -= (diff + 1) / 2;
                thumbRect.right += diff / 2;
            }

            this.gestureRects.add(thumbRect);
            this.gestureRects.addAll(this.exclusionRects);
            super.setSystemGestureExclusionRects(this.gestureRects);
        }
    }

    /**
     * Centres track and thumb vertically in the content area: the taller of the two is centred,
     * and the other is centred inside it. Content 48, track 4 and thumb 20 give thumbTop 14 and
     * trackTop 22.
     */
    public final void layoutThumbAndTicks(int width, int height) {
        int contentHeight = height - this.getPaddingTop() - this.getPaddingBottom();
        Drawable track = this.getCurrentDrawableCompat();
        Drawable thumb = this.thumbDrawable;
        int maxHeight = Math.min(this.getMaxHeightCompat(), contentHeight);
        int thumbIntrinsicHeight = thumb == null ? 0 : thumb.getIntrinsicHeight();
        int trackTop;
        int thumbTop;
        if (thumbIntrinsicHeight > maxHeight) {
            thumbTop = (contentHeight - thumbIntrinsicHeight) / 2;
            trackTop = (thumbIntrinsicHeight - maxHeight) / 2 + thumbTop;
        } else {
            trackTop = (contentHeight - maxHeight) / 2;
            thumbTop = (maxHeight - thumbIntrinsicHeight) / 2 + trackTop;
        }

        if (track != null) {
            track.setBounds(0, trackTop, width - this.getPaddingEnd() - this.getPaddingStart(), trackTop + maxHeight);
        }

        if (thumb != null) {
            this.layoutThumb(width, thumb, this.getScale(), thumbTop);
        }

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Asks again for system colours through the callback and re-lays out, so a resized or
        // recoloured thumb stays centred.
        VThemeIconUtils.setSystemColorOS4(getContext(), followSystemColor, new VAbsSeekbarColorCallback(this));
        layoutThumbAndTicks(getWidth(), getHeight());
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.onDraw(canvas);
        // Marks draw after the track from super and before the thumb, so the thumb covers the mark
        // under it.
        this.drawTickMarks(canvas);
        if (thumbDrawable != null) {
            int count = canvas.save();
            canvas.translate((float) this.getPaddingLeft() - this.thumbOffset, (float) this.getPaddingTop());
            thumbDrawable.draw(canvas);
            canvas.restoreToCount(count);
        }

    }

    /**
     * Left and minus step down, right, plus and equals step up, and RTL reverses all four. The
     * step is one tick gap in progress units and goes through setTickLevel's rounding.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.isEnabled()) {
            // The step is one tick gap, rounded and at least 1: a range of 100 over 4 ticks gives
            // 33, so right from progress 33 lands on 66, which is tick 2. A tick count of 1 or
            // less uses a divisor of 1.
            int step = this.keyStep * Math.max(1, Math.round((this.getMax() - this.getMinCompat()) / (float) Math.max(1, this.tickCount - 1)));
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                step = -step;
                if (this.getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                    step = -step;
                }

                this.setTickLevel(this.getProgress() + step, true, true);
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (this.getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                    step = -step;
                }

                this.setTickLevel(this.getProgress() + step, true, true);
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_MINUS) {
                step = -step;
                if (this.getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                    step = -step;
                }

                this.setTickLevel(this.getProgress() + step, true, true);

                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_EQUALS || keyCode == KeyEvent.KEYCODE_PLUS) {
                if (this.getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                    step = -step;
                }

                this.setTickLevel(this.getProgress() + step, true, true);

                return true;
            }
        }

        // Disabled bars and other keys fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable track = this.getCurrentDrawableCompat();
        Drawable thumb = this.thumbDrawable;
        // The height allows for the thumb plus a small gap, so a thin track still leaves room for
        // the thumb; with no track, only padding is measured.
        int thumbHeight = thumb == null ? 0 : thumb.getIntrinsicHeight() + SeekbarDrawableUtils.getSmallGapPx(context);
        int measuredWidth;
        int measuredHeight;
        if (track != null) {
            int minWidth = this.getMinWidthCompat();
            int maxWidth = this.getMaxWidthCompat();
            measuredWidth = Math.max(minWidth, Math.min(maxWidth, track.getIntrinsicWidth()));
            measuredHeight = Math.max(thumbHeight, Math.max(this.getMinHeightCompat(), Math.min(this.getMaxHeightCompat(), track.getIntrinsicHeight())));
        } else {
            measuredHeight = 0;
            measuredWidth = 0;
        }

        measuredWidth += this.getPaddingLeft() + this.getPaddingRight();
        measuredHeight += this.getPaddingTop() + this.getPaddingBottom();
        this.setMeasuredDimension(resolveSizeAndState(measuredWidth, widthMeasureSpec, 0), resolveSizeAndState(measuredHeight, heightMeasureSpec, 0));
        // Every measure marks the tick table dirty, so the next draw or snap rebuilds it from the
        // measured width.
        tickPositionsDirty = true;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-centres track and thumb for the new size.
        this.layoutThumbAndTicks(w, h);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false and lets the event pass on.
        if (!this.isEnabled()) {
            return false;
        } else {
            // With the global theme thumb, the shrink and expand press animations are skipped.
            boolean mSetGlobalThumb = globalThemeApplied && globalThumbDrawable != null;
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    touchActive = false;
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    // A gesture already handed to the parent ends here without touching progress.
                    if (this.scrollIntercepted) {
                        this.scrollIntercepted = false;
                        return false;
                    }

                    // If the slide animation is running, the up only ends tracking. Otherwise a
                    // drag commits its last position, and a tap runs a whole start-update-stop
                    // cycle so it jumps to the nearest tick.
                    if (thumbAnimator != null && thumbAnimator.isRunning()) {
                        this.endTracking();
                    } else {
                        if (this.dragging) {
                            updateProgressFromTouch(event);
                            this.endTracking();
                            this.setPressed(false);
                        } else {
                            this.dragging = true;
                            if (changeListener != null) {
                                ((VGearSeekbarCompat.GearSeekbarAdapter) changeListener).onStartTrackingTouch();
                            }

                            updateProgressFromTouch(event);
                            this.endTracking();
                        }

                        this.invalidate();
                    }

                    this.downOnThumb = false;
                    // Only a press that began on the thumb, with more than one tick and no global
                    // theme thumb, reverses the shrink started on that same down.
                    if (tickCount > 1 && pressedOnThumb && !mSetGlobalThumb) {
                        //取消shrinkAnimator，开启expandAnimator展开
                        shrinkAnimator.cancel();
                        pressedOnThumb = false;
                        nearThumb = false;
                        expandAnimator = ValueAnimator.ofFloat(0, 1);
                        PathInterpolator thumbInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);
                        expandAnimator.setDuration(250);
                        expandAnimator.setInterpolator(thumbInterpolator);
                        expandAnimator.start();
                        expandAnimator.addUpdateListener(new VAbsSeekbarResizeUpdater(this));
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    touchActive = true;
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    // A down counts as on the thumb within thumbTouchMargin of either edge, after
                    // adding padding: a thumb at 100..140 with no padding accepts x from 20 to
                    // 220.
                    if (thumbDrawable != null && tickCount > 1) {
                        float x1 = event.getX();
                        int realOffset = getPaddingLeft();
                        int thumbLeft = this.thumbDrawable.getBounds().left + realOffset;
                        int thumbRight = this.thumbDrawable.getBounds().right + realOffset + this.thumbTouchMargin;
                        if (x1 >= thumbLeft - this.thumbTouchMargin && x1 <= thumbRight) {
                            this.pressedOnThumb = true;
                            this.nearThumb = false;
                            this.downOnThumb = true;
                            if (!mSetGlobalThumb) {
                                //按下滑块时的收缩动画
                                shrinkDuration = context.getResources().getInteger(R.integer.vigour_seekbar_shrink_time);
                                shrinkAnimator = ValueAnimator.ofFloat(0, 1);
                                PathInterpolator thumbInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);
                                shrinkAnimator.setInterpolator(thumbInterpolator);
                                shrinkAnimator.setDuration(shrinkDuration);
                                int mPressDegradationSize = SeekbarDrawableUtils.getSmallGapPx(context);
                                shrinkAnimator.start();
                                shrinkAnimator.addUpdateListener(new VAbsSeekbarDrawableUpdater(this, mPressDegradationSize));
                            }
                        } else {
                            this.pressedOnThumb = false;
                            this.nearThumb = true;
                        }
                    }
                    // Progress 50 of 0..100 over 200 px, with a touch at 90 px, gives 0.5 - 0.45 =
                    // 0.05, which is 10 px. With thumbOffset 8 that is reset to 0.
                    if (thumbDrawable != null) {
                        int realWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
                        float scale = (float) (this.getProgress() - this.getMinCompat()) / (float) (this.getMax() - this.getMinCompat());
                        float position = event.getX() - (float) this.getPaddingLeft();
                        // offset between the touch point and the current thumb position
                        this.touchOffset = scale - position / (float) realWidth;
                        if (Math.abs(this.touchOffset * (float) realWidth) > (float) this.getThumbOffset()) {
                            this.touchOffset = 0.0F;
                        }
                    }

                    this.touchDownX = event.getX();
                    this.touchDownY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Moves are ignored while the slide animation runs.
                    if (thumbAnimator == null || !thumbAnimator.isRunning()) {
                        float x1 = event.getX();
                        float deltaX = Math.abs(x1 - this.touchDownX);
                        if (deltaX < this.touchSlop) {
                            this.nearThumb = true;
                        } else {
                            this.nearThumb = false;
                        }

                        if (this.dragging) {
                            updateProgressFromTouch(event);
                        } else {
                            // Before a drag starts, a vertical move beyond slop, or any move above
                            // the view, hands the gesture to the parent, unless the press began on
                            // the thumb.
                            float deltaY = Math.abs(event.getY() - this.touchDownY);
                            if (deltaY > this.touchSlop || event.getY() < 0.0F) {
                                if (!this.downOnThumb) {
                                    this.getParent().requestDisallowInterceptTouchEvent(false);
                                    this.scrollIntercepted = true;
                                    return false;
                                }
                            }

                            // A horizontal move beyond slop starts the drag: pressed state, then
                            // the start callback, then the first progress update.
                            if (!this.scrollIntercepted && deltaX > (float) this.touchSlop) {
                                setPressed(true);

                                Drawable thumb = thumbDrawable;
                                if (thumb != null) {
                                    invalidate(thumb.getBounds());
                                }
                                this.dragging = true;
                                if (changeListener != null) {
                                    ((VGearSeekbarCompat.GearSeekbarAdapter) changeListener).onStartTrackingTouch();
                                }
                                updateProgressFromTouch(event);
                                if (getParent() != null) {
                                    getParent().requestDisallowInterceptTouchEvent(true);
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Like up, but with no final progress update and no expand animation.
                    touchActive = false;
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    if (this.scrollIntercepted) {
                        this.scrollIntercepted = false;
                        return false;
                    }

                    if (this.dragging) {
                        this.endTracking();
                        this.setPressed(false);
                    }

                    this.invalidate();
                    break;
            }

            // Every event reaching an enabled bar is consumed, apart from the hand-off returns
            // above.
            return true;
        }
    }

    /**
     * Outside the padding the scale clamps to 0 or 1. Inside, it is the content fraction plus
     * touchOffset, so it can leave 0..1, and setTickLevel clamps the result. Padding 20, width 340
     * and x 170 give scale 0.5, progress 50 of 0..100, and tick 2 of 4.
     */
    public final void updateProgressFromTouch(MotionEvent event) {
        int x = Math.round(event.getX());
        int y = Math.round(event.getY());
        int width = getWidth();
        int available = width - this.getPaddingLeft() - this.getPaddingRight();
        float scale;
        // In mirrored RTL the clamps swap ends, so touches near the right edge give low progress.
        if (this.getLayoutDirection() == LAYOUT_DIRECTION_RTL && mirrored) {
            if (x > width - this.getPaddingLeft()) {
                scale = 0.0F;
            } else if (x < this.getPaddingLeft()) {
                scale = 1.0F;
            } else {
                scale = (float) (this.getPaddingLeft() + (available - x)) / (float) available + this.touchOffset;
            }
        } else {
            if (x < this.getPaddingLeft()) {
                scale = 0.0F;
            } else if (x > width - this.getPaddingRight()) {
                scale = 1.0F;
            } else {
                scale = (float) (x - this.getPaddingLeft()) / (float) available + this.touchOffset;
            }
        }
        float val = scale * (float) (getMax() - getMinCompat()) + (float) getMinCompat();
        Drawable background = this.getBackground();
        if (background != null) {
            background.setHotspot(x, y);
        }
        setTickLevel(Math.round(val), true, false);
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (this.thumbDrawable != null) {
            this.thumbDrawable.jumpToCurrentState();
        }
        if (this.tickMarkDrawable != null) {
            this.tickMarkDrawable.jumpToCurrentState();
        }
    }

    public void setAllowDispatchTouchEvent(boolean allowDispatchTouchEvent) {
        this.allowDispatchTouchEvent = allowDispatchTouchEvent;
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        // An unchanged value returns early; otherwise system colours are requested again through
        // the callback.
        if (this.followSystemColor == followSystemColor) {
            return;
        }

        this.followSystemColor = followSystemColor;
        VThemeIconUtils.setSystemColorOS4(getContext(), this.followSystemColor, new VAbsSeekbarColorCallback(this));
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        this.changeListener = l;
    }

    @Override
    public void setProgressDrawable(Drawable d) {
        setProgressDrawableInternal(d);
    }

    public void setThumb(Drawable thumb) {
        // Marks the thumb as custom and clears the custom-colour flag; setThumbColor does the
        // reverse.
        this.customThumbColor = false;
        this.customThumb = true;
        this.pendingThumb = thumb;
        this.setThumbInternal(thumb);
    }

    public void setThumbColor(@ColorInt int color) {
        this.customThumb = false;
        this.customThumbColor = true;
        this.thumbColor = color;
        boolean systemColorModeEnable = VThemeIconUtils.isSystemColorModeEnable();
        int accentColor = VThemeIconUtils.getSystemPrimaryColor();
        // 判断是否跟随系统色
        if (followSystemColor && systemColorModeEnable && -1 != accentColor) {
            return;
        } else {
            this.applyThumbColor(color);
            layoutThumbAndTicks(getWidth(), getHeight());
        }
    }

    public void setThumbInternal(Drawable thumb) {
        boolean needUpdate = false;
        // Swapping in a different drawable first detaches the old one's callback. A null thumb is
        // never stored as the new thumb.
        if (thumbDrawable != null && thumb != thumbDrawable) {
            thumbDrawable.setCallback(null);
            needUpdate = true;
        }

        if (thumb != null) {
            thumb.setCallback(this);
            if (canResolveLayoutDirection()) {
                thumb.setLayoutDirection(getLayoutDirection());
            }

            // Compares the old and new sizes before thumbDrawable is replaced, and requests layout
            // only when they differ.
            if (needUpdate && (thumb.getIntrinsicWidth() != thumbDrawable.getIntrinsicWidth() || thumb.getIntrinsicHeight() != thumbDrawable.getIntrinsicHeight())) {
                requestLayout();
            }

            this.thumbDrawable = thumb;
            this.invalidate();
            // A replacement takes the view's current state so it matches pressed or disabled at
            // once.
            if (needUpdate && thumb.isStateful()) {
                thumb.setState(this.getDrawableState());
            }
        }

    }

    public void setThumbOffset(int offset) {
        // Only redraws; positions pick up the new offset at the next layoutThumb.
        this.thumbOffset = offset;
        this.invalidate();
    }

    public void setTickCount(int tickCount) {
        // Rebuilds the tick table at once, which needs a thumb, and installs a fresh accessibility
        // helper on every call.
        this.tickCount = tickCount;
        tickPositionsDirty = true;
        computeTickPositions();
        mAccessibilityHelper = new SeekbarAccessibilityHelper(this);
        ViewCompat.setAccessibilityDelegate(this, mAccessibilityHelper);
    }

    public void setTickMark(Drawable tickMark) {
        // The old mark's callback is cleared so it no longer invalidates this view.
        if (this.tickMarkDrawable != null) {
            this.tickMarkDrawable.setCallback(null);
        }

        this.tickMarkDrawable = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(this);
            tickMark.setLayoutDirection(this.getLayoutDirection());
            if (tickMark.isStateful()) {
                tickMark.setState(this.getDrawableState());
            }
        }
        invalidate();
    }

    public void setTickMarkColor(int color) {
        // -1, which as a colour int is opaque white, means no colour and returns at once.
        if (color == -1) {
            return;
        } else {
            this.tickMarkColor = color;
            // Since the index is reset to -1 just above, the tinted SRC_IN copy becomes the
            // regular mark drawn at every tick.
            tintedTickIndex = -1;
            if (tickMarkDrawable != null) {
                ColorStateList colorStateList = ColorStateList.valueOf(tickMarkColor);
                tintedTickMark = tickMarkDrawable.getConstantState().newDrawable().mutate();
                tintedTickMark = VViewUtils.tintDrawableColor(tintedTickMark, colorStateList, PorterDuff.Mode.SRC_IN);
            }
            if (tintedTickIndex != -1 || tickMarkColor == -1) {
                return;
            }
            this.tickMarkDrawable = tintedTickMark;
        }
    }

    @Override
    public final boolean verifyDrawable(@NonNull Drawable who) {
        // Accepts invalidations from the thumb and the tick mark, which both use this view as
        // their callback.
        return who == this.thumbDrawable || who == this.tickMarkDrawable || super.verifyDrawable(who);
    }

}
