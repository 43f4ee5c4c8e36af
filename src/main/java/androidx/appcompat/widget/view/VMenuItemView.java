/*
 * A Button that draws a toolbar menu item as text or as an icon, reading title, icon, tint and
 * description from its linked VMenuItemImpl. Construction reads style attributes, caps icon size
 * at 32 sp converted to pixels and limits font scaling. When a VToolbarInternal is given, it also
 * builds the default text colour from that object's rom version and responsive state. setIcon
 * scales oversized drawables; onMeasure widens to the minimum width and centres an icon-only item
 * through padding. setItemData must run before any measure or configuration change, since both
 * read mItemData without a null check.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarUtils;

/**
 * 描述：VToolbar子项显示类
 */
public class VMenuItemView extends Button {

    private static final String TAG = "VMenuItemView";
    /*图标最大尺寸（sp）*/
    private static final int MAX_ICON_SIZE = 32;
    /**
     * Falls back to a library colour when the style gives no textColor; it is passed into the rom
     * colour merge.
     */
    @ColorRes
    private int menuTextColorResId_attrStyle;
    /*控制VTextView的颜色是否随着系统设置显示*/
    private boolean isMenuTextColorFollowSystemColor = VThemeIconUtils.getFollowSystemColor();
    /*当前VMenuItemImpl*/
    private VMenuItemImpl mItemData;
    private int mMaxIconSize;
    /**
     * Read from android:minWidth; 0 turns off the widening pass in onMeasure.
     */
    private int mMinWidth;
    /*保存 actionView_padding整个边左右padding*/
    private int originPaddingStart = 0;
    private int originPaddingEnd = 0;
    private VToolbar mVToolbar;
    /*默认状态的VToolbar菜单的TextView*/
    private ColorStateList mDefaultMenuTextTint;
    /*版本信息*/
    private VToolbarInternal mVToolbarInternal;
    /**
     * Holds only the night bits, so onConfigurationChanged can tell a night-mode switch from other
     * changes.
     */
    private int mCurrentUiMode;
    /**
     * Read once at construction; later colour rebuilds reuse this value.
     */
    private boolean isApplyGlobalTheme;
    private Context mContext;

    /**
     * ensureFinishedInflate reads the rom version and responsive state of vToolbarInternal; with a
     * null one, as from a layout, the default text colour waits for setVToolbarInternal.
     */
    public VMenuItemView(Context context, VToolbarInternal vToolbarInternal) {
        this(context, null, R.attr.vActionButtonStyle, 0, vToolbarInternal);
    }

    /**
     * Layout-inflated items start without toolbar info, so the default text colour waits for
     * setVToolbarInternal.
     */
    public VMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vActionButtonStyle, 0, null);
    }

    public VMenuItemView(Context context, AttributeSet attrs, int defStyle, int defStyleRes, VToolbarInternal vToolbarInternal) {
        super(context, attrs, defStyle, defStyleRes);
        mContext = context;
        mVToolbarInternal = vToolbarInternal;
        isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        mCurrentUiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // init must run first because ensureFinishedInflate needs menuTextColorResId_attrStyle.
        init(attrs, defStyle, defStyleRes);
        ensureFinishedInflate();
    }

    public boolean isMenuTextColorFollowSystemColor() {
        return isMenuTextColorFollowSystemColor;
    }

    public void setMenuTextColorFollowSystemColor(boolean menuTextColorFollowSystemColor) {
        isMenuTextColorFollowSystemColor = menuTextColorFollowSystemColor;
    }

    private void init(AttributeSet set, int defStyle, int defStyleRes) {
        // With a null attribute set, as from the code constructor, values come only from the
        // vActionButtonStyle theme attribute and defStyleRes.
        TypedArray a = mContext.obtainStyledAttributes(set, R.styleable.VActionMenuItemView, defStyle, defStyleRes);
        mMinWidth = a.getDimensionPixelSize(R.styleable.VActionMenuItemView_android_minWidth, 0);
        menuTextColorResId_attrStyle = a.getResourceId(R.styleable.VActionMenuItemView_android_textColor, R.color.torviria_vtoolbar_menu_text_color_rom13_5);
        originPaddingStart = a.getDimensionPixelSize(R.styleable.VActionMenuItemView_android_paddingStart, 0);
        originPaddingEnd = a.getDimensionPixelSize(R.styleable.VActionMenuItemView_android_paddingEnd, 0);
        a.recycle();
        //最大显示icon的宽高
        mMaxIconSize = VResUtils.sp2Px(mContext, MAX_ICON_SIZE);
        //VTextView字体权重设置为75
        VTextWeightUtils.setTextWeight75(this);
    }

    private void ensureFinishedInflate() {

        // The view does not save or restore its own state; its text and icon are driven from the
        // item data instead.
        setSaveEnabled(false);
        boolean isMaxLevel = VFontSizeLimitUtils.isMaxDisplay(mContext, 6);
        //已达到最大显示级别时限制为5级，否则限制为6级
        int fontSizeLevel = isMaxLevel ? 5 : 6;
        VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, this, fontSizeLevel);
        // Without toolbar info the colour step is skipped and mDefaultMenuTextTint stays null
        // until setVToolbarInternal supplies it.
        if (mVToolbarInternal == null) {
            return;
        }
        //初始化颜色策略
        mDefaultMenuTextTint = VViewUtils.generateStateListColorsByColor(VToolbarUtils.romMergeTextColorValue_VToolBarMenuItem(mContext, mVToolbarInternal.mRomVersion, isApplyGlobalTheme, mVToolbarInternal.mResponsiveState, menuTextColorResId_attrStyle));
        VViewUtils.setTextColor(this, mDefaultMenuTextTint);
        VLogUtils.i(TAG, "ensureFinishedInflate: responsiveState = " + mVToolbarInternal.mResponsiveState);
    }

    /**
     * Walks exactly three parents up and caches the toolbar once found. It returns null while
     * detached or under any other nesting, and getters keep retrying until it is found.
     */
    private VToolbar getVToolBar() {
        if (mVToolbar != null) {
            return mVToolbar;
        }
        if (getParent() != null && getParent().getParent() != null && getParent().getParent().getParent() instanceof VToolbar) {
            mVToolbar = (VToolbar) getParent().getParent().getParent();
            return mVToolbar;
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs on every configuration change, before the night-mode check.
        updateTextButtonVisibility();
        // With no toolbar found, the item follows night-mode changes by default. The rebuild below
        // reads mVToolbarInternal directly, so it expects toolbar info to have been set.
        if (isNightModeFollowwConfigurationChange()) {
            int newMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (mCurrentUiMode != newMode) {
                mCurrentUiMode = newMode;
                // 由于系统夜间模式的改变，可能导致颜色变换，所以要刷新
                if (isMenuTextColorFollowSystemColor) {
                    mDefaultMenuTextTint = VViewUtils.generateStateListColorsByColor(VToolbarUtils.romMergeTextColorValue_VToolBarMenuItem(mContext, mVToolbarInternal.mRomVersion, isApplyGlobalTheme, mVToolbarInternal.mResponsiveState, menuTextColorResId_attrStyle));
                    VViewUtils.setTextColor(this, mDefaultMenuTextTint);
                }
            }
        }
        VLogUtils.i(TAG, "onConfigurationChanged: " + getText());
    }

    private boolean isNightModeFollowwConfigurationChange() {
        if (getVToolBar() == null) {
            return true;
        }
        return getVToolBar().isNightModeFollowwConfigurationChange();
    }

    /*设置VToolbar子项的数据*/
    public void setItemData(VMenuItemImpl itemData) {
        mItemData = itemData;
    }

    private void updateTextButtonVisibility() {
        CharSequence title = mItemData.getTitle();
        // Text shows only with a non-empty title and no icon. For title "Save" with an icon, the
        // text is cleared and an empty description falls back to "Save"; with no icon, "Save"
        // shows and the description stays null unless one was set.
        boolean textVisible = (!TextUtils.isEmpty(title) & mItemData.getIcon() == null);
        setText(!textVisible ? null : title);
        CharSequence cdescription = mItemData.getContentDescriptionCompat();
        if (TextUtils.isEmpty(cdescription)) {
            cdescription = !textVisible ? mItemData.getTitle() : null;
        }
        setContentDescription(cdescription);
    }

    /*设置图标*/
    public void setIcon(Drawable icon) {
        // Scales down by aspect ratio, width first. With a 96 px cap, 192x48 becomes 96x24 and
        // 48x192 becomes 24x96.
        if (icon != null) {
            int width = icon.getIntrinsicWidth();
            int height = icon.getIntrinsicHeight();
            if (width > mMaxIconSize) {
                float ratio = (float) mMaxIconSize / width;
                width = mMaxIconSize;
                height = (int) (height * ratio);
            }
            if (height > mMaxIconSize) {
                float ratio = (float) mMaxIconSize / height;
                height = mMaxIconSize;
                width = (int) (width * ratio);
            }
            icon.setBounds(0, 0, width, height);
        }
        // setCompoundDrawables draws using the bounds set above, so they must be set first; a null
        // icon clears the start drawable.
        setCompoundDrawables(icon, null, null, null);
        //内容居中
        VToolbarUtils.setPaddingRelative(this, originPaddingStart, getPaddingTop(), originPaddingEnd, getPaddingBottom());
    }

    /**
     * Every text change restores the style's start and end padding, undoing any centring padding
     * set in onMeasure.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        //内容居中
        VToolbarUtils.setPaddingRelative(this, originPaddingStart, getPaddingTop(), originPaddingEnd, getPaddingBottom());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the title is checked here, not the icon; the icon-centring step below also requires
        // an icon.
        final boolean textVisible = !TextUtils.isEmpty(mItemData.getTitle());
        int oldMeasuredWidth = 0;
        //测量绘制
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        oldMeasuredWidth = getMeasuredWidth();
        // Under AT_MOST the minimum width is capped by the available size, e.g. 100 available and
        // minWidth 120 gives 100; otherwise it is minWidth itself. The second measure runs only
        // when the first result was narrower.
        int targetWidth = widthMode == MeasureSpec.AT_MOST ? Math.min(widthSize, mMinWidth) : mMinWidth;
        if (widthMode != MeasureSpec.EXACTLY && mMinWidth > 0 && oldMeasuredWidth < targetWidth) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
        if (!textVisible && mItemData.getIcon() != null) {
            // Splits the leftover width evenly, e.g. measured 120 with a 48 px icon gives 36 px on
            // each side.
            int paddingx = (getMeasuredWidth() - mItemData.getIcon().getBounds().width()) / 2;
            VToolbarUtils.setPaddingRelative(this, paddingx, getPaddingTop(), paddingx, getPaddingBottom());
        }
    }

    /**
     * set VTextView字体颜色，优先级：mItemData > ROM编译值 > attrs值
     */
    public void resetMenuTextColorStateList() {
        // A null tint on the item falls back to the default colour, which is itself null while no
        // toolbar info has been set.
        ColorStateList mMenuTextTintList = mItemData.getTextTintListCompat() == null ? mDefaultMenuTextTint : mItemData.getTextTintListCompat();
        VViewUtils.setTextColor(this, mMenuTextTintList);
    }

    public ColorStateList getDefaultMenuTextTint() {
        return mDefaultMenuTextTint;
    }

    /**
     * Stores the toolbar for later night-mode rebuilds, but builds the default colour only if none
     * exists yet; a second toolbar does not rebuild it.
     */
    public void setVToolbarInternal(VToolbarInternal vToolbarInternal) {
        mVToolbarInternal = vToolbarInternal;
        if (mDefaultMenuTextTint == null && mVToolbarInternal != null) {
            mDefaultMenuTextTint = VViewUtils.generateStateListColorsByColor(VToolbarUtils.romMergeTextColorValue_VToolBarMenuItem(mContext, mVToolbarInternal.mRomVersion, isApplyGlobalTheme, mVToolbarInternal.mResponsiveState, menuTextColorResId_attrStyle));
            VViewUtils.setTextColor(this, mDefaultMenuTextTint);
        }
    }

    public VMenuItemImpl getItemData() {
        return mItemData;
    }
}
