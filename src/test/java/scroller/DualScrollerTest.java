/*
 * Drives DualScroller's animations on Robolectric's main looper. springBackX or fling sets up a
 * motion, start runs it frame by frame, calling update on each frame and stop at the end, and
 * idling the looper plays every frame.
 */
package scroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.springkit.scorller.ScrollerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DualScrollerTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own scroller.
     */
    private final DualScroller scroller = new DualScroller(RuntimeEnvironment.getApplication());

    @Test
    public void edgeSpringCarriesTheWindowToItsTargetFrameByFrameThenStops() {
        List<Integer> positions = new ArrayList<>();
        boolean[] stopped = {false};
        // A spring back from x 1100 to 852 that starts with velocity -2000, the same direction as
        // the target.
        scroller.springBackX(1100, 852, -2000);
        scroller.start(new ScrollerListener() {
            public void update() {
                positions.add(scroller.getCurrX());
            }

            public void stop() {
                stopped[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(positions.size() > 5);
        // The first update already lies below 1100, so the movement begins on the first frame.
        assertTrue(positions.get(0) < 1100);
        assertEquals(852, scroller.getCurrX());
        assertTrue(stopped[0]);
        assertTrue(scroller.isFinished());
    }

    @Test
    public void flingSlowsDownAndStopsAtItsBound() {
        scroller.fling(0, 6000, 0, 0, 0, 400);
        // fling alone sets up the motion: the scroller is not finished before start is called.
        assertFalse(scroller.isFinished());
        scroller.start(new ScrollerListener() {
            public void update() {
            }

            public void stop() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // The vertical motion must stop exactly at the bound of 400 with zero velocity, never past
        // it.
        assertEquals(400, scroller.verticalScroller.currentPosition);
        assertEquals(0f, scroller.verticalScroller.currentVelocity, 0f);
        assertTrue(scroller.isFinished());
    }
}
