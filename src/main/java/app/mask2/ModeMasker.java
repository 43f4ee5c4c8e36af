/*
 * Masks a string according to an integer mode. Mode 0 returns an HMAC-SHA256 result from
 * CryptoUtil, mode 1 replaces each character with '*', and any other mode returns an empty string.
 */
package app.mask2;

import android.text.TextUtils;

import com.vivo.vcodeimpl.security.CryptoUtil;

import java.security.SecureRandom;

public final class ModeMasker extends Masker {
    public final int mode;

    public ModeMasker(int mode) {
        this.mode = mode;
    }

    private static SecureRandom random = new SecureRandom();

    /**
     * Builds sixteen characters, each drawn by SecureRandom from the 62 letters and digits.
     */
    private static String genSalt() {
        StringBuilder chars = new StringBuilder();
        String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        for (int i = 0; i < 16; i++) {
            chars.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return chars.toString();
    }

    /**
     * Null or empty input is returned as it is; otherwise the result has one '*' per character, so
     * "abc" becomes "***".
     */
    private static String maskStars(String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        String stars = "";
        for (int i = 0, len = input.length(); i < len; i++) {
            stars = androidx.activity.result.SharedHelpers.concat(stars, "*");
        }
        return stars;
    }

    @Override
    public final String mask(String input) {
        switch (mode) {
            case 0:
                // keyed with a fresh random salt on every call
                return CryptoUtil.hmacSha256(genSalt(), input);
            case 1:
                return maskStars(input);
            default:
                return "";
        }
    }
}
