/*
 * Keeps the default accessibility node info but blanks the class name and removes the click
 * action. Accessibility services therefore get no widget class and cannot activate the host by
 * clicking.
 */
package app.talralin;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class NoClickAccessibilityDelegate extends View.AccessibilityDelegate {
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName("");
        AccessibilityNodeInfo.AccessibilityAction action = AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK;
        info.removeAction(action);
    }
}
