/*
 * Hosts a colour-vision test screen that swaps fragments in one container, starting with the D15
 * test. While the activity is resumed, a content observer watches three secure display settings:
 * night display, reduced brightness and colour inversion. During a test it records outside changes
 * to them in the store's preferences. A change that arrives while the store's matching flag is set
 * only clears that flag and is not recorded. Both back and destruction ask the store to restore
 * settings after the test.
 */
package com.vivo.accessibility.color.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.accessibility.color.R;
import com.vivo.accessibility.color.fragment.ColorD15TestFragment;
import com.vivo.accessibility.color.fragment.ColorNumberFinishedFragment;
import com.vivo.accessibility.color.fragment.ColorNumberHomeFragment;
import com.vivo.accessibility.color.fragment.ColorNumberTestFragment;

import app.task.ErrorLogger;

import app.util.Va11yLog;

import display.color.DisplayUtils;

import display.color.EyeProtectionStore;

import app.listener.MultiClickListener;

public class ColorTestMainActivity extends FragmentActivity {
    public static final int DEFAULT_STATE = 0;
    public VToolbar toolbar;
    public SettingsObserver settingsObserver;
    public ColorD15TestFragment d15TestFragment;
    public ColorNumberHomeFragment numberHomeFragment;
    public ColorNumberTestFragment numberTestFragment;
    public EyeProtectionStore testSession;

    /**
     * One observer instance is registered for all three URIs, so onChange tells them apart by
     * comparing the URI it gets.
     */
    public final class SettingsObserver extends ContentObserver {
        public final EyeProtectionStore testSession;
        public final Uri nightDisplayUri = Settings.Secure.getUriFor("night_display_activated");
        public final Uri reduceBrightUri = Settings.Secure.getUriFor("reduce_bright_colors_activated");
        public final Uri inversionUri = Settings.Secure.getUriFor("accessibility_display_inversion_enabled");

        public SettingsObserver(EyeProtectionStore eyeProtectionStore) {
            // The Handler is bound to the thread that builds the observer, which is the main
            // thread in onCreate, so onChange runs there.
            super(new Handler());
            this.testSession = eyeProtectionStore;
        }

        @Override
        public final void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            EyeProtectionStore eyeProtectionStore = this.testSession;
            // Changes outside test mode are ignored entirely.
            if (!eyeProtectionStore.inTestMode) {
                Va11yLog.info("ColorTestMainActivity", "Test does not start yet");
                return;
            }
            Va11yLog.info("FactorsStoreUtils", "onchange recall, uri is " + uri);
            if (this.nightDisplayUri.equals(uri)) {
                if (!eyeProtectionStore.screenColorEnabled) {
                    // Reads the current value, 0 when the setting is absent, and stores it under
                    // the same key as the setting; the two other branches follow the same pattern.
                    int i = Settings.Secure.getInt(eyeProtectionStore.resolver, "night_display_activated", 0);
                    ErrorLogger.logValue("During Test, change eyeprotect to ", i, "FactorsStoreUtils");
                    eyeProtectionStore.prefs.edit().putInt("night_display_activated", i).apply();
                    return;
                }
                eyeProtectionStore.screenColorEnabled = false;
                return;
            }
            if (this.reduceBrightUri.equals(uri)) {
                if (!eyeProtectionStore.colorWarmthEnabled) {
                    int i2 = Settings.Secure.getInt(eyeProtectionStore.resolver, "reduce_bright_colors_activated", 0);
                    ErrorLogger.logValue("During Test, change extremelyDarkSwitch to ", i2, "FactorsStoreUtils");
                    eyeProtectionStore.prefs.edit().putInt("reduce_bright_colors_activated", i2).apply();
                    return;
                }
                eyeProtectionStore.colorWarmthEnabled = false;
                return;
            }
            if (this.inversionUri.equals(uri)) {
                if (!eyeProtectionStore.colorInversionEnabled) {
                    int i3 = Settings.Secure.getInt(eyeProtectionStore.resolver, "accessibility_display_inversion_enabled", 0);
                    ErrorLogger.logValue("During Test, change colorInversionSwitch to ", i3, "FactorsStoreUtils");
                    eyeProtectionStore.prefs.edit().putInt("accessibility_display_inversion_enabled", i3).apply();
                    return;
                }
                eyeProtectionStore.colorInversionEnabled = false;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Common_VigourTheme);
        // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.color_test_main);
        this.testSession = new EyeProtectionStore(getApplicationContext(), getContentResolver());
        this.settingsObserver = new SettingsObserver(this.testSession);
        this.toolbar = (VToolbar) findViewById(R.id.bbk_titleview);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fragmentContent);
        VToolbar vToolbar = this.toolbar;
        if (vToolbar != null) {
            vToolbar.setNavigationViewVisiable(0);
            this.toolbar.setNavigationIcon(3859);
            CharSequence title = super.getTitle();
            if (title != null) {
                this.toolbar.setTitle(title);
            }
            this.toolbar.setNavigationOnClickListener(new MultiClickListener(1, this));
        }
        this.d15TestFragment = new ColorD15TestFragment();
        this.numberHomeFragment = new ColorNumberHomeFragment();
        this.numberTestFragment = new ColorNumberTestFragment();
        new ColorNumberFinishedFragment();
        // commitAllowingStateLoss lets the swap go ahead even after state has been saved, at the
        // cost of losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, this.d15TestFragment).commitAllowingStateLoss();
    }

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        try {
            // Applies the default display configuration before resources are used; a failure is
            // logged and the activity keeps its unchanged configuration.
            applyOverrideConfiguration(DisplayUtils.getDefaultConfiguration());
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("applyOverrideConfiguration for context " + this + "with exception "), "DensityUtils");
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        SettingsObserver settingsObserver = this.settingsObserver;
        ContentResolver contentResolver = getContentResolver();
        // Pairs with the registration in onResume, so settings changes are seen only while the
        // activity is resumed.
        contentResolver.unregisterContentObserver(settingsObserver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        SettingsObserver settingsObserver = this.settingsObserver;
        ContentResolver contentResolver = getContentResolver();
        // notifyForDescendants is false, so only these exact URIs trigger the observer.
        contentResolver.registerContentObserver(settingsObserver.nightDisplayUri, false, settingsObserver);
        contentResolver.registerContentObserver(settingsObserver.reduceBrightUri, false, settingsObserver);
        contentResolver.registerContentObserver(settingsObserver.inversionUri, false, settingsObserver);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Restores on destruction too, covering exits that do not pass through onBackPressed.
        this.testSession.restoreSettingsAfterTest();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        this.testSession.restoreSettingsAfterTest();
    }

    /**
     * Starts the number-plate test again from its first plate, on a new screen.
     */
    public final void restartTest() {
        // A new instance is used so that no state from the previous run carries over.
        this.numberTestFragment = new ColorNumberTestFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, this.numberTestFragment).commitAllowingStateLoss();
    }

    /**
     * Reuses the home fragment instance made in onCreate rather than creating a new one.
     */
    public final void showHomeFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, this.numberHomeFragment).commitAllowingStateLoss();
    }
}
