// Stand-in for com.vivo.md5.Wave, the account signing helper: the URL-encoded MD5 (hex) of the
// app's package name and the values, in order, joined by '&'.
package com.vivo.md5;

import android.content.Context;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

public final class Wave {
    private Wave() {
    }

    public static String a(Context context, List<String> values) throws Exception {
        StringBuilder text = new StringBuilder(context.getPackageName());
        for (String value : values) {
            text.append('&').append(value);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return URLEncoder.encode(hex.toString(), "utf-8");
    }
}
