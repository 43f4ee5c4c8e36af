/*
 * Checks what AccessibilityApplication has set up once Robolectric has created it, and that the
 * activity lifecycle tracking reports a session's length only when the last SessionActivity stops.
 * The second test reads the events recorded by Tracker and counts those carrying one event id.
 */
package com.vivo.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.accessibility.call.util.ReflexUtil;
import com.vivo.accessibility.hear.SessionActivity;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.TraceEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.call.UiUpdateTask;
import app.util.CrashHandler;
import common.CollectionUtils;
import music.MusicHelper;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityApplicationTest {

    @Test
    public void onCreateInstallsTheCrashHandlerAndStartsTheHelpers() {
        // Robolectric creates the application and runs its onCreate before the test body, so these
        // asserts only read what onCreate left behind.
        AccessibilityApplication app = (AccessibilityApplication) RuntimeEnvironment.getApplication();
        // The call helper, reached by reflection, hands its crash callback to the installed handler.
        assertSame(ReflexUtil.getInstance(), app.reflexInstance);
        // Index 0 requires the UiUpdateTask to be the first crash callback the handler holds.
        assertTrue(CrashHandler.Holder.INSTANCE.callbacks.get(0) instanceof UiUpdateTask);
        assertSame(MusicHelper.getInstance(), app.musicInstance);
        assertTrue(MusicHelper.getInstance().musicSupported);
        // The registered lifecycle callback records each started activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(activity.getComponentName(), BaseApplication.currentComponent);
    }

    @Test
    public void lastHearActivityStoppingReportsTheSessionDuration() {
        CollectionUtils.markAgreed();
        ActivityController<SessionActivity> first = Robolectric.buildActivity(SessionActivity.class).setup();
        ActivityController<SessionActivity> second = Robolectric.buildActivity(SessionActivity.class).setup();
        // Stopping the first of two SessionActivity instances reports nothing; only when the
        // second, the last one left, stops is one report added.
        first.pause().stop();
        assertEquals(0, sessionReports());
        second.pause().stop();
        assertEquals(1, sessionReports());
        TraceEvent event = (TraceEvent) Tracker.getEvents().get(Tracker.getEvents().size() - 1);
        // The newest recorded event is that report, and its duration parameter must parse as a
        // long no smaller than 0.
        assertTrue(Long.parseLong(event.params.get("duration")) >= 0);
    }

    private static int sessionReports() {
        int count = 0;
        for (Object event : Tracker.getEvents()) {
            // Counting by event id over all recorded events lets events of other ids, from other
            // sources, pass without changing the count.
            if (event instanceof TraceEvent && "A678|10002".equals(((TraceEvent) event).eventId)) {
                count++;
            }
        }
        return count;
    }
}
