/*
 * Accessibility delegate that makes a view report neither click nor long-click, and turns hover
 * enter and exit events into focus events.
 */
package app.util;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

//对于已经禁用点击的按钮
public final class NoClickDelegate extends AccessibilityDelegateCompat {

    public final String description;
    public final String roleDescription;

    public NoClickDelegate() {
        this.description = null;
        this.roleDescription = null;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        if (!TextUtils.isEmpty(description)) {
            info.setContentDescription(description);
        }
        if (!TextUtils.isEmpty(roleDescription)) {
            info.setRoleDescription(roleDescription);
        }

        // Flags and actions are cleared together, so the node neither claims to be clickable nor
        // lists click or long-click actions.
        info.setClickable(false);
        info.setLongClickable(false);
        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK);
    }

    @Override
    public void sendAccessibilityEvent(View view, int changeType) {
        // Hover enter or exit is resent as TYPE_VIEW_FOCUSED; every other type passes through
        // unchanged.
        if(changeType == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER || changeType==AccessibilityEvent.TYPE_VIEW_HOVER_EXIT) {
            super.sendAccessibilityEvent(view, AccessibilityEvent.TYPE_VIEW_FOCUSED);
        } else {
            super.sendAccessibilityEvent(view, changeType);
        }
    }
}
