/*
 * Builds a horizontal search bar that either wraps the system SearchView or assembles its own
 * indicator icon, text field, clear button, optional extra icons and a cancel button, with two
 * underline segments painted below them. The constructor picks the mode once from the compat type
 * attribute and the ROM version; in system mode almost every public method forwards to
 * sysSearchView and the custom child views are never created. In custom mode, tapping the field or
 * indicator calls switchToSearch, which plays five animators together to narrow the content area
 * by the right button's width, fade in the button and result list and move the line ends; the
 * right button or the back key plays them in reverse. onLayout computes the line end points that
 * the animators interpolate and onDraw paints, and the theme callbacks recolor the lines, cursor
 * and selection handles.
 */
package com.torviria.widget.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.vivo.common.animation.SearchControl;
import com.vivo.common.animation.SearchView;

import support.SearchAccessibilityDelegate;
import support.SearchEditorActionHandler;

import java.lang.reflect.Method;

/**
 * <pre>
 * details: 搜索框输入的组件
 * </pre>
 */
public class VSearchView extends LinearLayout implements VThemeIconUtils.ISystemColorRom14 {

    /**
     * Log tag passed to every VLogUtils call in this class.
     */
    public static final String VSEARCHVIEW_TAG = "VSearchView";


    // 动画插值器定义
    public static final PathInterpolator defaultInterpolator = new PathInterpolator(0.28f, 0.4f, 0.2f, 1f);
    /**
     * Interpolator use: defaultInterpolator drives the search width animators, the button fade-in,
     * both list fades and the left line close; moveInterpolator drives the right line opening,
     * springInterpolator its closing, decelerateInterpolator the left line opening, and
     * accelerateInterpolator the button fade-out.
     */
    public static final PathInterpolator moveInterpolator = new PathInterpolator(0.28f, 0.4f, 0f, 1f);
    public static final PathInterpolator springInterpolator = new PathInterpolator(0.18f, 0.15f, 0.36f, 0.95f);
    public static final PathInterpolator decelerateInterpolator = new PathInterpolator(0.28f, 0.13f, 0f, 1f);
    public static final PathInterpolator accelerateInterpolator = new PathInterpolator(0.33f, 0f, 0.67f, 1f);

    static {
        new PathInterpolator(0.28f, 0.21f, 0.2f, 1f);
        new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
    }

    /**
     * These child views are created only in custom mode; when useSystemSearch is true they stay
     * null, which is why public methods test useSystemSearch before touching them.
     */
    public EditText searchEdit;
    public ImageView clearButton;
    public ImageView indicatorView;

    public Button rightButton;
    /**
     * Created lazily by setupSearchFirstImage and setupSearchSecondImage, so either may still be
     * null when no icon, description or visibility has been set.
     */
    public ImageView firstIconView;
    public ImageView secondIconView;


    public Paint linePaint;

    public float leftStartX, rightStartX, lineLeftX, leftEndX, rightEndX, lineRightX, lineY;
    /**
     * Colors onDraw sets on linePaint before each segment; the matching default fields keep the
     * values that setViewDefaultColor restores.
     */
    public int rightButtonLineColor, searchContentLineColor;
    public Context context;


    /**
     * One listener shared by every clickable child; ClickHandler tells them apart by comparing the
     * clicked view with each field.
     */
    public final ClickHandler onClickHandler;
    public Drawable firstIcon;
    public Drawable secondIcon;
    /**
     * Kept in a field so onAttachedToWindow and onDetachedFromWindow can remove and re-add the
     * same instance.
     */
    public final TextWatcher textWatcher;
    /**
     * Raised only around the programmatic clear in the close path so the watcher leaves the clear
     * button and list background untouched while the text is emptied.
     */
    public boolean suppressTextChange = false;

    /**
     * rightButtonWidth starts at 100 but setupRightButton replaces it with the measured width;
     * rightButtonWidthOffset is copied from it when opening starts and is the amount the content
     * area shrinks by.
     */
    public int rightButtonWidth = 100, rightButtonWidthOffset;
    /**
     * Applied to the result list once the query is non-empty; a ColorDrawable is applied through
     * setBackgroundColor with its color, anything else through setBackground.
     */
    public Drawable searchResultBackground = null;

    /**
     * Read once; chooses which formula onLayout uses for the line end points.
     */
    public final boolean isPad = VDeviceUtils.isPad();
    /**
     * When false, opening and closing go through applySearchMode instead of the animator set.
     */
    public boolean switchWithAnimator = true;
    public View.OnClickListener firstIconClickListener;
    public View.OnClickListener secondIconClickListener;

    public boolean firstIconVisible = false, secondIconVisible = false;
    /**
     * In system mode the flag goes to the system search control and the local field is left
     * unchanged.
     */
    public void setSwitchWithAnimator(boolean switchWithAnimator) {
        if (useSystemSearch){
            sysSearchView.getSearchControl().setSwitchWithAnimate(switchWithAnimator);
        }else{
            this.switchWithAnimator = switchWithAnimator;
        }
    }
    public View.OnClickListener rightButtonClickListener;
    public View searchListView;
    /**
     * Each animator is built on first use by its create method and then reused, so listeners are
     * attached once; isAnimating looks only at searchOpenAnimator and searchCloseAnimator.
     */
    public ValueAnimator searchOpenAnimator, searchCloseAnimator;
    public ValueAnimator rightButtonFadeInAnimator, rightButtonFadeOutAnimator;
    public ValueAnimator rightLineOpenAnimator, rightLineCloseAnimator;
    public ValueAnimator leftLineOpenAnimator, leftLineCloseAnimator;
    public ValueAnimator listFadeInAnimator, listFadeOutAnimator;
    /**
     * Set true as soon as opening starts and false as soon as closing starts, unlike
     * searchExpanded, which only turns true when the open animation ends or applySearchMode
     * finishes its posted work.
     */
    public boolean searchActive = false;
    /**
     * Width of contentLayout snapshotted before opening; both search width animators subtract from
     * it, so closing returns to the width captured when opening began.
     */
    public int contentFullWidth;

    /**
     * Alpha byte 0 to 255 for the black shadow over the result list: shifting it left by 24 leaves
     * RGB at zero, so 35 becomes 0x23000000; the constructor raises it to 220 in night mode.
     */
    public int searchResultShadowAlpha = 35;


    public interface SearchStateListener {
    }

    public boolean useSystemSearch = false;
    public int compatType = COMPAT_DEFAULT;
    /**
     * compatType values read from the searchCompatType attribute; any value other than
     * COMPAT_LATEST or COMPAT_ROM_V13 is handled like COMPAT_DEFAULT.
     */
    public static final int COMPAT_LATEST = 10;
    public static final int COMPAT_ROM_V13 = 20;
    public static final int COMPAT_DEFAULT = -1;
    public SearchView sysSearchView;
    public VSearchView(Context context) {
        this(context, null);
    }

    /**
     * onClickHandler and textWatcher are built first because the setup helpers attach them.
     * contentLayout must exist before the indicator, text field and clear button are added to it,
     * which gives the inner order indicator, field, clear, then any extra icons, while the outer
     * order is contentLayout then rightButton.
     */
    public VSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 解析属性
        this.context = context;
        onClickHandler = new ClickHandler();
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Skipping here means a programmatic setText during closing does not reapply the
                // list background.
                if (suppressTextChange) {
                    return;
                }
                // Empty text hides the clear button and non-empty text shows it; the visibility
                // checks avoid redundant setVisibility calls.
                if (s.toString().equals("")) {

                    if (clearButton.getVisibility() != View.GONE) {
                        clearButton.setVisibility(View.GONE);
                    }
                } else {
                    if (clearButton.getVisibility() == View.GONE) {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                }
                // No list registered means only the clear button reacts to typing.
                if (searchListView != null) {
                    if (s.toString().equals("")) {
                        // Empty query puts the translucent black shadow back over the list, for
                        // example alpha 35 gives 0x23000000.
                        searchListView.setBackgroundColor(searchResultShadowAlpha << 24);
                    } else {
                        // The running open animator rewrites the list background every frame, so
                        // it is jumped to its end first; otherwise it would overwrite the result
                        // background set just below.
                        if (switchWithAnimator && searchOpenAnimator != null && searchOpenAnimator.isRunning()) {
                            searchOpenAnimator.end();
                        }
                        if (searchResultBackground instanceof ColorDrawable) {
                            searchListView.setBackgroundColor(((ColorDrawable) searchResultBackground).getColor());
                        } else {
                            searchListView.setBackground(searchResultBackground);
                        }
                    }
                }
            }
        };

        TypedArray styleArray = context.obtainStyledAttributes(attrs, R.styleable.VSearchView,
                R.attr.searchViewStyle, R.style.VSearchView_Widget);
        // Without this attribute compatType stays COMPAT_DEFAULT.
        if(styleArray.hasValue(R.styleable.VSearchView_searchCompatType)){
            compatType = styleArray.getInt(R.styleable.VSearchView_searchCompatType, COMPAT_DEFAULT);
        }

        // Decision table: default reads the merged ROM version and uses the system view below 14;
        // COMPAT_LATEST never uses it; COMPAT_ROM_V13 reads the current ROM version and uses the
        // system view below 14. Example: default with a merged version of 13.5 gives system mode.
        if (compatType != COMPAT_ROM_V13 && compatType != COMPAT_LATEST) {
            if (VRomVersionUtils.getMergedRomVersion(this.context) < 14.0f) {
                VLogUtils.d(VSEARCHVIEW_TAG, "compat to mergedRom");
                useSystemSearch = true;
            } else {
                useSystemSearch = false;
            }
        } else if (compatType == COMPAT_LATEST) {
            VLogUtils.d(VSEARCHVIEW_TAG, "user set COMPAT_LATEST");
            useSystemSearch = false;
        } else if (VRomVersionUtils.getCurrentRomVersion() < 14.0f) {
            VLogUtils.d(VSEARCHVIEW_TAG, "user set COMPAT_TO_ROM11");
            useSystemSearch = true;
        } else {
            useSystemSearch = false;
        }

        // System mode recycles the attributes, adds the system SearchView at full width and
        // returns, so searchEdit, linePaint, contentLayout and the other custom fields stay null.
        if(useSystemSearch){
            VLogUtils.d(VSEARCHVIEW_TAG, "show System Search_vsearchview_4.1.0.1");
            styleArray.recycle();
            sysSearchView = new SearchView(context);
            LayoutParams searchViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(sysSearchView, searchViewParams);
            return;
        }

        VLogUtils.d(VSEARCHVIEW_TAG, "show VSearchView_vsearchview_4.1.0.1");
        // Read before the setup helpers run, since each of them branches on isGlobalTheme.
        isGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(this.context);
        setOrientation(LinearLayout.HORIZONTAL);
        // Padding comes from the style attributes; each side defaults to 0 when the attribute is
        // absent.
        final int paddingStart = styleArray.getDimensionPixelOffset(R.styleable.VSearchView_android_paddingStart, 0);
        final int paddingEnd = styleArray.getDimensionPixelOffset(R.styleable.VSearchView_android_paddingEnd, 0);
        final int paddingTop = styleArray.getDimensionPixelOffset(R.styleable.VSearchView_android_paddingTop, 0);
        final int paddingBottom = styleArray.getDimensionPixelOffset(R.styleable.VSearchView_android_paddingBottom, 0);
        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);

        // Must precede the indicator, field, clear and icon setup, which all add into
        // contentLayout.
        setupSearchContent(styleArray);

        setupSearchIndicatorImage(styleArray);

        searchEdit = new EditText(this.context, null, R.attr.searchViewEditStyle);
        searchEdit.setId(R.id.vigour_search_edit);
        // Input is capped at 255 characters by a single length filter.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(255);
        searchEdit.setFilters(filters);
        // With saving disabled the field's text is not restored from saved instance state.
        searchEdit.setSaveEnabled(false);
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnClickListener(onClickHandler);
        searchEdit.setOnLongClickListener(onLongClickListener);
        // cursorTint is only stored here; setViewDefaultColor later applies it to the cursor and
        // selection handles.
        if (isGlobalTheme) {
            searchEdit.setHintTextColor(VResUtils.getColor(this.context, VGlobalThemeUtils.getGlobalIdentifier(this.context, "edittext_hint_color_light"
                    , "color", "vivo")));
            cursorTint= ColorStateList.valueOf(VResUtils.getColor(this.context, VGlobalThemeUtils.getGlobalIdentifier(this.context, R.color.torviria_vsearchview_text_cursor_color_rom13_0
                    , isGlobalTheme, "title_btn_text_defualt_normal_light")));
        }else{
            cursorTint = ColorStateList.valueOf(VThemeIconUtils.getThemeMainColor(this.context));
        }
        searchEdit.setOnEditorActionListener(new SearchEditorActionHandler(this));

        // Zero width with weight 1 lets the field take whatever room the indicator, clear button
        // and icons leave.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        contentLayout.addView(searchEdit, layoutParams);

        // Clear button goes into contentLayout after the field; the right button goes into this
        // layout after contentLayout.
        setupSearchClear(styleArray);
        setupRightButton(styleArray);


        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Dimension read as an integer pixel offset and used as the stroke width for both
        // segments.
        float lineWidth = this.context.getResources().getDimensionPixelOffset(R.dimen.torviria_search_line_stroke_width_rom13_0);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (isGlobalTheme) {
            searchContentLineColor = VResUtils.getColor(this.context, R.color.torviria_vsearchview_search_content_line_rom14_0);
            rightButtonLineColor = VResUtils.getColor(this.context, R.color.torviria_vsearchview_right_button_line_rom14_0);
        } else {
            // A missing attribute gives color 0, so that segment is drawn fully transparent.
            searchContentLineColor = styleArray.getColor(R.styleable.VSearchView_searchContentLineColor, 0);
            rightButtonLineColor = styleArray.getColor(R.styleable.VSearchView_rightButtonLineColor, 0);

        }
        // Snapshot of the initial colors; theme callbacks pass changeDefault false, so these
        // survive until a public line-color setter replaces them.
        this.defaultContentLineColor = searchContentLineColor;
        this.defaultRightLineColor = rightButtonLineColor;



        // Stored before the extra icons are created, because both use it as their start margin.
        if (styleArray.hasValue(R.styleable.VSearchView_searchIconMarginEnd)) {
            searchIconMarginEnd = styleArray.getDimensionPixelOffset(R.styleable.VSearchView_searchIconMarginEnd, 0);
        }


        // Icons declared in the style are created here but stay hidden until
        // setSearchFirstIconVisible or setSearchSecondIconVisible shows them.
        if (styleArray.hasValue(R.styleable.VSearchView_searchFirstIcon)) {
            Drawable firstIcon = styleArray.getDrawable(R.styleable.VSearchView_searchFirstIcon);
            setupSearchFirstImage(firstIcon);
        }

        if (styleArray.hasValue(R.styleable.VSearchView_searchSecondIcon)) {
            Drawable secondIcon = styleArray.getDrawable(R.styleable.VSearchView_searchSecondIcon);
            setupSearchSecondImage(secondIcon);
        }

        // May be null when the attribute is absent; the watcher then passes null to setBackground.
        searchResultBackground = styleArray.getDrawable(R.styleable.VSearchView_searchResultBg);
        if (isGlobalTheme) {
            setBackground(VResUtils.getDrawable(this.context, VGlobalThemeUtils.getGlobalIdentifier(this.context, "vigour_list_search_bar_bg_light"
                    , "drawable", "vivo")));
            searchResultBackground = VResUtils.getDrawable(this.context, VGlobalThemeUtils.getGlobalIdentifier(this.context, "vigour_window_settting_background_light", "drawable", "vivo"));

        }

        //呼出总高度, 不设置则进行默认, 值是控制 searchContent高度
        final int minHeight = styleArray.getDimensionPixelOffset(R.styleable.VSearchView_android_minHeight, VResUtils.getDimensionPixelSize(this.context, R.dimen.torviria_search_view_min_height_rom13_0));
        // minHeight falls back to the library dimension when the style does not set
        // android:minHeight.
        setMinimumHeight(minHeight);
        styleArray.recycle();

        // 夜间模式下加深查询列表的背景遮罩
        boolean isnightmodel = (this.context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // Night mode darkens the list shadow from 35 to 220; setSearchResultShadowAlpha can
        // overwrite either value later.
        if (isnightmodel) {
            searchResultShadowAlpha = 220;
        }
        // A ViewGroup skips onDraw by default, and the lines are drawn there.
        setWillNotDraw(false);
        // Applies font-size limiting at level 6 to the field and the right button.
        setFontScaleLevel(6);

        // While collapsed, contentLayout is the single focusable accessibility node and the field
        // is hidden from accessibility; opening swaps the two.
        contentLayout.setFocusable(true);
        contentLayout.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        searchEdit.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        ViewCompat.setAccessibilityDelegate(contentLayout, new SearchAccessibilityDelegate(this));

    }

    private void setupSearchContent(@NonNull final TypedArray styleArray) {
        // Passes the outer context to SearchContentLayout, a plain LinearLayout, so its children
        // line up horizontally.
        contentLayout = new SearchContentLayout(context);
        final int searchContentMinHeight = styleArray.getDimensionPixelOffset(R.styleable.VSearchView_searchContentMinHeight, 0);
        contentLayout.setMinimumHeight(searchContentMinHeight);
        contentLayout.setId(R.id.vigour_search_content);
        if (isGlobalTheme) {
            contentLayout.setBackground(VResUtils.getDrawable(this.context, VGlobalThemeUtils.getGlobalIdentifier(this.context, "vigour_list_search_bg_normal_light"
                    , "drawable", "vivo")));
        }

        // Starts at MATCH_PARENT with weight 1; onLayout drops the weight to 0 on the first
        // layout, and the search animators and applySearchMode later rewrite width and weight.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        addView(contentLayout, layoutParams);
    }

    /**
     * The indicator is a second entry point into search: ClickHandler treats its clicks like
     * clicks on the field.
     */
    private void setupSearchIndicatorImage(@NonNull final TypedArray styleArray) {
        indicatorView = new ImageView(context);
        indicatorView.setId(R.id.vigour_search_indicator_image);
        indicatorView.setOnClickListener(onClickHandler);
        indicatorView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        Drawable searchIcon = null;
        if(isGlobalTheme){
            searchIcon = VResUtils.getDrawable(this.context, VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_list_search_icon_light"
            , "drawable", "vivo"));
        }else{
            searchIcon = styleArray.getDrawable(R.styleable.VSearchView_searchIndicatorIcon);
        }
        // In system mode this routes to the system view; here it always sets the local indicator
        // image, null included.
        setSearchIcon(searchIcon);

        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        // This reads the same attribute the constructor later stores into searchIconMarginEnd.
        final int searchIconMarginEnd = styleArray.getDimensionPixelOffset(R.styleable.VSearchView_searchIconMarginEnd, 0);
        layoutParams.setMarginEnd(searchIconMarginEnd);
        VViewUtils.setClickAnimByTouchListener(indicatorView);
        contentLayout.addView(indicatorView, layoutParams);
    }

    /**
     * Idempotent: only the first call creates and adds the view, so later drawables passed here
     * are ignored and setSearchFirstIcon sets the image itself. firstIconView is assigned before
     * setSearchFirstIcon is called, so that nested call reaches setupSearchFirstImage again, finds
     * the view and stops.
     */
    private void setupSearchFirstImage(Drawable firstIcon) {
        if (firstIconView == null) {
            firstIconView = new ImageView(context);
            firstIconView.setId(R.id.vigour_search_first_image);
            if (firstIcon != null) {
                setSearchFirstIcon(firstIcon);
            }
            firstIconView.setOnClickListener(onClickHandler);
            // Starts hidden regardless of the drawable; visibility follows firstIconVisible.
            firstIconView.setVisibility(View.GONE);

            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginStart(searchIconMarginEnd);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            VViewUtils.setClickAnimByTouchListener(firstIconView);
            contentLayout.addView(firstIconView, layoutParams);
        }
    }

    /**
     * Start margin for both extra icons; only set from the style attribute, 0 otherwise.
     */
    public int searchIconMarginEnd;

    /**
     * Same lazy, create-once pattern as setupSearchFirstImage; the view is appended after whatever
     * contentLayout already holds.
     */
    private void setupSearchSecondImage(Drawable secondIcon) {
        if (secondIconView == null) {
            secondIconView = new ImageView(context);
            secondIconView.setId(R.id.vigour_search_second_image);
            if (secondIcon != null) {
                setSearchSecondIcon(secondIcon);
            }
            secondIconView.setOnClickListener(onClickHandler);
            secondIconView.setVisibility(View.GONE);

            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginStart(searchIconMarginEnd);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            VViewUtils.setClickAnimByTouchListener(secondIconView);

            contentLayout.addView(secondIconView, layoutParams);
        }
    }
    public SearchContentLayout contentLayout;

    private void setupRightButton(@NonNull final TypedArray styleArray) {
        // Button text defaults to the platform cancel string, and its alpha is 0 until opening
        // fades it in.
        rightButton = new Button(context, null, R.attr.searchViewRightButtonStyle);
        rightButton.setId(R.id.vigour_search_right_btn);
        VTextWeightUtils.setTextWeight70(rightButton);
        rightButton.setText(android.R.string.cancel);
        if (isGlobalTheme) {
            ColorStateList colors = VResUtils.getColorStateList(context, VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_title_btn_text_internet_dark"
                   , "color", "vivo"));
            rightButton.setTextColor(colors);
        }
        // Measured before the button is added, so getRightButtonWidth gives it wrap-content params
        // first; the width is then fixed in the params used for addView.
        rightButtonWidth = getRightButtonWidth();
        rightButton.setOnClickListener(onClickHandler);
        rightButton.setAlpha(0);

        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(rightButtonWidth, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Margin is outside the measured width, so it is not part of the amount the content area
        // shrinks by.
        final int rightButtonMarginStart = styleArray.getDimensionPixelOffset(R.styleable.VSearchView_rightButtonMarginStart, 0);
        layoutParams.setMarginStart(rightButtonMarginStart);
        addView(rightButton, layoutParams);
    }

    private void setupSearchClear(@NonNull final TypedArray styleArray) {
        clearButton = new ImageView(context);
        clearButton.setId(R.id.vigour_search_clear_image);
        Drawable searchClearIcon = null;
        if(isGlobalTheme){
            searchClearIcon = VResUtils.getDrawable(context, VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_btn_list_search_delete_light"
                    , "drawable", "vivo"));
        }else{
            searchClearIcon = styleArray.getDrawable(R.styleable.VSearchView_clearIcon);
        }
        setClearIcon(searchClearIcon);
        clearButton.setOnClickListener(onClickHandler);
        // Hidden until the watcher sees non-empty text.
        clearButton.setVisibility(View.GONE);
        clearButton.setContentDescription(context.getString(R.string.torviria_vsearchview_accessibility_empty_rom13_0));
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        VViewUtils.setClickAnimByTouchListener(clearButton);
        contentLayout.addView(clearButton, layoutParams);
    }

    public int defaultContentLineColor;
    public int defaultRightLineColor;

    /**
     * No effect in system mode.
     */
    public void setSearchEditTextCursor(Drawable drawable) {
        if (useSystemSearch){
            return;
        }
        searchEdit.setTextCursorDrawable(drawable);
    }

    @Override
    public final void onDraw(@NonNull final Canvas canvas) {
        // Runs after the super call, so the lines are painted over this view's own background.
        super.onDraw(canvas);
        if (useSystemSearch){
            return;
        }
        // Applied before either segment is drawn.
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        linePaint.setColor(this.searchContentLineColor);
        canvas.drawLine(leftStartX, lineY, lineLeftX, lineY, linePaint);
        linePaint.setColor(this.rightButtonLineColor);
        canvas.drawLine(lineRightX, lineY, rightEndX, lineY, linePaint);
    }

    @Override
    public final void onLayout(final boolean changed, int l, final int t, int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        if (useSystemSearch){
            return;
        }
        boolean isLayoutRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;//用于处理RTL的情况

        // Tablet formula keeps the lines inside content padding and centres the right segment on
        // the button label. Example LTR: width 1080, no outer padding, button 200 wide with 20
        // padding each side and text 80 wide gives offWidth 80 and halfOffWidth 40, so leftEndX is
        // 940 and rightEndX is 1020.
        if (isPad) {
            int contentLeft = contentLayout.getLeft();
            int contentRight = contentLayout.getRight();
            int paddingLeft = contentLayout.getPaddingLeft();
            int paddingRight = contentLayout.getPaddingRight();
            leftStartX = !isLayoutRtl ? contentLeft + paddingLeft : contentRight - paddingRight;
            rightStartX = !isLayoutRtl ? contentRight - paddingRight : contentLeft + paddingLeft;

            String buttonText = rightButton.getText().toString();
            Paint paint = rightButton.getPaint();
            float textWidth = paint.measureText(buttonText);
            float offWidth = Math.abs(rightButton.getLeft() - rightButton.getRight()) - rightButton.getPaddingLeft() - rightButton.getPaddingRight() - textWidth;
            float halfOffWidth = offWidth / 2;
            leftEndX = !isLayoutRtl ? getWidth() - getPaddingRight() - rightButton.getPaddingRight() - textWidth - halfOffWidth : getPaddingLeft() + rightButton.getPaddingLeft() + textWidth + halfOffWidth;
            rightEndX = !isLayoutRtl ? getWidth() - getPaddingRight() - rightButton.getPaddingRight() - halfOffWidth : getPaddingLeft() + rightButton.getPaddingLeft() + halfOffWidth;

        } else {
            // Phone formula uses the raw content edges and the full button width; in both
            // directions it uses getPaddingEnd.
            leftStartX = !isLayoutRtl ? contentLayout.getLeft() : contentLayout.getRight();
            rightStartX = !isLayoutRtl ? contentLayout.getRight() : contentLayout.getLeft();
            leftEndX = !isLayoutRtl ? getWidth() - getPaddingEnd() - rightButton.getWidth() : getPaddingEnd() + rightButton.getWidth();
            rightEndX = !isLayoutRtl ? getWidth() - getPaddingEnd() : getPaddingEnd();
        }
        // Positions are reset only when bounds change, so a layout triggered mid-animation keeps
        // the animated values.
        if (changed) {
            if (searchExpanded) {
                lineLeftX = rightStartX;
                lineRightX = leftEndX;
            } else {
                lineLeftX = rightEndX;
                lineRightX = lineLeftX;
            }
            // The lines sit 5 dp below the bottom edge of the content area.
            lineY = contentLayout.getBottom() + VPixelUtils.dp2Px(5);
        }

        // Runs once, on the first custom-mode layout: contentLayout was laid out with weight 1,
        // and here its weight drops to 0 for later passes.
        if (pendingWeightReset) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            params.weight = 0;
            contentLayout.setLayoutParams(params);
            pendingWeightReset = false;
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // While expanded, back is consumed on both down and up, and only the up event clicks the
        // right button, so one press closes once. Collapsed, or in system mode, where
        // searchExpanded stays false, the event takes the normal path.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && searchExpanded) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                rightButton.performClick();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public EditText getSearchEdit() {
        if (useSystemSearch){
            // Depth-first search of the system view for its first EditText; returns null if none
            // is found.
            return findEditText(sysSearchView);
        }
        return searchEdit;
    }

    public int defaultTextColor;
    public boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();

    public boolean isGlobalTheme = false;
    public ColorStateList cursorTint;

    public void setSearchHint(String searchHint) {
        if (useSystemSearch){
            sysSearchView.setSearchHint(searchHint);
            return;
        }
        searchEdit.setHint(searchHint);
    }

    /**
     * Cursor goes to the end of the new text, or to 0 when the text is null or empty; setText also
     * fires the watcher.
     */
    public void setSearchText(CharSequence searchText) {
        if (useSystemSearch){
            sysSearchView.setQuery(searchText);
            return;
        }
        searchEdit.setText(searchText);
        final int cursorPos = TextUtils.isEmpty(searchText) ? 0 : searchEdit.getText().length();
        searchEdit.setSelection(cursorPos);
    }

    public Button getRightButton() {
        return this.rightButton;
    }

    /**
     * Text length changes the button's natural width, so it is remeasured and the params updated;
     * the next opening shrinks contentLayout by this new width.
     */
    public void setRightButtonText(final CharSequence text) {
        if (useSystemSearch){
            sysSearchView.setButtonText(text.toString());
            return;
        }
        rightButton.setText(text);
        rightButtonWidth = getRightButtonWidth();
        rightButton.getLayoutParams().width = rightButtonWidth;
        rightButton.requestLayout();
    }

    public void setRightButtonTextColor(@ColorInt final int color) {
        if (useSystemSearch){
            sysSearchView.setButtonTextColor(color);
            return;
        }
        rightButton.setTextColor(color);
    }

    /**
     * The background can change the button's padding or minimum size, so the width is remeasured
     * as with new text.
     */
    public void setRightButtonBackground(Drawable drawable) {
        if (useSystemSearch){
            sysSearchView.setButtonBackground(drawable);
            return;
        }
        rightButton.setBackground(drawable);
        rightButtonWidth = getRightButtonWidth();
        rightButton.getLayoutParams().width = rightButtonWidth;
        rightButton.requestLayout();
    }

    /**
     * Measures with UNSPECIFIED specs to get the button's natural width regardless of its parent;
     * if the button has no params yet it gets wrap-content params first, which setLayoutParams
     * stores on it.
     */
    private int getRightButtonWidth() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
        }

        rightButton.setLayoutParams(params);
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        rightButton.measure(widthSpec, heightSpec);


        return rightButton.getMeasuredWidth();
    }

    public void setRightButtonOnClickListener(View.OnClickListener listener) {
        if (useSystemSearch){
            sysSearchView.setOnButtonClickLinster(listener);
            return;
        }
        // Stored and called by ClickHandler after its own close handling, on every right button
        // click.
        rightButtonClickListener = listener;
    }

    public String getSearchText() {
        if (useSystemSearch){
            return sysSearchView.getSearchText();
        }
        return searchEdit.getText().toString();
    }

    public void setRightButtonLineColor(@ColorInt final int color) {
        if (useSystemSearch){
            return;
        }
        // Passing true also makes this color the default that setViewDefaultColor restores.
        setRightLineColor(color, true);
    }

    public void setSearchContentBackgroundColor(@ColorInt final int color) {
        if (useSystemSearch){
            return;
        }
        contentLayout.setBackgroundColor(color);
    }

    public void setSearchContentBackground(Drawable drawable) {
        if (useSystemSearch){
            sysSearchView.setSearchContentBackground(drawable);
            return;
        }
        contentLayout.setBackground(drawable);
    }

    public void setSearchContentLineColor(@ColorInt final int color) {
        if (useSystemSearch){
            return;
        }
        // Passing true also makes this color the default that setViewDefaultColor restores.
        setSearchLineColor(color, true);
    }

    public void setSearchResultBackground(final Drawable drawable) {
        if (useSystemSearch){
            sysSearchView.setSearchResoultBackground(drawable);
            return;
        }
        // Takes effect the next time the watcher sees non-empty text.
        this.searchResultBackground = drawable;
    }

    public void setSearchResultShadowAlpha(final int alpha) {
        if (useSystemSearch){
            getSysSearchControl().setShadowAlpha(alpha);
            return;
        }
        // Used the next time the shadow is computed; a background already shown keeps its old
        // alpha.
        this.searchResultShadowAlpha = alpha;
    }

    public void setSearchIcon(Drawable drawable) {
        if (useSystemSearch){
            sysSearchView.setFindMarkImage(drawable);
            return;
        }
        indicatorView.setImageDrawable(drawable);
    }

    public void setClearIcon(Drawable drawable) {
        if (useSystemSearch){
            sysSearchView.setClearMarkImage(drawable);
            return;
        }
        clearButton.setImageDrawable(drawable);
    }

    /**
     * Disabled state dims contentLayout to 0.4 alpha in night mode and 0.3 otherwise; enabling
     * restores 1.0.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (useSystemSearch){
            sysSearchView.setEnabled(enabled);
            return;
        }
        super.setEnabled(enabled);
        searchEdit.setEnabled(enabled);
        indicatorView.setEnabled(enabled);
        contentLayout.setEnabled(enabled);
        if (firstIconView != null) {
            firstIconView.setEnabled(enabled);
        }
        if (secondIconView != null) {
            secondIconView.setEnabled(enabled);
        }
        View iconBg = contentLayout;
        if (VThemeIconUtils.isNightMode(this.context)) {
            iconBg.setAlpha(enabled ? 1.0f : 0.4f);
        } else {
            iconBg.setAlpha(enabled ? 1.0f : 0.3f);
        }
    }

    public void setFontScaleLevel(final int lev) {
        if (useSystemSearch){
            return;
        }
        // Level is handed to the font-size utility for the field and the right button.
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, searchEdit, lev);
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, rightButton, lev);
    }

    public void setRightButtonTextColor(ColorStateList colorStateList) {
        if (useSystemSearch){
            sysSearchView.setButtonTextColor(colorStateList);
            return;
        }
        rightButton.setTextColor(colorStateList);

    }

    public void setFollowSystemColor(boolean followSystemColor){
        if (useSystemSearch){
            return;
        }
        // Recoloring runs only when the flag changes; the utility then calls back into one of the
        // color methods below.
        if (this.followSystemColor != followSystemColor) {
            this.followSystemColor = followSystemColor;
            VThemeIconUtils.setSystemColorOS4(context, followSystemColor, this);
        }
    }
    public void setSearchFirstIconContentDescription(String desc) {
        if (useSystemSearch){
            return;
        }

        // Null or empty descriptions are ignored; otherwise the icon view is created hidden if
        // needed before the description is set.
        if (desc != null && !desc.isEmpty()) {
            setupSearchFirstImage(null);
            firstIconView.setContentDescription(desc);
        }
    }
    public void setSearchStateMarginTop(final int topValue) {}

    public void setSearchFirstIconVisible(boolean visible) {
        if (useSystemSearch){
            return;
        }
        // The flag is remembered so closing restores the icon to this state, since opening hides
        // both icons.
        firstIconVisible = visible;
        if (visible) {
            setupSearchFirstImage(null);
        }
        // Hiding an icon that was never created only records the flag.
        if (firstIconView != null) {
            firstIconView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setSearchSecondIconVisible(boolean visible) {
        if (useSystemSearch){
            return;
        }
        secondIconVisible = visible;
        if (visible) {
            setupSearchSecondImage(null);
        }
        if (secondIconView != null) {
            secondIconView.setVisibility(visible ? VISIBLE : GONE);
        }
    }


    public void setSearchFirstIconOnClickListener(View.OnClickListener listener) {
        if (useSystemSearch){
            return;
        }
        // Called only while the icon is shown and no search width animation is running.
        firstIconClickListener = listener;
    }

    public void setSearchSecondIconOnClickListener(View.OnClickListener listener) {
        if (useSystemSearch){
            return;
        }
        secondIconClickListener = listener;
    }

    /**
     * 设置搜索视图第一个图标
     */
    public void setSearchFirstIcon(Drawable drawable) {
        if (useSystemSearch){
            return;
        }
        // Creates the view if needed, then sets the image directly, because setupSearchFirstImage
        // ignores the drawable once the view exists.
        this.firstIcon = drawable;
        setupSearchFirstImage(firstIcon);
        firstIconView.setImageDrawable(firstIcon);
    }

    /**
     * 设置搜索视图第二个图标
     */
    public void setSearchSecondIcon(Drawable drawable) {
        if (useSystemSearch){
            return;
        }
        // Creates the view if needed, then sets the image directly, because setupSearchSecondImage
        // ignores the drawable once the view exists.
        this.secondIcon = drawable;
        setupSearchSecondImage(secondIcon);
        secondIconView.setImageDrawable(secondIcon);
    }

    /**
     * 设置搜索视图第二个图标的内容描述
     */
    public void setSearchSecondIconContentDescription(String discription) {
        if (useSystemSearch){
            return;
        }

        // Null or empty descriptions are ignored; otherwise the icon view is created hidden if
        // needed.
        if (discription != null && !discription.isEmpty()) {
            setupSearchSecondImage(null);
            secondIconView.setContentDescription(discription);
        }
    }

    /**
     * Routes clicks by comparing the source view with each child field in order: right button,
     * field or indicator, clear button, first icon, second icon.
     */
    private class ClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Closing runs only when search is active and no search width animation is running;
            // the user listener is called afterwards in every case, even when nothing closed.
            if (rightButton.equals(v)) {
                if (searchActive && !isAnimating()) {
                    if (useSystemSearch){
                        sysSearchView.getSearchControl().switchToNormal();
                    }else{
                        if (searchActive && !isAnimating()) {
                            searchActive = false;
                            // The text is emptied under suppressTextChange so the watcher does not
                            // restore the list shadow while it is fading out.
                            suppressTextChange = true;
                            searchEdit.setText("");
                            suppressTextChange = false;

                            if (switchWithAnimator) {

                                // Hidden up front because the watcher was suppressed and would not
                                // hide it.
                                if (clearButton.getVisibility() == View.VISIBLE) {
                                    clearButton.setVisibility(View.GONE);
                                }

                                // Five cached closing animators play together;
                                // createSearchAnimator(false) also hides the keyboard each time it
                                // is called.
                                AnimatorSet animatorSet = new AnimatorSet();
                                animatorSet.playTogether(
                                        createRightLineAnimator(false),
                                        createRightButtonAnimator(false),
                                        createLeftLineAnimator(false),
                                        createListFadeAnimator(false),
                                        createSearchAnimator(false)
                                );
                                animatorSet.start();
                            } else {
                                applySearchMode(false);
                            }
                        }

                    }
                }
                if (rightButtonClickListener != null) {
                    rightButtonClickListener.onClick(rightButton);
                }
            } else if (searchEdit.equals(v)||indicatorView.equals(v)) {
                // Field and indicator taps open search only from the collapsed, idle state.
                if (!searchActive && !isAnimating()){
                    switchToSearch();
                }
            } else if (clearButton.equals(v)) {
                // The field is refocused before clearing, so the keyboard stays up; the empty text
                // then makes the watcher hide this button.
                focusSearchEdit(VSearchView.this);
                searchEdit.setText("");
            } else if (firstIconView != null && firstIconView.equals(v)) {
                if (firstIconVisible && !isAnimating()) {
                    if (firstIconClickListener != null) {
                        firstIconClickListener.onClick(firstIconView);
                    }
                }
            } else if (secondIconView.equals(v)) {
                if (secondIconVisible && !isAnimating()) {
                    if (secondIconClickListener != null) {
                        secondIconClickListener.onClick(secondIconView);
                    }
                }
            }
        }
    }

    /**
     * Consumes long presses while collapsed, so the field's own long-press handling does not
     * start; once searchActive is true it returns false and the field handles them.
     */
    private final View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (searchActive)
                return false;
            if (searchEdit.equals(v)) {
                //do nothing
            }
            return true;
        }
    };

    public final void switchToSearch() {
        // System mode calls the system view's non-public showSearch by reflection; any failure is
        // logged and the call returns without opening.
        if (useSystemSearch){
            try {
                Method method = sysSearchView.getClass().getDeclaredMethod("showSearch");
                method.setAccessible(true);
                method.invoke(sysSearchView);
            } catch (Exception e) {
                VLogUtils.e("VSearchView", "System SearchView switchToSearch error, Exception: " + e.getMessage());
            }
            return;
        }

        // Repeat calls while open or opening do nothing.
        if (searchActive || isAnimating()) {
            return;
        }
        searchActive = true;
        // Extra icons are hidden while searching; the left line's closing animator or
        // applySearchMode(false) restores them from the visible flags.
        if(firstIconView != null)
            firstIconView.setVisibility(GONE);
        if(secondIconView != null)
            secondIconView.setVisibility(GONE);
        if (!switchWithAnimator) {
            applySearchMode(true);
            return;
        }
        // Snapshots taken before the animators start, so width frames compute from the collapsed
        // width. Example: contentFullWidth 1000 and rightButtonWidth 200 shrink the content from
        // 1000 to 800.
        rightButtonWidthOffset = rightButtonWidth;
        contentFullWidth = contentLayout.getWidth();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                createRightLineAnimator(true),
                createRightButtonAnimator(true),
                createLeftLineAnimator(true),
                createListFadeAnimator(true),
                createSearchAnimator(true)
        );
        animatorSet.start();
    }

    /**
     * Cleared by onLayout after its first weight reset.
     */
    public boolean pendingWeightReset = true;

    /**
     * Durations in milliseconds; the button fades faster than the width changes, and the left line
     * uses the open duration in both directions.
     */
    private static final long ANIM_DURATION_SEARCH_OPEN = 500;
    private static final long ANIM_DURATION_SEARCH_CLOSE = 500;
    private static final long ANIM_DURATION_BUTTON_FADE_IN = 250;
    private static final long ANIM_DURATION_BUTTON_FADE_OUT = 150;
    private static final long ANIM_DURATION_LINE_OPEN = 500;
    private static final long ANIM_DURATION_LINE_CLOSE = 300;
    private static final long ANIM_DURATION_LIST_FADE_IN = 250;
    private static final long ANIM_DURATION_LIST_FADE_OUT = 500;

    // 搜索框宽度动画
    public final ValueAnimator createSearchAnimator(boolean isOpening) {
        // Animators are built once and reused. Opening width per frame is contentFullWidth minus
        // rightButtonWidthOffset times progress: 1000 and 200 at progress 0.5 give 900. Closing
        // runs progress from 1 to 0 with the same formula, returning to the snapshot taken at
        // opening.
        if (isOpening) {
            if (searchOpenAnimator == null) {
                searchOpenAnimator = ValueAnimator.ofFloat(0, 1);
                searchOpenAnimator.setDuration(ANIM_DURATION_SEARCH_OPEN);
                searchOpenAnimator.setInterpolator(defaultInterpolator);
                searchOpenAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                    params.width = (int) (contentFullWidth - rightButtonWidthOffset * progress);
                    contentLayout.setLayoutParams(params);

                    if (searchListView != null) {
                        // Shadow ramps with progress: alpha 35 at progress 0.5 gives (int)17.5 =
                        // 17, shifted to 0x11000000.
                        searchListView.setBackgroundColor((int) (searchResultShadowAlpha * progress) << 24);
                    }
                });

                searchOpenAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Keyboard, list visibility and weight 1 are set when the animation
                        // starts, not when it is created, so they repeat on every opening.
                        focusSearchEdit(VSearchView.this);
                        showSearchList(VSearchView.this);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                        params.weight = 1;
                        contentLayout.setLayoutParams(params);

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Expanded state and the accessibility swap wait for the end of the
                        // animation, which also makes the back key close search from then on.
                        searchExpanded = true;
                        contentLayout.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
                        searchEdit.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
                    }
                });
            }
            return searchOpenAnimator;
        } else {
            // Every close call hides the keyboard and clears the field's focusability, even when
            // the cached animator is reused.
            if (searchCloseAnimator == null) {
                searchCloseAnimator = ValueAnimator.ofFloat(1, 0);
                searchCloseAnimator.setDuration(ANIM_DURATION_SEARCH_CLOSE);
                searchCloseAnimator.setInterpolator(defaultInterpolator);
                searchCloseAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                    params.width = (int) (contentFullWidth - rightButtonWidthOffset * progress);
                    contentLayout.setLayoutParams(params);

                    if (searchListView != null) {
                        // Closing fades the whole list with progress instead of changing its
                        // background.
                        searchListView.setAlpha(progress);
                    }
                });

                searchCloseAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Under the global theme the weight is zeroed in the params object without
                        // a setLayoutParams call, so it applies at the next layout request.
                        if (isGlobalTheme) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                            params.weight = 0;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled close still restores full width and weight 0, so the content
                        // area is not left half shrunk.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                        params.width = LayoutParams.MATCH_PARENT;
                        params.weight = 0;
                        contentLayout.setLayoutParams(params);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hides the list and clears searchExpanded before the params go back to
                        // MATCH_PARENT width with weight 0.
                        resetSearchState();
                        // 确保动画结束后重置状态
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                        params.width = LayoutParams.MATCH_PARENT;
                        params.weight = 0;
                        contentLayout.setLayoutParams(params);
                    }
                });
            }

            // 隐藏软键盘
            hideKeyboard(true);
            return searchCloseAnimator;
        }
    }

    // 右侧按钮淡入淡出动画
    public final ValueAnimator createRightButtonAnimator(boolean isOpening) {
        // Fades rightButton's alpha between 0 and 1; the button keeps its layout width throughout,
        // only the content area beside it resizes.
        if (isOpening) {
            if (rightButtonFadeInAnimator == null) {
                rightButtonFadeInAnimator = ValueAnimator.ofFloat(0, 1);
                rightButtonFadeInAnimator.setDuration(ANIM_DURATION_BUTTON_FADE_IN);
                rightButtonFadeInAnimator.setInterpolator(defaultInterpolator);
                rightButtonFadeInAnimator.addUpdateListener(animation -> {
                    float alpha = (float) animation.getAnimatedValue();
                    rightButton.setAlpha(alpha);
                });
            }
            return rightButtonFadeInAnimator;
        } else {
            if (rightButtonFadeOutAnimator == null) {
                rightButtonFadeOutAnimator = ValueAnimator.ofFloat(1, 0);
                rightButtonFadeOutAnimator.setDuration(ANIM_DURATION_BUTTON_FADE_OUT);
                rightButtonFadeOutAnimator.setInterpolator(accelerateInterpolator);
                rightButtonFadeOutAnimator.addUpdateListener(animation -> {
                    float alpha = (float) animation.getAnimatedValue();
                    rightButton.setAlpha(alpha);
                });
            }
            return rightButtonFadeOutAnimator;
        }
    }

    // 右侧线条动画
    public final ValueAnimator createRightLineAnimator(boolean isOpening) {
        // Right line start moves from rightEndX toward leftEndX. Example: rightEndX 1080 and
        // leftEndX 880 at progress 0.5 gives 980. Closing runs the same formula with progress
        // going from 1 to 0.
        if (isOpening) {
            if (rightLineOpenAnimator == null) {
                rightLineOpenAnimator = ValueAnimator.ofFloat(0, 1);
                rightLineOpenAnimator.setDuration(ANIM_DURATION_LINE_OPEN);
                rightLineOpenAnimator.setInterpolator(moveInterpolator);
                rightLineOpenAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    // Bounds are read each frame, so onLayout updates during the width animation
                    // are picked up.
                    lineRightX = rightEndX - (rightEndX - leftEndX) * progress;
                    invalidate();
                });
            }
            return rightLineOpenAnimator;
        } else {
            if (rightLineCloseAnimator == null) {
                rightLineCloseAnimator = ValueAnimator.ofFloat(1, 0);
                rightLineCloseAnimator.setDuration(ANIM_DURATION_LINE_CLOSE);
                rightLineCloseAnimator.setInterpolator(springInterpolator);
                rightLineCloseAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    lineRightX = rightEndX - (rightEndX - leftEndX) * progress;
                    invalidate();
                });
            }
            return rightLineCloseAnimator;
        }
    }

    // 左侧线条动画
    public final ValueAnimator createLeftLineAnimator(boolean isOpening) {
        // Content line end moves from rightEndX to rightStartX, the right edge of the shrinking
        // content area. Example: rightEndX 1080 and rightStartX 880 at progress 0.25 gives 1030.
        if (isOpening) {
            if (leftLineOpenAnimator == null) {
                leftLineOpenAnimator = ValueAnimator.ofFloat(0, 1);
                leftLineOpenAnimator.setDuration(ANIM_DURATION_LINE_OPEN);
                leftLineOpenAnimator.setInterpolator(decelerateInterpolator);
                leftLineOpenAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    lineLeftX = rightEndX - (rightEndX - rightStartX) * progress;
                    invalidate();
                });
            }
            return leftLineOpenAnimator;
        } else {
            if (leftLineCloseAnimator == null) {
                leftLineCloseAnimator = ValueAnimator.ofFloat(1, 0);
                leftLineCloseAnimator.setDuration(ANIM_DURATION_LINE_OPEN);
                leftLineCloseAnimator.setInterpolator(defaultInterpolator);
                leftLineCloseAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    lineLeftX = rightEndX - (rightEndX - rightStartX) * progress;
                    invalidate();
                });
                // Icon visibility is restored only when this closing animator ends; a cancel
                // leaves them hidden.
                leftLineCloseAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (firstIconView != null) {
                            firstIconView.setVisibility(firstIconVisible ? View.VISIBLE : View.GONE);
                        }
                        if (secondIconView != null) {
                            secondIconView.setVisibility(secondIconVisible ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            return leftLineCloseAnimator;
        }
    }

    // 列表淡入淡出动画
    public final ValueAnimator createListFadeAnimator(boolean isOpening) {
        // List alpha follows progress when a list is set; frames are skipped if searchListView is
        // null.
        if (isOpening) {
            if (listFadeInAnimator == null) {
                listFadeInAnimator = ValueAnimator.ofFloat(0, 1);
                listFadeInAnimator.setDuration(ANIM_DURATION_LIST_FADE_IN);
                listFadeInAnimator.setInterpolator(defaultInterpolator);
                listFadeInAnimator.addUpdateListener(animation -> {
                    float alpha = (float) animation.getAnimatedValue();
                    if (searchListView != null) {
                        searchListView.setAlpha(alpha);
                    }
                });
            }
            return listFadeInAnimator;
        } else {
            if (listFadeOutAnimator == null) {
                listFadeOutAnimator = ValueAnimator.ofFloat(1, 0);
                listFadeOutAnimator.setDuration(ANIM_DURATION_LIST_FADE_OUT);
                listFadeOutAnimator.setInterpolator(defaultInterpolator);
                listFadeOutAnimator.addUpdateListener(animation -> {
                    float alpha = (float) animation.getAnimatedValue();
                    if (searchListView != null) {
                        searchListView.setAlpha(alpha);
                    }
                });
            }
            return listFadeOutAnimator;
        }
    }

    /**
     * Turning focusability off makes the field drop focus, and the requestFocus that follows
     * cannot succeed until focusSearchEdit turns focusability back on; the keyboard is hidden
     * through the field's window token either way.
     */
    public final void hideKeyboard(boolean clearFocus) {
        if (clearFocus) {
            searchEdit.setFocusable(false);
            searchEdit.setFocusableInTouchMode(false);
            searchEdit.requestFocus();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    /**
     * Only the two search width animators count; isStarted is true from start() until the end, so
     * the line, button and list animators are never checked here.
     */
    public final boolean isAnimating() {
        return (searchOpenAnimator != null && searchOpenAnimator.isStarted())
                || (searchCloseAnimator != null && searchCloseAnimator.isStarted());
    }

    public boolean searchExpanded = false;

    /**
     * Shared by the close animator's end and applySearchMode(false): the list becomes INVISIBLE
     * and accessibility goes back to the content area.
     */
    public final void resetSearchState() {
        if (searchListView != null) {
            searchListView.setVisibility(INVISIBLE);
        }
        searchExpanded = false;
        contentLayout.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        searchEdit.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public final void setRightLineColor(int color, boolean changeDefault) {
        if (useSystemSearch){
            return;
        }
        // Redraw and the default update happen only when the color actually changes.
        if (rightButtonLineColor != color) {
            rightButtonLineColor = color;
            if (changeDefault) {
                defaultRightLineColor = rightButtonLineColor;
            }
            invalidate();
        }
    }

    public final void setSearchLineColor(int color, boolean changeDefault) {
        if (useSystemSearch){
            return;
        }
        if (searchContentLineColor != color) {
            searchContentLineColor = color;
            if (changeDefault) {
                defaultContentLineColor = searchContentLineColor;
            }
            invalidate();
        }
    }

    @Override
    public void setSystemColorRom13AndLess(float lasterVersion) {
        // A value of -1 from the utility skips the tint, leaving the cursor and handles as they
        // are.
        int themeMainColor = VThemeIconUtils.getSystemPrimaryColor();
        if (themeMainColor != -1) {
            tintCursor(ColorStateList.valueOf(themeMainColor), PorterDuff.Mode.SRC_IN);
            tintSelectHandles(ColorStateList.valueOf(themeMainColor), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public final void setViewDefaultColor() {
        setSearchLineColor(defaultContentLineColor, false);
        setRightLineColor(defaultRightLineColor, false);
        // Restores the colors captured at construction or set through the public setters, and the
        // cursor tint chosen from the theme.
        tintCursor(cursorTint, PorterDuff.Mode.SRC_IN);
        tintSelectHandles(cursorTint, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        // Reads palette entries 12, 7 and 2, so colors must have at least 13 entries.
        final int colorIndexLine = 12;
        setSearchLineColor(colors[colorIndexLine], false);
        final int colorIndexLine2 = 7;
        setRightLineColor(colors[colorIndexLine2], false);
        tintCursor(ColorStateList.valueOf(colors[2]), PorterDuff.Mode.SRC_IN);
        tintSelectHandles(ColorStateList.valueOf(colors[2]), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        // Reads palette entries 6, 9 and 1, so colors must have at least 10 entries.
        final int colorIndexLine = 6;
        setSearchLineColor(colors[colorIndexLine], false);
        final int colorIndexLine2 = 9;
        setRightLineColor(colors[colorIndexLine2], false);
        tintCursor(ColorStateList.valueOf(colors[1]), PorterDuff.Mode.SRC_IN);
        tintSelectHandles(ColorStateList.valueOf(colors[1]), PorterDuff.Mode.SRC_IN);
    }

    public final void tintCursor(ColorStateList tint, PorterDuff.Mode tintMode) {
        // defaultTextColor caches the last applied tint color, so repeating a color skips the
        // work; a null tint always passes and records -1.
        if (tint == null || tint.getDefaultColor() != defaultTextColor) {
            // Tint 光标
            Drawable textCursorDrawable = searchEdit.getTextCursorDrawable();
            searchEdit.setTextCursorDrawable(VViewUtils.tintDrawableColor(textCursorDrawable, tint, tintMode));
            tintSelectHandles(tint, PorterDuff.Mode.SRC_IN);
            defaultTextColor = tint == null ? -1 : tint.getDefaultColor();
        }
    }

    public final void tintSelectHandles(ColorStateList tint, PorterDuff.Mode tintMode) {
        // Each of the three handle drawables is tinted only if the field currently has one.
        Drawable left = searchEdit.getTextSelectHandleLeft();
        Drawable right = searchEdit.getTextSelectHandleRight();
        Drawable select = searchEdit.getTextSelectHandle();
        if (left != null) {
            searchEdit.setTextSelectHandleLeft(VViewUtils.tintDrawableColor(left, tint, tintMode));
        }
        if (right != null) {
            searchEdit.setTextSelectHandleRight(VViewUtils.tintDrawableColor(right, tint, tintMode));
        }
        if (select != null) {
            searchEdit.setTextSelectHandle(VViewUtils.tintDrawableColor(select, tint, tintMode));
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (searchEdit != null) {
            // Removing first prevents a second registration of the same watcher, since the
            // constructor already added it before the first attach.
            searchEdit.removeTextChangedListener(textWatcher);
            searchEdit.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (searchEdit != null) {
            // The watcher is removed while detached and added back on the next attach.
            searchEdit.removeTextChangedListener(textWatcher);
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // System colors are reapplied each time the window becomes visible, in custom mode only.
        if (!useSystemSearch && visibility == VISIBLE) {
            VThemeIconUtils.setSystemColorOS4(context, followSystemColor, this);
        }
    }
    /**
     * Resets the list to a transparent background, visible and fully opaque before the shadow and
     * alpha animations take over.
     */
    public static void showSearchList(final VSearchView searchView) {
        if(searchView.searchListView!=null) {
            searchView.searchListView.setBackgroundColor(0);
            searchView.searchListView.setVisibility(VISIBLE);
            searchView.searchListView.setAlpha(1);
        }
    }

    // 让输入框获取焦点并弹出软键盘
    public static void focusSearchEdit(final VSearchView searchView) {
        // Restores focusability cleared by hideKeyboard before requesting focus, then asks the
        // input method to show the keyboard for the field.
        searchView.searchEdit.setFocusable(true);
        searchView.searchEdit.setFocusableInTouchMode(true);
        searchView.searchEdit.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) searchView.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(searchView.searchEdit, 0);
        }
    }

    /**
     * Non-animated open and close. Opening sets weight 1, then posts the rest so
     * contentLayout.getWidth reflects that layout before the width is reduced by the button width.
     * Closing runs synchronously.
     */
    public final void applySearchMode(boolean open) {
        if (open) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            params.weight = 1;
            contentLayout.setLayoutParams(params);
            this.post(new Runnable() {
                @Override
                public void run() {
                    focusSearchEdit(VSearchView.this);
                    LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                    contentLayoutParams.weight = 1;
                    rightButtonWidthOffset = rightButtonWidth;
                    contentFullWidth = contentLayout.getWidth();
                    rightButton.setAlpha(1);
                    contentLayoutParams.width = contentFullWidth - rightButtonWidthOffset;
                    contentLayout.setLayoutParams(contentLayoutParams);
                    showSearchList(VSearchView.this);
                    if (searchListView != null) {
                        // Full shadow immediately: alpha 35 gives 0x23000000.
                        searchListView.setBackgroundColor((1 * searchResultShadowAlpha) << 24);
                    }
                    searchExpanded = true;
                    contentLayout.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
                    searchEdit.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
                    // Posted once more because the width change triggers a layout whose changed
                    // pass resets the line ends; setting them afterwards keeps the expanded
                    // positions.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            lineLeftX = rightStartX;
                            lineRightX = leftEndX;
                            invalidate();
                        }
                    });
                }
            });
        } else {
            // Mirrors the animated close in one step: keyboard hidden, weight 0 and full width,
            // button invisible, lines collapsed to rightEndX, list transparent, then state reset
            // and icons restored.
            hideKeyboard(true);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            params.weight = 0;
            contentFullWidth = contentLayout.getWidth();
            rightButton.setAlpha(0);
            params.width = LayoutParams.MATCH_PARENT;
            contentLayout.setLayoutParams(params);
            if (clearButton.getVisibility() == VISIBLE) {
                clearButton.setVisibility(GONE);
            }
            lineLeftX = rightEndX;
            lineRightX = lineLeftX;
            invalidate();
            if (searchListView != null) {
                searchListView.setAlpha(0);
            }
            resetSearchState();
            if (firstIconView != null) {
                firstIconView.setVisibility(firstIconVisible ? View.VISIBLE : View.GONE);
            }
            if (secondIconView != null) {
                secondIconView.setVisibility(secondIconVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Depth-first over child order, so the first EditText found wins; returns null when the tree
     * has none.
     */
    public static EditText findEditText(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        View child = null;
        for (int i = 0; i < childCount; ++i) {
            child = viewGroup.getChildAt(i);
            if (child instanceof EditText)
                return (EditText) child;
            else if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns -1 in custom mode.
     */
    public int getSysSearchState() {
        if (useSystemSearch){
            return getSysSearchControl().getSearchState();
        }
         return -1;
    }

    /**
     * Null in custom mode, so callers of the system-only setters below depend on useSystemSearch
     * being true.
     */
    public SearchControl getSysSearchControl() {
        if (useSystemSearch){
            return sysSearchView.getSearchControl();
        }
        return null;
    }
    public SearchView getSysSearchView() {
        return sysSearchView;
    }
    /**
     * This and the following system setters do nothing in custom mode.
     */
    public void setSysSearchMarginLeft(int leftMargin) {
        if(useSystemSearch){
            sysSearchView.setSearchMarginLeft(leftMargin);
        }
    }
    public void setSysSearchMarginRight(int rightMargin) {
        if(useSystemSearch){
            sysSearchView.setSearchMarginRight(rightMargin);
        }
    }

    public void setSysSearchType(int type) {
        if(useSystemSearch){
            getSysSearchControl().setSearchBarType(type);
        }
    }

    public void setSysAnimationListener(SearchControl.AnimationListener listener) {
        if(useSystemSearch){
            getSysSearchControl().setAnimationListener(listener);
        }
    }
    public void setSysSearchDivider(boolean isShowDivider) {
        if(useSystemSearch){
            sysSearchView.showDivider(isShowDivider);
        }
    }

    public void setSysSearchDisableShadow(Drawable drawable) {
        if(useSystemSearch){
            sysSearchView.setDisableShadow(drawable);
        }
    }
    public void setSysDisableShadowProgess(float drawableProgress){
        if(useSystemSearch){
            sysSearchView.setDisableShadowProgess(drawableProgress);
        }
    }
    public void setSysSearchAnimatorDuration(int animatorDuration) {
        if(useSystemSearch){
            sysSearchView.setAnimatorDuration(animatorDuration);
        }
    }

    public void setSysEnableInnerButtonClickProcess(boolean isEnableInnerButtonClickProcess) {
        if(useSystemSearch){
            sysSearchView.setEnableInnerButtonClickProcess(isEnableInnerButtonClickProcess);
        }
    }
    public void setSysScrollLockImp(SearchView.IScrollLock iScrollLock) {
        if(useSystemSearch) {
            sysSearchView.setScrollLockImp(iScrollLock);
        }
    }
    public void setSysSearchListener(SearchView.SearchLinstener listener) {
        if(useSystemSearch) {
            sysSearchView.setSearchLinstener(listener);
        }
    }
    /**
     * In system mode the view is cast to ListView, so anything else throws ClassCastException; in
     * custom mode any View is accepted and driven by the animators and watcher.
     */
    public void setSearchList(View searchList) {
        if (useSystemSearch){
            getSysSearchControl().setSearchList((ListView) searchList);
        }else{
            this.searchListView = searchList;
        }
    }
    public void setSearchListener(SearchStateListener searchStateListener) {
    }

    public void setSearchInputType(int inputType) {
        // In custom mode the input type goes straight to the field.
        if (useSystemSearch){
            sysSearchView.setSoftInputType(inputType);
            return;
        }
        searchEdit.setInputType(inputType);
    }

    public void setSearchHintTextColor(int color) {
        if (useSystemSearch){
            sysSearchView.setSearchHintTextColor(color);
            return;
        }
        searchEdit.setHintTextColor(color);
    }

    public void setSearchTextColor(int color) {
        if (useSystemSearch){
            sysSearchView.setTextColor(color);
            return;
        }
        searchEdit.setTextColor(color);
    }


    /**
     * Container for the indicator, field, clear button and extra icons; a plain LinearLayout, so
     * children are laid out horizontally.
     */
    public final class SearchContentLayout extends LinearLayout {
        public SearchContentLayout(final Context context) {
            super(context);
        }
    }

}
