/*
 * Both answers come from the same check, CollectionUtils.isAccessibilityApp, so the report flag
 * and crash reporting are always on or off together.
 */
package common;

/**
 * What the Application asks at start: the report flag and whether crash reports are collected.
 */
public final class CommonUtils {

    /** The full build reports "version_type" 1. */
    public static boolean getReportParams() {
        return CollectionUtils.isAccessibilityApp();
    }

    /** The system build reports crashes; whether they may be uploaded is the collector's own check. */
    public static boolean isCrashReportEnabled() {
        return CollectionUtils.isAccessibilityApp();
    }
}
