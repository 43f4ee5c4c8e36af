/*
 * Static helpers only; getAccountVersionCode, shouldDecorateIntent and decorateIntent forward
 * unchanged to getAccountVersion, needsIntentSetup and setupIntent. The package lookups use the
 * application context from CollectionUtils, so they need no caller's context.
 */
package support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.json.JSONObject;

import java.util.Map;

import common.CollectionUtils;

/** The system account app (com.bbk.account) as this app sees it. */
public final class PackageNames {
    public static final String ACCOUNT_PACKAGE = "com.bbk.account";

    /** The account app's version code, -1 when it is not installed. */
    public static int getAccountVersion() {
        try {
            // The long version code is cast to int; only NameNotFoundException is caught.
            return (int) CollectionUtils.getAppContext().getPackageManager()
                    .getPackageInfo(ACCOUNT_PACKAGE, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static int getAccountVersionCode() {
        return getAccountVersion();
    }

    public static boolean isVivoPhone() {
        return CollectionUtils.isVivoDevice();
    }

    /** Other phones sign in through the passport SDK when the app carries it. */
    public static boolean hasPassportSdk() {
        try {
            // Class.forName loads the class by name, so the check passes only when that presenter
            // is on the class path.
            Class.forName("com.bbk.account.base.passport.AccountPassportLoginPresenter");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The account screens open in a task of their own unless started from a live activity. */
    public static boolean needsIntentSetup() {
        // Returns true unconditionally; shouldDecorateIntent passes the same answer on.
        return true;
    }

    public static void setupIntent(Activity caller, Intent intent) {
        // Only a caller without a component name gets FLAG_ACTIVITY_NEW_TASK; other flags on the
        // intent are kept.
        if (caller.getComponentName() == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    public static boolean shouldDecorateIntent() {
        return needsIntentSetup();
    }

    public static void decorateIntent(Activity caller, Intent intent) {
        setupIntent(caller, intent);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** An account-change report as JSON. */
    public static JSONObject fromMap(Map<?, ?> map) {
        // Built with the map's entries as the JSON object's fields.
        return new JSONObject(map);
    }
}
