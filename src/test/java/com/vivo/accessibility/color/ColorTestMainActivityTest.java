/*
 * Runs the colour-vision activity through its arrangement stage and its number-plate stage under
 * Robolectric, checking the fragment state, the current index, the result intent and secure
 * display settings. startD15() builds the activity and confirms the first screen to open the ring.
 * placeDots() taps dots through the drag overlay as a user would, while classify() writes ring
 * slots directly and confirms. The activity sets the night-display and daltonizer settings for the
 * test, and destroying it is followed by the checks that restore or replace them.
 */
package com.vivo.accessibility.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cells.Cells;
import app.util.SharedPrefsUtils;

import com.vivo.accessibility.color.activity.ColorTestMainActivity;
import com.vivo.accessibility.color.d15view.D15Layout;
import com.vivo.accessibility.color.d15view.constant.CellsState;
import com.vivo.accessibility.color.d15view.constant.D15State;
import com.vivo.accessibility.color.d15view.constant.PointArea;
import com.vivo.accessibility.color.fragment.ColorD15TestFragment;
import com.vivo.accessibility.color.fragment.ColorNumberTestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h860dp")
public class ColorTestMainActivityTest {

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Drops the rect dot of each colour, in the given order, into the ring's next slot. */
    private static void placeDots(D15Layout layout, int[] order) {
        // Touches go to the drag overlay view, which receives them in place of the dots
        // themselves.
        View dragView = layout.mBinding.dragView;
        for (int colour : order) {
            // rect.get(i) looks up by key; the loop visits keys 1 to size() - 1 and taps every
            // cell whose rightIndex matches the colour.
            SparseArray<Cells> rect = layout.getCellsMap().get(PointArea.RECT);
            for (int i = 1; i < rect.size(); i++) {
                Cells cell = rect.get(i);
                if (cell.rightIndex == colour) {
                    long t = SystemClock.uptimeMillis();
                    dragView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cell.pxy[0], cell.pxy[1], 0));
                    // A 50 ms down and up at the cell's stored point acts as a tap on that dot.
                    dragView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, cell.pxy[0], cell.pxy[1], 0));
                    // The 500 ms idle lets the placement finish before the next tap reads the cell
                    // map again.
                    idle(500);
                }
            }
        }
    }

    /** Starts the test for a result and opens the ring (the display settings are suspended). */
    private static ActivityController<ColorTestMainActivity> startD15() {
        ActivityController<ColorTestMainActivity> controller =
                Robolectric.buildActivity(ColorTestMainActivity.class, new Intent()).setup();
        // The first idle lets the opening fragment settle before its confirm button is clicked.
        idle(500);
        controller.get().d15TestFragment.getBinding().confirm.performClick();
        // A longer idle after confirm gives the ring time to open before callers read its cells.
        idle(1000);
        return controller;
    }

    /** Puts the colours in the ring's slots 1 to 15 as if dragged there, then confirms. */
    private static D15State classify(ColorD15TestFragment fragment, int... order) {
        SparseArray<Cells> ring = fragment.getBinding().d15View.getCellsMap().get(PointArea.RING);
        for (int slot = 1; slot <= order.length; slot++) {
            // Slots are keyed from 1, so order[0] goes to slot 1; rightIndex is set directly with
            // no drag.
            ring.get(slot).rightIndex = order[slot - 1];
        }
        // Forcing DOING4 puts the fragment in the state from which confirm runs the
        // classification.
        fragment.setState(D15State.DOING4);
        fragment.getBinding().confirm.performClick();
        return fragment.getBinding().d15View.getState();
    }

    @Test
    public void d15ResultFollowsTheConfusionAxes() {
        // Marks the arrangement test as a first use before the activity is built.
        SharedPrefsUtils.putPreference(true, "is_first_use_d15");
        ColorD15TestFragment fragment = startD15().get().d15TestFragment;
        // A tritan crossing with protan pairs asks for a retest on the first classification only.
        int[] mixed = {1, 2, 14, 3, 13, 4, 5, 6, 7, 15, 8, 9, 10, 11, 12};
        // On the first pass the mixed order gives NEXT and leaves the current index at -1.
        assertEquals(D15State.NEXT, classify(fragment, mixed));
        assertEquals(-1, fragment.getCurrentIndex());
        // The same order confirmed again now ends the test, with index 1024.
        assertEquals(D15State.DONE, classify(fragment, mixed));
        assertEquals(1024, fragment.getCurrentIndex());
        // Only colour 15 is out of place, moved in after 7, and this order is expected to give
        // 1037.
        assertEquals(D15State.DONE, classify(fragment, 1, 2, 3, 4, 5, 6, 7, 15, 8, 9, 10, 11, 12, 13, 14));
        assertEquals(1037, fragment.getCurrentIndex());
        // Pairs that alternate from both ends, 1 with 14, 2 with 13 and so on, are expected to
        // give 1036.
        assertEquals(D15State.DONE, classify(fragment, 1, 14, 2, 13, 3, 12, 4, 11, 5, 6, 7, 8, 9, 10, 15));
        assertEquals(1036, fragment.getCurrentIndex());
        // The natural order 1 to 15 finds no confusion and asks for the next stage.
        assertEquals(D15State.NEXT, classify(fragment, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15));
    }

    @Test
    public void draggingADotOverAFilledRingSlotMakesRoomForItThere() {
        D15Layout layout = startD15().get().d15TestFragment.getBinding().d15View;
        placeDots(layout, new int[]{1});
        SparseArray<Cells> rect = layout.getCellsMap().get(PointArea.RECT);
        // After one dot is placed, the remaining dot may sit under key 1 or key 2, so the filled
        // one is chosen.
        Cells dot = rect.get(1).state == CellsState.FILLED_CELLS ? rect.get(1) : rect.get(2);
        Cells slot = layout.getCellsMap().get(PointArea.RING).get(1);
        View dragView = layout.mBinding.dragView;
        long t = SystemClock.uptimeMillis();
        dragView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, dot.pxy[0], dot.pxy[1], 0));
        // The move ends over ring slot 1, which already holds colour 1, and no up follows, so the
        // drag is still in progress.
        dragView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, slot.pxy[0], slot.pxy[1], 0));
        // While a dot hovers over a filled slot, that slot is marked for insertion rather than
        // replaced.
        assertEquals(CellsState.INSERT_CELLS, slot.state);
    }

    @Test
    public void numberPlateTestAfterAnUnremarkableD15ReturnsTheMisreadPalette() {
        ActivityController<ColorTestMainActivity> controller = startD15();
        ColorTestMainActivity activity = controller.get();
        D15Layout layout = activity.d15TestFragment.getBinding().d15View;
        // Placing all fifteen dots in natural order and confirming leaves the ring in NEXT.
        placeDots(layout, new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15});
        activity.d15TestFragment.getBinding().confirm.performClick();
        assertEquals(D15State.NEXT, layout.getState());
        // A second confirm leaves the arrangement stage; the start button then opens the
        // number-plate stage.
        activity.d15TestFragment.getBinding().confirm.performClick();
        idle(500);
        activity.findViewById(R.id.start_color_test).performClick();
        idle(500);

        ColorNumberTestFragment test = activity.numberTestFragment;
        // Three plates are answered in turn; each answer is typed digit by digit and then
        // confirmed.
        for (int plate = 0; plate < 3; plate++) {
            // The blue plate (the third) is misread.
            String number = plate == 2 ? "1" : test.plates.get(plate).number;
            for (char digit : number.toCharArray()) {
                // Each digit is pressed on the on-screen dial, not written into a field.
                pressKey(test.dialView, String.valueOf(digit));
            }
            activity.findViewById(R.id.confirm_number).performClick();
        }
        idle(500);
        activity.findViewById(R.id.finish_color_test).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // After a misread third plate the result carries 1037 and names the number-plate stage as
        // its source.
        assertEquals(1037, result.getIntExtra("result", 0));
        assertEquals("picture", result.getStringExtra("from"));
        // Destroying the activity is followed by the daltonizer setting holding the result code;
        // -9 is only the fallback when the setting is absent.
        controller.destroy();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        assertEquals(1037, Settings.Secure.getInt(resolver, "accessibility_display_daltonizer", -9));
    }

    private static void pressKey(ViewGroup dial, String digit) {
        // The dial is walked two levels deep, rows and then keys, and every TextView whose text
        // equals the digit gets a tap at view-local point (1, 1).
        for (int row = 0; row < dial.getChildCount(); row++) {
            ViewGroup keys = (ViewGroup) dial.getChildAt(row);
            for (int i = 0; i < keys.getChildCount(); i++) {
                View key = keys.getChildAt(i);
                if (key instanceof TextView && digit.contentEquals(((TextView) key).getText())) {
                    long t = SystemClock.uptimeMillis();
                    key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
                    key.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
                    idle(300);
                }
            }
        }
    }

    @Test
    public void d15TestReturnsTheArrangementsResultAndRestoresTheDisplaySettings() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Both display settings are seeded first, so the test can see them suspended during the
        // test and then put back.
        Settings.Secure.putInt(resolver, "night_display_activated", 1);
        Settings.Secure.putInt(resolver, "accessibility_display_daltonizer", 12);
        ActivityController<ColorTestMainActivity> controller = startD15();
        ColorTestMainActivity activity = controller.get();
        ColorD15TestFragment fragment = activity.d15TestFragment;
        // While the test runs, night display reads 0 and the daltonizer reads -1.
        assertEquals(0, Settings.Secure.getInt(resolver, "night_display_activated", -9));
        assertEquals(-1, Settings.Secure.getInt(resolver, "accessibility_display_daltonizer", -9));
        D15Layout layout = fragment.getBinding().d15View;
        assertEquals(D15State.DOING, layout.getState());

        // Neighbours that pair across the protan axis.
        placeDots(layout, new int[]{1, 15, 2, 14, 3, 13, 4, 12, 5, 6, 7, 8, 9, 10, 11});
        // Once all fifteen dots are placed, the ring waits in DOING4 for a confirm.
        assertEquals(D15State.DOING4, layout.getState());
        fragment.getBinding().confirm.performClick();
        assertEquals(D15State.DONE, layout.getState());
        // complete ends the test and finishes the activity with its result set.
        fragment.getBinding().complete.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1035, result.getIntExtra("result", 0));
        assertEquals("D15", result.getStringExtra("from"));
        controller.destroy();
        // After destroy the daltonizer holds the test's result code, 1035, in place of the seeded
        // 12, while night display is back to 1.
        assertEquals(1035, Settings.Secure.getInt(resolver, "accessibility_display_daltonizer", -9));
        assertEquals(1, Settings.Secure.getInt(resolver, "night_display_activated", -9));
    }
}
