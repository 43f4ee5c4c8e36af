/*
 * Builds Typeface objects for system font families and for font files with variation settings.
 * Each getNNFontWeight method creates one family by name and returns null if creation throws.
 * setHanYiTypeface turns integer axis values into a variation-settings string and picks a font
 * file by whether that string is empty. It passes both to setTypeface, which caches each built
 * Typeface under the path plus the settings.
 */
package com.vivo.accessibility.lib.util;

import com.vivo.accessibility.call.util.LogUtil;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontsUtil {
    /**
     * The key is the font path concatenated with the settings string. Only successful builds are
     * stored, so a path that fails is tried again on every call.
     */
    public static HashMap<String, Typeface> fontCache = new HashMap<>();


    public static Typeface get30FontWeight() {
        Typeface typeface = null;
        try {
            typeface = Typeface.create("sans-serif-30", Typeface.NORMAL);
        } catch (Exception e) {
            LogUtil.e("FontsUtil", e.toString());
        }
        return typeface;
    }

    public static Typeface get35FontWeight() {
        Typeface typeface = null;
        try {
            typeface = Typeface.create("sans-serif-35", Typeface.NORMAL);
        } catch (Exception e) {
            LogUtil.e("FontsUtil", e.toString());
        }
        return typeface;
    }

    public static Typeface get40FontWeight() {
        Typeface typeface = null;
        try {
            typeface = Typeface.create("sans-serif-thin", Typeface.NORMAL);
        } catch (Exception e) {
            LogUtil.e("FontsUtil", e.toString());
        }
        return typeface;
    }

    public static Typeface get45FontWeight() {
        Typeface typeface = null;
        try {
            typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        } catch (Exception e) {
            LogUtil.e("FontsUtil", e.toString());
        }
        return typeface;
    }

    public static Typeface get50FontWeight() {
        Typeface typeface = null;
        try {
            typeface = Typeface.create("sans-serif-black", Typeface.NORMAL);
        } catch (Exception e) {
            LogUtil.e("FontsUtil", e.toString());
        }
        return typeface;
    }

    public static Typeface get60FontWeight() {
        Typeface typeface = null;
        try {
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        } catch (Exception e) {
            LogUtil.e("FontsUtil", e.toString());
        }
        return typeface;
    }

    /**
     * Returns the shared bold default instead of creating a family, so this method cannot throw.
     */
    public static Typeface get65FontWeight() {
        return Typeface.DEFAULT_BOLD;
    }

    // 0 leaves that axis at its default variation settings.
    public static Typeface setHanYiTypeface(int wght, int wdth) {
        // Worked examples: (50, 0) gives "'wght' 500"; (0, 8) gives "'wdth' 800"; (50, 8) gives
        // "'wght' 500,'wdth' 800". (0, 0) gives an empty string, which selects the plain font file
        // below.
        if (wght == 0 && wdth == 0) {
            return setHanYiTypeface("");
        } else if (wdth == 0) {
            return setHanYiTypeface("'wght' " + (10 * wght));
        } else if (wght == 0) {
            return setHanYiTypeface("'wdth' " + (100 * wdth));
        } else {
            return setHanYiTypeface("'wght' " + (10 * wght) + ",'wdth' " + (100 * wdth));
        }
    }

    /**
     * An empty string picks HYLiLiangHeiJ.ttf with no settings, and any other string picks
     * DroidSansFallbackMonster.ttf with those settings. A null argument throws here, before the
     * cache is consulted.
     */
    public static Typeface setHanYiTypeface(String variationSettings) {
        if (variationSettings.isEmpty()) {
            return setTypeface("system/fonts/HYLiLiangHeiJ.ttf", "");
        } else {
            return setTypeface("system/fonts/DroidSansFallbackMonster.ttf", variationSettings);
        }
    }

    public static Typeface setTypeface(String path, String variationSettings) {
        // The path and settings are joined directly, so each identical path-and-settings pair
        // shares one cached Typeface.
        String key = path + variationSettings;
        if (fontCache.containsKey(key)) {
            return fontCache.get(key);
        }
        try {
            Typeface typeface;
            // Typeface.Builder with variation settings exists only from Android O. Older versions
            // load the file directly and ignore variationSettings, although the cache key still
            // includes them.
            if (BuildVersionUtils.isOorLater()) {
                if (!variationSettings.isEmpty()) {
                    typeface = new Typeface.Builder(path).setFontVariationSettings(variationSettings).build();
                } else {
                    typeface = new Typeface.Builder(path).build();
                }
            } else {
                typeface = Typeface.createFromFile(path);
            }
            fontCache.put(key, typeface);
            return typeface;
        } catch (Exception e) {
            LogUtil.e("FontsUtil", "getTypeface exception: " + e.getMessage());
        }
        return null;
    }
}
