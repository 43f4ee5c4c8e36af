/*
 * Static helpers used without instances. The report methods each build a fresh map tagged with
 * getMode and send it as type 2 through ReportManager: report and dispatch use event A678|10023
 * with page 10, setValue uses A678|10024. With TalkBack off, report("x") sends mode 1, page 10,
 * btn x. The exit callback is created once, by reflection, when the class initialises.
 */
package app.coroutine;

import android.app.Activity;
import android.content.Intent;

import com.vivo.accessibility.BaseApplication;
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;

import java.util.HashMap;

import app.util.TalkBackUtil;
import app.util.Va11yLog;
import report.ReportManager;

/**
 * Small actions several screens share: the upgrade SDK's back installer and exit callback, the
 * common-words screen, and the music reports (button clicks, switches, the start of a conversion).
 */
public final class MessageActionHelper {
    private static final String TAG = "MessageActionHelper";

    /** When the last accepted exit request came, so that a second one within 500 ms is ignored. */
    public static long lastExitTime;

    /**
     * Asked to quit the app before an upgrade installs. It lives with the hear screens, so it is
     * reached by name, the way the Application reaches the call and music helpers.
     */
    public static final OnExitApplicationCallback instance = createExitCallback();

    /**
     * Loads the class by name and calls its no-argument constructor; a missing class or
     * constructor, or a constructor that throws, is logged and yields null, so instance can be
     * null and callers need to check. A class that is not an OnExitApplicationCallback fails the
     * cast outside the catch and makes class initialisation fail.
     */
    private static OnExitApplicationCallback createExitCallback() {
        try {
            return (OnExitApplicationCallback) Class.forName("app.hear.dialog.AppExitCallback")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Va11yLog.errorWithThrowable(TAG, "no exit callback ", e);
            return null;
        }
    }

    public static void openCommonWords(Activity activity) {
        // Names the screen within the calling activity's package; if no such activity is declared,
        // startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent().setClassName(activity, "com.vivo.accessibility.hear.activity.CommonWordActivity"));
    }

    /** "2" while TalkBack is on, else "1": the mode every music report carries. */
    public static String getMode() {
        // Reads the setting on each call, so every report reflects TalkBack's state at that
        // moment.
        return TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.getContentResolver()) ? "2" : "1";
    }

    /** A click on the AI conversion window (page 10). */
    public static void report(String button) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mode", getMode());
        params.put("page", "10");
        params.put("btn", button);
        ReportManager.getInstance().reportEvent(2, "A678|10023", params);
    }

    public static void trackEvent(String button) {
        // Same event and parameters as report.
        report(button);
    }

    /** A music setting switched to a status ("1" on, "0" off). */
    public static void setValue(String switchName, String status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mode", getMode());
        params.put("sw_name", switchName);
        params.put("sw_status", status);
        ReportManager.getInstance().reportEvent(2, "A678|10024", params);
    }

    /** An AI conversion started on the media app with this package. */
    public static void dispatch(String mediaPackage) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mode", getMode());
        params.put("page", "10");
        params.put("media_apk", mediaPackage);
        // A fixed btn value marks a conversion start under the same event id as window clicks,
        // told apart by media_apk and this value.
        params.put("btn", "AIpop_start_conversion");
        ReportManager.getInstance().reportEvent(2, "A678|10023", params);
    }
}
