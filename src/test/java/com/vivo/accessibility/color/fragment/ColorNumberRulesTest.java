/*
 * Drives the color-vision activity under Robolectric from launch to its finish button and checks
 * the integer it returns in its result intent. startNumberTest must run first: it gets through the
 * D15 arrangement step and opens the number-plate screen. finish then answers plates on that same
 * activity and reads the "result" extra. Delayed UI work is advanced with idle between steps, so
 * each click sees the screen the previous step produced.
 */
package com.vivo.accessibility.color.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.SparseArray;

import app.cells.Cells;
import com.vivo.accessibility.color.R;
import com.vivo.accessibility.color.activity.ColorTestMainActivity;
import com.vivo.accessibility.color.d15view.constant.D15State;
import com.vivo.accessibility.color.d15view.constant.PointArea;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ColorNumberRulesTest {
    /**
     * Runs the main looper's tasks that fall due within the given time, delayed ones included, so
     * posted screen changes have happened before the next click.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Passes the D15 arrangement in order and opens the number-plate test. */
    private static ColorTestMainActivity startNumberTest() {
        ColorTestMainActivity activity = Robolectric.buildActivity(ColorTestMainActivity.class, new Intent()).setup().get();
        idle(500);
        ColorD15TestFragment d15 = activity.d15TestFragment;
        d15.getBinding().confirm.performClick();
        idle(1000);
        // Every ring cell gets a rightIndex equal to its slot, 1 through 15, which puts the
        // arrangement in order. The state is then forced to DOING4 before the two confirm clicks
        // that follow.
        SparseArray<Cells> ring = d15.getBinding().d15View.getCellsMap().get(PointArea.RING);
        for (int slot = 1; slot <= 15; slot++) {
            ring.get(slot).rightIndex = slot;
        }
        d15.setState(D15State.DOING4);
        d15.getBinding().confirm.performClick();
        d15.getBinding().confirm.performClick();
        idle(500);
        activity.findViewById(R.id.start_color_test).performClick();
        idle(500);
        return activity;
    }

    /** Enters each plate's answer (a wrong one for the misread plates) and returns the test's result. */
    private static int finish(ColorTestMainActivity activity, boolean... misread) {
        ColorNumberTestFragment test = activity.numberTestFragment;
        // Only the first misread.length plates are answered, so the fragment must hold at least
        // that many; three flags answer plates 0, 1 and 2.
        for (int plate = 0; plate < misread.length; plate++) {
            String number = test.plates.get(plate).number;
            // A stray last digit is taken back with the delete key before confirming.
            test.inputView.setText(misread[plate] ? number + "0" : number + "7");
            if (!misread[plate]) {
                activity.findViewById(R.id.delete_number).performClick();
            }
            activity.findViewById(R.id.confirm_number).performClick();
        }
        idle(500);
        activity.findViewById(R.id.finish_color_test).performClick();
        // getIntExtra yields -9 when the result intent lacks "result", so a missing extra cannot
        // pass as the good result 0.
        return shadowOf(activity).getResultIntent().getIntExtra("result", -9);
    }

    @Test
    public void platesAllReadRightGiveTheGoodResult() {
        assertEquals(0, finish(startNumberTest(), false, false, false));
    }

    @Test
    public void moreThanOneMisreadPaletteGivesTheGeneralResult() {
        // Plates 0 and 2 are misread here, which makes two misread plates in all.
        assertEquals(ColorNumberTestFragment.ALL_RESULT, finish(startNumberTest(), true, false, true));
    }
}
