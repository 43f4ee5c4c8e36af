package com.torviria.widget.navigation;

import com.torviria.widget.navigation.navigation.VNavMenuItem;
import com.torviria.widget.navigation.navigation.VNavigationBarViewInternal;

/**
 * The VBottomNavigationView constructor registers this on its menu layout and passes the view in.
 */
public final class MenuItemClickListener implements VNavigationBarViewInternal.OnMenuItemClickListener {
    public final VBottomNavigationView bottomNavigationView;

    public MenuItemClickListener(VBottomNavigationView bottomNavigationView) {
        this.bottomNavigationView = bottomNavigationView;
    }

    /** A tapped item is selected through the view, which updates the icons and the tab. */
    @Override
    public boolean onMenuItemClick(VNavMenuItem item) {
        bottomNavigationView.setItemSelected(bottomNavigationView.getMenuLayout().indexOfChild(item));
        return true;
    }
}
