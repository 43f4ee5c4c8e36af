/*
 * Checks, under Robolectric, that clicking a check-box preference flips it and writes the new
 * boolean, and that a change listener returning false blocks both the flip and the write.
 */
package androidx.preference;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwoStatePreferenceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private PreferenceManager manager;
    private CheckBoxPreference preference;

    /**
     * Adding the preference to a screen created by the manager attaches it, which gives it the
     * manager's shared preferences to write into.
     */
    @Before
    public void attach() {
        manager = new PreferenceManager(context);
        PreferenceScreen screen = manager.createPreferenceScreen(context);
        preference = new CheckBoxPreference(context);
        preference.setKey("vocal_switch");
        screen.addPreference(preference);
    }

    @Test
    public void tappingTheRowTogglesAndPersists() {
        preference.performClick();
        assertTrue(preference.isChecked());
        assertTrue(manager.getSharedPreferences().getBoolean("vocal_switch", false));

        preference.performClick();
        assertFalse(preference.isChecked());
        // The default of true here proves that a false was actually written, not merely that the
        // key is absent.
        assertFalse(manager.getSharedPreferences().getBoolean("vocal_switch", true));
    }

    @Test
    public void aVetoedChangeKeepsTheStoredState() {
        preference.setOnPreferenceChangeListener((p, value) -> false);
        preference.performClick();
        assertFalse(preference.isChecked());
        assertFalse(manager.getSharedPreferences().getBoolean("vocal_switch", false));
    }
}
