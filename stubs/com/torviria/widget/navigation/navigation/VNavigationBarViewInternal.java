// Stand-in for the vendor widget library's navigation bar (com.torviria.widget.navigation.navigation.VNavigationBarViewInternal):
// a row of VNavMenuItems; a tap selects the item (or tells the menu's click listener) and the selection listeners
// hear of it.
package com.torviria.widget.navigation.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.torviria.core.utils.VReflectionUtils;

public class VNavigationBarViewInternal extends LinearLayout {
    public interface OnItemSelectedListener {
        default boolean onNavigationItemSelected(VNavMenuItem item) {
            return true;
        }
    }

    public interface OnItemReselectedListener {
        default void onNavigationItemReselected(VNavMenuItem item) {
        }
    }

    /** Told of a tap on an item first; returning true keeps the bar from selecting the item itself. */
    public interface OnMenuItemClickListener {
        default boolean onMenuItemClick(VNavMenuItem item) {
            return false;
        }
    }

    public int itemTextColorResId;
    private final MenuLayout menuLayout;
    private OnItemSelectedListener selectedListener;
    private OnItemReselectedListener reselectedListener;
    private ColorStateList iconTint;
    private ColorStateList textColors;
    private int labelVisibilityMode;

    public VNavigationBarViewInternal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        menuLayout = new MenuLayout(context);
        addView(menuLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** The items' row. */
    public final class MenuLayout extends LinearLayout {
        private OnMenuItemClickListener clickListener;

        MenuLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
        }

        public VNavMenuItem addItem(int itemId, CharSequence title) {
            if (getChildCount() >= getMaxItemCount()) {
                throw new IllegalArgumentException("At most " + getMaxItemCount() + " items");
            }
            final VNavMenuItem item = new VNavMenuItem(getContext(), itemId, title);
            item.setIconTintList(iconTint);
            item.setTextColor(textColors);
            item.setLabelVisible(labelVisibilityMode != 2);
            item.setOnClickListener(v -> {
                if (clickListener == null || !clickListener.onMenuItemClick(item)) {
                    setSelectedItemId(item.getItemId());
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            return item;
        }

        public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
            clickListener = listener;
        }
    }

    public MenuLayout getMenuLayout() {
        return menuLayout;
    }

    public VNavMenuItem getItemView(int index) {
        return index >= 0 && index < menuLayout.getChildCount() ? (VNavMenuItem) menuLayout.getChildAt(index) : null;
    }

    public int getMaxItemCount() {
        return 5;
    }

    /** Checks the item with this id and tells the listeners: a reselection, or a new selection. */
    public void setSelectedItemId(int itemId) {
        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            VNavMenuItem item = (VNavMenuItem) menuLayout.getChildAt(i);
            if (item.getItemId() != itemId) {
                continue;
            }
            if (item.isSelected()) {
                if (reselectedListener != null) {
                    reselectedListener.onNavigationItemReselected(item);
                }
                return;
            }
            if (selectedListener != null && !selectedListener.onNavigationItemSelected(item)) {
                return;
            }
            for (int j = 0; j < menuLayout.getChildCount(); j++) {
                ((VNavMenuItem) menuLayout.getChildAt(j)).setChecked(j == i);
            }
            return;
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        selectedListener = listener;
    }

    public void setOnItemReselectedListener(OnItemReselectedListener listener) {
        reselectedListener = listener;
    }

    public void setItemIconTintList(ColorStateList tint) {
        iconTint = tint;
        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            ((VNavMenuItem) menuLayout.getChildAt(i)).setIconTintList(tint);
        }
    }

    public void setItemTextColor(ColorStateList colors) {
        textColors = colors;
        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            ((VNavMenuItem) menuLayout.getChildAt(i)).setTextColor(colors);
        }
    }

    /** 2 hides the labels; the other modes show them. */
    public void setLabelVisibilityMode(int mode) {
        labelVisibilityMode = mode;
        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            ((VNavMenuItem) menuLayout.getChildAt(i)).setLabelVisible(mode != 2);
        }
    }

    public void setNightMode(int mode) {
        VReflectionUtils.setNightMode(this, mode);
    }
}
