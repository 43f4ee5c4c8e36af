/*
 * Turns an int into Chinese numeral text built from localized resource strings, and parses strings
 * to Integer without throwing. numberToChinese walks the decimal digits from left to right. It
 * takes the digit text from chineseDigits and the place unit from chineseUnits, with special
 * handling for zeros and for the four-digit group places. Both arrays are filled from
 * BaseApplication.appContext when the class loads, so that context must be set before first use.
 */
package app.music.pagedialog;

import androidx.annotation.Nullable;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.R;

import app.util.Va11yLog;

/**
 * The type of chinese number util
 */
public final class ChineseNumberUtil {
    /**
     * Indexed by digit position counted from the right, where 0 is the ones place; indexes 4, 8
     * and 12 are the group places, which is why the code tests position % 4 == 0. An int has at
     * most 10 digits, so indexes above 9 are never reached.
     */
    public static final String[] chineseUnits = {
            "",
            BaseApplication.appContext.getString(R.string.music_shi),
            BaseApplication.appContext.getString(R.string.music_bai),
            BaseApplication.appContext.getString(R.string.music_qian),
            BaseApplication.appContext.getString(R.string.music_wan),
            BaseApplication.appContext.getString(R.string.music_shi),
            BaseApplication.appContext.getString(R.string.music_bai),
            BaseApplication.appContext.getString(R.string.music_qian),
            BaseApplication.appContext.getString(R.string.music_yi),
            BaseApplication.appContext.getString(R.string.music_shi),
            BaseApplication.appContext.getString(R.string.music_bai),
            BaseApplication.appContext.getString(R.string.music_qian),
            BaseApplication.appContext.getString(R.string.music_wanyi),
    };

    /**
     * Indexed by the digit value 0 to 9.
     */
    public static final String[] chineseDigits = {
            BaseApplication.appContext.getString(R.string.music_music),
            BaseApplication.appContext.getString(R.string.music_yinum),
            BaseApplication.appContext.getString(R.string.music_er),
            BaseApplication.appContext.getString(R.string.music_san),
            BaseApplication.appContext.getString(R.string.music_si),
            BaseApplication.appContext.getString(R.string.music_wu),
            BaseApplication.appContext.getString(R.string.music_liu),
            BaseApplication.appContext.getString(R.string.music_qi),
            BaseApplication.appContext.getString(R.string.music_ba),
            BaseApplication.appContext.getString(R.string.music_jiu),
    };

    /**
     * Parses the string as an integer.
     *
     * @param param the string
     * @return the integer, or null if the string is not a number
     */
    @Nullable
    public static Integer parseIntOrNull(String param) {
        try {
            return Integer.parseInt(param);
        } catch (NumberFormatException NFE) {
            // Integer.parseInt also throws NumberFormatException for null, so a null input ends
            // here and returns null too.
            Va11yLog.debug("NumberUtil", NFE.getMessage() + " " + param);
            return null;
        }
    }
    //number to chinese
    public static String numberToChinese(int num) {
        // Appending this empty string turns each char into a String for Integer.parseInt.
        String val = "";
        char[] arr = String.valueOf(num).toCharArray();
        int arrLen = arr.length;
        StringBuilder ret = new StringBuilder();
        // arrLen counts down as param rises, so arrLen - 1 is the place of the current digit: for
        // 305, the 3 is at place 2.
        for (int param = 0; param < arr.length; ++param, --arrLen) {
            int digit = Integer.parseInt(arr[param] + val);
            boolean isZero = digit == 0;
            String unit = chineseUnits[arrLen - 1];

            if (isZero) {
                boolean hasNonZeroAfter = false;
                // The scan starts at the current zero itself, so a hit can only come from a digit
                // further right.
                for (int next = param; next < arr.length; next++) {
                    if (Integer.parseInt(arr[next] + val) != 0) {
                        hasNonZeroAfter = true;
                        break;
                    }
                }

                // A non-zero digit still follows this zero
                if (hasNonZeroAfter) {
                    // Consecutive zeros are not read
                    String string = BaseApplication.appContext.getString(R.string.music_numling);
                    // The zero is skipped when the previous digit character equals the first
                    // character of the music_numling string.
                    if (string.charAt(0) != arr[param - 1]) {
                        // A zero on a group place still emits that group's unit: in 100005 the
                        // zero at place 4 appends chineseUnits[4] and then chineseDigits[0].
                        if ((arrLen - 1) % 4 == 0) {
                            ret.append(unit);
                        }
                        ret.append(chineseDigits[digit]);
                    }
                } else {
                    // Only zeros remain. On a group place the unit is appended and the loop stops;
                    // otherwise the zero is dropped. For 100000 the result is chineseDigits[1],
                    // chineseUnits[5], chineseUnits[4]. For 0, the empty ones unit is appended and
                    // ret stays empty.
                    if ((arrLen - 1) % 4 == 0) {
                        ret.append(unit);
                        break;
                    }
                }
            } else {
                // A non-zero digit reads as digit text plus place unit; the ones-place unit is the
                // empty string.
                ret.append(chineseDigits[digit]);
                ret.append(unit);
            }
        }
        //=> 一十三->十三
        if (ret.lastIndexOf(BaseApplication.appContext.getString(R.string.music_yishi)) == 0) {
            // lastIndexOf returning 0 means the music_yishi string occurs only at the start;
            // substring(1) drops just the first character.
            return ret.substring(1);
        } else if ("".equals(ret.toString())) {
            // Only an input whose readout is empty, such as 0, reaches this branch.
            return BaseApplication.appContext.getString(R.string.music_ling);
        }
        return ret.toString();
    }
}
