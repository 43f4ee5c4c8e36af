/*
 * Masks a string by a kind name given at construction. The ID-card, credit-card, email and phone
 * kinds each have their own rule, and any other kind turns the whole string into stars. Null or
 * empty input is returned unchanged for every kind.
 */
package app.mask2;

import android.text.TextUtils;

public final class TypedMasker extends Masker {
    public final String kind;

    public TypedMasker(String kind) {
        this.kind = kind;
    }

    @Override
    public final String mask(String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }

        String result;
        switch (kind) {
            case "idCard":
                result = maskIdCard(input);
                break;
            case "creditCard":
                result = maskCreditCard(input);
                break;
            case "email":
                result = maskEmail(input);
                break;
            case "phoneNum":
                result = maskPhone(input);
                break;
            default:
                result = maskDefault(input);
                break;
        }
        return result;
    }

    /**
     * Only 15- and 18-character values are masked; other lengths pass through. "123456789012345"
     * becomes "123456789012**5". An 18-character value keeps its first 14 characters, stars two,
     * keeps index 16 and stars the last one.
     */
    private String maskIdCard(String card) {
        int length = card.length();
        if (length == 15) {
            return card.substring(0, 12) + "**" + card.charAt(14);
        }
        if (length == 18) {
            return card.substring(0, 14) + "**" + card.charAt(16) + "*";
        }
        return card;
    }

    /**
     * Keeps the first six characters and stars the rest, so a 16-digit number keeps 6 and gains 10
     * stars; values of six characters or fewer pass through.
     */
    private String maskCreditCard(String card) {
        int length = card.length();
        if (length <= 6) {
            return card;
        }
        String stars = "";
        int remaining = length - 6;
        for (int i = 0; i < remaining; i++) {
            stars = androidx.activity.result.SharedHelpers.concat(stars, "*");
        }
        return card.substring(0, 6) + stars;
    }

    private String maskEmail(String email) {
        int atIndex = email.indexOf("@");
        if (atIndex == -1) {
            return email;
        }
        return "***" + email.substring(atIndex);
    }

    /**
     * Keeps four characters and appends eight stars, so "13812345678" gives "1381********". When
     * the input starts with "86", three leading characters are dropped first.
     */
    private String maskPhone(String phone) {
        String digits = phone.startsWith("+") ? phone.substring(1) : phone;
        // the "86" prefix is checked on the input as given, before a leading "+" is dropped
        if (phone.startsWith("86")) {
            digits = digits.substring(3);
        }
        return digits.substring(0, 4) + "********";
    }

    /**
     * Uses the same one-star-per-character rule as ModeMasker's mode 1.
     */
    private String maskDefault(String input) {
        String stars = "";
        for (int i = 0, len = input.length(); i < len; i++) {
            stars = androidx.activity.result.SharedHelpers.concat(stars, "*");
        }
        return stars;
    }
}
