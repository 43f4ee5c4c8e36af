/*
 * Lays out a VGearSeekbarCompat with a chosen number of ticks and checks how tick levels map onto
 * the progress of the inner VGearSeekbar, which are reported to the listener and how a key press
 * steps the bar. The laidOut helper measures the view at exactly 500 pixels wide and lays it out
 * before any level is set, so every test works on a bar with a real size.
 */
package com.torviria.widget.vgearseekbar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VGearSeekbarCompatTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private VGearSeekbarCompat laidOut(int ticks) {
        VGearSeekbarCompat compat = new VGearSeekbarCompat(activity);
        compat.initSeekbar(false);
        compat.setTickCount(ticks);
        activity.setContentView(compat);
        // Width is fixed at exactly 500 while height may be at most 100; layout then uses whatever
        // height was measured.
        compat.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        compat.layout(0, 0, 500, compat.getMeasuredHeight());
        return compat;
    }

    @Test
    public void tickLevelIsClampedAndSnapsTheProgressOntoTheTick() {
        VGearSeekbarCompat compat = laidOut(5);
        // With 5 ticks the levels run 0 to 4, so 7 is clamped to 4 and -2 to 0.
        compat.setCurrentTickLevel(7);
        assertEquals(4, compat.getCurrentTickLevel());
        compat.setCurrentTickLevel(-2);
        assertEquals(0, compat.getCurrentTickLevel());

        compat.setCurrentTickLevel(2);
        // The bar is drawn once before progress is read. Level 2 of 0..4 is the middle tick, so
        // progress must equal max / 2.
        compat.gearSeekbar.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(500, 100, android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals(compat.gearSeekbar.getMax() / 2, compat.getProgress());
    }

    @Test
    public void aTickChangeReachesTheListenerOnlyWhenTheTickMoves() {
        VGearSeekbarCompat compat = laidOut(5);
        List<Integer> levels = new ArrayList<>();
        compat.setOnSeekBarChangeListener(new VGearSeekbarCompat.GearSeekbarChangeListener() {
            @Override
            public void onProgressChanged2(VGearSeekbarCompat seekbar) {
                levels.add(seekbar.getCurrentTickLevel());
            }

            @Override
            public void onStartTrackingTouch2(VGearSeekbarCompat seekbar) {
            }

            @Override
            public void onStopTrackingTouch2(VGearSeekbarCompat seekbar) {
            }
        });
        VGearSeekbar bar = compat.gearSeekbar;
        int max = bar.getMax();
        // With 5 ticks one level spans max / 4 of progress. Moving to 3·max/4 changes the level to
        // 3 and is reported; one more step stays on level 3 and is not; max moves to level 4,
        // giving [3, 4].
        bar.setTickLevel(max * 3 / 4, true, false);
        bar.setTickLevel(max * 3 / 4 + 1, true, false);
        bar.setTickLevel(max, true, false);

        assertEquals(List.of(3, 4), levels);
    }

    @Test
    public void anArrowKeyMovesTheBarOneTick() {
        VGearSeekbar bar = laidOut(5).gearSeekbar;
        bar.setTickLevel(bar.getMax() / 2, true, false);
        // Starting at progress max / 2, level 2, one DPAD_RIGHT press moves the bar exactly one
        // tick, to level 3.
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(3, bar.getCurrentTickLevel());
    }
}
