/*
 * An abstract horizontal seek bar on top of VBaseSeekbar that draws its own thumb and tick marks,
 * masks the track to a rounded shape, and grows the track and thumb while pressed. The constructor
 * uses global-theme drawables when a global theme is applied and they resolve; otherwise it builds
 * drawables from bundled colors, then sets up the animators, track heights and the progress toast
 * view. Touch, key and accessibility input all end in setProgressInternal, which sets the
 * superclass progress and re-places the thumb through getScale and layoutThumb; layoutThumb then
 * refreshes the gesture-exclusion rectangles. Dragging snaps to tick values within a magnet
 * threshold and can fire a haptic pulse, while a tap animates progress through translateAnimator.
 * Recoloring entry points rebuild the thumb, track and toast from theme or system colors, and the
 * global-theme drawables take precedence when present.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import seekbar.internal.SeekbarDrawableUtils;
import seekbar.internal.VigourSeekbarAnimatorListener;
import seekbar.internal.VigourSeekbarColorCallback;
import seekbar.internal.VigourSeekbarUpdater;

public abstract class VigourSeekbar extends VBaseSeekbar {
	public static final int ZERO_VALUE = 0;

	public final Context context;

	public boolean allowDispatchTouchEvent = false;
	public final int keyStep = 1;
	public final float disabledAlpha = 0.5f;
	public final boolean globalThemeApplied;

	/**
	 * Finger x of the latest drag move, or the -10000 sentinel after up or cancel; snapToTicks
	 * compares it with lastProgressX to tell the drag direction.
	 */
	public float lastTouchX = -10000;
	public float lastProgressX = -10000;
	/**
	 * Set when a vertical move past the touch slop hands the gesture to the parent; the following
	 * up or cancel clears it and returns false without changing progress.
	 */
	public boolean scrolling = false;
	public boolean dragging;
	public boolean touchDown;

	/**
	 * Reused on every updateGestureExclusion call: the enlarged thumb rectangle followed by the
	 * caller's rectangles.
	 */
	public final ArrayList<Rect> gestureRects = new ArrayList<>();
	public final Rect thumbBoundsRect = new Rect();
	/**
	 * Rectangles supplied through setSystemGestureExclusionRects, kept so they are merged again
	 * each time the thumb moves.
	 */
	public List<Rect> systemGestureExclusionRects = Collections.emptyList();

	public int orientation;
	public boolean layoutReady = false;

	/**
	 * A value of -1 or any non-positive value means unset; the constructor replaces it with a
	 * dimension resource, and setMaxHeight/setMinHeight overwrite it.
	 */
	public int maxTrackHeight = -1;
	public int minTrackHeight = -1;
	/**
	 * Current drawn track height, animated between minTrackHeight and maxTrackHeight by the press
	 * and release animators.
	 */
	public int trackHeight;
	public int strengthenTime;
	public int shrinkTime;
	public int translateTime;

	public final int touchSlop;
	public float downX;
	public float downY;

	public Paint paint;
	/**
	 * Derived in onSizeChanged: midHeight is the mean of min and max, and blurHeight is the mean
	 * of midHeight and max.
	 */
	public int blurHeight;
	public int midHeight;
	/**
	 * Heights captured when the release animation starts, so the shrink interpolates from wherever
	 * the grow animation stopped.
	 */
	public int animStartTrackHeight;
	public int animStartThumbHeight;

	public ValueAnimator strengthenAnimator;
	public ValueAnimator shrinkAnimator;
	public ValueAnimator translateAnimator;
	public PathInterpolator strengthenInterpolator;
	public PathInterpolator shrinkInterpolator;
	public PathInterpolator translateInterpolator;

	/**
	 * Pixel distance of the thumb from the start of the available track width; written by
	 * layoutThumb and read by the thumb hit test in onTouchEvent.
	 */
	public int thumbLeft = 0;
	public Drawable thumbDrawable;
	public int thumbOffset;
	/**
	 * Current thumb side length; layoutThumb uses it for both width and height, and the press and
	 * release animators change it.
	 */
	public int thumbHeight;
	/**
	 * Upper bound for the square gesture-exclusion area around the thumb in
	 * updateGestureExclusion.
	 */
	public final int thumbExclusionMaxSize;
	public Drawable customThumb;
	/**
	 * Mask bitmap of the current track shape, rebuilt by drawTrackMask while the track is taller
	 * than minTrackHeight.
	 */
	public Bitmap offscreenBitmap;
	public final boolean animateProgress = true;
	public final boolean roundedTrack = true;

	public Drawable tickMarkDrawable;
	/**
	 * Tick values in progress units. drawTickMarks places each mark by the gap from the previous
	 * entry, and snapToTicks checks every entry; null turns both off.
	 */
	public int[] tickProgresses;
	public Drawable customProgressDrawable;
	public boolean tickProgressChanged = false;
	/**
	 * Recomputed on each snapToTicks call in progress units; a value of 0 disables snapping
	 * because the distance test is strict.
	 */
	public int magnetThreshold;
	public final boolean hapticEnabled = true;
	public final boolean magnetEnabled = true;
	public boolean vigourStyle = true;
	public ViewGroup customAnchor = null;
	public boolean customThumbSet = false;
	public boolean customProgressSet = false;
	/**
	 * True from the start of the press animation until startReleaseAnimation; onTouchEvent uses it
	 * to tell a thumb grab from a tap elsewhere.
	 */
	public boolean thumbExpanded = false;
	public boolean followSystemFillet;
	public boolean followSystemColor = false;
	public boolean systemThumbColor = false;
	public int toastColor;
	/**
	 * Set by snapToTicks when the value was moved onto a tick; updateProgressFromTouch reads it to
	 * decide on haptic feedback.
	 */
	public boolean snapped = false;
	public int toastBackgroundColor;
	public LayerDrawable globalProgressDrawable;
	public StateListDrawable globalThumbDrawable;
	public FrameLayout toastContainer = null;
	public Vibrator vibrator;
	public PopupWindow toastPopup = null;
	public View toastView = null;
	public TextView toastTextView;
	public boolean toastColorSet = false;

	/**
	 * A no-argument Handler binds to the looper of the constructing thread, so pending toast
	 * dismissals run on that thread.
	 */
	public final Handler handler = new Handler();
	public final ToastDismissTask dismissTask = new ToastDismissTask();

	public VigourSeekbar(Context context) {
		this(context, null);
	}

	public VigourSeekbar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VigourSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, R.style.Widget_TorviRia_SeekBar);
	}

	/**
	 * The thumb must be set before thumbHeight is read from thumbDrawable further down, and
	 * minTrackHeight must be known before the global progress drawable is built from it, so the
	 * order of these steps matters.
	 */
	public VigourSeekbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		VLogUtils.d("vseekbar_4.1.0.3_Vigour", "init");
		globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
		VReflectionUtils.setNightMode(this, 0);
		this.context = context;

		int drawableThumbse;
		int drawableThumbseber;
		// Global-theme path: builds a state-list thumb from the resolved drawables; it is used
		// only if the builder returns non-null.
		if (globalThemeApplied) {
			drawableThumbse = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_seek_thumb_normal_light", "drawable", "vivo");
			VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_seek_thumb_pressed_light", "drawable", "vivo");
			drawableThumbseber = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_seek_thumb_selected_light", "drawable", "vivo");
			globalThumbDrawable = SeekbarDrawableUtils.createPressedSelectedDrawable(VResUtils.getDrawable(context, drawableThumbse),
					VResUtils.getDrawable(context, drawableThumbse),
					VResUtils.getDrawable(context, drawableThumbseber));
			if (globalThumbDrawable != null) {
				setThumbInternal(globalThumbDrawable);
			}
		}
		// Fallback path when no global theme applies or its thumb could not be built: normal state
		// gets the gradient end color and disabled state the start color.
		if (!globalThemeApplied || globalThumbDrawable == null) {
			setThumbInternal(createThumbDrawable(getResources().getColor(R.color.torviria_seekbar_track_gradient_endColor_rom13_5),
					getResources().getColor(R.color.torviria_seekbar_track_gradient_startColor_rom13_5)));
		}

		// From here on the RTL branches in layout, drawing and touch code use mirrored geometry,
		// since each of them checks isRtl() together with layoutReady.
		layoutReady = true;
		setThumbOffset(context.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_thumbOffset));
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		thumbExclusionMaxSize = getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_exclusion_max_size);
		orientation = getResources().getConfiguration().orientation;

		// At this point maxTrackHeight still holds its -1 default unless something earlier set it,
		// so the dimension resource normally applies.
		int _maxHeight = maxTrackHeight;
		if (_maxHeight <= 0) {
			_maxHeight = context.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_maxHeight);
		}
		maxTrackHeight = _maxHeight;
		int _minHeight = minTrackHeight;
		if (_minHeight <= 0) {
			_minHeight = context.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_minHeight);
		}

		// The track starts collapsed at its minimum height; only the press animation raises it.
		trackHeight = _minHeight;
		minTrackHeight = _minHeight;
		setMinWidth(minTrackHeight);
		// With a software layer the view draws into its own bitmap, so the DST_IN bitmap in
		// drawTrackMask trims the pixels this view has already drawn.
		setLayerType(LAYER_TYPE_SOFTWARE, null);

		strengthenInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_strengthen_interpolator_rom13_5);
		shrinkInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_shrink_interpolator_rom13_5);
		translateInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_translate_interpolar_rom14_0);
		strengthenTime = context.getResources().getInteger(R.integer.vigour_seekbar_shrengthen_time);
		shrinkTime = context.getResources().getInteger(R.integer.vigour_seekbar_shrink_time);
		translateTime = context.getResources().getInteger(R.integer.torviria_seekbar_translate_time);
		// Both animators emit a 0..1 fraction that the update listeners map onto track and thumb
		// heights.
		strengthenAnimator = ValueAnimator.ofFloat(0f, 1.0f);
		shrinkAnimator = ValueAnimator.ofFloat(0f, 1.0f);
		thumbHeight = thumbDrawable.getIntrinsicHeight();
		strengthenAnimator.setInterpolator(strengthenInterpolator);
		strengthenAnimator.setDuration(strengthenTime);
		shrinkAnimator.setInterpolator(shrinkInterpolator);
		shrinkAnimator.setDuration(shrinkTime);
		// Placeholder animator; updateProgressFromTouch replaces it with a new progress-to-target
		// animator on every animated tap.
		translateAnimator = ValueAnimator.ofFloat(0f, 100.0f);
		translateAnimator.setInterpolator(translateInterpolator);
		translateAnimator.setDuration(translateTime);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		int drawableSeekSe;
		int drawableSeekBack;
		int drawableSeekSecond;
		if (globalThemeApplied) {
			drawableSeekSe = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_progress_horizontal_background_bg_light", "drawable", "vivo");
			drawableSeekBack = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_progress_horizontal_progress_bg_light", "drawable", "vivo");
			drawableSeekSecond = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_progress_horizontal_secondery_bg_light", "drawable", "vivo");
			globalProgressDrawable = SeekbarDrawableUtils.createRoundedLayerDrawable(context,
					VResUtils.getDrawable(context, drawableSeekSe),
					VResUtils.getDrawable(context, drawableSeekBack),
					VResUtils.getDrawable(context, drawableSeekSecond), minTrackHeight);
			if (globalProgressDrawable != null) {
				setProgressDrawableInternal(globalProgressDrawable);
			}
		}
		if (!globalThemeApplied || globalProgressDrawable == null) {
			setProgressDrawableInternal(SeekbarDrawableUtils.createGearDrawable(context,
					context.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5),
					context.getResources().getColor(R.color.torviria_seekbar_track_gradient_startColor_rom13_5),
					context.getResources().getColor(R.color.torviria_seekbar_progress_horizontal_second_color_rom13_5)));
		}

		// The tick mark is a square whose side is the gear width dimension; setTickMark attaches
		// it as a drawable callback.
		setTickMark(SeekbarDrawableUtils.createGradientDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
				getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
				getResources().getColor(R.color.torviria_seekbar_color_seekbar_tick_mark_rom13_5), false));
		// Creates the toast view and chooses its host: custom anchor, activity content frame or
		// popup window.
		setupToast();

	}

	// Restores the theme colors when the system color is not followed.
	public static void applyDefaultColors(VigourSeekbar seekbar) {
		Context context = seekbar.context;
		if (seekbar.globalThemeApplied && seekbar.globalProgressDrawable != null) {
			seekbar.setProgressDrawableInternal(seekbar.globalProgressDrawable);
		} else if (seekbar.customProgressSet && seekbar.customProgressDrawable != null) {
			seekbar.setProgressDrawableInternal(seekbar.customProgressDrawable);
		} else {
			int themeMainColor = VThemeIconUtils.getThemeMainColor(context);
			if (themeMainColor != 0) {
				seekbar.setProgressDrawableInternal(SeekbarDrawableUtils.createLayerDrawable(context,
						context.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5),
						themeMainColor,
						context.getResources().getColor(R.color.torviria_seekbar_progress_horizontal_second_color_rom13_5),
						seekbar.minTrackHeight));
			}
		}
		if (seekbar.systemThumbColor) {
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
			seekbar.setToastColors(seekbar.toastColor, false);
		} else {
			int themeMainColor = VThemeIconUtils.getThemeMainColor(context);
			if (themeMainColor != 0) {
				seekbar.setToastColors(themeMainColor, false);
			}
		}
	}

	/**
	 * These static forwarders let other classes run the private system-color recoloring methods on
	 * a given seek bar.
	 */
	public static void applySystemColorRom13AndLess(VigourSeekbar seekbar, float value) {
		seekbar.setSeekbarSystemColorRom13AndLess(value);
	}

	public static void applySystemColorByDayModeRom14(VigourSeekbar seekbar, int[] colors) {
		seekbar.setSeekbarSystemColorByDayModeRom14(colors);
	}

	public static void applySystemColorNightModeRom14(VigourSeekbar seekbar, int[] colors) {
		seekbar.setSeekbarSystemColorNightModeRom14(colors);
	}

	// Applies an animated progress value without going through setProgressInternal.
	public static void setAnimatedProgress(VigourSeekbar seekbar, int progress) {
		seekbar.superSetProgress(progress, false);
		seekbar.layoutThumb(seekbar.getWidth(), seekbar.getThumb(), seekbar.getScale(), Integer.MIN_VALUE);
	}

	/**
	 * Geometry code elsewhere also requires layoutReady before it mirrors for RTL.
	 */
	public final boolean isRtl() {
		if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final void onConfigurationChanged(@NonNull Configuration configuration) {
		super.onConfigurationChanged(configuration);
		if (orientation != configuration.orientation) {
			orientation = configuration.orientation;
		}
		VThemeIconUtils.setSystemColorOS4(getContext(), followSystemColor, new VigourSeekbarColorCallback(this));
		layoutTrack(getWidth(), getHeight());
	}

	@Override
	public final void onVisibilityChanged(@NonNull View view, int visibility) {
		// The toast is hidden as soon as this view or an ancestor becomes gone or invisible.
		super.onVisibilityChanged(view, visibility);
		if (visibility == GONE || visibility == INVISIBLE) {
			dismissToast();
		}
	}

	@Override
	public final void onInitializeAccessibilityEvent(@NonNull AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		event.getEventType();
	}

	@Override
	public final void onInitializeAccessibilityNodeInfo(@NonNull AccessibilityNodeInfo info) {
		// Offers scroll actions only in directions where progress can still move; for example with
		// min 0, max 100 and progress 0 only scroll-forward remains.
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
	public CharSequence getAccessibilityClassName() {
		return SeekBar.class.getName();
	}

	@Override
	public final boolean performAccessibilityAction(int action, Bundle arguments) {
		if (super.performAccessibilityAction(action, arguments)) {
			return true;
		} else if (!isEnabled()) {
			return false;
		} else if (getProgress() <= getMinCompat() && action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
			return false;
		} else if (getProgress() >= getMax() && action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
			return false;
		} else if (action != AccessibilityNodeInfo.ACTION_SCROLL_FORWARD && action != AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
			return false;
		} else {
			boolean isEnable = false;
			if (!isIndeterminate() && isEnabled()) {
				isEnable = true;
			}
			if (!isEnable) {
				return false;
			} else {
				// The step is 5% of the range, rounded, and at least 1: a range of 100 gives 5, 30
				// gives round(1.5)=2, and 15 gives round(0.75)=1.
				int step = Math.max(1, Math.round((getMax() - getMinCompat()) / 20.0F));
				if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
					step = -step;
				}

				setProgressInternal(getProgress() + step, true);
				return true;
			}
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (isEnabled()) {
			boolean rtl = isRtl();
			int step = keyStep;
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				if (rtl) {
					step = -step;
				}

				// Under RTL the two negations cancel, so the left key raises progress there.
				step = -step;
				setProgressInternal(getProgress() + step, true);
				return true;
			}

			if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				if (rtl) {
					step = -step;
				}
				setProgressInternal(getProgress() + step, true);
				return true;
			}
			if (keyCode == KeyEvent.KEYCODE_MINUS) {
				if (rtl) {
					step = -step;
				}
				step = -step;
				setProgressInternal(getProgress() + step, true);
				return true;
			}

			if (keyCode == KeyEvent.KEYCODE_EQUALS
					|| keyCode == KeyEvent.KEYCODE_PLUS) {
				if (rtl) {
					step = -step;
				}
				setProgressInternal(getProgress() + step, true);
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		if (!allowDispatchTouchEvent) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				this.getParent().requestDisallowInterceptTouchEvent(true);
			} else if (action == MotionEvent.ACTION_UP) {
				this.getParent().requestDisallowInterceptTouchEvent(false);
			}
		}
		return super.dispatchTouchEvent(event);
	}


	@Override
	public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightPx2 = 0;
		Drawable drawable = getCurrentDrawableCompat();
		int thumbHeight = thumbDrawable == null ? 0 : thumbDrawable.getIntrinsicHeight();

		int widthPx2 = 0;
		int opticalInsetLeft;
		int opticalInsetRight;
		if (drawable != null) {
			widthPx2 = Math.max(getMinWidthCompat(), Math.min(getMaxWidthCompat(), drawable.getIntrinsicWidth()));
			heightPx2 = Math.max(thumbHeight, Math.max(getMinHeightCompat(), Math.min(getMaxHeightCompat(), drawable.getIntrinsicHeight())));
		}

		opticalInsetLeft = getPaddingLeft();
		opticalInsetRight = getPaddingRight();
		widthPx2 += opticalInsetLeft + opticalInsetRight;

		// The same two locals are reused here for the top and bottom padding.
		opticalInsetLeft = getPaddingTop();
		opticalInsetRight = getPaddingBottom();

		heightPx2 += opticalInsetLeft + opticalInsetRight;
		int widthPx = resolveSizeAndState(widthPx2, widthMeasureSpec, 0);
		heightPx2 = resolveSizeAndState(heightPx2, heightMeasureSpec, 0);
		setMeasuredDimension(widthPx, heightPx2);
	}


	@Override
	public final synchronized void onDraw(Canvas canvas) {
		VReflectionUtils.setCanvasNightMode(canvas, 0);
		super.onDraw(canvas);
		drawTickMarks(canvas);
		drawTrackMask(canvas);

		if (thumbDrawable != null) {
			int count = canvas.save();
			// Shifting by half the thumb height centers the thumb, whose bounds start at
			// thumbLeft, on the progress position.
			canvas.translate(getPaddingLeft() - thumbHeight / 2, (float) getPaddingTop());
			thumbDrawable.draw(canvas);
			canvas.restoreToCount(count);
		}
	}

	public final void drawTrackMask(Canvas canvas) {
		// Mask width is the content width plus thumbOffset.
		int i2 = getWidth() - getPaddingLeft() - getPaddingRight() + thumbOffset;
		// Masking runs only while the track is taller than its minimum, that is during press and
		// release animations; a fresh bitmap is built on each such draw and the previous one is
		// recycled.
		if (minTrackHeight > 0 && trackHeight > minTrackHeight && i2 > 0) {
			if (offscreenBitmap != null) {
				offscreenBitmap.recycle();
			}

			offscreenBitmap = Bitmap.createBitmap(context.getResources().getDisplayMetrics(), i2, trackHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas2 = new Canvas(offscreenBitmap);
			VReflectionUtils.setCanvasNightMode(canvas2, 0);
			paint.setColor(-1);
			// A pill shape: with trackHeight 12 the corner radius is 6, so the track's square ends
			// become fully round.
			canvas2.drawRoundRect(0.0F, 0.0F, (float) i2, (float) trackHeight, (float) (roundedTrack ? trackHeight / 2 : 0),
					(float) (roundedTrack ? trackHeight / 2 : 0), paint);
			offscreenBitmap = offscreenBitmap;
			// Centered vertically by default, but the progress drawable's own bounds win, so the
			// mask lines up with where layoutTrack placed the track.
			int top = (getHeight() - trackHeight - 1) / 2;
			if (getCurrentDrawableCompat() != null) {
				top = getCurrentDrawableCompat().getBounds().top;
			}

			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			// Reset clears the color and settings left by the mask drawing, so only anti-aliasing
			// and the DST_IN mode apply to the composite.
			paint.reset();
			paint.setAntiAlias(true);
			// DST_IN keeps already drawn pixels only where the mask is opaque, so anything inside
			// the mask's rectangle but outside the rounded corners becomes transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

			if (isRtl()&&layoutReady) {
				canvas.drawBitmap(offscreenBitmap, getPaddingLeft()-thumbOffset, top, paint);
			} else {
				canvas.drawBitmap(offscreenBitmap, getPaddingLeft(), top, paint);
			}
			// The shared paint is reused by createRoundedBitmap and later masks, so the transfer
			// mode must not remain set.
			paint.setXfermode(null);
		}
	}

	/**
	 * Marks the thumb as caller-supplied so applyDefaultColors restores it, and stops system-color
	 * rebuilding of the thumb.
	 */
	public void setThumb(Drawable thumb) {
		systemThumbColor = false;
		customThumbSet = true;
		customThumb = thumb;
		thumbHeight = thumb != null ? thumb.getIntrinsicHeight() : 0;
		setThumbInternal(thumb);
	}

	public Drawable getThumb() {
		return thumbDrawable;
	}

	public int getThumbOffset() {
		return thumbOffset;
	}

	/**
	 * thumbOffset shifts the mask width, the background hotspot and the gesture-exclusion
	 * rectangle.
	 */
	public void setThumbOffset(int thumbOffset) {
		this.thumbOffset = thumbOffset;
		invalidate();
	}

	/**
	 * The Vibrator is looked up once, when the first non-empty tick array arrives, so a seek bar
	 * without ticks never requests the service.
	 */
	public void setTickProgress(int[] tickProgress) {
		tickProgresses = tickProgress;
		tickProgressChanged = true;

		if (tickProgress != null && tickProgress.length > ZERO_VALUE && vibrator == null) {
			vibrator = this.getContext().getSystemService(Vibrator.class);
		}
		invalidate();
	}

	/**
	 * The old drawable's callback is cleared so it no longer invalidates this view, and the new
	 * one gets the current layout direction and state.
	 */
	public void setTickMark(Drawable tickMark) {
		if (tickMarkDrawable != null) {
			tickMarkDrawable.setCallback(null);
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
	 * Returns the value moved onto a nearby tick, or unchanged. The threshold is the range times a
	 * pixel distance (10dp when animating, 2dp when dragging) divided by the content width: range
	 * 100, width 1000px and 30px for 10dp give 3. When the width is not known yet, 1% of the range
	 * is used.
	 */
	public final float snapToTicks(float progress, boolean animate) {
		snapped = false;
		if (tickProgresses == null) {
			return progress;
		} else if (!magnetEnabled) {
			return progress;
		} else {
			int width = getWidth() - getPaddingEnd() - getPaddingStart();
			if (width > 0) {
				magnetThreshold = (getMax() - getMinCompat()) * VResUtils.dp2Px(animate ? 10 : 2) / width;
			} else {
				magnetThreshold = (getMax() - getMinCompat()) / 100;
			}

			boolean movingLeft;
			int i;
			int length;
			if (animate) {
				// Tap mode snaps to any tick within the threshold; when several qualify, the last
				// one in the array wins.
				i = 0;

				for (length = tickProgresses.length; i < length; ++i) {
					if (Math.abs(progress - tickProgresses[i]) < magnetThreshold) {
						progress = tickProgresses[i];
						snapped = true;
					}
				}
			} else {
				// Compares the current finger x with the one stored on the previous call to find
				// the drag direction, then stores it for the next call.
				movingLeft = lastTouchX < lastProgressX;
				lastProgressX = lastTouchX;
				i = 0;

				for (length = tickProgresses.length; i < length; ++i) {
					if (Math.abs(progress - tickProgresses[i]) < magnetThreshold) {
						// A drag snaps only while the value is still approaching a tick in the
						// direction of travel. In LTR, moving right snaps when progress is below
						// the tick and moving left when it is above; RTL flips both tests. Once
						// snapped is set, any later tick still within the threshold of the updated
						// value also replaces it.
						if (isRtl()&&layoutReady) {
							if (movingLeft) {
								if (progress < tickProgresses[i]) {
									snapped = true;
								}
							} else {
								if (progress > tickProgresses[i]) {
									snapped = true;
								}
							}
						} else {
							if (movingLeft) {
								if (progress > tickProgresses[i]) {
									snapped = true;
								}
							} else {
								if (progress < tickProgresses[i]) {
									snapped = true;
								}
							}
						}
						if (snapped) {
							progress = tickProgresses[i];
						}
					}
				}
			}
			return progress;
		}
	}

	/**
	 * Centers track and thumb in the padded height, the smaller one inside the larger: height 40,
	 * thumb 24 and track 4 give thumbTop 8 and trackTop 8+10=18. The track bounds begin at 0
	 * horizontally and span the content width.
	 */
	public final void layoutTrack(int width, int height) {
		Drawable drawable = getCurrentDrawableCompat();
		Drawable thumb = thumbDrawable;
		int heightPx = getPaddingTop();
		height -= heightPx;
		heightPx = getPaddingBottom();
		height -= heightPx;
		int thumbHeight = thumb == null ? 0 : thumb.getIntrinsicHeight();
		int progressHeight = trackHeight;
		int thumbTop;
		int trackTop;
		if (thumbHeight > progressHeight) {
			thumbTop = (height - thumbHeight) / 2;
			trackTop = thumbTop + (thumbHeight - progressHeight) / 2;
		} else {
			trackTop = (height - progressHeight) / 2;
			thumbTop = trackTop + (progressHeight - thumbHeight) / 2;
		}

		if (drawable != null) {
			int trackWidth = width - getPaddingRight() - getPaddingLeft();
			drawable.setBounds(0, trackTop, trackWidth, trackTop + progressHeight);
		}

		if (thumb != null) {
			float scale = getScale();
			layoutThumb(width, thumb, scale, thumbTop);
		}

	}

	/**
	 * Places the thumb as a square of the current thumbHeight. thumbLeft is scale times the
	 * content width, rounded: 0.25 of 400 gives 100, and RTL mirrors it to 400-100=300. Passing
	 * Integer.MIN_VALUE for thumbTop keeps the existing vertical bounds.
	 */
	public final void layoutThumb(int trackWidth, @NonNull Drawable thumb, float scale, int thumbTop) {
		int thumbWidth = thumbHeight;
		int availableWidth = trackWidth - getPaddingLeft() - getPaddingRight();
		thumbLeft = (int) (0.5f + scale * availableWidth);
		int l;
		int t;
		int r;
		int b;
		if (thumbTop == Integer.MIN_VALUE) {
			Rect bounds = thumb.getBounds();
			t = bounds.top;
			b = bounds.bottom;
		} else {
			// Centers the animated thumbHeight inside the intrinsic thumb box: intrinsic 24 and
			// thumbHeight 30 give t = thumbTop - 3.
			t = thumbTop + (thumb.getIntrinsicHeight() - thumbHeight) / 2;
			b = t + thumbHeight;
		}

		if (isRtl()&&layoutReady) {
			l = availableWidth - thumbLeft;
		} else {
			l = thumbLeft;
		}

		r = l + thumbWidth;
		Drawable background = this.getBackground();
		if (background != null) {
			// The hotspot is moved from track-local coordinates into view coordinates so
			// background ripples follow the thumb.
			int offsetX = getPaddingLeft() - thumbOffset;
			int offsetY = getPaddingTop();
			background.setHotspotBounds(l + offsetX, t + offsetY, r + offsetX, b + offsetY);
		}

		thumb.setBounds(l, t, r, b);
		// Every thumb move refreshes the exclusion rectangles so system edge gestures keep away
		// from the thumb.
		updateGestureExclusion();
	}

	/**
	 * Draws one mark per tick, centered on the origin, stepping the canvas by each gap between
	 * consecutive ticks. For example width 300 and range 100 give 3px per unit, so ticks 0, 50,
	 * 100 step by 150 then 150. A last tick equal to max is pulled back by one mark width so it
	 * stays inside the track.
	 */
	public final void drawTickMarks(Canvas canvas) {
		if (tickProgresses == null) {
			return;
		} else {
			if (tickMarkDrawable != null) {
				if (tickProgressChanged) {
					tickProgressChanged = false;
				}
				VReflectionUtils.setCanvasNightMode(canvas, 0);
				int tickProgressLength = tickProgresses.length;
				if (tickProgressLength > 0) {
					int markWidth = tickMarkDrawable.getIntrinsicWidth();
					int markHeight = tickMarkDrawable.getIntrinsicHeight();
					// Drawables without an intrinsic size report -1, which falls back to a
					// half-size of 1.
					int halfWidth = markWidth >= 0 ? markWidth / 2 : 1;
					int halfHeight = markHeight >= 0 ? markHeight / 2 : 1;
					tickMarkDrawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
					float availableWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight());
					float intervalWidth = availableWidth / (float) (getMax() - getMinCompat());
					int saveCount = canvas.save();

					if (isRtl()&&layoutReady) {
						// RTL starts at the right end of the content area and steps leftward.
						canvas.translate(getPaddingLeft() + availableWidth - halfWidth, getHeight() / 2.0F);
						canvas.translate(-intervalWidth * (tickProgresses[0] - getMinCompat()), 0.0F);
						for (int i = 0; i < tickProgressLength; i++) {
							if (i == tickProgressLength - 1) {
								if (tickProgresses[i] == getMax()) {
									canvas.translate(markWidth, 0.0F);
								}
								tickMarkDrawable.draw(canvas);
							} else {
								tickMarkDrawable.draw(canvas);
								canvas.translate(-((float) (tickProgresses[i + 1] - tickProgresses[i]) * intervalWidth), 0.0F);
							}
						}
					} else {
						canvas.translate(getPaddingLeft() + halfWidth, getHeight() / 2.0F);
						canvas.translate((tickProgresses[0] - getMinCompat()) * intervalWidth, 0.0F);
						for (int i = 0; i < tickProgressLength; i++) {
							if (i == tickProgressLength - 1) {
								if (tickProgresses[i] == getMax()) {
									canvas.translate(-markWidth, 0.0F);
								}
								tickMarkDrawable.draw(canvas);
							} else {
								tickMarkDrawable.draw(canvas);
								canvas.translate((float) (tickProgresses[i + 1] - tickProgresses[i]) * intervalWidth, 0.0F);
							}
						}
					}
					canvas.restoreToCount(saveCount);

				}
			}
		}
	}

	@Override
	public final void drawableStateChanged() {
		super.drawableStateChanged();
		Drawable progressDrawable = getProgressDrawable();
		if (progressDrawable != null && disabledAlpha < 1.0F) {
			progressDrawable.setAlpha(isEnabled() ? 255 : (int) (disabledAlpha * 255.0F));
		}

		Drawable thumb = thumbDrawable;
		if (thumb != null && thumb.isStateful()) {
			boolean changed = thumb.setState(getDrawableState());
			if (changed) {
				invalidateDrawable(thumb);
			}
		}

		Drawable tickMark = tickMarkDrawable;
		if (tickMark != null && tickMark.isStateful()) {
			boolean changed = tickMark.setState(getDrawableState());
			if (changed) {
				invalidateDrawable(tickMark);
			}
		}

	}

	@Override
	public final void drawableHotspotChanged(float x, float y) {
		super.drawableHotspotChanged(x, y);
		Drawable thumb = thumbDrawable;
		if (thumb != null) {
			thumb.setHotspot(x, y);
		}
	}

	@Override
	public final void jumpDrawablesToCurrentState() {
		super.jumpDrawablesToCurrentState();
		Drawable thumb = thumbDrawable;
		if (thumb != null) {
			thumb.jumpToCurrentState();
		}

		Drawable tickMark = tickMarkDrawable;
		if (tickMark != null) {
			tickMark.jumpToCurrentState();
		}
	}

	@Override
	public final boolean verifyDrawable(@NonNull Drawable who) {
		return who == thumbDrawable || super.verifyDrawable(who);
	}

	@Override
	public void setMaxHeight(int maxHeight) {
		maxTrackHeight = maxHeight;
	}

	@Override
	public void setMinHeight(int minHeight) {
		// The current track height is reset too, so the new minimum shows at once when the bar is
		// not pressed.
		minTrackHeight = minHeight;
		trackHeight = minHeight;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		} else {
			boolean isRtl = isRtl();
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchDown = true;
					this.getParent().requestDisallowInterceptTouchEvent(true);
					int width = getWidth() - getPaddingLeft() - getPaddingRight();
					downX = event.getX();
					downY = event.getY();
					if (isRtl&&layoutReady) {
						// Same hit test as the LTR branch, mirrored so it is measured against the
						// thumb's RTL position.
						if (Math.abs(downX - ((float) getPaddingRight()) - (float) width + (float) thumbLeft) <= (float) thumbHeight) {
							startPressAnimation();
						}
					} else {
						if (Math.abs(downX - (float)getPaddingLeft() - (float) thumbLeft) <= (float) thumbHeight) {
							startPressAnimation();
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					this.getParent().requestDisallowInterceptTouchEvent(true);
					if (dragging) {
						lastTouchX = event.getX();
						updateProgressFromTouch(event, false);
					} else {
						float x = event.getX();
						float y = event.getY();
						// Only before the thumb has expanded: once the press animation started,
						// vertical motion no longer gives the gesture up.
						if ((Math.abs(y - downY) > (float) touchSlop || y < (float) ZERO_VALUE) && !thumbExpanded) {
							this.getParent().requestDisallowInterceptTouchEvent(false);
							scrolling = true;
							return false;
						}

						if (!scrolling && Math.abs(x - downX) > (float) touchSlop) {
							if (!thumbExpanded) {
								startPressAnimation();
							}

							setPressed(true);
							Drawable drawable = thumbDrawable;
							if (drawable != null) {
								invalidate(drawable.getBounds());
							}
							dragging = true;
							updateProgressFromTouch(event, false);
							ViewParent parent = getParent();
							if (parent != null) {
								parent.requestDisallowInterceptTouchEvent(true);
							}
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					// Resets the direction sentinel so the next drag starts without a stale
					// previous x.
					lastTouchX = -10000;
					touchDown = false;
					this.getParent().requestDisallowInterceptTouchEvent(true);
					if (scrolling) {
						scrolling = false;
						return false;
					} else {
						if (dragging) {
							updateProgressFromTouch(event, false);
							dragging = false;
							setPressed(false);
						} else {
							dragging = true;
							updateProgressFromTouch(event, !thumbExpanded);
							dragging = false;
						}
						// Read before startReleaseAnimation clears the flag, so the toast is
						// dismissed only if the thumb had expanded.
						boolean isExpanded = thumbExpanded;
						startReleaseAnimation();
						if (isExpanded) {
							dismissToast();
						}
						invalidate();
						break;
					}
				case MotionEvent.ACTION_CANCEL:
					lastTouchX = -10000;
					touchDown = false;
					getParent().requestDisallowInterceptTouchEvent(true);
					if (scrolling) {
						scrolling = false;
						return false;
					} else {
						if (dragging) {
							dragging = false;
							setPressed(false);
						}
						boolean isExpanded = thumbExpanded;
						startReleaseAnimation();
						if (isExpanded) {
							dismissToast();
						}
						invalidate();
					}
			}
			return true;
		}
	}

	/**
	 * Maps x to a scale clamped to 0..1 and then into the progress range. With left padding 20 and
	 * a content width of 400, x=120 gives 0.25 in LTR and (400-120+20)/400=0.75 in RTL; with range
	 * 0..100 that is 25 or 75.
	 */
	public final void updateProgressFromTouch(MotionEvent event, boolean nextAnimate) {
		float x = event.getX();
		float y = event.getY();
		int totalWidth = getWidth();
		int availableWidth = totalWidth - getPaddingLeft() - getPaddingRight();
		float scale;
		if (isRtl()&&layoutReady) {
			if (x > (float) (totalWidth - getPaddingLeft())) {
				scale = 0.0F;
			} else if (x < (float) getPaddingLeft()) {
				scale = 1.0F;
			} else {
				scale = 0.0F;
				scale += (availableWidth - x + getPaddingLeft()) / (float) availableWidth;
			}
		} else {
			if (x < (float) getPaddingLeft()) {
				scale = 0.0F;
			} else if (x > (float) (totalWidth - getPaddingRight())) {
				scale = 1.0F;
			} else {
				scale = 0.0F;
				scale += (x - (float) getPaddingLeft()) / (float) availableWidth;
			}
		}
		float progress = 0.0F;
		float progressValue = scale * (float) (getMax() - getMinCompat()) + (float) getMinCompat() + 0.0F;
		Drawable background = getBackground();
		if (background != null) {
			background.setHotspot(x, y);
		}


		// Animated tap: the target is snapped first, then a new translateAnimator runs from the
		// current progress to that target, and the attached updater and listener receive the
		// target value.
		if (nextAnimate) {
			if (animateProgress) {
				if (tickProgresses != null && tickProgresses.length > ZERO_VALUE) {
					progressValue = snapToTicks(progressValue, true);
				}
				progress = getProgress();
				translateAnimator = ValueAnimator.ofFloat(progress, progressValue);
				translateAnimator.setInterpolator(translateInterpolator);
				translateAnimator.setDuration(translateTime);
				translateAnimator.addUpdateListener(new VigourSeekbarUpdater(this, progressValue));
				translateAnimator.addListener(new VigourSeekbarAnimatorListener(this, progressValue));
				Math.round(progressValue);
				Math.round(progress);
				ValueAnimator animator = translateAnimator;
				if (animator != null) {
					animator.start();
				}
			} else {
				if (tickProgresses != null && tickProgresses.length > ZERO_VALUE) {
					progressValue = snapToTicks(progressValue, true);
				}
				setProgressInternal(Math.round(progressValue), false);
			}
		} else {
			// Drag: direction-aware snapping is applied first, and the rounded value (24.6 becomes
			// 25) is set right away.
			if (tickProgresses != null && tickProgresses.length > ZERO_VALUE) {
				progressValue = snapToTicks(progressValue, false);
			}
			if (snapped) {
				// Haptics fire only when a snap changes the value, so staying on the same tick
				// does not buzz again.
				if (progressValue != getProgress() && hapticEnabled) {
					if (vibrator != null && hapticEnabled) {
						boolean isSupportLtaVibra = false;
						String property = SeekbarDrawableUtils.getLraSupportProperty();
						// Because vibrator is non-null here, the next check reduces to the support
						// property being "1".
						if ("1".equals(property)) {
							isSupportLtaVibra = true;
						}
						if (vibrator != null && !isSupportLtaVibra) {
							isSupportLtaVibra = false;
						} else {
							isSupportLtaVibra = true;
						}
						if (isSupportLtaVibra) {
							// The system haptic setting is honored, with 1 taken as the default
							// when it is missing.
							int hapticSetting = Settings.System.getInt(getContext().getContentResolver(),
									"haptic_feedback_enabled", 1);
							isSupportLtaVibra = false;
							if (hapticSetting != 0) {
								isSupportLtaVibra = true;
							}

							if (vibrator != null && isSupportLtaVibra) {
								Class<? extends Vibrator> vibClazz = vibrator.getClass();

								try {
									// getDeclaredMethod searches only the runtime Vibrator class
									// itself; when the method is absent the exception is printed
									// and the pulse is skipped, without affecting the progress
									// update.
									Method vibratorPro = vibClazz.getDeclaredMethod("vibratorPro", new Class[]{Integer.TYPE,
											Long.TYPE, Integer.TYPE});
									if (vibratorPro != null) {
										vibratorPro.invoke(vibrator, new Object[]{113, -1, -1});
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
			setProgressInternal(Math.round(progressValue), false);
		}
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutTrack(w, h);
		int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		if (availableWidth > 0 && trackHeight > 0) {
			midHeight = (maxTrackHeight + minTrackHeight) / 2;
			blurHeight = (midHeight + maxTrackHeight) / 2;
			if (maxTrackHeight > 0) {
				createRoundedBitmap(availableWidth, maxTrackHeight);
			}

			if (midHeight > 0) {
				createRoundedBitmap(availableWidth, midHeight);
			}

			if (blurHeight > 0) {
				Bitmap blurBitmap;
				blurBitmap = createRoundedBitmap(availableWidth, blurHeight);
				offscreenBitmap = blurBitmap;
			}

		}
	}


	/**
	 * thumbExpanded is set even when no animation runs (global thumb or vigourStyle off), because
	 * touch handling depends on it. Each press restarts the grow from the minimum, and removing
	 * old listeners keeps them from stacking.
	 */
	public final void startPressAnimation() {
		boolean isGlobalThumbDrawable;
		thumbExpanded = true;
		if (globalThemeApplied && globalThumbDrawable != null) {
			isGlobalThumbDrawable = true;
		} else {
			isGlobalThumbDrawable = false;
		}
		if (!isGlobalThumbDrawable && vigourStyle) {
			strengthenAnimator.setInterpolator(strengthenInterpolator);
			strengthenAnimator.setDuration(strengthenTime);
			strengthenAnimator.start();
			strengthenAnimator.removeAllUpdateListeners();
			strengthenAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public final void onAnimationUpdate(ValueAnimator animator) {
					float animatedFraction = (float) animator.getAnimatedValue();
					// At fraction 0.5 with min 4 and max 12 the track is 8; the thumb moves from
					// its intrinsic height toward maxTrackHeight, so a 24px thumb becomes
					// 24+(12-24)*0.5=18.
					trackHeight = (int) ((float) minTrackHeight + (float) (maxTrackHeight - minTrackHeight) * animatedFraction);
					thumbHeight = (int) ((float) thumbDrawable.getIntrinsicHeight() + (float) (maxTrackHeight - thumbDrawable.getIntrinsicHeight()) * animatedFraction);
					layoutTrack(getWidth(), getHeight());
				}
			});
		}
	}

	public final void startReleaseAnimation() {
		boolean isGlobalThumbDrawable;
		thumbExpanded = false;
		if (globalThemeApplied && globalThumbDrawable != null) {
			isGlobalThumbDrawable = true;
		} else {
			isGlobalThumbDrawable = false;
		}
		// Unlike the press animation, this ignores vigourStyle, so heights return to their resting
		// values whenever a non-global thumb is used.
		if (!isGlobalThumbDrawable) {
			strengthenAnimator.cancel();

			animStartTrackHeight = trackHeight;
			animStartThumbHeight = thumbHeight;
			shrinkAnimator = ValueAnimator.ofFloat(0f, 1.0f);
			// Duration scales with how far the track has grown: shrinkTime 200 with the track at 8
			// of 4..12 gives 100ms, and a collapsed track gives 0.
			int duration = shrinkTime * (trackHeight - minTrackHeight) / (maxTrackHeight - minTrackHeight);
			shrinkAnimator.setDuration(duration);
			shrinkAnimator.setInterpolator(shrinkInterpolator);
			shrinkAnimator.start();
			shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public final void onAnimationUpdate(ValueAnimator animator) {
					float animatedFraction = (float) animator.getAnimatedValue();
					trackHeight = (int) ((float) animStartTrackHeight + (float) (minTrackHeight - animStartTrackHeight) * animatedFraction);
					thumbHeight = (int) ((float) animStartThumbHeight + (float) (thumbDrawable.getIntrinsicHeight() - animStartThumbHeight) * animatedFraction);
					layoutTrack(getWidth(), getHeight());
				}
			});
		}

	}

	/**
	 * Returns a pill-shaped bitmap whose corner radius is half its height.
	 */
	public final Bitmap createRoundedBitmap(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(context.getResources().getDisplayMetrics(), width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		VReflectionUtils.setCanvasNightMode(canvas, 0);
		paint.setColor(Color.RED);
		canvas.drawRoundRect(0.0F, 0.0F, (float) width, (float) height, (float) (roundedTrack ? height / 2 : 0),
				(float) (roundedTrack ? height / 2 : 0), paint);
		return bitmap;
	}

	/**
	 * Every non-animated progress change goes through here, so the thumb is re-placed horizontally
	 * (vertical bounds kept) and the view redrawn after the superclass stores the value.
	 */
	public final void setProgressInternal(int progress, boolean fromUser) {
		getProgress();
		super.setProgress(progress, fromUser);
		float scale = getScale();
		layoutThumb(getWidth(), getThumb(), scale, Integer.MIN_VALUE);
		invalidate();
	}

	private void superSetProgress(int progress, boolean animate) {
		super.setProgress(progress, animate);
	}

	/**
	 * Progress as a fraction of the range: min 0, max 200 and progress 50 give 0.25; a range of
	 * zero or less gives 0.
	 */
	private float getScale() {
		int minCompat = getMinCompat();
		int max = getMax();
		int range = max - minCompat;
		float scale = range > 0 ? (float) (getProgress() - minCompat) / (float) range : 0.0F;
		return scale;
	}

	/**
	 * Excludes a square around the thumb of at least min(view height, thumbExclusionMaxSize).
	 * Extra size is split with the odd pixel on the top or left side: a 24px-tall thumb grown to
	 * 48 gains 12 on each side, and a gap of 5 gives 3 above and 2 below.
	 */
	public final void updateGestureExclusion() {
		Drawable thumb = thumbDrawable;
		if (thumb == null) {
			super.setSystemGestureExclusionRects(systemGestureExclusionRects);
			return;
		}
		gestureRects.clear();
		Rect boundsRect = thumbBoundsRect;
		thumb.copyBounds(boundsRect);
		// Thumb bounds are track-local, so they are moved into view coordinates first.
		boundsRect.offset(getPaddingStart() - thumbOffset, getPaddingTop());
		int maxSize = Math.min(getHeight(), thumbExclusionMaxSize);
		int heightDelta = maxSize - boundsRect.height();
		if (heightDelta > 0) {
			int verticalInset = (heightDelta + 1) / 2;
			boundsRect.top -= verticalInset;
			boundsRect.bottom += heightDelta - verticalInset;
		}

		int widthDelta = maxSize - boundsRect.width();
		if (widthDelta > 0) {
			int horizontalInset = (widthDelta + 1) / 2;
			boundsRect.left -= horizontalInset;
			boundsRect.right += widthDelta - horizontalInset;
		}
		gestureRects.add(boundsRect);
		gestureRects.addAll(systemGestureExclusionRects);
		super.setSystemGestureExclusionRects(gestureRects);
	}

	@Override
	public void setSystemGestureExclusionRects(@NonNull List<Rect> rects) {
		systemGestureExclusionRects = rects;
		updateGestureExclusion();
	}

	public void setAllowDispatchTouchEvent(boolean allowDispatchTouchEvent) {
		this.allowDispatchTouchEvent = allowDispatchTouchEvent;
	}

	public void setFollowRadius(boolean followRadius) {
		followSystemFillet = followRadius;
		if (!followRadius) {
			// Level 1 falls into setToastRadius's default branch, giving an 8dp corner.
			setToastRadius(1);
		} else {
			setToastRadius(VThemeIconUtils.getSystemFilletLevel());
		}
	}

	public void setFollowSystemColor(boolean followSystemColor) {
		// Re-registers the color callback only when the flag actually changes.
		if (this.followSystemColor != followSystemColor) {
			this.followSystemColor = followSystemColor;
			VThemeIconUtils.setSystemColorOS4(getContext(), this.followSystemColor, new VigourSeekbarColorCallback(this));
		}
	}

	public void setCustomAnchor(ViewGroup anchor) {
		// The toast is hosted in the anchor's parent when that is a ViewGroup, otherwise in the
		// anchor itself; the anchor must not be null, and setupToast moves the toast view into the
		// new host.
		if (anchor.getParent() instanceof ViewGroup) {
			customAnchor = (ViewGroup)anchor.getParent();
		} else {
			customAnchor = anchor;
		}
		setupToast();
	}

	public void setVigourStyle(boolean vigourStyle) {
		this.vigourStyle = vigourStyle;
	}

	/**
	 * Builds a two-state thumb: normal and disabled drawables get their outer fill from color1 and
	 * color2 respectively, and both get the same inner color resource.
	 */
	public final StateListDrawable createThumbDrawable(@ColorInt int color1, @ColorInt int color2) {
		Drawable normalDrawable = getResources().getDrawable(R.drawable.torviria_seekbar_thumb_normal_light_enable_rom13_5);
		HashMap<String, Integer> normalColors = new HashMap<>();
		normalColors.put("SEEKBAR_THUMB_ROM13_5", color1);
		normalColors.put("SEEKBAR_THUMB_INNER_ROM13_5", getResources().getColor(R.color.torviria_seekbar_thumb_color_rom13_5));
		SeekbarDrawableUtils.applyFillColors(normalDrawable, normalColors);

		Drawable disabledDrawable = getResources().getDrawable(R.drawable.torviria_seekbar_thumb_normal_light_disable_rom13_5);
		HashMap<String, Integer> disabledColors = new HashMap<>();
		disabledColors.put("SEEKBAR_THUMB_ROM13_5", color2);
		disabledColors.put("SEEKBAR_THUMB_INNER_ROM13_5", getResources().getColor(R.color.torviria_seekbar_thumb_color_rom13_5));
		SeekbarDrawableUtils.applyFillColors(disabledDrawable, disabledColors);

		return SeekbarDrawableUtils.createStateListDrawable(normalDrawable, disabledDrawable);
	}

	/**
	 * Swapping thumbs detaches the old one and requests a new layout only when the intrinsic size
	 * differs; that comparison must run before thumbDrawable is overwritten. The first thumb, when
	 * none was set, and re-setting the same thumb skip the track re-layout.
	 */
	private void setThumbInternal(Drawable thumb) {
		Drawable oldThumb = thumbDrawable;
		boolean needsTrackLayout = false;

		if (oldThumb != null && thumb != oldThumb) {
			oldThumb.setCallback(null);
			needsTrackLayout = true;
		}

		if (thumb != null) {
			thumb.setCallback(this);

			if (canResolveLayoutDirection()) {
				thumb.setLayoutDirection(getLayoutDirection());
			}

			if (needsTrackLayout) {
				int newWidth = thumb.getIntrinsicWidth();
				int oldWidth = thumbDrawable.getIntrinsicWidth();
				int newHeight = thumb.getIntrinsicHeight();
				int oldHeight = thumbDrawable.getIntrinsicHeight();

				if (newWidth != oldWidth || newHeight != oldHeight) {
					requestLayout();
				}
			}
		}
		thumbDrawable = thumb;
		invalidate();

		if (needsTrackLayout) {
			layoutTrack(getWidth(), getHeight());
			if (thumb != null && thumb.isStateful()) {
				thumb.setState(getDrawableState());
			}
		}
	}

	/**
	 * Inflates the toast view once and detaches it from any earlier host, then hosts it in the
	 * custom anchor, else the activity's content frame, else a new PopupWindow. Hosted views start
	 * invisible, and the text view is looked up and styled only on the first call.
	 */
	public final void setupToast() {
		followSystemFillet = VThemeIconUtils.getFollowSystemFillet();
		if (toastView == null) {
			toastView = LayoutInflater.from(context).inflate(R.layout.torviria_layout_seekbar_toast_rom14_0, null);
		}

		if (toastView != null && toastView.getParent() instanceof ViewGroup) {
			((ViewGroup) toastView.getParent()).removeView(toastView);
		}
		toastContainer = null;
		toastPopup = null;

		if (customAnchor != null) {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			customAnchor.addView(toastView, params);
			toastView.setVisibility(INVISIBLE);
		} else if (getContext() instanceof Activity&& ((Activity)getContext()).findViewById(android.R.id.content) instanceof FrameLayout) {
			toastContainer = (FrameLayout)((Activity)getContext()).findViewById(android.R.id.content);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			toastContainer.addView(toastView, params);
			toastView.setVisibility(INVISIBLE);
		} else {
			toastPopup = new PopupWindow(toastView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			toastPopup.setAnimationStyle(R.style.Widget_TorviRia_SeekBar_PopupAnimation);
		}

		float density = context.getResources().getDisplayMetrics().density;
		// Holds a resource id, not a color; later code treats a positive value as an available
		// global-theme toast color.
		toastBackgroundColor = VGlobalThemeUtils.getGlobalIdentifier(context,
				R.color.torviria_vseekbar_toast_color_rom14_0, globalThemeApplied, "torviria_vseekbar_toast_color_rom14_0",
				"color", "vivo");
		if (toastTextView == null) {
			toastTextView = (TextView)toastView.findViewById(R.id.torviria_toast_textview);
			VReflectionUtils.setNightMode(toastTextView, 0);
			if (VRomVersionUtils.getMergedRomVersion(context) >= 14.0F) {
				VTextWeightUtils.setTextWeight60(toastTextView);
			}

			if (globalThemeApplied && toastBackgroundColor > 0 && toastTextView != null && toastTextView.getBackground() != null) {
				toastTextView.getBackground().setColorFilter(new PorterDuffColorFilter(
						VResUtils.getColor(context, toastBackgroundColor), PorterDuff.Mode.SRC_ATOP));
			}
		}

	}

	private void setSeekbarSystemColorRom13AndLess(float i) {
		// A primary color of -1 means none is available, and the current colors stay.
		int color = VThemeIconUtils.getSystemPrimaryColor();
		if (color == -1) {
			return;
		}
		setThumbColors(color, color);
		setProgressColors(context.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5), color);
		setToastColors(color, false);
	}

	private void setSeekbarSystemColorByDayModeRom14(int i[]) {
		// Uses entries 2 (thumb, progress and toast), 11 (track background) and 9 (tick mark), so
		// the array needs at least 12 entries.
		int color = i[2];
		setThumbColors(color, color);
		setProgressColors(i[11], i[2]);
		setToastColors(i[2], false);
		tickMarkDrawable = SeekbarDrawableUtils.createGradientDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
				getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
				i[9], false);
		setTickMark(tickMarkDrawable);
	}

	private void setSeekbarSystemColorNightModeRom14(int i[]) {
		// Uses entries 1 (thumb, progress and toast), 7 (track background) and 9 (tick mark);
		// black toast text is chosen from the whole array.
		int color = i[1];
		setThumbColors(color, color);
		setProgressColors(i[7], color);
		boolean isBlack = VThemeIconUtils.isBlackSystemColor(i);
		setToastColors(color, isBlack);
		tickMarkDrawable = SeekbarDrawableUtils.createGradientDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
				getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
				i[9], false);
		setTickMark(tickMarkDrawable);
	}

	public final void setProgressColors(int backgroundColor, int progressColor) {
		// An existing global-theme track always wins over the supplied colors.
		if (globalThemeApplied) {
			LayerDrawable drawable = globalProgressDrawable;
			if (drawable != null) {
				setProgressDrawableInternal(drawable);
				return;
			}
		}

		// Secondary progress uses the progress color at 46% of its alpha.
		float alpha = Color.alpha(progressColor);
		// Worked example: 0xFF3366FF has alpha 255, which becomes int(117.3)=117 (0x75), giving
		// 0x753366FF for the secondary layer.
		int alpha2 = (int)(0.46F * alpha);
		int colorRgb = progressColor & 16777215;
		int secondaryColor = alpha2 << 24 | colorRgb;
		setProgressDrawableInternal(SeekbarDrawableUtils.createLayerDrawable(context, backgroundColor, progressColor, secondaryColor, minTrackHeight));
	}

	@Override
	public void setProgressDrawable(Drawable drawable) {
		customProgressSet = true;
		customProgressDrawable = drawable;
		setProgressDrawableInternal(drawable);
	}

	private void setProgressDrawableInternal(Drawable drawable) {
		super.setProgressDrawable(drawable);
	}

	public final void setThumbColors(@ColorInt int colors1, @ColorInt int colors) {
		// A global-theme thumb overrides the requested colors.
		if (globalThemeApplied) {
			StateListDrawable listDrawable = globalThumbDrawable;
			if (listDrawable != null) {
				setThumbInternal(listDrawable);
				return;
			}
		}
		Drawable d = createThumbDrawable(colors1, colors);
		setThumbInternal(d);
	}

	public final void setToastColors(int color, boolean blackText) {
		if (toastTextView != null) {
			GradientDrawable gradientDrawable = new GradientDrawable();
			// Shape 0 is GradientDrawable.RECTANGLE with square corners; the rounding comes from
			// the outline set by setToastRadius.
			gradientDrawable.setShape(0);
			gradientDrawable.setCornerRadius((float) VResUtils.dp2Px(0));
			if (globalThemeApplied && toastBackgroundColor > 0) {
				gradientDrawable.setColor(VResUtils.getColor(context, toastBackgroundColor));
				toastTextView.setBackground(gradientDrawable);
			} else {
				gradientDrawable.setColor(color);
				toastTextView.setBackground(gradientDrawable);
				if (blackText) {
					toastTextView.setTextColor(Color.parseColor("#000000"));
				}
			}

			if (!followSystemFillet) {
				setToastRadius(1);
			} else {
				setToastRadius(VThemeIconUtils.getSystemFilletLevel());
			}
		}
	}

	public void setToastListener(VProgressSeekbarCompat.ProgressToastListener progressToastListener) {
	}

	/**
	 * The color is always stored for applyDefaultColors, but it is applied only when not following
	 * an active system color that has a primary color.
	 */
	public void setToastColor(@ColorInt int i) {
		toastColorSet = true;
		toastColor = i;
		boolean isSystemColorModeEnable = VThemeIconUtils.isSystemColorModeEnable();
		boolean isSystemPrimaryColor = (VThemeIconUtils.getSystemPrimaryColor() == -1);

		if (followSystemColor && isSystemColorModeEnable && !isSystemPrimaryColor) {
			return;
		} else {
			setToastColors(i, false);
		}
	}

	public void setToastTextColor(@ColorInt int color) {
		// A value of -1 is ignored and the current text color stays.
		if (toastTextView != null && color != -1) {
			toastTextView.setTextColor(color);
		}
	}

	private void setToastContent(int progress) {
		if (toastTextView != null) {
			// Shown as a percent of max with integer division: progress 30 of max 200 shows 15.
			progress = progress * 100 / getMax();
			toastTextView.setText("" + progress);
		}
	}

	/**
	 * True when the toast lives in the view hierarchy rather than a popup window.
	 */
	public final boolean hasToastAnchor() {
		return toastContainer != null || customAnchor != null;
	}

	/**
	 * Fillet level 0 gives 3dp, 2 gives 11dp, 3 gives 15dp, and any other level gives 8dp.
	 */
	private void setToastRadius(int filletLevel) {
		if (toastTextView != null && toastView != null) {
			if (filletLevel != 0) {
				if (filletLevel != 2) {
					if (filletLevel != 3) {
						setRoundedOutline(toastView, VResUtils.dp2Px(8));
					} else {
						setRoundedOutline(toastView, VResUtils.dp2Px(15));
					}
				} else {
					setRoundedOutline(toastView, VResUtils.dp2Px(11));
				}
			} else {
				setRoundedOutline(toastView, VResUtils.dp2Px(3));
			}
		}
	}

	public final void setRoundedOutline(View view, float radius) {
		if (view != null) {
			view.setOutlineProvider(new RoundedOutlineProvider(radius));
			view.setClipToOutline(true);
		}
	}

	@Override
	public final void onWindowFocusChanged(boolean hasWindowFocus) {
		// Losing window focus hides the toast.
		if (!hasWindowFocus) {
			dismissToast();
		}
	}

	@Override
	public final void onDetachedFromWindow() {
		// A pending dismissal is cancelled and a showing popup is closed before the view leaves
		// its window.
		handler.removeCallbacks(dismissTask);
		if (!hasToastAnchor() && toastPopup != null && toastPopup.isShowing()) {
			toastPopup.dismiss();
		}
		super.onDetachedFromWindow();
	}

	public final void dismissToast() {
		// Only the popup host is dismissed here; views in an anchor or content frame are left as
		// they are.
		if (handler != null && dismissTask != null) {
			handler.removeCallbacks(dismissTask);
		}
		if (!hasToastAnchor() && toastPopup != null && toastPopup.isShowing()) {
			toastPopup.dismiss();
		}
	}

	public void setOnSeekBarChangeListener(SeekbarChangeListener listener) {

	}

	/**
	 * Posted through handler; the popup closes only while no finger is down.
	 */
	public final class ToastDismissTask implements Runnable {
		@Override
		public final void run() {
			if (hasToastAnchor()) {
				if (!touchDown) {
				}
			} else {
				if (toastPopup != null && toastPopup.isShowing() && !touchDown) {
					toastPopup.dismiss();
				}
			}
		}
	}

	public interface SeekbarChangeListener {
	}
}
