/*
 * Adds icon and text menu items to a VToolbar set as an activity's content and finds their views
 * by id, to check how clicks reach the listener, how a repeated id is handled and how removal
 * takes a view away.
 */
package com.torviria.widget.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VToolbarTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void menuItemClickReachesListenerWithItsId() {
        VToolbar toolbar = new VToolbar(activity);
        activity.setContentView(toolbar);
        List<Integer> clicked = new ArrayList<>();
        // addMenuItem hands back the id it gave the icon's view, while addMenuTextItem takes its
        // id from the caller; both ids reach the listener through MenuItem.getItemId, in click
        // order.
        int settingsId = toolbar.addMenuItem(VToolbar.ICON_SETTINGS);
        toolbar.addMenuTextItem("Select all", 100);
        toolbar.setMenuItemClickListener((MenuItem item) -> clicked.add(item.getItemId()));

        activity.findViewById(settingsId).performClick();
        activity.findViewById(100).performClick();

        assertEquals(List.of(settingsId, 100), clicked);
    }

    @Test
    public void textItemWithTheSameIdIsRetitledAndRemovedItemIsGone() {
        VToolbar toolbar = new VToolbar(activity);
        activity.setContentView(toolbar);
        toolbar.addMenuTextItem("Manage", 100);
        // A second text item with the same id 100 retitles the first instead of adding a second
        // view, so findViewById(100) finds the text Done.
        toolbar.addMenuTextItem("Done", 100);
        int addId = toolbar.addMenuItem(VToolbar.ICON_ADD);

        assertEquals("Done", ((android.widget.TextView) activity.findViewById(100)).getText().toString());
        assertTrue(toolbar.containsMenuItem(addId));
        // Removal both updates containsMenuItem and takes the view out of the hierarchy, so
        // findViewById then returns null.
        toolbar.removeMenuItem(addId);
        assertFalse(toolbar.containsMenuItem(addId));
        assertEquals(null, activity.findViewById(addId));
    }
}
