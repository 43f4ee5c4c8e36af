/*
 * Keeps one toolbar menu item's state and mirrors it onto one of two backing views. One is a
 * VMenuItemView built by initVMenuView for text and icon; the other is a caller-supplied view
 * registered by initActionView or setActionView. Each init method acts only while its view field
 * is null: it sets id, order and title and tags the view with this item so the view can lead back
 * to its data. Visibility, enabled state, alpha, content description and click listeners go to
 * both views, while the matching getters read the text-and-icon view first and fall back to the
 * action view. Shortcuts, submenus, action providers, tooltips and expand listeners are accepted
 * and ignored.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;

/**
 * 描述：VToolbar菜单项的数据管理类
 */
public class VMenuItemImpl implements MenuItem {

    /*用于TextView结合icon显示的*/
    private VMenuItemView mVMenuView;
    /*用于其它View，替换mVMenuItemView的view*/
    private View mActionView;
    /**
     * Checkable and checked flags are only stored and returned; nothing in this class draws a
     * check state from them.
     */
    private boolean mCheckable;
    private boolean mChecked;
    private CharSequence mContentDescription;
    private Context mContext;
    private Drawable mIcon;
    private CharSequence mTitle;
    private int mItemId;
    private int mOrder;
    /*自定义实现的，TextView的textColor颜色*/
    private ColorStateList mTextTintList = null;
    /**
     * Tint list and mode are kept together because each tint setter re-applies both to the current
     * icon, starting from SRC_IN.
     */
    private ColorStateList mIconTintList = null;
    private PorterDuff.Mode mIconTintMode = PorterDuff.Mode.SRC_IN;
    private Intent mIntent = null;
    /**
     * -1 means no resource id is known; setIcon(Drawable) resets it to -1 when the icon becomes
     * null and otherwise keeps the last id.
     */
    @DrawableRes
    private int mIconResId = -1;

    //初始方法
    public VMenuItemImpl(Context context) {
        this.mContext = context;
    }

    /**
     * Builds the view only once; later calls return this unchanged. mVMenuView is assigned before
     * setTitle so the title reaches the view's text, and setItemData links the view back so it can
     * read icon, title and tint during measure and configuration changes.
     */
    public MenuItem initVMenuView(int itemId, int order, CharSequence title, VToolbarInternal vToolbarInternal) {
        if (this.mVMenuView == null) {
            mVMenuView = new VMenuItemView(mContext, vToolbarInternal);
            this.mOrder = order;
            this.mItemId = itemId;
            setTitle(title);
            /*设置VMenuItemImpl到menuView中，为了显示*/
            mVMenuView.setItemData(this);
            VViewUtils.setTag(mVMenuView, R.id.torviria_vtoolbar_vmenuItemview_itemdata_rom14_0, this);
            // An id already on the view wins; the item id is copied only when it is positive, so
            // ids of zero or below leave the view with NO_ID.
            if (mVMenuView != null && mVMenuView.getId() == View.NO_ID) {
                if (mItemId > 0) {
                    mVMenuView.setId(mItemId);
                }
            }
        }
        return this;
    }

    /**
     * Only one parent is asked to re-layout: the text view's parent if it is attached, otherwise
     * the action view's parent. Detached views ask nobody.
     */
    private void requestLayout() {
        if (mVMenuView != null && mVMenuView.getParent() != null) {
            mVMenuView.getParent().requestLayout();
        } else if (mActionView != null && mActionView.getParent() != null) {
            mActionView.getParent().requestLayout();
        }
    }

    /**
     * Same flow as initVMenuView but for a caller's view; with no VMenuItemView the title is only
     * kept in mTitle. A null view leaves mActionView null, so a later call can still initialise
     * it.
     */
    public MenuItem initActionView(int itemId, int order, View view, CharSequence title) {
        if (this.mActionView == null) {
            this.mActionView = view;
            this.mOrder = order;
            this.mItemId = itemId;
            setTitle(title);
            VViewUtils.setTag(mActionView, R.id.torviria_vtoolbar_vmenuItemview_itemdata_rom14_0, this);
            if (mActionView != null && mActionView.getId() == View.NO_ID) {
                if (mItemId > 0) {
                    mActionView.setId(mItemId);
                }
            }
        }
        return this;
    }

    @Override
    public int getItemId() {
        return mItemId;
    }

    @Override
    public int getGroupId() {
        // Every item reports group 1, whatever menu it was added to.
        return 1;
    }

    @Override
    public int getOrder() {
        return mOrder;
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        mTitle = title;
        if (mVMenuView != null) {
            mVMenuView.setText(mTitle);
        }
        return this;
    }

    @Override
    public MenuItem setTitle(int title) {
        // Resolves the string through VResUtils and then takes the CharSequence path, so the view
        // text is updated the same way.
        String name = VResUtils.getString(mContext, title);
        setTitle(name);
        return this;
    }

    @Override
    public CharSequence getTitle() {
        // Returns the view's current text rather than mTitle;
        // VMenuItemView.updateTextButtonVisibility clears that text when an icon is present, so
        // the result can differ from the last title set.
        if (mVMenuView != null) {
            return mVMenuView.getText();
        }
        return mTitle;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {
        return null;
    }


    /**
     * Stores the tint and, when the text view exists, applies it at once and records whether the
     * view should rebuild its default colour after a night-mode switch.
     */
    public MenuItem setTextTintListCompat(@Nullable ColorStateList colors, boolean followSystemColor) {
        mTextTintList = colors;
        if (mVMenuView != null) {
            mVMenuView.setTextColor(colors);
            mVMenuView.setMenuTextColorFollowSystemColor(followSystemColor);
        }
        return this;
    }

    public ColorStateList getTextTintListCompat() {
        return mTextTintList;
    }

    /**
     * Uses the global follow-system-colour setting from VThemeIconUtils as the flag.
     */
    public MenuItem setTextTintListCompat(@Nullable ColorStateList colors) {
        setTextTintListCompat(colors, VThemeIconUtils.getFollowSystemColor());
        return this;
    }

    @Override
    public Drawable getIcon() {
        return mIcon;
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        mIcon = icon;
        // The resource id survives only while an icon exists; clearing the icon resets it to -1.
        mIconResId = mIcon == null ? -1 : mIconResId;
        if (mVMenuView != null) {
            mVMenuView.setIcon(icon);
        }
        return this;
    }

    public int getIconResId() {
        return mIconResId;
    }

    @Override
    public MenuItem setIcon(@DrawableRes int iconResId) {
        // The id is stored before the drawable overload runs so that overload keeps it. If the
        // resource resolves to null, the overload resets it to -1.
        mIconResId = iconResId;
        Drawable drawable = VResUtils.getDrawable(mContext, iconResId);
        setIcon(drawable);
        return this;
    }

    public PorterDuff.Mode getIconTintModeCompat() {
        return mIconTintMode;
    }

    @Override
    public PorterDuff.Mode getIconTintMode() {
        return getIconTintModeCompat();
    }

    /**
     * Changing the mode immediately re-tints the current icon with the stored tint list.
     */
    public MenuItem setIconTintModeCompat(PorterDuff.Mode iconTintMode) {
        this.mIconTintMode = iconTintMode;
        setIconTintListCompat(mIconTintList, this.mIconTintMode);
        return this;
    }

    @Override
    public MenuItem setIconTintMode(PorterDuff.Mode mode) {
        return setIconTintModeCompat(mode);
    }

    public ColorStateList getIconTintListCompat() {
        return mIconTintList;
    }

    @Override
    public ColorStateList getIconTintList() {
        return getIconTintListCompat();
    }

    public MenuItem setIconTintListCompat(@Nullable ColorStateList iconTintList) {
        mIconTintList = iconTintList;
        setIconTintListCompat(mIconTintList, mIconTintMode);
        return this;
    }

    /**
     * Tints mIcon in place via VViewUtils, then passes it through setIcon so the text view
     * re-scales its bounds and redraws. Because the icon is non-null, the stored resource id is
     * kept.
     */
    public MenuItem setIconTintListCompat(@Nullable ColorStateList iconTintList, PorterDuff.Mode mode) {
        mIconTintList = iconTintList;
        mIconTintMode = mode;
        VViewUtils.tintDrawableColor(mIcon, iconTintList, mode);
        setIcon(mIcon);
        return this;
    }

    @Override
    public MenuItem setIconTintList(@Nullable ColorStateList tint) {
        return setIconTintListCompat(tint);
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        mIntent = intent;
        return this;
    }

    @Override
    public Intent getIntent() {
        return mIntent;
    }

    /**
     * Shortcut setters ignore their arguments and the getters always return 0.
     */
    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        return this;
    }

    @Override
    public char getNumericShortcut() {
        return 0;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return 0;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        return this;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        mCheckable = checkable;
        return this;
    }

    @Override
    public boolean isCheckable() {
        return mCheckable;
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        mChecked = checked;
        return this;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden item takes no room. The parent is then asked to
        // re-layout so the remaining items move.
        VViewUtils.setVisibility(mVMenuView, visible ? View.VISIBLE : View.GONE);
        VViewUtils.setVisibility(mActionView, visible ? View.VISIBLE : View.GONE);
        requestLayout();
        return this;
    }

    @Override
    public boolean isVisible() {
        if (mVMenuView != null) {
            return VViewUtils.isVisibility(mVMenuView);
        }
        return VViewUtils.isVisibility(mActionView);
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        VViewUtils.setEnabled(mVMenuView, enabled);
        VViewUtils.setEnabled(mActionView, enabled);
        return this;
    }

    @Override
    public boolean isEnabled() {
        if (mVMenuView != null) {
            return VViewUtils.isViewEnableClick(mVMenuView);
        }
        return VViewUtils.isViewEnableClick(mActionView);
    }

    @Override
    public boolean hasSubMenu() {
        return false;
    }

    @Override
    public SubMenu getSubMenu() {
        return null;
    }

    /**
     * The listener is discarded; clicks only reach callers through setOnClickListener below.
     */
    @Override
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        return this;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    /**
     * Show-as-action flags have no effect; both overloads discard them.
     */
    @Override
    public void setShowAsAction(int actionEnum) {
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        return this;
    }

    public View getVMenuView() {
        return mVMenuView;
    }

    @Override
    public View getActionView() {
        return mActionView;
    }

    /**
     * Unlike initActionView, this replaces any existing action view and neither tags it with this
     * item nor applies the title. The id rule matches the init methods.
     */
    @Override
    public MenuItem setActionView(View view) {
        if (view != null && view.getId() == View.NO_ID) {
            if (mItemId > 0) {
                view.setId(mItemId);
            }
        }
        this.mActionView = view;
        return this;
    }

    public float getAlpha() {
        float alpha = 1f;
        if (mVMenuView != null) {
            alpha = VViewUtils.getAlpha(mVMenuView);
        } else {
            alpha = VViewUtils.getAlpha(mActionView);
        }
        return alpha;
    }

    public MenuItem setAlpha(float alpha) {
        // Clamps to 0..1 before applying to both views, e.g. 1.4 becomes 1 and -0.2 becomes 0.
        float finalAlpha = Math.min(Math.max(alpha, 0f), 1f);
        VViewUtils.setViewAlpha(mVMenuView, finalAlpha);
        VViewUtils.setViewAlpha(mActionView, finalAlpha);
        return this;
    }

    @Override
    public MenuItem setActionView(@LayoutRes int resId) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // A throwaway LinearLayout parent with attachToRoot false lets the layout's root params
        // resolve without attaching the view. setActionView then applies the id rule.
        final View view = inflater.inflate(resId, new LinearLayout(mContext), false);
        setActionView(view);
        return this;
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        return this;
    }

    @Override
    public ActionProvider getActionProvider() {
        return null;
    }

    /**
     * Action views never expand or collapse here; all three queries report false.
     */
    @Override
    public boolean expandActionView() {
        return false;
    }

    @Override
    public boolean collapseActionView() {
        return false;
    }

    @Override
    public boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        return this;
    }

    /**
     * Forwards toolbar info to the text view, which builds its default text colour from it if it
     * has none yet.
     */
    public MenuItem setVToolbarInternal(VToolbarInternal toolbarInternal) {
        if (mVMenuView != null) {
            mVMenuView.setVToolbarInternal(toolbarInternal);
        }
        return this;
    }

    @Override
    public MenuItem setContentDescription(CharSequence contentDescription) {
        return setContentDescriptionCompat(contentDescription);
    }

    /**
     * Stored and applied to both views. VMenuItemView.updateTextButtonVisibility reads it back and
     * falls back to the title when it is empty.
     */
    public MenuItem setContentDescriptionCompat(CharSequence contentDescription) {
        mContentDescription = contentDescription;
        VViewUtils.setContentDescription(mVMenuView, mContentDescription);
        VViewUtils.setContentDescription(mActionView, mContentDescription);
        return this;
    }

    public CharSequence getContentDescriptionCompat() {
        return mContentDescription;
    }

    @Override
    public CharSequence getContentDescription() {
        return getContentDescriptionCompat();
    }

    /**
     * Gravity only applies to the text view; an action view keeps its own.
     */
    public MenuItem setGravity(int gravity) {
        if (mVMenuView != null) {
            mVMenuView.setGravity(gravity);
        }
        return this;
    }

    @Override
    public MenuItem setTooltipText(@Nullable CharSequence tooltipText) {
        return this;
    }

    @Override
    public CharSequence getTooltipText() {
        return null;
    }

    /**
     * The same listener is set on both views; it is the only click path, since
     * setOnMenuItemClickListener ignores its listener.
     */
    public MenuItem setOnClickListener(View.OnClickListener listener) {
        VViewUtils.setOnClickListener(mVMenuView, listener);
        VViewUtils.setOnClickListener(mActionView, listener);
        return this;
    }
}
