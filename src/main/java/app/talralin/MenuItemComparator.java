/*
 * Sorts menu items in ascending order of their order field, casting each argument to MenuItem2.
 */
package app.talralin;

import java.util.Comparator;

public final class MenuItemComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        MenuItem2 menuItem1 = (MenuItem2) o1;
        MenuItem2 menuItem2 = (MenuItem2) o2;
        return menuItem1.order - menuItem2.order;
    }
}
