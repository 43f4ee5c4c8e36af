/*
 * Holds a secure-settings resolver, a private preferences file and the process-wide
 * ColorManagerProxy. It can put display color settings back to values saved in those preferences.
 * The constructor creates the shared proxy with double-checked locking. restoreSettingsAfterTest
 * acts only while inTestMode is true. It then writes four secure settings directly and two values
 * through the proxy.
 */
package display.color;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import app.util.Va11yLog;

public final class EyeProtectionStore {
    public final ColorManagerProxy colorManager;
    public final ContentResolver resolver;
    public final SharedPreferences prefs;
    /**
     * Within this class, only restoreSettingsAfterTest reads this flag, and it does nothing while
     * the flag is false.
     */
    public boolean inTestMode = false;
    public boolean screenColorEnabled = true;
    public boolean colorWarmthEnabled = true;
    public boolean colorInversionEnabled = true;

    public EyeProtectionStore(Context context, ContentResolver resolver) {
        this.resolver = resolver;
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("FactorsStoreUtils", 0);
        // The outer check avoids locking once the proxy exists. The inner check stops two threads
        // that both passed the outer check from each creating a proxy.
        if (ColorManagerProxy.instance == null) {
            synchronized (ColorManagerProxy.class) {
                if (ColorManagerProxy.instance == null) {
                    ColorManagerProxy.instance = new ColorManagerProxy(context);
                }
            }
        }
        this.colorManager = ColorManagerProxy.instance;
    }

    public final void restoreSettingsAfterTest() {
        if (this.inTestMode) {
            SharedPreferences sf = this.prefs;
            // A missing key falls back to 0, except color warmth, which falls back to 127.
            int night_display_activated = sf.getInt("night_display_activated", 0);
            ContentResolver cr = this.resolver;
            // Writing secure settings needs WRITE_SECURE_SETTINGS. A SecurityException from putInt
            // is not caught here, so every later restore step would be skipped.
            Settings.Secure.putInt(cr, "night_display_activated", night_display_activated);
            Va11yLog.info("FactorsStoreUtils", "After test, recovery eyeprotection to " + night_display_activated);
            int screen_color = sf.getInt("screen_color", 0);
            // Proxy calls only log their failures, so the restore continues past them.
            this.colorManager.setColorMode(screen_color);
            Va11yLog.info("FactorsStoreUtils", "After test, recovery screenColor to " + screen_color);
            int color_warmth = sf.getInt("color_warmth", 127);
            this.colorManager.setColorTemperature(color_warmth);
            Va11yLog.info("FactorsStoreUtils", "After test, recovery colorWarmth to " + color_warmth);
            int reduce_bright_colors_activated = sf.getInt("reduce_bright_colors_activated", 0);
            Settings.Secure.putInt(cr, "reduce_bright_colors_activated", reduce_bright_colors_activated);
            Va11yLog.info("FactorsStoreUtils", "After test, recovery extremelyDarkSwitch to " + reduce_bright_colors_activated);
            int accessibility_display_daltonizer = sf.getInt("accessibility_display_daltonizer", 0);
            Settings.Secure.putInt(cr, "accessibility_display_daltonizer", accessibility_display_daltonizer);
            Va11yLog.info("FactorsStoreUtils", "After test, recovery currentAdjustMode to " + accessibility_display_daltonizer);
            int accessibility_display_inversion_enabled = sf.getInt("accessibility_display_inversion_enabled", 0);
            Settings.Secure.putInt(cr, "accessibility_display_inversion_enabled", accessibility_display_inversion_enabled);
            Va11yLog.info("FactorsStoreUtils", "After test, recovery colorInversionSwitch to " + accessibility_display_inversion_enabled);
        }
    }
}
