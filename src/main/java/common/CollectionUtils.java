/*
 * Static helpers that most of the app reaches through a handful of base answers. Device-type
 * checks all go back to getDeviceType, screen-size checks to isCompactScreen, build and report
 * flags to isAccessibilityApp, ROM features to hasFtBuild, and privacy state to one shared
 * preference. Many methods are plain aliases, so callers using different names still get the same
 * answer. The shared state is the static appContext, with BaseApplication's context as the
 * fallback whenever it is unset.
 */
package common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.accessibility.BaseApplication;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import app.util.NetworkUtils;
import app.util.OsVersionChecks;
import app.util.ScreenUtils;
import app.util.SharedPrefsUtils;
import app.util.SystemPropertyUtils;
import app.util.TalkBackUtil;
import app.util.Va11yLog;
import report.ReportManager;

/**
 * The app's shared static helpers: collections, device and screen facts, privacy state, font
 * levels, logging shortcuts and the build flag that reports and styles read.
 */
public final class CollectionUtils {
    /** Columns of a search-index raw-data row, in the order the settings search reads them. */
    public static final String[] RAW_DATA_COLUMNS = {"rank", "title", "summaryOn", "summaryOff", "entries", "keywords",
            "screenTitle", "className", "iconResId", "intentAction", "intentTargetPackage", "intentTargetClass", "key",
            "user_id", "payload_type", "payload"};
    /**
     * The non-indexable-keys query returns rows with only a key.
     */
    public static final String[] NON_INDEXABLE_KEYS_COLUMNS = {"key"};
    /**
     * Each site-map row pairs a parent class and title with a child class and title.
     */
    public static final String[] SITE_MAP_COLUMNS = {"parent_class", "parent_title", "child_class", "child_title"};
    /** Font-scale levels used when the system gives none (level 1 is the first). */
    public static final float[] DEFAULT_FONT_SCALES = {0.8f, 0.9f, 1.0f, 1.12f, 1.25f, 1.54f, 1.88f};

    /**
     * Static, and may be null; getAppContext supplies the fallback.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static PackageManager packageManager;
    public static Method scrollTopMethod;
    public static Method unregisterObserverMethod;
    public static boolean flag = true;
    public static boolean accountStateChanged;
    public static boolean securitySdkEnabled;
    public static boolean securityWrapUnavailable;

    /**
     * Every helper below that uses getAppContext needs one of the two contexts set before it is
     * called.
     */
    public static Context getAppContext() {
        return appContext != null ? appContext : BaseApplication.appContext;
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    /**
     * A null input gives false rather than an error; the regex is compiled on every call and must
     * match the whole input.
     */
    public static boolean matches(String regex, CharSequence input) {
        return input != null && Pattern.matches(regex, input);
    }

    public static String getStringExtra(Intent intent, String key) {
        return getSafeStringExtra(intent, key);
    }

    /** A bad parcel in a foreign intent throws on read; that reads as no value. */
    public static String getSafeStringExtra(Intent intent, String key) {
        if (intent == null) {
            return null;
        }
        // Any exception while reading the extra, not only a bad parcel, is logged with the key and
        // yields null.
        try {
            return intent.getStringExtra(key);
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("CollectionUtils", "getStringExtra " + key, e);
            return null;
        }
    }

    // Logging shortcuts, all through Va11yLog.

    public static void log(String tag, String msg) {
        Va11yLog.debug(tag, msg);
    }

    public static void logD(String tag, String msg) {
        Va11yLog.debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Va11yLog.debug(tag, msg);
    }

    public static void logI(String tag, String msg) {
        Va11yLog.info(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Va11yLog.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Va11yLog.warn(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Va11yLog.warn(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        Va11yLog.warn(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Va11yLog.error(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        Va11yLog.errorWithThrowable(tag, msg, t);
    }

    public static void logE(String tag, String msg, Throwable t) {
        Va11yLog.errorWithThrowable(tag, msg, t);
    }

    // Sizes.

    public static int dp2px(Context context, float dp) {
        // dp2px, dpToPx and toPx all give the same ScreenUtils conversion.
        return ScreenUtils.dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return ScreenUtils.dpToPx(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return ScreenUtils.dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        // Read from the given context's display metrics, whereas the height goes through
        // ScreenUtils.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    /** The bar's height while the navigation buttons show, 0 under gesture navigation. */
    public static int getNavigationBarHeight(boolean buttonsShown) {
        return buttonsShown ? ScreenUtils.getNavigationBarHeight(getAppContext()) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // The framework dimen is looked up by name; an id of 0 means it is absent, and the height
        // is then reported as 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getDefaultDensityDpi() {
        // The stable density, which does not change when the user changes the display size.
        return DisplayMetrics.DENSITY_DEVICE_STABLE;
    }

    public static boolean canScrollUp(View view) {
        // A direction of -1 asks whether content can move towards the top or left; 1 asks about
        // the bottom or right.
        return view.canScrollVertically(-1);
    }

    public static boolean canScrollDown(View view) {
        return view.canScrollVertically(1);
    }

    public static boolean canScrollLeft(View view) {
        return view.canScrollHorizontally(-1);
    }

    public static boolean canScrollRight(View view) {
        return view.canScrollHorizontally(1);
    }

    // Device type ("ro.vivo.device.type" is tablet, foldable or flip) and screen size.

    public static String getDeviceType() {
        // The empty default means an unset property matches neither "tablet" nor "foldable", so
        // every type check returns false.
        return SystemPropertyUtils.getSystemProperty("ro.vivo.device.type", "");
    }

    public static boolean isPad() {
        // isPadDevice, isTablet, isPadLayout and isBreakModeProduct are aliases of this check.
        return "tablet".equals(getDeviceType());
    }

    public static boolean isPadDevice() {
        return isPad();
    }

    public static boolean isTablet() {
        return isPad();
    }

    public static boolean isPadLayout() {
        return isPad();
    }

    public static boolean isBreakModeProduct() {
        return isPad();
    }

    public static boolean isFoldable() {
        // isFoldLayoutEnabled, isBreakModeDevice and isConfigRefreshForced all follow this one
        // check.
        return "foldable".equals(getDeviceType());
    }

    public static boolean isNotFoldable() {
        return !isFoldable();
    }

    public static boolean isFoldLayoutEnabled() {
        return isFoldable();
    }

    public static boolean isBreakModeDevice() {
        return isFoldable();
    }

    /** A foldable's layout changes with its size, so every configuration change rebuilds it. */
    public static boolean isConfigRefreshForced() {
        return isFoldable();
    }

    /** A phone-sized window: smallest width under 600 dp. */
    public static boolean isCompactScreen() {
        Configuration configuration = getAppContext().getResources().getConfiguration();
        // 600 dp is the usual Android tablet threshold; a smallest width of 411 dp counts as
        // compact. It reads the application context's configuration, not an activity's.
        return configuration.smallestScreenWidthDp < 600;
    }

    public static boolean isNormalScreen() {
        return isCompactScreen();
    }

    public static boolean isFoldedState() {
        // True on any compact screen, phone or not, unlike isFoldState.
        return isCompactScreen();
    }

    /** A foldable folded to phone size; other phones are never "folded". */
    public static boolean isFoldState() {
        return isFoldable() && isCompactScreen();
    }

    public static boolean isLargeScreen() {
        // isLargeScreen, isUnfolded, isFoldScreen and shouldCenterFloatWindow are simply the
        // inverse of the compact check.
        return !isCompactScreen();
    }

    public static boolean isUnfolded() {
        return !isCompactScreen();
    }

    public static boolean isFoldScreen() {
        return !isCompactScreen();
    }

    /** On a large screen a floating window starts in the middle of the height. */
    public static boolean shouldCenterFloatWindow() {
        return !isCompactScreen();
    }

    // The build: the full accessibility app (system build) or the stand-alone hear app.

    public static boolean isAccessibilityApp() {
        // The package name alone decides the build, and each style, call and report flag below is
        // an alias of it.
        return "com.vivo.accessibility".equals(getAppContext().getPackageName());
    }

    public static boolean isSystemApp() {
        return isAccessibilityApp();
    }

    public static boolean isHearStyleEnabled() {
        return isAccessibilityApp();
    }

    public static boolean isVigourStyle() {
        return isAccessibilityApp();
    }

    public static boolean isNormalMode() {
        return isAccessibilityApp();
    }

    public static boolean isDarkStyle() {
        return isAccessibilityApp();
    }

    public static boolean isIgnored() {
        return isAccessibilityApp();
    }

    public static boolean isLightStatusBarSupported() {
        return isAccessibilityApp();
    }

    public static boolean isCallHearEnabled() {
        return isAccessibilityApp();
    }

    /** Only the system build upgrades itself through the upgrade SDK. */
    public static boolean isUpgradeSysApk() {
        return isAccessibilityApp();
    }

    // The report flag: reports tell the full build ("version_type" 1) from the other.

    public static boolean getReportParams() {
        // True marks the full build in reports, as described above.
        return isAccessibilityApp();
    }

    public static boolean getReportOption() {
        return isAccessibilityApp();
    }

    public static boolean getReportMode() {
        return isAccessibilityApp();
    }

    public static boolean getCommonParams() {
        return isAccessibilityApp();
    }

    public static boolean emptyParams() {
        return isAccessibilityApp();
    }

    // System and ROM.

    public static boolean hasFtBuild() {
        // The probe runs a class lookup on every call; catching Throwable also covers linkage
        // errors and turns them into false.
        try {
            Class.forName("android.os.FtBuild");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getSystemProperty(String key, String defaultValue) {
        return SystemPropertyUtils.getSystemProperty(key, defaultValue);
    }

    public static boolean isOs2() {
        // isOs2, isOS2 and isBbkOs2uiType mean Android 13 or newer.
        return OsVersionChecks.isAtLeastAndroid13();
    }

    public static boolean isOS2() {
        return isOs2();
    }

    public static boolean isBbkOs2uiType() {
        return isOs2();
    }

    public static boolean isNightModeSupported() {
        return hasFtBuild();
    }

    public static boolean isSystemFilletSupported() {
        return hasFtBuild();
    }

    public static boolean isVivoDevice() {
        // The manufacturer is compared without regard to case.
        return "vivo".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }

    public static boolean isOverseas() {
        // The default "no" makes a missing property read as not overseas; only "yes", in any case,
        // counts.
        return "yes".equalsIgnoreCase(getSystemProperty("ro.vivo.product.overseas", "no"));
    }

    public static boolean isTalkBackOn() {
        // Uses the application context's content resolver.
        return TalkBackUtil.isTalkBackEnabled(getAppContext().getContentResolver());
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }

    /** Toasts follow the call screens' style while a call page is in front. */
    public static boolean isCallMode() {
        // False while no component is recorded; any class under the call package counts.
        return BaseApplication.currentComponent != null
                && BaseApplication.currentComponent.getClassName().startsWith("com.vivo.accessibility.call");
    }

    /** Android 10 lets two apps capture audio at once; earlier, recognition yields to the other recorder. */
    public static boolean isConcurrentCaptureAllowed() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
    }

    /** With a shared capture stream the app feeds the engine its own recording. */
    public static boolean isReuseRecord() {
        // Only the exact value "1" turns reuse on; a missing property reads as "0".
        return "1".equals(getSystemProperty("persist.vivo.accessibility.reuse_record", "0"));
    }

    /** Latin-script languages keep spaces inside common words; Chinese input drops them. */
    public static boolean isSpaceAllowed() {
        // Only the language code is compared, so zh_CN and zh_TW both drop spaces.
        return !Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    // Features.

    public static boolean isCallSupported(Context context) {
        // isSupported(Context) is the same telephony feature check.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static boolean isSupported(Context context) {
        return isCallSupported(context);
    }

    /** Pinned launcher shortcuts. */
    public static boolean isSupported() {
        // A missing ShortcutManager counts as no support.
        ShortcutManager shortcutManager = getAppContext().getSystemService(ShortcutManager.class);
        return shortcutManager != null && shortcutManager.isRequestPinShortcutSupported();
    }

    public static boolean isMusicSupported() {
        // Music and speaker roles are both turned off on overseas builds.
        return !isOverseas();
    }

    public static boolean isSpeakerRoleSupported() {
        return !isOverseas();
    }

    /** Offline recognition runs on the system AI service. */
    public static boolean isOfflineModeSupported() {
        try {
            // This checks only that the package is installed, not that its service runs; a missing
            // package makes NameNotFoundException give false.
            getAppContext().getPackageManager().getApplicationInfo("com.vivo.aiservice", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Privacy agreement and account.

    public static boolean isPrivacyAgreed() {
        // FALSE is the default, so without a stored choice the user has not agreed.
        return (Boolean) SharedPrefsUtils.getPreference(Boolean.FALSE, "sp_privacy_dia");
    }

    public static boolean hasPermission() {
        return isPrivacyAgreed();
    }

    public static void markAgreed() {
        // Writes TRUE under the same key that isPrivacyAgreed reads; recordPrivacyAgreed and
        // handlePositive lead here.
        SharedPrefsUtils.commitBooleanPreference(Boolean.TRUE, "sp_privacy_dia");
    }

    public static void recordPrivacyAgreed() {
        markAgreed();
    }

    public static void handlePositive() {
        markAgreed();
    }

    public static boolean isAccountEnabled() {
        // Accounts need both the privacy agreement and a domestic build.
        return isPrivacyAgreed() && !isOverseas();
    }

    /** The IMEI needs a privileged permission; without it there is none. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // The result is never null: a missing manager, a null IMEI or any exception such as a
        // refused permission all give "".
        try {
            TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
            String imei = telephonyManager != null ? telephonyManager.getImei() : null;
            return imei != null ? imei : "";
        } catch (Exception e) {
            Va11yLog.warn("CollectionUtils", "getImei " + e);
            return "";
        }
    }

    // Formatting.

    public static String formatPhoneNumber(Context context, String number) {
        // The number is formatted for the default locale's country; when formatNumber returns null
        // the input comes back unchanged.
        String formatted = PhoneNumberUtils.formatNumber(number, Locale.getDefault().getCountry());
        return formatted != null ? formatted : number;
    }

    /** A name read out and shown left-to-right even inside right-to-left text. */
    public static CharSequence formatName(Context context, String name) {
        // U+2068 (first strong isolate) and U+2069 (pop directional isolate) wrap the name; a null
        // or empty name gives "".
        return TextUtils.isEmpty(name) ? "" : "\u2068" + name + "\u2069";
    }

    // Font levels: the system's font scale mapped onto 1-based levels.

    public static float[] getFontScales() {
        // A table set in SpeechStatics takes priority; otherwise the defaults apply.
        float[] levels = kotlinx.coroutines.internal.SpeechStatics.fontScaleLevels;
        return levels != null ? levels : DEFAULT_FONT_SCALES;
    }

    public static float[] getFontScaleValues() {
        return getFontScales();
    }

    /** The first level whose scale reaches the current font scale; 3 (the normal size) above all. */
    public static int getSystemFontLevel(Context context) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        float[] scales = getFontScales();
        for (int i = 0; i < scales.length; i++) {
            // The 0.001 margin absorbs float error. With the defaults, a scale of 1.0 fails
            // against 0.8 and 0.9 and passes at 1.0, giving level 3; a scale of 1.3 gives level 6.
            if (fontScale < scales[i] + 0.001f) {
                return i + 1;
            }
        }
        return 3;
    }

    public static int getFontSizeLevel(Context context) {
        return getSystemFontLevel(context);
    }

    /**
     * Shrinks the text back to the limit level's scale when the system level is above it. For
     * example, 30px at font scale 1.5 with a limit scale of 1.2 gives 24px.
     */
    public static boolean applyFontScaleLimit(Context context, TextView view, int level) {
        int sysLevel = getSystemFontLevel(context);
        float[] scales = getFontScales();
        // The text is left alone unless the limit is positive, the system level is higher and the
        // limit is inside the table.
        if (level <= 0 || sysLevel <= level || level > scales.length) {
            return false;
        }
        // Dividing by the real font scale takes the text back to unscaled size before the limit
        // scale is applied: 30.8 px at 1.54 with limit level 4 (1.12) gives 22.4 px. The current
        // size is assumed to carry the full system scale, so a second call on the same view
        // shrinks it again.
        float size = view.getTextSize() / context.getResources().getConfiguration().fontScale * scales[level - 1];
        // Pixel units keep the new size from being scaled by the font scale a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return true;
    }

    public static boolean setFontScale(Context context, TextView view, int level) {
        return applyFontScaleLimit(context, view, level);
    }

    // Exception reports: a code, its sub-code and the module ("hear", "phone", "wechat").

    public static void reportEvent(String code, String subCode, String module) {
        // Every report is also written to the error log.
        Va11yLog.error("ExceptionReport", code + " " + subCode + " " + module);
        HashMap<String, String> params = new HashMap<>();
        params.put("sub_code", subCode);
        params.put("module", module);
        // Module "hear" reports with type 0 and every other module with type 1; the code is passed
        // through, and sub_code and module go in the params.
        ReportManager.getInstance().onSingleEvent("hear".equals(module) ? 0 : 1, code, params);
    }

    public static void reportException(String code, String subCode, String module) {
        reportEvent(code, subCode, module);
    }
}
