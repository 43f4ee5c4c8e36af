/*
 * Checks the page indicator under Robolectric, each test building an indicator with three pages in
 * a real activity and driving it through touch events, setters or selection changes. It then
 * checks fields, animator state or measured size. shown() attaches the indicator with wrap-content
 * size and lets the main looper run a layout pass. pressable() adds a system property override and
 * enables long clicks before the touch tests. Reading fields such as longPressActive,
 * colorAnimator or selectedRadius works because the test sits in the widget's package.
 */
package com.torviria.widget.pageindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VPageIndicatorTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own activity and
     * no view state carries over.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private VPageIndicator shown() {
        VPageIndicator indicator = new VPageIndicator(activity);
        indicator.setCount(3);
        // Wrap-content sizing makes the measured width and height follow the indicator's own
        // dimensions, which the size tests compare before and after a setter.
        activity.setContentView(indicator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Idling the main looper lets the pending layout pass run, so getWidth() and getHeight()
        // hold real values when the helper returns.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return indicator;
    }

    private VPageIndicator pressable() {
        // The property is overridden before shown() builds the indicator, so it is already in
        // place when the view is constructed.
        ShadowSystemProperties.override("ro.vendor.rom.version", "14.0");
        VPageIndicator indicator = shown();
        indicator.setLongClickable(true);
        return indicator;
    }

    private static MotionEvent touch(VPageIndicator indicator, int action) {
        Rect rect = new Rect();
        indicator.getGlobalVisibleRect(rect);
        // Down time and event time are both 0; only the action and the point, the centre of the
        // indicator's global visible rect, vary between calls.
        return MotionEvent.obtain(0, 0, action, rect.centerX(), rect.centerY(), 0);
    }

    @Test
    public void aTapReleasedBeforeTheTimeoutStartsNoLongPress() {
        VPageIndicator indicator = pressable();
        indicator.onTouchEvent(touch(indicator, MotionEvent.ACTION_DOWN));
        indicator.onTouchEvent(touch(indicator, MotionEvent.ACTION_UP));
        // The press is released at once, and the looper then runs past the long-press timeout with
        // a 50 ms margin, so any pending long-press check has had its chance to fire.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 50, TimeUnit.MILLISECONDS);
        assertFalse(indicator.longPressActive);
    }

    @Test
    public void aHeldPressBecomesALongPressAfterItsEventIsRecycled() {
        VPageIndicator indicator = pressable();
        MotionEvent down = touch(indicator, MotionEvent.ACTION_DOWN);
        indicator.onTouchEvent(down);
        down.recycle();
        // The pool hands the recycled event out again, now at a point outside the view.
        MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -500, -500, 0);
        // The down event now carries the reused object's outside point, yet after the timeout the
        // press must still count as a long press.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 50, TimeUnit.MILLISECONDS);
        assertTrue(indicator.longPressActive);
    }

    @Test
    public void pageChangesKeepOneFadeListener() {
        VPageIndicator indicator = new VPageIndicator(activity);
        indicator.setCount(3);
        indicator.setSelection(1);
        indicator.setSelection(2);
        // After two selection changes the colour animator must hold exactly one listener, so a
        // listener is not added again on each change.
        assertEquals(1, indicator.colorAnimator.getListeners().size());
    }

    @Test
    public void aCustomLongClickBackgroundIsKept() {
        VPageIndicator indicator = new VPageIndicator(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.customLongClickBgColor, "@android:color/black").build());
        // The attribute resolves to the platform's black, and the indicator is expected to take it
        // as its background colour, not a default.
        assertEquals(Color.BLACK, indicator.backgroundColor);
    }

    @Test
    public void aLargerRadiusGrowsTheView() {
        VPageIndicator indicator = shown();
        int height = indicator.getHeight();
        int radius = indicator.getRadius();
        indicator.setRadius(radius * 2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Doubling the radius widens each dot's diameter by 2 * radius; with radius 10, for
        // example, the height grows by 20.
        assertEquals(height + 2 * radius, indicator.getHeight());
        // The selected dot's radius follows the new radius as well.
        assertEquals(radius * 2, indicator.selectedRadius);
    }

    @Test
    public void widerSpacingAndStrokeGrowTheView() {
        VPageIndicator indicator = shown();
        int width = indicator.getWidth();
        indicator.setIndicatorSpacing(indicator.getIndicatorSpacing() + 10);
        indicator.setStrokeWidth(indicator.getStrokeWidth() + 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // With three dots there are two gaps, so +10 spacing adds 20; +1 stroke on both sides of
        // each of three dots adds 6, so 26 in all.
        assertEquals(width + 2 * 10 + 3 * 2, indicator.getWidth());
    }

    @Test
    public void aLaterScaleChangeUsesTheCurrentColor() {
        VPageIndicator indicator = new VPageIndicator(activity);
        indicator.setCount(3);
        indicator.setAnimationType(2);
        indicator.setSelection(1);
        // end() jumps the animation to its final values at once, so the next selection starts from
        // a settled state.
        indicator.scaleAnimator.end();
        indicator.setSelectedColor(Color.RED);
        indicator.setSelection(2);
        indicator.scaleAnimator.end();
        // The second change must animate toward the colour set after the first change, not toward
        // the colour captured earlier.
        assertEquals(Color.RED, indicator.selectedColorAnimated);
    }
}
