/*
 * Every method has an empty default, so a screen implements only the ones it needs. The others do
 * nothing when called.
 */
package app.util;

/**
 * Told by SystemColorAdapter when the system theme colour (onColorChanged) or the corner fillet
 * level (onFilletChanged) changes. Each screen overrides what it redraws.
 */
public interface ColorChangeListener {
    default void onColorChanged() {
    }

    default void onFilletChanged() {
    }

    default void onColorReset() {
    }

    default void onThemeChanged() {
    }

    default void refreshTabs() {
    }

    default void onHandled() {
    }

    default void updateSelectAllColor() {
    }
}
