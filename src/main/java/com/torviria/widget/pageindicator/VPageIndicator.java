/*
 * Draws a row or column of page dots and keeps them in step with a ViewPager or ViewPager2 that it
 * finds by id among its ancestors once attached. Binding registers page and adapter listeners and
 * forwards the pager's touches here. A page change runs dispatchPageSelected, then
 * setPositionForViewPager, then startAnimation, whose animators write colour, radius or edge
 * fields and invalidate so that onDraw paints with them. onTouchEvent works in two modes: it fades
 * the current and neighbour dots in proportion to a pager drag, and after a long press a drag
 * moves the pager's selection dot by dot. Default colours, the colour interpolator and the fling
 * distance are static, so every instance shares them.
 */
package com.torviria.widget.pageindicator;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSystemPropertiesUtils;

import java.lang.reflect.Method;

import listeners.ColorScaleListener;
import listeners.FadeEndListener;
import listeners.LongPressAlphaListener;
import listeners.PropertyDeserializer;

public class VPageIndicator extends View {
    /**
     * Cubic bezier curve used by the type 1 colour animation. Every run of initAttributes writes
     * it back into the static interpolator field.
     */
    public static final PathInterpolator DEFAULT_INTERPOLATOR = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
    /**
     * Static, so a call to setInterpolator on one indicator changes the curve of every indicator's
     * next type 1 animation, until a new instance's initAttributes resets it.
     */
    public static Interpolator interpolator = DEFAULT_INTERPOLATOR;

    /**
     * Static and shared by all instances. refreshThemeColors overwrites it from resources and
     * copies it into each instance's colour fields, so one indicator refreshing its theme changes
     * the baseline the others compare against.
     */
    public static int defaultSelectedColor = -1728053248;

    public static int defaultUnselectedColor = 1275068416;
    /**
     * Static. In the code here only getFlingDistance reads it, and setFlingDistance keeps it
     * between zero and the screen width.
     */
    public static float flingDistance = 50.0f;
    public static final PathInterpolator longPressInterpolator = new PathInterpolator(0.33f, 0.0f, 0.36f, 1.0f);
    private static final String TAG = "vpageindicator_4.0.0.4";
    /**
     * Dot radius in pixels. It also sets the dots' cross-axis centre (getVerticalPos), the
     * half-thickness and corner radius of the type 3 pill, and the bounds of the global-theme
     * bitmaps.
     */
    public int radius;

    /**
     * Only drawn when applyGlobalTheme is set, in place of the circles. refreshThemeColors loads
     * them, and while either one is null onDraw draws no dots at all.
     */
    public Bitmap selectedBitmap;
    public Bitmap unselectedBitmap;

    /**
     * 0 lays the dots out along x and 1 along y. setOrientation rejects any other value, but the
     * attribute read in initAttributes is not range-checked.
     */
    public int orientation = 0;

    /**
     * -1 marks an unset id. bindViewPager overwrites these with the id of the pager it actually
     * binds.
     */
    public int viewPagerId = -1;
    public int viewPager2Id = -1;
    public int customSelectedColorId = -1;
    public int customUnselectedColorId = -1;
    public int customLongClickBgColorId = -1;
    public int themeSelectedIconId = -1;
    public int themeUnselectedIconId = -1;
    public ViewPager viewPager = null;
    public ViewPager2 viewPager2 = null;

    public int selectedPosition = 0;
    /**
     * Previous selection. onDraw treats it as the dot that animates out of the selected state.
     * updateState resets it to the current position so that no transition is drawn.
     */
    public int lastPosition = 0;
    public int count = 0;

    public int indicatorSpacing;
    public int strokeWidth = 1;
    public float scaleFactor = 0.7f;
    public int selectedColor = defaultSelectedColor;
    public int unselectedColor = defaultUnselectedColor;
    public int animationDuration = 350;
    public int animationType = 1;
    public final Paint paint = new Paint();
    public ValueAnimator colorAnimator = null;
    public int selectedColorAnimated = defaultSelectedColor;
    public int unselectedColorAnimated = defaultUnselectedColor;
    public ValueAnimator scaleAnimator = null;
    public AnimatorSet animatorSet = null;
    /**
     * Pixel coordinates of the type 3 pill's two edges along the main axis. startAnimation sets
     * them and createRadiusAnimator's listeners move them.
     */
    public int animStartPos = 0;
    public int animEndPos = 0;
    /**
     * True when the new dot lies further along the axis than the old one. It decides which pill
     * edge each radius animator moves.
     */
    public boolean animForward = false;
    public final RectF rectF = new RectF();
    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * Raw screen coordinates are used so that touches forwarded from the pager and touches on this
     * view can be compared directly.
     */
    public float touchRawX = 0.0f;
    public float downRawX = 0.0f;
    public float diffX = 0.0f;
    /**
     * alpha(selected) minus alpha(unselected), computed in updateColors. A pager drag scales its
     * magnitude by the fraction of the screen width dragged.
     */
    public float alphaDiff = 0.0f;
    /**
     * Neighbour dot that a pager drag heads toward, or the target of a long-press drag. onDraw
     * highlights it together with the selected dot.
     */
    public int followTargetPosition = selectedPosition;
    /**
     * Colours that a drag or a type 1 fade moves toward each other. updateColors and
     * refreshThemeColors reset them to the plain selected and unselected colours.
     */
    public int fadeStartColor = defaultSelectedColor;
    public int fadeEndColor = defaultUnselectedColor;
    public boolean touchPressed = false;
    /**
     * Set when the selection really changed. createColorHolder reads it to pick whether the fade
     * ends at the new state or returns to the old one.
     */
    public boolean animatingSelection = false;
    /**
     * Set when the pager reports the page that is already selected. onDraw then draws the selected
     * and follow-target dots without a transition.
     */
    public boolean positionUnchanged = false;
    public boolean followRtl = false;
    public boolean isRtl = false;
    public boolean hapticEnabled = false;

    /**
     * 1 loads the black colour resources and 0 the white ones. Any other value keeps the static
     * defaults.
     */
    public int selectedColorType = 0;

    public boolean applyGlobalTheme = false;
    /**
     * Long-press backdrop colour. Its alpha is the end value of longPressAnimator, which is
     * captured when that animator is first built.
     */
    public int backgroundColor;
    public int pressedColor;
    public int selectedRadius;
    public int unselectedRadius;
    public boolean longPressActive;
    public int pressPosition;
    public Vibrator vibrator;
    public ValueAnimator longPressAnimator;
    public Runnable longPressCheck;
    public int longClickCorner;
    public boolean useBlendColors;

    /**
     * Both constructors do all setup through initAttributes. With a null attribute set, every
     * value falls back to the defaults passed there.
     */
    public VPageIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }

    public VPageIndicator(Context context) {
        super(context);
        initAttributes(context, null);
    }

    /**
     * Only page selection matters. Scroll callbacks are left empty because the drag fade is driven
     * from forwarded touch events instead.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public final void onPageScrollStateChanged(int i) {
        }

        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public final void onPageScrolled(int i, float f, int i2) {
        }

        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public final void onPageSelected(int i) {
            VPageIndicator.dispatchPageSelected(VPageIndicator.this, i);
        }
    };

    /**
     * A new adapter can change the page count and the current item, so updateState re-reads both
     * and ends any running animation.
     */
    public final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override // androidx.viewpager.widget.ViewPager.OnAdapterChangeListener
        public final void onAdapterChanged(ViewPager viewPager, PagerAdapter pagerAdapter, PagerAdapter pagerAdapter2) {
            VPageIndicator.this.updateState(false);
        }
    };

    /**
     * Installed on the bound pager. It feeds the pager's touches into this view's onTouchEvent and
     * returns false, so the pager still handles the gesture itself.
     */
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override // android.view.View.OnTouchListener
        @SuppressLint({"ClickableViewAccessibility"})
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            VPageIndicator.this.onTouchEvent(motionEvent);
            return false;
        }
    };

    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
        public final void onPageScrollStateChanged(int i) {
        }

        @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
        public final void onPageScrolled(int i, float f, int i2) {
        }

        @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
        public final void onPageSelected(int i) {
            VPageIndicator.dispatchPageSelected(VPageIndicator.this, i);
        }
    };

    /**
     * Drops selections while the view has been measured as zero by zero, for example before its
     * first layout pass. The current position is then picked up later by updateState.
     */
    public static void dispatchPageSelected(VPageIndicator vPageIndicator, int i) {
        boolean z;
        if (vPageIndicator.getMeasuredHeight() == 0 && vPageIndicator.getMeasuredWidth() == 0) {
            z = false;
        } else {
            z = true;
        }
        if (z) {
            VLogUtils.d(TAG, "onPageSelect, position = " + i);
            vPageIndicator.setPositionForViewPager(i);
        }
    }

    /**
     * Cross-axis centre before padding. The dots touch the padded edge, since onMeasure sizes the
     * cross axis as 2 * radius.
     */
    private int getVerticalPos() {
        return this.radius;
    }

    /**
     * Rasterises the drawable at its intrinsic size. Bitmap.createBitmap rejects non-positive
     * sizes, so the drawable must report a real intrinsic width and height. An opacity of -1
     * selects RGB_565, and every other value selects ARGB_8888.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int opacity = drawable.getOpacity();
        Bitmap createBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, opacity != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return createBitmap;
    }

    /**
     * findViewById searches the whole subtree of viewGroup, not just its direct children. A view
     * with the id is returned only if its type matches the flag: true means ViewPager2 and false
     * means ViewPager.
     */
    public static ViewGroup findViewPagerById(ViewGroup viewGroup, int i, boolean z) {
        int childCount = viewGroup.getChildCount();
        if (childCount > 0) {
            View findViewById = viewGroup.findViewById(i);
            if (findViewById != null) {
                if (z && (findViewById instanceof ViewPager2)) {
                    return (ViewPager2) findViewById;
                }
                if (!z && (findViewById instanceof ViewPager)) {
                    return (ViewPager) findViewById;
                }
            }
        }
        return null;
    }

    /**
     * Same bookkeeping as setSelection, but driven by the pager, so it neither clamps the index
     * nor clears useBlendColors.
     */
    private void setPositionForViewPager(int i) {
        if (this.selectedPosition != i) {
            this.lastPosition = this.selectedPosition;
            this.selectedPosition = i;
            this.animatingSelection = true;
            this.positionUnchanged = false;
            startAnimation();
        } else {
            this.positionUnchanged = true;
            this.animatingSelection = false;
        }
    }

    /**
     * Plain colour fades that ignore any drag progress. The forward holder takes the new dot from
     * unselected to selected, and the reverse holder takes the old dot the other way.
     */
    public final PropertyValuesHolder createAlphaHolder(boolean z) {
        String str;
        int i;
        int i2;
        if (z) {
            i = this.selectedColor;
            i2 = this.unselectedColor;
            str = "FADE_REVERSE_ALPHA";
        } else {
            i = this.unselectedColor;
            i2 = this.selectedColor;
            str = "FADE_ALPHA";
        }
        PropertyValuesHolder ofInt = PropertyValuesHolder.ofInt(str, i, i2);
        ofInt.setEvaluator(new ArgbEvaluator());
        return ofInt;
    }

    /**
     * Both holders start from the current fade colours, so an animation after a partial drag
     * continues from the partly faded alphas. When animatingSelection is false the targets are
     * swapped and the dots return toward their original colours.
     */
    public final PropertyValuesHolder createColorHolder(boolean z) {
        String str;
        int i;
        int i2;
        if (z) {
            if (!this.animatingSelection) {
                i = this.fadeEndColor;
                i2 = this.selectedColor;
            } else {
                i = this.fadeEndColor;
                i2 = this.unselectedColor;
            }
            str = "FADE_REVERSE";
        } else {
            if (!this.animatingSelection) {
                i = this.fadeStartColor;
                i2 = this.unselectedColor;
            } else {
                i = this.fadeStartColor;
                i2 = this.selectedColor;
            }
            str = "FADE";
        }
        PropertyValuesHolder ofInt = PropertyValuesHolder.ofInt(str, i, i2);
        ofInt.setEvaluator(new ArgbEvaluator());
        return ofInt;
    }

    /**
     * Integer radius tracks for type 2. For example, with radius 10 and scaleFactor 0.7, SCALE
     * runs 7→10 for the new dot and SCALE_REVERSE runs 10→7 for the old one.
     */
    public final PropertyValuesHolder createScaleHolder(boolean z) {
        int i;
        int i2;
        String str;
        if (z) {
            i = this.radius;
            i2 = (int) (i * this.scaleFactor);
            str = "SCALE_REVERSE";
        } else {
            i2 = this.radius;
            i = (int) (i2 * this.scaleFactor);
            str = "SCALE";
        }
        PropertyValuesHolder ofInt = PropertyValuesHolder.ofInt(str, i, i2);
        ofInt.setEvaluator(new IntEvaluator());
        return ofInt;
    }

    /**
     * z picks which pill edge the animator drives. Moving forward, false drives animEndPos (the
     * leading edge) and true drives animStartPos. Moving backward the roles swap, so in
     * startAnimation the first animator always stretches the pill toward the target.
     */
    public final ValueAnimator createRadiusAnimator(int i, int i2, long j, final boolean z) {
        ValueAnimator ofInt = ValueAnimator.ofInt(i, i2);
        ofInt.setInterpolator(new AccelerateDecelerateInterpolator());
        ofInt.setDuration(j);
        ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                if (VPageIndicator.this.animForward) {
                    if (z) {
                        VPageIndicator.this.animStartPos = intValue;
                    } else {
                        VPageIndicator.this.animEndPos = intValue;
                    }
                } else if (z) {
                    VPageIndicator.this.animEndPos = intValue;
                } else {
                    VPageIndicator.this.animStartPos = intValue;
                }
                VPageIndicator.this.invalidate();
            }
        });
        return ofInt;
    }

    /**
     * Always uses the full radius and the caller's colour. The transition branches of onDraw use
     * this for the selected and follow-target dots.
     */
    public final void drawSelectedDot(Canvas canvas, int i, int i2) {
        Paint paint = this.paint;
        paint.setColor(i2);
        canvas.drawCircle(getCenterX(i), getCenterY(i), this.radius, paint);
    }

    /**
     * In type 2, dots other than the current and previous ones are drawn shrunk. For example,
     * radius 10 with factor 0.7 gives 7. The colour depends only on whether i is the selected
     * index.
     */
    public final void drawDot(Canvas canvas, int i) {
        int i2 = this.radius;
        if (this.animationType == 2 && i != this.selectedPosition && i != this.lastPosition) {
            i2 = (int) (i2 * this.scaleFactor);
        }
        int i3 = i == this.selectedPosition ? this.selectedColor : this.unselectedColor;
        Paint paint = this.paint;
        paint.setColor(i3);
        canvas.drawCircle(getCenterX(i), getCenterY(i), i2, paint);
    }

    public long getAnimationDuration() {
        return this.animationDuration;
    }

    public int getAnimationType() {
        return this.animationType;
    }

    public int getCount() {
        return this.count;
    }

    public float getFlingDistance() {
        return flingDistance;
    }

    public int getIndicatorSpacing() {
        return this.indicatorSpacing;
    }

    public int getRadius() {
        return this.radius;
    }

    public float getScaleFactor() {
        return this.scaleFactor;
    }

    public int getSelectedColor() {
        return this.selectedColor;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    public int getUnselectedColor() {
        return this.unselectedColor;
    }

    /**
     * Centre along the main axis, before padding. For example, with strokeWidth 2, radius 10 and
     * spacing 8, dot 0 sits at 1+10=11 and each next dot 30 further on, so dot 1 sits at 41. An
     * index at or beyond count returns the position just past the last dot. With RTL following and
     * count 5, index 0 maps to 4.
     */
    public final int getDotOffset(int i) {
        // Mirror the index when following a right-to-left layout
        if (this.isRtl && this.followRtl && i <= this.count - 1) {
            i = (this.count - 1) - i;
        }
        int i2 = 0;
        for (int i3 = 0; i3 < this.count; i3++) {
            int i4 = strokeWidth;
            int i5 = (i4 / 2) + this.radius + i2;
            if (i == i3) {
                return i5;
            }
            i2 = i5 + this.indicatorSpacing + (i4 / 2) + this.radius;
        }
        return i2;
    }

    /**
     * Walks up the ancestors, searching each one's subtree for both ids and binding whatever it
     * finds. It climbs further only when neither pager is found. The walk stops at a parent that
     * is not a ViewGroup or that has no children.
     */
    public final void bindParentViewPager(ViewParent viewParent) {
        if (viewParent != null && (viewParent instanceof ViewGroup)) {
            ViewGroup viewGroup = (ViewGroup) viewParent;
            int childCount = viewGroup.getChildCount();
            if (childCount > 0) {
                ViewPager viewPager = (ViewPager) findViewPagerById(viewGroup, this.viewPagerId, false);
                ViewPager2 viewPager2 = (ViewPager2) findViewPagerById(viewGroup, this.viewPager2Id, true);
                if (viewPager != null) {
                    bindViewPager(viewPager, false);
                }
                if (viewPager2 != null) {
                    bindViewPager(viewPager2, true);
                }
                if (viewPager == null && viewPager2 == null) {
                    bindParentViewPager(viewParent.getParent());
                }
            }
        }
    }

    /**
     * On the main axis the dot's offset is used, and on the cross axis the fixed radius. Each
     * centre is shifted by the left or top padding.
     */
    public final int getCenterX(int i) {
        return (this.orientation == 0 ? getDotOffset(i) : getVerticalPos()) + getPaddingLeft();
    }

    public final int getCenterY(int i) {
        return (this.orientation == 0 ? getVerticalPos() : getDotOffset(i)) + getPaddingTop();
    }

    /**
     * Reads attributes in the order that later steps need. refreshThemeColors uses the colour
     * type, the custom ids, the icon ids and applyGlobalTheme, so all of these are read before it
     * runs. updateColors then syncs the fade and animated colours with the result.
     */
    public final void initAttributes(final Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.VPageIndicator);
        this.orientation = obtainStyledAttributes.getInt(R.styleable.VPageIndicator_indicatorOrientation, 0);
        this.viewPagerId = obtainStyledAttributes.getResourceId(R.styleable.VPageIndicator_indicatorViewPager, -1);
        this.viewPager2Id = obtainStyledAttributes.getResourceId(R.styleable.VPageIndicator_indicatorViewPager2, -1);
        this.selectedPosition = obtainStyledAttributes.getInt(R.styleable.VPageIndicator_indicatorSelect, 0);
        this.count = obtainStyledAttributes.getInt(R.styleable.VPageIndicator_indicatorCount, 0);
        // The attribute is a dimension in pixels, and the fallback comes from a dimension
        // resource. The cast drops fractional pixels.
        this.radius = (int) obtainStyledAttributes.getDimension(R.styleable.VPageIndicator_indicatorRadius, context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_radius_rom13_0));
        this.indicatorSpacing = (int) obtainStyledAttributes.getDimension(R.styleable.VPageIndicator_indicatorSpacing, context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_spacing_rom13_0));
        this.followRtl = obtainStyledAttributes.getBoolean(R.styleable.VPageIndicator_followRtl, false);
        this.strokeWidth = (int) obtainStyledAttributes.getDimension(R.styleable.VPageIndicator_indicatorStrokeWidth, context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_stroke_width_rom13_0));
        this.scaleFactor = obtainStyledAttributes.getFloat(R.styleable.VPageIndicator_indicatorScaleFactor, 0.7f);
        int dimension = (int) obtainStyledAttributes.getDimension(R.styleable.VPageIndicator_indicatorPaddingStartEnd, context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_padding_start_end_rom14_0));
        int dimension2 = (int) obtainStyledAttributes.getDimension(R.styleable.VPageIndicator_indicatorPaddingTopBottom, context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_padding_top_bottom_rom14_0));
        // The same padding goes on both start and end, and on both top and bottom. onMeasure adds
        // it to the dot extent.
        setPadding(dimension, dimension2, dimension, dimension2);
        // Bitmap dots apply only when the global theme is on and the merged ROM version is at
        // least 14.
        this.applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context) && VRomVersionUtils.getMergedRomVersion(context) >= 14.0f;
        this.longClickCorner = (int) obtainStyledAttributes.getDimension(R.styleable.VPageIndicator_indicatorLongClickCorner, context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_corner_rom14_0));
        this.selectedRadius = this.radius;
        this.unselectedRadius = this.radius;
        this.selectedColorType = obtainStyledAttributes.getInt(R.styleable.VPageIndicator_indicatorSelectedColorType, 0);
        this.customSelectedColorId = obtainStyledAttributes.getResourceId(R.styleable.VPageIndicator_customSelectedColor, -1);
        this.customUnselectedColorId = obtainStyledAttributes.getResourceId(R.styleable.VPageIndicator_customUnselectedColor, -1);
        this.customLongClickBgColorId = obtainStyledAttributes.getResourceId(R.styleable.VPageIndicator_customLongClickBgColor, -1);
        this.themeSelectedIconId = obtainStyledAttributes.getResourceId(R.styleable.VPageIndicator_themeSelectedIcon, -1);
        this.themeUnselectedIconId = obtainStyledAttributes.getResourceId(R.styleable.VPageIndicator_themeUnselectedIcon, -1);
        this.backgroundColor = getResources().getColor(R.color.torviria_vpageindicator_BackgroundColor_rom14_0);
        refreshThemeColors();
        // Turns off the platform night-mode recolouring for this view. The reflective call below
        // does the same through View and only logs if the method is absent.
        VReflectionUtils.setNightMode(this, 0);
        this.animationDuration = obtainStyledAttributes.getInt(R.styleable.VPageIndicator_indicatorAnimationDuration, 350);
        this.animationType = obtainStyledAttributes.getInt(R.styleable.VPageIndicator_indicatorAnimationType, 1);
        interpolator = DEFAULT_INTERPOLATOR;
        obtainStyledAttributes.recycle();
        updateColors();
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        try {
            View.class.getMethod("setNightMode", Integer.TYPE).invoke(this, 0);
            invalidate();
        } catch (Exception e) {
            VLogUtils.e(TAG, "VPageIndicator supportVivoNightMode Exception: msg = " + e.getMessage());
        }
        setClickable(true);
        // The description is formatted with the 1-based selected position and the count. For
        // example, position 0 of 3 passes 1 and 3. Clicks are removed from the node even though
        // the view itself is clickable.
        ViewCompat.setAccessibilityDelegate(this, new AccessibilityDelegateCompat() {
            @Override // androidx.core.view.AccessibilityDelegateCompat
            public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                accessibilityNodeInfoCompat.setContentDescription(VResUtils.getString(context, R.string.torviria_page_indicator_accessibility_click, Integer.valueOf(VPageIndicator.this.getSelectedPosition() + 1), Integer.valueOf(VPageIndicator.this.getCount())));
                accessibilityNodeInfoCompat.setClickable(false);
                accessibilityNodeInfoCompat.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            }
        });
        // Read once here. onConfigurationChanged refreshes it, and getDotOffset and the long-press
        // drag read it.
        this.isRtl = VDisplayUtils.isRtl();
        VLogUtils.d(TAG, "initAttributeSet, mOrientation = " + this.orientation + ", mViewPagerId = " + this.viewPagerId + ", mViewPagerId2 = " + this.viewPager2Id + ", mSelectedPosition = " + this.selectedPosition + ", mCount = " + this.count + ", isFollowRtl = " + (this.isRtl && this.followRtl) + ", mRadius = " + this.radius + ", mIndicatorSpacing = " + this.indicatorSpacing + ", mStrokeWidth = " + this.strokeWidth + ", mScaleFactor = " + this.scaleFactor + ", mSelectedColor = " + Integer.toHexString(this.selectedColor) + ", mUnselectedColor = " + Integer.toHexString(this.unselectedColor) + ", mAnimationDuration = " + this.animationDuration + ", mAnimationType = " + this.animationType + ", mScreenWidth = " + this.screenWidth + ", mScreenHeight = " + this.screenHeight + ", mIndicatorLongClickCorner = " + this.longClickCorner + ", indicatorPaddingStartEnd = " + dimension + ", indicatorPaddingTopBottom = " + dimension2 + ", isApplyGlobalTheme = " + this.applyGlobalTheme + ", defaultSelectedBitmap = " + this.selectedBitmap + ", defaultUnselectedBitmap = " + this.unselectedBitmap + ", mThemeSelectedIcon = " + this.themeSelectedIconId + ", mThemeUnselectedIcon = " + this.themeUnselectedIconId);
        this.vibrator = getContext().getSystemService(Vibrator.class);
    }

    /**
     * Makes the animated and fade colours equal to the base colours and restores the full radii.
     * For example, a selected alpha of 153 and an unselected alpha of 76 give an alphaDiff of 77.
     */
    public final void updateColors() {
        int i = this.selectedColor;
        this.selectedColorAnimated = i;
        int i2 = this.unselectedColor;
        this.unselectedColorAnimated = i2;
        this.fadeStartColor = i;
        this.fadeEndColor = i2;
        this.alphaDiff = Color.alpha(i) - Color.alpha(this.unselectedColor);
        int i3 = this.radius;
        this.selectedRadius = i3;
        this.unselectedRadius = i3;
    }

    /**
     * Binding waits until attach because only then does the view have a parent chain in which to
     * search for the pager.
     */
    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindParentViewPager(getParent());
    }

    /**
     * Posted so the work runs after the new configuration has been applied to the resources.
     * refreshThemeColors also returns true whenever a custom long-click background id is set.
     */
    @Override // android.view.View
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                if (VPageIndicator.this.refreshThemeColors()) {
                    VLogUtils.d("onConfigurationChanged : " + Integer.toHexString(VPageIndicator.defaultSelectedColor) + " , " + Integer.toHexString(VPageIndicator.defaultUnselectedColor));
                    VPageIndicator.this.invalidate();
                }
                boolean isRtl = VDisplayUtils.isRtl();
                if (VPageIndicator.this.isRtl != isRtl) {
                    VLogUtils.d("onConfigurationChanged isRtl : " + VPageIndicator.this.isRtl + " to " + isRtl);
                    VPageIndicator.this.isRtl = isRtl;
                    VPageIndicator.this.invalidate();
                }
            }
        });
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(this.strokeWidth);
        // Rounded background shown while a long press is held
        if (this.touchPressed && this.longPressActive && this.animationType == 1) {
            paint.setColor(this.pressedColor);
            float width = getWidth();
            float height = getHeight();
            int corner = this.longClickCorner;
            canvas.drawRoundRect(0.0f, 0.0f, width, height, corner, corner, paint);
        }
        // Theme mode: each bitmap is scaled into a square of side 2 * radius at the dot's centre.
        // There is no selection animation and no long-press drag colouring here.
        if (this.applyGlobalTheme) {
            for (int i = 0; i < this.count; i++) {
                if (this.selectedBitmap != null && this.unselectedBitmap != null) {
                    int centerX = getCenterX(i);
                    int centerY = getCenterY(i);
                    int r = this.radius;
                    Rect rect = new Rect(centerX - r, centerY - r, centerX + r, centerY + r);
                    if (i == this.selectedPosition) {
                        canvas.drawBitmap(this.selectedBitmap, null, rect, null);
                    } else {
                        canvas.drawBitmap(this.unselectedBitmap, null, rect, null);
                    }
                }
            }
            return;
        }
        for (int i = 0; i < this.count; i++) {
            // Not touched: the dot is drawn either as part of a selection transition or plainly.
            if (!this.touchPressed) {
                int selected = this.selectedPosition;
                // Dots other than the current and previous ones take this branch, and so does
                // every dot when the pager re-reported the same page.
                if ((i != selected && i != this.lastPosition) || this.positionUnchanged) {
                    // After an unchanged report in type 1, the selected dot keeps the selected
                    // colour and the follow target is drawn in the unselected colour, so a drag
                    // that fell short ends cleanly.
                    if ((i != selected && i != this.followTargetPosition) || !this.positionUnchanged) {
                        drawDot(canvas, i);
                    } else if (this.animationType != 1) {
                        drawDot(canvas, i);
                    } else {
                        int color = this.selectedColor;
                        if (i != selected && i == this.followTargetPosition) {
                            color = this.unselectedColor;
                        }
                        drawSelectedDot(canvas, i, color);
                    }
                } else {
                    // The current and previous dots during a real selection change, drawn in the
                    // style of the animation type.
                    int type = this.animationType;
                    if (type == 0) {
                        drawDot(canvas, i);
                    } else if (type == 1) {
                        // Blend mode draws with the fade colours. During a long press both dots
                        // are drawn in the selected colour.
                        if (this.useBlendColors) {
                            int color = this.selectedColor;
                            if (!this.longPressActive) {
                                if (i == selected) {
                                    color = this.fadeStartColor;
                                } else if (i == this.lastPosition) {
                                    color = this.fadeEndColor;
                                }
                            }
                            drawSelectedDot(canvas, i, color);
                        } else {
                            int color = this.selectedColor;
                            if (i == selected) {
                                color = this.selectedColorAnimated;
                            } else if (i == this.lastPosition) {
                                color = this.unselectedColorAnimated;
                            }
                            drawSelectedDot(canvas, i, color);
                        }
                    } else if (type == 2) {
                        int r = this.radius;
                        int color = this.selectedColor;
                        if (i == selected) {
                            r = this.selectedRadius;
                            color = this.selectedColorAnimated;
                        } else if (i == this.lastPosition) {
                            r = this.unselectedRadius;
                            color = this.unselectedColorAnimated;
                        }
                        paint.setColor(color);
                        canvas.drawCircle(getCenterX(i), getCenterY(i), r, paint);
                    } else if (type == 3) {
                        // Stretching pill that moves between the old and the new position
                        int centerX = getCenterX(i);
                        int centerY = getCenterY(i);
                        RectF rect = this.rectF;
                        if (this.orientation == 0) {
                            rect.left = this.animStartPos;
                            rect.right = this.animEndPos;
                            int r = this.radius;
                            rect.top = centerY - r;
                            rect.bottom = r + centerY;
                        } else {
                            int r = this.radius;
                            rect.left = centerX - r;
                            rect.right = r + centerX;
                            rect.top = this.animStartPos;
                            rect.bottom = this.animEndPos;
                        }
                        // Each of the two dots draws its own unselected circle, then the
                        // selected-colour pill on top. A corner radius equal to the dot radius
                        // rounds the pill's ends.
                        paint.setColor(this.unselectedColor);
                        canvas.drawCircle(centerX, centerY, this.radius, paint);
                        paint.setColor(this.selectedColor);
                        float corner = this.radius;
                        canvas.drawRoundRect(rect, corner, corner, paint);
                    }
                }
            } else {
                int selected = this.selectedPosition;
                if (i != selected && i != this.followTargetPosition) {
                    drawDot(canvas, i);
                } else if (this.animationType != 1) {
                    drawDot(canvas, i);
                } else {
                    int color = this.selectedColor;
                    if (!this.longPressActive) {
                        if (i == selected) {
                            color = this.fadeEndColor;
                        } else if (i == this.followTargetPosition) {
                            color = this.fadeStartColor;
                        }
                    }
                    drawSelectedDot(canvas, i, color);
                }
            }
        }
    }

    /**
     * For example, count 3, radius 10, stroke 2 and spacing 8 give a main axis of 3*2*2 + 20*3 +
     * 2*8 = 88 and a cross axis of 20. Horizontal layout swaps the two, so the width is 88 plus
     * padding. A count of 0 leaves only the padding.
     */
    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        int mode = View.MeasureSpec.getMode(i);
        int size = View.MeasureSpec.getSize(i);
        int mode2 = View.MeasureSpec.getMode(i2);
        int size2 = View.MeasureSpec.getSize(i2);
        int i3 = this.radius * 2;
        int i4 = this.count;
        int i5 = 0;
        if (i4 > 0) {
            i5 = ((i4 * strokeWidth) * 2) + (i3 * i4) + ((i4 - 1) * this.indicatorSpacing);
            if (this.orientation == 0) {
                int i6 = i5;
                i5 = i3;
                i3 = i6;
            }
        } else {
            i3 = 0;
        }
        int paddingLeft = i3 + getPaddingLeft() + getPaddingRight();
        int paddingTop = i5 + getPaddingTop() + getPaddingBottom();
        // Integer.MIN_VALUE is AT_MOST. An exact size is
        // kept, AT_MOST caps the desired size, and UNSPECIFIED takes it as is.
        if (mode != MeasureSpec.EXACTLY) {
            size = mode == Integer.MIN_VALUE ? Math.min(paddingLeft, size) : paddingLeft;
        }
        // The height follows the same three-way rule as the width above.
        if (mode2 != 1073741824) {
            size2 = mode2 == Integer.MIN_VALUE ? Math.min(paddingTop, size2) : paddingTop;
        }
        // Keeps the measured size from going negative.
        setMeasuredDimension(Math.max(size, 0), Math.max(size2, 0));
    }

    /**
     * Always passes the event on to View after its own handling. Touches arrive both directly and
     * forwarded from the pager through touchListener, so the drag logic below also runs during
     * ordinary page swipes.
     */
    @Override // android.view.View
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        this.touchRawX = motionEvent.getRawX();
        if (action == 0) {
            VLogUtils.d(TAG, " ACTION_DOWN :  , event : " + motionEvent);
            this.downRawX = this.touchRawX;
            this.touchPressed = true;
            // The long-press check is only armed on ROM version 14 or later, and only after
            // bindViewPager has made the view long-clickable.
            if (VRomVersionUtils.getMergedRomVersion(getContext()) >= 14.0f && isLongClickable()) {
                final int downX = (int) motionEvent.getRawX();
                final int downY = (int) motionEvent.getRawY();
                // Stored in a field so that up or cancel can remove it before the long-press
                // timeout elapses.
                postDelayed(this.longPressCheck = new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        int[] iArr = new int[2];
                        VPageIndicator.this.getLocationInWindow(iArr);
                        Rect rect = new Rect();
                        VPageIndicator.this.getGlobalVisibleRect(rect);
                        // The delayed check uses the down position, taken when the check was
                        // posted, since the event is recycled once dispatched. A press that
                        // started on the pager, outside this view's on-screen rect, never turns
                        // into a long press.
                        if (!rect.contains(downX, downY)) {
                            return;
                        }
                        VPageIndicator vPageIndicator = VPageIndicator.this;
                        vPageIndicator.longPressActive = true;
                        // Fixes the page the drag is counted from, so the number of steps comes
                        // from the total distance rather than from each move.
                        vPageIndicator.pressPosition = vPageIndicator.selectedPosition;
                        // Built once: a 0 to background-alpha fade over 150 ms. Later changes to
                        // backgroundColor do not change its end value.
                        if (VPageIndicator.this.longPressAnimator == null) {
                            VPageIndicator.this.longPressAnimator = new ValueAnimator();
                            VPageIndicator.this.longPressAnimator.setDuration(150L);
                            VPageIndicator.this.longPressAnimator.setInterpolator(VPageIndicator.longPressInterpolator);
                            VPageIndicator vPageIndicator2 = VPageIndicator.this;
                            vPageIndicator2.longPressAnimator.setIntValues(0, Color.alpha(vPageIndicator2.backgroundColor));
                            VPageIndicator.this.longPressAnimator.addUpdateListener(new LongPressAlphaListener(VPageIndicator.this));
                        }
                        if (VPageIndicator.this.longPressAnimator != null) {
                            // A running fade is cancelled first so that each long press restarts
                            // from 0.
                            if (VPageIndicator.this.longPressAnimator.isRunning()) {
                                VPageIndicator.this.longPressAnimator.cancel();
                            }
                            VPageIndicator.this.longPressAnimator.start();
                        }
                        // Haptics need the system property to read "1" and a vibrator to be
                        // present. The haptic feedback setting then decides, with on as its
                        // default.
                        boolean equals = "1".equals(VSystemPropertiesUtils.get("persist.vivo.support.lra", "0"));
                        if (VPageIndicator.this.vibrator != null && equals) {
                            VPageIndicator.this.hapticEnabled = Settings.System.getInt(VPageIndicator.this.getContext().getContentResolver(), "haptic_feedback_enabled", 1) != 0;
                        } else {
                            VPageIndicator.this.hapticEnabled = false;
                        }
                        // One tick marks the start of the long press. vibrate does nothing unless
                        // hapticEnabled was just set.
                        VPageIndicator.this.vibrate();
                    }
                }, ViewConfiguration.getLongPressTimeout());
            }
            return super.onTouchEvent(motionEvent);
        } else if (action != 1 && action != 3) {
            if (action != 2) {
                return super.onTouchEvent(motionEvent);
            }
            if (this.longPressActive) {
                // Dragging after a long press moves the selection dot by dot
                float f = this.touchRawX;
                float f2 = this.downRawX;
                this.diffX = f - f2;
                int i = this.indicatorSpacing;
                int i2 = this.radius;
                float f3 = this.diffX;
                if (Math.abs(f3) > i2) {
                    int i3 = i + (i2 * 2);
                    int abs = (int) Math.abs(this.diffX);
                    int i4 = abs / i3;
                    if (i4 >= 0) {
                        int newPosition;
                        // With RTL following, a leftward drag counts forward, to match the
                        // mirrored dot order.
                        if ((f3 > 0.0f && (!this.isRtl || !this.followRtl)) || (f3 < 0.0f && this.isRtl && this.followRtl)) {
                            newPosition = Math.min(this.pressPosition + i4, this.count - 1);
                        } else {
                            newPosition = Math.max(0, this.pressPosition - i4);
                        }
                        // Acts only when the target changes, with one haptic tick per new page.
                        // Setting the pager's item fires onPageSelected, which starts the normal
                        // selection animation.
                        if (newPosition != this.selectedPosition) {
                            VLogUtils.d(TAG, "doFollowFingerMove mDiffX:" + this.diffX + "  mIndicatorSpacing:" + this.indicatorSpacing + "  count:" + i4 + " mSelectedPosition:" + this.selectedPosition + " mCount:" + this.count + " newPosition:" + newPosition);
                            vibrate();
                            this.followTargetPosition = newPosition;
                            ViewPager viewPager = this.viewPager;
                            if (viewPager != null) {
                                viewPager.setCurrentItem(newPosition);
                            }
                            ViewPager2 viewPager2 = this.viewPager2;
                            if (viewPager2 != null) {
                                viewPager2.setCurrentItem(newPosition);
                            }
                            invalidate();
                        }
                    }
                }
            } else {
                // The drag fraction is the distance as a share of the screen width, clamped to at
                // most 1. For example, a width of 1000 and a drag of -250 give 0.25, and with an
                // alphaDiff of 77 that makes abs3 = 19.
                float f4 = this.touchRawX;
                float f5 = this.downRawX;
                this.diffX = f4 - f5;
                float abs2 = Math.abs(f4 - f5) / this.screenWidth;
                if (abs2 < 0) {
                    VLogUtils.d("doFollowViewPagerAnim : " + this.alphaDiff + " , " + Color.alpha(this.selectedColor) + " , " + Color.alpha(this.unselectedColor) + " , " + this.screenWidth + " , " + this.touchRawX + " , " + this.downRawX);
                    abs2 = 0.0f;
                }
                if (abs2 > 1.0d) {
                    VLogUtils.d("doFollowViewPagerAnim : " + this.alphaDiff + " , " + Color.alpha(this.selectedColor) + " , " + Color.alpha(this.unselectedColor) + " , " + this.screenWidth + " , " + this.touchRawX + " , " + this.downRawX);
                    abs2 = 1.0f;
                }
                int abs3 = (int) (Math.abs(this.alphaDiff) * abs2);
                int i5 = this.selectedPosition;
                // There is no fade past either end. A leftward drag on the last page skips the
                // fade, and a rightward drag on the first page returns at once. The direction here
                // is not mirrored for RTL.
                if (i5 != this.count - 1 || this.diffX >= 0.0f) {
                    if (i5 == 0 && this.diffX > 0.0f) {
                        return super.onTouchEvent(motionEvent);
                    }
                    // A rightward drag heads to the previous page and a leftward drag to the next
                    // one.
                    if (this.diffX > 0.0f) {
                        this.followTargetPosition = i5 - 1;
                    } else {
                        this.followTargetPosition = i5 + 1;
                    }
                    // Both colours keep the selected colour's RGB and shift only alpha, toward
                    // each other. Continuing the example, the selected dot drops 19 alpha and the
                    // target gains 19. The signs flip when the unselected colour is the more
                    // opaque one.
                    if (this.alphaDiff > 0.0f) {
                        this.fadeEndColor = ColorUtils.setAlphaComponent(this.selectedColor, Color.alpha(this.selectedColor) - abs3);
                        this.fadeStartColor = ColorUtils.setAlphaComponent(this.selectedColor, Color.alpha(this.unselectedColor) + abs3);
                    } else {
                        this.fadeEndColor = ColorUtils.setAlphaComponent(this.selectedColor, Color.alpha(this.selectedColor) + abs3);
                        this.fadeStartColor = ColorUtils.setAlphaComponent(this.selectedColor, Color.alpha(this.unselectedColor) - abs3);
                    }
                    invalidate();
                }
            }
            return super.onTouchEvent(motionEvent);
        }
        // Up and cancel drop a pending long-press check, end the long press and stop the
        // background fade. Clearing touchPressed sends onDraw back to the non-touch path.
        VLogUtils.d(TAG, " ACTION_UP or ACTION_CANCEL :  , event : " + motionEvent);
        removeCallbacks(this.longPressCheck);
        if (this.longPressActive) {
            this.longPressActive = false;
        }
        ValueAnimator valueAnimator = this.longPressAnimator;
        if (valueAnimator != null && valueAnimator.isRunning()) {
            this.longPressAnimator.cancel();
        }
        this.touchPressed = false;
        invalidate();
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Unbinds any earlier pager of the same kind first, so listeners are never registered twice.
     * It then takes over the pager's touch listener (for ViewPager2, on its first child), records
     * the pager's id, enables long press on ROM version 14 or later, and syncs the count and
     * position.
     */
    public final void bindViewPager(ViewGroup viewGroup, boolean z) {
        ViewPager2.OnPageChangeCallback onPageChangeCallback = this.pageChangeCallback;
        ViewPager.OnAdapterChangeListener onAdapterChangeListener = this.adapterChangeListener;
        ViewPager.OnPageChangeListener onPageChangeListener = this.pageChangeListener;
        if (z) {
            ViewPager2 viewPager2 = this.viewPager2;
            if (viewPager2 != null) {
                viewPager2.unregisterOnPageChangeCallback(onPageChangeCallback);
                this.viewPager2 = null;
            }
        } else {
            ViewPager viewPager = this.viewPager;
            if (viewPager != null) {
                viewPager.removeOnPageChangeListener(onPageChangeListener);
                this.viewPager.removeOnAdapterChangeListener(onAdapterChangeListener);
                this.viewPager = null;
            }
        }
        View.OnTouchListener onTouchListener = this.touchListener;
        if (z) {
            ViewPager2 viewPager22 = (ViewPager2) viewGroup;
            this.viewPager2 = viewPager22;
            viewPager22.registerOnPageChangeCallback(onPageChangeCallback);
            this.viewPager2.getChildAt(0).setOnTouchListener(onTouchListener);
            this.viewPager2Id = this.viewPager2.getId();
        } else {
            ViewPager viewPager2 = (ViewPager) viewGroup;
            this.viewPager = viewPager2;
            viewPager2.addOnPageChangeListener(onPageChangeListener);
            this.viewPager.setOnTouchListener(onTouchListener);
            this.viewPager.addOnAdapterChangeListener(onAdapterChangeListener);
            this.viewPagerId = this.viewPager.getId();
        }
        // The long-press accessibility action gets its own label here, next to setLongClickable,
        // because the long press only exists from this ROM version on.
        if (VRomVersionUtils.getMergedRomVersion(getContext()) >= 14.0f) {
            setLongClickable(true);
            ViewCompat.replaceAccessibilityAction(this, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK, VResUtils.getString(getContext(), R.string.torviria_page_indicator_accessibility_long_click), null);
        }
        updateState(z);
    }

    /**
     * Starts the transition for the current animation type. Theme mode and type 0 only redraw,
     * types 1 and 2 reuse one lazily built animator, and type 3 builds a new two-phase set on
     * every call.
     */
    public final void startAnimation() {
        if (this.applyGlobalTheme) {
            invalidate();
            return;
        }
        int i = this.animationType;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        return;
                    }
                    // For example, moving right from a centre of 11 to 41 with radius 10 and
                    // duration 350: each phase lasts 175 ms, the leading edge first stretches from
                    // 21 to 51, and then the trailing edge follows from 1 to 31.
                    int i2 = this.radius;
                    int i3 = this.animationDuration >> 1;
                    int i4 = this.lastPosition;
                    int centerX = this.orientation == 0 ? getCenterX(i4) : getCenterY(i4);
                    int i5 = this.selectedPosition;
                    int centerX2 = this.orientation == 0 ? getCenterX(i5) : getCenterY(i5);
                    this.animForward = centerX2 > centerX;
                    this.animStartPos = centerX - i2;
                    this.animEndPos = centerX + i2;
                    int fromA;
                    int toA;
                    int fromB;
                    int toB;
                    if (this.animForward) {
                        fromA = this.animEndPos;
                        toA = centerX2 + i2;
                        fromB = this.animStartPos;
                        toB = centerX2 - i2;
                    } else {
                        fromA = this.animStartPos;
                        toA = centerX2 - i2;
                        fromB = this.animEndPos;
                        toB = centerX2 + i2;
                    }
                    long j = i3;
                    ValueAnimator createRadiusAnimator = createRadiusAnimator(fromA, toA, j, false);
                    ValueAnimator createRadiusAnimator2 = createRadiusAnimator(fromB, toB, j, true);
                    AnimatorSet animatorSet = new AnimatorSet();
                    this.animatorSet = animatorSet;
                    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                    AnimatorSet animatorSet2 = this.animatorSet;
                    if (animatorSet2 != null) {
                        animatorSet2.playSequentially(createRadiusAnimator, createRadiusAnimator2);
                    }
                    AnimatorSet animatorSet3 = this.animatorSet;
                    if (animatorSet3 != null) {
                        animatorSet3.start();
                        return;
                    }
                    return;
                }
                // Type 2 always runs for a fixed 350 ms and ignores animationDuration. Its four
                // holders fade and rescale the new and old dots together.
                if (this.scaleAnimator == null) {
                    ValueAnimator valueAnimator = new ValueAnimator();
                    this.scaleAnimator = valueAnimator;
                    valueAnimator.setDuration(350L);
                    this.scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    this.scaleAnimator.addUpdateListener(new ColorScaleListener(this));
                }
                if (this.scaleAnimator != null) {
                    this.scaleAnimator.setValues(createColorHolder(false), createColorHolder(true), createScaleHolder(false), createScaleHolder(true));
                    this.scaleAnimator.start();
                    return;
                }
                return;
            }
            // Type 1 uses the configured duration and the shared static interpolator. Blend mode
            // fades between the base colours, and otherwise the fade starts from the current drag
            // colours.
            if (this.colorAnimator == null) {
                this.colorAnimator = new ValueAnimator();
                this.colorAnimator.addUpdateListener(new PropertyDeserializer(this));
                this.colorAnimator.addListener(new FadeEndListener(this));
            }
            this.colorAnimator.setDuration(this.animationDuration);
            this.colorAnimator.setInterpolator(interpolator);
            if (this.useBlendColors) {
                this.colorAnimator.setValues(createAlphaHolder(false), createAlphaHolder(true));
            } else {
                this.colorAnimator.setValues(createColorHolder(false), createColorHolder(true));
            }
            ValueAnimator valueAnimator2 = this.colorAnimator;
            if (valueAnimator2 != null) {
                // end() jumps a running fade to its final values before the restart, so the new
                // fade does not start from stale intermediate colours.
                if (valueAnimator2.isRunning()) {
                    this.colorAnimator.end();
                }
                this.colorAnimator.start();
                return;
            }
            return;
        }
        invalidate();
    }

    /**
     * z picks the ViewPager2 or the ViewPager. Without a pager or adapter the selection resets to
     * 0 and count is left as it was. The running animator of the current type is ended so that no
     * stale transition is drawn, and requestLayout re-measures for a possibly new count.
     */
    public final void updateState(boolean z) {
        int itemCount;
        int i = 0;
        if (z) {
            ViewPager2 viewPager2 = this.viewPager2;
            if (viewPager2 != null && viewPager2.getAdapter() != null) {
                i = this.viewPager2.getCurrentItem();
                itemCount = this.viewPager2.getAdapter().getItemCount();
                this.count = itemCount;
            }
        } else {
            ViewPager viewPager = this.viewPager;
            if (viewPager != null && viewPager.getAdapter() != null) {
                i = this.viewPager.getCurrentItem();
                itemCount = this.viewPager.getAdapter().getCount();
                this.count = itemCount;
            }
        }
        this.selectedPosition = i;
        this.lastPosition = i;
        int i2 = this.animationType;
        if (i2 != 1) {
            if (i2 != 2) {
                if (i2 == 3) {
                    AnimatorSet animatorSet = this.animatorSet;
                    if (animatorSet != null) {
                        animatorSet.end();
                    }
                }
            } else {
                ValueAnimator valueAnimator = this.scaleAnimator;
                if (valueAnimator != null) {
                    valueAnimator.end();
                }
            }
        } else {
            ValueAnimator valueAnimator2 = this.colorAnimator;
            if (valueAnimator2 != null) {
                valueAnimator2.end();
            }
        }
        VLogUtils.d(TAG, "updateState, selectedPos = " + i + ", mCount = " + this.count);
        requestLayout();
    }

    /**
     * Reloads the static defaults for the colour type, lets the custom colours override them only
     * when both ids are set, and copies the result into all six colour fields. It returns false
     * only when all six already match and there is no custom background. Colours set through the
     * deprecated setters are replaced on the next refresh.
     */
    public final boolean refreshThemeColors() {
        int i = this.selectedColorType;
        if (i == 1) {
            defaultSelectedColor = getResources().getColor(R.color.torviria_indicatorSelectedColor_black_rom13_0);
            defaultUnselectedColor = getResources().getColor(R.color.torviria_indicatorUnselectedColor_black_rom13_0);
            if (this.applyGlobalTheme) {
                // Custom icons are used only when both ids are given. Otherwise both bitmaps come
                // from the built-in pair for this colour type.
                if (this.themeSelectedIconId != -1 && this.themeUnselectedIconId != -1) {
                    this.selectedBitmap = toBitmap(getResources().getDrawable(this.themeSelectedIconId));
                    this.unselectedBitmap = toBitmap(getResources().getDrawable(this.themeUnselectedIconId));
                } else {
                    this.selectedBitmap = toBitmap(getResources().getDrawable(R.drawable.torviria_vpageindicator_black_indicator_selected));
                    this.unselectedBitmap = toBitmap(getResources().getDrawable(R.drawable.torviria_vpageindicator_black_indicator_unselected));
                }
                this.backgroundColor = getResources().getColor(R.color.torviria_vpageindicator_BackgroundColor_rom14_0);
            }
        } else if (i == 0) {
            defaultSelectedColor = getResources().getColor(R.color.torviria_indicatorSelectedColor_white_rom13_0);
            defaultUnselectedColor = getResources().getColor(R.color.torviria_indicatorUnselectedColor_white_rom13_0);
            if (this.applyGlobalTheme) {
                if (this.themeSelectedIconId != -1 && this.themeUnselectedIconId != -1) {
                    this.selectedBitmap = toBitmap(getResources().getDrawable(this.themeSelectedIconId));
                    this.unselectedBitmap = toBitmap(getResources().getDrawable(this.themeUnselectedIconId));
                } else {
                    this.selectedBitmap = toBitmap(getResources().getDrawable(R.drawable.torviria_vpageindicator_white_indicator_selected));
                    this.unselectedBitmap = toBitmap(getResources().getDrawable(R.drawable.torviria_vpageindicator_white_indicator_unselected));
                }
                this.backgroundColor = getResources().getColor(R.color.torviria_vpageindicator_BackgroundColor_rom14_0);
            }
        }
        if (this.customSelectedColorId != -1 && this.customUnselectedColorId != -1) {
            defaultSelectedColor = getResources().getColor(this.customSelectedColorId);
            defaultUnselectedColor = getResources().getColor(this.customUnselectedColorId);
        }
        if (this.customLongClickBgColorId != -1) {
            this.backgroundColor = getResources().getColor(this.customLongClickBgColorId);
        }
        int i2 = this.selectedColor;
        int i3 = defaultSelectedColor;
        if (i2 == i3 && this.unselectedColor == defaultUnselectedColor && this.selectedColorAnimated == i3 && this.unselectedColorAnimated == defaultUnselectedColor && this.fadeStartColor == i3 && this.fadeEndColor == defaultUnselectedColor && this.customLongClickBgColorId == -1) {
            return false;
        }
        this.selectedColor = i3;
        this.unselectedColor = defaultUnselectedColor;
        this.selectedColorAnimated = i3;
        this.unselectedColorAnimated = defaultUnselectedColor;
        this.fadeStartColor = i3;
        this.fadeEndColor = defaultUnselectedColor;
        return true;
    }

    /**
     * Applies from the next start. Type 1 runs for this long, type 3 spends half of it on each
     * phase, and type 2 ignores it.
     */
    public void setAnimationDuration(int i) {
        this.animationDuration = i;
    }

    /**
     * Values outside 0..3 are ignored, but the view is redrawn either way.
     */
    public void setAnimationType(int i) {
        if (i >= 0 && i <= 3) {
            this.animationType = i;
        }
        invalidate();
    }

    /**
     * Values of zero or less are ignored. Only updateState, through an adapter, can set the count
     * to 0.
     */
    public void setCount(int i) {
        if (i > 0) {
            this.count = i;
            requestLayout();
        }
    }

    /**
     * Reloads the colours so that the custom background id takes effect, then resyncs the derived
     * colour fields.
     */
    public void setCustomLongClickBgColorId(int i) {
        this.customLongClickBgColorId = i;
        refreshThemeColors();
        updateColors();
        invalidate();
    }

    /**
     * Accepted only strictly between 0 and the screen width read at construction.
     */
    public void setFlingDistance(float f) {
        if (f > 0.0f && f < this.screenWidth) {
            flingDistance = f;
        }
    }

    public void setIndicatorSpacing(int i) {
        if (i > 0) {
            this.indicatorSpacing = i;
            requestLayout();
            invalidate();
        }
    }

    /**
     * A null is ignored. The field is static, so the change reaches every indicator.
     */
    public void setInterpolator(Interpolator interpolator2) {
        if (interpolator2 != null) {
            interpolator = interpolator2;
        }
    }

    @Override // android.view.View
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        super.setOnTouchListener(onTouchListener);
    }

    public void setOrientation(int i) {
        if (i == 0 || i == 1) {
            this.orientation = i;
            requestLayout();
        }
    }

    /**
     * Also resets the radii that type 2 animates, so the next frame draws at the new size.
     */
    public void setRadius(int i) {
        if (i > 0) {
            this.radius = i;
            this.selectedRadius = i;
            this.unselectedRadius = i;
            requestLayout();
            invalidate();
        }
    }

    /**
     * Clamped to 0.3..1. For example, 0.1 becomes 0.3 and 1.5 becomes 1.0. It applies to the next
     * draw or animation, and no re-layout is requested.
     */
    public void setScaleFactor(float f) {
        if (f > 1.0f) {
            this.scaleFactor = 1.0f;
        } else if (f < 0.3f) {
            this.scaleFactor = 0.3f;
        } else {
            this.scaleFactor = f;
        }
    }

    /**
     * updateColors resyncs the fade and animated colours with this value. A later
     * refreshThemeColors, such as on a configuration change, replaces it.
     */
    @Deprecated
    public void setSelectedColor(int i) {
        this.selectedColor = i;
        updateColors();
        invalidate();
    }

    /**
     * Clamps the index into 0..count-1. For example, 9 with count 5 becomes 4. Only the dots
     * animate: the bound pager's page is not changed. Clearing useBlendColors makes a type 1 fade
     * start from the current drag colours.
     */
    public void setSelection(int i) {
        if (i < 0) {
            i = 0;
        } else {
            int i2 = this.count;
            if (i > i2 - 1) {
                i = i2 - 1;
            }
        }
        int i3 = this.selectedPosition;
        if (i != i3) {
            this.useBlendColors = false;
            this.lastPosition = i3;
            this.selectedPosition = i;
            this.animatingSelection = true;
            this.positionUnchanged = false;
            startAnimation();
        }
    }

    public void setStrokeWidth(int i) {
        if (i > 0) {
            this.strokeWidth = i;
            requestLayout();
            invalidate();
        }
    }

    /**
     * Same rules as setSelectedColor: it is resynced into the derived colours now and replaced on
     * the next theme refresh.
     */
    @Deprecated
    public void setUnselectedColor(int i) {
        this.unselectedColor = i;
        updateColors();
        invalidate();
    }

    /**
     * Runs only when hapticEnabled was set at the start of a long press. It looks up a method by
     * name on the vibrator's runtime class, and when the lookup or the call throws, the stack
     * trace is printed and nothing else happens.
     */
    public final void vibrate() {
        if (!this.hapticEnabled) {
            return;
        }
        Class<?> cls = this.vibrator.getClass();
        try {
            Method declaredMethod = cls.getDeclaredMethod("vibratorPro", Integer.TYPE, Long.TYPE, Integer.TYPE);
            if (declaredMethod != null) {
                declaredMethod.invoke(this.vibrator, 108, -1, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
