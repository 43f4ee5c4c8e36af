/*
 * Builds a list heading row on top of VListBase and does its own measuring and placement of the
 * children. The row has a title, an end arrow, an optional summary, an optional loading indicator
 * and an optional end widget chosen by an integer type. The constructor reads XML attributes and
 * routes the widget type three ways. Types 16–19 are built here and passed to the base as type 4,
 * type 4 inflates a layout resource, and any other type goes to the base. onMeasure lets the base
 * measure first, reserves room for the end-side children and splits what is left between title and
 * summary. onLayout then places the children from the end side inward, and
 * onFollowSystemColorChanged re-tints the blue arrow from system colors.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;

/**
 * Most overrides are final, so subclasses can change content through the public setters but not
 * the measuring, placement or child creation done here.
 */
public class VListHeading extends VListBase {
    /**
     * 38dp on pads and 40dp otherwise, converted to pixels once when the field is initialised; it
     * serves as the row's minimum height and as the height of every widget built by
     * createWidgetView.
     */
    public final int itemHeight = VPixelUtils.dp2Px(isPad?38:40);
    /**
     * Last type passed to createWidgetView, written even when that call returns null; onLayout
     * reads it to choose a smaller end inset for types 16, 17 and 18.
     */
    public int widgetType2;

    public VListHeading(Context context) {
        this(context, null);
    }

    public VListHeading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VListHeading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        // Set before any attribute is applied so the row is never shorter than itemHeight;
        // onMeasure may raise this minimum but never lowers it.
        setMinimumHeight(itemHeight);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VListHeading, defStyleAttr, 0);

        // 处理 title 属性
        if (a.hasValue(R.styleable.VListHeading_title)) {
            String title = a.getString(R.styleable.VListHeading_title);
            setTitle(title);
        }

        // Acted on only when the attribute is present; a false value with no bar created yet
        // leaves the row unchanged, because setLoadingVisible creates the bar only for true.
        if (a.hasValue(R.styleable.VListHeading_showLoading)) {
            boolean show = a.getBoolean(R.styleable.VListHeading_showLoading, false);
            setLoadingVisible(show);
        }

        // 处理 summary 属性
        if (a.hasValue(R.styleable.VListHeading_summary)) {
            String summary = a.getString(R.styleable.VListHeading_summary);
            setSummary(summary);
        }

        // 处理 headWidgetType 属性
        if (a.hasValue(R.styleable.VListHeading_headWidgetType)) {
            int widgetType = a.getInt(R.styleable.VListHeading_headWidgetType, 1);
            // The TypedArray is handed over so that type 19 can read its button text from
            // textWidgetStr; every other type ignores it.
            View widget = createWidgetView(a, widgetType);
            if (widget != null) {
                // Widgets built here are registered under type 4, the same type the
                // inflated-layout branch below uses.
                super.setWidgetInternal(4, widget); // 以自定义控件类型添加
            }else if(widgetType == 4){
                if (a.hasValue(R.styleable.VListHeading_widgetLayout)) {
                    int customLayoutId = a.getResourceId(R.styleable.VListHeading_widgetLayout, 0);
                    inflateCustomWidget(widgetType, customLayoutId);
                }
            }else {
                super.setWidgetType(widgetType);
            }
        }
        // Default tint for the blue arrow, used when system-color following falls back to
        // setViewDefaultColor; it is assigned here but not applied until
        // onFollowSystemColorChanged runs.
        arrowBlueColor = VResUtils.getColorStateList(this.context, R.color.torviria_vlist_text_type_color_rom13_0);

        // Recycled only after every attribute read, including the one made inside
        // createWidgetView.
        a.recycle();
    }

    @Override
    public final void initViews() {
        // Title and arrow are created only while their fields are null, so repeated calls do not
        // add duplicate children; both start GONE until content is set.
        Context context = this.context;
        // Cached global-theme flag; ensureSummaryView reads the same field when it chooses the
        // summary color.
        pendingState = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // 初始化左侧标题
        if (titleView == null) {
            titleView = new TextView(context);
            titleView.setId(R.id.title);
            titleView.setVisibility(GONE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isPad?12:13);
            int titleColorResId = R.color.torviria_vlistitem_heading_title_color_rom13_0;
            // The packaged color id and pendingState go through getGlobalIdentifier, and the text
            // color is resolved from whatever id it returns.
            titleColorResId = VGlobalThemeUtils.getGlobalIdentifier(this.context,titleColorResId,pendingState,"vigour_text_color_primary_light","color","vivo");
            titleView.setTextColor(VResUtils.getColor(context, titleColorResId));
            VTextWeightUtils.setTextWeight65(titleView);
            titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

            ViewGroup.LayoutParams titleParams = generateDefaultLayoutParams();
            // Width 0; onLayout gives the title explicit bounds and onMeasure caps it with
            // setMaxWidth, so this width does not drive where the title ends up.
            titleParams.width = 0;
            addView(titleView, titleParams);
        }

        // 初始化右侧箭头
        if (arrowView == null) {
            arrowView = new ImageView(context);
            arrowView.setId(R.id.arrow);
            arrowView.setVisibility(GONE);

            int arrowResId = romAtLeast14? R.drawable.torviria_vlistitem_heading_icon_arrow_right_rom14_0:
                    R.drawable.torviria_vlistitem_icon_arrow_rom13_0;
            // True when the global theme applies or the merged ROM version is below 13; the
            // ternary only restates the boolean.
            boolean lightMode = pendingState|| VRomVersionUtils.getMergedRomVersion(context) < 13?true:false;
            arrowResId = VGlobalThemeUtils.getGlobalIdentifier(this.context,arrowResId,lightMode,"vigour_ic_btn_arrow_light","drawable","vivo");
            arrowView.setImageResource(arrowResId);
            ViewGroup.LayoutParams arrowParams = generateDefaultLayoutParams();
            addView(arrowView, arrowParams);
        }
    }

    /**
     * Intentionally empty; the title is sized in onMeasure and placed in onLayout.
     */
    @Override
    public final void updateTitleLayout() {
        // VListHeading 目前不需要特殊的标题布局更新逻辑
    }

    /**
     * 优先创建 header 专用的 widget，其余类型交由父类处理
     * @param widgetType widget类型
     */
    @Override
    public void setWidgetType(int widgetType){
        // No TypedArray is available here, so a type 19 button created this way has no text until
        // setTextWidgetStr is called.
        View widget = createWidgetView(null, widgetType);
        if (widget != null) {
            super.setWidgetInternal(4, widget); // 以自定义控件类型添加
        }else {
            super.setWidgetType(widgetType);
        }
    }

    public ImageView arrowBlueView;
    public VButton textButton;
    /**
     * Builds a fresh view for types 16–19 and returns null for every other type; the caller adds
     * it to the row. Types 16 and 19 overwrite arrowBlueView and textButton, while other types
     * leave those fields holding any earlier view.
     */
    public final View createWidgetView(TypedArray a, int widgetType) {
        View widgetView = null;
        ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
        // Recorded before the switch, so an unsupported type still replaces the value that
        // onLayout will use.
        widgetType2 = widgetType;
        switch (widgetType) {
            case 16:
                arrowBlueView = new ImageView(context);
                arrowBlueView.setImageResource(romAtLeast14?
                        R.drawable.torviria_vlistitem_icon_arrow_right_blue_normal_rom14_0:
                        R.drawable.torviria_vlistitem_icon_arrow_right_blue_normal_rom13_5);
                arrowBlueView.setClickable(true);
                // Type 16 is the only arrow that gets the touch click animation; 17 and 18 are
                // clickable but have none.
                VViewUtils.setClickAnimByTouchListener(arrowBlueView);
                arrowBlueView.setScaleType(ImageView.ScaleType.CENTER);
                lp.height = itemHeight;
                // A 46dp by itemHeight touch box; CENTER scale keeps the icon at its own size in
                // the middle. Types 17 and 18 use the same box.
                lp.width = VPixelUtils.dp2Px(46);
                arrowBlueView.setLayoutParams(lp);
                widgetView = arrowBlueView;
                break;
            case 17:
                ImageView arrowUpView = new ImageView(context);
                arrowUpView.setImageResource(romAtLeast14?
                        R.drawable.torviria_vlistitem_icon_arrow_up_rom14_0:
                        R.drawable.torviria_vlistitem_icon_arrow_up_rom13_5);
                arrowUpView.setClickable(true);
                arrowUpView.setScaleType(ImageView.ScaleType.CENTER);
                lp.height = itemHeight;
                lp.width = VPixelUtils.dp2Px(46);
                arrowUpView.setLayoutParams(lp);
                widgetView = arrowUpView;
                break;
            case 18:
                ImageView arrowDownView = new ImageView(context);
                arrowDownView.setClickable(true);
                arrowDownView.setScaleType(ImageView.ScaleType.CENTER);
                arrowDownView.setImageResource(romAtLeast14?
                        R.drawable.torviria_vlistitem_icon_arrow_down_rom14_0:
                        R.drawable.torviria_vlistitem_icon_arrow_down_rom13_5);
                lp.height = itemHeight;
                lp.width = VPixelUtils.dp2Px(46);
                arrowDownView.setLayoutParams(lp);
                widgetView = arrowDownView;
                break;
            case 19:
                textButton = new VButton(context);
                // Borderless-style text button: draw type 1, 13sp text, weight 65 and the theme
                // text color, falling back to the button stroke color resource.
                textButton.setDrawType(1);
                textButton.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textButton.setFontWeight(65);
                textButton.setTextColor(VThemeIconUtils.getThemeColor(context, "torviria.button.text_color",VResUtils.getColor(context, com.torviria.widget.button.R.color.torviria_button_stroke_color_rom13_0)));
                textButton.setClickable(true); // 使按钮可点击
                if (a != null) {
                    if (a.hasValue(R.styleable.VListHeading_textWidgetStr)) {
                        String text = a.getString(R.styleable.VListHeading_textWidgetStr);
                        if (textButton != null) {
                            textButton.setText(text);
                        }
                    }
                }
                lp.height = itemHeight;
                // Only the height is forced; the width stays as generateDefaultLayoutParams gave
                // it.
                textButton.setLayoutParams(lp);
                widgetView = textButton;
                break;
        }
        return widgetView;
    }

    // 在给定的水平范围内布局 view，并在 parentHeight 内垂直居中
    public final void layoutViewCentered(View view, int left, int right, int parentHeight) {
        int measuredHeight = view.getMeasuredHeight();
        view.getMeasuredWidth();
        // Integer centering, for example a parent 120px tall and a child 48px gives top 36 and
        // bottom 84. A child taller than the parent gets a negative top.
        int top = (parentHeight - measuredHeight) / 2;
        view.layout(left, top, right, measuredHeight + top);
    }

    /**
     * Button 控件文字颜色设置
     */
    public void setTextWidgetColor(ColorStateList color){
        // Acts only when the current custom widget is a VButton, as produced by type 19; for any
        // other widget the call does nothing.
        if(customWidget!=null && customWidget instanceof VButton){
            ((VButton)customWidget).setTextColor(color);
        }
    }

    /**
     * Button 控件文字设置
     */
    public void setTextWidgetStr(String str){
        // Same VButton-only rule as setTextWidgetColor.
        if(customWidget!=null && customWidget instanceof VButton){
            ((VButton)customWidget).setText(str);
        }
    }

    @Override
    public final void setWidgetInternal(int widgetType, View widgetView) {
        // Pure delegation, kept final so subclasses cannot change how widgets are registered.
        super.setWidgetInternal(widgetType, widgetView);
    }

    @Override
    public final void ensureSummaryView(){
        // Created lazily and only once, starting GONE. The 90dp cap is an initial limit, and
        // onMeasure replaces it with setMaxWidth in most of its branches.
        if (summaryView == null) {
            Context context = this.context;
            summaryView = new TextView(context);
            summaryView.setId(R.id.summary);
            summaryView.setVisibility(GONE);
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // 设置 summary 颜色
            int summaryColorResId = R.color.torviria_vlistitem_summary_color_rom13_0;
            summaryColorResId = VGlobalThemeUtils.getGlobalIdentifier(this.context,summaryColorResId,pendingState, "preference_summary_text_color","color","vivo");
            summaryView.setTextColor(VResUtils.getColor(context, summaryColorResId));
            VTextWeightUtils.setTextWeight55(summaryView);
            // End-aligned so the text hugs the arrow or widget it sits next to in onLayout.
            summaryView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            summaryView.setMaxWidth(VPixelUtils.dp2Px(90));
            ViewGroup.LayoutParams params = generateDefaultLayoutParams();
            addView(summaryView, params);
        }
    }

    /**
     * The 24x24dp bar is created only on the first true call and then reused; later calls just
     * switch it between VISIBLE and GONE.
     */
    public void setLoadingVisible(boolean visible) {
        if (visible && progressBar == null ) {
            progressBar = new VProgressBar(context);
            progressBar.setId(R.id.loading);
            progressBar.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(VPixelUtils.dp2Px(24), VPixelUtils.dp2Px(24));

            addView(progressBar, params);
        }
        if(progressBar != null) {
            progressBar.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }
    public ColorStateList arrowBlueColor;
    /**
     * Ignored until a type 16 arrow exists. Passing null restores the default color resource, and
     * the tint is then re-applied through the same system-color path used everywhere else.
     */
    public void setArrowBlueWidgetColor(ColorStateList color){
        if(arrowBlueView!=null){
            arrowBlueColor = color==null? VResUtils.getColorStateList(context,R.color.torviria_vlist_text_type_color_rom13_0):color;
            onFollowSystemColorChanged();
        }
    }

    @Override
    public final void onFollowSystemColorChanged() {
        // VThemeIconUtils chooses which callback runs. Each callback builds a state list from one
        // accent color and tints the blue arrow with it, except the default callback, which uses
        // arrowBlueColor directly.
        VThemeIconUtils.setSystemColorOS4(this.context, this.followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorRom13AndLess(float alpha) {
                // Below ROM 14 the accent comes from the system primary color.
                int color = VThemeIconUtils.getSystemPrimaryColor();
                ColorStateList arrowColor = createArrowColorList(VListHeading.this, color);
                tintArrowIcon(VListHeading.this, arrowColor);
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] systemColors) {
                // Day mode on ROM 14 takes entry 2 of the system color array, and night mode below
                // takes entry 1.
                int color = systemColors[2];
                ColorStateList arrowColor = createArrowColorList(VListHeading.this, color);
                tintArrowIcon(VListHeading.this, arrowColor);
            }

            @Override
            public void setSystemColorNightModeRom14(int[] systemColors) {
                int color = systemColors[1];
                ColorStateList arrowColor = createArrowColorList(VListHeading.this, color);
                tintArrowIcon(VListHeading.this, arrowColor);
            }

            @Override
            public void setViewDefaultColor() {
                tintArrowIcon(VListHeading.this, arrowBlueColor);
            }
        });
    }

    /**
     * ColorStateList picks the first entry whose states all match. A view that is both enabled and
     * pressed gets accentColor with its alpha component set to 77, and the empty state set matches
     * everything else with the full accent. Swapping the two entries would make the pressed color
     * unreachable.
     */
    public static ColorStateList createArrowColorList(VListHeading listHeading, int accentColor) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled,android.R.attr.state_pressed},
                new int[]{}
        };
        int disabledColor = VResUtils.setAlphaComponent(accentColor, 77);
        int[] colors = new int[]{disabledColor, accentColor};
        return new ColorStateList(states, colors);
    }

    /**
     * No-op when no type 16 arrow exists. SRC_IN keeps the icon's shape and replaces its color,
     * and the tinted result becomes the new drawable, so the next call tints that one.
     */
    public static void tintArrowIcon(VListHeading listHeading, ColorStateList colorStateList) {
        if (listHeading.arrowBlueView != null) {
            Drawable originalDrawable = listHeading.arrowBlueView.getDrawable();
            Drawable wrapped = VViewUtils.tintDrawableColor(originalDrawable, colorStateList, PorterDuff.Mode.SRC_IN);
            listHeading.arrowBlueView.setImageDrawable(wrapped);
        }
    }

    /**
     * Order matters: arrow and widget are placed first because the summary reads their getLeft or
     * getRight, and the title goes last because it reads the widget's edges. Bounds come from
     * getWidth and getMeasuredHeight, not from l, t, r and b.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // 第一步：布置右侧元素（arrow 优先于 widget）
        // 按照从右到左的顺序布局元素
        // 先布局arrow（最右侧）
        if (arrowView != null && arrowView.getVisibility() != GONE) {
            if(isRtl()){
                // In RTL the end side is on the left, so the arrow starts at the start padding
                // plus marginStartEnd.
                int arrowStart = getPaddingStart() + marginStartEnd;
                layoutViewCentered(arrowView, arrowStart, arrowStart + arrowView.getMeasuredWidth(), getMeasuredHeight());
            }else {
                int arrowRight = getPaddingEnd();
                // This is the arrow's right edge. For example width 1080, end padding 0 and
                // marginStartEnd 48 put the right edge at 1032 and the left edge at 1032 minus the
                // arrow width.
                int arrowLeft = getWidth() - arrowRight - marginStartEnd;
                layoutViewCentered(arrowView, arrowLeft - arrowView.getMeasuredWidth(), arrowLeft, getMeasuredHeight());
            }
        }
        // 再布局widget
        if (customWidget != null && customWidget.getVisibility() != GONE) {
            if(isRtl()){
                int widgetStart = getPaddingStart() + marginStartEnd;
                int expandIconPadding = 0;
                // The 46dp arrow boxes use a smaller inset, marginStartEnd minus 14dp for 16 and
                // minus 18dp for 17 and 18, clamped at 0. With marginStartEnd of 24dp that gives
                // 10dp and 6dp; other types keep the full marginStartEnd.
                if (widgetType2 == 16) {
                    expandIconPadding = Math.max(0, marginStartEnd - VPixelUtils.dp2Px(14));
                    widgetStart = getPaddingStart() + expandIconPadding;
                }else if(widgetType2 == 18){
                    expandIconPadding = Math.max(0, marginStartEnd - VPixelUtils.dp2Px(18));
                    widgetStart = getPaddingStart() + expandIconPadding;
                } else if(widgetType2 == 17){
                    expandIconPadding = Math.max(0, marginStartEnd - VPixelUtils.dp2Px(18));
                    widgetStart = getPaddingStart() + expandIconPadding;
                }
                layoutViewCentered(customWidget, widgetStart, widgetStart + customWidget.getMeasuredWidth(), getMeasuredHeight());

            }else {
                int widgetRight = getWidth() - getPaddingEnd();
                // widgetLeft holds the widget's right edge here; its left edge is taken off the
                // measured width below.
                int widgetLeft = widgetRight - marginStartEnd;
                // 针对不同类型的widget使用不同的边距
                int expandIconPadding = 0;
                if (widgetType2 == 16) {
                    expandIconPadding = Math.max(0, marginStartEnd - VPixelUtils.dp2Px(14));
                    widgetLeft = widgetRight - expandIconPadding;
                }else if (widgetType2 == 18) {
                    expandIconPadding = Math.max(0, marginStartEnd - VPixelUtils.dp2Px(18));
                    widgetLeft = widgetRight - expandIconPadding;
                } else if (widgetType2 == 17) {
                    expandIconPadding = Math.max(0, marginStartEnd - VPixelUtils.dp2Px(18));
                    widgetLeft = widgetRight - expandIconPadding;
                }
                layoutViewCentered(customWidget, widgetLeft - customWidget.getMeasuredWidth(), widgetLeft, getMeasuredHeight());
            }
        }

        // 单独布置 progressBar
        if (progressBar != null && progressBar.getVisibility() != GONE) {
            if(isRtl()){
                // The progress bar uses the same end inset as the arrow, regardless of where the
                // arrow or widget was placed.
                int progressStart = getPaddingStart() + marginStartEnd;
                layoutViewCentered(progressBar, progressStart, progressStart + progressBar.getMeasuredWidth(), getMeasuredHeight());
            }else {
                // 计算右侧控件的起始位置
                int rightSideLeft = getWidth() - getPaddingEnd() - marginStartEnd;
                int progressRight = rightSideLeft;
                int progressLeft = progressRight - progressBar.getMeasuredWidth();
                layoutViewCentered(progressBar, progressLeft, progressRight, getMeasuredHeight());
            }
        }

        // 摘要view - 紧挨着arrow或widget
        if (summaryView != null && summaryView.getVisibility() != GONE) {
            if(isRtl()){
                int summaryLeft = getPaddingStart();
                if (arrowView != null && arrowView.getVisibility() != GONE) {
                    // The arrow wins over the widget when both are visible; the summary starts
                    // 10dp past whichever was chosen, or at the start padding plus marginStartEnd
                    // if neither is shown.
                    summaryLeft = arrowView.getRight() + VPixelUtils.dp2Px(10);
                } else if (customWidget != null && customWidget.getVisibility() != GONE) {
                    // 摘要view应该紧挨着widget
                    summaryLeft = customWidget.getRight() + VPixelUtils.dp2Px(10);
                }else {
                    summaryLeft += marginStartEnd;
                }
                layoutViewCentered(summaryView, summaryLeft, summaryLeft + summaryView.getMeasuredWidth(), getMeasuredHeight());
            }else{
                int summaryRight = getWidth() - getPaddingEnd();
                if (arrowView != null && arrowView.getVisibility() != GONE) {
                    // LTR mirror: the summary's right edge sits 10dp before the arrow or widget,
                    // and its width is the measured width capped in onMeasure.
                    summaryRight = arrowView.getLeft() - VPixelUtils.dp2Px(10);
                } else if (customWidget != null && customWidget.getVisibility() != GONE) {
                    // 摘要view应该紧挨着widget
                    summaryRight = customWidget.getLeft() - VPixelUtils.dp2Px(10);
                }else {
                    summaryRight -= marginStartEnd;
                }
                int summaryLeft = summaryRight - summaryView.getMeasuredWidth();
                layoutViewCentered(summaryView, summaryLeft, summaryRight, getMeasuredHeight());
            }
        }

        // 最后布置标题，放在左边
        if (titleView != null && titleView.getVisibility() != GONE) {
            if(isRtl()) {
                int titleRight = getWidth() - getPaddingEnd() - marginStartEnd;
                int titleLeft = titleRight - titleView.getMeasuredWidth();
                if (customWidget != null && customWidget.getVisibility() != GONE) {
                    // Moves the title's left edge to at least horizontalPadding past the widget,
                    // which can make it narrower than measured.
                    titleLeft = Math.max(titleLeft, customWidget.getRight() + horizontalPadding);
                }
                layoutViewCentered(titleView, titleLeft, titleRight, getMeasuredHeight());
            }else {
                int titleLeft = getPaddingStart() + marginStartEnd;
                int titleRight = titleLeft + titleView.getMeasuredWidth();
                // 如果有右侧控件，标题右边界与右侧控件保持间距
                if (customWidget != null && customWidget.getVisibility() != GONE) {
                    // Replaces the measured right edge with a fixed gap before the widget, so the
                    // bounds can end up wider or narrower than the measured width.
                    titleRight = customWidget.getLeft() - horizontalPadding;
                }
                layoutViewCentered(titleView, titleLeft, titleRight, getMeasuredHeight());
            }
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base measures first, and the end-side children are then measured again with their
        // own layout params so the widths read below reflect this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); // 调用父类测量逻辑

        // 测量右侧元素
        if (summaryView != null && summaryView.getVisibility() == VISIBLE) {
            measureChildWithLayoutParams(summaryView, widthMeasureSpec, heightMeasureSpec);
        }
        if (arrowView != null &&arrowView.getVisibility() == VISIBLE) {
            measureChildWithLayoutParams(arrowView, widthMeasureSpec, heightMeasureSpec);
        }
        if (customWidget != null &&customWidget.getVisibility() != View.GONE) {
            measureChildWithLayoutParams(customWidget, widthMeasureSpec, heightMeasureSpec);
        }
        if (progressBar != null &&progressBar.getVisibility() != View.GONE) {
            measureChildWithLayoutParams(progressBar, widthMeasureSpec, heightMeasureSpec);
        }

        // 测量标题
        titleView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

        // Natural title width from the unconstrained measure just above, or 0 when the title is
        // GONE; titleView must already exist by this point.
        int titleWidth = (titleView.getVisibility() == GONE) ? 0 : titleView.getMeasuredWidth();

        // 如果标题和摘要同时存在，则优先缩小其中较长的一个，使其在不堆叠的情况下可以与另一个并排显示
        int summaryWidth = (summaryView != null && summaryView.getVisibility() != View.GONE) ? summaryView.getMeasuredWidth() : 0;
        // Below ROM 14 the bar reserves its width plus 10dp; from ROM 14 on it reserves its width
        // plus marginStartEnd.
        int progressWidth = 0;
        if(progressBar != null && progressBar.getVisibility() == VISIBLE){
            if(VRomVersionUtils.getMergedRomVersion(context) < 14f) {
                progressWidth += progressBar.getMeasuredWidth() + VPixelUtils.dp2Px(10);
            }else {
                progressWidth += progressBar.getMeasuredWidth() + marginStartEnd;
            }
        }
        // Total width reserved on the end side: the base's widget width, one end margin and the
        // loading bar.
        int widgetWidth = getWidgetWidth()+marginStartEnd+progressWidth;
        int availableWidth = 0;
        if(summaryView != null && summaryView.getVisibility()== VISIBLE){
            // A visible summary adds a gap: marginStartEnd when the base widgetType is 1,
            // otherwise 10dp.
            availableWidth =  widgetWidth + (widgetType==1?marginStartEnd:VPixelUtils.dp2Px(10));
        }else{
            availableWidth = widgetWidth;
        }
        availableWidth += VPixelUtils.dp2Px(20);
        // Width left for title and summary together after 20dp more is reserved. For example
        // measured width 1080 and 300 reserved give maxWidth 780 and minWidth round(273.0), which
        // is 273.
        int maxWidth = (getMeasuredWidth() - availableWidth);
        int minWidth = Math.round(maxWidth * 0.35f);

        // 根据标题和摘要的宽度设置相应的最大宽度
        if (titleWidth + summaryWidth > maxWidth && (titleWidth >= maxWidth || summaryWidth >= maxWidth)) {
            // 如果标题和摘要都不小于可用宽度
            if (titleWidth >= maxWidth && summaryWidth >= maxWidth) {
                // 设置两者各占0.5
                int halfWidth = Math.round(maxWidth * 0.5f);
                // Both texts reach maxWidth on their own, so each is capped at half; with maxWidth
                // 780 that is 390 each.
                titleView.setMaxWidth(halfWidth);
                measureTextView(titleView, halfWidth);
                if (summaryView != null) {
                    summaryView.setMaxWidth(halfWidth);
                    measureTextView(summaryView, halfWidth);
                }
            } else if (titleWidth >= maxWidth) {
                // 如果标题过大，则缩小标题
                int titleMaxWidth1 = maxWidth - summaryWidth;
                // The title alone reaches maxWidth. The room left beside the full summary cannot
                // be zero here because the summary is below maxWidth in this branch. With maxWidth
                // 780, summary 400 and title 900, the room is 380, num is 2 and the remainder 140,
                // so the summary is capped at 273 and the title gets 507. A 700px title gives num
                // 1 and a 380px title.
                int num = titleWidth / (titleMaxWidth1);
                int remainder = titleWidth % (titleMaxWidth1);
                int titleCurrentWidth = 0;
                // The summary shrinks only when the title needs more than two widths of that room
                // and the summary is wider than minWidth.
                if ((num > 2 || (num == 2 && remainder != 0)) && summaryWidth > minWidth) {
                    if (summaryView != null) {
                        summaryView.setMaxWidth(minWidth);
                        measureTextView(summaryView, minWidth);
                    }
                    titleCurrentWidth = maxWidth - minWidth;
                } else {
                    titleCurrentWidth = titleMaxWidth1;
                }
                titleView.setMaxWidth(titleCurrentWidth);
                measureTextView(titleView, titleCurrentWidth);
            } else {
                // Mirror of the branch above with title and summary swapped; summaryMaxWidth1 is
                // positive because the title is below maxWidth here.
                int summaryMaxWidth1 = maxWidth - titleWidth;
                int num1 = summaryWidth / (summaryMaxWidth1);
                int remainder1 = summaryWidth % (summaryMaxWidth1);
                int summaryCurrentWidth = 0;
                if ((num1 > 2 || (num1 == 2 && remainder1!= 0)) && titleWidth > minWidth) {
                    titleView.setMaxWidth(minWidth);
                    measureTextView(titleView, minWidth);
                    summaryCurrentWidth = maxWidth - minWidth;
                } else {
                    summaryCurrentWidth = summaryMaxWidth1;
                }
                if (summaryView != null) {
                    summaryView.setMaxWidth(summaryCurrentWidth);
                    measureTextView(summaryView, summaryCurrentWidth);
                }
            }
        } else {
            // 其余情况：较小的一个超过一半时限制为一半，较大的一个占用剩余宽度
            boolean isTitleLarger = titleWidth >= summaryWidth;
            // Here either both texts fit or neither alone reaches maxWidth. The smaller one is
            // capped at half only when it exceeds half, and the larger gets the rest. For example
            // maxWidth 780, title 500 and summary 420 give 390 each, while title 500 and summary
            // 200 let the title take 580.
            int halfWidth = Math.round(maxWidth * 0.5f);
            if(isTitleLarger) {
                int titleCurrentWidth = 0;
                if (summaryWidth > halfWidth) {
                    //如果一个数据大于0.5，则小的那个设置为0.5，另外一个则span_all
                    if (summaryView != null) {
                        summaryView.setMaxWidth(halfWidth);
                        measureTextView(summaryView, halfWidth);
                    }
                    titleCurrentWidth = maxWidth - halfWidth;
                } else {
                    //摘要不超过一半时，标题占用剩余宽度
                    titleCurrentWidth = maxWidth - summaryWidth;
                }
                titleView.setMaxWidth(titleCurrentWidth);
                measureTextView(titleView, titleCurrentWidth);
            }else {
                int summaryCurrentWidth = 0;
                if (titleWidth > halfWidth) {
                    //如果一个数据大于0.5，则小的那个设置为0.5，另外一个则span_all
                    titleView.setMaxWidth(halfWidth);
                    measureTextView(titleView, halfWidth);
                    summaryCurrentWidth = maxWidth - halfWidth;
                } else {
                    //标题不超过一半时，摘要占用剩余宽度
                    summaryCurrentWidth = maxWidth - titleWidth;
                }
                if (summaryView != null) {
                    summaryView.setMaxWidth(summaryCurrentWidth);
                    measureTextView(summaryView, summaryCurrentWidth);
                }

            }

        }

        // Raises the minimum height to fit the title plus vertical padding; it never lowers it.
        if(titleView.getVisibility()!= GONE){
            int minHeight = getPaddingTop() + titleView.getMeasuredHeight() + getPaddingBottom();
            if (getMinimumHeight() < minHeight) {
                setMinimumHeight(minHeight);
            }
        }
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Height comes from getSuggestedMinimumHeight, so the minimum-height updates above feed
        // into it; the parent's height spec is not consulted.
        int height = getDefaultSize(getSuggestedMinimumHeight(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置测量尺寸
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The blue arrow tint is recomputed each time the row's visibility becomes VISIBLE.
        if(visibility==VISIBLE){
            onFollowSystemColorChanged();
        }
    }

}
