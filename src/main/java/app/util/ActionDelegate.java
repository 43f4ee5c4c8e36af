/*
 * Accessibility delegate that sets a node's description and enabled state and removes each listed
 * action from it. A listed click or long-click also clears the matching flag.
 */
package app.util;

import android.text.TextUtils;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class ActionDelegate extends AccessibilityDelegateCompat {
    public final String description;
    public final String roleDescription;
    public final AccessibilityNodeInfoCompat.AccessibilityActionCompat[] actions;
    public final boolean enabled;

    public ActionDelegate(String description, AccessibilityNodeInfoCompat.AccessibilityActionCompat[] actions, boolean enabled) {
        this.description = description;
        this.roleDescription = null;
        this.actions = actions;
        this.enabled = enabled;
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

        // actions must be non-null; an empty array removes nothing. Only the shared ACTION_CLICK
        // and ACTION_LONG_CLICK instances match by identity, so an equal action built separately
        // leaves the clickable flags untouched.
        for(AccessibilityNodeInfoCompat.AccessibilityActionCompat item : actions){
            if (item == AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK) {
                info.setClickable(false);
            } else if (item == AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK) {
                info.setLongClickable(false);
            }
            info.removeAction(item);
        }
        // Set last, so the enabled value given at construction overrides whatever super set.
        info.setEnabled(enabled);
    }
}
