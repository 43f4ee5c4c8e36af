/*
 * Checks three utility classes against Robolectric's stores: the typed preference helpers, the
 * check on the list of enabled accessibility services, and the network helpers that read the
 * active connection from the shadow ConnectivityManager.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
    @Test
    public void preferencesAreReadWithTheTypeOfTheirDefault() {
        // Each put picks the editor's setter by the value's type, so the keys below are stored as
        // an int, a float, a long, a boolean and a string set.
        SharedPrefsUtils.putPreference(3, "int_key");
        SharedPrefsUtils.putPreference(2.5f, "float_key");
        SharedPrefsUtils.putPreference(7L, "long_key");
        SharedPrefsUtils.commitBooleanPreference(Boolean.TRUE, "bool_key");
        SharedPrefsUtils.putPreference(Collections.singleton("a"), "set_key");
        // A type the editor has no setter for is kept as its text.
        SharedPrefsUtils.putPreference(1.5d, "double_key");

        // The default's type picks the getter, so each read uses the same type its key was written
        // with.
        assertEquals(3, SharedPrefsUtils.getPreference(0, "int_key"));
        assertEquals(2.5f, SharedPrefsUtils.getPreference(0f, "float_key"));
        assertEquals(7L, SharedPrefsUtils.getPreference(0L, "long_key"));
        assertEquals(Boolean.TRUE, SharedPrefsUtils.getPreference(Boolean.FALSE, "bool_key"));
        assertEquals(Collections.singleton("a"), SharedPrefsUtils.getPreference(Collections.<String>emptySet(), "set_key"));
        // Read with a String default, the double's stored text comes back as 1.5.
        assertEquals("1.5", SharedPrefsUtils.getPreference("", "double_key"));
        // An absent key yields the default, 9.
        assertEquals(9, SharedPrefsUtils.getPreference(9, "missing_key"));
        // A default of no supported type comes back as is, without a read.
        Double unsupported = 4.0d;
        assertSame(unsupported, SharedPrefsUtils.getPreference(unsupported, "double_key"));
        // Nothing was put into other_file, so the default x comes back.
        assertEquals("x", SharedPrefsUtils.getPreferenceFromFile("x", "other_file", "int_key"));
    }

    @Test
    public void talkBackCountsAsOnOnlyWhenItIsAmongTheEnabledServices() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A null resolver answers false rather than throwing.
        assertFalse(TalkBackUtil.isTalkBackEnabled(null));
        assertFalse(TalkBackUtil.isTalkBackEnabled(resolver));
        // The setting is a colon-separated list of component names, and only a list that contains
        // the TalkBack component counts.
        Settings.Secure.putString(resolver, "enabled_accessibility_services", "com.other/.Service");
        assertFalse(TalkBackUtil.isTalkBackEnabled(resolver));
        Settings.Secure.putString(resolver, "enabled_accessibility_services",
                "com.other/.Service:com.google.android.marvin.talkback/.TalkBackService");
        assertTrue(TalkBackUtil.isTalkBackEnabled(resolver));
    }

    @Test
    public void networkTypeAndAvailabilityFollowTheActiveConnection() {
        // Re-read from the application, as when the class loaded before it was set.
        NetworkUtils.appContext = null;
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // As the assertions show, getNetworkType answers 0 with no connected network, 1 for
        // mobile, 2 for Wi-Fi and 3 for Bluetooth.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(0, NetworkUtils.getNetworkType());
        assertFalse(NetworkUtils.isNetworkAvailable());

        // Disconnected Wi-Fi counts as no network, type 0, even though it is marked available.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(0, NetworkUtils.getNetworkType());

        // Wi-Fi counts as available at once, mobile only when the network says so.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.CONNECTED));
        // Here the fourth newInstance argument, isAvailable, is false, yet this Wi-Fi connection
        // still counts as available.
        assertEquals(2, NetworkUtils.getNetworkType());
        assertTrue(NetworkUtils.isNetworkAvailable());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.CONNECTED));
        assertEquals(1, NetworkUtils.getNetworkType());
        // This is the same mobile type with isAvailable false, so availability is refused; the
        // next case changes only that flag.
        assertFalse(NetworkUtils.isNetworkAvailable());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isNetworkAvailable());
        assertTrue(NetworkUtils.isWifiOrMobileConnected());

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_BLUETOOTH, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(3, NetworkUtils.getNetworkType());
        // Bluetooth is connected and available, but it is neither Wi-Fi nor mobile.
        assertFalse(NetworkUtils.isWifiOrMobileConnected());
    }
}
