/*
 * Fills a VTalraLinView with MenuItem2 entries, caps the bar with setMaxItems and checks how the
 * items split between the bar and the overflow popup and which index the MenuChangeListener is
 * given. The menu helper adds the items and the listener before attaching the view and setting the
 * cap, then idles the main looper so that posted work has run before a test looks at the split.
 */
package com.torviria.widget.vlinearmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.talralin.MenuItem2;

@RunWith(RobolectricTestRunner.class)
public class VTalraLinViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> changes = new ArrayList<>();

    private VTalraLinView menu(int items, int max) {
        VTalraLinView menu = new VTalraLinView(activity);
        for (int i = 0; i < items; i++) {
            menu.menuItems.add(new MenuItem2(null, "Item " + i, i));
        }
        menu.menuChangeListener = new VTalraLinView.MenuChangeListener() {
            @Override
            public void onMenuChanged(int showIndex) {
                changes.add(showIndex);
            }
        };
        activity.setContentView(menu);
        menu.setMaxItems(max);
        // Idling after setMaxItems lets any work it posted finish before visibleItems and
        // overflowItems are read.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    @Test
    public void itemsBeyondTheBarGoToTheMorePopup() {
        // With 4 items under a cap of 3 the bar holds items 0 and 1 plus a third slot of menuType
        // 1 that opens the popup, and items 2 and 3 go to overflowItems.
        VTalraLinView menu = menu(4, 3);
        assertEquals(3, menu.visibleItems.size());
        assertEquals(1, ((MenuItem2) menu.visibleItems.get(2)).menuType);
        assertEquals(2, menu.overflowItems.size());
        assertTrue(menu.overflowing);
    }

    @Test
    public void aTapOnAnItemTellsTheListenerItsOrder() {
        VTalraLinView menu = menu(2, 3);
        ((MenuItem2) menu.visibleItems.get(1)).anchorView.performClick();
        assertEquals(List.of(1), changes);
    }

    @Test
    public void anOverflowRowTapTellsTheListenerAndClosesThePopup() {
        VTalraLinView menu = menu(4, 3);
        View more = ((MenuItem2) menu.visibleItems.get(2)).anchorView;
        more.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.popupWindow.isShowing());

        // Row 1 of the popup is item 3, the second overflowed item, so the listener gets 3 and the
        // popup then closes.
        menu.popupWindow.performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(3), changes);
        assertFalse(menu.popupWindow.isShowing());
    }
}
