/*
 * Static helpers for a switch widget: localized off and on labels, debug logging, a TalkBack check
 * and a reflective night-mode call.
 */
package app.ui.util;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.torviria.core.utils.VLogUtils;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Locale;

public final class SwitchUtils {
    /**
     * Index 0 holds the off label and index 1 the on label; Chinese locales get Traditional text
     * for HK and TW and Simplified text otherwise, and every other language gets English.
     */
    public static String[] getStateLabels() {
        String[] labels = new String[2];
        String language = Locale.getDefault().getLanguage();
        if ("zh".equals(language)) {
            String country = Locale.getDefault().getCountry();
            if ("HK".equals(country)) {
                labels[0] = "已關閉";
                labels[1] = "已開啟";
            } else {
                if ("TW".equals(country)) {
                    labels[0] = "已關閉";
                    labels[1] = "已開啟";
                } else {
                    labels[0] = "已关闭";
                    labels[1] = "已开启";
                }
            }
        } else {
            labels[0] = "Turned off";
            labels[1] = "Turned on";
        }
        return labels;
    }

    public static void logDebug(String text) {
        // Logs only while the library's debug switch is on, under the VMoveBoolButton tag.
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VMoveBoolButton", text);
        }
    }

    public static boolean isTalkBackEnabled(Context context) {
        // The setting holds enabled services as flattened component names separated by colons; a
        // null value leaves the set empty, so the method returns false.
        String enabledServices = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        HashSet<ComponentName> componentNameSet = new HashSet<>();
        componentNameSet.clear();
        if (enabledServices != null) {
            TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
            simpleStringSplitter.setString(enabledServices);
            while (simpleStringSplitter.hasNext()) {
                String componentNameString = simpleStringSplitter.next();
                // Empty entries and names that fail to parse are skipped rather than failing the
                // whole check.
                if (componentNameString != null && componentNameString.length() > 0) {
                    ComponentName enabledService = ComponentName.unflattenFromString(componentNameString);
                    if (enabledService != null) {
                        componentNameSet.add(enabledService);
                    }
                }
            }
        }

        final String talkbackComponentName = "com.google.android.marvin.talkback.TalkBackService";
        // ComponentName equality compares both package and class, so only this exact TalkBack
        // service counts.
        ComponentName componentName = new ComponentName("com.google.android.marvin.talkback", talkbackComponentName);

        return componentNameSet.contains(componentName);
    }

    public static void applyNightMode(Object attrs, String className) {
        Method stateListAnimating = null;
        // Any failure to load the class or find setNightMode(int), and any failure of the call
        // itself, is swallowed, so the method then does nothing; attrs must be an instance of that
        // class for the invoke to take effect.
        try {
            Class<?> attrClass = Class.forName(className);
            stateListAnimating = attrClass.getMethod("setNightMode", int.class);
        } catch (Exception ignore) {

        }
        if (stateListAnimating != null) {
            try {
                stateListAnimating.invoke(attrs, 0);
            } catch (Exception ignore) {

            }
        }
    }
}
