/*
 * A horizontal gear seekbar that draws a track with evenly spaced tick marks and a thumb, snaps
 * progress to tick positions, gives a haptic pulse near a tick, hosts a small toast view and
 * exposes every tick to accessibility services as a virtual view. Touch input runs through
 * onTouchEvent into updateProgressFromTouch, which either animates with animateProgressTo or calls
 * updateProgress; both end in setProgress and layoutThumbAt, and onDraw then paints the track, the
 * tick marks, the rounded track mask and the thumb. State is shared through tickPositions (rebuilt
 * whenever positionsDirty is set), currentTickLevel, and currentTrackHeight and thumbHeight, which
 * the grow and shrink animators drive between minHeight and maxHeight. Drawables come from global
 * theme resources when a theme is applied, and are otherwise built from colors that the system
 * color callbacks can replace later. Many paths index tickPositions, so setTickCount has to give a
 * tick count before drawing, touch or key handling.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import seekbar.internal.SeekbarDrawableUtils;
import seekbar.internal.VAbsSeekbarNewStyleAnimatorListener;
import seekbar.internal.VAbsSeekbarNewStyleColorCallback;
import seekbar.internal.VAbsSeekbarNewStyleProgressUpdater;

public class VAbsSeekbarNewStyle extends VBaseSeekbar {

    // 档位命中震动的判定距离
    public static final int SNAP_DISTANCE_PX = VResUtils.dp2Px(5);
    private static final String TAG = "vseekbar_4.1.0.3_VAbsNew";

    /**
     * 吸附到刻度点的动画
     */
    public ValueAnimator tickAnimator;
    /**
     * Obtained on ACTION_DOWN, fed every ACTION_MOVE and computed in pixels per second (units
     * 1000), then recycled and set to null on ACTION_UP or ACTION_CANCEL. A horizontal speed of
     * 2000 px/s or more turns off tick snapping in updateProgress.
     */
    public VelocityTracker velocityTracker;
    /**
     * 最小高度与最大高度的中间值
     */
    public int midHeight;
    /**
     * Thumb given through setThumb. applyThemeDrawables installs it again when customThumbSet is
     * true and the theme flag is off.
     */
    public Drawable customThumb;
    /**
     * Midpoint between midHeight and maxHeight, set in onSizeChanged. For example, minHeight 4 and
     * maxHeight 12 give midHeight 8 and highHeight 10.
     */
    public int highHeight;
    /**
     * 进度条渐变高度绘制时的图片
     */
    public Bitmap trackBitmap;
    /**
     * Progress drawable given through setProgressDrawable. It is kept so that applyThemeDrawables
     * can put it back when colors change, unless a global theme drawable takes priority.
     */
    public Drawable customProgress;
    /**
     * 无障碍辅助类
     */
    public SeekbarAccessibilityHelper accessibilityHelper;
    /**
     * 回弹动画
     */
    public ValueAnimator returnAnimator;
    /**
     * TextView looked up once from the inflated toast layout. Methods that style the toast return
     * early while it is null.
     */
    public TextView toastText;
    /**
     * 移动动画
     */
    public ValueAnimator moveAnimator;
    /**
     * Color from setToastColor. applyThemeDrawables uses it again when toastColorSet is true.
     */
    public int toastColor;
    /**
     * Track height at the moment animateThumbShrink starts. Each frame interpolates from here
     * toward minHeight.
     */
    public int startTrackHeight;
    /**
     * Thumb size at the moment animateThumbShrink starts. Each frame interpolates from here toward
     * the thumb's intrinsic height.
     */
    public int startThumbHeight;
    /**
     * When true, the toast corner radius follows the system fillet level. Otherwise setToastRadius
     * is given level 1, which is 8dp.
     */
    public boolean followSystemFillet;
    //滑块drawable
    public Drawable thumbDrawable;
    public Drawable tickMarkDrawable;
    /**
     * Subtracted from the left padding when thumb bounds are turned into view coordinates for
     * gesture exclusion and background hotspots. It is also added to the width of the track mask
     * bitmap.
     */
    public int thumbOffset;
    /**
     * ACTION_DOWN coordinates. Horizontal slop is measured from downX, and vertical escape is
     * measured from downY.
     */
    public float downX;
    public float downY;
    /**
     * Becomes true once a horizontal move passes touchSlop for the second time. From then on,
     * every ACTION_MOVE goes straight to updateProgressFromTouch without the slop checks.
     */
    public boolean isPressed;
    /**
     * Set when a drag is confirmed. The moveAnimator end and cancel handlers dismiss the toast
     * only if it is set, then clear it.
     */
    public boolean hidePending;
    /**
     * Resolved in setupToastView. A positive value under a global theme makes that theme color the
     * toast background in place of any color passed in.
     */
    public int toastColorResId;
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL. While it is true, updateProgress
     * predicts progress from drag speed, and HideToastTask leaves the popup visible.
     */
    public boolean touchDown;
    /**
     * Measured from downX on the first confirmed move and from the previous event afterwards.
     * updateProgress multiplies it into the predicted progress change.
     */
    public float dragDistance; // 滑动距离
    /**
     * Equal to range * tickGap / track width. For example, range 100, tickGap 50 and width 600
     * give 8, so a predicted progress within 8 of a tick snaps to it.
     */
    public int progressSnapRange; // 吸附范围
    /**
     * Recomputed by vibrateOnTickChange on each call. Progress must lie closer than this to the
     * nearest tick for a vibration to fire.
     */
    public int tickHitRange;
    /**
     * Progress value of each tick in ascending order, with length tickCount. computeTickPositions
     * builds it, and currentTickLevel indexes into it.
     */
    public int[] tickPositions;
    /**
     * -1 means no tick color has been set.
     */
    public int tickMarkColor = -1;
    /**
     * Index of the single tick drawn with tintedTickMark. -1 means no tick is drawn differently.
     */
    public int tickMarkColorIndex = -1;
    /**
     * Mutated copy of the tick mark tinted with SRC_IN. It is built in setTickMarkColor.
     */
    public Drawable tintedTickMark = null;
    /**
     * onKeyDown multiplies it by one tick interval, so each key press moves exactly one tick.
     */
    public final int stepSize = 1; // 按键每次调整的进度步长
    /**
     * When the view is disabled, drawableStateChanged sets the progress alpha to (int) (0.5 * 255)
     * = 127.
     */
    public final float disabledAlpha = 0.5F;
    /**
     * -10000 marks that there is no touch. updateProgress uses the value to find where the finger
     * sits within a tick segment.
     */
    public float lastTouchX = -10000; // 最近一次触摸的 X 坐标
    public boolean touchOutOfRange = false; // 是否触摸在控件范围外 控制上下滑后不需要再折叠
    /**
     * Rects the caller passed to setSystemGestureExclusionRects. They are appended after the thumb
     * rect each time the rects are rebuilt.
     */
    public List<Rect> gestureExclusionRects = Collections.emptyList();
    /**
     * Reused on every thumb layout so that rebuilding the exclusion rects does not allocate a new
     * list.
     */
    public final ArrayList<Rect> exclusionRectList = new ArrayList<>();
    /**
     * Scratch rect that receives a copy of the thumb bounds before they are shifted and enlarged
     * for gesture exclusion.
     */
    public final Rect thumbBounds = new Rect();
    /**
     * Set to true in the constructor. Together with an RTL layout it makes thumb placement, hit
     * tests and progress mapping count from the right edge.
     */
    public boolean mirrorEnabled = false;
    public int tickCount = 0;  // 档位数量
    public int currentTickLevel = 0;  // 当前档位
    /**
     * Set by onMeasure and setTickCount, and cleared by computeTickPositions. drawTickMarks and
     * snapProgressToTick rebuild tickPositions while it is set.
     */
    public boolean positionsDirty = false;
    public boolean tickMarkDirty = false; // 是否需要重新绘制tick mark
    /**
     * Pixel offset of the thumb from the start of the track, equal to the rounded scale * track
     * width. It is set in layoutThumbAt and used by the ACTION_DOWN hit test.
     */
    public int thumbPosition = 0;
    /**
     * Holds the index of the tick that last vibrated, so that staying on the same tick does not
     * vibrate again. -1 means none.
     */
    public int focusedTick = -1; // 上一次震动的档位
    public int lastVibratedProgress = -1; // 上一次震动时的进度
    public boolean tickChanged = false; // 档位是否发生变化
    /**
     * Gates the vibration call inside vibrateOnTickChange.
     */
    public final boolean hapticEnabled = true;
    /**
     * X of the previous ACTION_MOVE during a confirmed drag. -10000 means there is no previous
     * position, so direction and distance are not updated for that event.
     */
    public float touchDownX = -10000;
    /**
     * True when the finger moves toward lower progress: leftward in LTR, or rightward in mirrored
     * RTL. updateProgress uses it to choose the prediction sign and which ticks count as ahead.
     */
    public boolean isReversed = false;
    /**
     * Lets a tap on the track animate to the tapped tick through animateProgressTo.
     */
    public final boolean animateOnTap = true;
    /**
     * Makes the rounded bitmaps use a corner radius of half their height, which gives pill ends.
     */
    public final boolean roundCorners = true;
    /**
     * True while moveAnimator runs. It is set in onAnimationStart and cleared in the end and
     * cancel handlers.
     */
    public boolean translating = false;
    /**
     * The first move past the slop in a gesture jumps progress to the finger and sets the track
     * and thumb to maxHeight at once, without animating. Later moves take the normal drag path.
     */
    public boolean pendingFirstMove = true;
    /**
     * While true, updateProgress skips both the 50 ms snap animation and the vibration check.
     */
    public boolean suppressTickSync = false;
    /**
     * Starts at 30dp. computeTickPositions overwrites it with a third of the tick spacing, and it
     * sets progressSnapRange in updateProgress.
     */
    public int tickGap = VResUtils.dp2Px(30);
    /**
     * View group that hosts the toast view when a custom anchor is set. Its presence takes
     * precedence over the activity content view and the popup.
     */
    public ViewGroup anchorView = null;
    /**
     * When true, applyThemeDrawables calls setThumbColors(0, 0). setThumb clears it.
     */
    public boolean thumbFromTheme = false;
    /**
     * Marks that setThumb supplied the thumb, so theme callbacks restore customThumb in place of a
     * color-built thumb.
     */
    public boolean customThumbSet = false;
    /**
     * Marks that setProgressDrawable supplied the progress drawable. Internal color changes go
     * through setProgressDrawableInternal and do not set it.
     */
    public boolean customProgressSet = false;
    /**
     * True from animateThumbGrow, or from the first confirmed move, until animateThumbShrink.
     * While it is true, a vertical move no longer hands the gesture back to the parent.
     */
    public boolean dragActive = false;
    /**
     * Passed to VThemeIconUtils.setSystemColorOS4. It also decides whether setToastColor applies
     * its color immediately.
     */
    public boolean followSystemColor = false;
    /**
     * The accessibility helper sets this on every event it initializes. It chooses which role
     * description the node reports.
     */
    public boolean accessibilityFocused = false;
    /**
     * One label per tick, used for the toast text and for accessibility text. When it is empty,
     * the accessibility code formats the tick's progress value as a percent string.
     */
    public List<String> tickContentDescriptions = new ArrayList<>();
    /**
     * Activity content FrameLayout that hosts the toast when no anchor is set.
     */
    public FrameLayout toastContainer = null;
    /**
     * Popup used only when neither an anchor nor an activity content FrameLayout is available.
     */
    public PopupWindow toastPopup = null;
    /**
     * Inflated toast layout. setupToastView attaches it to whichever host is chosen.
     */
    public View toastView = null;
    /**
     * Set by setToastColor. It makes theme callbacks keep toastColor instead of the theme main
     * color.
     */
    public boolean toastColorSet = false;
    /**
     * A Handler built with no arguments binds to the looper of the thread running the constructor.
     * hideRunnable is removed from it when the toast is dismissed.
     */
    public final Handler mainHandler = new Handler();
    /**
     * Single instance, so removeCallbacks can cancel any pending hide.
     */
    public final HideToastTask hideRunnable = new HideToastTask();
    /**
     * Read once in the constructor. When true, a non-null globalThumb or globalProgress wins over
     * every color passed to setThumbColors or setTrackColors.
     */
    public final boolean globalThemeApplied;
    /**
     * The context given to the constructor. Resources, colors and the toast layout are all
     * resolved through it.
     */
    public final Context appContext;
    /**
     * State list built from the global theme thumb drawables. It is null when no theme is applied
     * or the drawable could not be built.
     */
    public StateListDrawable globalThumb;
    /**
     * Scaled system touch slop in pixels. A finger has to move farther than this before a drag
     * starts or the gesture is handed back.
     */
    public final int touchSlop;
    /**
     * Upper limit for the side of the square gesture exclusion area around the thumb.
     */
    public final int thumbExclusionMax;
    /**
     * Last orientation seen. onConfigurationChanged updates it.
     */
    public int orientation;
    /**
     * 进度条按压时的最大高度
     */
    public int maxHeight;
    /**
     * 进度条当前高度
     */
    public int currentTrackHeight;
    /**
     * 进度条最小高度
     */
    public int minHeight;
    /**
     * 渐变插值器
     */
    public PathInterpolator strengthenInterpolator;
    /**
     * 回弹插值器
     */
    public PathInterpolator shrinkInterpolator;
    /**
     * 移动插值器
     */
    public PathInterpolator translateInterpolator;
    /**
     * 按压渐变时间
     **/
    public int strengthenTime;
    /**
     * 回弹渐变时间
     **/
    public int shrinkTime;
    /**
     * Duration of moveAnimator, read from resources.
     */
    public int translateTime;
    /**
     * 加粗动画
     */
    public ValueAnimator thumbAnimator;
    /**
     * Current thumb size in pixels, used as both width and height in layoutThumbAt. The grow and
     * shrink animators move it between the intrinsic height and maxHeight.
     */
    public int thumbHeight;
    /**
     * Shared by createRoundedBitmap and drawTickMarks. drawTickMarks resets it and sets a DST_IN
     * mode, then clears the mode after drawing.
     */
    public Paint paint;
    /**
     * May be null when the service is unavailable. vibrateOnTickChange checks for that.
     */
    public final Vibrator vibrator;
    /**
     * Set when the merged ROM version is at least 13.5. The accessibility helper uses it to choose
     * its virtual view geometry.
     */
    public final boolean isRom135Plus;
    /**
     * Set when the merged ROM version is below 13.5. It selects the older geometry in the
     * accessibility helper; when neither flag holds, the helper falls back to a single virtual
     * view with null bounds.
     */
    public final boolean isLegacyRom;
    /**
     * Layer drawable built from global theme track drawables. When it is non-null under a theme,
     * setTrackColors and applyThemeDrawables install it instead of a color-built gear drawable.
     */
    public LayerDrawable globalProgress;

    /**
     * Delegates with no attributes to the two-argument constructor.
     */
    public VAbsSeekbarNewStyle(Context context) {
        this(context, null);
    }

    /**
     * Passes the level style resource as both the style attribute and the default style.
     */
    public VAbsSeekbarNewStyle(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
    }

    public VAbsSeekbarNewStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
    }

    public VAbsSeekbarNewStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        VLogUtils.d(TAG, "init");
        // 是否应用了全局主题
        globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        VReflectionUtils.setNightMode(this, 0);
        appContext = context;
        // Global theme thumb drawables are looked up by resource name, so a missing name produces
        // an id that VResUtils may turn into a null drawable and then the fallback below.
        if (globalThemeApplied) {
            //全局多主题配置
            // 定义全局资源标识符name
            String vigourMultiThemeThumbNormal = "vigour_seek_thumb_normal_light";
            String vigourMultiThemeThumbPressed = "vigour_seek_thumb_pressed_light";
            String vigourMultiThemeThumbSelected = "vigour_seek_thumb_selected_light";

            // 获取全局资源标识符id
            int globalId_ThumbNormal = VGlobalThemeUtils.getGlobalIdentifier(context, vigourMultiThemeThumbNormal, "drawable", "vivo");
            VGlobalThemeUtils.getGlobalIdentifier(context, vigourMultiThemeThumbPressed, "drawable", "vivo");
            int globalId_ThumbSelected = VGlobalThemeUtils.getGlobalIdentifier(context, vigourMultiThemeThumbSelected, "drawable", "vivo");

            globalThumb = SeekbarDrawableUtils.createPressedSelectedDrawable(
                    VResUtils.getDrawable(context, globalId_ThumbNormal),
                    VResUtils.getDrawable(context, globalId_ThumbNormal),
                    VResUtils.getDrawable(context, globalId_ThumbSelected));

            if (globalThumb != null) {
                setThumbInternal(globalThumb);
            }
        }
        // Fallback thumb: the end gradient color for the enabled state and the start gradient
        // color for the disabled state.
        if (!globalThemeApplied || globalThumb == null) {
            setThumbInternal(createThumbStateDrawable(getResources().getColor(R.color.torviria_seekbar_track_gradient_endColor_rom13_5),
                    getResources().getColor(R.color.torviria_seekbar_track_gradient_startColor_rom13_5)));
        }
        mirrorEnabled = true;
        // Square tick mark drawable with seekbar_gear_width on each side, colored with the tick
        // mark color.
        setTickMark(SeekbarDrawableUtils.createGradientDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                getResources().getColor(R.color.torviria_seekbar_color_seekbar_tick_mark_rom13_5), false));
        setThumbOffset(context.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_thumbOffset));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        thumbExclusionMax = getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_exclusion_max_size);
        orientation = getResources().getConfiguration().orientation;
        maxHeight = context.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_maxHeight);
        minHeight = context.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_minHeight);
        // The track starts collapsed. The grow animator raises it to maxHeight on press.
        currentTrackHeight = minHeight;
        setMinWidth(minHeight);
        // A software layer makes the DST_IN bitmap mask in drawTickMarks composite against this
        // view's own pixels only.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The cast requires each interpolator resource to inflate to a PathInterpolator; any other
        // type throws ClassCastException here.
        strengthenInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_strengthen_interpolator_rom13_5);
        shrinkInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_shrink_interpolator_rom13_5);
        translateInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_translate_interpolar_rom14_0);
        strengthenTime = context.getResources().getInteger(R.integer.vigour_seekbar_shrengthen_time);
        shrinkTime = context.getResources().getInteger(R.integer.vigour_seekbar_shrink_time);
        translateTime = context.getResources().getInteger(R.integer.torviria_seekbar_translate_time);
        // Animates a 0 to 1 fraction. animateThumbGrow maps it onto the track and thumb heights.
        thumbAnimator = ValueAnimator.ofFloat(0, 1);
        // Reads the thumb installed by one of the two branches above.
        thumbHeight = thumbDrawable.getIntrinsicHeight();
        thumbAnimator.setInterpolator(strengthenInterpolator);
        thumbAnimator.setDuration(strengthenTime);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        vibrator = getContext().getSystemService(Vibrator.class);

        // Both flags below come from this single value, read once.
        float romVersion = VRomVersionUtils.getMergedRomVersion(context);
        isRom135Plus = romVersion >= 13.5f;
        isLegacyRom = romVersion < 13.5f;

        // Global theme track drawables (normal, highlight, disabled) are combined into one rounded
        // layer drawable whose corner size is the gear width.
        if (globalThemeApplied) {
            //全局多主题设置
            String vigourMultiThemeTrackNormal = "vigour_progress_horizontal_background_bg_light";
            String vigourMultiThemeTrackHighlight = "vigour_progress_horizontal_progress_bg_light";
            String vigourMultiThemeTrackDisable = "vigour_progress_horizontal_secondery_bg_light";

            int globalId_TrackNormal = VGlobalThemeUtils.getGlobalIdentifier(context, vigourMultiThemeTrackNormal, "drawable", "vivo");
            int globalId_TrackHighlight = VGlobalThemeUtils.getGlobalIdentifier(context, vigourMultiThemeTrackHighlight, "drawable", "vivo");
            int globalId_TrackDisable = VGlobalThemeUtils.getGlobalIdentifier(context, vigourMultiThemeTrackDisable, "drawable", "vivo");

            this.globalProgress = SeekbarDrawableUtils.createRoundedLayerDrawable(context,
                    VResUtils.getDrawable(context, globalId_TrackNormal),
                    VResUtils.getDrawable(context, globalId_TrackHighlight),
                    VResUtils.getDrawable(context, globalId_TrackDisable),
                    context.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width));
            if (this.globalProgress != null) {
                setProgressDrawableInternal(this.globalProgress);
            }
        }
        // Fallback gear drawable built from the background color, the gradient start color and the
        // secondary color.
        if (!globalThemeApplied || globalProgress == null) {
            int startColor = context.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5);
            int endColor = context.getResources().getColor(R.color.torviria_seekbar_track_gradient_startColor_rom13_5);
            int disableColor = context.getResources().getColor(R.color.torviria_seekbar_progress_horizontal_second_color_rom13_5);
            setProgressDrawableInternal(SeekbarDrawableUtils.createGearDrawable(context, startColor, endColor, disableColor));
        }
        // Runs last because it reads appContext and globalThemeApplied, both assigned above.
        setupToastView();
    }

    //setSystemColorOS4独立主题色触发回调
    public static void applyThemeDrawables(VAbsSeekbarNewStyle seekbar) {
        Context context = seekbar.appContext;

        if (seekbar.globalThemeApplied && seekbar.globalProgress != null) {
            seekbar.setProgressDrawableInternal(seekbar.globalProgress);
        } else if (seekbar.customProgressSet && seekbar.customProgress != null) {
            seekbar.setProgressDrawableInternal(seekbar.customProgress);
        } else {
            int themeMainColor = VThemeIconUtils.getThemeMainColor(context);
            if (themeMainColor != 0) {
                int startColor = context.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5);
                int disableColor = context.getResources().getColor(R.color.torviria_seekbar_progress_horizontal_second_color_rom13_5);
                seekbar.setProgressDrawableInternal(SeekbarDrawableUtils.createGearDrawable(context, startColor, themeMainColor, disableColor));
            }
        }
        if (seekbar.thumbFromTheme) {
            // With a global theme thumb this reinstalls it; otherwise it builds a thumb whose
            // enabled and disabled colors are both 0.
            seekbar.setThumbColors(0, 0);
        } else if (seekbar.customThumbSet && seekbar.customThumb != null) {
            seekbar.setThumbInternal(seekbar.customThumb);
        } else {
            int themeMainColor = VThemeIconUtils.getThemeMainColor(context);
            if (themeMainColor != 0) {
                seekbar.setThumbColors(themeMainColor, themeMainColor);
            }
        }
        if (seekbar.toastColorSet) {
            seekbar.applyToastBackground(seekbar.toastColor, false);
        } else {
            int themeMainColor = VThemeIconUtils.getThemeMainColor(context);
            if (themeMainColor != 0) {
                seekbar.applyToastBackground(themeMainColor, false);
            }
        }
    }

    //setSystemColorRom13AndLess回调
    public static void applySystemColorRom13AndLess(VAbsSeekbarNewStyle seekbar, float brightness) {
        seekbar.setSeekbarSystemColorRom13AndLess(brightness);
    }

    //setSystemColorOS4日间适配
    public static void applySystemColorDayModeRom14(VAbsSeekbarNewStyle seekbar, int[] systemColorsRom14) {
        seekbar.setSeekbarSystemColorByDayModeRom14(systemColorsRom14);
    }

    //setSystemColorNightModeRom14回调
    public static void applySystemColorNightModeRom14(VAbsSeekbarNewStyle seekbar, int[] systemColorsRom14) {
        seekbar.setSeekbarSystemColorNightModeRom14(systemColorsRom14);
    }

    /**
     * Fraction of the way from min to max. For example, min 0, max 100 and progress 25 give 0.25;
     * a range of 0 or less gives 0.
     */
    private float getScale() {
        int min = getMinCompat();
        int range = getMax() - min;
        return range > 0 ? (float) (getProgress() - min) / (float) range : 0.0F;
    }

    /**
     * Absolute horizontal speed from the last computeCurrentVelocity call, in px/s. It is 0 when
     * no gesture is being tracked.
     */
    private float getXVelocity() {
        VelocityTracker tracker = velocityTracker;
        if (tracker != null) {
            return Math.abs(tracker.getXVelocity());
        }
        return 0.0F;
    }

    /**
     * Calls super directly so that internal color changes do not go through the override that
     * records a custom progress drawable.
     */
    private void setProgressDrawableInternal(Drawable d) {
        super.setProgressDrawable(d);
    }

    /**
     * Slot 2 colors the thumb, the track end and the toast; slot 11 is the track start; slot 9 is
     * the tick mark. The array must therefore hold at least 12 entries.
     */
    private void setSeekbarSystemColorByDayModeRom14(int[] systemColorsRom14) {
        // False keeps the toast text color unchanged in applyToastBackground.
        boolean isSystemColorNeedHandle = false;
        setThumbColors(systemColorsRom14[2], systemColorsRom14[2]);
        setTrackColors(systemColorsRom14[11], systemColorsRom14[2]);
        applyToastBackground(systemColorsRom14[2], isSystemColorNeedHandle);
        Drawable newTickMarkDrawable = SeekbarDrawableUtils.createGradientDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                systemColorsRom14[9], false);
        tickMarkDrawable = newTickMarkDrawable;
        setTickMark(newTickMarkDrawable);
    }

    /**
     * Slot 1 colors the thumb, the track end and the toast; slot 7 is the track start; slot 9 is
     * the tick mark. A black system color also switches the toast text to black.
     */
    private void setSeekbarSystemColorNightModeRom14(int[] systemColorsRom14) {
        setThumbColors(systemColorsRom14[1], systemColorsRom14[1]);
        setTrackColors(systemColorsRom14[7], systemColorsRom14[1]);
        boolean isBlackSystemColor = VThemeIconUtils.isBlackSystemColor(systemColorsRom14);
        applyToastBackground(systemColorsRom14[1], isBlackSystemColor);
        Drawable newTickMarkDrawable = SeekbarDrawableUtils.createGradientDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                systemColorsRom14[9], false);
        tickMarkDrawable = newTickMarkDrawable;
        setTickMark(newTickMarkDrawable);
    }

    /**
     * A primary color of -1 means there is none, and every color stays as it is. Otherwise the
     * thumb, the track end and the toast share the primary color, and the track start keeps the
     * background color.
     */
    private void setSeekbarSystemColorRom13AndLess(float brightness) {
        int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
        if (systemPrimaryColor == -1) {
            return;
        }
        setThumbColors(systemPrimaryColor, systemPrimaryColor);
        int startColor = appContext.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5);
        int endColor = systemPrimaryColor;
        setTrackColors(startColor, endColor);
        applyToastBackground(endColor, false);
    }

    /**
     * needUpdate is true only when a different thumb replaces an existing one. In that case a size
     * change requests a new layout and the new thumb receives the current drawable state. A null
     * argument leaves thumbDrawable unchanged.
     */
    private void setThumbInternal(Drawable thumb) {
        boolean needUpdate;
        // 替换滑块时解除旧滑块的回调
        if (thumbDrawable != null && thumb != thumbDrawable) {
            thumbDrawable.setCallback(null);
            needUpdate = true;
        } else {
            needUpdate = false;
        }

        if (thumb != null) {
            thumb.setCallback(this);

            // Gives layout-direction-aware thumbs the view's direction so that they mirror in RTL.
            if (canResolveLayoutDirection()) {
                thumb.setLayoutDirection(getLayoutDirection());
            }

            // The comparison reads the old thumbDrawable, so it has to run before the field is
            // overwritten below.
            if (needUpdate
                    && (thumb.getIntrinsicWidth() != thumbDrawable.getIntrinsicWidth()
                    || thumb.getIntrinsicHeight() != thumbDrawable.getIntrinsicHeight())) {
                requestLayout();
            }

            this.thumbDrawable = thumb;

            invalidate();

            if (needUpdate) {
                if (thumb.isStateful()) {
                    thumb.setState(getDrawableState());
                }
            }
        }
    }

    //根据档位设置toast文字
    private void setToastContent(int progress) {
        if (toastText != null) {
            int tickIndex = progressToTickIndex(progress);
            List<String> descriptions = tickContentDescriptions;
            if (descriptions != null && descriptions.size() > tickIndex) {
                String content = tickContentDescriptions.get(tickIndex);
                toastText.setText(content);
            }
        }
    }

    /**
     * 根据系统圆角设置滑杆上toast的圆角
     *
     * @param radius 系统圆角等级
     */
    private void setToastRadius(int radius) {
        if (toastText == null) {
            return;
        }
        if (toastView == null) {
            return;
        }
        switch (radius) {
            case 0:
                applyRoundedOutline(toastView, VResUtils.dp2Px(3));
                break;
            case 1:
                applyRoundedOutline(toastView, VResUtils.dp2Px(8));
                break;
            case 2:
                applyRoundedOutline(toastView, VResUtils.dp2Px(11));
                break;
            case 3:
                applyRoundedOutline(toastView, VResUtils.dp2Px(15));
                break;
            default:
                applyRoundedOutline(toastView, VResUtils.dp2Px(8));
                break;
        }
    }

    /**
     * Thumb bounds are relative to the padded content, so they are shifted into view coordinates
     * first. The rect is then widened to a square of side min(view height, thumbExclusionMax), and
     * the caller's rects are added after it.
     */
    public final void updateGestureExclusionRects() {
        if (thumbDrawable == null) {
            super.setSystemGestureExclusionRects(gestureExclusionRects);
        } else {
            List<Rect> rects = exclusionRectList;
            rects.clear();

            Rect bounds = thumbBounds;
            thumbDrawable.copyBounds(bounds);
            // Converts from the padded drawing origin, which is shifted left by thumbOffset, to
            // view coordinates.
            bounds.offset((getPaddingStart() - thumbOffset), getPaddingTop());

            int max = Math.min(getHeight(), thumbExclusionMax);
            // The extra height is split with the odd pixel going to the top. For example, a 20 px
            // thumb and a 49 px limit give 29 extra pixels: the top moves up 15 and the bottom
            // down 14.
            int verticalBounds = max - bounds.height();
            if (verticalBounds > 0) {
                bounds.set(
                        bounds.left, bounds.top - (verticalBounds + 1) / 2,
                        bounds.right, bounds.bottom + verticalBounds / 2
                );
            }
            // The same split applied horizontally, with the odd pixel going to the left.
            int horizontalBounds = max - bounds.width();
            if (horizontalBounds > 0) {
                bounds.set(
                        bounds.left - (horizontalBounds + 1) / 2, bounds.top,
                        bounds.right + horizontalBounds / 2, bounds.bottom
                );
            }
            rects.add(bounds);
            rects.addAll(gestureExclusionRects);
            super.setSystemGestureExclusionRects(rects);
        }
    }

    /**
     * The taller of the thumb and the track is centered in the padded height, and the shorter is
     * centered inside it. For example, a padded height of 40, a thumb of 24 and a track of 6 give
     * thumbTop 8 and trackTop 8 + 9 = 17. Only the vertical placement is computed here; the
     * thumb's x comes from the current scale.
     */
    public final void layoutDrawables(int w, int h) {
        int paddedHeight = h - this.getPaddingTop() - this.getPaddingBottom();
        Drawable progressDrawable = this.getCurrentDrawableCompat();
        Drawable thumbDrawable = this.thumbDrawable;
        int thumbHeight = thumbDrawable == null ? 0 : thumbDrawable.getIntrinsicHeight();

        int trackHeight = this.currentTrackHeight;
        int trackTop, thumbTop;
        if (thumbHeight > trackHeight) {
            thumbTop = (paddedHeight - thumbHeight) / 2;
            trackTop = thumbTop + (thumbHeight - trackHeight) / 2;
        } else {
            trackTop = (paddedHeight - trackHeight) / 2;
            thumbTop = trackTop + (trackHeight - thumbHeight) / 2;
        }

        if (progressDrawable != null) {
            // The track spans the whole content width in padded coordinates, so its left edge is
            // 0.
            int trackRight = w - this.getPaddingEnd() - this.getPaddingStart();
            progressDrawable.setBounds(0, trackTop, trackRight, trackTop + trackHeight);
        }

        if (thumbDrawable != null) {
            // Passes a real top, so layoutThumbAt centers the animated thumbHeight inside the
            // intrinsic thumb slot.
            layoutThumbAt(w, thumbDrawable, this.getScale(), thumbTop);
        }
    }

    //创建平移动画
    public final void animateProgressTo(float startValue, float endValue) {
        moveAnimator = ValueAnimator.ofFloat(startValue, endValue);
        moveAnimator.setInterpolator(translateInterpolator);
        moveAnimator.setDuration(translateTime);

        //设置动画更新监听器
        moveAnimator.addUpdateListener(animation -> {
            float currentValue = (float) animation.getAnimatedValue();
            int currentProgress = Math.round(currentValue);

            setProgressAndRedraw(currentProgress);
        });

        moveAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                translating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // touchDown is already false on release, so updateProgress takes the endValue as
                // is before snapping it to a tick.
                int newProgress = Math.round(endValue);
                updateProgress(newProgress, false, true);
                isPressed = false;// 确保动画结束后设置为未按压状态
                if (hidePending) {
                    dismissToast();
                }
                hidePending = false;

                translating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancelling is handled the same way as ending, so an interrupted move still
                // settles on its target tick.
                int newProgress = Math.round(endValue);
                updateProgress(newProgress, false, true);

                isPressed = false;// 确保动画取消后设置为未按压状态
                if (hidePending) {
                    dismissToast();
                }
                hidePending = false;

                translating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.dispatchDraw(canvas);
    }

    @Override
    public final boolean dispatchHoverEvent(MotionEvent event) {
        ExploreByTouchHelper helper = accessibilityHelper;
        if (helper != null && helper.dispatchHoverEvent(event)) {
            return true;
        }
        return super.dispatchHoverEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        Drawable thumbDrawable = this.thumbDrawable;
        if (thumbDrawable != null) {
            thumbDrawable.setHotspot(x, y);
        }
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable progressDrawable = this.getProgressDrawable();
        if (progressDrawable != null && this.disabledAlpha < 1.0F) {
            int newAlpha = this.isEnabled() ? 255 : (int) (this.disabledAlpha * 255.0F);
            progressDrawable.setAlpha(newAlpha);
        }

        Drawable thumb = this.thumbDrawable;
        if (thumb != null && thumb.isStateful() && thumb.setState(getDrawableState())) {
            this.invalidateDrawable(thumb);
        }

        Drawable tickMark = this.tickMarkDrawable;
        if (tickMark != null && tickMark.isStateful() && tickMark.setState(getDrawableState())) {
            this.invalidateDrawable(tickMark);
        }
    }

    //进度条颜色
    public final void setTrackColors(int startColor, int endColor) {
        if (globalThemeApplied && globalProgress != null) {
            setProgressDrawableInternal(this.globalProgress);
        } else {
            int startColorAlpha = (int) (0.46f * Color.alpha(endColor));
            int startColorFinal = (startColorAlpha << 24) | (endColor & 0xFFFFFF);
            setProgressDrawableInternal(SeekbarDrawableUtils.createGearDrawable(this.appContext, startColor, endColor, startColorFinal));
        }
    }

    //滑块拖动块颜色
    public final void setThumbColors(int thumbColor, int thumbDisableColor) {
        if (globalThemeApplied && globalThumb != null) {
            setThumbInternal(this.globalThumb);
        } else {
            setThumbInternal(createThumbStateDrawable(thumbColor, thumbDisableColor));
        }
    }

    //根据滑杆颜色修改toast背景
    public final void applyToastBackground(int defaultColor, boolean isBlackSystemColor) {
        if (toastText == null) {
            return;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE); // 矩形
        gradientDrawable.setCornerRadius(VResUtils.dp2Px(0));
        if (globalThemeApplied && toastColorResId > 0) {
            int globalColor = VResUtils.getColor(appContext, toastColorResId);
            gradientDrawable.setColor(globalColor);
            toastText.setBackground(gradientDrawable);
        } else {
            gradientDrawable.setColor(defaultColor);
            toastText.setBackground(gradientDrawable);
            if (isBlackSystemColor) {
                toastText.setTextColor(Color.parseColor("#000000"));
            }
        }
        if (!followSystemFillet) {
            setToastRadius(1);
        } else {
            setToastRadius(VThemeIconUtils.getSystemFilletLevel());
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return VAbsSeekbar.class.getName();
    }

    public int getCurrentTickLevel() {
        return currentTickLevel;
    }

    /**
     * Returns the drawable used to render the seek bar's thumb.
     *
     * @return the thumb drawable
     */
    public Drawable getThumb() {
        return thumbDrawable;
    }

    public int getThumbOffset() {
        return thumbOffset;
    }

    public Drawable getTickMark() {
        return tickMarkDrawable;
    }

    /**
     * Always removes a pending hide, but only dismisses a popup-hosted toast. A toast hosted in an
     * anchor or the content view keeps its visibility here.
     */
    public final void dismissToast() {
        if (mainHandler != null && hideRunnable != null) {
            mainHandler.removeCallbacks(hideRunnable);
        }
        if (!hasToastAnchor()) {
            if (toastPopup != null && toastPopup.isShowing()) {
                toastPopup.dismiss();
            }
        }
    }

    /**
     * Re-syncs positions when they are dirty, draws the tick marks when there are at least three,
     * and then, while the track is taller than minHeight, masks the already drawn track with a
     * rounded pill bitmap in DST_IN mode. onDraw calls this before drawing the thumb, so the mask
     * never cuts the thumb.
     */
    public final void drawTickMarks(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        if (tickMarkDrawable != null) {
            // A dirty tick level or dirty positions move progress onto the position of
            // currentTickLevel. This is how setCurrentTickLevel takes effect.
            if (tickMarkDirty || positionsDirty) {
                if (tickPositions == null || positionsDirty) {
                    computeTickPositions();
                }
                updateProgress(tickPositions[currentTickLevel], false, true);
                tickMarkDirty = false;
            }

            VReflectionUtils.setCanvasNightMode(canvas, 0);
            int segments = tickCount - 1;
            // 档位间隔数大于1时才绘制tick
            if (segments > 1) {
                // 获取tickMark的intrinsicWidth和intrinsicHeight
                int w = tickMarkDrawable.getIntrinsicWidth();
                int h = tickMarkDrawable.getIntrinsicHeight();
                // A drawable without an intrinsic size reports -1, and its half size then falls
                // back to 1.
                int halfW = w >= 0 ? w / 2 : 1;
                int halfH = h >= 0 ? h / 2 : 1;

                // 绘制tick mark
                int cy = getHeight() / 2;
                tickMarkDrawable.setBounds(-halfW, cy - halfH, halfW, cy + halfH);

                // 计算两个刻度之间的距离
                float tickDistance = (float) (getWidth() - getPaddingLeft() - getPaddingRight() - w) / segments;

                int saveCount = canvas.save();
                // Moves the origin so that the first tick's center lies half a tick width inside
                // the left padding.
                canvas.translate(getPaddingLeft() + halfW, 0);

                for (int i = 0; i < tickCount; i++) {
                    // 绘制着色的Tick
                    if (tickMarkColorIndex != -1 && i == tickMarkColorIndex && tintedTickMark != null) {
                        tintedTickMark.setBounds(tickMarkDrawable.getBounds());
                        tintedTickMark.draw(canvas);
                        // Skipping the translate after the last tick keeps it at the right end;
                        // the canvas state is restored afterwards anyway.
                        if (i != tickCount - 1) {
                            canvas.translate(tickDistance, 0);
                        }
                    } else if (i == tickCount - 1) {
                        tickMarkDrawable.draw(canvas);
                    } else {
                        tickMarkDrawable.draw(canvas);
                        canvas.translate(tickDistance, 0);
                    }
                }
                canvas.restoreToCount(saveCount);
            }
        }

        // Adds thumbOffset so that the mask also covers the track part shifted under the thumb
        // offset.
        int trackWidth = (getWidth() - getPaddingLeft() - getPaddingRight() + thumbOffset);
        // The mask is rebuilt only while the track is expanded; at minHeight the progress
        // drawable's own shape is kept.
        if (minHeight > 0 && currentTrackHeight > minHeight && trackWidth > 0) {
            // Frees the previous mask before allocating the new one, since a new bitmap is created
            // on every draw while expanded.
            if (trackBitmap != null) {
                trackBitmap.recycle();
            }
            trackBitmap = Bitmap.createBitmap(appContext.getResources().getDisplayMetrics(),
                    trackWidth, currentTrackHeight,
                    Bitmap.Config.ARGB_8888);
            final Canvas c = new Canvas(trackBitmap);
            VReflectionUtils.setCanvasNightMode(c, 0);
            paint.setColor(Color.WHITE);

            c.drawRoundRect(0, 0, trackWidth, currentTrackHeight,
                    roundCorners ? currentTrackHeight / 2 : 0,
                    roundCorners ? currentTrackHeight / 2 : 0, paint);
            // Centered fallback. When a progress drawable exists, its top is used instead so that
            // the mask lines up with the track.
            int trackTop = (getHeight() - currentTrackHeight - 1) / 2;
            if (getCurrentDrawableCompat() != null) {
                trackTop = getCurrentDrawableCompat().getBounds().top;
            }
            // Makes every paint on this canvas draw with anti-aliasing and bitmap filtering.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            paint.reset();
            paint.setAntiAlias(true);
            // With DST_IN, pixels under the opaque pill are kept and pixels under its transparent
            // corners are cleared, which rounds the track ends at the current height.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // In mirrored RTL the mask shifts left by thumbOffset to follow the mirrored track.
            if (isRtl() && mirrorEnabled) {
                canvas.drawBitmap(trackBitmap, getPaddingLeft() - thumbOffset, trackTop, paint);
            } else {
                canvas.drawBitmap(trackBitmap, getPaddingLeft(), trackTop, paint);
            }
            // Clears the transfer mode so that later drawing with the shared paint composites
            // normally.
            paint.setXfermode(null);
        }
    }

    /**
     * Rounds to the nearest tick and clamps the result to [0, tickCount - 1]. For example, min 0,
     * max 100 and 5 ticks give an interval of 25: progress 37 gives 1.48 + 0.5, which becomes tick
     * 1, and progress 38 gives 2.02, which becomes tick 2.
     */
    public final int progressToTickIndex(int progress) {
        // 计算每个档位进度（Float类型）
        float tickInterval = (getMax() - getMinCompat()) / (float) (tickCount - 1);
        // 计算当前tick
        int tick = (int) ((progress - getMinCompat()) / tickInterval + 0.5f);
        // 如果tick大于等于档位数量 - 1,则tick等于tickCount - 1
        if (tick >= tickCount - 1) {
            tick = tickCount - 1;
        } else if (tick < 0) {
            tick = 0;
        }
        return tick;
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

    /**
     * Rebuilds positions first if needed, then returns the progress of the nearest tick. As a side
     * effect it sets currentTickLevel. With min 0, max 100 and 5 ticks, progress 62 gives level 2
     * and returns 50.
     */
    public final int snapProgressToTick(int progress) {
        if (tickPositions == null || positionsDirty) {
            computeTickPositions();
        }
        int tickIndex = progressToTickIndex(progress);
        if (tickIndex != currentTickLevel) {
            currentTickLevel = tickIndex;
        }
        return tickPositions[tickIndex];
    }

    //创建滑动块
    public final StateListDrawable createThumbStateDrawable(@ColorInt int thumbColorEnable, @ColorInt int thumbColorDisable) {
        Drawable innerDrawableEnable = getResources().getDrawable(R.drawable.torviria_seekbar_thumb_normal_light_enable_rom13_5);
        HashMap<String, Integer> colorMapEnable = new HashMap<>();
        colorMapEnable.put("SEEKBAR_THUMB_ROM13_5", thumbColorEnable);
        colorMapEnable.put("SEEKBAR_THUMB_INNER_ROM13_5", getResources().getColor(R.color.torviria_seekbar_thumb_color_rom13_5));
        SeekbarDrawableUtils.applyFillColors(innerDrawableEnable, colorMapEnable);

        Drawable innerDrawableDisable = getResources().getDrawable(R.drawable.torviria_seekbar_thumb_normal_light_disable_rom13_5);
        HashMap<String, Integer> colorMapDisable = new HashMap<>();
        colorMapDisable.put("SEEKBAR_THUMB_ROM13_5", thumbColorDisable);
        colorMapDisable.put("SEEKBAR_THUMB_INNER_ROM13_5", getResources().getColor(R.color.torviria_seekbar_thumb_color_rom13_5));
        SeekbarDrawableUtils.applyFillColors(innerDrawableDisable, colorMapDisable);

        StateListDrawable thumbStateDrawable = SeekbarDrawableUtils.createStateListDrawable(innerDrawableEnable, innerDrawableDisable);
        return thumbStateDrawable;
    }

    /**
     * Spreads tickCount positions evenly over the content width and converts each to progress,
     * truncating toward zero. For example, min 0, max 100, width 600 and 4 ticks give a spacing of
     * 200 px, a tickGap of 66, and positions 0, 33, 66 and 100.
     */
    public final void computeTickPositions() {
        int segments = tickCount - 1;
        thumbDrawable.getIntrinsicWidth();
        int trackLength = getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        float spacing = (float) trackLength / segments;
        float internalScale = 1;
        // A third of the tick spacing in pixels. updateProgress turns it into the progress snap
        // range.
        tickGap = (int) (internalScale * spacing / 3);

        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int range = getMax() - getMinCompat();

        tickPositions = new int[tickCount];
        tickPositions[0] = getMinCompat();
        for (int i = 0; i < tickCount; i++) {
            float step = i * spacing;
            // Works out to min + range * i / segments, computed through pixel spacing.
            tickPositions[i] = getMinCompat() + (int) ((float) range / availableWidth * step);
        }
        positionsDirty = false;
    }

    // 初始化toast视图及其承载方式
    public final void setupToastView() {
        followSystemFillet = VThemeIconUtils.getFollowSystemFillet();
        if (toastView == null) {
            toastView = LayoutInflater.from(appContext).inflate(R.layout.torviria_layout_seekbar_toast_rom14_0, null);
        }
        // A view can have only one parent, and addView below would throw if the old one were kept.
        if (toastView != null && toastView.getParent() != null) {
            ((ViewGroup) toastView.getParent()).removeView(toastView);
        }
        // Cleared so that hasToastAnchor reflects the host chosen now and not the previous one.
        toastContainer = null;
        toastPopup = null;
        if (anchorView != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            anchorView.addView(toastView, params);
            toastView.setVisibility(View.INVISIBLE);
        } else if (getContext() instanceof Activity
                && ((Activity) getContext()).findViewById(android.R.id.content) instanceof FrameLayout) {
            toastContainer = (FrameLayout) ((Activity) getContext()).findViewById(android.R.id.content);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            toastContainer.addView(toastView, params);
            toastView.setVisibility(View.INVISIBLE);
        } else {
            toastPopup = new PopupWindow(toastView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            toastPopup.setAnimationStyle(R.style.Widget_TorviRia_SeekBar_PopupAnimation);
        }
        // Resolves the toast color through the global theme when one is applied. The result
        // decides later whether the theme color overrides caller colors.
        toastColorResId = VGlobalThemeUtils.getGlobalIdentifier(appContext, R.color.torviria_vseekbar_toast_color_rom14_0, globalThemeApplied,
                "torviria_vseekbar_toast_color_rom14_0", "color", "vivo");
        if (toastText == null) {
            toastText = (TextView) toastView.findViewById(R.id.torviria_toast_textview);
            // Text weight 60 is applied only at merged ROM version 14.0 or above.
            if (VRomVersionUtils.getMergedRomVersion(appContext) >= 14.0F) {
                VTextWeightUtils.setTextWeight60(toastText);
            }
            if (globalThemeApplied && toastColorResId > 0) {
                if (toastText != null && toastText.getBackground() != null) {
                    // SRC_ATOP recolors the existing background shape while keeping its alpha
                    // outline.
                    toastText.getBackground().setColorFilter(new PorterDuffColorFilter(
                            VResUtils.getColor(appContext, toastColorResId), PorterDuff.Mode.SRC_ATOP));
                }
            }
        }
    }

    public final boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int oldOrientation = this.orientation;
        int orientation = newConfig.orientation;
        if (oldOrientation != orientation) {
            this.orientation = orientation;
        }
        VThemeIconUtils.setSystemColorOS4(getContext(), followSystemColor, new VAbsSeekbarNewStyleColorCallback(this));
        layoutDrawables(getWidth(), getHeight());
    }

    @Override
    public final void onDetachedFromWindow() {
        mainHandler.removeCallbacks(hideRunnable);
        if (anchorView != null) {
            toastView.setTranslationX(toastView.getTranslationX());
            toastView.setTranslationY(toastView.getTranslationY());
            toastView.setVisibility(View.INVISIBLE);
        } else if (!hasToastAnchor()) {
            if (toastPopup != null && toastPopup.isShowing()) {
                toastPopup.dismiss();
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.onDraw(canvas);
        drawTickMarks(canvas);

        if (this.thumbDrawable != null) {
            int saveCount = canvas.save();
            canvas.translate((float) (getPaddingLeft() - thumbHeight / 2),
                    (float) getPaddingTop());
            this.thumbDrawable.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.isEnabled()) {
            int step = this.stepSize * Math.max(1, Math.round((getMax() - getMinCompat()) / (float) Math.max(1, tickCount - 1)));
            int progressDelta;
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                step = -step;
                // In RTL the sign flips, so the left arrow still moves the thumb toward the
                // screen's left side.
                progressDelta = this.isRtl() ? -step : step;
                updateProgress(snapProgressToTick(getProgress() + progressDelta), true, true);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                progressDelta = this.isRtl() ? -step : step;
                updateProgress(snapProgressToTick(getProgress() + progressDelta), true, true);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MINUS) {
                step = -step;
                progressDelta = this.isRtl() ? -step : step;
                updateProgress(snapProgressToTick(getProgress() + progressDelta), true, true);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_EQUALS || keyCode == KeyEvent.KEYCODE_PLUS) {
                progressDelta = this.isRtl() ? -step : step;
                updateProgress(snapProgressToTick(getProgress() + progressDelta), true, true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = this.getCurrentDrawableCompat();
        Drawable thumb = thumbDrawable;
        int thumbHeight = thumb == null ? 0 : thumb.getIntrinsicHeight();
        int dw = 0;
        int dh = 0;

        if (d != null) {
            dw = Math.max(this.getMinWidthCompat(), Math.min(this.getMaxWidthCompat(), d.getIntrinsicWidth()));
            dh = Math.max(thumbHeight, Math.max(this.getMinHeightCompat(), Math.min(this.getMaxHeightCompat(), d.getIntrinsicHeight())));
        }

        dw += this.getPaddingLeft() + this.getPaddingRight();
        dh += this.getPaddingTop() + this.getPaddingBottom();
        this.setMeasuredDimension(resolveSizeAndState(dw, widthMeasureSpec, 0), resolveSizeAndState(dh, heightMeasureSpec, 0));
        positionsDirty = true;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutDrawables(w, h);
        if (getWidth() - getPaddingLeft() - getPaddingRight() <= 0 || currentTrackHeight <= 0) {
            return;
        }

        midHeight = (minHeight + maxHeight) / 2;
        highHeight = (midHeight + maxHeight) / 2;
        if (maxHeight > 0) {
            createRoundedBitmap(getWidth() - getPaddingLeft() - getPaddingRight(),
                    maxHeight);
        }
        if (midHeight > 0) {
            createRoundedBitmap(getWidth() - getPaddingLeft() - getPaddingRight(),
                    midHeight);
        }
        if (highHeight > 0) {
            trackBitmap = createRoundedBitmap(getWidth() - getPaddingLeft() - getPaddingRight(),
                    highHeight);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!this.isEnabled()) {
            return false;
        }
        int action = event.getAction();
        boolean mirror = this.mirrorEnabled;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDown = true;
                pendingFirstMove = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                downX = event.getX();
                downY = event.getY();
                // 记录触摸位置
                lastTouchX = event.getX();
                // A press within thumbHeight pixels of the thumb starts the grow animation. For
                // example, in LTR with left padding 10, thumbPosition 100 and thumbHeight 24, any
                // downX from 86 to 134 counts. In mirrored RTL the distance is measured from the
                // right.
                if (this.isRtl() && mirror) {
                    if (Math.abs(downX - getPaddingRight() - availableWidth + thumbPosition) <= thumbHeight) {
                        animateThumbGrow();
                        //按在滑块上，开始加粗
                    }
                } else {
                    if (Math.abs(downX - getPaddingLeft() - thumbPosition) <= thumbHeight) {
                        animateThumbGrow();
                        //按在滑块上，开始加粗
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                // 添加速度追踪移动事件
                velocityTracker.addMovement(event);
                // 计算当前速度
                velocityTracker.computeCurrentVelocity(1000);
                // Until a drag is confirmed, each move is checked for vertical escape and then for
                // horizontal slop.
                if (!isPressed) {// 尚未确认为拖动操作
                    float currentY = event.getY();
                    float currentX = event.getX();

                    float dy = Math.abs(currentY - downY);
                    // 判断是否在控件外触发的滑动，若在控件外，即使后续移回范围内也不触发滑动
                    if ((dy > touchSlop || currentY < 0) && !dragActive) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        touchOutOfRange = true;  // 标记滑动在控件外
                        return false;
                    }
                    if (!touchOutOfRange) {
                        // 判断滑动距离是否超过阈值
                        if (Math.abs(currentX - downX) > touchSlop) {
                            // On the first move past the slop, progress jumps to the finger and
                            // the track and thumb are set straight to maxHeight.
                            if (pendingFirstMove) {
                                pendingFirstMove = false;
                                int newProgress = Math.round(progressFromX(currentX));
                                setProgressAndRedraw(newProgress);
                                dragActive = true;
                                currentTrackHeight = maxHeight;
                                thumbHeight = maxHeight;
                                layoutDrawables(getWidth(), getHeight());
                            } else {
                                if (!dragActive) {
                                    animateThumbGrow();
                                }
                                // 判断是否为右向左滑动(考虑RTL)
                                isReversed = (this.isRtl() && mirror) ? currentX > downX : currentX < downX;
                                dragDistance = Math.abs(event.getX() - downX);  // 计算滑动距离
                                // 设置 Thumb 为按压状态
                                setPressed(true);
                                // 重绘 Thumb
                                Drawable thumb = thumbDrawable;
                                if (thumb != null) {
                                    invalidate(thumb.getBounds());
                                }
                                isPressed = true;// 累计超过slop，认为属于 Thumb 操作
                                hidePending = true;
                                touchDownX = event.getX(); // 更新触摸位置
                                isPressed = true;
                                // touchDown is true here, so updateProgressFromTouch takes its
                                // drag branch, which follows the finger without snapping the
                                // value.
                                updateProgressFromTouch(event, false);
                                if (getParent() != null) {
                                    getParent().requestDisallowInterceptTouchEvent(true);
                                }
                            }
                        }
                    }
                } else {
                    // 已确认是Thumb操作，直接处理进度
                    if (touchDownX != -10000) {
                        if (this.isRtl() && mirror) {
                            isReversed = (event.getX() - touchDownX) > 0;
                        } else {
                            isReversed = (event.getX() - touchDownX) < 0;
                        }
                        dragDistance = Math.abs(event.getX() - touchDownX); // 计算滑动距离
                    }
                    touchDownX = event.getX(); // 更新触摸位置
                    lastTouchX = event.getX(); // 记录触摸位置
                    updateProgressFromTouch(event, false);
                }
                break;

            // Same as release, but with no final progress update: progress stays where the drag
            // left it, and the track shrinks back.
            case MotionEvent.ACTION_CANCEL:
                touchDownX = -10000;
                lastTouchX = -10000;
                touchDown = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                // A gesture already handed to the parent is simply closed.
                if (touchOutOfRange) {
                    touchOutOfRange = false;
                    return false;
                }
                if (isPressed) {
                    // 手抬起是按住Thumb操作
                    isPressed = false;
                    hidePending = false;
                    if (!translating) {
                        isPressed = false;
                    }
                    // 设置 Thumb 为未按压状态
                    setPressed(false);
                }
                //手抬起时拉伸高度回弹
                animateThumbShrink();
                invalidate();
                if (velocityTracker != null) {
                    velocityTracker.clear();
                    velocityTracker.recycle();
                    velocityTracker = null; // 释放资源
                }
                break;
            case MotionEvent.ACTION_UP:
                touchDownX = -10000;
                lastTouchX = -10000;
                touchDown = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (touchOutOfRange) {
                    touchOutOfRange = false;
                    return false;
                }
                if (isPressed) {
                    // 手抬起是按住Thumb操作
                    updateProgressFromTouch(event, false);
                    isPressed = false;
                    if (!translating) {
                        isPressed = false;
                    }
                    setPressed(false);
                } else {
                    // 点击轨道操作
                    isPressed = true;
                    updateProgressFromTouch(event, !dragActive);
                    isPressed = false;
                    if (dragActive && !translating) {
                        isPressed = false;
                    }
                }
                // Runs on every release that was not handed to the parent, so the track returns to
                // minHeight whichever path came before.
                animateThumbShrink();
                invalidate();
                if (velocityTracker != null) {
                    velocityTracker.clear();
                    velocityTracker.recycle();
                    velocityTracker = null; // 释放资源
                }
                break;
            default:
                break;
        }
        // Every event not returned early above is consumed, which keeps the whole gesture in this
        // view.
        return true;
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == GONE || visibility == INVISIBLE) {
            dismissToast();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        if (!hasWindowFocus) {
            dismissToast();
        }
    }

    /**
     * True when the toast lives inside a view tree. Only the PopupWindow route makes it false.
     */
    public final boolean hasToastAnchor() {
        return toastContainer != null || anchorView != null;
    }

    /**
     * Draws an opaque pill with radius h / 2 into a new bitmap of the given size. It changes the
     * shared paint's color, which drawTickMarks sets again before using it.
     */
    public final Bitmap createRoundedBitmap(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(appContext.getResources().getDisplayMetrics(),
                w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        paint.setColor(Color.RED);
        canvas.drawRoundRect(0, 0, w, h, roundCorners ? h / 2 : 0,
                roundCorners ? h / 2 : 0, paint);
        return bitmap;
    }

    /**
     * 设置进度，按压时根据滑动方向与速度预判目标值，并在靠近刻度点时吸附
     *
     * @param progress   目标进度
     * @param animate    是否以动画方式更新进度
     * @param snapToTick 是否将进度对齐到档位
     */
    public final void updateProgress(int progress, boolean animate, boolean snapToTick) {
        int availableWidth = getWidth() - getPaddingEnd() - getPaddingStart();

        // 计算吸附范围
        if (availableWidth > 0) {
            // For example, range 100, tickGap 66 and width 600 give a snap range of 11.
            progressSnapRange = (getMax() - getMinCompat()) * tickGap / availableWidth;
        } else {
            // With no width yet, the snap range falls back to 1% of the range.
            progressSnapRange = (getMax() - getMinCompat()) / 100;
        }
        int curProgress;
        // 判断是否为按压状态
        if (!touchDown) {
            curProgress = progress;
        } else {
            curProgress = getProgress();
            // A target behind the drag direction leaves the prediction at the current progress.
            if (isReversed ? progress <= curProgress : progress >= curProgress) {
                int segmentWidth = availableWidth / (tickPositions.length - 1);
                // lastTouchX is scaled from screen width to track width, and the start padding is
                // removed, floored at 0. Its remainder within a segment sets the damping below.
                float touchOffset = Math.max((float) availableWidth / VDeviceUtils.getScreenWidth(appContext) * lastTouchX - getPaddingStart(), 0.0F);
                float segment = segmentWidth;
                // 计算系数，判断是否快速滑动
                float h = velocityTracker != null && Math.abs(velocityTracker.getXVelocity()) >= 2000f
                        ? 1.0f : 9.0f / (touchOffset % segment / segment + 10.0f);
                // For example, a 12 px step over 600 px with range 100 and factor 0.857 gives
                // 1.71, truncated to 1.
                int progressChange = (int) ((dragDistance / (getWidth() - getPaddingLeft() - getPaddingRight()) + 0f)
                        * (getMax() - getMinCompat()) * h);

                if (isReversed) {
                    curProgress -= progressChange;
                } else {
                    curProgress += progressChange;
                }
            }
        }

        int finalProgress = progress;  // 最终要显示的进度
        boolean hitTick = false; // 是否命中刻度点

        // 遍历每个吸附点(刻度点)，判断是否需要吸附
        for (int tickPosition : this.tickPositions) {
            if (Math.abs(curProgress - tickPosition) < progressSnapRange) {
                if (isReversed ? curProgress >= tickPosition : curProgress <= tickPosition) {
                    // 成功命中刻度点，吸附到该位置
                    hitTick = true;
                    // Above 2000 px/s the tick is passed over, so the predicted value is kept.
                    if (getXVelocity() <= 2000) {  // 仅在非高速时修正目标值
                        finalProgress = tickPosition;
                    } else {
                        hitTick = false;
                    }
                    break;  // 找到第一个吸附点后中断循环
                }
            }
        }
        // Off-touch updates always adopt finalProgress, which is the input or the tick it snapped
        // to.
        if (hitTick || !touchDown) {
            // The short animation plays only for a real snap during a drag, so the thumb visibly
            // eases onto the tick.
            if (hitTick && touchDown && curProgress != finalProgress && !suppressTickSync
                    && getXVelocity() <= 2000) {
                tickAnimator = ValueAnimator.ofFloat(curProgress, finalProgress);
                tickAnimator.setInterpolator(translateInterpolator);  // 设置插值器
                tickAnimator.setDuration(50);  // 设置动画时长
                tickAnimator.addUpdateListener(new VAbsSeekbarNewStyleProgressUpdater(this, finalProgress));
                tickAnimator.addListener(new VAbsSeekbarNewStyleAnimatorListener(this, finalProgress));
                if (tickAnimator.isRunning()) {
                    tickAnimator.cancel();
                }
                tickAnimator.start();
            }
            curProgress = finalProgress;
        }
        if (snapToTick) {
            this.setProgress(snapProgressToTick(curProgress), animate);// 更新进度条
        } else {
            this.setProgress(curProgress, animate);// 更新进度条
        }
        // Vibration is judged on the requested progress, not the predicted or snapped value.
        if (!suppressTickSync) {
            vibrateOnTickChange(progress);// 震动反馈(使用原始progress判断命中效果)
        }
        // Integer.MIN_VALUE makes layoutThumbAt keep the thumb's current top and bottom.
        layoutThumbAt(getWidth(), getThumb(), getScale(), Integer.MIN_VALUE);
        invalidate();// 触发重绘
    }

    /**
     * Sets progress directly, with no prediction, snapping or vibration, and moves the thumb to
     * match. It always returns true.
     */
    public final boolean setProgressAndRedraw(int newProgress) {
        setProgress(newProgress, false);    // 设置新进度   false:不触发动画
        layoutThumbAt(getWidth(),
                getThumb(), getScale(), Integer.MIN_VALUE);// 重新布局 Thumb 位置
        return true;
    }

    /**
     * Ignored with fewer than two ticks. The level is clamped; for example, 9 becomes 4 with 5
     * ticks. Marking the new level as the focused tick keeps arriving there from vibrating, and
     * tickMarkDirty makes the next draw move progress onto it.
     */
    public void setCurrentTickLevel(int tickLevel) {
        if (tickCount <= 1) return;
        if (tickLevel >= tickCount - 1) {
            tickLevel = tickCount - 1;
        } else if (tickLevel < 0) {
            tickLevel = 0;
        }
        if (currentTickLevel != tickLevel) {
            currentTickLevel = tickLevel;
            focusedTick = currentTickLevel;
            tickChanged = false;
            lastVibratedProgress = -1;
            // 标记需要更新tick mark
            tickMarkDirty = true;
            invalidate();
        }
    }

    /**
     * The toast goes into the parent of the given group when that parent is a ViewGroup, and into
     * the group itself otherwise. The toast view is then rebuilt for that host.
     */
    public void setCustomAnchor(ViewGroup anchorViewGroup) {
        if (anchorViewGroup.getParent() instanceof ViewGroup) {
            anchorView = (ViewGroup) anchorViewGroup.getParent();
        } else {
            anchorView = anchorViewGroup;
        }
        setupToastView();
    }

    /**
     * 设置是否跟随系统圆角
     *
     * @param isFollow 是否跟随系统圆角
     */
    public void setFollowRadius(boolean isFollow) {
        followSystemFillet = isFollow;
        if (!followSystemFillet) {
            setToastRadius(1);
        } else {
            setToastRadius(VThemeIconUtils.getSystemFilletLevel());
        }
    }

    /**
     * Does nothing when the value is unchanged. Otherwise it asks for system colors again, and the
     * callback recolors the drawables.
     */
    public void setFollowSystemColor(boolean isFollowSystemColor) {
        if (followSystemColor == isFollowSystemColor) {
            return;
        }
        followSystemColor = isFollowSystemColor;
        VThemeIconUtils.setSystemColorOS4(getContext(), followSystemColor, new VAbsSeekbarNewStyleColorCallback(this));
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
    }

    @Override
    public void setProgressDrawable(Drawable drawable) {
        this.customProgressSet = true;
        this.customProgress = drawable;
        setProgressDrawableInternal(drawable);
    }

    @Override
    public void setSystemGestureExclusionRects(@NonNull List<Rect> rects) {
        gestureExclusionRects = rects;
        updateGestureExclusionRects();
    }

    /**
     * Sets the thumb that will be drawn at the end of the progress meter within the
     * seek bar.
     *
     * @param thumb Drawable representing the thumb
     */
    public void setThumb(Drawable thumb) {
        this.thumbFromTheme = false;
        this.customThumbSet = true;
        this.customThumb = thumb;
        thumbHeight = thumb != null ? thumb.getIntrinsicHeight() : 0;
        setThumbInternal(thumb);
    }

    /**
     * The new offset is used on the next draw and the next thumb layout.
     */
    public void setThumbOffset(int thumbOffset) {
        this.thumbOffset = thumbOffset;
        invalidate();
    }

    /**
     * The list must hold at least tickCount labels, so the tick count has to be set first; a
     * shorter list throws IllegalArgumentException. The list is stored, not copied.
     */
    public void setTickContentDes(List<String> list) {
        if (list.size() < tickCount) {
            throw new IllegalArgumentException("contentDes list\u7684size\u5fc5\u987b\u5927\u4e8e\u7b49\u4e8e\u8bbe\u7f6etickcount");
        }
        tickContentDescriptions = list;
    }

    /**
     * Rebuilds positions at once with the current width; onMeasure marks them dirty so they are
     * rebuilt again after layout. A new accessibility helper is created and registered on every
     * call.
     */
    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
        positionsDirty = true;
        computeTickPositions();
        accessibilityHelper = new SeekbarAccessibilityHelper(this);
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper); //注册无障碍服务——辅助组件
    }

    /**
     * Moves the drawable callback from the old tick mark to the new one, so only the current tick
     * mark triggers redraws. It also syncs layout direction and state.
     */
    public void setTickMark(Drawable tickMark) {
        if (this.tickMarkDrawable != null) {
            this.tickMarkDrawable.setCallback(null);
        }
        tickMarkDrawable = tickMark;

        if (tickMark != null) {
            tickMark.setCallback(this);
            tickMark.setLayoutDirection(getLayoutDirection());
            if (tickMark.isStateful()) {
                tickMark.setState(getDrawableState());
            }
        }
        invalidate();
    }

    /**
     * -1 is ignored. The tinted copy comes from a fresh mutated constant-state drawable, so other
     * users of the same resource are unaffected. Because the index is reset to -1, the copy then
     * replaces tickMarkDrawable and every tick is drawn tinted.
     */
    public void setTickMarkColor(int tickColor) {
        if (tickColor != -1) {
            this.tickMarkColor = tickColor;
            this.tickMarkColorIndex = -1;
            if (this.tickMarkDrawable != null) {
                this.tintedTickMark = VViewUtils.tintDrawableColor(this.tickMarkDrawable.getConstantState().newDrawable().mutate(),
                        ColorStateList.valueOf(this.tickMarkColor), PorterDuff.Mode.SRC_IN);
            }
            if (this.tickMarkColorIndex == -1 && this.tickMarkColor != -1) {
                this.tickMarkDrawable = this.tintedTickMark;
            }
        }
    }

    /**
     * 设置toast的背景色
     *
     * @param color toast背景颜色
     */
    public void setToastColor(@ColorInt int color) {
        toastColorSet = true;
        toastColor = color;
        boolean isSystemColor = VThemeIconUtils.isSystemColorModeEnable();
        int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
        if (!followSystemColor || !isSystemColor || systemPrimaryColor == -1) {
            applyToastBackground(color, false);
        }
    }

    public void setToastLeftPadding(int padding) {
    }

    public void setToastListener(VGearSeekbarCompat.ToastListener listener) {
    }

    public void setToastRightPadding(int padding) {
    }

    /**
     * -1 is treated as no color and ignored.
     */
    public void setToastTextColor(@ColorInt int color) {
        TextView textView = toastText;
        if (textView != null && color != -1) {
            textView.setTextColor(color);
        }
    }

    /**
     * Horizontal position comes from scale: for example, 0.25 of a 400 px track puts the thumb at
     * 100, or at 300 when RTL is mirrored. A thumbTop of Integer.MIN_VALUE keeps the current
     * vertical bounds; otherwise the animated thumbHeight is centered in the intrinsic slot. The
     * thumb is square, and the exclusion rects are refreshed afterwards.
     */
    public final void layoutThumbAt(int sw, Drawable thumb, float scale, int thumbTop) {
        int thumbSize = this.thumbHeight;
        int availableWidth = sw - this.getPaddingLeft() - this.getPaddingRight();
        this.thumbPosition = (int) (scale * (float) availableWidth + 0.5F);
        int top, bottom;
        if (thumbTop == Integer.MIN_VALUE) {
            Rect oldBounds = thumb.getBounds();
            top = oldBounds.top;
            bottom = oldBounds.bottom;
        } else {
            int intrinsicHeight = thumb.getIntrinsicHeight();
            top = thumbTop + (intrinsicHeight - this.thumbHeight) / 2;
            bottom = top + thumbSize;
        }
        int left = this.isRtl() && this.mirrorEnabled ? availableWidth - thumbPosition : thumbPosition;
        int right = left + thumbSize;
        Drawable background = this.getBackground();
        if (background != null) {
            // The background hotspot is given in view coordinates, while the thumb bounds are in
            // the shifted padded space.
            int offsetX = this.getPaddingLeft() - thumbOffset;
            int offsetY = this.getPaddingTop();
            background.setHotspotBounds(left + offsetX, top + offsetY, right + offsetX, bottom + offsetY);
        }

        thumb.setBounds(left, top, right, bottom);
        updateGestureExclusionRects();
    }

    /**
     * Clips the view to a rounded outline of the given radius, which rounds the toast's flat
     * rectangular background.
     */
    public final void applyRoundedOutline(View view, float radius) {
        if (view != null) {
            view.setOutlineProvider(new RadiusOutlineProvider(radius));
            view.setClipToOutline(true);
        }
    }

    /**
     * Stops any grow animation and shrinks from the current sizes. The duration is proportional to
     * how far the track is expanded: for example, shrinkTime 300, track 10, min 4 and max 12 give
     * 300 * 6 / 8 = 225 ms. The listener is added just after start, on the same thread, so it
     * still receives every frame.
     */
    public final void animateThumbShrink() {
        dragActive = false;
        thumbAnimator.cancel();
        startTrackHeight = currentTrackHeight;
        startThumbHeight = thumbHeight;
        returnAnimator = ValueAnimator.ofFloat(0, 1);
        returnAnimator.setInterpolator(shrinkInterpolator);
        returnAnimator.setDuration(shrinkTime * (currentTrackHeight - minHeight) / (maxHeight - minHeight));
        returnAnimator.start();
        returnAnimator.addUpdateListener(valueAnimator -> {
            float ratio = (float) valueAnimator.getAnimatedValue();
            currentTrackHeight = (int) (startTrackHeight + ratio * (minHeight - startTrackHeight));
            thumbHeight = (int) (startThumbHeight + ratio * (thumbDrawable.getIntrinsicHeight() - startThumbHeight));
            layoutDrawables(getWidth(), getHeight());
        });
    }

    @Override
    public final boolean verifyDrawable(@NonNull Drawable who) {
        return who == this.thumbDrawable || who == this.tickMarkDrawable || super.verifyDrawable(who);
    }

    /**
     * dragActive is set even when a global theme thumb skips the animation. Old listeners are
     * removed first so that repeated presses do not stack them. The track grows from minHeight to
     * maxHeight, and the thumb from its intrinsic height to maxHeight.
     */
    public final void animateThumbGrow() {
        dragActive = true;
        boolean useGlobalTheme = this.globalThemeApplied && this.globalThumb != null;
        // 未使用全局主题滑块时执行加粗动画
        if (!useGlobalTheme) {
            thumbAnimator.setInterpolator(strengthenInterpolator);
            thumbAnimator.setDuration(strengthenTime);
            thumbAnimator.removeAllUpdateListeners();
            thumbAnimator.start();
            thumbAnimator.addUpdateListener(valueAnimator -> {
                float animatedValue = (float) valueAnimator.getAnimatedValue();

                currentTrackHeight = (int) (minHeight + animatedValue * (maxHeight - minHeight));
                thumbHeight = (int) (thumbDrawable.getIntrinsicHeight() + animatedValue * (maxHeight - thumbDrawable.getIntrinsicHeight()));
                layoutDrawables(getWidth(), getHeight());
            });
        }
    }

    /**
     * Maps an x coordinate to progress: left of the track gives 0, right of it gives 1, and inside
     * gives the linear fraction; mirrored RTL reverses this. For example, left padding 20, width
     * 420 and track 380 place x 210 at 190 / 380 = 0.5 of the range above min.
     */
    public final float progressFromX(float x) {
        int totalW = getWidth();
        int trackW = totalW - getPaddingLeft() - getPaddingRight();

        float t = 1f;
        if (this.isRtl() && mirrorEnabled) {
            int rightLimitX = totalW - getPaddingLeft();
            if (x > rightLimitX) {
                // 点击在轨道右侧，设置为最小值
                t = 0f;
            } else if (!(x < getPaddingLeft())) {
                float rx = trackW - x + getPaddingLeft();
                t = rx / trackW;
            }
        } else {
            if (x < getPaddingLeft()) {
                // 点击在轨道左侧，设置为最小值
                t = 0f;
            } else if (!(x > totalW - getPaddingRight())) {
                float cx = x - getPaddingLeft();
                t = cx / trackW;
            }
        }
        float p = t * (getMax() - getMinCompat());
        return getMinCompat() + p;
    }

    // 根据触摸位置更新进度，点击或抬起时以动画移动到对应档位
    public final void updateProgressFromTouch(MotionEvent event, boolean animate) {
        float x = Math.round(event.getX());
        float y = Math.round(event.getY());
        float touchProgress = progressFromX(x);
        Drawable background = getBackground();
        if (background != null) {
            background.setHotspot(x, y);
        }
        // Both the start and the end are captured before the animation begins, so the thumb slides
        // from where it is.
        if (animate && animateOnTap) {
            float startValue = getProgress();
            float endValue = snapProgressToTick(Math.round(touchProgress));
            animateProgressTo(startValue, endValue);
            if (moveAnimator != null) {
                moveAnimator.start();
            }
        } else if (!touchDown) {
            float startValue = getProgress();
            float endValue = snapProgressToTick(Math.round(startValue));
            animateProgressTo(startValue, endValue);
            if (moveAnimator != null) {
                moveAnimator.start();
            }
        } else {
            // Called for its side effect of updating currentTickLevel; the snapped value is
            // discarded so the thumb keeps following the finger.
            snapProgressToTick(Math.round(touchProgress));
            updateProgress(Math.round(touchProgress), false, false);
        }
    }

    // 进度靠近档位时触发震动反馈
    public final void vibrateOnTickChange(int progress) {
        int progressDiff = Math.abs(progress - this.lastVibratedProgress);
        if (progressDiff > this.progressSnapRange && this.lastVibratedProgress != -1) {
            this.tickChanged = true;
        }

        int tickIndex = progressToTickIndex(Math.round(progress));
        int availableWidth = getWidth() - getPaddingEnd() - getPaddingStart();
        this.tickHitRange = (getMax() - getMinCompat()) * SNAP_DISTANCE_PX / availableWidth;

        if (tickIndex != -1 && Math.abs(progress - this.tickPositions[tickIndex]) < this.tickHitRange
                && (this.focusedTick != tickIndex || this.tickChanged)) {
            if (this.hapticEnabled) {
                // A vibration is sent only when the device property reads "1" and the haptic
                // feedback setting is not 0; an unset setting counts as 1.
                boolean lraSupport = "1".equals(SeekbarDrawableUtils.getLraSupportProperty());
                Vibrator vibrator = this.vibrator;
                if (vibrator != null && lraSupport
                        && Settings.System.getInt(this.getContext().getContentResolver(),
                        "haptic_feedback_enabled", 1) != 0) {
                    try {
                        // The vibrator method is found by reflection. Any failure is logged and
                        // does not stop the state update below.
                        Method method = vibrator.getClass().getDeclaredMethod("vibratorPro", int.class, long.class, int.class);
                        if (method != null) {
                            method.invoke(vibrator, 113, -1, -1);
                        }
                    } catch (Exception e) {
                        VLogUtils.d(TAG, "trigger vibrate error");
                    }
                }
            }
            this.focusedTick = tickIndex;
            this.tickChanged = false;
            this.lastVibratedProgress = progress;
        }
    }

    // 隐藏popup形式的toast
    public final class HideToastTask implements Runnable {

        @Override
        public final void run() {
            if (!hasToastAnchor()) {
                if (toastPopup != null && toastPopup.isShowing() && !touchDown) {
                    toastPopup.dismiss();
                }
            }
        }
    }

    /**
     * Exposes each tick as a virtual view whose id equals its tick index. Clicking one jumps
     * progress to that tick and announces it.
     */
    public final class SeekbarAccessibilityHelper extends ExploreByTouchHelper {

        public final Rect tickBounds = new Rect();

        public SeekbarAccessibilityHelper(View host) {
            super(host);
        }

        @Override
        public final int getVirtualViewAt(float x, float y) {
            int id;
            if (isRom135Plus) {
                float tickX = getWidth() - getPaddingLeft() - getPaddingRight();
                int ticks = tickCount - 1;
                id = Math.min(ticks, (int) (x / (tickX / ticks) + 0.5f));
            } else if (isLegacyRom) {
                float tickX = getWidth() - getPaddingLeft() - getPaddingRight();
                int ticks = tickCount - 1;
                id = Math.min(ticks, (int) (x / (tickX / ticks)));
            } else {
                id = 0;
            }
            return id;
        }

        @Override
        public final void getVisibleVirtualViews(List<Integer> virtualViewIds) {
            int last;
            if (isRom135Plus) {
                last = tickCount - 1;
            } else if (!isLegacyRom) {
                last = 0;
            } else {
                last = tickCount - 1;
            }
            for (int i = 0; i <= last; ++i) {
                virtualViewIds.add(i);
            }
        }

        @Override
        public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
            super.onInitializeAccessibilityEvent(host, event);
            int type = event.getEventType();

            // 记录是否获得无障碍焦点
            if (type == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                accessibilityFocused = true;
            } else {
                accessibilityFocused = false;
            }
        }

        @Override
        public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            // 不可用状态下不设置无障碍信息
            if (!VAbsSeekbarNewStyle.this.isEnabled()) {
                return;
            }
            String description;
            if (accessibilityFocused) {
                description = appContext.getResources().getString(R.string.torviria_seekbar_string_slide_description_rom13_5);
                info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", description);
            } else {
                description = appContext.getResources().getString(R.string.torviria_seekbar_string_slide_thumb_rom13_5);
                info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", description);
            }

            String content;
            if (tickContentDescriptions.size() > 0) {
                content = tickContentDescriptions.get(currentTickLevel);
            } else {
                content = String.format(appContext.getResources().getString(R.string.torviria_seekbar_string_percent_rom13_5),
                        tickPositions[currentTickLevel] + "");
            }
            // Any failure while setting the state or role description is caught and logged, so
            // node setup continues.
            try {
                description = appContext.getResources().getString(R.string.torviria_seekbar_string_selected_rom13_5);
                info.unwrap().setStateDescription(description + content);

                int contentDescriptionText = accessibilityFocused ? R.string.torviria_seekbar_string_slide_description_rom13_5 : R.string.torviria_seekbar_string_slide_thumb_rom13_5;
                info.setRoleDescription(appContext.getText(contentDescriptionText));
            } catch (Throwable e) {
                VLogUtils.e(TAG, "onInitializeAccessibilityNodeInfo, error");
            }
        }

        @Override
        public final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
            switch (action) {
                case AccessibilityNodeInfoCompat.ACTION_CLICK:
                    // 切换到点击的档位
                    updateProgress(tickPositions[virtualViewId], true, true);

                    if (tickContentDescriptions.size() > 0) {
                        String description = appContext.getResources().getString(R.string.torviria_seekbar_string_switched_to_rom13_5);
                        String quantityString = String.format(description, tickContentDescriptions.get(virtualViewId));
                        announceForAccessibility(quantityString);
                    } else {
                        String description = appContext.getResources().getString(R.string.torviria_seekbar_string_switched_to_percent_rom13_5);
                        String number = tickPositions[virtualViewId] + "";
                        String quantityString = String.format(description, number);
                        announceForAccessibility(quantityString);
                    }
                    return true;
            }
            return false;
        }

        @Override
        public final void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
            if (tickContentDescriptions.size() > 0) {
                String contentDescription = tickContentDescriptions.get(virtualViewId);
                event.getText().add(contentDescription);
            } else {
                event.getText().add("");
            }
            event.setChecked(virtualViewId == currentTickLevel);
        }

        @Override
        public final void onPopulateNodeForVirtualView(int virtualViewId, @NonNull AccessibilityNodeInfoCompat node) {
            String content;
            // 更新虚拟视图的状态或内容，以供无障碍服务读取。
            if (tickContentDescriptions.size() > 0) {
                content = tickContentDescriptions.get(virtualViewId);
                node.setText(content);
            } else {
                content = String.format(appContext.getResources().getString(R.string.torviria_seekbar_string_percent_rom13_5),
                        tickPositions[virtualViewId] + "");
                node.setText(content);
            }
            Rect bounds = tickBounds;
            if (isRom135Plus) {
                tickMarkDrawable.getIntrinsicWidth();
                getHeight();

                int thumbWidth = thumbDrawable.getIntrinsicWidth();
                int thumbHeight = thumbDrawable.getIntrinsicHeight();

                // For example, a 400 px content width and 5 ticks place tick id at 100 * id. The
                // bounds extend one thumb height above the top and 1.5 thumb widths across.
                int left = (int) ((float) (getWidth() - getPaddingLeft() - getPaddingRight()) / (tickCount - 1)) * virtualViewId;
                bounds.set(left, -thumbHeight, left + thumbWidth + thumbWidth / 2, thumbHeight + thumbHeight / 2);
            } else if (isLegacyRom) {
                // Older geometry: the width is divided by tickCount, and each tick's left adds the
                // tick mark widths before it. The bounds are taller, spanning twice the thumb
                // height on each side.
                int tickX = (int) ((float) (getWidth() - getPaddingLeft() - getPaddingRight()) / tickCount - 1.0F);
                int thumbWidth = thumbDrawable.getIntrinsicWidth();
                int thumbHeight = thumbDrawable.getIntrinsicHeight();
                int left = tickMarkDrawable.getIntrinsicWidth() * virtualViewId + (tickX / 2 + tickX * virtualViewId);
                bounds.set(left, -thumbHeight * 2, left + thumbWidth * 3, thumbHeight * 2);
            } else {
                bounds = null;
            }
            // 设置虚拟视图在宿主视图中的位置
            node.setBoundsInParent(bounds);
            if (currentTickLevel != virtualViewId) {
                // 未选中的档位可点击
                node.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK);
                node.setCheckable(true);
                node.setChecked(false);
            } else {
                node.setClickable(false);
                node.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                String description = appContext.getResources().getString(R.string.torviria_seekbar_string_selected_rom13_5);
                node.setText(description + content);
            }
        }
    }

    /** 按指定圆角裁剪视图轮廓 */
    private static class RadiusOutlineProvider extends ViewOutlineProvider {

        private float radius;

        public RadiusOutlineProvider(float radius) {
            this.radius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
            outline.setRoundRect(rect, radius);
        }
    }

    public interface OnSeekBarChangeListener {
    }
}
