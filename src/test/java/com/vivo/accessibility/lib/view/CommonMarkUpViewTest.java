/*
 * Puts a CommonMarkUpView in a bare activity, reads its first menu item, taps that item's anchor
 * view and then changes the button state. The item starts as an enabled add entry, and the tap
 * reaches the action listener with the menu view. setButtonState(1) turns the item into a disabled
 * delete entry, and state 2 enables it again.
 */
package com.vivo.accessibility.lib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.vivo.accessibility.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.talralin.MenuItem2;

@RunWith(RobolectricTestRunner.class)
public class CommonMarkUpViewTest {
    @Test
    public void theBarStartsOnAddTellsItsTapAndSwitchesToDelete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonMarkUpView bar = new CommonMarkUpView(activity);
        List<View> taps = new ArrayList<>();
        bar.setActionClickListener(taps::add);
        activity.setContentView(bar);
        // 100 ms of looper time lets the menu build its items before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The same item object is checked after each state change, so its title and enabled flag
        // change in place.
        MenuItem2 item = bar.getMenuView().getListMenu().get(0);
        assertEquals(activity.getString(R.string.common_word_add), item.title);
        assertTrue(item.enabled);

        ((MenuItem2) bar.getMenuView().visibleItems.get(0)).anchorView.performClick();
        // The listener receives the menu view, not the anchor view that was tapped.
        assertEquals(List.of(bar.getMenuView()), taps);

        bar.setButtonState(1);
        assertEquals(activity.getString(R.string.common_word_delete), item.title);
        assertFalse(item.enabled);
        bar.setButtonState(2);
        assertTrue(item.enabled);
    }
}
