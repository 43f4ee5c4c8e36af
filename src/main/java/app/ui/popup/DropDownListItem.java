/*
 * A plain mutable holder that a popup adapter fills per row. equals and hashCode use the same six
 * fields, so equal items hash alike. An item therefore works as a hash key only while those fields
 * stay unchanged.
 */
package app.ui.popup;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Objects;

/** One row of a list popup: its title and icon, whether it is enabled, selected, marked with a dot or a divider. */
public final class DropDownListItem {
    public CharSequence title;
    public Drawable leftIcon;
    public boolean showDivider;
    public boolean showDot;
    public boolean itemEnable = true;
    public boolean itemSelected;
    /** The icon view and position of the row the item was last bound to. */
    public View menuLeftIcon;
    public int itemPos;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DropDownListItem)) {
            return false;
        }
        DropDownListItem other = (DropDownListItem) o;
        // Titles compare by their text through String.valueOf, so a String and a styled
        // CharSequence with the same characters are equal; a null title compares as "null". Icons
        // compare by Drawable.equals. menuLeftIcon and itemPos are left out, so the row an item is
        // bound to never changes equality.
        return showDivider == other.showDivider && showDot == other.showDot && itemEnable == other.itemEnable
                && itemSelected == other.itemSelected && Objects.equals(String.valueOf(title), String.valueOf(other.title))
                && Objects.equals(leftIcon, other.leftIcon);
    }

    @Override
    public int hashCode() {
        return Objects.hash(String.valueOf(title), leftIcon, showDivider, showDot, itemEnable, itemSelected);
    }
}
