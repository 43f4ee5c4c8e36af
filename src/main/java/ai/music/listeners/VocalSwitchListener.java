/*
 * Preference listener that reports each vocal switch change as a usage event and always accepts
 * it; the class also holds static helpers for coroutine exception pre-handlers and for logging.
 */
package ai.music.listeners;

import androidx.preference.Preference;


import com.vivo.accessibility.BaseApplication;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

import app.util.TalkBackUtil;
import app.util.Va11yLog;

public final class VocalSwitchListener implements androidx.preference.Preference.OnPreferenceChangeListener {
    /**
     * Returns an iterator over a single AndroidExceptionPreHandler; any Throwable while building
     * it is rethrown as ServiceConfigurationError with the same message and cause.
     */
    public static java.util.Iterator loadPreHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }

    public static void logError(String prefix, int value, String tag) {
        Va11yLog.info(tag, prefix + value);
    }

    /**
     * Appends value to the caller's builder, so the builder passed in is changed, then logs the
     * result at debug level.
     */
    public static void logFloat(StringBuilder prefix, float value, String tag) {
        prefix.append(value);
        Va11yLog.debug(tag, prefix.toString());
    }

    @Override
    public boolean onPreferenceChange(androidx.preference.Preference preference, Object newValue) {
        // newValue must be a Boolean; the report carries sw_status "1" for on and "0" for off.
        boolean vocalSwitch = ((Boolean) newValue).booleanValue();
        String switchStatus = vocalSwitch ? "1" : "0";

        HashMap<String, String> params = new HashMap<>();
        String mode = TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.getContentResolver()) ? "2" : "1";
        params.put("mode", mode);
        androidx.activity.result.SharedHelpers.putTwoParams(params, "sw_name", "vocal", "sw_status", switchStatus)
                .report(2, "A678|10024", params);
        return true;
    }
}
