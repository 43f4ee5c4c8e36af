/*
 * Shows a horizontal bottom menu bar: MenuItem2 entries are laid out in a RecyclerView inside a
 * max-width container, and entries beyond maxItemCount move into a VListPopupWindow that opens
 * from a separate more item. The constructor reads style attributes and resource dimensions once.
 * refreshMenuItems then sorts menuItems, splits them into visibleItems and overflowItems, hands
 * visibleItems to MenuAdapter and resizes the container through updateSize and calculateMenuWidth.
 * MenuAdapter binds each row, stretching item widths to fill the measured RecyclerView and showing
 * a dim layer at the end edge when the items do not fit. Configuration changes re-derive colors,
 * the responsive state, the item count and the corner radius, then rebind every row.
 */
package com.torviria.widget.vlinearmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.popup.VListPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.talralin.HoverController;
import app.talralin.HoverUpdateRunnable;
import app.talralin.MenuDismissListener;
import app.talralin.MenuInterpolators;
import app.talralin.MenuItem2;
import app.talralin.MenuItemComparator;
import app.talralin.MenuItemCounts;
import app.talralin.MenuScrollListener;
import app.talralin.NoClickAccessibilityDelegate;
import app.ui.popup.DropDownListItem;
import responsive.ResponsiveCalculator;
import responsive.ResponsiveState;

/**
 * 底部菜单控件。<br>
 * 当有超过最大可显示数量的menu时添加更多按钮并将多余的menu存放在更多弹窗里；<br>
 * 控件适配了手机端与pad端。<br>
 */
@SuppressLint("CustomViewStyleable")
public class VTalraLinView extends LinearLayout {
    private static final String TAG = "VTalraLinView";
    /**
     * Values of talraLinType. Floating bars get rounded corners, side paddings as margins and
     * positive background insets; immersive bars get none of these.
     */
    private final static int TALRALIN_TYPE_FLOAT = 0;
    private final static int TALRALIN_TYPE_IMMERSIVE = 1;

    /**
     * Built from this view before any other field is set. The constructor later assigns its
     * recyclerView and parentView and only then calls initHoverManager.
     */
    public final HoverController hoverHelper;
    /**
     * While true, onConfigurationChanged recomputes maxItemCount from the responsive state.
     * setMaxItems sets it to false, so a count chosen by the caller survives later configuration
     * changes.
     */
    public boolean autoMinWidth = true;
    /**
     * Number of slots in the bar, counting the more item. refreshMenuItems overflows once
     * menuItems holds more entries than this.
     */
    public int maxItemCount;
    /**
     * Zero or less means the phone or tabletpad dimension is used. A positive value replaces that
     * minimum in onBindViewHolder and makes calculateMenuWidth return its dimension width
     * unchanged.
     */
    public int menuItemMinWidth;
    public Context context = null;
    /**
     * Every item given to the bar, sorted in place by MenuItemComparator on each refresh. The more
     * item built in refreshMenuItems goes only into visibleItems, not here.
     */
    public final ArrayList menuItems = new ArrayList<>();

    //正常展示的item
    public final ArrayList visibleItems = new ArrayList<>();
    //更多按钮popuplistwindow弹出item
    public final ArrayList overflowItems = new ArrayList<>();
    public int itemLayoutMode = 1;//1:仅图标布局  2:标题在图标下方的布局 3:标题在图标右侧的布局
    public int iconOnlyItemLayout = 0;
    public int titleBottomItemLayout = 0;
    public int titleRightItemLayout = 0;
    public boolean iconTintFollowTheme = true;
    public boolean titleTintFollowTheme = true;
    public int itemSpace = 0;
    public MenuAdapter menuAdapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public VListPopupWindow popupWindow;
    public int popMaxWidth;
    public int popMinWidth;
    public int maxFontLevel = 4;
    public int uiMode;
    public int popVerticalOffset;
    public int popHorizontalOffset;
    /**
     * Set by refreshMenuItems when menuItems holds more entries than maxItemCount. The same call
     * keeps popupWindow in step: it is dropped when this is false, and created or refilled when it
     * is true.
     */
    public boolean overflowing = false;
    public VTalraLinMaxWidthLayout maxWidthLayout;
    //0:不选中 1:单选 2:多选
    public int menuChoiceMode = 0;
    public MenuChangeListener menuChangeListener;
    public boolean showPopItemIcon = true;
    public Drawable popupBackground = null;
    public Drawable iconMore;
    public int paddingStart = 0;
    public int paddingEnd = 0;
    public int cornerRadius = 0;
    public boolean filletEnable = true;
    /**
     * Read from the vTalraLinType attribute. Assigning it directly skips the resizing, background
     * and rebinding work that setTalraLinType does.
     */
    public int talraLinType = TALRALIN_TYPE_FLOAT;
    /**
     * Gradient overlay at the trailing edge. onBindViewHolder shows it only when the items at
     * minimum width are wider than the RecyclerView.
     */
    public View dimLayer;
    public int dimLayerEndColor = R.color.torviria_vlinearmenu_item_dim_layer_end_color_rom13_5;
    /**
     * Written while binding rows and applied to dimLayer on each bind.
     */
    public boolean dimLayerVisible = false;
    public final MenuInterpolators viewAnimationManager;
    public int backgroundRes;//背景xml文件id
    /**
     * The raw color resources are kept so buildMenuStateColors can rebuild menuIconTint and
     * menuTitleTint after a day/night switch. Zero means no tint list is built.
     */
    public @ColorRes
    int menuItemIconTint;
    public @ColorRes
    int menuItemTitleTint;
    public ColorStateList menuIconTint;//按钮样式需要用
    public ColorStateList menuTitleTint; //按钮样式需要用
    /**
     * Cached in the constructor. When true, the constructor replaces both tint lists with one
     * shared list, and updateBackgroundColor looks up a global background color.
     */
    public boolean globalThemeApplied = false;
    /**
     * Gates only the recoloring branch of onConfigurationChanged. The responsive state, item count
     * and corner radius are refreshed either way.
     */
    public boolean nightModeFollowConfiguration = true;
    /**
     * Recomputed on every configuration change. deviceMode 2 selects the tabletpad dimensions,
     * colors and stroke widths throughout the class.
     */
    public ResponsiveState responsiveState;

    public VTalraLinView(Context context) {
        this(context, null);
    }

    public VTalraLinView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, R.style.VTalraLin_Widget);
        VLogUtils.d(TAG, "VTalraLinView: vlinearmenu_4.1.0.6-\u5468\u4e00 \u4e0b\u5348 2024-01-29 14:46:06.089 CST +0800");
        hoverHelper = new HoverController(this);
        this.context = context;
        this.globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // The responsive state must exist before maxItemCount is derived from it, and before the
        // phone or tabletpad lookups below.
        responsiveState = ResponsiveCalculator.calculateStateForContext(context);
        maxItemCount = MenuItemCounts.getMaxItemCount(context, responsiveState);
        // The same default style is passed here, so attributes missing from the XML fall back to
        // the widget style.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VTalraLinView, 0, R.style.VTalraLin_Widget);
        //style属性
        talraLinType = ta.getInt(R.styleable.VTalraLinView_vTalraLinType, TALRALIN_TYPE_FLOAT);
        iconOnlyItemLayout = ta.getResourceId(R.styleable.VTalraLinView_icon_only_itemLayout, R.layout.torviria_vlinearmenu_icon_only_item_rom13_5);
        titleBottomItemLayout = ta.getResourceId(R.styleable.VTalraLinView_title_buttom_itemLayout, R.layout.torviria_vlinearmenu_title_bottom_item_float_rom13_5);
        titleRightItemLayout = ta.getResourceId(R.styleable.VTalraLinView_title_right_itemLayout, R.layout.torviria_vlinearmenu_title_right_item_rom13_5);
        // Only the resource id is kept. updateBackgroundColor recolors the background only when
        // this id is the built-in menu background.
        backgroundRes = ta.getResourceId(R.styleable.VTalraLinView_android_background, 0);
        menuItemIconTint = ta.getResourceId(R.styleable.VTalraLinView_menuItemIconTint, 0);
        menuItemTitleTint = ta.getResourceId(R.styleable.VTalraLinView_menuItemTitleTint, 0);
        // Either list stays null when its resource attribute is absent.
        menuIconTint = buildMenuStateColors(context, menuItemIconTint);
        menuTitleTint = buildMenuStateColors(context, menuItemTitleTint);
        // Dimensions are read as floats and truncated to whole pixels. calculateMenuWidth later
        // compares paddingStart and paddingEnd against these defaults.
        itemSpace = (int) ta.getDimension(R.styleable.VTalraLinView_itemSpace, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_item_space_rom13_5));
        paddingStart = (int) ta.getDimension(R.styleable.VTalraLinView_paddingStart, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_item_first_padding_start_rom13_5));
        paddingEnd = (int) ta.getDimension(R.styleable.VTalraLinView_paddingEnd, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_item_end_padding_end_rom13_5));
        iconMore = ta.getDrawable(R.styleable.VTalraLinView_iconmore);
        popMaxWidth = (int) ta.getDimension(R.styleable.VTalraLinView_pop_maxPopWidth, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_pop_item_maxWidth_rom13_5));
        popMinWidth = (int) ta.getDimension(R.styleable.VTalraLinView_pop_minPopWidth, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_pop_item_minWidth_rom13_5));
        popVerticalOffset = (int) ta.getDimension(R.styleable.VTalraLinView_pop_verticalOffset, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_pop_verticalOffset_rom13_5));
        popHorizontalOffset = (int) ta.getDimension(R.styleable.VTalraLinView_pop_horizontalOffset, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_pop_horizontalOffset_rom13_5));
        popupBackground = ta.getDrawable(R.styleable.VTalraLinView_pop_Background);
        filletEnable = ta.getBoolean(R.styleable.VTalraLinView_filletEnable, true);
        // With filletEnable the radius follows the system rounding level, and the cornerRadius
        // attribute is ignored. Only when it is off does the attribute apply, defaulting to the
        // level-one dimension.
        if (filletEnable) {
            int roundLevel = VThemeIconUtils.getSystemFilletRadiusResIdByLevel(
                    R.dimen.torviria_vlinearmenu_corner_radius_leve0_rom13_5,
                    R.dimen.torviria_vlinearmenu_corner_radius_leve1_rom13_5,
                    R.dimen.torviria_vlinearmenu_corner_radius_leve2_rom13_5,
                    R.dimen.torviria_vlinearmenu_corner_radius_leve3_rom13_5);
            cornerRadius = VResUtils.getDimensionPixelSize(context, roundLevel);
        } else {
            cornerRadius = (int) ta.getDimension(R.styleable.VTalraLinView_cornerRadius, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_corner_radius_leve1_rom13_5));
        }
        // canSelect only picks the default mode: true gives single choice (1) and false gives none
        // (0). An explicit menuChoiceMode attribute overrides either default.
        boolean canSelect=ta.getBoolean(R.styleable.VTalraLinView_canSelect, false);
        int defMenuChoiceMode = 0;
        if(canSelect){
            defMenuChoiceMode = 1;
        }
        menuChoiceMode = ta.getInt(R.styleable.VTalraLinView_menuChoiceMode,defMenuChoiceMode);
        maxFontLevel = ta.getInteger(R.styleable.VTalraLinView_maxFontLevel, 4);
        // Recycled before any view work; nothing below reads the typed array.
        ta.recycle();

        //控件本身属性
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        setBaselineAligned(false);

        // Elevation and spot-shadow color are set here, and setTalraLinType sets them again.
        int toolbarElevation = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_elevation_rom13_5);
        int toolbarSpotElevation = VResUtils.getColor(context, R.color.torviria_vlinearmenu_icon_spot_shadow_rom13_5);
        setElevation(toolbarElevation);
        setOutlineSpotShadowColor(toolbarSpotElevation);

        //recyclerview放在限制最大宽度的容器中
        LayoutInflater.from(context).inflate(R.layout.torviria_vlinearmenu_container_recyclerview_rom13_5, this, true);
        maxWidthLayout = findViewById(R.id.vlinearmenuview_recyclerview_container);
        recyclerView = findViewById(R.id.vlinearmenuview_recyclerview);
        recyclerView.setAccessibilityDelegate(new NoClickAccessibilityDelegate());
        // Attaches the layout manager and an empty adapter now; refreshMenuItems supplies the data
        // later.
        setupRecyclerView();

        // dimLayer must be found before setDimLayerEndColor, which sets its background directly.
        dimLayer = findViewById(R.id.vlinearmenuview_dim_layer);
        setDimLayerEndColor(dimLayerEndColor);
        recyclerView.addOnScrollListener(new MenuScrollListener(this));
        // Only the night bits are stored, so onConfigurationChanged reacts to day/night switches
        // and not to other uiMode changes.
        uiMode = this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        addOnLayoutChangeListener(new MenuLayoutChangeListener(this));

        //global_theme
        if (globalThemeApplied) {
            // One menu text color is looked up, and its 0.3f-alpha variant fills the first two
            // states. The same list object then serves both icons and titles, which replaces the
            // attribute-based tints.
            int menuIconOnlyItemTextColor = VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, R.color.torviria_vlinearmenu_icon_normal_rom13_5, globalThemeApplied, "text_menu_color"));
            int pressIconOnlyItemTextColor = VViewUtils.colorPlusAlpha(menuIconOnlyItemTextColor, 0.3f);
            menuTitleTint = menuIconTint = VViewUtils.generateStateListColors(pressIconOnlyItemTextColor, pressIconOnlyItemTextColor, menuIconOnlyItemTextColor);
        }

        //背景颜色
        updateBackgroundColor();

        // The RecyclerView and the parent are assigned to the controller before initHoverManager
        // is called.
        hoverHelper.recyclerView = recyclerView;
        VTalraLinView menuView = hoverHelper.menuView;
        ViewGroup rootView = (ViewGroup) menuView.getRootView();
        hoverHelper.parentView = menuView;
        hoverHelper.initHoverManager();
        viewAnimationManager = new MenuInterpolators();
        //设置不跟随系统深浅模式
        VReflectionUtils.setNightMode(this, 0);
    }

    //按选择模式更新非更多按钮的选中状态
    public static void selectMenuItem(VTalraLinView talraLin, MenuItem2 menuItem) {
        // Each flag is 0 or 1. A menuChoiceMode other than 1 or 2 behaves like 0.
        int singleChoice = talraLin.menuChoiceMode == 1 ? 1 : 0;
        int multipleChoice = talraLin.menuChoiceMode == 2 ? 1 : 0;
        // A null item and the more item (menuType 1) are ignored, so the more button takes no part
        // in selection here.
        if (menuItem == null || menuItem.menuType == 1) {
            VLogUtils.w(TAG, "selectedBottomMenuNotMore: this button is null or moreMenu");
            return;
        }
        if (multipleChoice != 0) {
            menuItem.selected = !menuItem.selected;
            menuItem.applyActivated(menuItem.selected);
        } else {
            int size = VCollectionUtils.size(talraLin.menuItems);
            for (int i = 0; i < size; i++) {
                MenuItem2 menuItem2 = (MenuItem2) VCollectionUtils.getItem(talraLin.menuItems, i);
                if (menuItem2 != null && menuItem2.menuType != 1) {
                    menuItem2.selected = singleChoice == 1 && menuItem == menuItem2;
                    menuItem2.applyActivated(menuItem2.selected);
                }
            }
        }
    }

    //选中与悬停状态使用叠加30%透明度的颜色
    public static ColorStateList buildMenuStateColors(Context context, int menuTintRes) {
        // Returns null when the resource id is not available. Otherwise the base color fills the
        // first, third and fifth slots, and its 0.3f-alpha variant fills the second and fourth.
        ColorStateList colorList = null;
        if (VResUtils.isAvailableResId(menuTintRes)) {
            int menuTintColor = VResUtils.getColor(context, menuTintRes);
            colorList = VViewUtils.generateStateListColors(menuTintColor,
                    VViewUtils.colorPlusAlpha(menuTintColor, 0.3f), menuTintColor,
                    VViewUtils.colorPlusAlpha(menuTintColor, 0.3f), menuTintColor);
        }

        return colorList;
    }

    public MenuInterpolators getViewAnimationMananger() {
        return viewAnimationManager;
    }

    @Deprecated
    public void setMode(int mode) {
        setItemLayoutUIMode(mode);
    }

    public void setMaxItems(int maxCount) {
        // autoMinWidth is cleared even when the count does not change, so later configuration
        // changes stop overriding it. Only a different count re-splits the items through
        // refreshMenuItems.
        autoMinWidth = false;
        if (maxItemCount == maxCount) {
            return;
        }
        maxItemCount = maxCount;
        refreshMenuItems();
    }

    public final void updateCornerRadius() {
        // A view without a background returns here, leaving the outline radius untouched.
        Drawable background = getBackground();
        if (background == null) {
            return;
        }
        int strokeWidthResId = R.dimen.torviria_vlinearmenu_background_stroke_width_rom13_5;
        // The stroke width for the inset only matters in the InsetDrawable branch below.
        if (responsiveState != null && responsiveState.deviceMode == 2) {
            strokeWidthResId = R.dimen.torviria_vlinearmenu_tabletpad_background_stroke_width_rom13_5;
        }
        // The radius is cornerRadius for floating bars and 0 for immersive, clamped at zero.
        // Example: floating with cornerRadius 24 gives 24, and immersive gives 0.
        float radius = Math.max(talraLinType == TALRALIN_TYPE_FLOAT ? cornerRadius : 0.0f, 0.0f);
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setCornerRadius(radius);
        } else if (background instanceof InsetDrawable) {
            DrawableWrapper wrapper = (InsetDrawable) background;
            int strokeWidth = VResUtils.getDimensionPixelSize(context, strokeWidthResId);
            // The inner GradientDrawable is rewrapped with left, right and bottom insets equal to
            // the stroke width, and a top inset of 0. The insets are positive for floating bars
            // and negative for immersive ones, so on immersive bars the side and bottom strokes
            // fall outside the view. Padding is then zeroed.
            int inset = talraLinType != TALRALIN_TYPE_FLOAT ? -strokeWidth : strokeWidth;
            Drawable innerDrawable = wrapper.getDrawable();
            if (innerDrawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) innerDrawable;
                gradientDrawable.setCornerRadius(radius);
                VViewUtils.setBackground(this, new InsetDrawable(gradientDrawable, inset, 0, inset, inset));
            }
            VViewUtils.setPadding(this, 0, 0, 0, 0);
        }
        // Applied for any non-null background, whatever its type.
        VViewUtils.setViewRadius(this, radius);
    }

    /**
     * Picks one of four minimum heights, by tabletpad or not and by immersive or floating. It then
     * caps the container width with calculateMenuWidth; a -2 result is passed to setMaximumWidth
     * as it is.
     */
    public final void updateSize(int talraLinType) {
        int newMinHeight = -2;
        if (responsiveState != null && responsiveState.deviceMode == 2) {
            if (talraLinType == TALRALIN_TYPE_IMMERSIVE) {
                newMinHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_tabletpad_height_immesive_rom13_5);
            } else {
                newMinHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_tabletpad_height_rom13_5);
            }
        } else {
            if (talraLinType == TALRALIN_TYPE_IMMERSIVE) {
                newMinHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_height_immesive_rom13_5);
            } else {
                newMinHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_height_rom13_5);
            }
        }
        VViewUtils.setMinimumHeight(recyclerView, newMinHeight);
        int maxWidth = calculateMenuWidth(talraLinType);
        calculateMenuWidth(maxWidth);
        maxWidthLayout.setMaximumWidth(maxWidth);
        maxWidthLayout.requestLayout();
    }

    /**
     * Starts from a width dimension chosen by device mode and bar type. On floating tabletpad bars
     * the width also depends on how many entries visibleItems holds: 1–4, 5–6, or 7 or more, and
     * -2 for none. After the early returns, the width is adjusted only when the paddings still
     * equal the defaults and maxItemCount still equals the responsive default.
     */
    public final int calculateMenuWidth(int talraLinType) {

        int slotsMenuWidth;

        int maxCount = VCollectionUtils.size(visibleItems);
        if (responsiveState != null && responsiveState.deviceMode == 2) {
            if (talraLinType == TALRALIN_TYPE_IMMERSIVE) {
                slotsMenuWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_tabletpad_width_immesive_rom13_5);
            } else {
                if (maxCount >= 7) {
                    slotsMenuWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_tabletpad_maxwidth_7_rom13_5);
                } else if (maxCount >= 5) {
                    slotsMenuWidth = VResUtils.getDimensionPixelSize(context, R.dimen.originui_vlinearmenu_tabletpad_maxwidth_5_6_rom13_5);
                } else if (maxCount >= 1) {
                    slotsMenuWidth = VResUtils.getDimensionPixelSize(context, R.dimen.originui_vlinearmenu_tabletpad_maxwidth_1_4_rom13_5);
                } else {
                    slotsMenuWidth = -2;
                }
            }
        } else {
            if (talraLinType == TALRALIN_TYPE_IMMERSIVE) {
                slotsMenuWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_width_immesive_rom13_5);
            } else {
                slotsMenuWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_width_rom13_5);
            }
        }

        if (slotsMenuWidth < 0) {
            //宽度为wrap_content时直接返回
            return slotsMenuWidth;
        } else {
            //代码设置了按钮最小宽度时不做调整
            if (menuItemMinWidth > 0) {
                return slotsMenuWidth;
            }
        }

        // The constructor truncates with (int) getDimension, which matches
        // getDimensionPixelOffset, while the pixel-size lookup rounds. Checking both pairs treats
        // either form as the default padding.
        int paddingStart_default = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_item_first_padding_start_rom13_5);
        int paddingEnd_default = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_item_end_padding_end_rom13_5);
        int originPaddingStart = context.getResources().getDimensionPixelOffset(R.dimen.torviria_vlinearmenu_item_first_padding_start_rom13_5);
        int originPaddingEnd = context.getResources().getDimensionPixelOffset(R.dimen.torviria_vlinearmenu_item_end_padding_end_rom13_5);

        if ((paddingStart == paddingStart_default && paddingEnd == paddingEnd_default)
            || (originPaddingStart == paddingStart && originPaddingEnd == paddingEnd)) {
            // A count changed through setMaxItems keeps the plain dimension width.
            if (MenuItemCounts.getMaxItemCount(context, responsiveState) != maxItemCount) {
                return slotsMenuWidth;
            }
            int menuItemMinWidth_default;
            if (menuItemMinWidth <= 0) {
                if (responsiveState != null && responsiveState.deviceMode == 2) {
                    menuItemMinWidth_default = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_tabletpad_menuitem_minwidth_rom13_5);
                } else {
                    menuItemMinWidth_default = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_menuitem_minwidth_rom13_5);
                }
            } else {
                menuItemMinWidth_default = menuItemMinWidth;
            }
            // Width needed for maxItemCount items at minimum width, plus the default paddings.
            int slotsMenuDefWidth = menuItemMinWidth_default * maxItemCount + paddingStart_default + paddingEnd_default;
            int offset = slotsMenuWidth - slotsMenuDefWidth;
            //宽度略小于按钮所需宽度时补齐差值
            if (offset < 0 && Math.abs(offset) < maxItemCount * 1) {
                slotsMenuWidth = slotsMenuWidth - offset;
            }
        }
        return slotsMenuWidth;
    }

    @Deprecated
    public List<MenuItem2> getListMenu() {
        return menuItems;
    }

    public List<MenuItem2> getListMenuNew() {
        // Returns a fresh list, so callers may add or remove entries without touching menuItems;
        // the MenuItem2 objects themselves are shared.
        List<MenuItem2> list = new ArrayList<>();
        if (menuItems != null) {
            list.addAll(menuItems);
        }
        return list;
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    /**
     * Creates the layout manager and the adapter once and reattaches them on later calls, so the
     * same adapter instance survives refreshes.
     */
    public final void setupRecyclerView() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        if (menuAdapter == null) {
            menuAdapter = new MenuAdapter(recyclerView);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(menuAdapter);
    }

    /**
     * Rebuilds both derived lists from menuItems, and null entries are skipped. Example with
     * maxItemCount 5 and seven items: indexes 0–3 are visible; index 4 adds a more item in slot 4
     * and itself goes to overflow, together with 5 and 6. The bar shows five slots and the popup
     * three. With exactly five items nothing overflows and all five show.
     */
    public final void refreshMenuItems() {
        visibleItems.clear();
        overflowItems.clear();
        overflowing = VCollectionUtils.size(menuItems) > maxItemCount;
        // Sorting comes before the split, so the comparator decides which items stay visible and
        // which move to the popup.
        Collections.sort(menuItems, new MenuItemComparator());
        for (int i = 0; i < VCollectionUtils.size(menuItems); i++) {
            MenuItem2 menuItem2 = (MenuItem2) VCollectionUtils.getItem(menuItems, i);
            if (menuItem2 == null) {
                continue;
            }
            if (!overflowing) {
                visibleItems.add(menuItem2);
            } else {
                int maxIndex = (maxItemCount - 1);
                if (i < maxIndex) {
                    visibleItems.add(menuItem2);
                } else {
                    if (i == maxIndex) {
                        // The more item carries iconMore, a null title and maxIndex. menuType 1
                        // marks it for the adapter's click handling and for the selection logic.
                        MenuItem2 moreMenu = new MenuItem2(iconMore, null, maxIndex);
                        moreMenu.menuType = 1;
                        visibleItems.add(moreMenu);
                    }
                    overflowItems.add(menuItem2);
                }
            }
        }
        setupRecyclerView();
        // setData takes itemLayoutMode as its item type and talraLinType as its layout type.
        menuAdapter.setData(visibleItems, itemLayoutMode, itemSpace, talraLinType);
        // Runs after the split because calculateMenuWidth counts visibleItems.
        updateSize(talraLinType);
        if (!overflowing) {
            // Dropping the window means the next overflow builds a new one, with the current pop
            // widths, background and listeners.
            popupWindow = null;
        } else {
            if (popupWindow != null) {
                fillPopupWindowItems(overflowItems);
            } else {
                // A new window is filled first and then configured: anchor alignment 1, fixed item
                // minimum and maximum widths from the pop attributes, an optional background, and
                // listeners for item clicks and dismissal. An existing window keeps the settings
                // it was created with and only has its items refilled.
                popupWindow = new VListPopupWindow(this.context, null);
                fillPopupWindowItems(overflowItems);
                VListPopupWindow window = popupWindow;
                window.anchorAlignment = 1;
                window.itemMaxWidth = popMaxWidth;
                window.autoMaxWidth = false;
                window.itemMinWidth = popMinWidth;
                window.autoMinWidth = false;
                if (popupBackground != null) {
                    window.setBackgroundDrawable(popupBackground);
                }
                ((ListPopupWindow) popupWindow).setOnItemClickListener(new app.talralin.MenuItemClickListener(VTalraLinView.this));
                popupWindow.setOnDismissListener(new MenuDismissListener());
            }
        }
    }

    /**
     * Each non-null MenuItem2 becomes a DropDownListItem that copies its enabled state, title and
     * selection, and also its icon when showPopItemIcon is true. popupWindow must already be set.
     * An empty result only logs a warning; the popup's list is still replaced with it.
     */
    public final void fillPopupWindowItems(ArrayList sourceItems) {
        ArrayList<DropDownListItem> items = new ArrayList<>();
        for (int i = 0; i < VCollectionUtils.size(sourceItems); i++) {
            MenuItem2 overflow = (MenuItem2) VCollectionUtils.getItem(sourceItems, i);
            if (overflow != null) {
                DropDownListItem listItem = new DropDownListItem();
                items.add(listItem);
                listItem.itemEnable = overflow.enabled;
                listItem.title = overflow.title;
                listItem.itemSelected = overflow.selected;
                listItem.leftIcon = showPopItemIcon ? overflow.icon : null;
            }
        }
        VListPopupWindow window = popupWindow;
        if (VCollectionUtils.isEmpty(items)) {
            VLogUtils.w("VListPopupWindow", "setItemInfo: data should not be null!");
        }
        VCollectionUtils.clearAndAddAll(window.items, items);
    }

    public int getMenuSelectedChoiceMode() {
        return this.menuChoiceMode;
    }

    public void setMenuSelectedChoiceMode(int choiceMode) {
        // The new mode is also pushed to an existing popup, and every row is rebound so the bound
        // items follow the new rule.
        this.menuChoiceMode = choiceMode;
        if (popupWindow != null) {
            popupWindow.choiceMode = choiceMode;
        }
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    //Adapter
    public final class MenuAdapter extends RecyclerView.Adapter {
        public final ArrayList items = new ArrayList<>();
        public int menuType;
        public int layoutType;
        public int itemSpacing;
        public int visibleCount;
        public final RecyclerView recyclerView;

        public MenuAdapter(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /**
         * menuType receives the layout mode (1 icon only, 2 title below, 3 title right) and
         * layoutType the bar type. visibleCount counts the non-null entries and is the divisor for
         * sharing width in onBindViewHolder.
         */
        public final void setData(ArrayList items, int itemType, int itemSpacing, int layoutType) {
            this.menuType = itemType;
            this.layoutType = layoutType;
            this.itemSpacing = itemSpacing;
            VCollectionUtils.clearAndAddAll(this.items, items);
            int vieCount = 0;
            for (int i = 0; i < VCollectionUtils.size(this.items); i++) {
                MenuItem2 menuItem2 = (MenuItem2) VCollectionUtils.getItem(this.items, i);
                if (menuItem2 != null) {
                    vieCount++;
                }
            }
            this.visibleCount = vieCount;
        }

        @Override
        public final int getItemCount() {
            return VCollectionUtils.size(items);
        }

        @Override
        public final int getItemViewType(int position) {
            // Every position gets the same view type, chosen from the layout mode: mode 1 gives 1,
            // mode 3 gives 2, and any other mode gives 4 for immersive bars or 3 for floating
            // ones.
            switch (menuType) {
                case 1:
                    return 1;
                case 3:
                    return 2;
                default:
                    return layoutType == TALRALIN_TYPE_IMMERSIVE ? 4 : 3;
            }
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int resId = 0;
            if (viewType == 1) {
                resId = iconOnlyItemLayout;
            } else if (viewType == 2) {
                resId = titleRightItemLayout;
            } else {
                // Types 3 and 4 share the title-below path. If the configured layout is one of the
                // two built-in ones, the one matching the bar type is used; a custom layout is
                // used for both types.
                if (titleBottomItemLayout == R.layout.torviria_vlinearmenu_title_bottom_item_float_rom13_5
                        || titleBottomItemLayout == R.layout.torviria_vlinearmenu_title_bottom_item_immersive_rom13_5) {
                    if (layoutType == TALRALIN_TYPE_IMMERSIVE) {
                        resId = R.layout.torviria_vlinearmenu_title_bottom_item_immersive_rom13_5;
                    } else {
                        resId = R.layout.torviria_vlinearmenu_title_bottom_item_float_rom13_5;
                    }
                } else {
                    resId = titleBottomItemLayout;
                }
            }
            // Inflated with attach set to false, because RecyclerView adds the view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
            return new MenuItemViewHolder(v);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
            MenuItemViewHolder vh = (MenuItemViewHolder) holder;
            MenuItem2 item = (MenuItem2) VCollectionUtils.getItem(items, pos);
            int width = recyclerView.getMeasuredWidth();
            int menuItemWidth;
            Context context = VTalraLinView.this.context;
            // Starts from menuItemMinWidth, or from the phone or tabletpad minimum when that is
            // zero or less.
            int minItemWidth = VTalraLinView.this.menuItemMinWidth;
            if (minItemWidth <= 0) {
                if (VTalraLinView.this.responsiveState != null
                    && VTalraLinView.this.responsiveState.deviceMode == 2) {
                    minItemWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_tabletpad_menuitem_minwidth_rom13_5);
                } else {
                    minItemWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_menuitem_minwidth_rom13_5);
                }
            }
            menuItemWidth = minItemWidth;
            int itemCount = getItemCount();
            // With no non-null items nothing is shared, the items keep the minimum width and the
            // dim layer is hidden.
            if (visibleCount <= 0) {
                VViewUtils.setVisibility(VTalraLinView.this.dimLayer, GONE);
            } else {
                // Subtracts all item widths, the gaps between items and both paddings from the
                // measured width, then splits any positive remainder evenly. Example: width 1000,
                // minimum 150, five items, spacing 10 and paddings of 20 and 20 give
                // 1000−750−40−20−20 = 170, so each item is 184. Immersive bars add the paddings
                // back, giving 210 and 192. Integer division leaves up to visibleCount−1 pixels
                // unused.
                int extanded = width - menuItemWidth * visibleCount;
                extanded = extanded - (visibleCount - 1) * itemSpacing;
                extanded = extanded - VTalraLinView.this.paddingStart;
                extanded = extanded - VTalraLinView.this.paddingEnd;
                if (layoutType == TALRALIN_TYPE_IMMERSIVE) {
                    extanded += (VTalraLinView.this.paddingStart + VTalraLinView.this.paddingEnd);
                }
                // A negative remainder means the rows cannot fit at minimum width, so the fading
                // overlay is shown at the end.
                VTalraLinView.this.dimLayerVisible = extanded < 0;
                menuItemWidth = extanded > 0 ? menuItemWidth + extanded / visibleCount : menuItemWidth;
            }
            VViewUtils.setWidth(vh.itemRoot, menuItemWidth);
            VViewUtils.setVisibility(VTalraLinView.this.dimLayer, VTalraLinView.this.dimLayerVisible ? VISIBLE : GONE);
            Drawable display = item.icon;
            vh.iconButton.setImageDrawable(display);
            VViewUtils.setImageTintList(vh.iconButton, VTalraLinView.this.menuIconTint);
            View itemview = vh.itemView;
            // On floating bars the first and last rows carry the bar paddings as margins, and on
            // immersive bars none. Inner rows get itemSpacing before them, which matches the gaps
            // subtracted above.
            if (pos == 0) {
                VViewUtils.setMarginStart(itemview, layoutType == TALRALIN_TYPE_IMMERSIVE ? 0 : VTalraLinView.this.paddingStart);
            } else {
                VViewUtils.setMarginStart(itemview, itemSpacing);
            }
            if (pos == itemCount - 1) {
                VViewUtils.setMarginEnd(itemview, layoutType == TALRALIN_TYPE_IMMERSIVE ? 0 : VTalraLinView.this.paddingEnd);
            } else {
                VViewUtils.setMarginEnd(itemview, 0);
            }
            //显示文字
            VViewUtils.setVisibility(vh.titleView, !TextUtils.isEmpty(item.title) ? VISIBLE : GONE);
            TextView textView = vh.titleView;
            if (VViewUtils.isVisibility(textView)) {
                textView.setText(item.title);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                VFontSizeLimitUtils.resetFontsizeIfneeded(VTalraLinView.this.context, textView, VTalraLinView.this.maxFontLevel);
                //文字状态色
                VViewUtils.setTextColor(textView, VTalraLinView.this.menuTitleTint);
                VTextWeightUtils.setTextWeightRom14(textView, 50);
            }
            // Icon and title are hidden from accessibility, so the item root, described by the
            // title, is announced as one element.
            vh.iconButton.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            if (VViewUtils.isVisibility(textView)) {
                textView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
            vh.itemRoot.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
            vh.itemRoot.setContentDescription(item.title);
            ViewCompat.setAccessibilityDelegate(vh.itemRoot, new MenuAccessibilityDelegate());
            // The more item opens the popup on click. If the popup is already open but anchored to
            // a view other than this root, an ItemPopupRunnable is posted for this holder.
            if (item.menuType == 1) {
                vh.itemRoot.setOnClickListener(new MoreItemClickListener(this, vh));
                if (popupWindow != null && popupWindow.isShowing()
                        && vh.itemRoot != ((ListPopupWindow) popupWindow).getAnchorView()) {
                    vh.itemRoot.post(new ItemPopupRunnable(vh));
                }
            } else {
                vh.itemRoot.setOnClickListener(new MenuItemClickListener(this, item));
            }
            //设置按钮点击动画
            VViewUtils.setClickAnimByTouchListener(vh.itemRoot);

            VViewUtils.setVisibility(vh.itemRoot, VISIBLE);
            // The bound views are stored on the item, so later setters such as setMenuIconTint,
            // setMenuTitleTint and setMaxFontLevel can reach them without the adapter.
            item.inflated = true;
            item.itemRootView = itemview;
            item.anchorView = vh.itemRoot;
            item.hoverView = vh.anchorView;
            item.arrowButton = vh.iconButton;
            item.textView = vh.titleView;
            item.applyEnabled(item.enabled);

            boolean noneChoice = VTalraLinView.this.menuChoiceMode == 0;
            boolean multipleChoice = VTalraLinView.this.menuChoiceMode == 2;
            // The more item looks activated while its popup is open. popupWindow is set here
            // because the refresh that adds the more item also creates or keeps the window.
            if (item.menuType == 1) {
                if (popupWindow.isShowing()) {
                    item.applyActivated(true);
                } else {
                    item.applyActivated(false);
                }
            } else {
                // Modes 0 and 2 follow each item's own selected flag and only touch views whose
                // selected state differs from it.
                if (noneChoice) {
                    if (itemview.isSelected() != item.selected) {
                        item.applyActivated(item.selected);
                    }
                } else if (multipleChoice) {
                    if (itemview.isSelected() != item.selected) {
                        item.applyActivated(item.selected);
                    }
                } else {
                    // Single choice: the last selected non-more item in menuItems wins, so at most
                    // one row shows as activated even if several flags are set.
                    MenuItem2 menuItem2 = null;
                    for (int i = 0; i < VCollectionUtils.size(menuItems); i++) {
                        MenuItem2 mi = (MenuItem2) VCollectionUtils.getItem(menuItems, i);
                        if (mi != null && mi.menuType != 1) {
                            if (mi.selected) {
                                menuItem2 = mi;
                            }
                        }
                    }
                    if (item == menuItem2) {
                        if (itemview.isSelected() != true) {
                            item.applyActivated(true);
                        }
                    } else {
                        if (itemview.isSelected() != false) {
                            item.applyActivated(false);
                        }
                    }
                }
            }
        }
    }

    //ViewHolder
    public final class MenuItemViewHolder extends RecyclerView.ViewHolder {

        public final ImageButton iconButton;
        public final TextView titleView;
        public final View itemView;
        public final View itemRoot;
        public final View anchorView;

        public MenuItemViewHolder(@NonNull View itemRootView) {
            super(itemRootView);
            iconButton = itemRootView.findViewById(R.id.icon);
            titleView = itemRootView.findViewById(R.id.title);
            this.itemView = itemRootView;
            itemRoot = itemRootView.findViewById(R.id.item_root);
            anchorView = itemRootView.findViewById(R.id.item_anchorview);
        }
    }

    public void setNightModeFollowConfigurationChange(boolean NightModeFollowConfigurationChange) {
        // Affects only later configuration changes; colors already applied stay as they are.
        this.nightModeFollowConfiguration = NightModeFollowConfigurationChange;
    }

    @Override
    public final void onFinishInflate() {
        // Runs for bars inflated from XML. It rounds the background, then turns off child clipping
        // on this view and on a ViewGroup parent, so children may draw outside their bounds.
        super.onFinishInflate();
        updateCornerRadius();
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).setClipChildren(false);
        }
        this.setClipChildren(false);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resizes on attach so the container height and maximum width reflect the current
        // responsive state and items.
        updateSize(talraLinType);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the hover targets when the bar leaves the window.
        hoverHelper.clearHoverTargets();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // When following the configuration, a day/night switch rebuilds the dim gradient, the
        // background and any tint lists that follow the theme; popup icons are retinted in place
        // with SRC_IN. Whether or not night mode changed, the responsive state is then recomputed,
        // maxItemCount is refreshed while autoMinWidth holds, and the floating radius follows the
        // system level.
        super.onConfigurationChanged(newConfig);
        int newUiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (nightModeFollowConfiguration && uiMode != newUiMode) {
            uiMode = newUiMode;
            setDimLayerEndColor(dimLayerEndColor);
            updateBackgroundColor();
            if (iconTintFollowTheme) {
                menuIconTint = buildMenuStateColors(context, menuItemIconTint);
                if (popupWindow != null) {
                    ArrayList<DropDownListItem> items = new ArrayList<>();
                    VCollectionUtils.addAll(items, popupWindow.items);
                    for (int i = 0; i < VCollectionUtils.size(items); i++) {
                        DropDownListItem listItem = VCollectionUtils.getItem(items, i);
                        VViewUtils.tintDrawableColor(listItem.leftIcon, menuIconTint, PorterDuff.Mode.SRC_IN);
                        VViewUtils.tintDrawableColor(null, menuIconTint, PorterDuff.Mode.SRC_IN);
                    }
                }
            }
            if (titleTintFollowTheme) {
                menuTitleTint = buildMenuStateColors(context, menuItemTitleTint);
            }
        }
        responsiveState = ResponsiveCalculator.calculateStateForContext(context);
        //刷新最大item数量
        if (autoMinWidth) {
            int newMaxCount = MenuItemCounts.getMaxItemCount(context, responsiveState);
            if (newMaxCount != maxItemCount) {
                maxItemCount = newMaxCount;
                refreshMenuItems();
            }
        }
        //自动适配最新的圆角配置
        if (filletEnable && talraLinType == TALRALIN_TYPE_FLOAT) {
            int roundLevel = VThemeIconUtils.getSystemFilletRadiusResIdByLevel(
                    R.dimen.torviria_vlinearmenu_corner_radius_leve0_rom13_5,
                    R.dimen.torviria_vlinearmenu_corner_radius_leve1_rom13_5,
                    R.dimen.torviria_vlinearmenu_corner_radius_leve2_rom13_5,
                    R.dimen.torviria_vlinearmenu_corner_radius_leve3_rom13_5);
            int curRoundLevel = VResUtils.getDimensionPixelSize(context, roundLevel);
            if (cornerRadius != curRoundLevel) {
                cornerRadius = curRoundLevel;
                updateCornerRadius();
            }
        }
        // Posted so that every row is rebound later on the main thread, picking up the new tints,
        // widths and selection.
        post(new Runnable() {
            @Override
            public void run() {
                menuAdapter.notifyDataSetChanged();
            }
        });
    }

    public final void updateBackgroundColor() {
        // Applies only when the background attribute was the built-in menu background; any other
        // background is left alone, and a missing one returns below.
        if (backgroundRes != R.drawable.torviria_vlinearmenu_background_rom13_5) {
            return;
        }
        Drawable backgroundDrawable = getBackground();
        if (backgroundDrawable == null) {
            return;
        }
        int resId = R.color.torviria_vlinearmenu_background_color_rom13_5;
        int strokeResId = R.color.torviria_vlinearmenu_background_stroke_color_rom13_5;
        int strokeWidthResId = R.dimen.torviria_vlinearmenu_background_stroke_width_rom13_5;
        if (responsiveState != null && responsiveState.deviceMode == 2) {
            resId = R.color.torviria_vlinearmenu_tabletpad_background_color_rom13_5;
            strokeResId = R.color.torviria_vlinearmenu_tabletpad_background_stroke_color_rom13_5;
            strokeWidthResId = R.dimen.torviria_vlinearmenu_tabletpad_background_stroke_width_rom13_5;
        }

        // The fill color may be replaced by a global-theme color when globalThemeApplied is set.
        int globalColor = VGlobalThemeUtils.getGlobalIdentifier(context, resId, globalThemeApplied, "vivo_window_statusbar_bg_color");

        int bottomMenuBackGroundColor = VResUtils.getColor(context, globalColor);
        int strokeWidth = VResUtils.getDimensionPixelSize(context, strokeWidthResId);
        int strokeColor = VResUtils.getColor(context, strokeResId);

        // A GradientDrawable gets the stroke and fill directly. An InsetDrawable's inner
        // GradientDrawable gets them and is rewrapped with the same insets as in
        // updateCornerRadius, with padding cleared. Any other drawable is tinted with the fill
        // color.
        if (backgroundDrawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) backgroundDrawable;
            gradientDrawable.setStroke(strokeWidth, strokeColor);
            gradientDrawable.setColor(bottomMenuBackGroundColor);
            VViewUtils.setBackground(this, gradientDrawable);
        } else if (backgroundDrawable instanceof InsetDrawable) {
            DrawableWrapper wrapper = (InsetDrawable) backgroundDrawable;
            int inset;
            if (talraLinType == TALRALIN_TYPE_FLOAT) {
                inset = strokeWidth;
            } else {
                inset = -strokeWidth;
            }
            Drawable innerDrawable = wrapper.getDrawable();
            if (innerDrawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) innerDrawable;
                gradientDrawable.setStroke(strokeWidth, strokeColor);
                gradientDrawable.setColor(bottomMenuBackGroundColor);
                VViewUtils.setBackground(this, new InsetDrawable(gradientDrawable, inset, 0, inset, inset));
            }
            VViewUtils.setPadding(this, 0, 0, 0, 0);
        } else {
            VViewUtils.setBackgroundTintList(this, ColorStateList.valueOf(bottomMenuBackGroundColor));
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Hover geometry is refreshed after every measure; the update is posted, so it runs after
        // the current pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View hoverView = hoverHelper.recyclerView;
        if (hoverView != null) {
            hoverView.post(new HoverUpdateRunnable(hoverHelper));
        }
    }

    //最大字体等级，默认4
    public void setMaxFontLevel(int maxLevel) {
        // Stores the level for later binds and applies it again to titles that are already bound.
        this.maxFontLevel = maxLevel;
        if (VCollectionUtils.isEmpty(menuItems) || context == null) {
            return;
        }
        for (int i = 0; i < VCollectionUtils.size(menuItems); i++) {
            MenuItem2 item = (MenuItem2) VCollectionUtils.getItem(visibleItems, i);
            if (item != null) {
                VFontSizeLimitUtils.resetFontsizeIfneeded(context, item.textView, maxLevel);
            }
        }
    }

    /**
     * 设置按钮布局
     * <p>
     * mode 1:仅图标布局  2:标题在图标下方的布局 3:标题在图标右侧的布局
     */
    public void setItemLayoutUIMode(int mode) {
        // Out-of-range modes are logged and ignored. A new mode applies at the next
        // refreshMenuItems or setTalraLinType.
        if (mode >= 1 && mode <= 3) {
            itemLayoutMode = mode;
        } else {
            VLogUtils.e(TAG, "set invalid mode!");
        }
    }

    /**
     * 更多弹窗图标是否显示弹窗图标 icon
     */
    public void setShowPopItemIcon(boolean showIcon) {
        // Read by fillPopupWindowItems, so it takes effect at the next refreshMenuItems.
        showPopItemIcon = showIcon;
    }

    /**
     * 更多弹窗背景调整
     */
    public void setPopupMenuBackground(Drawable background) {
        // Used only when refreshMenuItems creates a new popup window.
        this.popupBackground = background;
    }

    /**
     * 设置底部菜单选中状态
     */
    @Deprecated
    public void setSeletedState(boolean state) {
        // true gives single choice and false none. Unlike setMenuSelectedChoiceMode, it updates
        // neither the popup nor the bound rows.
        menuChoiceMode = state ? 1 : 0;
    }

    /**
     * 设置按钮样式的图标着色
     */
    public void setMenuIconTint(ColorStateList menuTint) {
        // Turns off iconTintFollowTheme, so a day/night switch no longer replaces this list, then
        // retints the icons of items already bound.
        this.menuIconTint = menuTint;
        iconTintFollowTheme = false;
        if (VCollectionUtils.isEmpty(menuItems) || context == null) {
            return;
        }
        for (int i = 0; i < VCollectionUtils.size(menuItems); i++) {
            MenuItem2 item = (MenuItem2) VCollectionUtils.getItem(visibleItems, i);
            if (item != null) {
                VViewUtils.setImageTintList(item.arrowButton, menuIconTint);
            }
        }
    }

    /**
     * 设置按钮样式的图标文字
     */
    public void setMenuTitleTint(ColorStateList menuTint) {
        // Turns off titleTintFollowTheme, so a day/night switch no longer replaces this list, then
        // recolors the titles already bound.
        this.menuTitleTint = menuTint;
        titleTintFollowTheme = false;
        if (VCollectionUtils.isEmpty(menuItems) || context == null) {
            return;
        }
        for (int i = 0; i < VCollectionUtils.size(menuItems); i++) {
            MenuItem2 item = (MenuItem2) VCollectionUtils.getItem(visibleItems, i);
            if (item != null) {
                VViewUtils.setTextColor(item.textView, menuTitleTint);
            }
        }
    }

    /**
    * 设置按钮样式中tab之间间隔距离
    */
    public void setItemSpace(int width) {
        // The adapter keeps its own spacing from setData, so bound items pick up the new value at
        // the next refreshMenuItems or setTalraLinType.
        this.itemSpace = width;
        requestLayout();
    }

    /**
     * 代码设置按钮最小宽度
     * 如果设置了最小宽度，控件不会做其他特殊处理
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setMenuItemMinWidth(int minWidth) {
        // A positive width replaces the default item minimum and turns off calculateMenuWidth's
        // adjustment. The rebind applies it to the rows, and equal values return early.
        if (menuItemMinWidth == minWidth) {
            return;
        }
        this.menuItemMinWidth = minWidth;
        if(menuAdapter == null){
            return;
        }
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * 设置底边栏容器的圆角大小，仅悬浮类型生效
     */
    public void setCornerRadius(int radius) {
        if (cornerRadius == radius) {
            return;
        }
        // updateCornerRadius reshapes the background and the outline with the new value.
        cornerRadius = radius;
        updateCornerRadius();
    }

    /**
     * 设置菜单类型：0 悬浮，1 沉浸
     */
    public void setTalraLinType(int type) {
        // Order: size first, then background radius and insets, then elevation and shadow, then a
        // fresh setData so that later binds use the new bar type and its view type.
        talraLinType = type;
        updateSize(talraLinType);
        updateCornerRadius();

        int toolbarElevation = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_elevation_rom13_5);
        int toolbarSpotElevation = VResUtils.getColor(context, R.color.torviria_vlinearmenu_icon_spot_shadow_rom13_5);
        setElevation(toolbarElevation);
        setOutlineSpotShadowColor(toolbarSpotElevation);
        setupRecyclerView();
        menuAdapter.setData(visibleItems, itemLayoutMode, itemSpace, talraLinType);
        invalidate();
    }

    public int getTalraLinType() {
        return talraLinType;
    }

    /**
     * Builds a two-stop linear gradient from transparent to the given color, running toward the
     * trailing edge, with only the trailing corners rounded by the current cornerRadius. The radii
     * array lists x and y for the top-left, top-right, bottom-right and bottom-left corners, so
     * LTR rounds the right pair and RTL the left pair.
     */
    public void setDimLayerEndColor(@ColorRes int colorRes) {
        dimLayerEndColor = colorRes;
        int color = VResUtils.getColor(context, colorRes);
        GradientDrawable bor2 = new GradientDrawable();
        float[] radii;
        GradientDrawable.Orientation orientation;
        //遮罩位于末端，仅末端一侧带圆角
        if (VDisplayUtils.isRtl(context)) {
            radii = new float[]{cornerRadius, cornerRadius, 0.0f, 0.0f, 0.0f, 0.0f, cornerRadius, cornerRadius};
            orientation = GradientDrawable.Orientation.RIGHT_LEFT;
        } else {
            radii = new float[]{0.0f, 0.0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0.0f, 0.0f};
            orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        }
        bor2.setCornerRadii(radii);
        bor2.setOrientation(orientation);
        // 0x00FFFFFF has zero alpha, so the overlay fades in toward the end.
        bor2.setColors(new int[]{0x00FFFFFF, color});
        bor2.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        dimLayer.setBackground(bor2);
    }

    public VListPopupWindow getPopupWindow() {
        return popupWindow;
    }

    public ResponsiveState getResponsiveState() {
        return responsiveState;
    }

    /**
     * Its single method has an empty default body, so implementers need not override it.
     */
    public interface MenuChangeListener {

        @Deprecated
        default void onMenuChanged(int showIndex) {

        }
    }

    /**
     * 设置hover效果
     */
    public void setHoverEffect(Object hoverEffect) {
        // Old targets are cleared before the new manager replaces the previous one, then a posted
        // update refreshes hover geometry.
        hoverHelper.clearHoverTargets();
        hoverHelper.hoverManager = hoverEffect;
        View hoverView = hoverHelper.recyclerView;
        if (hoverView != null) {
            hoverView.post(new HoverUpdateRunnable(hoverHelper));
        }
    }

    /**
     * 设置hover效果开启与关闭
     */
    public void setHoverEffectEnable(boolean enable) {
        // Acts only on a change. Disabling clears the hover targets; enabling sets up the manager
        // again and posts an update.
        if (hoverHelper.hoverEnabled != enable) {
            hoverHelper.hoverEnabled = enable;
            if (!enable) {
                hoverHelper.clearHoverTargets();
            } else {
                hoverHelper.initHoverManager();
                View hoverView = hoverHelper.recyclerView;
                if (hoverView != null) {
                    hoverView.post(new HoverUpdateRunnable(hoverHelper));
                }
            }
        }
    }
}
