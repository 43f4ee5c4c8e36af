/*
 * Builds one row of a settings-style list: an optional start icon, a title with an optional badge,
 * an optional subtitle under it, an optional summary text, and an end-side arrow, switch or custom
 * widget. Child views are created lazily by the ensure and init methods when text or an attribute
 * first needs them, and they stay GONE until shown. onMeasure first measures every visible child,
 * then splits the free row width between the left text column and the summary by capping and
 * remeasuring the text views, then picks vertical padding and a minimum height. onLayout places
 * the children by hand from those measured sizes, mirroring positions for right-to-left layouts.
 * The two passes share the inherited child-view fields and margin values, and layout depends on
 * the max widths that measure has just set.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;

import itemselector.ItemBackgroundDrawable;
import itemselector.ItemSystemColorCallback;

/**
 * The row places every child itself in onLayout. It reads inherited fields (child views, isPad,
 * romAtLeast14, widgetType, marginStartEnd, horizontalPadding, innerMargin) and only adds the
 * sizing constants and the selector background below.
 */
public class VListContent extends VListBase {
    /**
     * Being static final, the flag is copied once when the class is loaded, so later changes to
     * the source flag do not turn logging on or off here.
     */
    public static final boolean DEBUG = VLogUtils.sIsDebugOn;
    /**
     * Top and bottom padding that onMeasure applies when text wraps, or when the subtitle contains
     * a line break.
     */
    public final int linePadding = VPixelUtils.dp2Px(12.0f);
    /**
     * Larger top and bottom padding used when a visible subtitle and all other text fit on one row
     * and the subtitle has no line break.
     */
    public final int singleLinePadding = VPixelUtils.dp2Px(isPad ? 15 : 19);
    /**
     * Minimum row height on a pad, or on a phone row that has no icon and widget type 1 or 2 and
     * no visible subtitle.
     */
    public final int minHeightSingleLine = VPixelUtils.dp2Px(isPad ? 48 : 46);
    public final int minHeightWithSummary = VPixelUtils.dp2Px(50);
    /**
     * Starting minimum height when a subtitle is visible. onMeasure later replaces it with the
     * stacked text height.
     */
    public final int minHeightWithSubtitle = VPixelUtils.dp2Px(isPad ? 64 : 74);
    /**
     * Gap kept between the subtitle and any end-side view in onLayout. onMeasure also reserves it
     * inside hitWidth, so it is never given to text.
     */
    public final int elementSpacing = VPixelUtils.dp2Px(isPad ? 30 : 20);
    /**
     * Gap between the summary and whichever arrow, custom widget or switch sits next to it. Also
     * used as the summary's end margin for widget types other than 1.
     */
    public final int smallSpacing = VPixelUtils.dp2Px(10);
    /**
     * Stays null until setItemSelector runs. While it is set, onConfigurationChanged re-applies
     * the system color to it.
     */
    public ItemBackgroundDrawable itemSelector;

    public VListContent(Context context) {
        this(context, null);
    }

    public VListContent(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each attribute is checked with hasValue first, so an attribute missing from XML neither
     * creates a child view nor overwrites a default.
     */
    public VListContent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VListContent, defStyleAttr, 0);
        if (a.hasValue(R.styleable.VListContent_icon)) {
            int resId = a.getResourceId(R.styleable.VListContent_icon, 0);
            Drawable icon = VResUtils.getDrawable(mContext, resId);
            setIcon(icon);
        }
        // The size is read as a plain integer and only values above zero are applied. setIconSize
        // then treats it as dp, so 24 gives a 24dp square icon.
        if (a.hasValue(R.styleable.VListContent_icon_size)) {
            int iconSize = a.getInt(R.styleable.VListContent_icon_size, -1);
            if (iconSize > 0) {
                setIconSize(iconSize);
            }
        }
        if (a.hasValue(R.styleable.VListContent_title)) {
            CharSequence title = a.getText(R.styleable.VListContent_title);
            setTitle(title);
        }
        if (a.hasValue(R.styleable.VListContent_subtitle)) {
            CharSequence subtitle = a.getText(R.styleable.VListContent_subtitle);
            setSubtitle(subtitle);
        }
        // This runs even when the attribute is absent. With the default false, setBadgeVisible
        // does not create a badge view.
        boolean showBadge = a.getBoolean(R.styleable.VListContent_showBadge, false);
        setBadgeVisible(showBadge);
        if (a.hasValue(R.styleable.VListContent_summary)) {
            CharSequence summary = a.getText(R.styleable.VListContent_summary);
            setSummary(summary);
        }
        // Type 4 needs a widgetLayout resource to inflate. If that resource is absent, no widget
        // is set at all. Every other type goes to setWidgetType. The default of 1 is only a
        // fallback for getInt, since hasValue already succeeded.
        if (a.hasValue(R.styleable.VListContent_contentWidgetType)) {
            int widgetType = a.getInt(R.styleable.VListContent_contentWidgetType, 1);
            if (widgetType == 4) {
                if (a.hasValue(R.styleable.VListContent_widgetLayout)) {
                    inflateCustomWidget(widgetType, a.getResourceId(R.styleable.VListContent_widgetLayout, 0));
                }
            } else {
                setWidgetType(widgetType);
            }
        }
        // -1 asks setItemSelector for the default drawable. A color given on the next attribute is
        // applied afterwards, so it replaces this one when both are present.
        if (a.hasValue(R.styleable.VListContent_showItemSelector) && a.getBoolean(R.styleable.VListContent_showItemSelector, false)) {
            setItemSelector(-1);
        }
        // An opaque white color is the int -1, so it also produces the default drawable and not a
        // white-tinted one.
        if (a.hasValue(R.styleable.VListContent_showItemSelectorColor)) {
            setItemSelector(a.getColor(R.styleable.VListContent_showItemSelectorColor, -1));
        }
        // Recycled only after the last read. The TypedArray must not be touched after this point.
        a.recycle();
    }

    /**
     * Creates the title and the arrow once each; later calls find them non-null and add nothing.
     * It also records the global-theme flag that the lazily created summary and subtitle views
     * read when they pick their colors.
     */
    @Override
    public final void initViews() {
        pendingState = VGlobalThemeUtils.isApplyGlobalTheme(mContext);
        if (titleView == null) {
            titleView = new TextView(mContext);
            titleView.setId(R.id.title);
            titleView.setVisibility(View.GONE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isPad ? 15 : 16);
            // Only a phone below rom 14 uses the rom13 title color. Pads and rom 14 or later use
            // the rom14 color.
            int titleColor = !isPad && !romAtLeast14 ? R.color.torviria_vlistitem_content_title_color_rom13_0 : R.color.torviria_vlistitem_content_title_color_rom14_0;
            // getGlobalIdentifier receives the default resource, the theme flag and a named
            // fallback resource, and its result is the id actually used for the color.
            final int globalTitleColor = VGlobalThemeUtils.getGlobalIdentifier(mContext, titleColor, pendingState, "vigour_text_color_primary_light", "color", "vivo");
            titleView.setTextColor(VResUtils.getColor(mContext, globalTitleColor));
            VTextWeightUtils.setTextWeight60(titleView);
            titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            ViewGroup.LayoutParams titleParam = generateDefaultLayoutParams();
            addView(titleView, titleParam);
        }
        if (arrowView == null) {
            arrowView = new ImageView(mContext);
            arrowView.setId(R.id.arrow);
            arrowView.setVisibility(View.GONE);
            // The arrow drawable depends only on the rom level. The theme lookup is told to use
            // the light variant when the global theme is on or the rom is below 14.
            int rightArrowRes = romAtLeast14 ? R.drawable.torviria_vlistitem_content_icon_arrow_right_rom14_0 : R.drawable.torviria_vlistitem_icon_arrow_rom13_0;
            boolean isLight = pendingState || !romAtLeast14;
            final int globalArrowRes = VGlobalThemeUtils.getGlobalIdentifier(mContext, rightArrowRes, isLight, "vigour_ic_btn_arrow_light", "drawable", "vivo");
            arrowView.setImageResource(globalArrowRes);
            ViewGroup.LayoutParams arrowParam = generateDefaultLayoutParams();
            addView(arrowView, arrowParam);
        }
    }

    /**
     * Creates the icon view hidden. Only setIcon with a non-null drawable, or setCustomIconView,
     * makes it visible.
     */
    @Override
    public final void ensureIconView() {
        if(iconView == null) {
            iconView = new ImageView(mContext);
            iconView.setId(android.R.id.icon);
            iconView.setVisibility(View.GONE);
            ViewGroup.LayoutParams content2Param = generateDefaultLayoutParams();
            addView(iconView, content2Param);
        }
    }

    /**
     * End gravity keeps the summary text against the widget side of the row. Its color also
     * honours the global-theme flag recorded in initViews.
     */
    @Override
    public final void ensureSummaryView() {
        if(summaryView == null) {
            summaryView = new TextView(mContext);
            summaryView.setId(R.id.summary);
            summaryView.setVisibility(View.GONE);
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isPad ? 12 : 13);
            int summaryRes = isPad ? R.color.torviria_vlistitem_summary_color_pad_rom13_0 : R.color.torviria_vlistitem_summary_color_rom13_0;
            final int globalSummaryColor = VGlobalThemeUtils.getGlobalIdentifier(mContext, summaryRes, pendingState, "preference_summary_text_color", "color", "vivo");
            summaryView.setTextColor(VResUtils.getColor(mContext, globalSummaryColor));
            VTextWeightUtils.setTextWeight55(summaryView);
            summaryView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            ViewGroup.LayoutParams content2Param = generateDefaultLayoutParams();
            addView(summaryView, content2Param);
        }
    }

    /**
     * The badge has fixed 8dp by 8dp layout params. onLayout sizes it from those params, not from
     * its measured size.
     */
    @Override
    public final void ensureBadgeView() {
        if(badgeView == null) {
            badgeView = new ImageView(mContext);
            badgeView.setId(R.id.badge);
            badgeView.setVisibility(View.GONE);
            badgeView.setImageResource(R.drawable.torviria_vlistitem_badge_background_rom13_0);
            ViewGroup.LayoutParams content2Param = new ViewGroup.LayoutParams(VPixelUtils.dp2Px(8), VPixelUtils.dp2Px(8));
            addView(badgeView, content2Param);
        }
    }

    /**
     * The subtitle is always 11sp, with no pad variant, and its color follows the same theme
     * lookup as the other texts.
     */
    @Override
    public final void ensureSubtitleView() {
        if(subtitleView == null) {
            subtitleView = new TextView(mContext);
            subtitleView.setId(R.id.subtitle);
            subtitleView.setVisibility(View.GONE);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            final int globalSummaryColor = VGlobalThemeUtils.getGlobalIdentifier(mContext, R.color.torviria_vlistitem_subtitle_color_rom13_0, pendingState, "vigour_text_color_secondary_light", "color", "vivo");
            subtitleView.setTextColor(VResUtils.getColor(mContext, globalSummaryColor));
            VTextWeightUtils.setTextWeight55(subtitleView);
            subtitleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            ViewGroup.LayoutParams subtitleParam = generateDefaultLayoutParams();
            addView(subtitleView, subtitleParam);
        }
    }

    /**
     * Returns the inherited switch field, which is null unless a switch widget has been set.
     */
    public View getSwitchView() {
        return switchButton;
    }

    /**
     * title is Visible , update title layout
     * */
    @Override
    public final void updateTitleLayout() {
        // The adjustment is only made when title and subtitle are both visible. Removing font
        // padding and adding 2dp at the bottom tightens the gap between the two stacked lines.
        if(titleView == null || subtitleView == null) {
            return;
        }
        boolean  subVisibility = titleView.getVisibility() == View.VISIBLE && subtitleView.getVisibility() == View.VISIBLE;
        if(subVisibility) {
            titleView.setIncludeFontPadding(false);
            titleView.setPadding(0, 0, 0, VPixelUtils.dp2Px(2));
        }
    }

    /**
     * 将控件垂直居中布局，parentStart/parentEnd 相对于当前VList的坐标，而非相对于父容器
     *
     * @param child 需要居中布局的控件
     * @param parentStart 控件的左边坐标
     * @param parentEnd 控件的右边坐标
     * @param parentMeasuredHeight 当前VList的Measured高度
     * */
    public final void layoutChildVertically(View child, int parentStart, int parentEnd, int parentMeasuredHeight) {
        int childMeasuredHeight = child.getMeasuredHeight();
        int childMeasuredWidth = child.getMeasuredWidth();
        // Integer division floors the centering. For example, a 150px row and a 48px child give
        // top 51 and bottom 99. The child's horizontal extent comes only from the caller's start
        // and end.
        int childTop = (parentMeasuredHeight - childMeasuredHeight) / 2;
        child.layout(parentStart, childTop, parentEnd, childTop + childMeasuredHeight);
    }

    /**
     * A configuration change can alter the system color, so the selector is passed back through
     * the system-color helper with its followSystemColor setting.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(itemSelector != null) {
            VThemeIconUtils.setSystemColorOS4(mContext, itemSelector.followSystemColor, new ItemSystemColorCallback(itemSelector, mContext));
        }
    }

    /**
     * Order matters here. The icon, arrow, custom widget and switch are placed first because the
     * summary, title and subtitle read their left and right edges. The subtitle pass may move the
     * title vertically, and the badge is placed last so that it follows the title's final
     * position.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // The icon sits marginStartEnd inside the start padding. In RTL the same offset is
        // measured from the right edge, so the icon ends at width minus paddingEnd minus
        // marginStartEnd.
        if (iconView != null && iconView.getVisibility() != View.GONE) {
            if (isRtl()) {
                final int endOffset = getPaddingEnd() + marginStartEnd;
                int childEnd = getWidth() - endOffset;
                layoutChildVertically(iconView, childEnd - iconView.getMeasuredWidth(), childEnd, getMeasuredHeight());
            } else {
                int paddingStart = getPaddingStart() + marginStartEnd;
                layoutChildVertically(iconView, paddingStart, paddingStart + iconView.getMeasuredWidth(), getMeasuredHeight());
            }
        }
        // The arrow and the custom widget both sit marginStartEnd inside the end padding. The
        // switch further down uses innerMargin instead. The paddingStart side is used in RTL.
        if (arrowView != null && arrowView.getVisibility() != View.GONE) {
            if (isRtl()) {
                int paddingStart = getPaddingStart() + marginStartEnd;
                layoutChildVertically(arrowView, paddingStart, paddingStart + arrowView.getMeasuredWidth(), getMeasuredHeight());
            } else {
                final int endOffset = getPaddingEnd() + marginStartEnd;
                int childEnd = getWidth() - endOffset;
                layoutChildVertically(arrowView, childEnd - arrowView.getMeasuredWidth(), childEnd, getMeasuredHeight());
            }
        }
        if (customWidget != null && customWidget.getVisibility() != View.GONE) {
            if (isRtl()) {
                int paddingStart = getPaddingStart() + marginStartEnd;
                layoutChildVertically(customWidget, paddingStart, paddingStart + customWidget.getMeasuredWidth(), getMeasuredHeight());
            } else {
                final int endOffset = getPaddingEnd() + marginStartEnd;
                int childEnd = getWidth() - endOffset;
                layoutChildVertically(customWidget, childEnd - customWidget.getMeasuredWidth(), childEnd, getMeasuredHeight());
            }
        }
        if (switchButton != null && switchButton.getVisibility() != View.GONE) {
            if (isRtl()) {
                final int paddingStart = getPaddingStart() + innerMargin;
                layoutChildVertically(switchButton, paddingStart, paddingStart + switchButton.getMeasuredWidth(), getMeasuredHeight());
            } else {
                final int endOffset = getPaddingEnd() + innerMargin;
                final int end = getWidth() - endOffset;
                layoutChildVertically(switchButton, end - switchButton.getMeasuredWidth(), end, getMeasuredHeight());
            }
        }
        // The summary sits smallSpacing before the first visible arrow, custom widget or switch,
        // checked in that order. With none of these visible it keeps marginStartEnd from the
        // padding edge.
        if (summaryView != null && summaryView.getVisibility() != View.GONE) {
            if (isRtl()) {
                int start = getPaddingStart();
                int spacing = marginStartEnd;
                if (arrowView != null && arrowView.getVisibility() != View.GONE) {
                    start = arrowView.getRight();
                    spacing = smallSpacing;
                } else if(customWidget != null && customWidget.getVisibility() != View.GONE) {
                    start = customWidget.getRight();
                    spacing = smallSpacing;
                } else if(switchButton != null && switchButton.getVisibility() != View.GONE) {
                    start = switchButton.getRight();
                    spacing = smallSpacing;
                }
                start += spacing;
                layoutChildVertically(summaryView, start, start + summaryView.getMeasuredWidth(), getMeasuredHeight());
            } else {
                // For example, a 1080px row with an arrow whose left edge is at 1000 and a
                // smallSpacing of 30px ends the summary at 970, so it starts at 970 minus its
                // measured width.
                int end = getWidth() - getPaddingEnd();
                if (arrowView != null && arrowView.getVisibility() != View.GONE) {
                    end = arrowView.getLeft() - smallSpacing;
                } else if(customWidget != null && customWidget.getVisibility() != View.GONE) {
                    end = customWidget.getLeft() - smallSpacing;
                } else if(switchButton != null && switchButton.getVisibility() != View.GONE) {
                    end = switchButton.getLeft() - smallSpacing;
                } else {
                    end -= marginStartEnd;
                }
                layoutChildVertically(summaryView, end - summaryView.getMeasuredWidth(), end, getMeasuredHeight());
            }
        }
        // The title starts marginStartEnd after the start padding, or horizontalPadding after the
        // icon's far edge when an icon is shown. In RTL the variable end holds paddingEnd, and the
        // title is right-aligned against that inset or against the icon's left edge.
        View titleTmp = titleView;
        if (titleTmp != null && titleTmp.getVisibility() != View.GONE) {
            int start = getPaddingStart();
            int end = getPaddingEnd();
            int spacing = marginStartEnd;
            if (isRtl()) {
                int titleEnd = getWidth() - end;
                if (iconView != null && iconView.getVisibility() != View.GONE) {
                    titleEnd = iconView.getLeft();
                    spacing = horizontalPadding;
                }
                titleEnd -= spacing;
                layoutChildVertically(titleTmp, titleEnd - titleTmp.getMeasuredWidth(), titleEnd, getMeasuredHeight());
            } else {
                int titleStart = start + spacing;
                if (iconView != null && iconView.getVisibility() != View.GONE) {
                    titleStart = iconView.getLeft() + iconView.getMeasuredWidth() + horizontalPadding;
                }
                layoutChildVertically(titleTmp, titleStart, titleStart + titleTmp.getMeasuredWidth(), getMeasuredHeight());
            }
        }

        // When the title is visible, title and subtitle are centered as one block. For example, a
        // 222px row with a 60px title and a 40px subtitle gives top 61, so the title is re-laid at
        // 61 to 121 and the subtitle runs from 121 to 161.
        View subtitleTmp = this.subtitleView;
        if (subtitleTmp != null && subtitleTmp.getVisibility() != View.GONE) {
            int top = 0;
            int start = getPaddingStart();
            int end = getPaddingEnd();
            int spacing = marginStartEnd;
            final int dividerSpacing = elementSpacing;
            if (isRtl()) {
                start = start + spacing;
                int titleEnd = getWidth() - end;
                if (titleTmp != null && titleTmp.getVisibility() != View.GONE) {
                    titleEnd = titleTmp.getRight();
                    int totalHeight = titleTmp.getMeasuredHeight() + subtitleView.getMeasuredHeight();
                    top = (getMeasuredHeight() - totalHeight) / 2;
                    titleTmp.layout(titleTmp.getLeft(), top, titleEnd, top + titleTmp.getMeasuredHeight());
                    top = titleTmp.getBottom();
                } else {
                    if (iconView != null && iconView.getVisibility() != View.GONE) {
                        titleEnd = iconView.getLeft();
                        spacing = horizontalPadding;
                    }
                    titleEnd -= spacing;
                    top = (getMeasuredHeight() - subtitleView.getMeasuredHeight()) / 2;
                }
                // In RTL the subtitle starts at the title's right edge minus its own width. It is
                // then pushed right to keep elementSpacing clear of the arrow, widget, summary and
                // switch, with the tightest bound winning.
                start = titleEnd - subtitleView.getMeasuredWidth();
                if (arrowView != null && arrowView.getVisibility() != View.GONE) {
                    spacing = arrowView.getRight() + dividerSpacing;
                    start = start < spacing ? spacing : start;
                }
                if (customWidget != null && customWidget.getVisibility() != View.GONE) {
                    spacing = customWidget.getRight() + dividerSpacing;
                    start = start < spacing ? spacing : start;
                }
                if (summaryView != null && summaryView.getVisibility() != View.GONE) {
                    spacing = summaryView.getRight() + dividerSpacing;
                    start = start < spacing ? spacing : start;
                }
                if (switchButton != null && switchButton.getVisibility() != View.GONE) {
                    spacing = switchButton.getRight() + dividerSpacing;
                    start = start < spacing ? spacing : start;
                }
                // A final floor keeps the subtitle's left edge at least paddingStart plus
                // marginStartEnd, whatever the end-side views required.
                start = start >= (getPaddingStart() + marginStartEnd) ? start : (getPaddingStart() + marginStartEnd);
                subtitleView.layout(start, top, titleEnd, top + subtitleView.getMeasuredHeight());
            } else {
                final int endOffset = end + spacing;
                int titleStart = start + spacing;
                if (titleTmp != null && titleTmp.getVisibility() != View.GONE) {
                    titleStart = titleTmp.getLeft();
                    int textHeight = titleTmp.getMeasuredHeight() + subtitleView.getMeasuredHeight();
                    top = (getMeasuredHeight() - textHeight) / 2;
                    titleTmp.layout(titleStart, top, titleTmp.getRight(), top + titleTmp.getMeasuredHeight());
                    top = titleTmp.getBottom();
                } else {
                    if (iconView != null && iconView.getVisibility() != View.GONE) {
                        titleStart = iconView.getLeft() + iconView.getMeasuredWidth() + horizontalPadding;
                    }
                    top = (getMeasuredHeight() - subtitleView.getMeasuredHeight()) / 2;
                }
                // In LTR the variable spacing is reused as each bound in turn. The subtitle end is
                // pulled in to elementSpacing before the nearest of arrow, widget, summary or
                // switch.
                end = titleStart + subtitleView.getMeasuredWidth();
                if (arrowView != null && arrowView.getVisibility() != View.GONE) {
                    spacing=arrowView.getLeft() - dividerSpacing;
                    end = end > spacing ? spacing : end;
                }
                if (customWidget != null && customWidget.getVisibility() != View.GONE) {
                    spacing = customWidget.getLeft() - dividerSpacing;
                    end = end > spacing ? spacing : end;
                }
                if (summaryView != null && summaryView.getVisibility() != View.GONE) {
                    spacing = summaryView.getLeft() - dividerSpacing;
                    end = end > spacing ? spacing : end;
                }
                if (switchButton != null && switchButton.getVisibility() != View.GONE) {
                    spacing = switchButton.getLeft() - dividerSpacing;
                    end = end > spacing ? spacing : end;
                }
                // The end is finally capped at the row width minus paddingEnd and marginStartEnd,
                // so even without end-side views the subtitle keeps the normal end inset.
                end = end > (getWidth() - endOffset) ? (getWidth() - endOffset) : end;
                subtitleView.layout(titleStart, top, end, top + subtitleView.getMeasuredHeight());
            }
        }

        // The badge is only positioned when the title is visible. It sits 8dp past the title's end
        // edge and is centered on the title's current top and height, which the subtitle pass may
        // have changed.
        if (badgeView != null && badgeView.getVisibility() != View.GONE) {
            if (isRtl()) {
                ViewGroup.LayoutParams badgeLp = badgeView.getLayoutParams();
                if (titleTmp != null && titleTmp.getVisibility() != View.GONE) {
                    int badgeLeft = titleTmp.getLeft() - VPixelUtils.dp2Px(8);
                    int badLeftTop = titleTmp.getTop() + (titleTmp.getMeasuredHeight() - badgeLp.height) / 2;
                    badgeView.layout(badgeLeft - badgeLp.width, badLeftTop, badgeLeft,
                            badLeftTop + badgeLp.height);
                }
            } else {
                ViewGroup.LayoutParams badgeLp = badgeView.getLayoutParams();
                if (titleTmp != null && titleTmp.getVisibility() != View.GONE) {
                    int badgeRight = titleTmp.getRight() + VPixelUtils.dp2Px(8);
                    int badRightTop = titleTmp.getTop() + (titleTmp.getMeasuredHeight() - badgeLp.height) / 2;
                    badgeView.layout(badgeRight, badRightTop, badgeRight + badgeLp.width,
                            badRightTop + badgeLp.height);
                }
            }
        }
    }

    /**
     * The pass works in four steps. It measures each visible child, collects natural text widths,
     * computes the width left for text, and then caps and remeasures the title, subtitle and
     * summary so they share that width. Padding and the minimum height are derived afterwards, and
     * that minimum becomes the measured height.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call must come first: getMeasuredWidth below reads the width it sets, and
        // availableWidth is derived from that width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        TextView titleTmp = this.titleView;
        TextView subtitleTmp = this.subtitleView;
        TextView summaryTmp = this.summaryView;
        // Children are measured only when VISIBLE. INVISIBLE children keep whatever size they had
        // before.
        if (summaryTmp != null && summaryTmp.getVisibility() == View.VISIBLE) {
            measureChildWithLayoutParams(summaryView, widthMeasureSpec, heightMeasureSpec);
        }
        if (arrowView != null && arrowView.getVisibility() == View.VISIBLE) {
            measureChildWithLayoutParams(arrowView, widthMeasureSpec, heightMeasureSpec);
        }
        if (switchButton != null && switchButton.getVisibility() == View.VISIBLE) {
            measureChildWithLayoutParams(switchButton, widthMeasureSpec, heightMeasureSpec);
        }
        if (customWidget != null && customWidget.getVisibility() == View.VISIBLE) {
            measureChildWithLayoutParams(customWidget, widthMeasureSpec, heightMeasureSpec);
        }
        if (iconView != null && iconView.getVisibility() == View.VISIBLE) {
            measureChildWithLayoutParams(iconView, widthMeasureSpec, heightMeasureSpec);
        }
        if (badgeView != null && badgeView.getVisibility() == View.VISIBLE) {
            measureChildWithLayoutParams(badgeView, widthMeasureSpec, heightMeasureSpec);
        }
        if (titleTmp != null && titleTmp.getVisibility() == View.VISIBLE) {
            measureChildWithLayoutParams(titleTmp, widthMeasureSpec, heightMeasureSpec);
        }
        if (subtitleView != null && subtitleView.getVisibility() == View.VISIBLE) {
            measureChildWithLayoutParams(subtitleView, widthMeasureSpec, heightMeasureSpec);
        }

        // The 8dp added here matches the gap onLayout leaves between the title and the badge, so
        // the badge is counted as part of the title's width.
        int badgeWidth = 0;
        if (badgeView != null && badgeView.getVisibility() == View.VISIBLE) {
            badgeWidth = badgeView.getMeasuredWidth() + VPixelUtils.dp2Px(8);
        }
        int titleWidth = 0;
        int titleAndBadgeWidth = 0;
        int maxLines = 0;
        int mod = 0;
        // getTextWidth supplies the text's width, truncated to int. The cast also drops any
        // fraction of a pixel from the subtitle and summary widths below.
        if (titleTmp != null && titleTmp.getVisibility() == View.VISIBLE) {
            float textWidth = getTextWidth(titleTmp);
            titleWidth = (int) textWidth;
            titleAndBadgeWidth = titleWidth + badgeWidth;
        }
        int subtitleWidth = 0;
        if (subtitleView != null && subtitleView.getVisibility() == View.VISIBLE) {
            subtitleWidth = (int) getTextWidth(subtitleView);
        }
        int summaryWidth = 0;
        if (summaryView != null && summaryView.getVisibility() == View.VISIBLE) {
            summaryWidth = (int) getTextWidth(summaryView);
        }
        int maxLength = 0;
        int maxWidth = 0;
        // Title plus badge and the subtitle share one column, so the column needs the wider of the
        // two.
        int leftTextWidth = Math.max(titleAndBadgeWidth, subtitleWidth);
        if (DEBUG) {
            VLogUtils.d("vlistitem_4.1.0.4", "badgeWidth:" + badgeWidth + " titleAndBadgeWidth:" + titleAndBadgeWidth + " subtitleWidth:" + subtitleWidth + " summaryWidth:" + summaryWidth + " leftTextWidth:" + leftTextWidth + " text:" + titleTmp.getText());
        }

        // The icon term includes the marginStartEnd before it. The title's start margin is
        // horizontalPadding after an icon and marginStartEnd without one, matching onLayout.
        int iconWidth = 0;
        if (iconView != null && iconView.getVisibility() == View.VISIBLE) {
            iconWidth = marginStartEnd + iconView.getMeasuredWidth();
        }
        int titleMarginStart = iconView != null && iconView.getVisibility() != View.GONE ? horizontalPadding : marginStartEnd;
        int widgetWidth = getWidgetWidth();
        int summaryMarginEnd = 0;
        if (summaryView != null && summaryView.getVisibility() == View.VISIBLE) {
            // Widget type 1 reserves marginStartEnd after the summary and any other type reserves
            // smallSpacing. With no visible summary nothing is reserved.
            summaryMarginEnd = widgetType == 1 ? marginStartEnd : smallSpacing;
        }
        // For example, no icon, a 48px title margin, a 60px widget, a 30px summary margin and a
        // 60px elementSpacing give 198px reserved. A 1080px row then leaves 882px for text.
        int hitWidth = iconWidth + titleMarginStart + widgetWidth + summaryMarginEnd + elementSpacing;
        int availableWidth = getMeasuredWidth() - hitWidth;
        if (DEBUG) {
            VLogUtils.d("vlistitem_4.1.0.4", "iconWidth:" + iconWidth + " titleMarginStart:" + titleMarginStart + " widgetWidth:" + widgetWidth + " summaryMarginEnd:" + summaryMarginEnd + " listContentWidth:" + getMeasuredWidth() + " availableWidth:" + availableWidth + " text:" + titleTmp.getText());
        }

        // These are the two split limits: 35 percent and 50 percent of the free width. With 882px
        // free they are 309px and 441px.
        maxLength = Math.round(availableWidth * 0.35f);
        int summaryMaxWidth = Math.round(availableWidth * 0.5f);
        boolean hasMultiLine = false;
        // This branch runs when the two texts fit side by side, or when each one alone is narrower
        // than the free width.
        if (leftTextWidth + summaryWidth <= availableWidth || (leftTextWidth < availableWidth && summaryWidth < availableWidth)) {
            // When the left column is the longer one, the summary keeps its natural width up to
            // half and the column gets the rest. For example, a 500px column and a 300px summary
            // with 882px free leave the summary at 300 and cap the title and subtitle at 582.
            boolean isTitleLayoutLonger = leftTextWidth >= summaryWidth;
            if (isTitleLayoutLonger) {
                if (summaryWidth >= summaryMaxWidth) {
                    if (summaryView != null) {
                        summaryView.setMaxWidth(summaryMaxWidth);
                        measureTextView(summaryView, summaryMaxWidth);
                    }
                    maxLength = availableWidth - summaryMaxWidth;
                } else {
                    if (summaryView != null) {
                        summaryView.setMaxWidth(summaryWidth);
                        measureTextView(summaryView, summaryWidth);
                    }
                    maxLength = availableWidth - summaryWidth;
                }
                titleTmp.setMaxWidth(maxLength);
                measureTextView(titleTmp, maxLength);
                if (subtitleView != null) {
                    subtitleView.setMaxWidth(maxLength);
                    measureTextView(subtitleView, maxLength);
                }
                if (DEBUG) {
                    VLogUtils.d("vlistitem_4.1.0.4", "isTitleLayoutLonger summaryWidth:" + summaryWidth + " maxLength:" + summaryMaxWidth + " maxWidth:" + maxLength + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight() : 0) + " text:" + titleTmp.getText());
                }
            } else {
                // When the summary is the longer one, the left column keeps its width up to half
                // of the free width and the summary gets whatever remains.
                if (leftTextWidth > summaryMaxWidth) {
                    titleTmp.setMaxWidth(summaryMaxWidth);
                    measureTextView(titleTmp, summaryMaxWidth);
                    if (subtitleView != null) {
                        subtitleView.setMaxWidth(summaryMaxWidth);
                        measureTextView(subtitleView, summaryMaxWidth);
                    }
                    maxWidth = availableWidth - summaryMaxWidth;
                } else {
                    titleTmp.setMaxWidth(leftTextWidth);
                    measureTextView(titleTmp, leftTextWidth);
                    if (subtitleView != null) {
                        subtitleView.setMaxWidth(leftTextWidth);
                        measureTextView(subtitleView, leftTextWidth);
                    }
                    maxWidth = availableWidth - leftTextWidth;
                }
                if (summaryView != null) {
                    summaryView.setMaxWidth(maxWidth);
                    measureTextView(summaryView, maxWidth);
                }
                if (DEBUG){
                    VLogUtils.d("vlistitem_4.1.0.4", "TitleLayoutLess leftTextWidth:" + leftTextWidth + " maxLength:" + summaryMaxWidth + " maxWidth:" + maxWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight() : 0) + " text:" + titleTmp.getText());
                }
            }
        } else {
            // Reached only when neither text fits side by side with the other and at least one of
            // them alone fills the free width.
            if (leftTextWidth >= availableWidth && summaryWidth >= availableWidth) {
                // both sides are too long: split the available width in half
                titleTmp.setMaxWidth(summaryMaxWidth);
                measureTextView(titleTmp, summaryMaxWidth);
                if (subtitleView != null) {
                    subtitleView.setMaxWidth(summaryMaxWidth);
                    measureTextView(subtitleView, summaryMaxWidth);
                }
                if (summaryView != null) {
                    summaryView.setMaxWidth(summaryMaxWidth);
                    measureTextView(summaryView, summaryMaxWidth);
                }
                if (DEBUG) {
                    VLogUtils.d("vlistitem_4.1.0.4", "divide equally:" + summaryMaxWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight() : 0) + " text:" + titleTmp.getText());
                }
            } else if (leftTextWidth >= availableWidth) {
                // Here the summary is narrower than the free width, so this width is at least 1
                // and the division below is defined. For example, 882 free and a 200px summary
                // give 682.
                maxWidth = availableWidth - summaryWidth;
                maxLines = leftTextWidth / maxWidth;
                mod = leftTextWidth % maxWidth;
                // The text would need more than two lines if the quotient exceeds 2, or equals 2
                // with a remainder. For example, a 2000px column over 682 gives quotient 2 and
                // remainder 636. The summary then shrinks to 35 percent only if it is wider than
                // that, and the column takes what is left.
                if (maxLines > 2 || (maxLines == 2 && mod != 0)) {
                    if (summaryWidth > maxLength) {
                        if (summaryView != null) {
                            summaryView.setMaxWidth(maxLength);
                            measureTextView(summaryView, maxLength);
                        }
                        maxWidth = availableWidth - maxLength;
                    } else {
                        if (summaryView != null) {
                            summaryView.setMaxWidth(summaryWidth);
                            measureTextView(summaryView, summaryWidth);
                        }
                    }
                } else {
                    if (summaryView != null) {
                        summaryView.setMaxWidth(summaryWidth);
                        measureTextView(summaryView, summaryWidth);
                    }
                }
                titleTmp.setMaxWidth(maxWidth);
                measureTextView(titleTmp, maxWidth);
                if (subtitleView != null) {
                    subtitleView.setMaxWidth(maxWidth);
                    measureTextView(subtitleView, maxWidth);
                }
                if (DEBUG) {
                    VLogUtils.d("vlistitem_4.1.0.4", "leftTextWidth >= availableWidth line:" + maxLines + " mod:" + mod + " summaryWidth:" + summaryWidth + " maxLength:" + maxLength + " maxWidth:" + maxWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight() : 0) + " text:" + titleTmp.getText());
                }
            } else {
                // This case mirrors the one above with the roles swapped. The left column is
                // narrower than the free width, so this width is positive, and a summary needing
                // more than two lines caps the column at 35 percent.
                maxWidth = availableWidth - leftTextWidth;
                maxLines = summaryWidth / maxWidth;
                mod = summaryWidth % maxWidth;
                if (maxLines > 2 || (maxLines == 2 && mod != 0)) {
                    if (leftTextWidth > maxLength) {
                        titleTmp.setMaxWidth(maxLength);
                        measureTextView(titleTmp, maxLength);
                        if (subtitleView != null) {
                            subtitleView.setMaxWidth(maxLength);
                            measureTextView(subtitleView, maxLength);
                        }
                        maxWidth = availableWidth - maxLength;
                    } else {
                        titleTmp.setMaxWidth(leftTextWidth);
                        measureTextView(titleTmp, leftTextWidth);
                        if (subtitleView != null) {
                            subtitleView.setMaxWidth(leftTextWidth);
                            measureTextView(subtitleView, leftTextWidth);
                        }
                    }
                } else {
                    titleTmp.setMaxWidth(leftTextWidth);
                    measureTextView(titleTmp, leftTextWidth);
                    if (subtitleView != null) {
                        subtitleView.setMaxWidth(leftTextWidth);
                        measureTextView(subtitleView, leftTextWidth);
                    }
                }
                if (summaryView != null) {
                    summaryView.setMaxWidth(maxWidth);
                    measureTextView(summaryView, maxWidth);
                }
                if (DEBUG) {
                    VLogUtils.d("vlistitem_4.1.0.4", "summaryWidth >= availableWidth line:" + maxLines + " mod:" + mod + " summaryWidth:" + summaryWidth + " maxLength:" + maxLength + " maxWidth:" + maxWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight() : 0) + " text:" + titleTmp.getText());
                }
            }
        }
        // A row with no icon and widget type 1 or 2 gets the single-line minimum height when it
        // has no subtitle.
        boolean isWidgetWithoutIcon = false;
        if ((iconView == null || iconView.getVisibility() == View.GONE) && (widgetType == 1 || widgetType == 2)) {
            isWidgetWithoutIcon = true;
        }

        int minHeight;
        int padding = 0;
        // With a subtitle, text that fits on one row gets singleLinePadding unless the subtitle
        // contains a line break. Otherwise the row gets linePadding.
        if (subtitleTmp != null && subtitleTmp.getVisibility() == View.VISIBLE) {
            minHeight = minHeightWithSubtitle;
            if ((leftTextWidth + summaryWidth) < availableWidth) {
                if (subtitleView.getVisibility() != View.VISIBLE) {
                    padding = 0;
                } else if (!subtitleView.getText().toString().contains("\n")) {
                    padding = singleLinePadding;
                } else {
                    padding = linePadding;
                }
            } else {
                padding = linePadding;
            }
        } else {
            // Wrapping is detected by comparing each text's natural width with the max width just
            // set. Any overflow means at least two lines, so linePadding is used.
            minHeight = isPad || isWidgetWithoutIcon ? minHeightSingleLine : this.minHeightWithSummary;
            hasMultiLine = titleWidth > titleTmp.getMaxWidth() || (summaryTmp != null && summaryWidth > summaryTmp.getMaxWidth());
            if (DEBUG) {
                VLogUtils.i("vlistitem_4.1.0.4", "titleWidth:" + titleWidth + " title max:" + titleTmp.getMaxWidth() + " summaryWidth:" + summaryWidth + " summary max:" + (summaryView != null ? summaryView.getMaxWidth() : 0) + " hasMultiLine:" + hasMultiLine);
            }
            if (!hasMultiLine) {
                padding = 0;
            } else {
                padding = linePadding;
            }
        }
        // The padding is applied to top and bottom only, keeping the current start and end
        // padding.
        setPaddingRelative(getPaddingStart(), padding, getPaddingEnd(), padding);
        // Without a visible subtitle, the title plus padding on both sides can only raise the base
        // minimum.
        if (titleTmp.getVisibility() != View.GONE && (subtitleView == null || subtitleView.getVisibility() == View.GONE)) {
            minHeight = Math.max(minHeight, titleTmp.getMeasuredHeight() + padding + padding);
        }
        if (subtitleView != null && subtitleView.getVisibility() != View.GONE) {
            // This is an assignment, not a max. With a subtitle, the stacked text height replaces
            // minHeightWithSubtitle; for example, a 60px title, a 40px subtitle and 36px padding
            // give 172. The checks below can only raise it.
            minHeight = titleTmp.getMeasuredHeight() + subtitleView.getMeasuredHeight() + padding + padding;
        }
        if (summaryView != null && summaryView.getVisibility() != View.GONE) {
            minHeight = Math.max(minHeight, summaryView.getMeasuredHeight() + padding + padding);
        }
        if (iconView != null && iconView.getVisibility() != View.GONE) {
            minHeight = Math.max(minHeight, iconView.getMeasuredHeight() + padding + padding);
        }
        if (customWidget != null && customWidget.getVisibility() != View.GONE) {
            minHeight = Math.max(minHeight, customWidget.getMeasuredHeight() + padding + padding);
        }
        setMinimumHeight(minHeight);
        // WRAP_CONTENT is not a valid measure spec mode, so getDefaultSize falls back to the
        // suggested minimum height. The height therefore comes from the minimum worked out above,
        // or the background's minimum if larger, whatever the parent's height spec. The width
        // follows the parent's width spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Does nothing until the title view exists. Otherwise it limits the title to one line so the
     * chosen truncation can apply.
     */
    public void setTitleViewEllipsize(TextUtils.TruncateAt truncateAt) {
        if (titleView != null) {
            titleView.setMaxLines(1);
            titleView.setEllipsize(truncateAt);
        }
    }

    /**
     * Makes the row clickable and replaces any existing background. A color of -1 selects the
     * default drawable and any other color is passed to the drawable.
     */
    public final void setItemSelector(@ColorInt int bgColor) {
        setClickable(true);
        itemSelector = bgColor == -1 ? new ItemBackgroundDrawable(mContext) : new ItemBackgroundDrawable(mContext, bgColor);
        setBackground(itemSelector);
    }

    /**
     * Only non-empty text creates the subtitle view. Null or empty text hides an existing
     * subtitle, still stores the text, and lets updateTitleLayout re-check the title padding.
     */
    public void setSubtitle(@Nullable CharSequence subtitle) {
        if (!TextUtils.isEmpty(subtitle)) {
            ensureSubtitleView();
        }
        if(subtitleView != null) {
            subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
            subtitleView.setText(subtitle);
            updateTitleLayout();
        }
    }

    /**
     * Hiding never creates the badge view. Showing creates it on first use with its fixed 8dp
     * size.
     */
    public void setBadgeVisible(boolean isVisible) {
        if (isVisible) {
            ensureBadgeView();
        }
        if(badgeView != null) {
            badgeView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The current icon view is removed and the caller's view is added in its place with default
     * layout params, so any params it already carried are replaced. It keeps its own id if it has
     * one. Like any view passed to addView, it must not already have a parent.
     */
    public void setCustomIconView(@NonNull ImageView customIcon) {
        ensureIconView();
        if(iconView != null) {
            removeView(iconView);
            iconView = customIcon;
            iconView.setId(iconView.getId() == View.NO_ID ? android.R.id.icon : iconView.getId());
            iconView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(iconView, layoutParams);
        }
    }


    /**
     * A null drawable hides the icon but keeps the view, so a later call can show it again.
     */
    public void setIcon(Drawable icon) {
        ensureIconView();
        iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        iconView.setImageDrawable(icon);
    }

    /**
     * The size is in dp and is applied to both width and height. FIT_CENTER scales the drawable to
     * fit that square. The layout params come from the addView call in ensureIconView, or from
     * setCustomIconView.
     */
    public void setIconSize(int iconSize) {
        ensureIconView();
        if(iconView != null) {
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            layoutParams.height = layoutParams.width = VResUtils.dp2Px(iconSize);
            iconView.setLayoutParams(layoutParams);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }
}
