/*
 * Stacks a VToolbarInternal (navigation button, title, menu layout), a hidden VEditLayout and a
 * hidden 1 px divider. Menu items are VMenuItemImpl objects kept in menuItems, and each item's
 * view is also added to the internal menu layout. Every add and remove keeps the two in step and
 * refreshes the hover manager's targets. Lookups go by item id, and an unknown id makes the item
 * methods do nothing. The highlight setting is stored and applied to each button as it is created,
 * as well as to all existing ones when it changes.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.VToolbarInternal;
import androidx.appcompat.widget.view.VMenuItemImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's title bar: a navigation button, a title and menu items given as icons or text, each item known by the
 * id that adding it returns; a divider under the bar shows while the content is scrolled. Icons are drawable
 * resources or one of the bar's own icons by number (3859 back, 3871 settings, 3873 search, 3874 add).
 */
public class VToolbar extends LinearLayout {
    public static final int ICON_BACK = 3859;
    public static final int ICON_SETTINGS = 3871;
    public static final int ICON_SEARCH = 3873;
    public static final int ICON_ADD = 3874;

    private final VToolbarInternal internal;
    private final VEditLayout editLayout;
    private final View titleDivider;
    /**
     * Items in the order they were added. The list's size at the moment of adding becomes the new
     * item's order.
     */
    private final List<VMenuItemImpl> menuItems = new ArrayList<>();
    private final VToolBarHoverMananger hoverManager;
    private VToolbarInternal.OnMenuItemClickListener menuItemClickListener;
    /**
     * Starts true, so the navigation button and new items get the ripple background unless it is
     * turned off.
     */
    private boolean highlightVisible = true;

    public VToolbar(Context context) {
        this(context, null);
    }

    public VToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        internal = new VToolbarInternal(context);
        addView(internal, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editLayout = new VEditLayout(context);
        editLayout.setVisibility(GONE);
        addView(editLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleDivider = new View(context);
        titleDivider.setBackgroundColor(context.getColor(R.color.torviria_vlistpopupwindow_group_divider_color_rom13_0));
        titleDivider.setVisibility(GONE);
        // A height of 1 makes the divider a one-pixel line across the full width, under the bar
        // and the edit layout.
        addView(titleDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        TextView title = internal.getTitleView();
        title.setTextColor(context.getColor(R.color.torviria_vtoolbar_title_color));
        // This reads android:title from the XML attributes. In the code-only constructor the
        // attributes are null, so nothing is found and the title starts empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        title.setText(a.getText(0));
        a.recycle();
        // The title starts centred; showInCenter(false) moves it to the start.
        showInCenter(true);
        hoverManager = new VToolBarHoverMananger(this);
        // The hover manager is created only after all the children exist, because it is given the
        // internal bar and the edit layout.
        hoverManager.setHoverViewGroup(internal, editLayout);
    }

    /** The drawable resource for an icon given by resource or by the bar's own icon number. */
    static int iconResource(int icon) {
        switch (icon) {
            case ICON_BACK:
                return R.drawable.torviria_vtoolbar_icon_back;
            case ICON_SETTINGS:
                return R.drawable.torviria_vtoolbar_icon_settings;
            case ICON_SEARCH:
                return R.drawable.torviria_vtoolbar_icon_search;
            case ICON_ADD:
                return R.drawable.torviria_vtoolbar_icon_add;
            default:
                // Any other value is returned unchanged as a drawable resource. For example,
                // ICON_SEARCH maps to the search drawable, while any drawable id passes through as
                // it is.
                return icon;
        }
    }

    public void setTitle(CharSequence title) {
        internal.getTitleView().setText(title);
    }

    public CharSequence getTitle() {
        return internal.getTitleView().getText();
    }

    public View getCenterTitleView() {
        return internal.getTitleView();
    }

    public void setCenterTitleClickListener(View.OnClickListener listener) {
        internal.getTitleView().setOnClickListener(listener);
    }

    /** The title centred in the bar, or at its start. */
    public void showInCenter(boolean center) {
        internal.getTitleView().setGravity((center ? Gravity.CENTER_HORIZONTAL : Gravity.START) | Gravity.CENTER_VERTICAL);
    }

    /** Whether the bar's buttons show the press highlight. */
    public void setHighlightVisibility(boolean visible) {
        highlightVisible = visible;
        applyHighlight(internal.getNavButtonView());
        for (VMenuItemImpl item : menuItems) {
            applyHighlight(item.getVMenuView());
        }
    }

    private void applyHighlight(View view) {
        if (view == null) {
            return;
        }
        if (highlightVisible) {
            TypedValue value = new TypedValue();
            // The borderless ripple is resolved from the current theme on every call, so it
            // follows the theme the context has at that time.
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true);
            view.setBackgroundResource(value.resourceId);
        } else {
            // A null background removes both the ripple and any background the view had before.
            view.setBackground(null);
        }
    }

    public void setTitleDividerVisibility(boolean visible) {
        titleDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Marks the title as a heading for accessibility services (level 0 unmarks it). */
    public void setHeadingLevel(int level) {
        // Any positive level marks the title as a heading. Distinct levels are not kept.
        internal.getTitleView().setAccessibilityHeading(level > 0);
    }

    public void setNavigationIcon(int icon) {
        // Setting an icon also makes the navigation button visible and reapplies the highlight. It
        // refreshes the hover targets so the button can take hover.
        internal.getNavButtonView().setImageResource(iconResource(icon));
        internal.getNavButtonView().setVisibility(VISIBLE);
        applyHighlight(internal.getNavButtonView());
        hoverManager.updateHoverTargets();
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        internal.setNavigationOnClickListener(listener);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setNavigationViewVisiable(int visibility) {
        internal.getNavButtonView().setVisibility(visibility);
    }

    public void setMenuItemClickListener(VToolbarInternal.OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    /** Follows the night mode of a configuration change (the menu items ask this). */
    public boolean isNightModeFollowwConfigurationChange() {
        return true;
    }

    /**
     * Linear search that returns the first item with the id, or null when none has it.
     */
    private VMenuItemImpl findItem(int itemId) {
        for (VMenuItemImpl item : menuItems) {
            if (item.getItemId() == itemId) {
                return item;
            }
        }
        return null;
    }

    private VMenuItemImpl newItem(int itemId, CharSequence title) {
        final VMenuItemImpl item = new VMenuItemImpl(getContext());
        // The order is the item count before this item is added, so the third item added gets
        // order 2.
        item.initVMenuView(itemId, menuItems.size(), title, internal);
        // The click listener reads menuItemClickListener when the click happens, so a listener set
        // after the item was added still receives clicks.
        item.setOnClickListener(v -> {
            if (menuItemClickListener != null) {
                menuItemClickListener.onMenuItemClick(item);
            }
        });
        menuItems.add(item);
        // The item's view goes at the end of the menu layout, in the same order as menuItems.
        internal.getMenuLayout().addView(item.getVMenuView());
        applyHighlight(item.getVMenuView());
        hoverManager.updateHoverTargets();
        return item;
    }

    /** Adds an icon item and returns its id. */
    public int addMenuItem(int icon) {
        // generateViewId gives an id not handed out before, so icon items never clash with each
        // other.
        int itemId = View.generateViewId();
        newItem(itemId, null).setIcon(iconResource(icon));
        return itemId;
    }

    /** Adds a text item with the given id, or retitles the item that has it. */
    public void addMenuTextItem(CharSequence title, int itemId) {
        // Because the caller chooses the id, passing the id of an existing icon item gives that
        // item a title instead of adding a new item.
        VMenuItemImpl item = findItem(itemId);
        if (item == null) {
            newItem(itemId, title);
        } else {
            item.setTitle(title);
        }
    }

    /** Replaces every item with icon items in the given order; returns their new ids in that order. */
    public ArrayList<Integer> addMenuItemsAfterClear(List<Integer> icons, boolean visible) {
        // This iterates over a copy, since removeMenuItem removes from menuItems while the loop
        // runs.
        for (VMenuItemImpl item : new ArrayList<>(menuItems)) {
            removeMenuItem(item.getItemId());
        }
        ArrayList<Integer> ids = new ArrayList<>();
        // An empty list leaves the bar with no items and returns an empty list. The same
        // visibility is applied to every new item.
        for (Integer icon : icons) {
            int itemId = addMenuItem(icon);
            // findItem cannot return null here, because the item with this id was added on the
            // previous line.
            findItem(itemId).setVisible(visible);
            ids.add(itemId);
        }
        return ids;
    }

    public boolean containsMenuItem(int itemId) {
        return findItem(itemId) != null;
    }

    public void removeMenuItem(int itemId) {
        VMenuItemImpl item = findItem(itemId);
        if (item != null) {
            // The item leaves both the list and the menu layout, so findItem and the layout stay
            // in step.
            menuItems.remove(item);
            internal.getMenuLayout().removeView(item.getVMenuView());
            hoverManager.updateHoverTargets();
        }
    }

    public void updateMenuItem(int itemId, int icon) {
        VMenuItemImpl item = findItem(itemId);
        if (item != null) {
            // The icon goes through iconResource, so both the bar's own icon numbers and drawable
            // resources are accepted.
            item.setIcon(iconResource(icon));
        }
    }

    public void setMenuItemContentDescription(int itemId, CharSequence description) {
        VMenuItemImpl item = findItem(itemId);
        if (item != null) {
            item.setContentDescription(description);
        }
    }

    public void setMenuItemTint(int itemId, ColorStateList tint) {
        VMenuItemImpl item = findItem(itemId);
        if (item != null) {
            // The same tint list is applied to the item's text and to its icon.
            item.setTextTintListCompat(tint);
            item.setIconTintListCompat(tint);
        }
    }

    /** Takes the badge (the drawn marker of something new) off a menu item. */
    public void dttachMenuBadgeDrawable(int itemId) {
        VMenuItemImpl item = findItem(itemId);
        if (item != null) {
            // Clearing the overlay removes everything drawn on it, not only the badge.
            item.getVMenuView().getOverlay().clear();
        }
    }
}
