/*
 * Robolectric tests of the spring animation code: SpringKit moving a FloatValueHolder from 200 to
 * 800 frame by frame and reporting each frame to its listener, a start delay cancelled by stop,
 * the value threshold of SpringInterpolator, and the resting check of SpringEstimateUtils at a
 * large uptime.
 */
package com.vivo.springkit.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.vivo.springkit.interpolator.SpringInterpolator;
import com.vivo.springkit.listener.SpringKitListener;
import com.vivo.springkit.rebound.Spring;
import com.vivo.springkit.rebound.SpringConfig;
import com.vivo.springkit.rebound.duration.SpringEstimateUtils;
import com.vivo.springkit.wrapper.FloatValueHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpringKitTest {
    @Test
    public void springMovesTheValueFromStartToEndFrameByFrameAndStops() {
        FloatValueHolder holder = new FloatValueHolder();
        List<Float> frames = new ArrayList<>();
        // A one-element array lets the anonymous listener set the flag, since captured locals must
        // be effectively final.
        boolean[] ended = {false};
        SpringKit kit = new SpringKit(holder, 200f, 800f, 0f).setSpringListener(new SpringKitListener() {
            public void onSpringStart() {
            }

            public void onSpringUpdate(Spring spring, float value) {
                frames.add(value);
            }

            public void onSpringEnd() {
                ended[0] = true;
            }

            public void onSpringEndStateChange() {
            }
        });
        kit.start();
        // start sets the holder to the start value at once, before any frame runs.
        assertEquals(200f, holder.getValue(), 0f);

        // Idling the paused main looper runs every queued frame callback until the spring stops
        // posting them.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(frames.size() > 10);
        // The first reported frame lies strictly between 200 and 300, so the value moves gradually
        // instead of jumping toward 800.
        assertTrue(frames.get(0) > 200f && frames.get(0) < 300f);
        assertEquals(800f, holder.getValue(), 0.01f);
        assertTrue(ended[0]);
        assertFalse(kit.isRunning());
    }

    @Test
    public void stopDuringTheStartDelayKeepsTheSpringFromStarting() {
        FloatValueHolder holder = new FloatValueHolder();
        SpringKit kit = new SpringKit(holder, 200f, 800f, 0f).setDelay(100);
        kit.start();
        kit.stop();

        // Two seconds is far past the 100 ms delay, so the spring would have run had stop not
        // cancelled the pending start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(200f, holder.getValue(), 0f);
    }

    @Test
    public void aSmallValueThresholdKeepsTheInterpolatorMovingInsteadOfSnappingToTheEnd() {
        SpringInterpolator spring = new SpringInterpolator(0f, 1f);
        spring.setValueThreshold(0.01);
        // A result below 0.5 at input 0 shows the interpolator has not jumped to its end value of
        // 1.
        assertTrue(spring.getInterpolation(0f) < 0.5f);
    }

    @Test
    public void theEquilibriumCheckForNowCountsEveryMillisecondAfterDaysOfUptime() {
        // About twelve days after boot, where a float holds the clock only to 128 ms.
        SystemClock.setCurrentTimeMillis(1L << 30);
        SpringEstimateUtils spring = new SpringEstimateUtils(null);
        spring.setParams(0, 100, new SpringConfig(400, 40));
        // This spring comes to rest 511 ms after its start.
        SystemClock.setCurrentTimeMillis((1L << 30) + 500);
        // A float clock would round 2^30 + 500 to 2^30 + 512, already past the 511 ms rest, so
        // this holds only if the time is kept to the millisecond.
        assertFalse(spring.isAtEquilibrium(-1f));
    }
}
