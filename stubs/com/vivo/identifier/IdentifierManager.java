// Stand-in for com.vivo.identifier.IdentifierManager, the device's identifier service (the rest of
// the package is in the tree). The ids are derived from this device's ANDROID_ID: OAID per device,
// VAID per device and developer (the package's first two name parts), AAID and UDID per device and
// app; without an ANDROID_ID the service is unsupported and every id is null.
package com.vivo.identifier;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class IdentifierManager {
    private IdentifierManager() {
    }

    public static boolean isSupported(Context context) {
        return !TextUtils.isEmpty(androidId(context));
    }

    public static String getOAID(Context context) {
        return id(context, "oaid");
    }

    public static String getVAID(Context context) {
        String[] parts = context.getPackageName().split("\\.");
        return id(context, "vaid:" + parts[0] + (parts.length > 1 ? "." + parts[1] : ""));
    }

    public static String getAAID(Context context) {
        return id(context, "aaid:" + context.getPackageName());
    }

    public static String getUDID(Context context) {
        return id(context, "udid:" + context.getPackageName());
    }

    /** "0" while the ids are available, "1" when they aren't. */
    public static String getOAIDStatus(Context context) {
        return isSupported(context) ? "0" : "1";
    }

    private static String androidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String id(Context context, String scope) {
        String androidId = androidId(context);
        if (TextUtils.isEmpty(androidId)) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((scope + ":" + androidId).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                hex.append(String.format("%02x", digest[i]));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
