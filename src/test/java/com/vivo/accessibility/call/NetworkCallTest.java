/*
 * Follows a network call broadcast from the app's receiver to a bridge activity and then to the
 * handler service, which starts watching the call's recording. Robolectric records started
 * activities and services but does not launch them, so each hop is read from the shadow
 * application and started by hand. The second test shows that with the call switch off, the
 * broadcast starts nothing.
 */
package com.vivo.accessibility.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.vivo.accessibility.call.activity.EmptyBridgeActivity;
import com.vivo.accessibility.call.service.NetworkCallHandlerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.call.CallUtils;
import app.call.PreferenceCallHelper;
import app.call.WechatRecordingChecker;
import app.call.caption.RecordingCallback;

/** A VoIP call's broadcast goes through the bridge to the handler, which watches its recording. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCallTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theBroadcastStartsTheHandlerThroughTheBridge() {
        // Both tests set the same support flag and the same system setting, so the only difference
        // between them is wechat_call_switch.
        CallUtils.wechatSupported = true;
        Settings.System.putString(app.getContentResolver(), "vivo_accessibility_im", "3");
        PreferenceCallHelper.setPreference(true, "wechat_call_switch");
        app.sendBroadcast(new Intent("vivo.intent.action.QQCOMMING"));
        // Idling the main looper delivers the broadcast to its receiver before the started
        // activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent bridge = shadowOf(app).getNextStartedActivity();
        assertEquals(EmptyBridgeActivity.class.getName(), bridge.getComponent().getClassName());
        // The startFrom extra tells the bridge which receiver launched it.
        assertEquals("network_receiver", bridge.getStringExtra("startFrom"));
        Robolectric.buildActivity(EmptyBridgeActivity.class, bridge).setup();
        Intent handler = shadowOf(app).getNextStartedService();
        assertEquals(NetworkCallHandlerService.class.getName(), handler.getComponent().getClassName());

        // startCommand is given flags 0 and start id 1, as the system would pass for a first
        // start.
        Robolectric.buildService(NetworkCallHandlerService.class, handler).create().startCommand(0, 1);
        WechatRecordingChecker checker = WechatRecordingChecker.SingletonHolder.INSTANCE;
        assertEquals(2, checker.state);
        assertTrue(checker.listeners.stream().anyMatch(l -> l instanceof RecordingCallback));
        // The checker is a process-wide singleton, so it is stopped here to keep its state and
        // listeners from leaking into other tests.
        checker.stop();
    }

    @Test
    public void withTheSwitchOffNothingStarts() {
        // wechat_call_switch is never set here, so the chain must stop before the bridge activity.
        CallUtils.wechatSupported = true;
        Settings.System.putString(app.getContentResolver(), "vivo_accessibility_im", "3");
        app.sendBroadcast(new Intent("vivo.intent.action.QQCOMMING"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A null next activity shows that the receiver started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
