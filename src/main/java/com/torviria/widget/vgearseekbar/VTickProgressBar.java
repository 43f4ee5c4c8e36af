/*
 * Draws and drives a horizontal level seek bar whose track carries evenly spaced tick marks and a
 * thumb that grows while touched and returns to its base size on release. Touch, arrow keys and
 * accessibility scroll actions all end in setProgressFromTicks, which uses the requested value
 * only for direction and moves progress by one step derived from the pixel tick spacing; a tap
 * away from the thumb instead animates toward the tap point. Layout runs from onSizeChanged
 * through layoutThumb to positionThumb, which sets the track and thumb bounds, records thumbTravel
 * and refreshes the gesture exclusion area; onDraw then paints ticks, the rounded track mask and
 * the thumb from those bounds. Theme setup installs a global thumb when the global theme supplies
 * one, otherwise tinted local drawables, and the color methods rebuild thumb, progress and tick
 * drawables from a color array.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import seekbar.internal.SeekbarDrawableUtils;
import seekbar.internal.VTickProgressBarAnimatorListener;
import seekbar.internal.VTickProgressBarColorCallback;
import seekbar.internal.VTickProgressBarUpdater;

public class VTickProgressBar extends VBaseSeekbar {
    /**
     * Gap in pixels left after each tick's intrinsic width in onDraw, and also the pixel length
     * that setProgressFromTicks converts into one progress step.
     */
    public static final int TICK_SPACING_PX = VResUtils.dp2Px(2);
    public final Context context;
    /**
     * storedThumb and thumbSetByCaller record a thumb passed to setThumb; theme code installs
     * thumbs through setThumbInternal and leaves these two untouched.
     */
    public Drawable storedThumb;
    public boolean thumbSetByCaller;
    /**
     * The thumb drawable
     */
    public Drawable thumb;

    /**
     * The drawable for ticks positioned evenly across the seek bar
     */
    public Drawable tickMark;

    /**
     * True from startShrinkAnimation until startRestoreAnimation; while set, vertical movement no
     * longer hands the gesture to the parent, and a tap on release seeks without animation.
     */
    public boolean shrinking = false;
    /**
     * Key presses add this to the progress, but setProgressFromTicks reads only the direction of
     * the change, so the actual move is one tick step.
     */
    public final int keyStep;
    /**
     * Offset between the thumb position and the touch point, as a fraction of the track width
     */
    public float touchOffset;
    /**
     * Current height of the thumb, changed by the shrink and restore animations
     */
    public int thumbHeight;
    /**
     * Intrinsic thumb height captured on each shrink-animation frame; the restore animation brings
     * thumbHeight back to this value.
     */
    public int thumbBaseHeight;

    /**
     * Thumb position along the track, in pixels. This is updated upon every layout.
     */
    public int thumbTravel;

    /**
     * When true, RTL layout mirrors the thumb position, touch mapping and track mask; the
     * constructor turns it on after loading the thumb.
     */
    public boolean rtlEnabled;
    public Bitmap trackMaskBitmap;
    public int maxHeightPx = -1;// 记录根据SeekBar（X方向）的宽设定的最大高度
    public int minHeightPx = -1;// 记录根据SeekBar（X方向）的宽设定的最小高度
    public int midHeight;// 最大和最小高度的中间值
    public int quarterHeight;// 中间值和最大高度的中间值
    /**
     * Set when a vertical move hands the gesture to the parent; ACTION_UP or ACTION_CANCEL clears
     * it and returns false without touching progress.
     */
    public boolean ignoreTouch;
    public float touchDownX;
    public float touchDownY;
    public final float disabledAlpha = 0.5f;// 禁用时透明度
    /**
     * Scaled touch slop: horizontal moves beyond it start a drag, vertical moves beyond it give
     * the gesture away.
     */
    public final int touchSlop;
    /**
     * Minimum width and height, also capped by the view height, that the thumb's gesture exclusion
     * rectangle is widened to.
     */
    public final int exclusionMaxSize;
    /**
     * True once a horizontal drag has passed the touch slop, so later moves and the release update
     * progress directly.
     */
    public boolean pressedByTouch;
    public boolean followSystemColor;
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL.
     */
    public boolean touchActive;
    /**
     * Rectangles the caller passed to setSystemGestureExclusionRects; updateGestureExclusion
     * appends them after the thumb rectangle.
     */
    public List<Rect> exclusionRects;
    /**
     * exclusionRectList and thumbBoundsRect are reused by every updateGestureExclusion call, so
     * the list handed to the system is cleared and refilled each time.
     */
    public final ArrayList<Rect> exclusionRectList;
    public final Rect thumbBoundsRect;
    /**
     * Animator for a tap-seek, created in updateProgressFromTouch when the release should animate.
     */
    public ValueAnimator progressAnimator;

    /**
     * Horizontal inset in pixels: it widens the track mask, shifts the RTL mask, the exclusion
     * rectangle and the background hotspot, and caps how far a touch may sit from the thumb before
     * touchOffset is dropped.
     */
    public int thumbOffset;

    public int trackHeight;//滑动条的高
    public Paint paint;

    public int shrinkTime;// 放大缩小动效时长 单位ms
    /**
     * Duration in milliseconds of the tap-seek progress animation.
     */
    public int translateTime;
    public ValueAnimator shrinkAnimator;
    public ValueAnimator restoreAnimator;
    /**
     * Interpolator for the tap-seek progress animation; the shrink and restore animations build
     * their own.
     */
    public PathInterpolator interpolator;
    /**
     * Read once at construction; when true and globalThumb exists, thumb tinting and the size
     * animations are skipped.
     */
    public final boolean applyGlobalTheme;
    /**
     * Last seen configuration orientation, updated in onConfigurationChanged.
     */
    public int orientation;


    // 全局主题下的滑块图标
    public StateListDrawable globalThumb;


    /** Listener for tick progress changes. */
    public interface OnTickChangeListener {
    }

    public VTickProgressBar(Context context) {
        this(context, null);
    }

    public VTickProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
    }


    /**
     * Both shorter constructors land here with the same style resource, which also goes to the
     * base class as its default style. Thumb, tick mark and progress drawables are installed
     * first, then touch slop, size limits and animation timings are read from resources;
     * thumbHeight is taken from whichever thumb ended up installed, so thumb installation has to
     * come first.
     */
    public VTickProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
        keyStep = 1;
        touchOffset = 0;
        thumbTravel = 0;
        exclusionRects = Collections.emptyList();
        exclusionRectList = new ArrayList<>();
        thumbBoundsRect = new Rect();
        rtlEnabled = false;//设置默认支持镜像
        thumbSetByCaller = false;
        shrinking = false;
        followSystemColor = false;
        VLogUtils.d("vseekbar_4.1.0.3_Tick", "init");
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        VReflectionUtils.setNightMode(this, View.SCROLLBARS_INSIDE_INSET);
        this.context = context;

        //加载全局资源
        if (applyGlobalTheme) {
            // Looks up global theme drawables by name; the normal icon fills both of the first two
            // states of the global thumb.
            int platThumbIcon = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_seek_thumb_normal_light", "drawable", "vivo");
            VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_seek_thumb_pressed_light", "drawable", "vivo");
            int platThumbIcon_selected = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_seek_thumb_selected_light", "drawable", "vivo");
            globalThumb = SeekbarDrawableUtils.createGlobalThumbDrawable(VResUtils.getDrawable(context, platThumbIcon), VResUtils.getDrawable(context, platThumbIcon), VResUtils.getDrawable(context, platThumbIcon_selected));
            // If the global drawable cannot be built, globalThumb stays null and the local tinted
            // thumb below is used instead.
            if (null != globalThumb) {
                setThumbInternal(globalThumb);
            }
        }

        //加载自身资源
        if (!applyGlobalTheme || globalThumb == null) {
            // Local thumb: an enabled and a disabled drawable, each tinted with a color from
            // resources.
            setThumbInternal(SeekbarDrawableUtils.createThumbDrawable(SeekbarDrawableUtils.createTintedDrawable(context,R.drawable.torviria_seekbar_thumb_normal_light_enable_rom13_5,"SEEKBAR_THUMB_ROM13_5",
                            getResources().getColor(R.color.torviria_seekbar_track_gradient_endColor_rom13_5)),
                    SeekbarDrawableUtils.createTintedDrawable(context,
                            R.drawable.torviria_seekbar_thumb_normal_light_disable_rom13_5 ,"SEEKBAR_THUMB_ROM13_5",
                            getResources().getColor(R.color.torviria_seekbar_track_gradient_startColor_rom13_5))));
        }
        rtlEnabled =  true;
        // The tick mark is a square whose side is the gear width dimension.
        setTickMark(SeekbarDrawableUtils.createTickMarkDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                getResources().getColor(R.color.torviria_seekbar_color_seekbar_tick_mark_rom13_5), false));
        Resources res = getResources();
        Drawable horizontal =  res.getDrawable(R.drawable.torviria_seekbar_level_horizontal_light_rom13_5);
        setProgressDrawableInternal(SeekbarDrawableUtils.createProgressDrawable(context, getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width) / 2, horizontal));

        setThumbOffset(context.getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_offset));

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        exclusionMaxSize = getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_exclusion_max_size);
        orientation = getResources().getConfiguration().orientation;
        // Non-positive heights fall back to resource dimensions; the minimum also becomes the
        // initial trackHeight, which drawTrackMask compares against minHeightPx.
        maxHeightPx = maxHeightPx <= 0 ? context.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_maxHeight) : maxHeightPx;
        trackHeight = minHeightPx <= 0 ? context.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_minHeight) : minHeightPx;
        minHeightPx = trackHeight;
        setMinWidth(minHeightPx);
        // A software layer gives the view its own offscreen buffer, so the DST_IN blend in
        // drawTrackMask acts on this view's pixels only.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        interpolator =
                (PathInterpolator)
                        AnimationUtils.loadInterpolator(getContext(),
                                R.anim.torviria_seekbar_translate_interpolar_rom14_0);
        shrinkTime = context.getResources().getInteger(R.integer.vigour_seekbar_shrink_time);
        translateTime = context.getResources().getInteger(R.integer.torviria_seekbar_translate_time);
        // thumbHeight starts at the installed thumb's intrinsic height and later changes with the
        // shrink and restore animations.
        thumbHeight = thumb.getIntrinsicHeight();
        thumb.getIntrinsicWidth();
        // 初始化画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Vibrator vibrator = getContext().getSystemService(Vibrator.class);
    }

    /**
     * Static forwarders that give outside code access to the private color setters; the night and
     * day variants read fixed indices from the color array.
     */
    public static void applyNightModeColors(VTickProgressBar bar, int[] colors) {
        bar.setSeekbarSystemColorNightModeRom14(colors);
    }

    /**
     * Sets progress without animation and moves the thumb horizontally, keeping its vertical
     * bounds through the Integer.MIN_VALUE sentinel.
     */
    public static void applyAnimatedProgress(VTickProgressBar bar, int progress) {
        bar.setProgress(progress, false);
        bar.positionThumb(bar.getWidth(), bar.getThumb(), bar.getScale(), Integer.MIN_VALUE);
    }

    public static void applyRom13Colors(VTickProgressBar bar, float newZOrderValue) {
        bar.setSeekbarSystemColorRom13AndLess(newZOrderValue);
    }

    public static void applyDayModeColors(VTickProgressBar bar, int[] colors) {
        bar.setSeekbarSystemColorByDayModeRom14(colors);
    }

    /**
     * Night palette: index 1 tints the thumb in both states, index 7 the progress drawable and
     * index 9 the tick mark, so the array needs at least ten entries.
     */
    private void setSeekbarSystemColorNightModeRom14(int[] systemColorEdit) {
        // 设置thumb
        setThumbColors(systemColorEdit[1], systemColorEdit[1]);
        // 设置progress
        setProgressDrawableInternal(SeekbarDrawableUtils.createProgressDrawable(context, getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width) / 2, SeekbarDrawableUtils.createTintedDrawable(context, R.drawable.torviria_seekbar_level_horizontal_light_rom13_5,"GEARSEEKBAR_PROGRESS_ROM13_5",  systemColorEdit[7])));
        // 设置tick
        setTickMark(tickMark = SeekbarDrawableUtils.createTickMarkDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                systemColorEdit[9], false));
    }

    /**
     * Day palette: index 2 tints the thumb, index 11 the progress drawable and index 9 the tick
     * mark, so the array needs at least twelve entries.
     */
    private void setSeekbarSystemColorByDayModeRom14(int[] systemColorEditLight) {
        // 设置thumb
        setThumbColors(systemColorEditLight[2], systemColorEditLight[2]);
        // 设置progress
        setProgressDrawableInternal(SeekbarDrawableUtils.createProgressDrawable(context, getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width) / 2, SeekbarDrawableUtils.createTintedDrawable(context, R.drawable.torviria_seekbar_level_horizontal_light_rom13_5,"GEARSEEKBAR_PROGRESS_ROM13_5", systemColorEditLight[11])));
        // 设置tick
        setTickMark(tickMark = SeekbarDrawableUtils.createTickMarkDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                systemColorEditLight[9], false));
    }

    /**
     * A system primary color of -1 leaves the current thumb untouched; any other value tints both
     * thumb states with it.
     */
    private void setSeekbarSystemColorRom13AndLess(float newZOrderValue) {
        int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
        if (systemPrimaryColor == -1) {
            return;
        }
        setThumbColors(systemPrimaryColor, systemPrimaryColor);
    }


    @Override
    public final void dispatchDraw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, View.SCROLLBARS_INSIDE_INSET);
        super.dispatchDraw(canvas);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (thumb != null) {
            thumb.setHotspot(x, y);
        }
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        int[] drawableState = getDrawableState();
        Drawable progressDrawable = getProgressDrawable();
        if (progressDrawable != null) {
            if (disabledAlpha < 1.0f) {
                progressDrawable.setAlpha(isEnabled() ? 255 : (int) (255 * disabledAlpha));
            }
        }
        if (thumb != null && thumb.isStateful()) {
            if (thumb.setState(drawableState)) {
                invalidateDrawable(thumb);
            }
        }
        if (tickMark != null && tickMark.isStateful()) {
            if (tickMark.setState(drawableState)) {
                invalidateDrawable(tickMark);
            }
        }
    }

    /**
     * With a global thumb active the passed colors are ignored and the global thumb is
     * reinstalled; otherwise a new two-state tinted thumb is built.
     */
    public final void setThumbColors(int enableColor, int disableColor) {
        if (applyGlobalTheme && globalThumb != null) {
            setThumbInternal(globalThumb);
            return;
        }
        // 设置thumb
        setThumbInternal(SeekbarDrawableUtils.createThumbDrawable(SeekbarDrawableUtils.createTintedDrawable(context,R.drawable.torviria_seekbar_thumb_normal_light_enable_rom13_5,"SEEKBAR_THUMB_ROM13_5", enableColor),
                SeekbarDrawableUtils.createTintedDrawable(context,R.drawable.torviria_seekbar_thumb_normal_light_disable_rom13_5,"SEEKBAR_THUMB_ROM13_5", disableColor)));
    }


    /**
     * Only runs while trackHeight exceeds minHeightPx. A fresh pill-shaped bitmap, the track width
     * plus thumbOffset wide, is painted white and drawn with DST_IN, which keeps what the view
     * already drew only where the mask is opaque, trimming the track to rounded ends at the
     * current height. Any previous mask bitmap is recycled first.
     */
    public final void drawTrackMask(Canvas canvas) {
        int trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        trackWidth += thumbOffset;
        if (minHeightPx > 0 && trackHeight > minHeightPx && trackWidth > 0) {
            if (trackMaskBitmap != null) {
                trackMaskBitmap.recycle();
            }
            trackMaskBitmap = Bitmap.createBitmap(context.getResources().getDisplayMetrics(),
                    trackWidth, trackHeight, Bitmap.Config.ARGB_8888);
            // 创建临时画布，进行抠图操作（达到进度外的track沿当前高度居中缩放）
            Canvas canvas1 = new Canvas(trackMaskBitmap);
            VReflectionUtils.setCanvasNightMode(canvas1, View.SCROLLBARS_INSIDE_INSET);
            paint.setColor(Color.WHITE);
            canvas1.drawRoundRect(0, 0, trackWidth, trackHeight, trackHeight / 2, trackHeight / 2,
                    paint);
            trackMaskBitmap = trackMaskBitmap;

            int bitmapStartX;
            // Defaults to centred in the view but follows the progress drawable's top edge when
            // one exists, so the mask lines up with the track placed by layoutThumb.
            int top = (getHeight() - trackHeight - 1) / 2;
            if (getCurrentDrawableCompat() != null) {
                Rect progressBounds = getCurrentDrawableCompat().getBounds();
                top = progressBounds.top;
            }
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // paint is shared with createTrackMaskBitmap, so it is reset before the blend mode is
            // set, and the mode is cleared after drawing so later fills draw normally.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            // In mirrored layout the mask starts thumbOffset pixels further left.
            if (isRtl  && rtlEnabled) {
                bitmapStartX = getPaddingLeft() - thumbOffset;
            } else {
                bitmapStartX = getPaddingLeft();
            }
            canvas.drawBitmap(trackMaskBitmap, bitmapStartX, top, paint);
            paint.setXfermode(null);
        }
    }

    /**
     * Returns a new width-by-height bitmap holding a filled rounded rectangle whose corner radius
     * is half the height, so the ends are semicircles; height 10 gives radius 5. It changes the
     * shared paint color.
     */
    public final Bitmap createTrackMaskBitmap(int width, int height) {
        Bitmap trackMaskBitmapMark = Bitmap.createBitmap(context.getResources().getDisplayMetrics(),
                width, height, Bitmap.Config.ARGB_8888);
        // 创建临时画布，进行抠图操作（达到进度外的track沿当前高度居中缩放）
        Canvas canvas = new Canvas(trackMaskBitmapMark);
        VReflectionUtils.setCanvasNightMode(canvas, View.SCROLLBARS_INSIDE_INSET);
        paint.setColor(Color.RED);
        canvas.drawRoundRect(0, 0,  width, height, height / 2, height / 2, paint);
        return trackMaskBitmapMark;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return SeekBar.class.getName();
    }

    /**
     * Only the sign of progress minus the current value matters: an equal or larger target moves
     * up, a smaller one moves down. The step is TICK_SPACING_PX converted to progress units with
     * integer math, e.g. spacing 6 px, range 100 and width 400 px give 600 / 400 = 1; a wide
     * enough track makes the step 0 and progress stays put. With no width yet the step is range /
     * 100.
     */
    public final void setProgressFromTicks(int progress, boolean b) {
        int progress1 = getProgress();
        int width = getWidth() - getPaddingEnd() - getPaddingStart();
        int nextProgress = 0;
        if (width > 0) {
            int gearWidth = TICK_SPACING_PX;
            nextProgress = (int) (gearWidth * (getMax() - getMinCompat()) / width);
        } else {
            nextProgress = (int)(getMax() - getMinCompat()) / 100;

        }
        // The result is clamped to max or min instead of overshooting.
        if (progress1 <= progress) {
            if (progress1 + nextProgress > getMax()) {
                nextProgress = getMax();
            } else {
                nextProgress += progress1;
            }
        } else {
            if (progress1 - nextProgress < getMinCompat()) {
                nextProgress = getMinCompat();
            } else {
                nextProgress =progress1 - nextProgress;
            }
        }

        VLogUtils.d("vseekbarhsr", "横屏设置进度 " + progress + " currentProgress " + progress1 + " nextProgr "
                + nextProgress + " width " + width);
        setProgress(nextProgress, b);
        // Moves the thumb right away, keeping its current vertical bounds through the
        // Integer.MIN_VALUE sentinel.
        positionThumb(getWidth(), getThumb(), getScale(), Integer.MIN_VALUE);
    }

    /**
     * Get the seek bar's thumb.
     *
     * @return The current thumb drawable
     */
    public Drawable getThumb() {
        return thumb;
    }

    public int getThumbOffset() {
        return thumbOffset;
    }

    /**
     * @return The current tick mark drawable
     * @see #setTickMark(Drawable)
     */
    public Drawable getTickMark() {
        return tickMark;
    }

    /**
     * Set the position of the given Drawable depending on the scale of the
     * progress
     */
    public final void positionThumb(int widthAvailable, Drawable d, float scale, int dh) {
        int $dh;// intrinsic height of the thumb

        int available = thumbHeight;//获取滑块的高
        int y = 0;
        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;
        // Integer.MIN_VALUE means keep the current top and bottom, used when only progress
        // changed.
        if (dh == Integer.MIN_VALUE) {
            Rect bounds = d.getBounds();
            top = bounds.top;
            bottom = bounds.bottom;
        } else {
            // Centres the current, possibly enlarged, thumb on the intrinsic-height slot that
            // layoutThumb placed at dh: intrinsic 24, thumbHeight 30 and dh 8 give top 5 and
            // bottom 35, the same centre as 8 to 32.
            $dh = d.getIntrinsicHeight();
            y = ($dh - available) / 2;
            top = (y + dh);
            bottom = top + available;
        }

        //可用宽-paddingLeft-paddingRight
        available = widthAvailable - getPaddingLeft() - getPaddingRight();
        int thumbPos = (int) (scale * available + 0.5f);
        thumbTravel = thumbPos;

        // Make sure to always get the right display position even if the
        // view's LTR/RTL property is changed
        boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        // Mirrored: the position is measured from the right end of the track, so scale 0 puts the
        // thumb at the right.
        if (isRtl  && rtlEnabled) {
            left = available - thumbPos;
            right = left + thumbHeight;
        } else {
            left = thumbPos;
            right = left + thumbHeight;
        }

        // Canvas will be clipped automatically, so don't calculate
        // padding.

        Drawable background = getBackground();
        if (background != null) {
            // The background hotspot is moved into view coordinates by padding minus thumbOffset.
            final int offsetX = getPaddingLeft() - thumbOffset;
            final int offsetY = getPaddingTop();
            background.setHotspotBounds(left + offsetX, top + offsetY,
                    right + offsetX, bottom + offsetY);
        }

        // Position thumbnail centered on bar.
        d.setBounds(left, top, right, bottom);
        // Every thumb move refreshes the exclusion rectangle.
        updateGestureExclusion();

    }


    /**
     * shrinking is always cleared, but the animation runs only when a shrink had started and no
     * global thumb is in use. It cancels a running shrink and animates over 250 ms; each frame
     * subtracts the animated fraction of the remaining gap, so at fraction 1 thumbHeight equals
     * thumbBaseHeight.
     */
    public final void startRestoreAnimation() {
        boolean flag = shrinking;
        shrinking = false;
        // 参数动画改变滑块width与height
        boolean varibleFont = applyGlobalTheme && globalThumb != null;
        if (!varibleFont && flag) {
            // 释放缩小动效
            if (shrinkAnimator != null && shrinkAnimator.isRunning()) {
                shrinkAnimator.cancel();
            }
            restoreAnimator = ValueAnimator.ofFloat(0, 1f);
            PathInterpolator interpolator = new PathInterpolator(0.250f, 0.450f, 0.300f, 1.000f);
            restoreAnimator.setDuration(250);
            restoreAnimator.setInterpolator(interpolator);
            restoreAnimator.start() ;
            restoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float percent = (float) animation.getAnimatedValue();
                    // 根据动画更新滑块大小
                    if (thumb != null) {
                        int reduceH = (int) (percent * (thumbHeight - thumbBaseHeight));
                        thumbHeight -= reduceH;
                    }

                    layoutThumb(getWidth(), getHeight());
                }
            });
        }

    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (thumb != null) {
            thumb.jumpToCurrentState();
        }

        if (tickMark != null) {
            tickMark.jumpToCurrentState();
        }
    }

    /**
     * Sets shrinking and, without a global thumb, animates thumbHeight from the thumb's intrinsic
     * height up by the enlarge size over shrinkTime milliseconds, re-laying out the thumb each
     * frame so positionThumb keeps it centred.
     */
    public final void startShrinkAnimation() {
        shrinking = true;
        boolean varibleFont = applyGlobalTheme && globalThumb != null;
        if (!varibleFont) {
            // 参数动画改变滑块width与height
            shrinkTime = context.getResources().getInteger(R.integer.vigour_seekbar_shrink_time);
            shrinkAnimator = ValueAnimator.ofFloat(0, 1f);
            PathInterpolator interpolator = new PathInterpolator(.25f, .45f, .3f, 1f);
            shrinkAnimator.setInterpolator(interpolator);
            shrinkAnimator.setDuration(shrinkTime);
            int gapPx = SeekbarDrawableUtils.getThumbEnlargeSize(context);
            shrinkAnimator.start();
            shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float percent = (float) animation.getAnimatedValue();
                    // 根据动画更新滑块大小
                    if (null != thumb) {
                        thumb.getIntrinsicWidth();
                        thumbBaseHeight = thumb.getIntrinsicHeight();
                        int enlargeH = (int) (gapPx * percent);
                        thumbHeight = thumbBaseHeight + enlargeH;
                    }
                    layoutThumb(getWidth(), getHeight());
                }
            });
        }

    }

    /**
     * Maps the touch x to a fraction of the track, adds touchOffset and turns the result into a
     * progress value. Left of the padding gives 0 and right of it gives 1, mirrored in RTL.
     * Example: padding 20, width 440 and x 220 give 200 / 400 = 0.5; with min 0 and max 100 the
     * target is 50.
     */
    public final void updateProgressFromTouch(MotionEvent event, boolean isPerformDrag) {
        int x = Math.round(event.getX());
        int y = Math.round(event.getY());
        float progressFraction = 0f;
        int width = getWidth();
        int available = width - getPaddingLeft() - getPaddingRight();
        boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        float scale;
        if ( (isRtl  && rtlEnabled)) {
            if (x <= (width - getPaddingLeft())) {
                if (x < getPaddingLeft()) {
                    progressFraction = 1;
                } else {
                    scale = (float) (available - (x - getPaddingLeft())) / (float) available;
                    progressFraction = scale + touchOffset;
                }
            } else {
                progressFraction = 0;
            }
        } else {
            if (x >= getPaddingLeft()) {
                if (x > (width - getPaddingRight())) {
                    progressFraction = 1;
                } else {
                    scale = (float) (x - getPaddingLeft()) / (float) available;
                    progressFraction = scale + touchOffset;
                }
            } else {
                progressFraction = 0;
            }
        }

        // Progress stays a float here; it is rounded only when passed to setProgressFromTicks.
        float progress = (progressFraction * (getMax() - getMinCompat())) + (float) getMinCompat();
        float hotspotX = x;
        float hotspotY = y;
        Drawable bg = getBackground();
        if (bg != null) {
            bg.setHotspot(hotspotX, hotspotY);
        }


        // A tap-seek animates from the current progress to the target over translateTime.
        // Otherwise the target only sets direction for setProgressFromTicks, so each call moves
        // progress one tick step toward the finger.
        if (isPerformDrag) {
            progressAnimator = ValueAnimator.ofFloat(getProgress(), progress);
            progressAnimator.setInterpolator(interpolator);
            progressAnimator.setDuration(translateTime);
            progressAnimator.addUpdateListener(new VTickProgressBarUpdater(this));
            progressAnimator.addListener(new VTickProgressBarAnimatorListener(this, progress));
            if (progressAnimator != null) progressAnimator.start();
        } else if (!touchActive) {
            setProgressFromTicks(Math.round(progress), false);
            setGearProgressDescription();
        } else {
            setProgressFromTicks(Math.round(progress), false);
            setGearProgressDescription();
        }
    }

    /**
     * Publishes the thumb rectangle, grown to at least min(view height, exclusionMaxSize) in each
     * dimension, followed by the caller's rectangles. An odd extra pixel goes to the top or left:
     * a gap of 17 moves the top up 9 and the bottom down 8. Without a thumb only the caller's
     * rectangles are published.
     */
    public final void updateGestureExclusion() {
        if (thumb == null) {
            super.setSystemGestureExclusionRects(exclusionRects);
            return;
        }
        ArrayList<Rect> list = exclusionRectList;
        list.clear();
        Rect bounds = thumbBoundsRect;
        thumb.copyBounds(bounds);
        // Offset to get correct subtree-relative coordinates
        bounds.offset(getPaddingStart() - thumbOffset, getPaddingTop());

        int minApplied = Math.min(getHeight(), exclusionMaxSize);
        int dHeight = minApplied - bounds.height();
        if (dHeight > 0) {
            int adjust = (dHeight + 1) / 2;
            bounds.top -= adjust;
            bounds.bottom += dHeight / 2;
        }
        int dWidth = minApplied - bounds.width();
        if (dWidth > 0) {
            int adjust = (dWidth + 1) / 2;
            bounds.left -= adjust;
            bounds.right += dWidth / 2;
        }

        list.add(bounds);
        list.addAll(exclusionRects);
        super.setSystemGestureExclusionRects(list);
    }


    /**
     * Centres the track, at most getMaxHeightCompat tall, and the thumb's intrinsic-height slot
     * within the padded height, then positions the thumb. Example: available 40, track height 10
     * and thumb 24 give a thumb slot top of 8 and a track top of 15, both centred on 20.
     */
    public final void layoutThumb(int widthAvailable, int height) {
        //计算滑动条最小位置
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int available = height - paddingTop - paddingBottom;
        Drawable d = getCurrentDrawableCompat();
        Drawable currentDrawable = thumb;
        int h = 0;
        h = Math.min(getMaxHeightCompat(), available);
        // Uses the intrinsic height, not the animated field, so the slot stays fixed while the
        // thumb grows; positionThumb absorbs the difference.
        int thumbHeight = (currentDrawable == null) ? 0 : currentDrawable.getIntrinsicHeight();
        int y = 0;
        int thumbPos = 0;
        if (thumbHeight > h) {
// grower than track - offset track
            y = (available - thumbHeight) / 2;
            thumbPos = (y + ((thumbHeight - h) / 2));
        } else {
// shorter than track - offset thumb
            thumbPos = (available - h) / 2;
            y = (thumbPos + ((h - thumbHeight) / 2));
        }
        if (d != null) {
            // Track bounds are in padded coordinates, starting at x 0 and spanning the width minus
            // both paddings.
            d.setBounds(0, thumbPos, widthAvailable - getPaddingEnd() - getPaddingStart(),
                    thumbPos
                            + h);
        }
        if (currentDrawable != null) {
            positionThumb(widthAvailable, currentDrawable, getScale(), y);
        }
    }

    /**
     * Fraction of the range covered by progress, or 0 when max is not above min; min 0, max 200
     * and progress 50 give 0.25.
     */
    private float getScale() {
        int min = getMinCompat();
        int max = getMax();
        float scale = max > min ? (float) (getProgress() - min) / (float) (max - min) : 0;
        return scale;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
        }
    }

    /**
     * Draws ticks, then the track mask, then the thumb, each translation inside its own save and
     * restore so offsets do not leak between them.
     */
    @Override
    public final synchronized void onDraw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, View.SCROLLBARS_INSIDE_INSET);
        super.onDraw(canvas);
        if (tickMark != null) {
            int progress = (int) (getProgress() - getMinCompat());
            // currentIndex is the tick the progress has reached: progress above min divided by
            // gearStepValue.
            int currentIndex = (int) (progress / gearStepValue);
            VReflectionUtils.setCanvasNightMode(canvas, View.SCROLLBARS_INSIDE_INSET);
            int tickSaveCount = canvas.save();
            tickMark.setAlpha(255);

            // Each tick occupies its intrinsic width plus TICK_SPACING_PX; restWidth is what is
            // left after maxIndex + 1 such slots and pushes the final tick to the right end.
            int mGearStepSize = tickMark.getIntrinsicWidth() + TICK_SPACING_PX;
            int width = getRight() - getLeft();
            int paddingLeft = getPaddingStart();
            int paddingRight = getPaddingEnd();

            // At the last index all maxIndex + 1 ticks are drawn fully opaque, then one more after
            // the leftover width.
            if (currentIndex == maxIndex) {// 滑到最后一个
                int restWidth = width - paddingLeft - paddingRight
                        - (mGearStepSize * (maxIndex + 1));
                canvas.translate(paddingLeft, 0);
                for (int i = 0; i <= maxIndex; i++) {
                    tickMark.draw(canvas);
                    canvas.translate(mGearStepSize, 0);
                }
                if (restWidth > 0) canvas.translate(restWidth, 0);
                tickMark.draw(canvas);
            } else {
                int posX = (int) (mGearStepSize * currentIndex);
                int restWidth = width - paddingLeft - paddingRight
                        - (mGearStepSize * (maxIndex + 1));
                // 左侧不需要渐变的档位
                int mNormalStepCount = (int) (posX / mGearStepSize);
                // 处于交界处的档位（1个或2个）
                int mCrossOverStepCount = currentIndex == 0 ? 1 : 2;
                // 右侧不需要渐变的档位
                int mAlhphStepCount = maxIndex - mCrossOverStepCount + 1 - mNormalStepCount;
                // Ticks before currentIndex stay opaque, one or two ticks at the boundary get an
                // alpha derived from posX, reset to 255 when out of range, and the rest are drawn
                // at alpha 0, the last of them shifted by restWidth. With currentIndex 0 and
                // maxIndex 4 that is one opaque tick and four transparent ones.
                int alpha = 255;

                canvas.translate(paddingLeft, 0);
                for (int i = 0; i < mNormalStepCount; i++) {
                    tickMark.draw(canvas);
                    canvas.translate(mGearStepSize, 0);
                }

                for (int i = 0; i < mCrossOverStepCount; i++) {
                    alpha = 255 - (int) ((posX - mGearStepSize * i) / mGearStepSize * 255);
                    if (alpha < 0 || alpha > 255) {
                        alpha = 255;
                    }
                    tickMark.setAlpha(alpha);
                    tickMark.draw(canvas);
                    canvas.translate(mGearStepSize, 0);
                }
                tickMark.setAlpha(0);
                for (int i = 0; i < mAlhphStepCount; i++) {
                    if (i == mAlhphStepCount - 1) {
                        canvas.translate(restWidth, 0);
                    }
                    tickMark.draw(canvas);
                    canvas.translate(mGearStepSize, 0);
                }
            }
            canvas.restoreToCount(tickSaveCount);
        }
        drawTrackMask(canvas);
        if (thumb != null) {
            final int count = canvas.save();
            // Shifts left by half the thumb size so the thumb, whose left edge sits at the track
            // position, is centred on it.
            canvas.translate(getPaddingLeft() - (thumbHeight / 2), getPaddingTop());
            thumb.draw(canvas);
            canvas.restoreToCount(count);
        }
    }

    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.getEventType();
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        if (isEnabled()) {
            int progress = getProgress();
            if (progress > getMinCompat()) {
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
            }
            if (progress < getMax()) {
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
            }
            if (progress >= getMax()) {
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
            }
            if (progress <= getMinCompat()) {
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isEnabled()) {
            boolean isRtl = false;

            int keyProgressIncrement = keyStep;
            int changeProgress = 0;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
                    changeProgress =  isRtl ? keyProgressIncrement : -keyProgressIncrement;
                    setProgressFromTicks(getProgress() + changeProgress, true);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
                    changeProgress =  isRtl ? -keyProgressIncrement : keyProgressIncrement;
                    setProgressFromTicks(getProgress() + changeProgress, true);
                    return true;

                case KeyEvent.KEYCODE_MINUS:
                    isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
                    changeProgress =  isRtl ? keyProgressIncrement : -keyProgressIncrement;
                    setProgressFromTicks(getProgress() + changeProgress, true);
                    return true;

                case KeyEvent.KEYCODE_EQUALS:
                case KeyEvent.KEYCODE_PLUS:
                    isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
                    changeProgress =  isRtl ? -keyProgressIncrement : keyProgressIncrement;
                    setProgressFromTicks(getProgress() + changeProgress, true);
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getCurrentDrawableCompat();
        int thumbHeight = thumb == null ? 0 : thumb.getIntrinsicHeight();

        // The max height does not incorporate padding, whereas the height
        // parameter does.
        int dw = 0;
        int dh = 0;
        if (d != null) {
            dw = Math.max(getMinWidthCompat(), Math.min(getMaxWidthCompat(), d.getIntrinsicWidth()));
            dh = Math.max(thumbHeight, Math.max(getMinHeightCompat(), Math.min(getMaxHeightCompat(), d.getIntrinsicHeight())));
        }
        dw += getPaddingLeft() + getPaddingRight();
        dh += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSizeAndState(dw, widthMeasureSpec, 0),
                resolveSizeAndState(dh, heightMeasureSpec, 0));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutThumb(w, h);
        // 初始化画布和进度条的bitmap

        int trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Skips the mask work while the track has no width or height.
        if (trackWidth <= 0 || trackHeight <= 0) {
            return;
        }
        midHeight = (minHeightPx + maxHeightPx) / 2;
        quarterHeight = (midHeight + maxHeightPx) / 2;

        if (maxHeightPx > 0) {
            createTrackMaskBitmap(trackWidth, maxHeightPx);
        }

        if (midHeight > 0) {
            createTrackMaskBitmap(trackWidth, midHeight);
        }

        if (quarterHeight > 0) {
            // 最终结果
            trackMaskBitmap = createTrackMaskBitmap(trackWidth, quarterHeight);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchActive = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                int seekbarTrackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                if(thumb != null) {
                    // touchOffset is the progress fraction minus the touch fraction, so dragging
                    // keeps the thumb's position relative to the finger. Example: track 400,
                    // progress fraction 0.5 and touch at 190 px give 0.025, or 10 px; with
                    // thumbOffset 12 it is kept, with 8 it is reset to 0.
                    float seekbar_progress = (float)(getProgress() - getMinCompat())/(float)(getMax() - getMinCompat());
                    float touch_pos = (float)(event.getX() - getPaddingLeft());
                    float diff_pos = seekbar_progress - touch_pos / seekbarTrackWidth;
                    touchOffset = diff_pos;
                    if(Math.abs(touchOffset * seekbarTrackWidth) > getThumbOffset()){
                        touchOffset = 0;
                    }
                }
                touchDownX = event.getX();
                touchDownY = event.getY();
                boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
                // The thumb counts as hit when the touch lies within thumbHeight pixels of
                // thumbTravel, measured from the right end of the track in RTL.
                if (isRtl  && rtlEnabled) {
                    if (Math.abs(
                            (touchDownX - getPaddingRight()) - seekbarTrackWidth + thumbTravel) <= thumbHeight) {
                        startShrinkAnimation();
                    }
                } else {
                    if (Math.abs(touchDownX - getPaddingLeft() - thumbTravel) <= thumbHeight) {
                        startShrinkAnimation();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (pressedByTouch) {
                    event.getX();
                    updateProgressFromTouch(event, false);
                } else {
                    float x = event.getX();
                    float y = event.getY();
                    // Vertical movement past the slop, or leaving the top edge, releases the
                    // gesture to the parent unless the thumb is already enlarged; the rest of this
                    // gesture is then ignored.
                    if ((Math.abs(y - touchDownY) > touchSlop || y < 0) && !shrinking) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        ignoreTouch = true;
                        return false;
                    }
                    // Horizontal movement past the slop starts a drag: the thumb grows if it has
                    // not yet, the view shows pressed, and progress follows the finger from then
                    // on.
                    if (!ignoreTouch && Math.abs(x - touchDownX) > touchSlop) {
                        if (!shrinking) {
                            startShrinkAnimation();
                        }
// 当只有水平move的时候才drag
                        setPressed(true);
                        if (thumb != null) {
// This may be within the padding region.
                            invalidate(thumb.getBounds());
                        }
                        boolean jumpToTouchPosition = false;
                        pressedByTouch = true;
                        updateProgressFromTouch(event, jumpToTouchPosition);
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touchActive = false;
                // Cancel ends the gesture without changing progress and restores the thumb size.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (ignoreTouch) {
                    ignoreTouch = false;
                    return false;
                } else if (pressedByTouch) {
                    pressedByTouch = false;
                    setPressed(false);
                }
                startRestoreAnimation();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchActive = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (ignoreTouch) {
                    ignoreTouch = false;
                    return false;
                }
                if (pressedByTouch) {
                    updateProgressFromTouch(event, false);
                    pressedByTouch = false;
                    setPressed(false);
                } else {
// Touch up when we never crossed the touch slop threshold
// should be interpreted as a tap-seek to that location.
                    pressedByTouch = true;
                    // A release on the thumb, where shrinking is set, moves progress one step
                    // toward the tap at once; a release elsewhere animates toward the tap point.
                    updateProgressFromTouch(event, !shrinking);
                    pressedByTouch = false;

                    if (shrinking) {
                        pressedByTouch = false;
                    }

                }
                startRestoreAnimation();
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public final boolean performAccessibilityAction(int action, Bundle args) {
        if (super.performAccessibilityAction(action, args)) {
            return true;
        }
        if (!isEnabled()) {
            return false;
        }
        if (getProgress() <= getMinCompat() && action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            return false;
        }
        if (getProgress() >= getMax() && action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            return false;
        }
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD
                || action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            if (!isIndeterminate() && isEnabled()) {
                int inverted = Math.max(1, Math.round((getMax() - getMinCompat())
                        / 20.0f));
                int increment =  (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) ? -inverted
                        : inverted;
                setProgressFromTicks(getProgress() + increment, true);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Does nothing when the flag is unchanged; otherwise passes the new flag and a callback bound
     * to this bar to the theme helper.
     */
    public void setFollowSystemColor(boolean z) {
        if (followSystemColor == z) {
            return;
        }
        followSystemColor = z;
        VThemeIconUtils.setSystemColorOS4(getContext(), followSystemColor,
                new VTickProgressBarColorCallback(this));
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        maxHeightPx = maxHeight;
    }
    @Override
    public void setMinHeight(int minHeight) {
        this.minHeightPx = minHeight;
        this.trackHeight = this.minHeightPx;
    }

    public void setOnSeekBarChangeListener(OnTickChangeListener l) {
    }

    @Override
    public void setProgressDrawable(Drawable d) {
        setProgressDrawableInternal(d);

    }

    private void setProgressDrawableInternal(Drawable d) {
        super.setProgressDrawable(d);
    }

    @Override
    public void setSystemGestureExclusionRects(@NonNull List<Rect> rects) {
        exclusionRects = rects;
        updateGestureExclusion();
    }

    /**
     * Set the Drawable that will be drawn at the end of each progress item.
     *
     * @param thumb The Drawable to use.
     * @see #getThumb()
     */
    public void setThumb(Drawable thumb) {
        // Remembers the caller's choice separately from thumbs installed by theme code.
        thumbSetByCaller = true;
        storedThumb = thumb;
        setThumbInternal(thumb);
    }


    /**
     * Detaches the previous thumb's callback and attaches the new one, applies the layout
     * direction, asks for layout only when the intrinsic size differs, and copies the current
     * drawable state onto a replacement. Passing the drawable already installed just re-attaches
     * it and redraws.
     */
    public void setThumbInternal(Drawable thumb) {
        boolean needUpdate;
// See if we need to invalidate the drawable.
        if (this.thumb != null && thumb != this.thumb) {
            this.thumb.setCallback(null);
            needUpdate = true;
        } else {
            needUpdate = false;
        }

        if (thumb != null) {
            thumb.setCallback(this);
            if (canResolveLayoutDirection()) {
                thumb.setLayoutDirection(getLayoutDirection());
            }
// If we're updating get the new states
            if (needUpdate && (thumb.getIntrinsicWidth() != this.thumb.getIntrinsicWidth() ||
                    thumb.getIntrinsicHeight() != this.thumb.getIntrinsicHeight())) {
                requestLayout();
            }
            this.thumb = thumb;
            invalidate();
            if (needUpdate && thumb.isStateful()) {
// Note that if the states are different this won't work.
// For now, let's consider that an app bug.
                int[] state = getDrawableState();
                thumb.setState(state);
            }
        }
    }

    public void setThumbOffset(int thumbOffset) {
        this.thumbOffset = thumbOffset;
        invalidate();
    }

    /**
     * Set the drawable used for the tick marks that appear below the progress line.
     *
     * @see #getTickMark()
     */
    public void setTickMark(Drawable tickMark) {
        // Moves the drawable callback from the old tick mark to the new one and applies the
        // current layout direction and state before redrawing.
        if (this.tickMark != null) {
            this.tickMark.setCallback(null);
        }
        this.tickMark = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(this);
            tickMark.setLayoutDirection(getLayoutDirection());
            if (tickMark.isStateful()) {
                tickMark.setState(getDrawableState());
            }
        }
        invalidate();
    }

    @Override
    public final boolean verifyDrawable(@NonNull Drawable who) {
        return who == thumb || who == tickMark || super.verifyDrawable(who);
    }
}
