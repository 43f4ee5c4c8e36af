/*
 * Bottom navigation bar that builds items from icon resources and titles, keeps icon state for
 * each item, and switches the host screen's tab when an item is selected. Taps reach
 * setItemSelected through the menu click listener installed in the constructor. setItemSelected
 * resets the old item's icon, marks the new item, applies its selected icon and then calls
 * handleItemSelection. handleItemSelection drives the activity held by the registered listener:
 * tab switch, accessibility announcement, event report, toolbar title and menu. Item text colors
 * come either from theme resources or from system colors, and updateSystemColor recomputes them on
 * configuration and visibility changes.
 */
package com.torviria.widget.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.navigation.navigation.VNavMenuItem;
import com.torviria.widget.navigation.navigation.VNavigationBarViewInternal;
import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.activity.MusicMainActivity;
import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.scene.SegmentScene;
import com.airbnb.lottie.LottieDrawable;

import app.util.TalkBackUtil;

import java.util.HashMap;

import app.model.MusicMainNavigationListener;
import app.model.MusicMainAccessibilityDelegate;

/**
 * 底部导航栏组件
 */
public class VBottomNavigationView extends VNavigationBarViewInternal {

    /**
     * Tag for every log line this view writes.
     */
    private static final String MODULE_TAG = "vbottomnavigationview_4.1.0.5";

    // 回调接口
    public interface Callback {
        void perform();
    }

    // 导航项选择监听器
    public interface ItemSelectedListener {}

    /**
     * Kept only as named aliases of the superclass listener types; the deprecated setters at the
     * end forward them unchanged.
     */
    @Deprecated
    public interface OnNavigationItemReselectedListener extends VNavigationBarViewInternal.OnItemReselectedListener {}

    @Deprecated
    public interface OnNavigationItemSelectedListener extends VNavigationBarViewInternal.OnItemSelectedListener {}

    /**
     * Next position passed to addItem; it is read and then incremented on each add, so the first
     * three items receive positions 0, 1 and 2.
     */
    public int itemIndex = 0;
    public boolean needClearRes;

    // 导航项状态管理
    public static final class ItemState {
        /**
         * iconResId, then iconDrawable, then animatedIcon are the fallbacks resetItemState uses
         * for the deselected look. selectedIconResId, or else animatedIcon at full progress, is
         * what setItemSelected shows. A resource id of 0 means no such resource.
         */
        public final int iconResId;
        public final int selectedIconResId;
        public final LottieDrawable animatedIcon;
        public final LottieDrawable iconDrawable;

        public ItemState(int iconResId, int selectedIconResId,
                  LottieDrawable animatedIcon, LottieDrawable iconDrawable) {
            this.iconResId = iconResId;
            this.selectedIconResId = selectedIconResId;
            this.animatedIcon = animatedIcon;
            this.iconDrawable = iconDrawable;
        }
    }

    /**
     * Always 0, so each "DEFAULT_VALUE != 0 ? DEFAULT_VALUE : defaultSelectedColor" below yields
     * defaultSelectedColor, and getItemView(DEFAULT_VALUE) reads the first item.
     */
    public static final int DEFAULT_VALUE = 0;

    // 核心组件
    public VNavMenuItem selectedItem;
    /**
     * When non-null it must be a MusicMainNavigationListener, because handleItemSelection casts it
     * before it looks at the item id; null makes selection skip all host-screen work.
     */
    public ItemSelectedListener itemSelectedListener;
    /**
     * Keyed by item view; only items added through addNavItem get an entry. Items without one are
     * skipped by resetItemState and keep their current icon when selected.
     */
    public final HashMap<VNavMenuItem, ItemState> itemStates = new HashMap<>();
    public final HashMap iconCache = new HashMap<>();

    // 其他变量
    public final int backgroundTintResId;
    public final int defaultSelectedColor;
    /**
     * Combined with the global follow-system-color flag to decide whether updateSystemColor
     * applies any colors at all.
     */
    public boolean followSystemColor = false;
    public HoverEffect hoverEffect;
    /**
     * When true, onInterceptTouchEvent consumes every touch, so no item receives taps.
     */
    public boolean interceptClick = false;
    /**
     * Set by setNightMode and setAutoNightMode for any mode above 0; when true, configuration
     * changes reload the text and background tints from resources.
     */
    public boolean nightMode = false;
    /**
     * Hairline divider inserted as child 0 and hidden until setLineVisibility(true) is called.
     */
    public final View dividerLine;

    public VBottomNavigationView(@NonNull Context context) {
        this(context, null);
    }

    public VBottomNavigationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.VbottomNavigationStyle);
    }

    /**
     * Builds the divider, reads the style attributes, applies the fixed item settings and finally
     * installs the click listener that routes menu taps to setItemSelected.
     */
    public VBottomNavigationView(@NonNull Context context,
                                 @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化分割线
        dividerLine = new View(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, VPixelUtils.dp2Px(0.5f));
        dividerLine.setBackgroundColor(ContextCompat.getColor(context,
                R.color.torviria_bottomnavigationview_divider_color_rom13_5));
        dividerLine.setVisibility(GONE);
        // Index 0 puts the divider ahead of every child the superclass constructor has already
        // added.
        addView(dividerLine, 0, layoutParams);
        VReflectionUtils.setNightMode(dividerLine, 0);

        // 解析样式属性
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
                R.styleable.VNavigationBarView, defStyleAttr, 0);

        // 解析背景着色ID
        backgroundTintResId = styledAttrs.getResourceId(
                R.styleable.VNavigationBarView_backgroundTint, 0);

        // 解析文字颜色ID
        itemTextColorResId = styledAttrs.getResourceId(
                R.styleable.VNavigationBarView_itemTextColor, 0);

        // The minimum height is set only when the attribute is present, so a missing value leaves
        // the current minimum; onMeasure uses it later.
        if (styledAttrs.hasValue(R.styleable.VNavigationBarView_android_minHeight)) {
            int minHeight = styledAttrs.getDimensionPixelSize(
                    R.styleable.VNavigationBarView_android_minHeight, 0);
            setMinimumHeight(minHeight);
        }

        // Recycled right after the last attribute read; the TypedArray must not be used after
        // this.
        styledAttrs.recycle();

        // 基础配置
        setLabelVisibilityMode(1);
        setItemIconTintList(null);
        setItemHorizontalTranslationEnabled(false);

        // Fallback selected text color that updateSystemColor uses whenever no system primary
        // color applies.
        defaultSelectedColor = ContextCompat.getColor(context,
                R.color.torviria_bottomnavigationview_item_select_text_color_rom13);

        // 读取角标颜色配置
        ContextCompat.getColor(context, R.color.torviria_bottomnavigationview_item_badge_color_rom13);
        ContextCompat.getColor(context, R.color.torviria_bottomnavigationview_item_badge_text_color_rom13);

        Resources resources = context.getResources();
        resources.getDimensionPixelOffset(
                R.dimen.origin_navigation_item_badge_radius_with_text_rom13_5);
        resources.getDimensionPixelOffset(
                R.dimen.origin_navigation_item_badge_radius_without_text_rom13_5);

        // 设置导航项点击监听器
        getMenuLayout().setOnMenuItemClickListener(new MenuItemClickListener(this));
    }

    // 添加导航项
    public final void addNavItem(int iconResId, String title) {
        // Because itemIndex is read before it is incremented, consecutive calls append items at
        // positions 0, 1, 2 and so on.
        VNavMenuItem item = getMenuLayout().addItem(itemIndex++, title);
        item.setIcon(iconResId);

        // The normal and selected ids are the same resource and no Lottie drawables are stored, so
        // selecting this item shows the same icon and deselecting restores it.
        itemStates.put(item, new ItemState(iconResId, iconResId, null, null));
    }

    // 添加悬停效果目标
    public final void updateHoverTargets() {
        // Hover targets apply only on tablets, and only after setHoverEffect has supplied an
        // effect.
        if (!VDeviceUtils.isPad() || hoverEffect == null) {
            return;
        }

        ViewGroup menuView = getMenuLayout();
        // A missing menu layout counts as having no items.
        final int targetCount = menuView != null ? menuView.getChildCount() : 0;
        if (targetCount < 1) {
            return;
        }

        // The first item's size is used for every target, so all items are treated as equal in
        // size.
        View capsuleView = getItemView(DEFAULT_VALUE);
        if (capsuleView == null) {
            return;
        }

        // Converts pixels to dp with the system density; for example, a 270 by 168 pixel item at
        // density 3 gives a 90 by 56 target.
        final float screenDensity = Resources.getSystem().getDisplayMetrics().density;
        final int targetWidth = Math.round(capsuleView.getWidth() / screenDensity);
        final int targetHeight = Math.round(capsuleView.getHeight() / screenDensity);
        final int clipRadius = 8;

        // A zero size, as before the first layout, rounds below 1 and registers nothing, so a
        // later call is needed to add the targets.
        if (targetWidth < 1 || targetHeight < 1) {
            return;
        }

        hoverEffect.addHoverTargets(menuView, new SegmentScene(),
                targetWidth, targetHeight, clipRadius);
    }

    // 处理item选择
    public final void handleItemSelection(VNavMenuItem item) {
        // Nothing happens without a listener or an item; past this check, the cast below requires
        // a MusicMainNavigationListener.
        if (itemSelectedListener == null || item == null) return;
        int id = item.getItemId();
        CharSequence title = item.getTitle();
        MusicMainNavigationListener listener = (MusicMainNavigationListener) itemSelectedListener;
        int position = id;
        // The item id picks the tab: 0 find, 1 ai, 2 mine; any other id does nothing beyond the
        // cast.
        switch (position) {
            case 0:
                listener.activity.currentPosition = 0;
                listener.activity.switchTab("find");

                // TalkBack通知
                String findMessage = listener.activity.getString(com.vivo.accessibility.music.R.string.music_talkback_find,
                        listener.activity.getString(com.vivo.accessibility.music.R.string.music_talkback_selected));
                // Announces the tab name combined with the selected-state string for screen-reader
                // users.
                listener.activity.findNavItem.announceForAccessibility(findMessage);
                HashMap<String, String> map = new HashMap<>();
                // Mode is reported as 2 when TalkBack is enabled and 1 otherwise.
                map.put("mode", String.valueOf(TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.getContentResolver()) ? 2 : 1));
                // Reports the event with page 7 and this tab's button name; the three tabs differ
                // only in the button value.
                androidx.activity.result.SharedHelpers.putTwoParams(map, "page", "7", "btn", "rsb_discovery").reportEvent(2, "A678|10023", map);

                // 设置TalkBack遍历顺序
                listener.activity.findNavItem.setAccessibilityTraversalBefore(
                        listener.activity.toolbar.getCenterTitleView().getId());
                // A new delegate is installed on every selection and replaces any earlier one on
                // this item.
                ViewCompat.setAccessibilityDelegate(listener.activity.findNavItem,
                        new MusicMainAccessibilityDelegate(listener.activity));
                // 设置Toolbar标题
                listener.activity.toolbar.setTitle(listener.activity.getString(com.vivo.accessibility.music.R.string.music_app_name));
                listener.activity.findNavItem.setSelected(true);
                // 显示设置菜单
                if (!listener.activity.toolbar.containsMenuItem(listener.activity.settingsMenuId)) {
                    listener.activity.settingsMenuId = listener.activity.toolbar.addMenuItem(3871);
                }
                // The description is set again each time, whether the item was just added or was
                // already present.
                listener.activity.toolbar.setMenuItemContentDescription(
                        listener.activity.settingsMenuId,
                        listener.activity.getString(com.vivo.accessibility.music.R.string.music_settings_text)); // 设置设置按钮描述
                break;
            case 1:
                listener.activity.currentPosition = 1;
                listener.activity.switchTab("ai");
                String aiMessage = listener.activity.getString(com.vivo.accessibility.music.R.string.music_talkback_ai,
                        listener.activity.getString(com.vivo.accessibility.music.R.string.music_talkback_selected));
                listener.activity.aiNavItem.announceForAccessibility(aiMessage);
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("mode", String.valueOf(TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.getContentResolver()) ? 2 : 1));
                androidx.activity.result.SharedHelpers.putTwoParams(map1, "page", "7", "btn", "rsb_AITranscription")
                        .reportEvent(2, "A678|10023", map1);

                // 设置TalkBack遍历顺序
                listener.activity.aiNavItem.setAccessibilityTraversalBefore(
                        listener.activity.toolbar.getCenterTitleView().getId());
                listener.activity.aiNavItem.setSelected(true);
                ViewCompat.setAccessibilityDelegate(listener.activity.aiNavItem,
                        new MusicMainAccessibilityDelegate(listener.activity));

                // 设置Toolbar标题并隐藏设置菜单
                listener.activity.toolbar.setTitle(listener.activity.getString(com.vivo.accessibility.music.R.string.music_home_ai));
                // The AI tab hides the settings item, removing it only if it is present.
                // settingsMenuId keeps its old value, so the find and mine tabs can test for it
                // and add it again.
                if (listener.activity.toolbar.containsMenuItem(
                        listener.activity.settingsMenuId)) {
                    listener.activity.toolbar.removeMenuItem(
                            listener.activity.settingsMenuId);
                }
                break;
            case 2:
                listener.activity.currentPosition = 2;
                listener.activity.switchTab("mine");
                String mineMessage = listener.activity.getString(com.vivo.accessibility.music.R.string.music_talkback_mine,
                        listener.activity.getString(com.vivo.accessibility.music.R.string.music_talkback_selected));
                listener.activity.mineNavItem.announceForAccessibility(mineMessage);
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("mode", String.valueOf(TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.getContentResolver()) ? 2 : 1));
                androidx.activity.result.SharedHelpers.putTwoParams(map2, "page", "7", "btn", "rsb_mypage").reportEvent(2, "A678|10023", map2);

                // 设置TalkBack遍历顺序
                listener.activity.mineNavItem.setAccessibilityTraversalBefore(
                        listener.activity.toolbar.getCenterTitleView().getId());
                ViewCompat.setAccessibilityDelegate(listener.activity.mineNavItem,
                        new MusicMainAccessibilityDelegate(listener.activity));
                listener.activity.mineNavItem.setSelected(true);

                // 设置Toolbar标题并显示设置菜单
                listener.activity.toolbar.setTitle(listener.activity.getString (com.vivo.accessibility.music.R.string.music_home_mine));
                if (!listener.activity.toolbar.containsMenuItem(
                        listener.activity.settingsMenuId)) {
                    listener.activity.settingsMenuId = listener.activity.toolbar.addMenuItem(3871);
                }
                listener.activity.toolbar.setMenuItemContentDescription(
                        listener.activity.settingsMenuId,
                        listener.activity.getString(com.vivo.accessibility.music.R.string.music_settings_text)); // 设置设置按钮描述
                break;
        }
    }

    // 重置项状态
    public final void resetItemState(VNavMenuItem targetItem) {
        // Called with the previous selection, which is null on the first selection;
        // HashMap.get(null) then returns null and the method returns.
        ItemState state = itemStates.get(targetItem);
        if (state == null) {
            return;
        }
        targetItem.setChecked(false);

        LottieDrawable animIcon = state.animatedIcon;
        // Only a running animation is cancelled; cancelling clears its pending tasks too.
        if (animIcon != null && animIcon.isAnimating()) {
            animIcon.cancelAnimation();
        }
        // Restores the normal icon in priority order: static resource, then iconDrawable started
        // playing, then animatedIcon rewound to its first frame. For entries from addNavItem the
        // first branch applies whenever a nonzero icon id was given.
        if (state.iconResId != 0) {
            targetItem.setIcon(state.iconResId);
        } else if (state.iconDrawable != null) {
            LottieDrawable drawableIcon = state.iconDrawable;
            targetItem.setIcon(drawableIcon);
            drawableIcon.playAnimation();
        } else if (animIcon != null) {
            animIcon.setProgress(0.0f);
            targetItem.setIcon(animIcon);
        }
    }

    // 系统颜色更新
    public final void updateSystemColor(Context context) {
        VLogUtils.d(MODULE_TAG, "updateSystemColor mIsFollowSystemColor="
                + followSystemColor + ",getFollowSystemColor="
                + VThemeIconUtils.getFollowSystemColor());
        // Colors are applied when this view follows system color or when the global flag is off;
        // the flag passed below is true only when both are on. For example, view off and global on
        // skips the update entirely.
        if (followSystemColor || !VThemeIconUtils.getFollowSystemColor()) {
            // Read once here and captured by the callback below.
            final int currentUiMode = VThemeIconUtils.getSystemColorMode();
            VThemeIconUtils.setSystemColorOS4(context, followSystemColor
                    && VThemeIconUtils.getFollowSystemColor(),
                    new VThemeIconUtils.ISystemColorRom14() {
                        @Override
                        public void setSystemColorRom13AndLess(float seedColor) {
                            VLogUtils.d(MODULE_TAG, "setSystemColorRom13AndLess");
                            // Because DEFAULT_VALUE is 0, this starts as defaultSelectedColor; the
                            // system primary color replaces it when the color mode is 1 or more.
                            int themeColor = DEFAULT_VALUE != 0
                                    ? DEFAULT_VALUE : defaultSelectedColor;
                            if (currentUiMode >= 1) {
                                themeColor = VThemeIconUtils.getSystemPrimaryColor();
                                VLogUtils.d(MODULE_TAG, "setSystemColorRom13AndLess systemColor=" +
                                        Integer.toHexString(themeColor));
                            }
                            int normalTextColor = getResources().getColor(R.color.torviria_bottomnavigationview_item_normal_text_color_rom13);
                            int[] textColors = new int[]{normalTextColor, themeColor};
                            // The first state set matches unselected items and the second matches
                            // selected ones, so array index 0 is the normal text color and index 1
                            // the selected color.
                            ColorStateList colorStateList = new ColorStateList(new int[][]{{-android.R.attr.state_selected}, {android.R.attr.state_selected}}, textColors);
                            setItemTextColor(colorStateList);
                        }

                        @Override
                        public void setViewDefaultColor() {
                            VLogUtils.d(MODULE_TAG, "setViewDefaultColor");
                            int defaultTextColor = getResources().getColor(R.color.torviria_bottomnavigationview_item_normal_text_color_rom13);
                            int defaultIconColor = DEFAULT_VALUE != 0 ? DEFAULT_VALUE : defaultSelectedColor;
                            int[] stateColors = new int[]{defaultTextColor, defaultIconColor};
                            ColorStateList colorStateList = new ColorStateList(new int[][]{{-android.R.attr.state_selected}, {android.R.attr.state_selected}}, stateColors);
                            setItemTextColor(colorStateList);
                        }

                        @Override
                        public void setSystemColorByDayModeRom14(int[] colors) {
                            StringBuilder builder = new StringBuilder("setSystemColorByDayModeRom14 systemColor=");
                            androidx.activity.result.SharedHelpers.appendHex(colors[10], builder, ",=");
                            VLogUtils.d(MODULE_TAG, builder.append(Integer.toHexString(colors[2])).toString());
                            // Unselected text takes colors[10] and selected text takes colors[2],
                            // so the array must hold at least 11 entries.
                            int[] stateColors = new int[]{colors[10], colors[2]};
                            ColorStateList colorStateList = new ColorStateList(new int[][]{{-android.R.attr.state_selected}, {android.R.attr.state_selected}}, stateColors);
                            setItemTextColor(colorStateList);
                        }

                        @Override
                        public void setSystemColorNightModeRom14(int[] colors) {
                            // In night mode, unselected text takes colors[7] and selected text
                            // takes colors[1].
                            int[] stateColors = new int[]{colors[7], colors[1]};
                            ColorStateList colorStateList = new ColorStateList(new int[][]{{-android.R.attr.state_selected}, {android.R.attr.state_selected}}, stateColors);
                            setItemTextColor(colorStateList);
                        }
                    });
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VLogUtils.d(MODULE_TAG, "onConfigurationChanged");
        // Resource color lists are reloaded only in night mode so the new configuration picks its
        // variants. updateSystemColor then runs in every case and may override the text colors.
        if (nightMode) {
            if (itemTextColorResId != 0) {
                setItemTextColor(ContextCompat.getColorStateList(getContext(), itemTextColorResId));
            }
            if (backgroundTintResId != 0) {
                setBackgroundTintList(ContextCompat.getColorStateList(getContext(), backgroundTintResId));
            }
        }
        updateSystemColor(getContext());
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without interception the superclass decides; with it, every touch goes to this view and
        // items never see taps.
        if (!interceptClick) {
            return super.onInterceptTouchEvent(ev);
        }
        return true;
    }

    @Override
    public int getMaxItemCount() {
        // Caps the bar at five items.
        return 5;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int minHeight = getSuggestedMinimumHeight();
        final boolean isExactHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        // When the parent does not fix the height, the height is forced to minimum height plus
        // padding, capped by the spec size. For example, a minimum of 56, padding 0 top and 24
        // bottom, and AT_MOST 200 gives exactly 80.
        if (!isExactHeight && minHeight > 0) {
            int totalHeight = minHeight + getPaddingTop() + getPaddingBottom();
            int newHeight = Math.min(MeasureSpec.getSize(heightMeasureSpec), totalHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        // Queued for the next animation frame, after the new size has been applied.
        postOnAnimation(new androidx.appcompat.widget.OpcodeTask(3, this));
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Colors are recomputed whenever this view or an ancestor changes visibility.
        updateSystemColor(getContext());
    }

    public void setAutoNightMode(int autoNightMode) {
        VReflectionUtils.setNightMode(this, autoNightMode);
        // Any positive mode counts as night mode for onConfigurationChanged.
        nightMode = autoNightMode > 0;
    }

    public void setFollowSystemColor(boolean mIsFollowSystemColor) {
        this.followSystemColor = mIsFollowSystemColor;
    }

    public void setHoverEffect(HoverEffect hoverEffect) {
        this.hoverEffect = hoverEffect;
        // Registers the hover targets at once; if the bar has not been laid out yet, the call
        // returns without registering anything.
        updateHoverTargets();
    }

    public void setInterceptClick(boolean interceptClick) {
        this.interceptClick = interceptClick;
    }

    public void setIsNeedClearRes(boolean needClearRes) {
        this.needClearRes = needClearRes;
    }

    public void setIsNeedEqual(boolean needEqual) {
    }

    public void setItemHorizontalTranslationEnabled(boolean enabled) {
    }

    /**
     * The position is a child index in the menu layout; out-of-range positions, negative ones
     * included, are ignored.
     */
    public void setItemSelected(int position) {
        VNavMenuItem targetItem = null;
        ViewGroup container = getMenuLayout();
        if (position < container.getChildCount() && position >= 0) {
            targetItem = (VNavMenuItem) container.getChildAt(position);
        }
        if (targetItem == null) {
            return;
        }

        // Reselecting the current item skips the reset so its selected icon stays; the item is
        // still marked selected and handleItemSelection still runs.
        if (selectedItem != targetItem) {
            resetItemState(selectedItem);
        }
        selectedItem = targetItem;
        setSelectedItemId(targetItem.getItemId());

        if (itemStates.containsKey(targetItem)) {
            ItemState itemState = itemStates.get(targetItem);
            if (itemState != null) {
                // A zero selected resource falls back to the Lottie icon shown at its last frame.
                if (itemState.selectedIconResId != 0) {
                    targetItem.setIcon(itemState.selectedIconResId);
                } else {
                    itemState.animatedIcon.setProgress(1.0f);
                    targetItem.setIcon(itemState.animatedIcon);
                }
            }
        }
        // Runs on every selection, reselection included, so the host tab logic repeats each time.
        handleItemSelection(targetItem);
    }

    public void setItemSelectedListener(ItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setLineVisibility(boolean visible) {
        if (dividerLine != null) {
            dividerLine.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setNightMode(int mode) {
        try {
            // A failure in the superclass is logged and swallowed, so the night flag below is
            // still updated.
            super.setNightMode(mode);
        } catch (Throwable e) {
            VLogUtils.e(MODULE_TAG, "setNightMode error:" + e);
        }
        nightMode = mode > 0;
    }

    @Deprecated
    public void setOnNavigationItemReselectedListener(@Nullable OnNavigationItemReselectedListener listener) {
        // Forwards to the superclass setter; the deprecated type adds nothing to it.
        setOnItemReselectedListener(listener);
    }

    @Deprecated
    public void setOnNavigationItemSelectedListener(@Nullable OnNavigationItemSelectedListener listener) {
        setOnItemSelectedListener(listener);
    }
}
