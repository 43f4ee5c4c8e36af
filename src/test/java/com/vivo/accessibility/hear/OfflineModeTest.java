package com.vivo.accessibility.hear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Parcel;

import com.vivo.accessibility.hear.ui.SettingsFragment;
import com.vivo.aiservice.mlupdate.MLUpdateResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ais.AisManager;
import app.aiservice.ipc.MLUpdateServer;
import app.util.SharedPrefsUtils;
import common.CollectionUtils;

/** J10: offline speech through the system AI service that keeps the on-device model. */
@RunWith(RobolectricTestRunner.class)
public class OfflineModeTest {
    private static final ComponentName AI_SERVICE = new ComponentName(AisManager.AIS_PACKAGE, "com.vivo.aiservice.MLUpdateService");

    /** The AI service's server side: answers a query (code 5) with the given state. */
    static final class FakeAiService extends Binder {
        final String info;

        FakeAiService(String info) {
            this.info = info;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code != 5) {
                return true;
            }
            data.enforceInterface(AisManager.AIS_ACTION);
            reply.writeNoException();
            reply.writeInt(1);
            new MLUpdateResponse(info).writeToParcel(reply, 0);
            return true;
        }
    }

    @Before
    public void setUp() {
        // Each test has its own application; the preferences helper keeps the first one it saw.
        SharedPrefsUtils.appContext = RuntimeEnvironment.getApplication();
        CollectionUtils.markAgreed();
    }

    @After
    public void tearDown() {
        AisManager.getInstance().release();
    }

    private static void installAiService(String info) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(AI_SERVICE);
        shadowOf(app.getPackageManager()).addIntentFilterForService(AI_SERVICE, new IntentFilter(AisManager.AIS_ACTION));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(AisManager.serviceIntent(), AI_SERVICE, new FakeAiService(info));
    }

    @Test
    public void withTheModelInstalledOfflineModeTurnsOn() throws Exception {
        installAiService("{\"code\":0,\"isModelSupport\":true}");
        SettingsFragment settings = SettingsScreenTest.openSettings();
        assertTrue(settings.offlineModePreference.isVisible());
        SharedPrefsUtils.putPreference("yiyi", "speaker_key_name");
        settings.onPreferenceChange(settings.offlineModePreference, true);
        assertTrue(HearTestSupport.await(() -> Boolean.TRUE.equals(SharedPrefsUtils.getPreference(false, "sp_voice_offline"))));
        assertTrue(settings.offlineModePreference.isChecked());
        assertEquals("yige", SharedPrefsUtils.getPreference("", "speaker_key_name"));
    }

    @Test
    public void withTheModelMissingTheDownloadOfferShowsAndModeStaysOnline() throws Exception {
        installAiService("{\"code\":1,\"isModelSupport\":true}");
        SettingsFragment settings = SettingsScreenTest.openSettings();
        settings.onPreferenceChange(settings.offlineModePreference, true);
        assertTrue(HearTestSupport.await(() -> ShadowDialog.getLatestDialog() != null));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(settings.offlineModePreference.isChecked());
        assertEquals(Boolean.FALSE, SharedPrefsUtils.getPreference(false, "sp_voice_offline"));
    }

    @Test
    public void withoutTheAiServiceTheRowIsHidden() {
        assertFalse(AisManager.isSupportOffline());
        assertFalse(SettingsScreenTest.openSettings().offlineModePreference.isVisible());
    }

    @Test
    public void theServiceAnswerMapsToAStatus() {
        AisManager manager = AisManager.getInstance();
        manager.server = new MLUpdateServer.MLUpdateServerStub.MLUpdateServerProxy(new FakeAiService("{\"code\":0,\"isModelSupport\":true}"));
        assertEquals(0, manager.queryStatus());
        manager.server = new MLUpdateServer.MLUpdateServerStub.MLUpdateServerProxy(new FakeAiService("{\"code\":7,\"isModelSupport\":true}"));
        assertEquals(-2, manager.queryStatus());
        manager.server = new MLUpdateServer.MLUpdateServerStub.MLUpdateServerProxy(new FakeAiService("{\"code\":0,\"isModelSupport\":false}"));
        assertEquals(-1, manager.queryStatus());
        manager.server = new MLUpdateServer.MLUpdateServerStub.MLUpdateServerProxy(new FakeAiService(""));
        assertEquals(-1, manager.queryStatus());
    }
}
