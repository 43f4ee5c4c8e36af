/*
 * getInstance makes one shared instance on first use, under the class lock, so two threads cannot
 * each create one. Statuses live in shared preferences under "model_res_status_" plus the model
 * name; for example, "asr" is stored as "model_res_status_asr". A name never stored reads as -1.
 */
package app.modelres;

import com.vivo.accessibility.BaseApplication;

import app.util.SharedPrefsUtils;

/**
 * The on-device models (speech "asr", voices "tts_jovi_*"): their status as last stored, and the
 * shared download state. Status 0 = installed, -2 = supported but not downloaded, -1 = unknown.
 */
public final class ModelResManager {
    private static ModelResManager instance;
    public final ModelResState state = new ModelResState();

    public static synchronized ModelResManager getInstance() {
        if (instance == null) {
            instance = new ModelResManager();
        }
        return instance;
    }

    public int getResStatus(String name) {
        // Before BaseApplication.appContext is set, the preference read is skipped and -1,
        // unknown, is returned.
        if (BaseApplication.appContext == null) {
            return -1;
        }
        // The stored value must be an Integer, or the cast throws ClassCastException.
        return (Integer) SharedPrefsUtils.getPreference(-1, "model_res_status_" + name);
    }

    public void setResStatus(String name, int status) {
        SharedPrefsUtils.putPreference(status, "model_res_status_" + name);
    }
}
