/*
 * Provides the shared base for a list-row ViewGroup that shows a title, optional summary,
 * subtitle, icon and badge, plus one trailing widget: none, an arrow, a switch or a custom view.
 * The four-argument constructor works out dp-based margins for pad or phone, then calls the
 * subclass's initViews, where titleView and arrowView must be created because setTitle and
 * setWidgetInternal use them without null checks. Getters for optional views call the ensure hooks
 * first, so subclasses can create those views lazily. widgetType decides which trailing view is
 * visible and what getWidgetWidth reports. Enabled state and the follow-system-color flag are
 * pushed down to every child that exists, including a switch created on demand.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.components.switches.SwitchDelegate;

import java.lang.reflect.Method;

public abstract class VListBase extends ViewGroup {
    private static final String TAG = "VListBase";
    public VProgressBar progressBar;
    public VLoadingMoveBoolButton switchButton;
    public View customWidget;
    public ImageView iconView;
    public TextView titleView;
    public TextView summaryView;
    public TextView subtitleView;
    public ImageView badgeView;
    public ImageView arrowView;
    /**
     * Read once per instance at construction; a switch created later is given this value, and
     * setFollowSystemColor keeps the two in step afterwards.
     */
    public boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    public Context context;
    public abstract void initViews();
    public abstract void updateTitleLayout();
    public abstract void ensureSummaryView();
    public void ensureIconView(){}
    public void ensureSubtitleView(){}
    public void ensureBadgeView(){}
    /**
     * Holds one of the type constants below. Because it starts as typeNormal, calling
     * setWidgetType(typeNormal) on a fresh item returns early without touching visibility.
     */
    public int widgetType = typeNormal;
    public int horizontalPadding;
    /**
     * These static flags are overwritten by every instance built through the four-argument
     * constructor, so they reflect the most recently constructed item's context and device.
     */
    public static boolean romAtLeast14 = false;
    public static boolean isPad = false;
    /**
     * Reflective lookup shared by all instances and filled lazily by getTextWidth.
     */
    public static Method measureTextMethod;
    public int marginStartEnd; // 两端的边距
    public int innerMargin; // 两端的内部边距
    public boolean pendingState = false;

    public VListBase(Context context) {
        super(context);
    }

    public VListBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VListBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * On a pad the edge margin is 30dp and the inner margin 26dp; on a phone they are 24dp and
     * 20dp. In both cases the inner margin is 4dp less than the edge margin, the same rule
     * setMarginStartAndEnd applies.
     */
    public VListBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, 0);
        this.context = context;
        horizontalPadding = VPixelUtils.dp2Px(12);
        int dp24 = VPixelUtils.dp2Px(24);
        int dp30 = VPixelUtils.dp2Px(30);
        romAtLeast14 = VRomVersionUtils.getMergedRomVersion(context) >= 14;
        isPad = VDeviceUtils.isPad();
        if (VDeviceUtils.isPad()) {
            marginStartEnd = dp30;
            innerMargin = VPixelUtils.dp2Px(26);
        } else {
            marginStartEnd = dp24;
            innerMargin = VPixelUtils.dp2Px(20);
        }

        // Runs inside the superclass constructor, so subclass field initializers have not run yet
        // when initViews executes.
        initViews();
        VLogUtils.d(TAG, "vlistitem_4.1.0.4");
    }

    /**
     * Measure child views based on their LayoutParams and available measured size.
     */
    public final void measureChildWithLayoutParams(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        int childWidthSpec;
        int childHeightSpec;
        // A MATCH_PARENT child gets an exact size equal to this view's already measured size minus
        // padding, so the caller must set its own measured dimension first. For example, a
        // measured width of 1080 with 36px padding on each side gives exactly 1008. Math.max
        // clamps the size to 0 when padding exceeds it. Other sizes go through getChildMeasureSpec
        // with the parent spec.
        LayoutParams params = child.getLayoutParams();

        if (params.width == LayoutParams.MATCH_PARENT) {
            int effectiveParentWidth = Math.max(0, (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()));
            childWidthSpec = MeasureSpec.makeMeasureSpec(effectiveParentWidth, MeasureSpec.EXACTLY);
        } else {
            childWidthSpec = ViewGroup.getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(),
                    params.width);
        }

        if (params.height == LayoutParams.MATCH_PARENT) {
            int effectiveParentHeight = Math.max(0, (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()));
            childHeightSpec = MeasureSpec.makeMeasureSpec(effectiveParentHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = ViewGroup.getChildMeasureSpec(parentHeightMeasureSpec,
                    getPaddingTop() + getPaddingBottom(), params.height);
        }

        child.measure(childWidthSpec, childHeightSpec);
    }



    public final boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Width is capped at childWidth with AT_MOST, and height is UNSPECIFIED so the text can wrap
     * onto as many lines as it needs. With childWidth 500, for example, the measured width is at
     * most 500.
     */
    public static void measureTextView(TextView textView, int childWidth) {
        int width = childWidth;
        width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        textView.measure(width, height);
    }

    public static float getTextWidth(TextView view) {
        Paint paint = view.getPaint();
        String str = view.getText().toString();
        float textWidth;
        // Above SDK 33, the width comes from the reflected Paint method, and its return value is
        // converted through toString and parseFloat. Any exception falls back to Paint.measureText
        // and is logged.
        if (Build.VERSION.SDK_INT > 33) {
            try {
                // When the lookup throws, the field stays null and the lookup is retried on the
                // next call.
                if (measureTextMethod == null) {
                    measureTextMethod = (Paint.class).getDeclaredMethod("measureTextUseFLayout", String.class);
                    measureTextMethod.setAccessible(true);
                }
                textWidth = Float.parseFloat(measureTextMethod.invoke(paint, str).toString());
            } catch (Exception e) {
                textWidth = paint.measureText(str);
                VLogUtils.e(TAG, "measureTextUseFLayout error:" + e.getMessage());
            }
        } else {
            textWidth = paint.measureText(str);
        }

        // Compound drawables come in the order left, top, right, bottom, and only left and right
        // add width, each with the drawable padding. For example, text of 100 with a 24px left
        // icon and padding 8 gives 132.
        Drawable[] drawables = view.getCompoundDrawables();
        int drawablePadding = view.getCompoundDrawablePadding();
        Drawable left = drawables[0];
        Drawable right = drawables[2];
        if (left != null) {
            textWidth += left.getIntrinsicWidth() + drawablePadding;
        }
        if (right != null) {
            textWidth += right.getIntrinsicWidth() + drawablePadding;
        }
        return textWidth;
    }

    public ImageView getArrowView() {
        return arrowView;
    }

    public ImageView getBadgeView() {
        // The base hook does nothing, so this returns null unless a subclass creates the badge.
        ensureBadgeView();
        return badgeView;
    }

    public View getCustomWidget() {
        return customWidget;
    }

    public ImageView getIconView() {
        ensureIconView();
        return iconView;
    }

    public TextView getSubtitleView() {
        ensureSubtitleView();
        return subtitleView;
    }

    public TextView getSummaryView() {
        ensureSummaryView();
        return summaryView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Returns the trailing widget's width plus its spacing: the edge margin for an arrow or custom
     * view, and the inner margin for a switch. It returns 0 when that view is null or GONE, and
     * for typeNormal. On a phone, a 100px switch gives 100 plus 20dp.
     */
    public int getWidgetWidth() {
        switch (widgetType) {
            case typeArrow:
            	return (arrowView != null && arrowView.getVisibility() != View.GONE) ? arrowView.getMeasuredWidth() + marginStartEnd : 0;
            case typeSwitch:
            	return (switchButton != null && switchButton.getVisibility() != View.GONE) ? switchButton.getMeasuredWidth() + innerMargin : 0;
            case typeCustom:
            	return (customWidget != null && customWidget.getVisibility() != View.GONE) ? customWidget.getMeasuredWidth() + marginStartEnd : 0;
        }
        return 0;
    }

    public final void applyEnabledAlpha(View view, boolean enabled) {
        // Disabled views are dimmed to 0.4 alpha in night mode and 0.3 otherwise.
        if (VThemeIconUtils.isNightMode(context)) {
            view.setAlpha(enabled ? 1f : 0.4f);
        } else {
            view.setAlpha(enabled ? 1f : 0.3f);
        }
    }

    public final void inflateCustomWidget(int type, int viewResId) {
        // Inflating with a null root leaves the view without layout params, so setWidgetInternal
        // falls back to generateDefaultLayoutParams.
        View view = LayoutInflater.from(context).inflate(viewResId, null);
        if (view == null) {
            return;
        }
        setWidgetInternal(type, view);
    }

    public void onFollowSystemColorChanged() {

    }

    public void setWidgetInternal(int type, View view) {
        if (type == typeCustom && null == view) {
            throw new IllegalArgumentException("custom view can't be null");
        }
        // Reapplying the same non-custom type is a no-op. The custom type always continues, so a
        // new custom view can replace the current one.
        if (widgetType == type && type != typeCustom) {
            return;
        }
        widgetType = type;
        int arrowVisibility, switchVisibility, customVisibility;
        // Every trailing view starts hidden and only the chosen one is made visible, so changing
        // type hides the previous widget without removing it.
        arrowVisibility = switchVisibility = customVisibility = View.GONE;
        switch (type) {
            case VListBase.typeArrow:
                arrowVisibility = View.VISIBLE;
                break;
            case VListBase.typeSwitch:
                switchVisibility = View.VISIBLE;
                // The switch is created once and then reused. It is added hidden, and its final
                // visibility is set after the switch statement.
                if (switchButton == null) {
                    switchButton = new VLoadingMoveBoolButton(context);
                    // 新建的开关跟随当前的系统颜色设置
                    SwitchDelegate switchDelegate = switchButton.switchDelegate;
                    if (switchDelegate != null) {
                        switchDelegate.setFollowSystemColor(followSystemColor);
                    }
                    VProgressBar loadingBar = switchButton.progressBar;
                    // The progress bar is only updated when its flag differs, and
                    // updateSystemColor runs only when following is turned on.
                    if (loadingBar != null && loadingBar.followSystemColor != followSystemColor) {
                        loadingBar.followSystemColor = followSystemColor;
                        if (followSystemColor) {
                            loadingBar.updateSystemColor();
                        }
                    }
                    switchButton.setId(R.id.switch_btn);
                    switchButton.setVisibility(View.GONE);
                    LayoutParams lp = generateDefaultLayoutParams();
                    this.addView(switchButton, lp);
                }
                break;
            case VListBase.typeCustom:
                // The previous custom widget is detached first, so repeated calls do not leave old
                // views inside this row.
                if (customWidget != null && customWidget.getParent() instanceof ViewGroup) {
                    ((ViewGroup) customWidget.getParent()).removeView(customWidget);
                }
                customWidget = view;
                // The view keeps its own id if it has one; otherwise it gets R.id.widget.
                int id = customWidget.getId() != View.NO_ID ? customWidget.getId() : R.id.widget;
                if (customWidget != null) {
                    customVisibility = View.VISIBLE;
                    // addView throws if the child already has a parent, so the new view is
                    // detached from any other parent first.
                    if (customWidget.getParent() instanceof ViewGroup) {
                        ((ViewGroup) customWidget.getParent()).removeView(customWidget);
                    }
                    customWidget.setId(id);
                    // The view's existing layout params are reused so its own size request
                    // survives; otherwise defaults are generated.
                    LayoutParams lp = customWidget.getLayoutParams() != null ? customWidget.getLayoutParams() : generateDefaultLayoutParams();
                    this.addView(customWidget, lp);
                }
                break;
            case VListBase.typeNormal:
            default:
                break;
        }
        if (switchButton != null) {
            switchButton.setVisibility(switchVisibility);
        }
        arrowView.setVisibility(arrowVisibility);
        if (customWidget != null) {
            customWidget.setVisibility(customVisibility);
        }
    }

    public void setTitle(CharSequence text) {
        // Null or empty text hides the title. updateTitleLayout then lets the subclass rearrange
        // around the change.
        titleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        titleView.setText(text);
        updateTitleLayout();
    }

    public void setCustomWidgetView(int resId) {
        inflateCustomWidget(typeCustom, resId);
    }

    /**
     * setWidgetType accepts any value except typeCustom. An unknown value falls to the default
     * branch, so every trailing widget is hidden.
     */
    protected static final int typeNormal = 1;
    protected final static int typeArrow = 2;
    protected final static int typeSwitch = 3;
    protected final static int typeCustom = 4;
    public final boolean alphaCustomWidget = true;
    @Override
    public void setEnabled(boolean enabled) {
        // Text and image views get both alpha and enabled state. The switch only receives
        // setEnabled, and the custom widget is dimmed because alphaCustomWidget is always true.
        super.setEnabled(enabled);
        if (titleView != null) { //标题默认创建
            applyEnabledAlpha(titleView, enabled);
            titleView.setEnabled(enabled);
        }
        if (subtitleView != null) {
            applyEnabledAlpha(subtitleView, enabled);
            subtitleView.setEnabled(enabled);
        }
        if (summaryView != null) {
            applyEnabledAlpha(summaryView, enabled);
            summaryView.setEnabled(enabled);
        }
        if (iconView != null) {  //默认定义，需按需创建
            applyEnabledAlpha(iconView, enabled);
            iconView.setEnabled(enabled);
        }
        if (badgeView != null) { //默认定义，需按需创建
            applyEnabledAlpha(badgeView, enabled);
            badgeView.setEnabled(enabled);
        }
        if (progressBar != null) { //默认定义，需按需创建
            applyEnabledAlpha(progressBar, enabled);
            progressBar.setEnabled(enabled);
        }
        if (arrowView != null) { //默认定义，需按需创建
            applyEnabledAlpha(arrowView, enabled);
            arrowView.setEnabled(enabled);
        }
        if (switchButton != null) { //默认定义，需按需创建
            switchButton.setEnabled(enabled);
        }
        if (customWidget != null) {
            if (alphaCustomWidget) { //自定义view也根据enable状态设置alpha
                applyEnabledAlpha(customWidget, enabled);
            }
            customWidget.setEnabled(enabled);
        }
    }

    public void setFollowSystemColor(boolean isFollow) {
        // Does nothing unless the value changes. The subclass hook runs before the new value is
        // pushed to the switch's delegate and loading bar, using the same steps as switch creation
        // in setWidgetInternal.
        if (this.followSystemColor != isFollow) {
            this.followSystemColor = isFollow;
            onFollowSystemColorChanged();
            if (switchButton != null) {
                boolean follow = this.followSystemColor;
                SwitchDelegate switchDelegate = switchButton.switchDelegate;
                if (switchDelegate != null) {
                    switchDelegate.setFollowSystemColor(follow);
                }
                VProgressBar loadingBar = switchButton.progressBar;
                if (loadingBar != null && loadingBar.followSystemColor != follow) {
                    loadingBar.followSystemColor = follow;
                    if (follow) {
                        loadingBar.updateSystemColor();
                    }
                }
            }
        }

    }

    public void setMarginStartAndEnd(int padding) {
        this.marginStartEnd = padding;
        // The inner margin stays 4dp smaller than the edge margin; for example, 24dp gives 20dp.
        // requestLayout makes getWidgetWidth and the layout pick up the new spacing.
        this.innerMargin = padding - VPixelUtils.dp2Px(4);
        requestLayout();
    }

    public void setSummary(CharSequence text) {
        // The summary view is only created for non-empty text. Empty text just hides an existing
        // view and never forces one to be created.
        if (!TextUtils.isEmpty(text)) {
            ensureSummaryView();
        }

        if (summaryView != null) {
            summaryView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            summaryView.setText(text);
        }
    }

    public void setWidgetType(int type) {
        // The custom type needs a view, so it must go through setCustomWidgetView; this path
        // passes null.
        if (type == typeCustom) {//如果是自定义抛异常
            throw new IllegalArgumentException("this interface can only pass default types");
        }
        setWidgetInternal(type, null);
    }

    public void setCustomWidgetView(View customView) {
        setWidgetInternal(typeCustom, customView);
    }

}
