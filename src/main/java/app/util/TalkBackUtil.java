/*
 * Accessibility helpers for views: they install delegates that set a description, a role and an
 * extra action, or hide actions. They also speak announcements and check whether the screen reader
 * service is enabled. Each setter replaces any delegate the view already had.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.vivo.accessibility.BaseApplication;

public final class TalkBackUtil {

    /**
     * The anonymous delegate captures the arguments and adds the action each time node info is
     * built. A null or empty label adds no action, and a null view is ignored.
     */
    public static void setAccessibilityInfo(View view, final String description, final String roleDescription, int actionId, final String actionLabel) {
        if (view == null) {
            return;
        }
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (!TextUtils.isEmpty(description)) {
                    info.setContentDescription(description);
                }
                if (!TextUtils.isEmpty(roleDescription)) {
                    info.setRoleDescription(roleDescription);
                }
                if (!TextUtils.isEmpty(actionLabel)) {
                    info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(actionId, actionLabel));
                }
            }
        });
    }

    public static void setAccessibilityText(String str, String str2, View view) {
        // The null label means no action is added, so only the
        // description and role are set.
        setAccessibilityInfo(view, str, str2, AccessibilityNodeInfoCompat.ACTION_CLICK, null);
    }

    /**
     * Despite the name, ActionDelegate removes the listed actions from the node, and click or
     * long-click also clear their flags.
     */
    public static void setAccessibilityActions(View view, String description, boolean enabled, AccessibilityNodeInfoCompat.AccessibilityActionCompat... actionArr) {
        if (view == null) {
            return;
        }
        ViewCompat.setAccessibilityDelegate(view, new ActionDelegate(description, actionArr, enabled));
    }

    /**
     * Interrupts any accessibility feedback in progress first. If that fails, the error is logged
     * and the announcement still goes out. Null views and empty text are ignored.
     */
    public static void announce(View view, String str) {
        if (null != view && !TextUtils.isEmpty(str)) {
            try {
                ((AccessibilityManager) BaseApplication.instance.getSystemService(Context.ACCESSIBILITY_SERVICE)).interrupt();
            } catch (Exception e) {
                Va11yLog.errorWithThrowable("TalkBackUtil", "error is ", e);
            }
            view.announceForAccessibility(str);
        }
    }

    public static boolean isTalkBackEnabled(ContentResolver contentResolver) {
        if (null == contentResolver) {
            return false;
        }
        String string = null;
        try {
            string = Settings.Secure.getString(contentResolver, "enabled_accessibility_services");
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("TalkBackUtil", "error is ", e);
        }
        // The setting lists enabled services in one string, so a substring match on the package
        // name counts as enabled. A read error or an empty setting gives false.
        return !TextUtils.isEmpty(string) ? string.contains("com.google.android.marvin.talkback") : false;
    }
}
