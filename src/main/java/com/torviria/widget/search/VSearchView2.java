/*
 * Builds a horizontal search bar made of a rounded content row (SearchContentLayout) and a search
 * button after it; the row holds the indicator icon, the text field, the clear icon and an
 * optional first icon. The constructor reads styled attributes and creates these children in a
 * fixed order, so their positions follow the call order. One shared click listener, one long-click
 * listener and one text watcher route user actions to the static helpers startSearch, cancelSearch
 * and clearSearchText. These helpers switch focus and the soft keyboard and forward events to the
 * SearchListener. Colors and the corner radius are reapplied whenever the window becomes visible,
 * through the ISystemColorRom14 callbacks, and cached fields such as contentTintColor,
 * cursorTintColor and appliedCornerRadius skip repeated tinting.
 */
package com.torviria.widget.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

import accessibility.PropertyDeserializer;

public class VSearchView2 extends LinearLayout implements VThemeIconUtils.ISystemColorRom14 {
    public static final int DEFAULT_FLAG;
    public ImageView searchIndicatorImage;
    public Button searchButton;
    public ImageView clearImage;
    public ImageView firstImage;
    public EditText searchEdit;
    public SearchContentLayout contentLayout;
    public SearchListener searchListener;
    public OnClickListener firstIconClickListener;
    /**
     * The wanted visibility of the first icon. The text watcher and exitSearchMode restore it when
     * the field becomes empty, so the setting survives the icon being hidden while text is
     * present.
     */
    public boolean firstImageVisible = true;
    /**
     * Drawn by SearchContentLayout.onDraw over the content row, but only while that row is
     * disabled. When it is null, nothing extra is drawn.
     */
    public Drawable contentDisableBackground;
    /**
     * Reused by each disabled draw to receive the row's drawing rectangle, so no Rect is allocated
     * per frame.
     */
    public final Rect contentRect = new Rect();
    /**
     * The baseline text color of the search button, which setViewDefaultColor restores. The system
     * color callbacks compare new colors against it and skip recoloring when they match.
     */
    public int searchButtonColor;
    /**
     * The last default color passed to tintContentBackground. It starts at 0 and becomes -1 after
     * a null tint, so a repeated call with the same color returns early.
     */
    public int contentTintColor;
    /**
     * The untinted content background, kept so setViewDefaultColor can put it back. Every
     * setSearchContentBackground overload updates it.
     */
    public Drawable contentBackground;
    /**
     * The cursor and selection-handle tint that setViewDefaultColor applies. setupSearchEdit
     * chooses it from the global theme or from the theme main color.
     */
    public ColorStateList defaultTint;
    /**
     * The last default color given to the cursor by tintTextCursor. It is -1 after a null tint.
     */
    public int cursorTintColor;
    /**
     * Cached start and end margins of the content row, so the setters skip relayout when the value
     * is unchanged. contentMarginEnd also decides whether setSearchButtonVisibility resets the
     * start margin.
     */
    public int contentMarginStart = 0;
    public int contentMarginEnd = 0;
    public boolean globalThemeApplied = false;
    /**
     * The fallback radius loaded in setupSearchContent. updateContentCornerRadius uses it when the
     * view does not follow the system fillet.
     */
    public int cornerRadius;
    /**
     * The radius last written to a GradientDrawable background. It starts at 0, so the first
     * update with a nonzero radius always applies.
     */
    public int appliedCornerRadius;
    /**
     * Both flags are read from VThemeIconUtils once, when the view is constructed. The setters
     * below can change them later.
     */
    public boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    public boolean followSystemFillet = VThemeIconUtils.getFollowSystemFillet();
    /**
     * A value of -1 means no size is saved. onConfigurationChanged stores the button's original
     * pixel size before shrinking it and restores that size once the shrink conditions no longer
     * hold.
     */
    public float savedButtonTextSize = -1;
    /**
     * Paddings for the first icon, read in the constructor. setupSearchFirstImage copies whatever
     * values these fields hold at the moment it creates the icon.
     */
    public int firstImagePaddingStart = 0;
    public int firstImagePaddingEnd = 0;
    public final Context context;
    /**
     * Shared by the text field, indicator, search button, clear icon and first icon. It tells
     * views apart by identity, so each child must be the same instance stored in its field.
     */
    public final OnClickListener clickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            if (v == searchEdit || v == searchIndicatorImage) {
                startSearch(VSearchView2.this);
            } else if (v == searchButton) {
                cancelSearch(VSearchView2.this);
            } else if (v == clearImage) {
                clearSearchText(VSearchView2.this);
            } else if (v == firstImage) {
                // A click on the first icon reaches the client listener only while
                // firstImageVisible is true, even if the icon is currently shown some other way.
                if(firstImageVisible) {
                    if (firstIconClickListener != null) {
                        firstIconClickListener.onClick(firstImage);
                    }
                }
            }
        }
    };
    /**
     * Only long presses on the text field are reported. Returning false leaves the press
     * unconsumed, so the EditText can still handle it itself.
     */
    public final OnLongClickListener longClickListener = new OnLongClickListener() {
        @Override
        public final boolean onLongClick(View v) {
            if (searchListener != null && v == searchEdit) {
                searchListener.onSearchLongPress();
            }
            return false;
        }
    };
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            // Visibility changes only on transitions. The first branch runs when the text becomes
            // empty while the clear icon still shows; the second runs when text appears while it
            // is hidden. For example, typing "a" then "b" swaps the icons only on "a".
            if (TextUtils.isEmpty(s) && clearImage.getVisibility() != View.GONE) {
                clearImage.setVisibility(View.GONE);
                if (firstImage != null) {
                    firstImage.setVisibility(firstImageVisible ? View.VISIBLE : View.GONE);
                }
            } else if (!TextUtils.isEmpty(s) && clearImage.getVisibility() == View.GONE) {
                if (firstImage != null) {
                    firstImage.setVisibility(View.GONE);
                }
                clearImage.setVisibility(View.VISIBLE);
            }
            s.toString();
            // The listener receives the full text after every edit. This includes the programmatic
            // setText("") calls in clearSearchText and exitSearchMode.
            if (searchListener != null) {
                searchListener.onSearchTextChanged(s.toString());
            }
        }
    };

    /*
    清空搜索
     */
    public static void clearSearchText(VSearchView2 searchView2) {
        // setText runs the text watcher synchronously. The listener therefore gets
        // onSearchTextChanged with an empty string before onSearchClear.
        searchView2.searchEdit.setText("");
        // Keeps the keyboard up so the user can type again. setImeVisibility shows the keyboard
        // only if the input method reports the field as active.
        searchView2.setImeVisibility(true);
        searchView2.clearImage.setVisibility(View.GONE);
        if (searchView2.searchListener != null) {
            searchView2.searchListener.onSearchClear();
        }
    }

    /**
     * Called from the search button and from the keyboard's search action. It hides the keyboard
     * and drops focus, then reports onSearchConfirm.
     */
    public static void cancelSearch(VSearchView2 searchView2) {

        searchView2.setImeVisibility(false);
        // Clearing focus also means dispatchKeyEvent no longer treats a later back key as leaving
        // search mode.
        searchView2.searchEdit.clearFocus();
        if (searchView2.searchListener != null) {
            searchView2.searchListener.onSearchConfirm();
        }
    }

    /**
     * exitSearchMode makes the field unfocusable. Focusability is therefore restored first, since
     * requestFocus on an unfocusable view does not take focus.
     */
    public static void startSearch(VSearchView2 searchView2) {
        searchView2.searchEdit.setFocusable(true);
        searchView2.searchEdit.setFocusableInTouchMode(true);
        searchView2.searchEdit.requestFocus();

        // Runs after the focus request, because showing the keyboard depends on the input method
        // seeing the field as active.
        searchView2.setImeVisibility( true);
        if (searchView2.searchListener != null) {
            searchView2.searchListener.onSearchFocus();
        }
    }

    public VSearchView2(Context context) {
        this(context, null);
    }

    public VSearchView2(Context context, AttributeSet attrs) {
        // Delegates using R.attr.searchViewStyle2 as the default style attribute.
        this(context, attrs, R.attr.searchViewStyle2);
    }

    public VSearchView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The default style attribute passed here is always R.attr.searchViewStyle2, whatever
        // defStyleAttr the constructor received.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VSearchView2, R.attr.searchViewStyle2, 0);
        globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // Padding comes from the styled attributes. Any side that is not set becomes 0.
        setPaddingRelative(typedArray.getDimensionPixelSize(R.styleable.VSearchView2_android_paddingStart, 0),
                typedArray.getDimensionPixelSize(R.styleable.VSearchView2_android_paddingTop, 0),
                typedArray.getDimensionPixelSize(R.styleable.VSearchView2_android_paddingEnd, 0),
                typedArray.getDimensionPixelSize(R.styleable.VSearchView2_android_paddingBottom, 0));
        // When minHeight is not set, the library's search-view minimum height dimension is used.
        setMinimumHeight(typedArray.getDimensionPixelOffset(R.styleable.VSearchView2_android_minHeight,
                VResUtils.getDimensionPixelSize(context, R.dimen.torviria_search_view_min_height_rom13_0)));
        // The order matters. The content row must exist before the indicator, text field and clear
        // icon are added into it, which gives the row order indicator, text field, clear icon. The
        // first icon, if set, follows them. The button is added last, after the row.
        setupSearchContent(typedArray);
        setupSearchImage(typedArray);
        setupSearchEdit(typedArray);
        setupSearchClearButton(typedArray);
        //获取搜索徽标的paddingStart
        if (typedArray.hasValue(R.styleable.VSearchView2_searchFirstImgPaddingStart)) {
            firstImagePaddingStart = typedArray.getDimensionPixelOffset(R.styleable.VSearchView2_searchFirstImgPaddingStart, 0);
        }
        //获取搜索徽标的paddingEnd
        if (typedArray.hasValue(R.styleable.VSearchView2_searchFirstImgPaddingEnd)) {
            firstImagePaddingEnd = typedArray.getDimensionPixelOffset(R.styleable.VSearchView2_searchFirstImgPaddingEnd, 0);
        }
        //获取搜索徽标的drawable
        if (typedArray.hasValue(R.styleable.VSearchView2_searchFirstImg)) {
            Drawable firstImgDrawable = typedArray.getDrawable(R.styleable.VSearchView2_searchFirstImg);
            setupSearchFirstImage(firstImgDrawable);
        }
        setupSearchButton(typedArray);
        // Recycled after all reads. None of the setup methods keeps the TypedArray.
        typedArray.recycle();
        // Under the global theme, the whole bar's background is replaced with the theme's search
        // bar drawable.
        if (globalThemeApplied) {
            setBackground(VResUtils.getDrawable(context,VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_list_search_bar_bg_light", "drawable", "vivo")));
        }
        // Applies the font-size limit with level 6 to both the text field and the button through
        // VFontSizeLimitUtils.
        setFontScaleLevel(6);
        VReflectionUtils.setNightMode(this, 0);
        // 可获取焦点
        contentLayout.setFocusable(true);
        // 搜索框的无障碍代理
        ViewCompat.setAccessibilityDelegate(contentLayout, new PropertyDeserializer(this));
        VLogUtils.d("VSearchView2", "vsearchview_4.1.0.1");
    }

    /**
     * 设置搜索按钮
     *
     * @param typedArray typedArray
     */
    private void setupSearchButton(TypedArray typedArray) {
        String btnText;
        searchButton = new Button(context, null, R.attr.searchView2SearchButtonStyle);
        searchButton.setId(R.id.vigour_search_btn);
        btnText = typedArray.getString(R.styleable.VSearchView2_searchBtnText);
        // Takes the color that the button style resolved. If it equals the library's stock
        // right-button color, it is replaced by the theme main color and applied; a custom style
        // color is kept as is.
        searchButtonColor = searchButton.getCurrentTextColor();
        // In the global-theme branch the color is only stored in searchButtonColor. It reaches the
        // button when setViewDefaultColor or a later setter runs.
        if (globalThemeApplied) {
            searchButtonColor = VResUtils.getColor(context,
                    VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_title_btn_text_internet_dark", "color", "vivo"));
        } else if (searchButtonColor == VResUtils.getColor(context, R.color.torviria_vsearchview_2_right_button_color_rom13_0)) {
            searchButtonColor = VThemeIconUtils.getThemeMainColor(context);
            searchButton.setTextColor(searchButtonColor);
        }
        searchButton.setOnClickListener(clickListener);
        searchButton.setBackground(null);
        searchButton.setText(btnText);
        // The button matches the bar's height and is vertically centered. setSearchButtonText
        // later replaces these params with fixed measured sizes.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMarginStart(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_search2_search_btn_margin_start_rom13_0));
        VViewUtils.setClickAnimByTouchListener(searchButton);
        addView(searchButton, params);
    }

    /**
     * 设置搜索删除按钮
     *
     * @param typedArray typedArray
     */
    private void setupSearchClearButton(TypedArray typedArray) {
        clearImage = new ImageView(context);
        // The global theme supplies its own delete drawable; otherwise the clearImg attribute is
        // used.
        Drawable boxDrawable = globalThemeApplied
                ? VResUtils
                .getDrawable(context,
                        VGlobalThemeUtils.getGlobalIdentifier(context,
                                "vigour_btn_list_search_delete_light", "drawable", "vivo"))
                : typedArray.getDrawable(R.styleable.VSearchView2_clearImg);
        clearImage.setImageDrawable(boxDrawable);
        clearImage.setId(R.id.vigour_search_clear_image);
        clearImage.getDrawable();
        clearImage.setPaddingRelative(
                typedArray.getDimensionPixelOffset(R.styleable.VSearchView2_clearIconPaddingStart, 0),
                0,
                typedArray.getDimensionPixelOffset(R.styleable.VSearchView2_clearIconPaddingStart, 0),
                0
        );
        clearImage.setOnClickListener(clickListener);
        // Hidden at start. The text watcher shows it when text appears.
        clearImage.setVisibility(View.GONE);
        clearImage.setContentDescription(context.getString(R.string.torviria_vsearchview_accessibility_empty_rom13_0));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        VViewUtils.setClickAnimByTouchListener(clearImage);
        // Added into the content row after the text field, so it sits at the field's end.
        contentLayout.addView(clearImage, params);
    }

    /**
     * 设置搜索框
     *
     * @param typedArray typedArray
     */
    private void setupSearchContent(TypedArray typedArray) {
        contentLayout = new SearchContentLayout(context);
        // The content row keeps its own minimum height, separate from the bar's minimum height.
        int minHeight = getResources().getDimensionPixelSize(R.dimen.torviria_search2_content_minHeight_rom13_0);
        contentLayout.setMinimumHeight(minHeight);
        contentBackground = typedArray.getDrawable(R.styleable.VSearchView2_searchContentBackground);
        contentLayout.setId(R.id.vigour_search_content);
        contentLayout.setBackground(contentBackground);
        // Only loaded here. The radius reaches the background when updateContentCornerRadius runs
        // on window visibility or on a fillet change.
        cornerRadius = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_search2_content_corner_radius_default_rom13_0);
        // Weight 1 lets the row take all width left over after the search button.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(contentLayout, params);
    }

    /**
     * 设置搜索框输入区域
     *
     * @param typedArray typedArray
     */
    private void setupSearchEdit(TypedArray typedArray) {
        searchEdit = new EditText(context, null, R.attr.searchViewEditStyle);
        // Input is capped at 255 characters. The filter also applies to pasted text and setText,
        // which truncate to that length.
        searchEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(255)});
        searchEdit.setBackground(null);
        searchEdit.setId(R.id.vigour_search_edit);
        // Attached here and re-attached in onAttachedToWindow. onDetachedFromWindow removes it.
        searchEdit.addTextChangedListener(textWatcher);
        if (globalThemeApplied) {
            if (typedArray.hasValue(R.styleable.VSearchView2_queryHint)) {
                setSearchHint(typedArray.getText(R.styleable.VSearchView2_queryHint).toString());
            }
            searchEdit.setHintTextColor(
                    VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "edittext_hint_color_light",
                            "color", "vivo")));
            // Under the global theme, the cursor tint is looked up by name, with the library's
            // cursor color as the fallback resource.
            defaultTint = ColorStateList.valueOf(VResUtils
                    .getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, R.color.torviria_vsearchview_text_cursor_color_rom13_0,
                            globalThemeApplied, "title_btn_text_defualt_normal_light")));
        } else {
            if (typedArray.hasValue(R.styleable.VSearchView2_queryHint)) {
                setSearchHint(typedArray.getText(R.styleable.VSearchView2_queryHint).toString());
            }
            // Without the global theme, the cursor uses the theme main color.
            defaultTint = ColorStateList.valueOf(VThemeIconUtils.getThemeMainColor(context));
        }
        searchEdit.setOnClickListener(clickListener);
        searchEdit.setOnLongClickListener(longClickListener);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action is handled like a search button tap. Returning
                // false leaves the action unmarked as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    cancelSearch(VSearchView2.this);
                }
                return false;
            }
        });
        // Zero width with weight 1 makes the field fill the space between the icons in the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.gravity = Gravity.CENTER_VERTICAL;
        contentLayout.addView(searchEdit, params);
    }

    /**
     * Creates the icon only once; later calls do nothing. It is appended at the end of the content
     * row, after the clear icon. A null drawable leaves it empty until setSearchFirstIcon supplies
     * one.
     */
    private void setupSearchFirstImage(Drawable drawable) {
        if (firstImage == null) {
            firstImage = new ImageView(context);
            if (drawable != null) {
                firstImage.setImageDrawable(drawable);
            }
            firstImage.setId(R.id.vigour_search_first_image);
            // Uses the padding fields as they are at creation time. Changing them afterwards does
            // not affect an existing icon.
            firstImage.setPaddingRelative(
                    firstImagePaddingStart,
                    0,
                    firstImagePaddingEnd,
                    0
            );
            firstImage.setOnClickListener(clickListener);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            VViewUtils.setClickAnimByTouchListener(firstImage);
            contentLayout.addView(firstImage, params);
        }
    }

    /**
     * 设置搜索图标
     *
     * @param typedArray typedArray
     */
    private void setupSearchImage(TypedArray typedArray) {
        searchIndicatorImage = new ImageView(context);
        // The global theme supplies its own search icon; otherwise the searchImg attribute is
        // used.
        Drawable searchDrawable = globalThemeApplied
                ? VResUtils.getDrawable(context,
                VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_list_search_icon_light", "drawable", "vivo"))
                : typedArray.getDrawable(R.styleable.VSearchView2_searchImg);
        searchIndicatorImage.setImageDrawable(searchDrawable);
        searchIndicatorImage.setId(R.id.vigour_search_indicator_image);
        searchIndicatorImage.setOnClickListener(clickListener);
        // Hidden from accessibility services, yet clicks on it still start a search through
        // clickListener.
        searchIndicatorImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        searchIndicatorImage.getDrawable();
        searchIndicatorImage.setPaddingRelative(
                typedArray.getDimensionPixelSize(R.styleable.VSearchView2_searchIconPaddingStart, 0),
                0,
                typedArray.getDimensionPixelSize(R.styleable.VSearchView2_searchIconPaddingEnd, 0),
                0
        );
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        VViewUtils.setClickAnimByTouchListener(searchIndicatorImage);
        contentLayout.addView(searchIndicatorImage, params);
    }

    /**
     * 退出搜索
     */
    public final void exitSearchMode() {
        // Making the field unfocusable also drops its focus, so startSearch must make it focusable
        // again before requesting focus.
        searchEdit.setFocusable(false);
        if (firstImage != null) {
            firstImage.setVisibility(firstImageVisible ? View.VISIBLE : View.GONE);
        }
        // Clearing the text runs the watcher, which hides the clear icon and sends
        // onSearchTextChanged with an empty string.
        searchEdit.setText("");
        setImeVisibility(false);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // This is checked for both key actions. The down event exits search mode and clears focus,
        // so the matching up event finds no focus and passes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (searchEdit.hasFocus()) {
                exitSearchMode();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * When following the system fillet on a merged ROM version of 14.0 or later, one of four
     * dimension resources is chosen by getSystemFilletRadiusResIdByLevel. Below 14.0 nothing
     * changes. When not following, cornerRadius is used.
     */
    public final void updateContentCornerRadius() {
        if (followSystemFillet) {
            if (VRomVersionUtils.getMergedRomVersion(context) >= 14.0f) {
                int cornerRadius = VResUtils.getDimensionPixelSize(context, VThemeIconUtils.getSystemFilletRadiusResIdByLevel(R.dimen.torviria_search2_content_corner_radius_small_rom14_0, R.dimen.torviria_search2_content_corner_radius_default_rom13_0,
                        R.dimen.torviria_search2_content_corner_radius_default_rom13_0, R.dimen.torviria_search2_content_corner_radius_default_rom13_0));
                // The radius is written only when it differs from the last applied value. It
                // reaches only a GradientDrawable background; appliedCornerRadius is updated
                // either way.
                if (cornerRadius != appliedCornerRadius) {
                    appliedCornerRadius = cornerRadius;
                    Drawable backgroundDrawable = contentLayout.getBackground();
                    if (backgroundDrawable instanceof GradientDrawable) {
                        GradientDrawable gradientDrawable = (GradientDrawable) backgroundDrawable;
                        gradientDrawable.setCornerRadius(cornerRadius);
                    }
                }
            }
        } else {
            if (cornerRadius != appliedCornerRadius) {
                appliedCornerRadius = cornerRadius;
                Drawable backgroundDrawable = contentLayout.getBackground();
                if (backgroundDrawable instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) backgroundDrawable;
                    gradientDrawable.setCornerRadius(cornerRadius);
                }
            }
        }
    }

    /**
     * Needs the view attached, since getDisplay supplies the display. It compares the resource
     * display width with the display's real width; for example, 400 px of 1080 px gives about
     * 37.0%, which falls in the (20, 40] band and counts as narrow.
     */
    public final boolean isNarrowWindow() {
        final Display display = getDisplay();
        final Rect boundingRect = new Rect();
        final Point displaySize = new Point();
        display.getRealSize(displaySize);
        boundingRect.set(0, 0, displaySize.x, displaySize.y);
        final Point dispayMaxSize = new Point();
        display.getSize(dispayMaxSize);
        final Rect maxRect = new Rect();
        maxRect.set(0, 0, dispayMaxSize.x, dispayMaxSize.y);
        int windowWidth = boundingRect.width();
        // The float cast keeps the fraction; integer division would give 0 for any width below the
        // real width.
        float windowWidthPercent = (float) context.getResources().getDisplayMetrics().widthPixels / windowWidth * 100;
        return windowWidthPercent > 20 && windowWidthPercent <= 40;
    }

    public final void tintContentBackground(ColorStateList colorStateList, PorterDuff.Mode mode) {
        // Skipped when the new default color matches contentTintColor. A null tint always
        // reapplies and records -1.
        if (colorStateList == null || colorStateList.getDefaultColor() != contentTintColor) {
            Drawable drawable = contentLayout.getBackground();
            drawable = VViewUtils.tintDrawableColor(drawable, colorStateList, mode);
            contentLayout.setBackground(drawable);
            contentTintColor = colorStateList == null ? -1 : colorStateList.getDefaultColor();
        }
    }

    private void setImeVisibility(boolean visible) {
        // Hiding uses the field's window token. Showing happens only when the input method reports
        // the field as active; otherwise nothing happens.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!visible) {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        } else {
            if (imm.isActive(searchEdit)) {
                imm.showSoftInput(searchEdit, 0);
            }
        }
    }

    /**
     * 获取搜索按钮
     *
     * @return searchBtn
     */
    public Button getSearchButton() {
        return searchButton;
    }

    public EditText getSearchEdit() {
        return searchEdit;
    }

    @Deprecated
    public EditText getSearchEditor() {
        return searchEdit;
    }

    /**
     * 获取搜索文本
     *
     * @return 搜索文本
     */
    public String getSearchText() {
        return searchEdit.getText().toString();
    }

    public final void tintTextCursor(ColorStateList colorStateList, PorterDuff.Mode mode) {
        // Skipped when the default color equals cursorTintColor. Otherwise it tints the cursor,
        // then the selection handles, and records the color, or -1 for null.
        if (colorStateList == null || colorStateList.getDefaultColor() != cursorTintColor) {
            Drawable cursorDrawable = searchEdit.getTextCursorDrawable();
            cursorDrawable = VViewUtils.tintDrawableColor(cursorDrawable, colorStateList, mode);
            searchEdit.setTextCursorDrawable(cursorDrawable);
            tintTextSelectHandles(colorStateList, PorterDuff.Mode.SRC_IN);
            cursorTintColor = colorStateList == null ? -1 : colorStateList.getDefaultColor();
        }
    }

    public final void tintTextSelectHandles(ColorStateList colorStateList, PorterDuff.Mode mode) {
        // Each handle is tinted only if the EditText returns a drawable for it.
        Drawable selectHandleLeft = searchEdit.getTextSelectHandleLeft();
        Drawable selectHandleRight = searchEdit.getTextSelectHandleRight();
        Drawable selectHandleCenter = searchEdit.getTextSelectHandle();
        if (selectHandleLeft != null) {
            searchEdit.setTextSelectHandleLeft(VViewUtils.tintDrawableColor(selectHandleLeft, colorStateList, mode));
        }
        if (selectHandleRight != null) {
            searchEdit.setTextSelectHandleRight(VViewUtils.tintDrawableColor(selectHandleRight, colorStateList, mode));
        }
        if (selectHandleCenter != null) {
            searchEdit.setTextSelectHandle(VViewUtils.tintDrawableColor(selectHandleCenter, colorStateList, mode));
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Context context = this.context;
        super.onConfigurationChanged(newConfig);
        // Any exception from the display or font-size calls is logged, and the button size is left
        // as it is.
        try {
            int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRotation();
            // Landscape is judged from the default display's rotation, where 90 and 270 degrees
            // count.
            boolean isLandscape = (rotation == Surface.ROTATION_90) || (rotation == Surface.ROTATION_270);
            // The shrink also requires the current font level to equal 7 and isNarrowWindow to
            // report a narrow width.
            boolean isLarge = (VFontSizeLimitUtils.getCurFontLevel(context) == 7);
            if (isLandscape && isLarge && isNarrowWindow()) {
                // Saved only on the first shrink, so repeated configuration changes do not
                // overwrite the original size with an already reduced one.
                if (savedButtonTextSize == -1f) {
                    savedButtonTextSize = searchButton.getTextSize();
                }
                VFontSizeLimitUtils.resetFontsizeIfneeded(context, searchButton, 5);
            } else if (savedButtonTextSize != -1f) {
                // getTextSize returned pixels, so the size is restored in COMPLEX_UNIT_PX.
                searchButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, savedButtonTextSize);
                savedButtonTextSize = -1f;
            }
        } catch (Exception e) {
            VLogUtils.e("VSearchView2", "reset SearchBtn text size error:" + e.getMessage());
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (searchEdit != null) {
            // Removing before adding means the watcher is never registered twice. A double
            // registration would run each callback twice per edit.
            searchEdit.removeTextChangedListener(textWatcher);
            searchEdit.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (searchEdit != null) {
            // Edits made while detached do not reach the watcher, so icon visibility and listener
            // updates pause until the view is attached again.
            searchEdit.removeTextChangedListener(textWatcher);
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Each time the window becomes visible, system colors are reapplied with this view as the
        // ISystemColorRom14 target, then the corner radius is updated.
        if (visibility == View.VISIBLE) {
            VThemeIconUtils.setSystemColorOS4(context, followSystemColor, this);
            updateContentCornerRadius();
        }
    }

    public void setClearIcon(Drawable v) {
        // Only the drawable changes. The text watcher still decides when the clear icon shows.
        clearImage.setImageDrawable(v);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling contentLayout makes SearchContentLayout.onDraw paint contentDisableBackground
        // over it.
        searchEdit.setEnabled(enabled);
        contentLayout.setEnabled(enabled);
        searchButton.setEnabled(enabled);
        searchIndicatorImage.setEnabled(enabled);
        if (firstImage != null) {
            firstImage.setEnabled(enabled);
        }
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        // Acts only on a change. The new setting is applied at once, and again at the next window
        // visibility.
        if (this.followSystemColor != followSystemColor) {
            this.followSystemColor = followSystemColor;
            VThemeIconUtils.setSystemColorOS4(context, followSystemColor, this);
        }
    }

    public void setFollowSystemFillet(boolean followSystemFillet) {
        // Acts only on a change. updateContentCornerRadius then picks the system or the default
        // radius.
        if (this.followSystemFillet != followSystemFillet) {
            this.followSystemFillet = followSystemFillet;
            updateContentCornerRadius();
        }
    }

    @Deprecated
    public void setFollowSystemRadius(boolean r) {
        setFollowSystemFillet(r);
    }

    /**
     * 设置字体大小缩放等级
     *
     * @param fontLevel 缩放等级
     */
    public void setFontScaleLevel(int fontLevel) {
        // Applies the same level to both the text field and the search button.
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, searchEdit, fontLevel);
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, searchButton, fontLevel);
    }

    public void setSearchButtonText(int textId) {
        // Resolves the string resource, then measures and resizes the button through the
        // CharSequence overload.
        String txt = VResUtils.getString(context, textId);
        setSearchButtonText(txt);
    }

    /**
     * 设置搜索按钮字体颜色
     *
     * @param colorStateList 字体颜色
     */
    public void setSearchButtonTextColor(ColorStateList colorStateList) {
        // Only the default color is kept, so state-specific colors in the list are dropped. The
        // value also becomes the baseline that setViewDefaultColor restores.
        searchButtonColor = colorStateList.getDefaultColor();
        searchButton.setTextColor(searchButtonColor);
    }

    public void setSearchButtonVisibility(boolean visible) {
        // Hiding the button while contentMarginEnd is 0 sets the content row's start margin to 0
        // on its existing params. Showing it leaves the margins as they are.
        if (!visible && contentMarginEnd == 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            params.setMarginStart(0);
        }
        searchButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSearchContentBackground(Bitmap backgroundBitmap) {
        // Wraps the bitmap and stores it as the baseline background for setViewDefaultColor.
        contentBackground = new BitmapDrawable(backgroundBitmap);
        contentLayout.setBackground(contentBackground);
    }

    public void setSearchContentBackground(Drawable drawable) {
        contentLayout.setBackground(drawable);
        contentBackground = drawable;
    }

    public void setSearchContentBackground(int resourceId) {
        contentLayout.setBackgroundResource(resourceId);
        // Reads the drawable back from the row, so contentBackground matches what was actually
        // set.
        contentBackground = contentLayout.getBackground();
    }

    public void setSearchContentDisableBackground(Drawable drawable) {
        // Only stored here. It takes effect the next time the disabled content row draws.
        contentDisableBackground = drawable;
    }

    public void setSearchContentDisableBackground(Bitmap bitmap) {
        contentDisableBackground = new BitmapDrawable(bitmap);
    }

    public void setSearchContentMarginEnd(int margin) {
        // Returns early when the margin is unchanged. Otherwise setLayoutParams triggers a new
        // layout.
        if (contentMarginEnd == margin) {
            return;
        }
        contentMarginEnd = margin;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.setMarginEnd(margin);
        contentLayout.setLayoutParams(params);
    }

    public void setSearchContentMarginStart(int margin) {
        if (contentMarginStart == margin) {
            return;
        }
        contentMarginStart = margin;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.setMarginStart(margin);
        contentLayout.setLayoutParams(params);
    }

    public void setSearchFirstIcon(Drawable displayIcon) {
        // Creates the icon on demand with the current padding fields, then sets its drawable.
        if (firstImage == null) {
            setupSearchFirstImage(null);
        }
        firstImage.setImageDrawable(displayIcon);
    }

    public void setSearchFirstIconContentDescription(String contentDescription) {
        // A null or empty description is ignored and does not create the icon.
        if (contentDescription != null && !contentDescription.isEmpty()) {
            if (firstImage == null) {
                setupSearchFirstImage(null);
            }
            firstImage.setContentDescription(contentDescription);
        }
    }

    public void setSearchFirstIconOnClickListener(OnClickListener iconClickListener) {
        // Called from clickListener only while firstImageVisible is true.
        this.firstIconClickListener = iconClickListener;
    }

    public void setSearchFirstImageVisible(boolean visible) {
        // The flag is stored for the text watcher, and the icon is shown or hidden at once. If
        // text is present when it is made visible, it stays shown until the next empty or
        // non-empty transition.
        firstImageVisible = visible;
        if (firstImage == null) {
            setupSearchFirstImage(null);
        }
        firstImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSearchButtonText(CharSequence btnText) {
        if (searchButton != null) {
            searchButton.setText(btnText);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchButton.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                searchButton.setLayoutParams(params);
            }

            // Measures the button with unspecified bounds, then fixes its width and height to the
            // measured pixels. This replaces the wrap-width, match-height params set in
            // setupSearchButton, so later text changes need this method to resize the button.
            int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            searchButton.measure(widthSpec, heightSpec);

            int calculatedWidth = searchButton.getMeasuredWidth();
            int calculatedHeight = searchButton.getMeasuredHeight();
            params.width = calculatedWidth;
            params.height = calculatedHeight;
            searchButton.setLayoutParams(params);
            searchButton.requestLayout();
        }
    }

    public void setSearchHint(String searchHint) {
        searchEdit.setHint(searchHint);
    }

    public void setSearchHintTextColor(int color) {
        searchEdit.setHintTextColor(color);
    }

    public void setSearchIndicatorIcon(Drawable v) {
        searchIndicatorImage.setImageDrawable(v);
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public void setSearchText(CharSequence text) {
        searchEdit.setText(text);
        // Puts the cursor at the end of the new text. setText has already passed it through the
        // 255-character filter and the watcher.
        searchEdit.setSelection(searchEdit.getText().length());
    }

    public void setSearchTextColor(int color) {
        searchEdit.setTextColor(color);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        // The background is tinted with DST_IN only when the color differs from contentTintColor.
        // The button color is applied only when it differs from the baseline searchButtonColor.
        int main = colors[13]; // 搜索背景

        if (main != contentTintColor) {
            ColorStateList l = ColorStateList.valueOf(main);
            tintContentBackground(l, PorterDuff.Mode.DST_IN);
        }

        int btn = colors[2]; // 搜索按钮字体颜色
        if (btn != searchButtonColor) {
            searchButton.setTextColor(btn);
        }

        int cursor = colors[2]; // 光标
        ColorStateList cursorTint = ColorStateList.valueOf(cursor);
        // tintTextCursor skips the work when the color is already applied, and in that case it
        // also skips its own handle tint.
        tintTextCursor(cursorTint, PorterDuff.Mode.SRC_IN);
        tintTextSelectHandles(cursorTint, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        // Same flow as the day-mode callback, using the night palette's entries.
        int main = colors[5]; // 搜索背景

        if (main != contentTintColor) {
            ColorStateList l = ColorStateList.valueOf(main);
            tintContentBackground(l, PorterDuff.Mode.DST_IN);
        }

        int btn = colors[1]; // 搜索按钮字体颜色
        if (btn != searchButtonColor) {
            searchButton.setTextColor(btn);
        }

        int cursor = colors[1]; // 光标
        ColorStateList cursorTint = ColorStateList.valueOf(cursor);

        tintTextCursor(cursorTint, PorterDuff.Mode.SRC_IN);
        tintTextSelectHandles(cursorTint, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setSystemColorRom13AndLess(float romVersion) {
        // A return of -1 leaves the button, cursor and handles unchanged. Otherwise the button is
        // recolored only when it differs from searchButtonColor.
        int color = VThemeIconUtils.getSystemPrimaryColor();
        if (color != -1) {
            if (color != searchButtonColor) {
                searchButton.setTextColor(color);
            }
        }
        if (color != -1) {
            tintTextCursor(ColorStateList.valueOf(color), PorterDuff.Mode.SRC_IN);
            tintTextSelectHandles(ColorStateList.valueOf(color), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public final void setViewDefaultColor() {
        // Restores the stored untinted background and the baseline button color. The cursor and
        // handles are tinted with defaultTint.
        contentLayout.setBackground(contentBackground);
        searchButton.setTextColor(searchButtonColor);
        tintTextCursor(defaultTint, PorterDuff.Mode.SRC_IN);
        tintTextSelectHandles(defaultTint, PorterDuff.Mode.SRC_IN);
    }

    /**
     * onSearchTextChanged follows every edit, onSearchConfirm follows the button or the keyboard
     * search action, onSearchFocus follows a click on the field or indicator, and onSearchClear
     * follows the clear icon.
     */
    public interface SearchListener {
        //输入框文本改变事件
        void onSearchTextChanged(String str);

        //清除按钮点击事件
        void onSearchClear();

        //搜索按钮点击事件
        void onSearchConfirm();

        //聚焦到搜索框事件
        void onSearchFocus();

        //长按事件
        void onSearchLongPress();
    }

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * An inner class, so it reads the enclosing view's contentRect and contentDisableBackground
     * when it draws.
     */
    public final class SearchContentLayout extends LinearLayout {

        public SearchContentLayout(Context context) {
            super(context);
        }

        @Override
        public final void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The overlay is painted after normal drawing and only while the row is disabled. It
            // covers the row's drawing rectangle, which includes its scroll offset.
            if (!this.isEnabled()) {
                this.getDrawingRect(VSearchView2.this.contentRect);
                if (VSearchView2.this.contentDisableBackground != null) {
                    VSearchView2.this.contentDisableBackground.setBounds(VSearchView2.this.contentRect);
                    VSearchView2.this.contentDisableBackground.draw(canvas);
                }

            }
        }
    }
}
