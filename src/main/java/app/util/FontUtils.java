/*
 * Picks a Typeface for a weight size and caches built typefaces in one static HashMap with no
 * locking. getTypefaceBySize branches on the OS. On Android 14 and later it delegates to
 * getTypefaceRom14, which calls a hidden Typeface method through reflection. On older releases it
 * builds a system font file with a 'wght' axis scaled by the current font-size property.
 * isDefaultFontSet resolves a symlink to decide whether the system font is in use. When no
 * typeface is built, the code falls back to DEFAULT or DEFAULT_BOLD by comparing weightSize * 10
 * with defaultFontSize.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.SystemProperties;
import android.provider.Settings;
import android.system.ErrnoException;
import android.system.Os;
import android.widget.TextView;

import com.vivo.accessibility.BaseApplication;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 字体加载工具类，提供不同字体加载方式
 */
public final class FontUtils {
    /**
     * Holds only successful builds. A failed build returns null, is not cached and is attempted
     * again on the next call.
     */
    public static final HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public static final String systemFontName = "DroidSansFallbackBBK";
    public static final String vivoFontPath = "/data/vfonts/VivoFont.ttf";
    /**
     * Read once at class load, with 550 when the property is absent. With 550, weight 56 gives 560
     * > 550 and so bold, while weight 55 gives 550 and so normal.
     */
    public static final int defaultFontSize =
                android.os.SystemProperties.getInt("persist.vivo.defaultsize", 550);
    public static final boolean isOverseas =
            "yes".equals(android.os.SystemProperties.get("ro.vivo.product.overseas", "no"));

    @SuppressLint("SecDev_Quality_DR_31")
    public static Typeface getTypeface(String fileName, String axes) {
        String key = fileName + axes;
        if (typefaceCache.containsKey(key)) {
            return typefaceCache.get(key);
        }

        try {
            Typeface typeface;
            // An empty axes string builds the file with no variation settings, and its cache key
            // is then just the file name.
            if (!axes.isEmpty()) {
                typeface = new Typeface.Builder(fileName).setFontVariationSettings(axes).build();
            } else {
                typeface = new Typeface.Builder(fileName).build();
            }
            typefaceCache.put(key, typeface);
            return typeface;
        } catch (Exception exception) {
            // Every build failure ends here and the method returns null, which callers such as
            // applyFont hand straight to setTypeface.
            Va11yLog.debug("FontsUtil", "getTypeface exception: " + exception.getMessage());
        }
        return null;
    }

    private static Typeface getTypefaceRom14(int weightSize) {
        String key;
        Typeface typeface = null;

        // With the default font the cache key is "default" plus the weight. Otherwise the
        // reflected lookup is reached only when the global setting cur_old_def_font_type equals 1,
        // and it uses a different key prefix.
        if (isDefaultFontSet()) {
            key = "default" + weightSize;
        } else {
            boolean isOldDefFontType = false;
            Context context = BaseApplication.appContext;
            if (context != null) {
                try {
                    int type = Settings.Global.getInt(
                            context.getContentResolver(), "cur_old_def_font_type", 0);
                    isOldDefFontType = (type == 1);
                } catch (Exception e) {
                    // A null context or a failed settings read leaves the flag false, so the
                    // method returns plain DEFAULT or DEFAULT_BOLD.
                    Va11yLog.debugWithThrowable("FontsUtil", "isOldDefFontType: ", e);
                }
            }
            if (!isOldDefFontType) {
                return weightSize * 10 > defaultFontSize ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
            }
            key = "vivoqihei" + weightSize;
        }

        if (typefaceCache.containsKey(key)) {
            return typefaceCache.get(key);
        }
        try {
            // Looks up a hidden static int-taking method on Typeface; the receiver passed to
            // invoke is ignored for a static method. A non-Typeface result or any exception falls
            // through to the weight comparison below, and nothing is cached.
            Class<?> typefaceClass = Class.forName("android.graphics.Typeface");
            Method methodGetVivoTypeface =
                    typefaceClass.getDeclaredMethod("getVivoTypeface", int.class);
            if (methodGetVivoTypeface != null) {
                methodGetVivoTypeface.setAccessible(true);
                Object object = methodGetVivoTypeface.invoke(typefaceClass, weightSize);
                if (object instanceof Typeface) {
                    typeface = (Typeface) object;
                    typefaceCache.put(key, typeface);
                    return typeface;
                }
            }
        } catch (Exception exception) {
            Va11yLog.errorWithThrowable("FontsUtil", "getTypefaceRom14 error :", exception);
        }
        return weightSize * 10 > defaultFontSize ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
    }

    public static Typeface getTypefaceBySize(int weightSize) {
        if (OsVersionChecks.isAtLeastAndroid14()) {
            return getTypefaceRom14(weightSize);
        }

        if (!isDefaultFontSet()) {
            return weightSize * 10 > defaultFontSize ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        }

        int size = SystemProperties.getInt("persist.system.vivo.fontsize", defaultFontSize);
        // Scales the weight by current size over default size. For example, with size 600 and
        // default 550 the percent is about 1.0909, so weight 70 becomes 76 and axes becomes
        // "'wght' 760".
        float percent = ((float) size) * 1.0f / defaultFontSize;
        int originSize = (int) (weightSize * percent);
        // The result is zero for weight 0, a size property of 0, or truncation such as weight 1
        // with percent below 1. In that case an unweighted file is chosen by OS version, with the
        // first file on 13.5 and later.
        if (originSize == 0) {
            if (OsVersionChecks.ANDROID_13_5.compareTo(OsVersionChecks.getOsVersionNumber()) <= 0) {
                return getTypeface("system/fonts/HYLiLiangHeiJ.ttf", "");
            } else {
                return getTypeface("system/fonts/DroidSansFallbackMonster.ttf", "");
            }
        }
        String axes = "'wght' " + originSize * 10;

        if (axes.isEmpty() && OsVersionChecks.ANDROID_13_5.compareTo(OsVersionChecks.getOsVersionNumber()) <= 0) {
            return getTypeface("system/fonts/HYLiLiangHeiJ.ttf", "");
        } else {
            return getTypeface("system/fonts/DroidSansFallbackMonster.ttf", axes);
        }
    }

    public static void applyFont(TextView textView) {
        // Uses weight 70. On the fallback paths this is bold only when 700 exceeds
        // defaultFontSize.
        textView.setTypeface(getTypefaceBySize(70));
    }

    /**
     * True only on non-overseas builds whose font link resolves to a path containing
     * systemFontName. A failed readlink leaves the path empty, which gives false; so does the null
     * that a host's readlink (Robolectric's) gives for a path that is no link.
     */
    public static boolean isDefaultFontSet() {
        if (!isOverseas) {
            String path = "";
            try {
                path = Os.readlink(vivoFontPath);
            } catch (ErrnoException exception) {
                Va11yLog.debugWithThrowable("FontsUtil", "verifyDefaultFont: ", exception);
            }
            return path != null && path.contains(systemFontName);
        } else {
            return false;
        }
    }
}
