/*
 * Until context is set, getString answers the given default; afterwards it reads the private
 * account_preferences file, with the default for a missing key.
 */
package support;

import android.content.Context;

/** The account code's own settings (server hosts), once the account SDK is initialised. */
public final class PreferenceProvider {
    private static final PreferenceProvider INSTANCE = new PreferenceProvider();

    public Context context;

    public static PreferenceProvider getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defaultValue) {
        return context == null ? defaultValue
                : context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
