/*
 * Holds one menu entry's data (title, icon, order, type and state flags) together with the views
 * bound to it. Equality and hashing use only order, icon and title.
 */
package app.talralin;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Objects;

public final class MenuItem2 {
    public String title;
    public Drawable icon;
    /**
     * Final because equality, hashing and sorting by order rely on it staying fixed.
     */
    public final int order;
    public int menuType;

    // 状态字段
    public boolean enabled = true;
    public boolean selected = false;
    public boolean inflated;

    // UI相关字段
    public View itemRootView;
    /**
     * These views stay null until bound. The apply methods skip any that are null.
     */
    public View anchorView;
    public View hoverView;
    public ImageButton arrowButton;
    public TextView textView;

    public MenuItem2(Drawable icon, String title, int order) {
        this.icon = icon;
        this.title = title;
        this.order = order;
        this.menuType = 0;
    }

    // 状态更新方法
    public void applyEnabled(boolean enabled) {
        // The field is updated even when no views are bound yet, so state set before binding is
        // not lost.
        this.enabled = enabled;
        if (itemRootView != null) {
            itemRootView.setEnabled(enabled);
        }
        if (anchorView != null) {
            anchorView.setEnabled(enabled);
        }
        if (hoverView != null) {
            hoverView.setEnabled(enabled);
        }
        if (arrowButton != null) {
            arrowButton.setEnabled(enabled);
        }
        if (textView != null) {
            textView.setEnabled(enabled);
        }
    }

    public void applyActivated(boolean activated) {
        // Sets both activated and selected on each bound view. The selected field itself is left
        // unchanged here.
        if (itemRootView != null) {
            itemRootView.setActivated(activated);
            itemRootView.setSelected(activated);
        }
        if (anchorView != null) {
            anchorView.setActivated(activated);
            anchorView.setSelected(activated);
        }
        if (hoverView != null) {
            hoverView.setActivated(activated);
            hoverView.setSelected(activated);
        }
        if (arrowButton != null) {
            arrowButton.setActivated(activated);
            arrowButton.setSelected(activated);
        }
        if (textView != null) {
            textView.setActivated(activated);
            textView.setSelected(activated);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MenuItem2)) return false;
        MenuItem2 menuItem = (MenuItem2) o;
        // State flags, menuType and views are ignored. title and icon are mutable, so changing
        // them changes hashCode; change them only while the item is not a key in a hash-based
        // collection.
        return order == menuItem.order &&
                Objects.equals(icon, menuItem.icon) &&
                Objects.equals(title, menuItem.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(icon, title, order);
    }

    @Override
    public String toString() {
        // Prints only whether an icon exists, not the Drawable itself.
        return "Menu{" +
                "icon.isNotNull=" + (icon != null) +
                ", title='" + title + '\'' +
                ", order=" + order +
                ", menuType=" + menuType +
                ", isEnable=" + enabled +
                ", isItemSelected=" + selected +
                ", isInflated=" + inflated +
                '}';
    }
}
