/*
 * Regex helpers for checking text the user has entered.
 */
package com.vivo.accessibility.hear.util;

import android.text.TextUtils;

import com.vivo.accessibility.call.util.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {
    public static final boolean doMatch(String regex, String input) {
        boolean isTrue = false;
        // Null or empty input returns false without compiling the pattern; a malformed pattern is
        // logged and also returns false.
        if (!TextUtils.isEmpty(input)) {
            try {
                Pattern compile = Pattern.compile(regex);
                Matcher matcher = compile.matcher(input);
                isTrue=  matcher.matches();
            } catch (Exception e) {
                LogUtil.e("RegexUtil", "error is ", e);
            }
        }
        return isTrue;
    }

    /**
     * matches() needs the whole string to fit, hence the surrounding .* parts: "!!a" gives true,
     * "!!" gives false.
     */
    public static final boolean isEditTextLegal(String str) {
        return doMatch(".*[a-zA-Z0-9\\u4e00-\\u9fa5].*", str);
    }
}
