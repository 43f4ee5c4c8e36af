/*
 * Checks that tapping one tab of a VBottomNavigationView moves both the selectedItem field and the
 * selected state to that tab and takes them off the one selected before.
 */
package com.torviria.widget.navigation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VBottomNavigationViewTest {
    @Test
    public void aTapSelectsThatTabAlone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VBottomNavigationView bar = new VBottomNavigationView(activity);
        bar.addNavItem(android.R.drawable.ic_menu_search, "Find");
        bar.addNavItem(android.R.drawable.ic_menu_camera, "AI");
        bar.addNavItem(android.R.drawable.ic_menu_myplaces, "Mine");
        // The bar is attached to the activity before tab 0 is selected, so the selection is made
        // on views that are already in a window.
        activity.setContentView(bar);
        bar.setItemSelected(0);

        // Tab 0 was selected by setItemSelected; the tap on tab 2 must both select tab 2 and clear
        // tab 0.
        bar.getItemView(2).performClick();
        assertSame(bar.getItemView(2), bar.selectedItem);
        assertTrue(bar.getItemView(2).isSelected());
        assertFalse(bar.getItemView(0).isSelected());
    }
}
