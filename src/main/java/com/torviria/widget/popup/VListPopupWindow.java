/*
 * Extends the platform ListPopupWindow into a themed drop-down menu that sizes itself, places
 * itself next to an anchor view and restyles itself as configuration, theme and window focus
 * change. show() is the central path: it checks the anchor and its activity, refreshes dimensions
 * and colors, and fills the built-in ItemAdapter unless a caller adapter was set. It then measures
 * every item to get width and height, works out offsets and an animation style from
 * anchorAlignment, calls the platform show, and styles the list and its parent container.
 * Configuration changes, window focus regains and a handler message all route into
 * onConfigurationChanged, which acts only while the popup is showing. Dismiss and show-state
 * callbacks reach sets of registered listeners through copied snapshots.
 */
package com.torviria.widget.popup;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import itemselector.ItemBackgroundDrawable;
import app.ui.popup.AnchorDeselectOnStart;
import app.ui.popup.AnchorSelectOnEnd;
import app.ui.popup.DropDownListItem;
import app.ui.popup.PopupHelper;
import app.ui.popup.ScrollEdgeChecker;

import responsive.ResponsiveCalculator;
import responsive.ResponsiveState;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNightModeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The class that defines the menu that shows in the popup.
 */
public class VListPopupWindow extends ListPopupWindow implements VThemeIconUtils.ISystemColorRom14, ViewTreeObserver.OnWindowFocusChangeListener, ComponentCallbacks, ViewTreeObserver.OnWindowAttachListener {
    public static final int UNSET_INDEX = 0;
    /**
     * Read only by show(). Values 0 and 2 set isShowDown from whether the content fits below the
     * anchor. Values 1 and 3 set isShowBottom from whether it fits above, and then shift the menu
     * above the anchor. The value also picks the animation style.
     */
    public int anchorAlignment = 0;//锚点的对齐方式 0、1：靠边对齐，2、3：居中对齐
    /**
     * Width passed to setWidth in show(): the widest measured item, clamped to itemMaxWidth and
     * itemMinWidth when those are not -1. It is also the menu width used for the horizontal edge
     * checks.
     */
    public int popupWidth;
    /**
     * Inflated into each new item's ViewStub by ItemAdapter.getView when the resource id is
     * available.
     */
    public final int itemLayoutRes = R.layout.torviria_vlistpopupwindow_item_merge_content_rom13_0;//默认item的布局
    /**
     * Set to true in the constructor; while false, updateAnchorSelected returns at once.
     */
    public final boolean touchFeedbackEnabled;//记录菜单点击控件反馈动效是否打开
    /**
     * Weakly holds the anchor that was current before the last setAnchorView call, so
     * updateAnchorSelected can clear its selected state without keeping the view alive.
     */
    public WeakReference<View> pressedAnchorView;//记录上次点击的

    /**
     * Assigned only after the platform show, as the list view's parent. Radius, background, the
     * shadow listener and the window attach and focus listeners are all applied to it, so those
     * methods either check it for null or run only after show().
     */
    public View popupContainer;//popupwindow的父容器
    /**
     * windowMode of the screen state at the last show; onConfigurationChanged re-shows the popup
     * when the current window mode differs.
     */
    public int lastScreenState;//记录上次屏幕状态

    /**
     * Filled by the overridden setOnDismissListener and read through a copy by dismissListener.
     */
    public final HashSet<PopupWindow.OnDismissListener> dismissListeners = new HashSet<>();//dismiss监听
    /**
     * Read through a snapshot by popupStateDispatcher for both show-state callbacks.
     */
    public final HashSet<PopupStateListener> popupStateListeners = new HashSet<>();//popup状态回调监听
    /**
     * Set to false by each show(). The first focus gain afterwards only flips it to true; later
     * gains trigger onConfigurationChanged.
     */
    public boolean isRegainingFocus = false;//是否重新获取到焦点了，true：是
    public boolean initialized = false;// 初始化标志
    /**user params********************/
    public boolean autoMaxWidth = true; // 是否自动设置最大宽度，默认true
    /**
     * When true, itemMinWidth is reloaded the same way, with a separate dimension when deviceMode
     * is 2.
     */
    public boolean autoMinWidth = true; // 是否自动设置最小宽度，默认true
    /**
     * At -1 show() does not clamp popupWidth from above.
     */
    public int itemMaxWidth = -1; // item最大宽度，默认 -1
    /**
     * At -1 show() does not raise popupWidth to a minimum.
     */
    public int itemMinWidth = -1; // item最小宽度，默认 -1
    /**
     * Set in show() from the summed item heights after the cap. The automatic vertical placement
     * compares it with the space above and below the anchor.
     */
    public int contentHeight = 0;// 当前显示内容的高度
    /**
     * When non-null, every item background uses these state colors in place of the theme defaults.
     */
    public ColorStateList itemBackgroundTint = null;
    /**
     * Stored by setBackgroundDrawable. While it is null, the system-color methods tint the default
     * background color onto the popup.
     */
    public Drawable popupBackground;//菜单背景
    /**
     * When false, refreshStateListColors leaves textColorStateList unchanged, and a night-mode
     * change does not refresh text colors.
     */
    public boolean useStateColors = true; // 是否使用状态色逻辑
    /**
     * Applied to each item title in getView; rebuilt by refreshTextColors and
     * refreshStateListColors.
     */
    public ColorStateList textColorStateList = null;//各个状态下的文本颜色
    /**
     * Equals the text color list under a global theme and null otherwise; applied to both icon
     * views of each item.
     */
    public ColorStateList iconTint = null; // 图标染色列表
    /**
     * At -1 getView leaves the title's text appearance from the layout untouched.
     */
    public final int itemTextAppearance = -1; // item文字的 外观（字体等）
    /**
     * Any value other than -1 is applied in pixels, because getView passes unit 0, which is
     * TypedValue.COMPLEX_UNIT_PX.
     */
    public final int itemTextSize = -1; // item文字的 大小（px为单位）
    /**
     * At -1 getView skips the font-size limit helper.
     */
    public final int itemFontSizeLimit = -1; // item文字的 适老化字体最大限制
    /**
     * Compared with the current configuration in show() and onConfigurationChanged. A change
     * re-sets the adapter so the list recounts and re-binds its items.
     */
    public int orientation = Configuration.ORIENTATION_UNDEFINED;//记录当前屏幕方向状态
    public final Context context;
    public final PopupHelper popupHelper;//菜单helper
    /**
     * Recomputed by refreshDimens. A deviceMode of 2 selects the tablet-pad dimensions, and
     * windowMode feeds lastScreenState.
     */
    public ResponsiveState screenInfo;//对应context的屏幕状态信息
    /**
     * Computed in refreshDimens; makes getView use the landscape minimum height and padding
     * dimensions for every item type.
     */
    public boolean landscapeStyle = false;//是否属于横屏模式

    /**
     * Attached to popupContainer in show(). On each layout it sets a fixed elevation, then looks
     * up two light-source methods on View by reflection and invokes them with fixed geometry and
     * shadow alpha values.
     */
    public final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            try {
                // getMethod throws when View has no method with these signatures; that exception,
                // and any failure during invoke, goes to the catch block below.
                Class<?> cls = Class.forName("android.view.View");
                Method setLightSourceGeometry = cls.getMethod("setLightSourceGeometry",
                        float.class, float.class, float.class, float.class);
                Method setLightSourceAlpha = cls.getMethod("setLightSourceAlpha",
                        float.class, float.class);

                final float lightY = 0;                 // Y轴方向的光源位置(顶部)
                final float zPlane = 208;                 // 视图的elevation
                final float lightZ = 10000;          // 光源Z轴位置
                final float ambientShadowAlpha = 0;  // 环境阴影透明度
                final float spotShadowAlpha = 0.13f;     // 聚光阴影透明度

                v.setElevation(zPlane);
                // 设置光源
                setLightSourceGeometry.setAccessible(true);
                setLightSourceGeometry.invoke(v, 0f, lightY, lightZ, 2650f);
                // 设置阴影透明度
                setLightSourceAlpha.setAccessible(true);
                setLightSourceAlpha.invoke(v, ambientShadowAlpha, spotShadowAlpha);

                v.invalidate(); // 刷新视图
            } catch (Exception e) {
                // The fallback uses the resource elevation and spot shadow color in place of the
                // fixed elevation and the reflected light setup, and logs the exception.
                v.setElevation(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistpopupwindow_elevation_rom13_5));
                v.setOutlineSpotShadowColor(context.getResources().getColor(R.color.torviria_vlistpopupwindow_popup_background_shadow_color_rom13_0));
                VLogUtils.e("VListPopupWindow", "setLightSourceGeometry: ", e);
            }
        }
    };
    /**
     * Installed on the platform popup at the end of show(). It clears the anchor's selected state,
     * removes the focus listener from the list's parent, then calls each non-null listener added
     * through setOnDismissListener.
     */
    public final PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            updateAnchorSelected(false);
            if (getListView() != null && getListView().getParent() instanceof View) {
                ((View) getListView().getParent()).getViewTreeObserver().removeOnWindowFocusChangeListener(VListPopupWindow.this);
            }

            // Iterating a copy lets a listener add or remove listeners during onDismiss without a
            // ConcurrentModificationException on the live set. The order of calls follows HashSet
            // iteration and is not defined.
            HashSet<PopupWindow.OnDismissListener> listeners = new HashSet<>();
            VCollectionUtils.addAll(listeners, dismissListeners);
            for (PopupWindow.OnDismissListener listener : listeners) {
                if (listener == null) {
                    continue;
                }
                listener.onDismiss();
            }
        }
    };

    /**
     * Forwards show-state callbacks to popupStateListeners. show() calls onPopupShowing before the
     * platform show and onPopupShown only after the list has been styled.
     */
    public final PopupStateListener popupStateDispatcher = new PopupStateListener() {
        @Override
        public void onPopupShowing(VListPopupWindow window) {
            // A snapshot again, so listeners may change the set while they are being called.
            HashSet<PopupStateListener> listeners = new HashSet<>();
            VCollectionUtils.addAll(listeners, popupStateListeners);
            for (PopupStateListener listener : listeners) {
                if (listener == null) continue;
                listener.onPopupShowing(window);
            }
        }

        @Override
        public void onPopupShown(VListPopupWindow window) {
            HashSet<PopupStateListener> listeners = new HashSet<>();
            VCollectionUtils.addAll(listeners, popupStateListeners);
            for (PopupStateListener listener : listeners) {
                if (listener == null) {
                    continue;
                }
                listener.onPopupShown(window);
            }
        }
    };

    /**
     * Main-looper handler given to every item view in getView. A message with what 100 re-runs
     * onConfigurationChanged against the current resources configuration, which returns early
     * unless the popup is showing; other what values are ignored.
     */
    public final Handler configHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 100:
                    onConfigurationChanged(context.getResources().getConfiguration());
                    break;
            }
        }
    };

    /**
     * Menu entries after de-duplication in show(). They are copied into itemAdapter.items, and
     * restoreCheckedItems reads them by position, so their order must match the adapter's.
     */
    public final ArrayList<DropDownListItem> items = new ArrayList<>();//具体数据
    /**
     * Created on the first show() that has no caller adapter, and reused afterwards.
     */
    public ItemAdapter itemAdapter;//菜单适配器
    /**
     * Set through setAdapter. When non-null it replaces itemAdapter for measuring and refreshing,
     * and show() does not rebuild items.
     */
    public ListAdapter userAdapter;//用户自定义的适配器
    /**
     * Applied to the list by updateChoiceMode. Unless it is CHOICE_MODE_NONE, getView marks the
     * views of selected items as selected.
     */
    public int choiceMode = AbsListView.CHOICE_MODE_NONE;
    /**
     * 这里做了dp到px的转换，得到的实际值都是px
     */
    public final int verticalMargin = VResUtils.dp2Px(4);
    /**
     * Both margins are the smallest gap, in pixels, that show() keeps between the menu and the
     * screen edges when it corrects offsets.
     */
    public final int horizontalMargin = VResUtils.dp2Px(4);
    public boolean autoHorizontalOffset = true;//是否使用了自定义的横向偏移量(自定义就设置为false，就不会自动矫正偏移量了)
    public boolean autoVerticalOffset = true;//是否使用了自定义的纵向偏移量(自定义就设置为false，就不会自动矫正偏移量了)
    /**
     * Fractional number of items shown before the list must scroll. show() adds a full item height
     * while at least one item remains in the budget, and a fraction of the next item's height for
     * the remainder.
     */
    public float maxShowItemCount;
    /**
     * Added to the automatically computed vertical offset; has no effect once a caller has set the
     * vertical offset.
     */
    public int extraVerticalOffset;
    /**
     * Passed to setSystemColorOS4 together with this window as the ISystemColorRom14 callback.
     */
    public boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    public int uiModeNight;//保存当前的夜间模式标识
    /**
     * Read once in the constructor. It switches text, icon, background and item colors to
     * global-theme resources.
     */
    public boolean globalThemeEnabled = false;
    /**
     * Color resource id for the menu background, resolved in refreshTextColors. It is tinted onto
     * the background while popupBackground is null.
     */
    public int defaultBackgroundColorRes = 0;
    public int defaultTextColor;
    public int themeTextColor;
    public int normalTextColor;
    /**
     * Press animators taken from the anchor's view tags in updateAnchorSelected. Their listeners
     * are kept so the old one can be removed before a new one is attached, which keeps listeners
     * from piling up across shows.
     */
    public ValueAnimator downAnimator, upAnimator;
    public AnchorSelectOnEnd downAnimatorListener;
    public AnchorDeselectOnStart upAnimatorListener;

    public VListPopupWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the global-theme flag and the night-mode bits before refreshTextColors, which depends
     * on globalThemeEnabled. screenInfo is still null at this point, so refreshTextColors takes
     * the second color resource of its deviceMode ternary.
     */
    public VListPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.style.Torviria_VListPopupWindow_Widget);
        touchFeedbackEnabled = true;
        VLogUtils.d("VListPopupWindow", "VListPopupWindow: vlistpopupwindow_4.1.0.1-\u5468\u4e8c \u4e0b\u5348 2023-11-28 18:15:33.276 CST +0800");
        this.context = context;

        globalThemeEnabled = VGlobalThemeUtils.isApplyGlobalTheme(context);

        uiModeNight = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        refreshTextColors();
        this.popupHelper = new PopupHelper();
    }

    // Not usable: always throws
    public VListPopupWindow() {
        super(null);
        throw null;
    }

    /**
     * Recomputes the screen state and size limits from the context. It runs on every show() and
     * configuration change, so the limits follow rotation and window changes.
     */
    public final void refreshDimens() {
        Context context = this.context;
        Configuration configuration = context.getResources().getConfiguration();
        screenInfo = ResponsiveCalculator.calculateStateForContext(context);
        maxShowItemCount = screenInfo != null && screenInfo.deviceMode == 2 ?
                VResUtils.getDimensionNoMetrics(context, R.dimen.torviria_vlistpopupwindow_tabletpad_maxshowitemcount_rom13_5) :
                VResUtils.getDimensionNoMetrics(context, R.dimen.torviria_vlistpopupwindow_maxshowitemcount_rom13_5);

        // True only in landscape orientation and, when deviceMode is 16, only on display 0; for
        // other modes only when deviceMode is 1 or 4. A null screenInfo gives false.
        landscapeStyle = screenInfo == null ? false : (Configuration.ORIENTATION_LANDSCAPE == configuration.orientation &&
                (screenInfo.deviceMode == 16 ? screenInfo.display.getDisplayId() == 0 : screenInfo.deviceMode == 1 || screenInfo.deviceMode == 4));

        // When autoMaxWidth is false, a caller-set itemMaxWidth survives refreshes.
        if (autoMaxWidth) {
            itemMaxWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistpopupwindow_item_maxWidth_rom13_5);
        }

        if (autoMinWidth) {
            itemMinWidth = screenInfo != null && screenInfo.deviceMode == 2 ?
                    VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistpopupwindow_tabletpad_item_minWidth_rom13_5) :
                    VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistpopupwindow_item_minWidth_rom13_5);
        }
    }

    /**
     * Derives the default and theme text colors, the title state list, the icon tint and the
     * background color resource, each from global-theme resources when globalThemeEnabled is set.
     */
    public final void refreshTextColors() {
        Context context = this.context;
        int defaultTextColorRes = screenInfo != null && screenInfo.deviceMode == 2 ?
                R.color.torviria_vlistpopupwindow_item_normal_text_color_light_rom13_0 :
                R.color.torviria_padtablet_vlistpopupwindow_item_normal_text_color_light_rom13_0;
        defaultTextColor = VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, defaultTextColorRes, globalThemeEnabled, "text_menu_color"));
        normalTextColor = defaultTextColor;

        if (globalThemeEnabled) {
            themeTextColor = VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(this.context, R.color.torviria_vspinner_tick_color_rom13_0, true, "title_btn_text_defualt_normal_light", "color", "vivo"));
        } else {
            themeTextColor = VThemeIconUtils.getThemeColor(context, "torviria.vlistpopupwindow.item_text_color", VThemeIconUtils.getThemeMainColor(context));
        }

        ColorStateList themeTextColorSl = ColorStateList.valueOf(themeTextColor);
        // The fourth color slot takes the theme color under a global theme and the normal color
        // otherwise; the other slots use defaultTextColor.
        textColorStateList = VViewUtils.generateStateListColors(
                defaultTextColor,
                defaultTextColor,
                defaultTextColor,
                globalThemeEnabled ? themeTextColor : normalTextColor,
                defaultTextColor
        );
        iconTint = globalThemeEnabled ? textColorStateList : null;
        // Kept as a resource id; setViewDefaultColor and setSystemColorByDayModeRom14 resolve it
        // when they tint the background.
        defaultBackgroundColorRes = VGlobalThemeUtils.getGlobalIdentifier(context, R.color.torviria_vlistpopupwindow_menu_background_rom13_0, globalThemeEnabled, "vivo_window_statusbar_bg_color");
    }

    /**
     * Re-applies checked state from items to the list by position. It calls setItemChecked only
     * for selected entries, so unselected ones depend on an earlier clearChoices to be unchecked.
     */
    public final void restoreCheckedItems() {
        if (getListView() == null) {
            return;
        }

        for (int i = 0; i < VCollectionUtils.size(items); i++) {
            DropDownListItem item = VCollectionUtils.getItem(items, i);
            if (item != null && item.itemSelected) {
                getListView().setItemChecked(i, item.itemSelected);
            }
        }
    }

    /**
     * When the mode is unchanged, checked states are restored at once. Otherwise the mode is
     * switched and the choices cleared, and the restore is posted to the list so it runs after
     * this call has returned.
     */
    public final void updateChoiceMode() {
        if (getListView() == null) {
            return;
        }

        if (choiceMode == getListView().getChoiceMode()) {
            restoreCheckedItems();
            return;
        }

        getListView().setChoiceMode(choiceMode);
        getListView().clearChoices();
        getListView().post(new Runnable() {
            @Override
            public void run() {
                restoreCheckedItems();
            }
        });
    }

    /**
     * Picks one of four corner-radius dimensions from the system fillet level and rounds
     * popupContainer. It does nothing before show() has captured the container.
     */
    public final void applyPopupRadius() {
        if (getListView() == null || popupContainer == null) {
            return;
        }

        int cornerRadiusResId = VThemeIconUtils.getSystemFilletRadiusResIdByLevel(
                R.dimen.torviria_vlinearmenu_corner_radius_leve0_rom13_5,
                R.dimen.torviria_vlinearmenu_corner_radius_leve1_rom13_5,
                R.dimen.torviria_vlinearmenu_corner_radius_leve2_rom13_5,
                R.dimen.torviria_vlinearmenu_corner_radius_leve3_rom13_5
        );
        int radius = VResUtils.getDimensionPixelSize(context, cornerRadiusResId);
        VViewUtils.setViewRadius(popupContainer, radius);
    }

    /**
     * Clearing the list's own background leaves the container as the only painted background of
     * the popup.
     */
    public final void setPopupBackground(Drawable drawable) {
        if (getListView() == null || popupContainer == null) {
            return;
        }
        getListView().setBackground(null);
        popupContainer.setBackground(drawable);
    }

    /**
     * Moves the press feedback between anchors: it deselects the previously recorded anchor, then
     * selects or deselects the current one, directly or through the press animators stored in its
     * view tags.
     */
    public final void updateAnchorSelected(boolean select) {
        if (!touchFeedbackEnabled) {
            return;
        }

        if (getAnchorView() == null) {
            return;
        }

        // 1.恢复上次选中的anchor view的选中状态
        if (pressedAnchorView != null && pressedAnchorView.get() != null) {
            View recoderAnchorView = pressedAnchorView.get();
            if (recoderAnchorView != null) {
                recoderAnchorView.setSelected(false);
                pressedAnchorView = null;
            }
        }

        // 2.更改当前的anchor view选中状态
        if (!select) {
            Object object = VViewUtils.getTag(getAnchorView(), com.torviria.core.R.id.torviria_vcore_viewtouchlistener_up_animator_rom14);
            if (!(object instanceof ValueAnimator)) {
                getAnchorView().setSelected(false);
            } else {
                upAnimator = (ValueAnimator) object;
                if (upAnimatorListener != null) {
                    upAnimator.removeListener(upAnimatorListener);
                }
                upAnimatorListener = new AnchorDeselectOnStart(this);
                upAnimator.addListener(upAnimatorListener);
                // The duration tag is cleared here and set to 0 in the select branch below.
                VViewUtils.setTag(getAnchorView(), com.torviria.core.R.id.torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14, null);
                if (downAnimator != null && downAnimatorListener != null) {
                    downAnimator.removeListener(downAnimatorListener);
                    downAnimatorListener = null;
                    downAnimator = null;
                }
                if (!upAnimator.isRunning()) {
                    upAnimator.setDuration(250);
                    upAnimator.start();
                }
            }
        } else {
            // For select, a down animator gets AnchorSelectOnEnd. The anchor is also selected at
            // once when the animator is not running, or has not started and sits at fraction 0, so
            // selection does not wait on an idle animator.
            Object object = VViewUtils.getTag(getAnchorView(), com.torviria.core.R.id.torviria_vcore_viewtouchlistener_down_animator_rom14);
            if (!(object instanceof ValueAnimator)) {
                getAnchorView().setSelected(true);
            } else {
                downAnimator = (ValueAnimator) object;
                if (downAnimatorListener != null) {
                    downAnimator.removeListener(downAnimatorListener);
                }
                downAnimatorListener = new AnchorSelectOnEnd(this);
                downAnimator.addListener(downAnimatorListener);
                if (!downAnimator.isRunning()) {
                    getAnchorView().setSelected(true);
                }
                if (!downAnimator.isStarted() && downAnimator.getAnimatedFraction() == 0f) {
                    getAnchorView().setSelected(true);
                }
                VViewUtils.setTag(getAnchorView(), com.torviria.core.R.id.torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14, 0);
            }
        }

        // 3.未设置时添加AccessibilityDelegate
        if (ViewCompat.getAccessibilityDelegate(getAnchorView()) != null) {
            return;
        }
        ViewCompat.setAccessibilityDelegate(getAnchorView(), new AnchorAccessibilityDelegate());
    }

    /**
     * Rebuilds textColorStateList with defaultTextColor in every slot, replacing any theme color
     * that refreshTextColors put in the fourth slot; does nothing while useStateColors is false.
     */
    public final void refreshStateListColors() {
        if (!useStateColors) {
            return;
        }

        textColorStateList = VViewUtils.generateStateListColors(
                defaultTextColor,
                defaultTextColor,
                defaultTextColor,
                defaultTextColor,
                defaultTextColor
        );
        ColorStateList themeTextColorSl = ColorStateList.valueOf(themeTextColor);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Context context = this.context;
        VLogUtils.i("VListPopupWindow", "onConfigurationChanged: " + VNightModeUtils.isNightMode(context));
        if (getListView() == null || !isShowing()) {
            return;
        }

        refreshDimens();

        int newUiModeNight = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Night mode is compared through the masked uiMode bits saved at construction. On a
        // change, the scrollbar thumb drawable is reloaded for the new mode.
        if (uiModeNight != newUiModeNight && itemAdapter != null && getListView() != null) {
            // 更新夜间模式状态
            uiModeNight = newUiModeNight;
            getListView().setVerticalScrollbarThumbDrawable(VResUtils.getDrawable(context, R.drawable.torviria_vlistpopupwindow_scroller_handle_vertical_rom13_0));
            if (useStateColors) {
                refreshTextColors();
            }
        }

        int newOrientation = context.getResources().getConfiguration().orientation;
        // Re-setting the adapter on the platform class makes the list recount and re-bind its
        // items; the choice mode is restored afterwards because the adapter swap can reset checked
        // state.
        if (newOrientation != orientation) {
            orientation = newOrientation;
            if (userAdapter != null) {
                super.setAdapter(userAdapter); // 刷新item数量
            } else if (itemAdapter != null) {
                super.setAdapter(itemAdapter); // 刷新item数量
            }
            updateChoiceMode();
        }

        VThemeIconUtils.setSystemColorOS4(context, followSystemColor, this);

        applyPopupRadius();

        // Calling show() again recomputes size, position and animation for the new window mode.
        if (lastScreenState != screenInfo.windowMode && isShowing()) {
            lastScreenState = screenInfo.windowMode;
            show();
        } else {
            if (userAdapter != null) {
                super.setAdapter(userAdapter); // 刷新item数量
            } else if (itemAdapter != null) {
                super.setAdapter(itemAdapter); // 刷新item数量
            }

            updateChoiceMode();
        }
    }

    @Override
    public final void onLowMemory() {

    }

    @Override
    public final void onWindowAttached() {
        VLogUtils.i("VListPopupWindow", "onWindowAttached: ");
        popupContainer.getViewTreeObserver().removeOnWindowFocusChangeListener(VListPopupWindow.this);
        popupContainer.getViewTreeObserver().addOnWindowFocusChangeListener(VListPopupWindow.this);
    }

    @Override
    public final void onWindowDetached() {
        VLogUtils.i("VListPopupWindow", "onWindowDetached: ");
        popupContainer.getViewTreeObserver().removeOnWindowFocusChangeListener(VListPopupWindow.this);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        VLogUtils.i("VListPopupWindow", "onWindowFocusChanged: hasFocus = " + hasFocus + ";isPopWindowRegetFocus = " + isRegainingFocus);
        if (!hasFocus || getListView() == null) {
            return;
        }

        final ListView listView = getListView();
        if (listView != null) {
            listView.post(new ScrollEdgeChecker(this, listView));
        }

        if (!isRegainingFocus) {
            isRegainingFocus = true;
            return;
        }

        onConfigurationChanged(context.getResources().getConfiguration());
    }

    @Deprecated
    @Override
    public final void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        userAdapter = adapter;
    }

    @Override
    public final void setAnchorView(View anchor) {
        pressedAnchorView = new WeakReference<>(getAnchorView());
        super.setAnchorView(anchor);
    }

    @Override
    public final void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
        popupBackground = d;
    }

    @Override
    public final void setHorizontalOffset(int offset) {
        super.setHorizontalOffset(offset);
        autoHorizontalOffset = false;
    }

    @Override
    public final void setOnDismissListener(@Nullable PopupWindow.OnDismissListener listener) {
        synchronized (this) {
            if (listener != null) {
                dismissListeners.add(listener);
            }
        }
        if (listener == null) {
            dismissListeners.clear();
        }
    }

    @Override
    public final void setSystemColorByDayModeRom14(int[] systemColorRom14) {
        int colorControlNormal = VCollectionUtils.getItem(systemColorRom14, 12, Color.TRANSPARENT);
        if (colorControlNormal != Color.TRANSPARENT && itemAdapter != null) { // 对分割线实施系统色
            itemAdapter.dividerColorList = ColorStateList.valueOf(colorControlNormal);
        }

        if (popupBackground == null) {
            Context context = this.context;
            int defaultBackgroundColor = VResUtils.getColor(context, defaultBackgroundColorRes);
            int backgroundColor = defaultBackgroundColor;
            setPopupBackground(VViewUtils.tintDrawableColor(getBackground(), ColorStateList.valueOf(backgroundColor), PorterDuff.Mode.SRC_IN));
        }

        int textColorPrimary = VCollectionUtils.getItem(systemColorRom14, 2, Color.TRANSPARENT);
        if (textColorPrimary != Color.TRANSPARENT) {
            refreshStateListColors();
        }
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] systemColorRom14) {
        int colorControlNormal = VCollectionUtils.getItem(systemColorRom14, 6, Color.TRANSPARENT);
        if (colorControlNormal != Color.TRANSPARENT && itemAdapter != null) { // 对分割线实施系统色
            itemAdapter.dividerColorList = ColorStateList.valueOf(colorControlNormal);
        }

        int defaultBackgroundColor = VCollectionUtils.getItem(systemColorRom14, 5, Color.TRANSPARENT);
        if (popupBackground == null && defaultBackgroundColor != Color.TRANSPARENT) {
            setPopupBackground(VViewUtils.tintDrawableColor(getBackground(), ColorStateList.valueOf(defaultBackgroundColor), PorterDuff.Mode.SRC_IN));
        }

        int textColorPrimary = VCollectionUtils.getItem(systemColorRom14, 1, Color.TRANSPARENT);
        if (textColorPrimary != Color.TRANSPARENT) {
            refreshStateListColors();
        }
    }

    @Override
    public final void setSystemColorRom13AndLess(float romVersion) {
        setViewDefaultColor();
        if (romVersion >= 13) {
            int currentColor = VThemeIconUtils.getSystemPrimaryColor();
            if (VThemeIconUtils.isSystemColorModeEnable() && currentColor != Color.WHITE && currentColor != Color.TRANSPARENT) {    //Color_transparent=0
                refreshStateListColors();
            }
        }
    }

    @Override
    public final void setVerticalOffset(int offset) {
        super.setVerticalOffset(offset);
        autoVerticalOffset = false;
    }

    @Override
    public final void setViewDefaultColor() {
        if (itemAdapter != null) { // 对分割线设置默认色
            itemAdapter.dividerColorList = VResUtils.getColorStateList(context, R.color.torviria_vlistpopupwindow_group_divider_color_rom13_0);
        }

        if (popupBackground == null) {
            Context context = this.context;
            int defaultBackgroundColor = VResUtils.getColor(context, defaultBackgroundColorRes);
            int backgroundColor = defaultBackgroundColor;
            setPopupBackground(VViewUtils.tintDrawableColor(getBackground(), ColorStateList.valueOf(backgroundColor), PorterDuff.Mode.SRC_IN));
        } else {
            setPopupBackground(popupBackground);
        }

        refreshStateListColors();
    }

    /**
     * Returns inner height of parentView based on its children.
     *
     * @param parentHeight Height of parentView in pixel
     * @param parentView   Parent view contains children
     * @return Inner height of parentView in pixel
     */
    public static int getInnerHeight(int parentHeight, View parentView) {
        if (parentView == null) {
            return parentHeight;
        }

        // Example: height 60, margins 4 and 4 and paddings 6 and 6 give 60 - 8 - 12 = 40. A view
        // without margin layout params only loses its padding.
        ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            // Remove margin
            parentHeight -= ((ViewGroup.MarginLayoutParams) layoutParams).topMargin
                    + ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }
        // Remove padding
        parentHeight -= parentView.getPaddingTop() + parentView.getPaddingBottom();

        return parentHeight;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void show() {
        // Shows only when the anchor is attached to a window and the activity found from the
        // context, if there is one, is still valid; otherwise it returns without showing.
        boolean isAvailable;
        if (getAnchorView() != null && getAnchorView().getWindowToken() != null) {
            Activity activityFromContext = VViewUtils.getActivityFromContext(context);
            VLogUtils.i("VListPopupWindow", "show: activityFromContext = " + activityFromContext);
            isAvailable = activityFromContext == null || VViewUtils.isActivityValid(activityFromContext);
        } else {
            VLogUtils.w("VListPopupWindow", "isContextValidByCheckActivity: anchorView is invalide!!!");
            isAvailable = false;
        }
        if (!isAvailable) {
            return;
        }

        updateAnchorSelected(true);

        // Dimensions must be fresh here, because the measuring below uses itemMaxWidth,
        // itemMinWidth and maxShowItemCount.
        refreshDimens();

        lastScreenState = screenInfo.windowMode;

        defaultTextColor =
                VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, screenInfo.deviceMode == 2 ? R.color.torviria_vlistpopupwindow_item_normal_text_color_light_rom13_0 : R.color.torviria_padtablet_vlistpopupwindow_item_normal_text_color_light_rom13_0, globalThemeEnabled, "text_menu_color"));
        normalTextColor = defaultTextColor;

        // Modal makes the platform popup focusable, which is what produces the window focus
        // callbacks handled above.
        setModal(true);

        // Built-in path: items are rebuilt, de-duplicated and copied into the adapter. An empty
        // result dismisses the popup and returns instead of showing it.
        if (userAdapter == null) {
            if (itemAdapter == null) {
                itemAdapter = new ItemAdapter();
                orientation = context.getResources().getConfiguration().orientation;
                super.setAdapter(itemAdapter);
            }

            ArrayList<DropDownListItem> sources = new ArrayList<>();
            int size = VCollectionUtils.size((Object[]) null);
            for (int i = 0; i < size; i++) {
                DropDownListItem source = new DropDownListItem();
                source.title = VCollectionUtils.getItem((String[]) null, i);
                source.showDivider = VStringUtils.safeUnbox(VCollectionUtils.getItem((Boolean[]) null, i));
                source.leftIcon = VCollectionUtils.getItem((List<Drawable>) null, i);
                source.showDot = VStringUtils.safeUnbox(VCollectionUtils.getItem((Boolean[]) null, i));

                sources.add(source);
            }

            VCollectionUtils.addAll(items, sources);

            // The LinkedHashSet drops entries that are equal under DropDownListItem's equals and
            // hashCode and keeps the first-seen order, so positions stay stable.
            LinkedHashSet<DropDownListItem> hashSet = new LinkedHashSet<>(items);
            items.clear();
            items.addAll(hashSet);

            if (VCollectionUtils.isEmpty(items)) {
                dismiss();
                return;
            }

            VCollectionUtils.clearAndAddAll(itemAdapter.items, items);
        }

        // A rotation between shows re-sets the adapter before measuring, so the counts used below
        // are current.
        int newOrientation = context.getResources().getConfiguration().orientation;
        if (newOrientation != orientation) {
            orientation = newOrientation;
            if (userAdapter != null) {
                super.setAdapter(userAdapter); // 刷新item数量
            } else if (itemAdapter != null) {
                super.setAdapter(itemAdapter); // 刷新item数量
            }
            updateChoiceMode();
        }

        // Measure width and height
        int width = 0;
        int height = 0;
        // Measures every adapter item. A view is reused only while consecutive items share a view
        // type, because a view inflated for one type cannot be bound as another.
        Adapter adapter = userAdapter == null ? itemAdapter : userAdapter;
        if (adapter == null) {
            width = 0;
            height = 0;
        } else {
            final int count = adapter.getCount();
            View itemView = null;
            int itemType = 0;
            FrameLayout itemGroup = null;
            for (int i = 0; i < count; i++) {
                // Use both height and width of measured item
                int positionType = adapter.getItemViewType(i);
                if (positionType != itemType) {
                    itemType = positionType;
                    itemView = null;
                }

                if (itemGroup == null) {
                    itemGroup = new FrameLayout(context);
                }
                itemView = adapter.getView(i, itemView, itemGroup);
                int[] itemWH = new int[2];
                final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                itemView.setLayoutParams(
                        layoutParams == null ?
                                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) :
                                layoutParams
                );
                // Unspecified specs give each item its natural size. An item wider than
                // itemMaxWidth is measured again with an AT_MOST spec, so its measured height
                // matches the narrower width.
                itemView.measure(
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
                if (itemView.getMeasuredWidth() > itemMaxWidth) {
                    itemView.measure(View.MeasureSpec.makeMeasureSpec(itemMaxWidth,
                                    View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED));
                }
                itemWH[0] = itemView.getMeasuredWidth();
                itemWH[1] = itemView.getMeasuredHeight();
                width = Math.max(width, itemWH[0]);

                // Example with maxShowItemCount 4.5 and items of 50 px: items 0 to 3 leave 4.5,
                // 3.5, 2.5 and 1.5 and add 50 each; item 4 leaves 0.5 and adds 25; later items add
                // nothing, giving 225.
                float showItemLeftCount = maxShowItemCount - i;
                if (showItemLeftCount >= 1) {
                    height += itemWH[1];
                } else if (showItemLeftCount > 0) {
                    int h = itemWH[1];
                    // When the partly shown item is the last one, the margins and padding of the
                    // item and of its dot content view are removed first, so the fraction applies
                    // to its inner height.
                    if (i == count - 1) {
                        h = getInnerHeight(h, itemView);
                        h = getInnerHeight(h, itemView.findViewById(R.id.item_content_with_dot));
                    }
                    height += (showItemLeftCount * h);
                }
            }

            // When maxShowItemCount equals the resource default, the height is also capped at the
            // max-height dimension.
            if (screenInfo != null && screenInfo.deviceMode == 2) {
                if (maxShowItemCount == VResUtils.getDimensionNoMetrics(context, R.dimen.torviria_vlistpopupwindow_tabletpad_maxshowitemcount_rom13_5)) {
                    height = Math.min(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistpopupwindow_tabletpad_maxheight_rom13_5), height);
                }
            } else {
                if (maxShowItemCount == VResUtils.getDimensionNoMetrics(context, R.dimen.torviria_vlistpopupwindow_maxshowitemcount_rom13_5)) {
                    height = Math.min(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistpopupwindow_tabletpad_maxheight_rom13_5), height);
                }
            }

            contentHeight = height;
        }

        setHeight(height);

        // Calculate width
        popupWidth = width;
        // Example: a widest item of 500 with itemMaxWidth 400 and itemMinWidth 200 gives 400; a
        // widest item of 150 gives 200.
        if (itemMaxWidth != -1) {
            popupWidth = Math.min(itemMaxWidth, popupWidth);
        }
        if (itemMinWidth != -1) {
            popupWidth = Math.max(popupWidth, itemMinWidth);
        }
        setWidth(popupWidth);

        if (getAnchorView() != null) {
            int[] anchorViewRect = new int[2];
            // The anchor's window coordinates drive both offset corrections below.
            getAnchorView().getLocationInWindow(anchorViewRect);
            int horizontalOffset = getHorizontalOffset();
            int verticalOffset = getVerticalOffset();
            boolean isRtl = VDisplayUtils.isRtl(context);

            boolean isShowDown = true;
            boolean isShowBottom = true;
            if (autoVerticalOffset) {
                int menuContentHeight = contentHeight;
                int anchorViewHeight = getAnchorView().getMeasuredHeight();
                int screenHeight = VDeviceUtils.getScreenHeight(context);
                int currentAlignment = anchorAlignment;

                if (2 == currentAlignment || 0 == currentAlignment) {
                    // The menu shows down when the anchor top plus content height plus margin
                    // stays below the screen height. An anchor within verticalMargin of the top
                    // pushes the menu down by that margin.
                    isShowDown = anchorViewRect[1] + menuContentHeight + verticalMargin < screenHeight;
                    if (isShowDown) {
                        verticalOffset = (anchorViewRect[1] < verticalMargin) ? verticalMargin : 0;
                    } else {
                        // When showing up, the offset changes only if the anchor is within
                        // verticalMargin of the screen bottom.
                        verticalOffset = (screenHeight - anchorViewRect[1] < verticalMargin) ? screenHeight - anchorViewRect[1] - verticalMargin : 0;
                    }
                } else if (3 == currentAlignment || 1 == currentAlignment) {
                    // Example: anchor top 600, anchor height 100, content 400 and margin 8. Since
                    // 600 > 408 the offset is -500, so the menu spans 200 to 600 and ends at the
                    // anchor's top.
                    isShowBottom = anchorViewRect[1] > menuContentHeight + verticalMargin;
                    if (isShowBottom) {
                        verticalOffset = -anchorViewHeight - menuContentHeight;
                    } else {
                        verticalOffset = (verticalMargin > 0) ? 0 : -anchorViewHeight;
                    }
                }
                // The super setter keeps autoVerticalOffset true, so the next show recomputes the
                // offset.
                super.setVerticalOffset(extraVerticalOffset + verticalOffset);
            }

            if (autoHorizontalOffset) {
                int menuWidth = popupWidth;
                int screenWidth = VDeviceUtils.getScreenWidth(context);
                int anchorWidth = getAnchorView().getWidth();
                int correctHorizontalOffset = horizontalOffset;
                int currentAlignment = anchorAlignment;
                if (currentAlignment == 0 || 1 == currentAlignment) {
                    if (isRtl) {
                        // anchorWidth / 5 is integer division before the 1.5 factor: an anchor
                        // width of 100 gives 20 * 1.5 = 30.
                        correctHorizontalOffset = (int) (anchorWidth / 5 * 1.5);
                    } else {
                        // Example: menu 300 and anchor 100 give -300 + 80 = -220, so the menu's
                        // right edge sits 80 px into the anchor.
                        correctHorizontalOffset = -menuWidth + anchorWidth / 5 * 4;
                    }
                    int leftMarginDistance = anchorViewRect[0] + correctHorizontalOffset;
                    int rightMarginDistance = screenWidth - (leftMarginDistance + popupWidth);
                    // Continuing the example with the anchor at x 50: the left edge would be -170,
                    // below the margin, so the offset becomes horizontalMargin - 50 and the menu
                    // starts at the margin. Crossing the right edge instead pins the menu's right
                    // side to screenWidth - horizontalMargin.
                    if (leftMarginDistance < horizontalMargin || rightMarginDistance < horizontalMargin) {
                        if (leftMarginDistance < horizontalMargin) {
                            correctHorizontalOffset = horizontalMargin - anchorViewRect[0];
                        } else {
                            correctHorizontalOffset = -(anchorViewRect[0] - (screenWidth - menuWidth - horizontalMargin));
                        }
                    }
                } else if (2 == currentAlignment || 3 == currentAlignment) {
                    // Centered alignment, clamped to the edges when half the menu does not fit
                    // beside the anchor centre. Otherwise, for example with menu 300 and anchor
                    // 100, the offset -(300 - 100) / 2 = -100 centres the menu on the anchor.
                    if (anchorViewRect[0] + anchorWidth / 2 < horizontalMargin + menuWidth / 2) {
                        correctHorizontalOffset = -anchorViewRect[0] + horizontalMargin;
                    } else if (screenWidth - anchorViewRect[0] - anchorWidth / 2 < horizontalMargin + menuWidth / 2) {
                        correctHorizontalOffset = screenWidth - anchorViewRect[0] + (-menuWidth) - horizontalMargin;
                    } else {
                        correctHorizontalOffset = -(menuWidth - anchorWidth) / 2;
                    }
                }
                // Uses the super setter so that autoHorizontalOffset stays true.
                super.setHorizontalOffset(correctHorizontalOffset + 0);
            }

            // The style follows the placement decisions above: centered styles for 2 and 3, left
            // or right styles by layout direction for 0 and 1, and up or down by isShowDown or
            // isShowBottom.
            int animStyle = -1;
            if (2 == anchorAlignment) {
                animStyle = isShowDown ? R.style.Torviria_VListPopupWindow_Animation_DOWN_Center : R.style.Torviria_VListPopupWindow_Animation_UP_Center;
            } else if (3 == anchorAlignment) {
                animStyle = isShowBottom ? R.style.Torviria_VListPopupWindow_Animation_UP_Center : R.style.Torviria_VListPopupWindow_Animation_DOWN_Center;
            } else if (anchorAlignment == 0) {
                animStyle = isRtl ? (isShowDown ? R.style.Torviria_VListPopupWindow_Animation_DOWN_RIGHT : R.style.Torviria_VListPopupWindow_Animation_UP_RIGHT) : (isShowDown ? R.style.Torviria_VListPopupWindow_Animation_DOWN_LEFT : R.style.Torviria_VListPopupWindow_Animation_UP_LEFT);
            } else if (1 == anchorAlignment) {
                animStyle = isRtl ? (isShowBottom ? R.style.Torviria_VListPopupWindow_Animation_UP_RIGHT : R.style.Torviria_VListPopupWindow_Animation_DOWN_RIGHT) : (isShowBottom ? R.style.Torviria_VListPopupWindow_Animation_UP_LEFT : R.style.Torviria_VListPopupWindow_Animation_DOWN_LEFT);
            }

            setAnimationStyle(animStyle);
        }

        popupStateDispatcher.onPopupShowing(this);
        // Captured before the platform show, so the scroll reset below runs only when the popup
        // was not already on screen.
        boolean showing = isShowing();
        super.show();

        // The platform show creates the list and its parent, so the container can only be read
        // after it.
        popupContainer = (View) getListView().getParent();

        if (getListView() != null && getListView().getParent() != null) {
            if (!showing) {
                getListView().scrollTo(0, 0);
            }

            // The list's divider and selector are removed; dividers and press backgrounds come
            // from each item view instead.
            getListView().setDividerHeight(0);
            getListView().setDivider(null);
            getListView().setSelector(new ColorDrawable(Color.TRANSPARENT));

            popupContainer.addOnLayoutChangeListener(layoutChangeListener);

            VReflectionUtils.setNightMode(popupContainer, 0);

            // Remove-then-add keeps a single attach-listener registration across repeated shows.
            popupContainer.getViewTreeObserver().removeOnWindowAttachListener(VListPopupWindow.this);
            popupContainer.getViewTreeObserver().addOnWindowAttachListener(VListPopupWindow.this);

            updateChoiceMode();

            VThemeIconUtils.setSystemColorOS4(context, followSystemColor, VListPopupWindow.this);
            applyPopupRadius();

            getListView().setVerticalScrollbarThumbDrawable(VResUtils.getDrawable(context, R.drawable.torviria_vlistpopupwindow_scroller_handle_vertical_rom13_0));
            // Reset so the first focus gain after this show does not re-run
            // onConfigurationChanged.
            isRegainingFocus = false;
            super.setOnDismissListener(dismissListener);
            popupStateDispatcher.onPopupShown(this);
        } else {
            // The popup is dismissed when the list has no parent after the platform show.
            dismiss();
        }
    }

    /**
     * Built-in adapter over its own copy of the items. It binds DropDownListItem fields to
     * recycled item views and reads styling state such as colors, choice mode and landscape style
     * from the enclosing window.
     */
    public final class ItemAdapter extends BaseAdapter {
        public final ArrayList<DropDownListItem> items = new ArrayList<>();
        public final LayoutInflater inflater = LayoutInflater.from(context);
        public ColorStateList dividerColorList;

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return VCollectionUtils.getItem(items, position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final int getViewTypeCount() {
            return 4;
        }

        @Override
        public final int getItemViewType(int position) {
            // Type 0 is the first of several items, 1 a middle item, 2 the last, and 3 a single
            // item. Three items give 0, 1, 2; one item gives 3.
            if (position == 0) {
                if (getCount() == 1) {
                    return 3;
                }
                return 0;
            } else if (position == getCount() - 1) {
                return 2;
            }
            return 1;
        }

        @Override
        public final boolean isEnabled(int position) {
            // A position with no item falls back to BaseAdapter's default; otherwise the item's
            // itemEnable flag decides.
            DropDownListItem item = VCollectionUtils.getItem(items, position);
            if (item == null) {
                return super.isEnabled(position);
            }
            return item.itemEnable;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            int itemViewType = getItemViewType(position);

            // New views are inflated by type and their ViewStub is filled with itemLayoutRes. The
            // holder is stored as the view's tag, so recycled views skip all lookups.
            if (convertView == null) {
                if (itemViewType == 0) {
                    convertView = inflater.inflate(R.layout.torviria_vlistpopupwindow_item_top_padding_rom13_0, null);
                } else if (itemViewType == 2) {
                    convertView = inflater.inflate(R.layout.torviria_vlistpopupwindow_item_bottom_padding_rom13_0, null);
                } else if (itemViewType == 3) {
                    convertView = inflater.inflate(R.layout.torviria_vlistpopupwindow_item_top_bottom_padding_rom13_0, null);
                } else {
                    convertView = inflater.inflate(R.layout.torviria_vlistpopupwindow_item_no_padding_rom13_0, null);
                }

                int viewStubId = R.id.vlistpopupwindow_vs_item_merge_content;
                int mergeItemContentRes = itemLayoutRes;
                if (convertView != null && VResUtils.isAvailableResId(viewStubId)) {
                    ViewStub stub = convertView.findViewById(viewStubId);
                    if (stub != null) {
                        // 设置合并的item内容布局
                        if (VResUtils.isAvailableResId(mergeItemContentRes)) {
                            stub.setLayoutResource(mergeItemContentRes);
                        }
                        stub.inflate();
                    }
                }

                ItemViewHolder itemViewHolder = new ItemViewHolder(convertView);
                convertView.setTag(itemViewHolder);
            }

            // These are resource ids, resolved below. Landscape style uses its own minimum height
            // and padding for every type; otherwise a single item gets its own padding dimension.
            int minHeight, padding;
            if (landscapeStyle) {
                minHeight = R.dimen.torviria_vlistpopupwindow_item_minHeight_landstyle_rom13_5;
                padding = R.dimen.torviria_vlistpopupwindow_item_padding_top_bottom_landstyle_rom13_5;
            } else {
                minHeight = R.dimen.torviria_vlistpopupwindow_item_minHeight_rom13_5;
                padding = itemViewType == 3 ? R.dimen.torviria_vlistpopupwindow_one_item_padding_rom13_5 : R.dimen.torviria_vlistpopupwindow_item_padding_top_bottom_rom13_5;
            }

            ItemViewHolder itemViewHolder = (ItemViewHolder) convertView.getTag();
            Context context = VListPopupWindow.this.context;
            VViewUtils.setMinimumHeight(itemViewHolder.contentView, VResUtils.getDimensionPixelSize(context, minHeight));
            View dotContentView = itemViewHolder.dotContentView;
            // Top padding goes on the first item, bottom padding on the last, and both on a single
            // item, all on the dot content view.
            if (itemViewType == 0) {
                VViewUtils.setPaddingTop(dotContentView, VResUtils.getDimensionPixelSize(context, padding));
            } else if (itemViewType == 2) {
                VViewUtils.setPaddingBottom(dotContentView, VResUtils.getDimensionPixelSize(context, padding));
            } else if (itemViewType == 3) {
                VViewUtils.setPaddingTop(dotContentView, VResUtils.getDimensionPixelSize(context, padding));
                VViewUtils.setPaddingBottom(dotContentView, VResUtils.getDimensionPixelSize(context, padding));
            }

            ((VListItemView) itemViewHolder.rootView).setHandler(configHandler);

            DropDownListItem source = VCollectionUtils.getItem(items, position);

            // set title
            VViewUtils.setText(itemViewHolder.titleView, source.title);
            if (itemTextAppearance != -1) {
                itemViewHolder.titleView.setTextAppearance(context, itemTextAppearance);
            }

            VViewUtils.setTextColor(itemViewHolder.titleView, textColorStateList);
            if (itemTextSize != -1) {
                VViewUtils.setTextSize(itemViewHolder.titleView, 0, itemTextSize);
            }

            if (itemFontSizeLimit != -1) {
                VFontSizeLimitUtils.resetFontsizeIfneeded(context, itemViewHolder.titleView, itemFontSizeLimit);
            }

            // Applied on every bind, after the size and limit settings above.
            VTextWeightUtils.setTextWeight60(itemViewHolder.titleView);

            // set icon
            int leftIconVisibility = source.leftIcon == null ? View.GONE : View.VISIBLE;
            // The right icon is always hidden and cleared; only the left icon follows the item.
            int rightIconVisibility = View.GONE;

            VViewUtils.setVisibility(itemViewHolder.leftIconView, leftIconVisibility);
            VViewUtils.setVisibility(itemViewHolder.rightIconView, rightIconVisibility);
            VViewUtils.setImageDrawable(itemViewHolder.leftIconView, source.leftIcon);
            VViewUtils.setImageDrawable(itemViewHolder.rightIconView, null);
            VViewUtils.setImageTintList(itemViewHolder.leftIconView, iconTint);
            VViewUtils.setImageTintList(itemViewHolder.rightIconView, iconTint);

            int dotVisibility = source.showDot ? View.VISIBLE : View.GONE;
            itemViewHolder.dotView.setVisibility(dotVisibility);

            // The end margin widens or narrows depending on whether the dot is shown.
            int value = VResUtils.getDimensionPixelSize(context, source.showDot ? R.dimen.torviria_vlistpopupwindow_item_margin_end_showdot_rom13_5 : R.dimen.torviria_vlistpopupwindow_item_margin_end_rom13_5);
            VViewUtils.setMarginEnd(itemViewHolder.contentView, value);

            int visibility = source.showDivider ? View.VISIBLE : View.GONE;
            VViewUtils.setVisibility(itemViewHolder.dividerView, visibility);
            // The divider tint is applied only to visible dividers, using the color list the
            // system-color methods set.
            if (VViewUtils.isVisibility(itemViewHolder.dividerView)) {
                VViewUtils.setBackgroundTintList(itemViewHolder.dividerView, dividerColorList);
            }

            // A disabled item is drawn at 30% alpha and is not clickable through its root view.
            itemViewHolder.rootView.setAlpha(source.itemEnable ? 1 : 0.3f);
            itemViewHolder.rootView.setEnabled(source.itemEnable);

            // In a choice mode, selection shows through the root view's selected state; the
            // selected-check icon stays hidden in every branch.
            if (choiceMode != AbsListView.CHOICE_MODE_NONE) {
                if (source.itemSelected) {
                    VViewUtils.setVisibility(itemViewHolder.rightSelectedIconView, View.GONE);
                    itemViewHolder.rootView.setSelected(true);
                } else {
                    itemViewHolder.rootView.setSelected(false);
                    VViewUtils.setVisibility(itemViewHolder.rightSelectedIconView, View.GONE);
                }
            } else {
                itemViewHolder.rootView.setSelected(false);
                VViewUtils.setVisibility(itemViewHolder.rightSelectedIconView, View.GONE);
            }

            ItemBackgroundDrawable backgroundDrawable = null;
            if (itemBackgroundTint != null) {
                backgroundDrawable = new ItemBackgroundDrawable(context);
                backgroundDrawable.setStateColor(itemBackgroundTint);
            } else {
                if (globalThemeEnabled) {
                    int colorValue = VResUtils.getColor(context, R.color.torviria_vlistpopupwindow_item_background_selector_color_rom13_0);
                    int colorValue1 = VResUtils.getColor(context, R.color.torviria_vlistpopupwindow_item_background_selector_color_noglobaltheme_rom13_0);
                    // When both resources resolve to the same color, black at alpha 51 of 255
                    // (20%) is used as the background instead.
                    int itemBackgroundColor = colorValue == colorValue1 ? VResUtils.setAlphaComponent(Color.BLACK, 51) : colorValue;

                    backgroundDrawable = new ItemBackgroundDrawable(context);
                    backgroundDrawable.setStateColor(ColorStateList.valueOf(itemBackgroundColor));
                } else {
                    int itemBackgroundColor = VResUtils.getColor(context, R.color.torviria_vlistpopupwindow_item_background_selector_color_rom13_0);
                    backgroundDrawable = new ItemBackgroundDrawable(context, itemBackgroundColor);
                }
            }
            // Every item background drawable is given hotspotAnim, whichever branch created it.
            backgroundDrawable.hotspotAnim = true;

            VViewUtils.setBackground(dotContentView, backgroundDrawable);

            dotContentView.setOnHoverListener(new ItemHoverListener());

            // Writes the bound icon view and the position back into the item, so the item refers
            // to the view that last bound it.
            source.menuLeftIcon = itemViewHolder.leftIconView;
            source.itemPos = position;

            return convertView;
        }
    }

    /**
     * Looks up each item sub-view once per inflated view; a missing id leaves that field null.
     */
    public static final class ItemViewHolder {
        public final View rootView;
        public final View contentView;
        public final View dotContentView;
        public final TextView titleView;
        public final ImageView leftIconView;
        public final ImageView rightIconView;
        public final ImageView rightSelectedIconView;
        public final ImageView dotView;
        public final View dividerView;

        public ItemViewHolder(View rootView) {
            this.rootView = rootView;
            this.contentView = rootView.findViewById(R.id.item_content);
            this.dotContentView = rootView.findViewById(R.id.item_content_with_dot);
            this.titleView = rootView.findViewById(R.id.item_title);
            this.leftIconView = rootView.findViewById(R.id.left_icon);
            this.rightIconView = rootView.findViewById(R.id.right_icon);
            this.rightSelectedIconView = rootView.findViewById(R.id.right_selected_icon);
            this.dotView = rootView.findViewById(R.id.dot);
            this.dividerView = rootView.findViewById(R.id.item_divider);
        }
    }

    /**
     * Both callbacks default to no-ops, so an implementer overrides only the one it needs; window
     * is the popup being shown.
     */
    public interface PopupStateListener {
        default void onPopupShowing(VListPopupWindow window) {
        }

        default void onPopupShown(VListPopupWindow window) {
        }
    }
}
